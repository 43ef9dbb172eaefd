/*
 * Deletes one collected item when the confirm dialog is accepted: it marks the item's collect
 * state in preferences, drops it from both lists, posts the delete request and closes the dialog.
 */
package com.example.mediaproject;

import android.view.View;

import com.example.mediaproject.config.ApiUrls;
import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.util.PrefsUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

class CollectDeleteItemListener implements View.OnClickListener {

    final CollectActivity.DeleteConfirmDialog dialog;

    CollectDeleteItemListener(CollectActivity.DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dialog.position must be a valid index into pageList; the state "2" is saved for the
        // media id before the row is removed.
        PrefsUtil.put(dialog.activity.getApplicationContext(), dialog.activity.pageList.get(dialog.position).getMedia_id(), "2");
        MediaItem.MediaItemData item = dialog.activity.pageList.remove(dialog.position);
        // The removed row object is then removed from mediaList by equality, so both lists lose
        // the same item; e.g. position 1 of three rows leaves two.
        dialog.activity.mediaList.remove(item);
        String mediaId = item.getMedia_id();
        AjaxParams params = new AjaxParams();
        params.put("user_id", dialog.activity.userId);
        params.put("media_id", mediaId);
        FinalHttp fh = new FinalHttp();
        fh.post(ApiUrls.delCollectUrl, params, new CollectDeleteItemCallback(this));
        dialog.activity.listAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
