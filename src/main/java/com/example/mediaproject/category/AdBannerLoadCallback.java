/*
 * Handles the response to the top carousel request from HomeFragment.loadAdBanners. On success it
 * parses the JSON into promo items, stores them on the fragment, resizes the banner view and gives
 * it the items along with the fragment's click callback. Failures do nothing, so the banner keeps
 * whatever it already showed.
 */
package com.example.mediaproject.category;

import android.widget.LinearLayout;

import com.example.mediaproject.entity.MediaPromoData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AdBannerLoadCallback extends RequestCallBack<String> {

    final HomeFragment homeFragment;


    AdBannerLoadCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }


    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        MediaPromoData am = new MediaPromoData();
        am.parseJson(arg0.result);
        // Replaces the fragment's list rather than appending to it, so each response fully defines
        // the banner contents.
        homeFragment.adBannerItems = am.getItems();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) homeFragment.adBannerView.getLayoutParams();
        linearParams.weight = homeFragment.screenWidth;
        // The banner height is 40% of the screen width, truncated to an int; a 1080-pixel-wide
        // screen gives 432 pixels.
        linearParams.height = new Double(homeFragment.screenWidth * 0.4).intValue();
        homeFragment.adBannerView.setLayoutParams(linearParams);
        homeFragment.adBannerView.setImageList(homeFragment.adBannerItems, homeFragment.adBannerListener);
    }

}
