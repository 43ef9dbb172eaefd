/*
 * Handles the reply to the delete-all request that CollectDeleteAllListener sends, reaching the
 * activity through listener.dialog.activity to show a toast.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.Toast;

import net.tsz.afinal.http.AjaxCallBack;

class CollectDeleteAllCallback extends AjaxCallBack<Object> {

    final CollectDeleteAllListener listener;

    CollectDeleteAllCallback(CollectDeleteAllListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object t) {

        Toast.makeText(this.listener.dialog.activity, "删除成功", Toast.LENGTH_LONG).show();
        // On success the empty view is shown; the listener empties the lists when it sends the
        // request, so nothing is removed here.
        listener.dialog.activity.emptyLayout.setVisibility(View.VISIBLE);
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        Toast.makeText(this.listener.dialog.activity, "删除失败", Toast.LENGTH_LONG).show();
        super.onFailure(t, strMsg);
    }
}
