/*
 * Handles the popular media response. On either outcome it dismisses the owner's progress dialog.
 * On success it parses the JSON into owner.focusMediaItems and appends one view per item to the
 * owner's lineLayout. Item views come from owner.createFocusMediaItem, and each icon path is
 * appended to a fixed image host prefix.
 */
package com.example.mediaproject.category;

import com.example.mediaproject.entity.FocusMediaEntity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 加载热门媒体的回调
 */
class FocusMediaLoadCallback extends RequestCallBack<String> {
    final HomeFragment owner;

    FocusMediaLoadCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException exception, String s) {
        // The dialog is dismissed on failure too, so a failed request does not leave the spinner
        // showing.
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
        String result = stringResponseInfo.result;
        FocusMediaEntity entity = new FocusMediaEntity();
        entity.parseJson(result);
        owner.focusMediaItems = entity.getmListFocusMedia();
        for (int i = 0; i < owner.focusMediaItems.size(); i++) {
            // Gives the container a 15px left padding; each pass sets the same value again.
            owner.lineLayout.setPadding(15, 0, 0, 0);
            // Only items for which createFocusMediaItem returns a view are added to the row.
            if (owner.createFocusMediaItem(owner.focusMediaItems.get(i).getmStrMediaName(),
                    "http://static.media.example/erp/img" + owner.focusMediaItems.get(i).getmStrMeidaIcoPath(),
                    owner.focusMediaItems.get(i).getmStrMeidaType()) != null) {
                owner.lineLayout.addView(owner.createFocusMediaItem(owner.focusMediaItems.get(i).getmStrMediaName(),
                        "http://static.media.example/erp/img" + owner.focusMediaItems.get(i).getmStrMeidaIcoPath(),
                        owner.focusMediaItems.get(i).getmStrMeidaType()));
            }
            // A "更多" (more) entry is added right after the item at index 5. It therefore appears
            // only when at least six items arrive, and any items beyond the sixth are placed after
            // it.
            if (i == 5) {
                owner.lineLayout.addView(owner.createFocusMediaItem("更多", "", ""));
            }
        }
    }
}
