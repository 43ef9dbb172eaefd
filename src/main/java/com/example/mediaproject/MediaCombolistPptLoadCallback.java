/*
 * Turns the reply to a combo-list load into state and UI on MediaCombolistPPT. The progress dialog
 * is dismissed on both outcomes when present, and failure and a JSON error both show the load_fail
 * toast. On success only the first entry of data.items is read: its icon, name-image and
 * price-image paths are stored on the activity, the icon is loaded as the share thumbnail, the
 * name images are listed when present, and the suit field decides whether the tab row appears.
 */
package com.example.mediaproject;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.example.mediaproject.util.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MediaCombolistPptLoadCallback extends RequestCallBack<String> {
    final MediaCombolistPPT ppt;

    MediaCombolistPptLoadCallback(MediaCombolistPPT ppt) {
        this.ppt = ppt;
    }

    @Override
    public void onFailure(HttpException httpexception, String s) {
        Toast.makeText(ppt.getApplicationContext(), ppt.getResources().getString(R.string.load_fail), Toast.LENGTH_LONG).show();
        if (ppt.progressDialog != null) {
            ppt.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (ppt.progressDialog != null) {
            ppt.progressDialog.dismiss();
        }
        try {
            // A missing data object, an empty items array or a non-object first entry throws here
            // and ends in the catch below.
            JSONObject jsonData = new JSONObject(responseInfo.result)
                    .getJSONObject("data");
            JSONObject jsonItems = jsonData.getJSONArray("items")
                    .getJSONObject(0);
            ppt.iconPath = jsonItems.optString("ico_path");
            ppt.nameImagePaths = jsonItems.optString("mp_img_path");
            ppt.priceImagePaths = jsonItems.optString("mp_price_path");

            ppt.loadShareThumb(ppt.iconPath);
            if (!TextUtils.isEmpty(ppt.nameImagePaths)) {
                ppt.showList(ppt.nameImagePaths);
            }
            String suit = jsonItems.optString("suit");
            // With suit equal to "1" the tab row is shown, the name and price tabs get different
            // backgrounds and the name tab is labelled with mediaName; an absent or other value
            // hides the row.
            if (!TextUtils.isEmpty(suit) && suit.equals("1")) {
                ppt.typeLayout.setVisibility(View.VISIBLE);
                ppt.nameTab
                        .setBackgroundResource(R.drawable.my_tab_background_d);
                ppt.priceTab
                        .setBackgroundResource(R.drawable.my_tab_background_u);
                ppt.nameTab.setText(ppt.mediaName);
            } else {
                ppt.typeLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(ppt.getApplicationContext(), ppt.getResources().getString(R.string.load_fail), Toast.LENGTH_LONG).show();
        }
        // The raw response is logged even when parsing failed.
        LogUtil.debug("combolistPPt ==" + responseInfo.result);
    }
}
