/*
 * Drives the large home banner carousel by supplying each slide's image and opening the promoted
 * media when a slide is tapped. Both callbacks work on state held by the owning HomeFragment:
 * clicks read adBannerItems, and loadImage writes the shared imageOptions field on every call.
 */
package com.example.mediaproject.category;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.mediaproject.MediaCombolistPPT;
import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaPromoData;
import com.example.mediaproject.view.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 大的banner的监听器
 */
class BigBannerListener implements ImageCycleView.ImageCycleCallback {
    /**
     * The owning fragment, whose banner list and image options this listener reads and writes.
     */
    final HomeFragment owner;

    BigBannerListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(MediaPromoData.MediaPromoItem item, int position, View imageView) {

        // The position is wrapped with a modulo against the list size, so a cycling view that
        // reports positions past the end still maps to an item. For example, position 7 with 3
        // items selects index 1. The size check also prevents a division by zero when no banners
        // are loaded.
        if (position >= 0 && owner.adBannerItems.size() > 0) {
            if (TextUtils.isEmpty(owner.adBannerItems.get(position % owner.adBannerItems.size()).getComment())) {
            }
            MediaCombolistPPT.start(owner.getContext().getApplicationContext(), owner.adBannerItems.get(position % owner.adBannerItems.size()).getMpId(), owner.adBannerItems.get(position % owner.adBannerItems.size()).getName());
        }
    }

    @Override
    public void loadImage(String imageURL, ImageView imageView) {
        // The options are rebuilt for each image and stored on the owner, so the big-banner
        // placeholder replaces whatever options SimpleBannerListener stored last. Images are
        // decoded as RGB_565 and cached in memory, and a corner radius of 0 keeps the corners
        // square.
        owner.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_home_big_logo)
                .showImageForEmptyUri(R.drawable.icon_home_big_logo).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(0)).build();
        //加载图片
        ImageLoader.getInstance().displayImage(imageURL.toString(), imageView, owner.imageOptions);
    }
}
