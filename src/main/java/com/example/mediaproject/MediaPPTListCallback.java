/*
 * Merges one page of media results into MediaPPTActivity. On success it stops the refresh spinner
 * and progress dialog, parses the page, and appends its media to mediaItems. It then rebuilds the
 * type-2 rows of pptEntities, two media per row, for pptAdapter. With no records it clears
 * hasMedia and shows either the placeholder or the existing entities. Failure stops the same
 * indicators and shows a toast.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.Toast;

import com.example.mediaproject.entity.MediaItem;
import com.example.mediaproject.entity.MediaPPTEntity;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class MediaPPTListCallback extends AjaxCallBack<Object> {
    final MediaPPTActivity activity;

    MediaPPTListCallback(MediaPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        if (activity.swipeRefresh != null) {
            activity.swipeRefresh.setRefreshing(false);
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        MediaItem mediaItem = new MediaItem();
        mediaItem.parseJson(t.toString());
        activity.totalPages = mediaItem.getTotalPage();
        activity.totalRecords = mediaItem.getTotalRecords();
        // totalRecords comes from this response, so zero or less takes the empty branch even if
        // earlier pages were loaded.
        if (activity.totalRecords > 0) {
            activity.emptyImage.setVisibility(View.GONE);
            // The first page takes the parsed list itself; later pages are copied into it one item
            // at a time.
            if (activity.mediaItems.isEmpty()) {
                activity.mediaItems = mediaItem.getMedialist();
            } else {
                for (int i = 0; i < mediaItem.getMedialist().size(); i++) {
                    activity.mediaItems.add(mediaItem.getMedialist()
                            .get(i));
                }
            }
            // The row count is the media count halved and rounded up: 5 media give 5 / 2 + 1 = 3
            // rows, the last holding one item.
            int count = activity.mediaItems.size();
            if (count % 2 == 0) {// 如果集合的长度是偶数
                count = activity.mediaItems.size() / 2;
            } else {
                count = activity.mediaItems.size() / 2 + 1;
            }
            // The rows are rebuilt from all loaded media, so the rows of earlier pages are dropped.
            for (int i = activity.pptEntities.size() - 1; i >= 0; i--) {
                // Walking backwards keeps the indices valid while entries are removed; rows of
                // other types stay where they are.
                if (activity.pptEntities.get(i).getmIntImteType() == 2) {
                    activity.pptEntities.remove(i);
                }
            }
            for (int i = 0; i < count; i++) {
                activity.currentEntity = new MediaPPTEntity();
                ArrayList<MediaItem.MediaItemData> strList = new ArrayList<MediaItem.MediaItemData>();
                // Row i takes media 2i and 2i + 1; the bound check leaves the last row with one
                // item when the count is odd.
                for (int j = i * 2; j < i * 2 + 2; j++) {
                    if (j < activity.mediaItems.size()) {
                        strList.add(activity.mediaItems.get(j));
                    }
                }
                // Every row carries the same total and loaded counts, stored as text.
                activity.currentEntity.setmStrTotal(activity.totalRecords
                        + "");
                activity.currentEntity.setmStrCount(activity.mediaItems
                        .size() + "");
                activity.currentEntity
                        .setmIntImteType(2);
                activity.currentEntity.setMedialist(strList);
                activity.pptEntities.add(activity.currentEntity);
            }
            activity.swipeRefresh.setVisibility(View.VISIBLE);
            activity.pinnedListView.setVisibility(View.VISIBLE);
            activity.pptAdapter.setEntities(activity.pptEntities);
            // The base onSuccess is called only on this branch, not when there are no records.
            super.onSuccess(t);
        } else {
            activity.hasMedia = false;
            // Without PPT data the placeholder is shown; otherwise the current entities are bound
            // again, so rows from earlier pages remain.
            if (!activity.hasPptData) {
                MediaPPTActivity.callSetPlaceholderImage(activity, true);
            } else {
                activity.swipeRefresh.setVisibility(View.VISIBLE);
                activity.pinnedListView.setVisibility(View.VISIBLE);
                activity.pptAdapter.setEntities(activity.pptEntities);
            }
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        if (activity.swipeRefresh != null) {
            activity.swipeRefresh.setRefreshing(false);
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        Toast.makeText(activity.getApplicationContext(), "请求失败",
                Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
