/*
 * Feedback form. It registers itself in MyApplication's activity stack and looks up the title, the
 * back button, the phone and content fields, and the submit button. Clicks on the back and submit
 * buttons go to YongHuFanKuiCloseListener and YongHuFanKuiSubmitListener.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mediaproject.app.MyApplication;

/**
 *   用户反馈
 *
 */
public class YongHuFanKuiActivity extends Activity {

	// 标题
	private TextView titleText;
		
	// 返回按钮
	private ImageView backButton;
	
	// 电话号码et
	EditText phoneEdit;
	
	// 留言的内容et
	EditText contentEdit;
	
	// 提交按钮
	private Button submitButton;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // 栈中添加activity
		MyApplication.getInstance().addActivity(YongHuFanKuiActivity.this);
        // requestWindowFeature must stay ahead of this call, because Android throws if a feature
        // is requested after the content is set.
        setContentView(R.layout.activity_yonghufankui);
        
        // The views must be looked up before the title text and the listeners below are set on
        // them.
        initViews();
        
        titleText.setText("用户反馈");
        
        backButton.setOnClickListener(new YongHuFanKuiCloseListener(YongHuFanKuiActivity.this));
        
        submitButton.setOnClickListener(new YongHuFanKuiSubmitListener(YongHuFanKuiActivity.this));
        
    }
	
	
	/**
	 *   初始化控件
	 */
	private void initViews() {
		
		titleText = (TextView) findViewById(R.id.top_bar_center_title);
		
		backButton = (ImageView) findViewById(R.id.top_bar_back);
		
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		
		contentEdit = (EditText) findViewById(R.id.et_say);
		
		submitButton = (Button) findViewById(R.id.btn_region);
		
	}
}
