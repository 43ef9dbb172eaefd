/*
 * Shows a static company-introduction screen with a titled top bar and a visible back button. It
 * registers itself with MyApplication in onCreate, and GongSiJianJieCloseListener handles the back
 * button.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mediaproject.app.MyApplication;

public class GongSiJianJieActiviy extends Activity{


	private TextView titleView;
	private ImageView backView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features requested before setContentView, so this call has
		// to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_gongsijianjie);
		// Runs after setContentView because findViewById can only find views once the layout is
		// set.
		initViews();
		titleView.setText("公司简介");
		backView.setVisibility(View.VISIBLE);
		// The back button closes this screen through GongSiJianJieCloseListener.
		backView.setOnClickListener(new GongSiJianJieCloseListener(this));
	}
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.top_bar_center_title);
		backView = (ImageView) findViewById(R.id.top_bar_back);
	}

}
