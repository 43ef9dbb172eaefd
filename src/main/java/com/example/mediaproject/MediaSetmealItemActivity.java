/*
 * Shows one package's details, all taken from intent extras, and lists its attached files, each
 * with an open or download action. mp_path holds comma-separated file names, and each name is
 * resolved under Media_Download in external storage; names that resolve outside that folder are
 * skipped. The folder is created if it is missing before any name is checked. onCreate runs
 * initViews before bindListeners and showDetails, because both use the views it finds.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.io.IOException;

/**
 * 套餐项目详情
 *
 */
public class MediaSetmealItemActivity extends Activity {

	private ImageView backView;	
	private TextView titleView;
	private TextView moneyView;
	private TextView commentView;
	private TextView areaView;
	private TextView personView;
	private TextView dateView;
	private LinearLayout downloadLayout;
	
	/**
	 * Reassigned for each file row, so after showDetails these refer to the last row added.
	 */
	private TextView fileNameView;
	TextView fileStateView;
	private File downloadFile;
	File downloadDir;
	HttpHandler downloadHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_media_setmeal_item);
		initViews();
		bindListeners();
		showDetails();
	}

	/**
	 * 显示套餐详情
	 */
	private void showDetails() {
		String beginDate = getIntent().getStringExtra("mp_begin_date");
		String endDate = getIntent().getStringExtra("mp_end_date");
		String filePath = getIntent().getStringExtra("mp_path");
		// mp_path must be present because split is called on it directly; "a.pdf,,b.doc" gives
		// three entries, and the empty middle one is skipped below.
		String[] filePaths = filePath.split(",");
		downloadDir = new File(Environment.getExternalStorageDirectory() + "/Media_Download");
		if (!downloadDir.exists()) {
			downloadDir.mkdirs();
		}
		titleView.setText(getIntent().getStringExtra("mp_name"));
		moneyView.setText("价值：" + getIntent().getStringExtra("mp_value")+"万");
		commentView.setText(getIntent().getStringExtra("mp_comment"));
		areaView.setText(getIntent().getStringExtra("mp_area"));
		personView.setText(getIntent().getStringExtra("mp_person")+"人");
		dateView.setText(beginDate + " — " + endDate);
		for (int i = 0; i < filePaths.length; i++) {
			if (filePaths[i].equals("")) {
				continue;
			}
			File candidate = new File(Environment.getExternalStorageDirectory() + "/Media_Download/" + filePaths[i]);
			// A name such as "../x" resolves outside Media_Download and is skipped, as is any name
			// whose canonical path cannot be read.
			if (!isInsideDownloadDir(candidate)) {
				continue;
			}
			View v=LayoutInflater.from(MediaSetmealItemActivity.this).inflate(R.layout.item_downloadfile, null);
			fileNameView = (TextView) v.findViewById(R.id.download_filename);
			fileStateView = (TextView) v.findViewById(R.id.download_filestate);
			fileNameView.setText(filePaths[i]);
			downloadLayout.addView(v);
			downloadFile = candidate;
			fileStateView.setTag(filePaths[i]);
			// An existing file gets an open action labelled 打开; otherwise the row keeps the
			// layout's default label and gets the download listener.
			if (downloadFile.exists()) {
				fileStateView.setText("打开");
				fileStateView.setOnClickListener(new FileOpenClickListener(this));
			}else {
				fileStateView.setOnClickListener(new MediaDownloadClickListener(MediaSetmealItemActivity.this));				
			}
		}

	}
	
	private boolean isInsideDownloadDir(File file) {
		try {
			// The separator is appended so that a sibling such as Media_Download2/x fails the
			// prefix test; canonical paths resolve ".." and symbolic links before the comparison.
			String base = downloadDir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * 绑定按钮监听器
	 */
	private void bindListeners() {
		backView.setOnClickListener(new SetmealBackClickListener(this));

	}
	
	
	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		TextView tvTitleCenter = (TextView)findViewById(R.id.top_bar_center_title);
		tvTitleCenter.setText("套餐详情");
		backView = (ImageView)findViewById(R.id.top_bar_back);
		titleView = (TextView)findViewById(R.id.xiangqing_setmeal_title);
		moneyView = (TextView)findViewById(R.id.xiangqing_setmeal_money);
		commentView = (TextView)findViewById(R.id.xiangqing_setmeal_comment);
		areaView = (TextView)findViewById(R.id.xiangqing_setmeal_area);
		personView = (TextView)findViewById(R.id.xiangqing_setmeal_person);
		dateView = (TextView)findViewById(R.id.xiangqing_setmeal_date);
		downloadLayout = (LinearLayout)findViewById(R.id.xiangqing_setmeal_downloadlayout);
	}

}
