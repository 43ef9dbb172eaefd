/*
 * Shows the current user's list of requirements. onCreate binds the views, registers a receiver
 * for the finishflag broadcast and wires the back and add buttons. It then POSTs the user id to
 * the requirement endpoint, with a UserXuqiuCallback bound to this activity. showXuqiuList takes a
 * JSON reply and replaces each item's industry and media-type ids with display labels read from
 * two bundled asset files. It then installs a fresh adapter and item click listener. The receiver
 * lets another screen close this one, and onDestroy unregisters it.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.adapter.XuqiuAdapter;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.entity.MediaChooseIndustrytype;
import com.example.mediaproject.entity.MediaChooseMedtype;
import com.example.mediaproject.entity.MediaUserXuqiu;
import com.example.mediaproject.util.AssetReader;
import com.example.mediaproject.util.LogUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 *   我的需求列表界面
 *
 */
public class UserXuqiuActivity extends Activity {

	
	
	// 返回按钮
    private ImageView backButton;
    
    // 需求列表
    private ListView listView;
    
    /**
     * Rebuilt on every showXuqiuList call rather than updated in place.
     */
    private XuqiuAdapter adapter;
    
    // 添加需求按钮
    private ImageView addButton;
    
    /**
     * Replaced with a new instance on each request, so no parameters carry over from an earlier
     * request.
     */
    private RequestParams params;
    
    //需求列表
    ArrayList<MediaUserXuqiu.DataEntity.ItemsEntity> xuqiuList;
    
    // 读取本地类型文件
    private AssetReader assetReader = new AssetReader();
    
    /**
     * Created and shown only on the first load, because later calls find it non-null and skip that
     * step.
     */
    ProgressDialog progressDialog = null;
    
    // 当前用户
    private UserPreferences mUserPreferences;
    
    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private ReceiveBroadCast receiver;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_xuqiu);
        
        // 取得当前用户
        mUserPreferences = new UserPreferences(getApplication());
        
        // initViews must run before bindClickListeners, which attaches listeners to the views it
        // looks up.
        initViews();
        
        // 注册广播接收者
        registerReceiver();
        
        bindClickListeners();
        
        // The request starts last, after the views and listeners it relies on exist.
        getUserXuqiuList();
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
     *    获取用户的需求列表
     */
    private void getUserXuqiuList() {
    	
    	if (progressDialog == null) {
			progressDialog = new ProgressDialog(UserXuqiuActivity.this);
			progressDialog.setMessage("正在加载，请稍后…");
			progressDialog.show();
    	}
    	
    	// 发送HttpUtils 请求列表
    	HttpUtils http = new HttpUtils();
    	
    	// 新建请求参数
    	params = new RequestParams();
    	
    	// 赋值
    	params.addBodyParameter("cr_publisher", mUserPreferences.getUserId());
    	
    	// Only logs the URL with the user id appended as a query. The request itself sends
    	// cr_publisher as a POST body parameter.
    	LogUtil.debug("UrlFactory.URL_GET_NEED=" + ApiUrls.getRequireUrl + "&cr_publisher=" + mUserPreferences.getUserId());
    	
    	http.send(HttpRequest.HttpMethod.POST, ApiUrls.getRequireUrl, params, new UserXuqiuCallback(UserXuqiuActivity.this));
    	
    	
    }
    
    /**
     *    显示列表内容
     */
    final void showXuqiuList(String jsonText) {
    	
    	// An empty or null reply returns without touching the list, so whatever was shown before
    	// stays.
    	LogUtil.debug("Jsontext==" + jsonText);
    	// 判断数据
    	if (!TextUtils.isEmpty(jsonText)) {
    		// 新建需求对象
    		xuqiuList = new ArrayList<MediaUserXuqiu.DataEntity.ItemsEntity>();
    		// 解析数据
    		MediaUserXuqiu mediaUserXuqiu = new Gson().fromJson(jsonText, MediaUserXuqiu.class);
    		// 取得数据内容
    		List<MediaUserXuqiu.DataEntity.ItemsEntity> itemsList = mediaUserXuqiu.getData().getItems();
    		
    		// 取得行业类型txt列表
    		String jsonString = this.assetReader.readAsset("industrychoose.txt", UserXuqiuActivity.this);
            // The industry asset maps each para_value, which is the id stored on an item, to a
            // para_key label.
            Gson gson = new Gson();
            MediaChooseIndustrytype mediaChooseIndustrytype = gson.fromJson(jsonString,
                                                                 MediaChooseIndustrytype.class);
            
            List<MediaChooseIndustrytype.DataEntity.ItemsEntity> mIndustryItems = mediaChooseIndustrytype.getData().getItems();
            
            // 取得媒体类型列表
    		String jsonString2 = this.assetReader.readAsset("mediatypechoose.txt", UserXuqiuActivity.this);
            // The media-type asset maps each cat_id to a cat_name label.
            Gson gson2 = new Gson();
            MediaChooseMedtype mediaChooseMedtype = gson2.fromJson(jsonString2,
            		MediaChooseMedtype.class);
            
            List<MediaChooseMedtype.DataEntity.ItemsEntity> mMediatypeItems = mediaChooseMedtype.getData().getItems();
            
            
            // 根据id给值
            for (int i = 0; i < itemsList.size(); i++) {
            	// Example: an item with cr_industry "3" gets the para_key of the asset entry whose
            	// para_value is "3". If no entry matches, the raw id is kept. If several match,
            	// the last one wins, because the loop does not break.
            	String id = itemsList.get(i).getCr_industry();
            	for (int j = 0; j < mIndustryItems.size(); j++) {
            		if (id.equals(mIndustryItems.get(j).getPara_value())) {
            			itemsList.get(i).setCr_industry(mIndustryItems.get(j).getPara_key());
            		}
            	}
            	
            	// 根据媒体类型
            	String mtId = itemsList.get(i).getCr_media_type();
            	// The media type uses the same lookup, with the same keep-the-raw-id and
            	// last-match-wins rules.
            	for (int k = 0; k < mMediatypeItems.size(); k++) {
                	if (mtId.equals(mMediatypeItems.get(k).getCat_id())) {
                		itemsList.get(i).setCr_media_type(mMediatypeItems.get(k).getCat_name());
                	}
                	
                }
            	
            	// Items are added in reply order, so the list shows them in the server's order.
            	xuqiuList.add(itemsList.get(i));
            	
			}
            
            // 将数据添加到adapter中
            adapter = new XuqiuAdapter(xuqiuList, getApplicationContext());
            
            // 显示列表
            listView.setAdapter(adapter);
            
            // 列表点击事件
            listView.setOnItemClickListener(new UserXuqiuItemClickListener(UserXuqiuActivity.this));
    	
    	}
    	
    }
    
    
    private void bindClickListeners() {
        backButton.setOnClickListener(new UserXuqiuCloseListener(UserXuqiuActivity.this));
        addButton.setOnClickListener(new UserXuqiuAddNeedListener(UserXuqiuActivity.this));
    }

    
    /**
     *    初始化iews
     */
    private void initViews() {
    	
    	((TextView) findViewById(R.id.top_bar_center_title)).setText("我的需求");
    	
        backButton = (ImageView) findViewById(R.id.top_bar_back);
        
        listView = (ListView) findViewById(R.id.userxuqiu_listView);
        
        addButton = (ImageView) findViewById(R.id.btn_userxuqiu_addxuqiu);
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
			UserXuqiuActivity.this.finish();
			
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
