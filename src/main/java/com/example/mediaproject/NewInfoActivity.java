/*
 * Shows a list of news items fetched from the server. onCreate finds the views, binds an empty
 * list through NewsAdapter, and starts a POST with no parameters while a progress dialog is shown.
 * The response is handled by NewInfoLoadCallback, which receives this activity. parseNews turns a
 * JSON response string into a fresh item list and a new adapter for the ListView.
 */
package com.example.mediaproject;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mediaproject.adapter.NewsAdapter;
import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.MediaNews;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class NewInfoActivity extends BaseActv {

    private ListView listView;
    /**
     * Starts empty so the first adapter has a list to show before any response arrives.
     */
    ArrayList<MediaNews.DataEntity.ItemsEntity> newsItems = new ArrayList<MediaNews.DataEntity.ItemsEntity>();
    private NewsAdapter adapter;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_info);
        initViews();
        setupList();
    }

    protected void setupList() {
        adapter = new NewsAdapter(newsItems, this);
        listView.setAdapter(adapter);
        fetchNews();
    }

    protected void initViews() {
        TextView titleView = (TextView) findViewById(R.id.top_bar_center_title);
        titleView.setText("公司动态");
        ((ImageView) findViewById(R.id.top_bar_back))
                .setOnClickListener(new NewInfoCloseClickListener(this));
        listView = (ListView) findViewById(R.id.main_news_listview);
        listView.setOnItemClickListener(itemClickListener);

    }


    /**
     * This field initializer runs when the activity is constructed, before onCreate, so initViews
     * attaches a non-null listener.
     */
    private AdapterView.OnItemClickListener itemClickListener = new NewInfoItemClickListener(
            this);

    private void fetchNews() {
        // The dialog is created once and reused on later fetches.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (progressDialog != null) {
            progressDialog.setMessage(getResources().getString(
                    R.string.uploading));
            progressDialog.show();
        }

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.POST, ApiUrls.getNewsUrl, params,
                new NewInfoLoadCallback(this));
    }

    /**
     * Leaves the current list untouched when the JSON does not parse or when data or items are
     * missing. Otherwise it copies the items into a new list and installs a new adapter, so the
     * adapter created in setupList no longer backs the view.
     */
    final void parseNews(String resultData) {
        MediaNews news;
        try {
            news = new Gson().fromJson(resultData, MediaNews.class);
        } catch (JsonParseException e) {
            return;
        }
        if (news == null || news.getData() == null || news.getData().getItems() == null) {
            return;
        }
        newsItems = new ArrayList<MediaNews.DataEntity.ItemsEntity>();
        List<MediaNews.DataEntity.ItemsEntity> items = news.getData().getItems();
        for (int i = 0; i < items.size(); i++) {
            newsItems.add(items.get(i));
        }
        adapter = new NewsAdapter(newsItems, this);

        listView.setAdapter(adapter);

    }
}
