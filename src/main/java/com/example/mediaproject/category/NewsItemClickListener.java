/*
 * Opens a tapped news item in WebviewActivity. It reads the item from owner.newsItems by list
 * position and builds both the display URL and the share URL from the item's id.
 */
package com.example.mediaproject.category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.WebviewActivity;
import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.MediaNews;

/**
 * 新闻点击监听器
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment owner;

    NewsItemClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position >= 0) {

            MediaNews.DataEntity.ItemsEntity entity = owner.newsItems.get(position);
            String n_id = entity.getN_id();
            String view_path = entity.getView_path();
            // The base URL, the item's view path, and its id are concatenated with no separators
            // added, so any needed slash must already be part of view_path or the base.
            String strUrl = ApiUrls.ercBaseUrl + view_path + n_id;
            Intent intent = new Intent(owner.getActivity().getApplicationContext(), WebviewActivity.class);
            intent.putExtra("up_title", entity.getN_title());
            intent.putExtra("url", strUrl);
            intent.putExtra("share_url", ApiUrls.newsDetailUrl + n_id);
            // isopen and opentitle are passed as the strings "false" and "true" rather than as
            // booleans, so the web screen must read them as strings.
            intent.putExtra("isopen", "false");
            intent.putExtra("n_content", entity.getN_content());
            intent.putExtra("opentitle", "true");
            owner.startActivity(intent);
        }
    }

}
