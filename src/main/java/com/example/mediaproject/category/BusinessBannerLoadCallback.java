/*
 * Handles the business carousel response the same way as the top banner. On success it parses the
 * promo items into businessBannerItems, sizes businessBannerView and binds it to
 * businessBannerListener. Failures leave the view untouched.
 */
package com.example.mediaproject.category;

import android.widget.LinearLayout;

import com.example.mediaproject.entity.MediaPromoData;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BusinessBannerLoadCallback extends RequestCallBack<String> {

    final HomeFragment homeFragment;

    BusinessBannerLoadCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        MediaPromoData am = new MediaPromoData();
        am.parseJson(arg0.result);
        // Replaces the fragment's list outright, so items from a previous response do not survive.
        homeFragment.businessBannerItems = am.getItems();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) homeFragment.businessBannerView.getLayoutParams();
        linearParams.weight = homeFragment.screenWidth;
        // The height is 30% of the screen width, which makes this strip shorter than the 40% top
        // banner; a 1080-pixel-wide screen gives 324 pixels.
        linearParams.height = new Double(homeFragment.screenWidth * 0.3).intValue();
        homeFragment.businessBannerView.setLayoutParams(linearParams);
        homeFragment.businessBannerView.setImageList(homeFragment.businessBannerItems, homeFragment.businessBannerListener);
    }

}
