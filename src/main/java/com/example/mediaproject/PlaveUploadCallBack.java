/*
 * Receives the category response of an afinal HTTP request and caches it on the SD card under
 * addmedia_plave. It then fills palveTextView through populateCategories. On failure it reuses the
 * cached text, if present.
 */
package com.example.mediaproject;

import net.tsz.afinal.http.AjaxCallBack;

class PlaveUploadCallBack extends AjaxCallBack<Object> {
    final MediaAddActivity.ChooseClickListener holder;

    PlaveUploadCallBack(MediaAddActivity.ChooseClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object t) {
        // The body is cached before use, so a later failed request can still show this data.
        holder.activity.assetReader.writeTextToSdCard((String) t, "addmedia_plave");
        holder.activity.populateCategories(t, holder.activity.palveTextView);
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Without a cached copy, a failure leaves the view unchanged.
        if (holder.activity.assetReader.readTextFromSdCard("addmedia_plave") != null) {
            String data = (String) holder.activity.assetReader.readTextFromSdCard("addmedia_plave");
            holder.activity.populateCategories(data, holder.activity.palveTextView);
        }
        super.onFailure(t, strMsg);
    }
}
