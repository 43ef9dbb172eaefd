/*
 * Lists media package groups. onCreate first builds the title, the back button and an adapter over
 * the empty groups list, then loadGroups shows a progress dialog and posts a request with no
 * parameters to the plan-list endpoint. HotSellCallback receives the response, and
 * CouponFinishClickListener handles the back button.
 */
package com.example.mediaproject;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.adapter.HotSellGroupAdapter;
import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.HotSellGroup;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 套餐列表
 */
public class CouponeMediaMoreActivity extends BaseActv {
    // 列表
    private ListView listView;
    // 进度条
    ProgressDialog progressDialog;
    // 列表适配器
    HotSellGroupAdapter adapter;
    // 组数据
    ArrayList<HotSellGroup.HotSellGroupData> groups = new ArrayList<>();

    /**
     * oncreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_sell_more);
        initViews();
        initData();
    }

    /**
     * 数据加载
     */
    protected void initData() {
        loadGroups();
    }

    /**
     * 组数据加载
     */
    private void loadGroups() {
        // The dialog is created once and reused on later loads; the second check always passes
        // once the first has run.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (progressDialog != null) {
            progressDialog.setMessage(getResources().getString(
                    R.string.uploading));
            progressDialog.show();
        }
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // The request carries no body parameters; the whole plan list is requested.
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiUrls.getMediaPlanListUrl, params,
                new HotSellCallback(this));
    }

    /**
     * 控件加载
     */
    protected void initViews() {
        ((TextView) findViewById(R.id.top_bar_center_title)).setText("套餐列表");
        ((ImageView) findViewById(R.id.top_bar_back))
                .setOnClickListener(new CouponFinishClickListener(this));
        // The adapter is built over the same groups list object the activity holds, so it starts
        // empty.
        adapter = new HotSellGroupAdapter(this, groups);
        listView = (ListView) findViewById(R.id.eplv_hot_sell_all);
        listView.setAdapter(adapter);
    }
}
