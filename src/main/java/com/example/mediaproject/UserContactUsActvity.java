/*
 * Contact-us screen that pairs two string-array resources into title and info rows and lists them.
 * Tapping a row whose title contains either of two keywords copies its info text to the clipboard
 * and shows a tip dialog. Any other row opens a confirmation dialog whose call button gets a
 * UserContactUsDialListener built with the row position. loadContactData runs before initViews so
 * the rows exist before the adapter is bound.
 */
package com.example.mediaproject;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.UserPreferences;
import com.example.mediaproject.view.AlertDialog2;
import com.example.mediaproject.view.FullScreenTipDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class UserContactUsActvity extends BaseActv implements
		AdapterView.OnItemClickListener {

	private ListView contactListView;
	
	/**
	 * One map per row, with the keys left_title and right_info; filled in onCreate and read by the
	 * adapter and the click handler.
	 */
	ArrayList<HashMap<String, Object>> contactItems = new ArrayList<HashMap<String, Object>>();
	private UserPreferences dataStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_contact_us);

		loadContactData();
		initViews();
	}

	// 加载联系我们信息
	protected void loadContactData() {
		dataStore = new UserPreferences(
				UserContactUsActvity.this);
		// The row count follows the title array, and the info array is read at the same index, so
		// it needs at least as many entries or an ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < getResources().getStringArray(
				R.array.user_contact_us_left_title).length; i++) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("left_title", getResources().getStringArray(
					R.array.user_contact_us_left_title)[i]);

			map.put("right_info", getResources().getStringArray(
					R.array.user_contact_us_right_info)[i]);
			contactItems.add(map);
		}
	}

	// init list and layout views
	protected void initViews() {
		((TextView) findViewById(R.id.top_bar_center_title)).setText("联系我们");
		((ImageView) findViewById(R.id.top_bar_back))
				.setOnClickListener(new UserContactUsFinishClickListener(
						this));
		
		((TextView) findViewById(R.id.tv_icon_version_code)).setText("蓝鲸科技"
				+ getResources().getString(R.string.version) + "版");

		contactListView = (ListView) findViewById(R.id.lv_contact_us_list);
		ContactAdapter adapter = new ContactAdapter();  
		contactListView.setAdapter(adapter);
		contactListView.setOnItemClickListener(this);
	}

	/**
	 * Adapter over contactItems; each row's ID is simply its position.
	 */
	class ContactAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return contactItems.size();
		}

		@Override
		public Object getItem(int position) {
			return contactItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// A recycled row view is reused, and a new one is inflated only when convertView is
			// null.
			if (convertView == null) {
				convertView = LayoutInflater.from(UserContactUsActvity.this)
						.inflate(R.layout.item_user_contact_us, null);
			}

			TextView leftTitle = (TextView) convertView
					.findViewById(R.id.tv_left_title);

			TextView rightInfo = (TextView) convertView
					.findViewById(R.id.tv_right_info);

			leftTitle.setText(contactItems.get(position).get("left_title")
					.toString());

			//电话颜色变化
			if(contactItems.get(position).get("left_title").toString().contains("客服电话")){
				rightInfo.setTextColor(getResources().getColor(R.color.color_red));
			}else{
				rightInfo.setTextColor(getResources().getColor(R.color.txt_color_light_gray));
			}
			
			rightInfo.setText(contactItems.get(position).get("right_info")
					.toString());

			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		// 复制QQ号、邮箱的功能，其余条目拨打电话

		if (contactItems.get(position).get("left_title").toString()
				.contains("QQ")) {
			new FullScreenTipDialog.Builder(UserContactUsActvity.this)
					.setMessage(
							"已复制" + "" + contactItems.get(position).get("left_title").toString()
									+ "，可前往QQ＞加好友＂长按输入框＂粘贴")
					.create().show();
			ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// Only the info text is copied, with a null clip label.
			ClipData clip = ClipData.newPlainText(null, contactItems
					.get(position).get("right_info").toString());
			copy.setPrimaryClip(clip);

			if (copy.hasPrimaryClip()) {
				clip = copy.getPrimaryClip();
				ClipData.Item item = clip.getItemAt(0);
				item.getText();
			}
		} else if (contactItems.get(position).get("left_title").toString()
				.contains("邮箱")) {
			new FullScreenTipDialog.Builder(UserContactUsActvity.this)
					.setMessage(
							"已复制" + "" + contactItems.get(position).get("left_title").toString()
									+ "，可前往邮箱＞写信＞收件人＂长按输入框＂粘贴")
					.create().show();
			ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(null, contactItems
					.get(position).get("right_info").toString());
			copy.setPrimaryClip(clip);

			if (copy.hasPrimaryClip()) {
				clip = copy.getPrimaryClip();
				ClipData.Item item = clip.getItemAt(0);
				item.getText();
			}

		} else {
			// The position is passed to the call listener so it can tell which row was tapped.
			new AlertDialog2.AlertDialogBuilder(UserContactUsActvity.this)
					.setTitle("呼叫蓝鲸科技客服")
					.setNegativeButton("取消", null)
					.setPositiveButton("呼叫",
							new UserContactUsDialListener(
									this, position))
					.setMessage(R.string.dialog_tip_work_time).create().show();
		}
	}
}
