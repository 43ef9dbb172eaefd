/*
 * Opens a news article from NewInfoActivity's list in WebviewActivity. The page url is
 * ApiUrls.ercBaseUrl followed by the item's view_path and n_id. The share url is
 * ApiUrls.newsDetailUrl plus n_id. The title and content are passed along as extras too.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.MediaNews;

class NewInfoItemClickListener implements AdapterView.OnItemClickListener {
    final NewInfoActivity activity;

    NewInfoItemClickListener(NewInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index newsItems directly, with no offset.
        if (position >= 0) {
            MediaNews.DataEntity.ItemsEntity items = activity.newsItems.get(position);
            String n_id = items.getN_id();
            String view_path = items.getView_path();
            // Plain concatenation with no separator added, e.g. view_path "news/" and n_id "12"
            // give ercBaseUrl + "news/12".
            String url = ApiUrls.ercBaseUrl + view_path + n_id;
            Intent intent = new Intent(activity, WebviewActivity.class);
            intent.putExtra("up_title", items.getN_title());
            intent.putExtra("url", url);
            intent.putExtra("share_url", ApiUrls.newsDetailUrl + n_id);
            // isopen and opentitle are passed as the strings "false" and "true", not as booleans.
            intent.putExtra("isopen", "false");
            intent.putExtra("n_content", items.getN_content());
            intent.putExtra("opentitle", "true");
            activity.startActivity(intent);
        }
    }
}
