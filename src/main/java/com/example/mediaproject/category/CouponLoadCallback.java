/*
 * Receives the business-district hot sale response, parses it, and pushes the items into the
 * fragment's coupon grid adapter. On failure it does nothing, so the grid keeps whatever data it
 * already had.
 */
package com.example.mediaproject.category;

import com.example.mediaproject.entity.MediaHotSell;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 商圈热销回掉加载
 */
class CouponLoadCallback extends RequestCallBack<String> {
    final HomeFragment owner;

    CouponLoadCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException exception, String s) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        MediaHotSell couponItem = new MediaHotSell();
        // The coupon flag is set before parseJson runs, so it is already in place while the
        // payload is parsed.
        couponItem.setCoupone(true);
        couponItem.parseJson(stringResponseInfo.result);
        // The list is stored on the owner as well as handed to the adapter, because
        // CouponItemClickListener looks items up there by position.
        owner.couponItems = couponItem.getmListMedHotSell();
        owner.couponAdapter.setData(owner.couponItems);
    }
}
