/*
 * Shows one requirement in detail, without fetching anything. Every value comes from string extras
 * on the launching intent: cr_id, cr_industry, cr_media_type, cr_budget, the begin and end dates,
 * contact, phone and comment. These are kept in package-visible fields and written into the text
 * views. The back and edit buttons get their own listeners. A finishflag broadcast closes the
 * screen until onDestroy unregisters the receiver.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 *    用户需求详情界面
 *
 */
public class UserXuqiuxiangqingActivity extends Activity {

	// 返回按钮
    private ImageView backButton;
    
    // 编辑按钮
    private ImageView editButton;
    
    // 行业
    private TextView industryText;
    
    // 媒体类型
    private TextView mediaTypeText;
    
	// 预算
    private TextView budgetText;
    
    // 投放日期
    private TextView dateText;
    
 // 联系人姓名
    private TextView userNameText;
    
    // 手机号码
    private TextView phoneText;
    
    // 其他意向
    private TextView otherText;
    
    /**
     * Raw extra values, kept after they are displayed; unlike the views, they are package-visible.
     */
    String industry, mediaType, budget, beginDate, endDate,
    contact, contactPhone, comment;
    
    // 需求id
    String xuqiuId;
    
    /**
     * Held so that onDestroy unregisters the same instance.
     */
    private ReceiveBroadCast receiver;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_xuqiuxiangqing);
        
        // initViews has to come before bindClickListeners and fillData, which attach listeners to
        // and write into the views it looks up.
        initViews();
        
        // 注册广播接收者
        registerReceiver();
        
        bindClickListeners();
        
        fillData();
    }
    
    /**
     *   注册广播接收者
     */
    private void registerReceiver() {
    	
    	// 创建广播接收者
    	receiver = new ReceiveBroadCast();
    	// 创建IntentFilter对象
    	IntentFilter filter = new IntentFilter();
    	// 设置Action操作
    	filter.addAction("finishflag");
    	// 注册广播接收者
    	this.registerReceiver(receiver, filter);
    	
    }
    
    
    /**
     *    显示文字
     */
    private void fillData() {
    	
    	// 需求id
    	xuqiuId = getIntent().getStringExtra("cr_id");
    	
    	// 行业
    	industry = getIntent().getStringExtra("cr_industry");
    	
    	// 媒体类型
    	mediaType = getIntent().getStringExtra("cr_media_type");
    	
    	// 预算
    	budget = getIntent().getStringExtra("cr_budget");
    	
    	// 投放时间 开始
    	beginDate = getIntent().getStringExtra("cr_begin_date");
    	
    	// 投放 结束
    	endDate = getIntent().getStringExtra("cr_end_date");
    	
    	// 联系人
    	contact = getIntent().getStringExtra("cr_contact");
    	
    	// 手机号
    	contactPhone = getIntent().getStringExtra("cr_contact_phone");
    	
    	// 备注
    	comment = getIntent().getStringExtra("cr_comment");
    	
    	// A missing extra arrives as null, and setText shows it as empty text.
    	industryText.setText(industry);
    	
    	mediaTypeText.setText(mediaType);
    	
    	// The budget is shown in units of 万 (ten thousand): "50" becomes "50万". A missing budget
    	// shows as "null万", because string concatenation turns null into that text.
    	budgetText.setText(budget + "万");
    	
    	// Both dates are joined into one line. A missing date appears there as "null", as with the
    	// budget.
    	dateText.setText(beginDate + " — " + endDate);
    	
    	userNameText.setText(contact);
    	
    	phoneText.setText(contactPhone);
    	
    	otherText.setText(comment);
    	
    	
    	
    }
    
    
    private void bindClickListeners() {
        backButton.setOnClickListener(new UserXuqiuDetailCloseListener(UserXuqiuxiangqingActivity.this));
        editButton.setOnClickListener(new UserXuqiuDetailEditListener(UserXuqiuxiangqingActivity.this));
    }

    
    /**
     *    初始化iews
     */
    private void initViews() {
    	
    	backButton = (ImageView) findViewById(R.id.top_bar_back);
    	((TextView) findViewById(R.id.top_bar_center_title)).setText("需求详情");
    	
    	editButton = (ImageView) findViewById(R.id.top_bar_right_img);
    	// Turns the shared top bar's right image into the edit icon for this screen.
    	editButton.setBackgroundResource(R.drawable.icon_edit);
    	
    	// 行业
    	industryText = (TextView) findViewById(R.id.xuqiuxiangqing_hangye);
    	// 媒体类型
    	mediaTypeText = (TextView) findViewById(R.id.xuqiuxiangqing_mediatype);
    	
    	// 预算
    	budgetText = (TextView) findViewById(R.id.xuqiuxiangqing_yusuan);
    	
    	// 日期
    	dateText = (TextView) findViewById(R.id.xuqiuxiangqing_riqi);
    	
    	// 联系人姓名
    	userNameText = (TextView) findViewById(R.id.xuqiuxiangqing_username);
    	
    	// 手机号
    	phoneText = (TextView) findViewById(R.id.xuqiuxiangqing_phonenum);
    	
    	// 其他意向
    	otherText = (TextView) findViewById(R.id.xuqiuxiangqing_qitayixiang);
    	
    }
    
    
    /**
     *   广播接受者内部类
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

		/**
		 * Any broadcast with the finishflag action closes this screen, whatever extras it carries.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// 收到结束广播后关闭界面
			UserXuqiuxiangqingActivity.this.finish();
			
		}
    	
    }
    
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Without it, the registration would outlive the
        // activity.
        this.unregisterReceiver(this.receiver);
        super.onDestroy();
}
    
}
