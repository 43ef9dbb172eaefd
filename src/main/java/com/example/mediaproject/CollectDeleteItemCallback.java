/*
 * Handles the reply to a single-item delete: success shows a toast and lowers the activity's
 * totalCount, while failure only shows a toast.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

class CollectDeleteItemCallback extends AjaxCallBack<Object> {

    final CollectDeleteItemListener listener;

    CollectDeleteItemCallback(CollectDeleteItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object t) {
        Toast.makeText(this.listener.dialog.activity, "删除成功", Toast.LENGTH_LONG).show();
        // Example: totalCount 1 becomes 0, which shows the empty view and stops paging; the row
        // itself was already removed by CollectDeleteItemListener.
        listener.dialog.activity.totalCount--;
        if (listener.dialog.activity.totalCount == 0) {
            listener.dialog.activity.emptyLayout.setVisibility(View.VISIBLE);
            listener.dialog.activity.canLoadMore = false;
        }
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        Toast.makeText(this.listener.dialog.activity, "删除失败", Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
