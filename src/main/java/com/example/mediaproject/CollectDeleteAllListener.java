package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.util.PrefsUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Clears all of the user's collections. It posts the delete, then updates local state without
 * waiting for the reply.
 */
class CollectDeleteAllListener implements View.OnClickListener {

    final CollectActivity.DeleteAddDialog dialog;

    CollectDeleteAllListener(CollectActivity.DeleteAddDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        AjaxParams params = new AjaxParams();
        params.put("user_id", dialog.activity.userId);
        FinalHttp fh = new FinalHttp();
        fh.post(ApiUrls.delCollectByUserUrl, params, new CollectDeleteAllCallback(this));

        // Each loaded item's collect state is saved as "2" before the lists are emptied. Nothing
        // local changes when mediaList is empty.
        if (dialog.activity.mediaList.size() != 0) {
            for (int i = 0; i < dialog.activity.mediaList.size(); i++) {
                PrefsUtil.put(dialog.activity.getApplicationContext(), dialog.activity.mediaList.get(i).getMedia_id(), "2");
            }

            dialog.activity.pageList.removeAll(dialog.activity.pageList);
            dialog.activity.mediaList.clear();
            // Nothing is left to page in, so the scroll listener must not refill the list.
            dialog.activity.canLoadMore = false;
            dialog.activity.listAdapter.notifyDataSetChanged();
        }
        dialog.dismiss();

    }
}
