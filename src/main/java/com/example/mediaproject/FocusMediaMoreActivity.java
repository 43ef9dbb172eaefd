/*
 * Shows the list of major-station media. onCreate sets the title, back button, list adapter and
 * item-click listener, then loadFocusMedia shows a progress dialog and posts a request with no
 * parameters to the major-station endpoint. FocusMediaMoreCallback receives the response.
 * showFocusMedia parses a JSON string into FocusMediaEntity and rebinds the list to the parsed
 * items.
 */
package com.example.mediaproject;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.adapter.FocusMediaAdapter;
import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.FocusMediaEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 重点大站-媒体列表
 */
public class FocusMediaMoreActivity extends BaseActv {
    ArrayList<FocusMediaEntity.FocusMediaData> focusMediaList = new ArrayList<FocusMediaEntity.FocusMediaData>();
    private ListView listView;
    private FocusMediaAdapter adapter;
    ProgressDialog progressDialog;
    /**
     * Built along with the activity's other fields, before onCreate; MediaItemClickListener gets a
     * reference to the activity.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MediaItemClickListener(this);

    /**
     * oncreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_info);
        initViews();
        initData();
    }

    /**
     * 数据加载
     */
    protected void initData() {
        loadFocusMedia();
    }

    /**
     * 控件加载
     */
    protected void initViews() {
        ((TextView) findViewById(R.id.top_bar_center_title)).setText("重点大站");
        ((ImageView) findViewById(R.id.top_bar_back))
                .setOnClickListener(new FocusFinishClickListener(this));
        listView = (ListView) findViewById(R.id.main_news_listview);
        adapter = new FocusMediaAdapter(this, focusMediaList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 重点大站媒体-数据加载
     */
    private void loadFocusMedia() {
        // The dialog is created once and reused; the null check after creation always passes.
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
        // No body parameters are sent, so the whole station list is requested.
        httpUtils.send(HttpRequest.HttpMethod.POST,
                ApiUrls.getMajorStationListUrl, params,
                new FocusMediaMoreCallback(this));
    }

    /**
     * 展示重点大站媒体列表
     *
     * @param result
     */
    final void showFocusMedia(String result) {
        FocusMediaEntity focusMedia = new FocusMediaEntity();
        focusMedia.parseJson(result);
        // The field now points at the parsed list instead of the original empty one. That is why a
        // new adapter is built below, since the old adapter still holds the old list.
        focusMediaList = focusMedia.getmListFocusMedia();
        adapter = new FocusMediaAdapter(this, focusMediaList);
        listView.setAdapter(adapter);
    }
}
