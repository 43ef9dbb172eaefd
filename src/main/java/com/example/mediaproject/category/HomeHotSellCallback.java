/*
 * Parses the hot sale response, stores the list on the owner for click lookups, updates the grid
 * adapter, and then resizes the grid. On failure it does nothing.
 */
package com.example.mediaproject.category;

import com.example.mediaproject.entity.MediaHotSell;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 热销回调
 */
class HomeHotSellCallback extends RequestCallBack<String> {
    final HomeFragment owner;

    HomeHotSellCallback(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException exception, String s) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
        MediaHotSell hotSell = new MediaHotSell();
        hotSell.parseJson(stringResponseInfo.result);
        owner.hotSellItems = hotSell.getmListMedHotSell();
        owner.hotSellAdapter.setData(owner.hotSellItems);
        // Runs after setData, so the grid height is recalculated with the newly set items in
        // place.
        owner.adjustGridHeight(owner.hotSellGrid);
    }
}
