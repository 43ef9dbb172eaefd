/*
 * Read-only screen, titled as a permission application, that shows company and focus details
 * passed in through Intent extras. Callers use start, which packs five values under fixed keys;
 * onCreate reads them back by the same keys. initViews then finds the text views and showInfo
 * fills them, in that order because showInfo needs the views.
 */
package com.example.mediaproject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mediaproject.base.BaseActv;

public class UserApplyAuthActivity extends BaseActv {

	private TextView companyNameView, companyBusinessView, companyAreaView,
			focusTypeView, focusAreaView;

	private String companyName, companyBusiness, companyArea, focusType,
			focusArea;

	/**
	 * The extra keys written here must match those read in onCreate. FLAG_ACTIVITY_NEW_TASK lets
	 * the screen be started from a context that is not an activity.
	 */
	public static void start(Context context, String name, String business,
			String area, String type, String focusArea) {
		Intent intent = new Intent();
		intent.setClass(context, UserApplyAuthActivity.class);
		intent.putExtra("intent_comp_name", name);
		intent.putExtra("intent_comp_bune", business);
		intent.putExtra("intent_comp_area", area);
		intent.putExtra("intent_focus_type", type);
		intent.putExtra("intent_focus_area", focusArea);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_apply_auth_tip);

		// A missing extra comes back as null, and String.format would then print it as the text
		// null.
		companyName = getIntent().getStringExtra("intent_comp_name");
		companyBusiness = getIntent().getStringExtra("intent_comp_bune");
		companyArea = getIntent().getStringExtra("intent_comp_area");
		focusType = getIntent().getStringExtra("intent_focus_type");
		focusArea = getIntent().getStringExtra("intent_focus_area");

		initViews();
		showInfo();
	}

	// 显示从获取数据
	protected void showInfo() {
		// Every row uses one template with two slots, the label first and then the value, rendered
		// as HTML. The company area and focus area rows share the same label and differ only in
		// their value.
		companyNameView.setText(Html.fromHtml(String.format(
				getString(R.string.light_txt_pot_black_txt), "名称",
				companyName)));
		companyBusinessView.setText(Html.fromHtml(String.format(
				getString(R.string.light_txt_pot_black_txt), "行业",
				companyBusiness)));
		companyAreaView.setText(Html.fromHtml(String.format(
				getString(R.string.light_txt_pot_black_txt), "区域", companyArea)));

		focusTypeView.setText(Html.fromHtml(String.format(
				getString(R.string.light_txt_pot_black_txt), "模块", focusType)));
		focusAreaView.setText(Html.fromHtml(String.format(
				getString(R.string.light_txt_pot_black_txt), "区域", focusArea)));
	}

	protected void initViews() {
		((TextView) findViewById(R.id.top_bar_center_title)).setText("申请权限");
		((ImageView) findViewById(R.id.top_bar_back))
				.setOnClickListener(new UserApplyAuthFinishClickListener(
						this));

		companyNameView = (TextView) findViewById(R.id.tv_company_info_name);
		companyBusinessView = (TextView) findViewById(R.id.tv_company_info_buiness);
		companyAreaView = (TextView) findViewById(R.id.tv_company_info_area);
		focusTypeView = (TextView) findViewById(R.id.tv_focus_info_type);
		focusAreaView = (TextView) findViewById(R.id.tv_focus_info_area);
	}
}
