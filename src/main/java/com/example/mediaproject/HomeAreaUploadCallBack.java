/*
 * Receives the home-area response of an afinal HTTP request and caches it on the SD card under
 * addmedia_homearea. It then fills homeAreaTextView through populateSellStates. On failure it
 * falls back to the cached copy, if one exists.
 */
package com.example.mediaproject;

import net.tsz.afinal.http.AjaxCallBack;

class HomeAreaUploadCallBack extends AjaxCallBack<Object> {
    final MediaAddActivity.ChooseClickListener holder;

    HomeAreaUploadCallBack(MediaAddActivity.ChooseClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object t) {
        // The cast requires the response to be a String; any other type throws ClassCastException
        // here.
        holder.activity.assetReader.writeTextToSdCard((String) t, "addmedia_homearea");
        holder.activity.populateSellStates(t, holder.activity.homeAreaTextView);
        super.onSuccess(t);
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // With no cached copy, a failure fills nothing and the view keeps its current content.
        if (holder.activity.assetReader.readTextFromSdCard("addmedia_homearea") != null) {
            String data = (String) holder.activity.assetReader.readTextFromSdCard("addmedia_homearea");
            holder.activity.populateSellStates(data, holder.activity.homeAreaTextView);
        }
        super.onFailure(t, strMsg);
    }
}
