/*
 * Drives the small business banner carousel by supplying slide images and opening the promoted
 * media when a slide is tapped. Clicks read owner.businessBannerItems, and loadImage rebuilds the
 * owner's shared imageOptions on every call, the same field BigBannerListener writes.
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
 * 小的banner的监听器
 */
class SimpleBannerListener implements ImageCycleView.ImageCycleCallback {
    /**
     * The owning fragment, whose business banner list and image options this listener uses.
     */
    final HomeFragment owner;

    SimpleBannerListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(MediaPromoData.MediaPromoItem item, int position, View imageView) {

        // The position is wrapped with a modulo against the list size, so a looping carousel still
        // maps to a real item. For example, position 5 with 2 banners selects index 1. The size
        // check prevents a division by zero when the list is empty.
        if (position >= 0 && owner.businessBannerItems.size() > 0) {
            if (TextUtils.isEmpty(owner.businessBannerItems.get(position % owner.businessBannerItems.size()).getComment())) {
            }
            MediaCombolistPPT.start(owner.getContext().getApplicationContext(), owner.businessBannerItems.get(position % owner.businessBannerItems.size()).getMpId(), owner.businessBannerItems.get(position % owner.businessBannerItems.size()).getName());
        }
    }

    @Override
    public void loadImage(String imageURL, ImageView imageView) {
        // The options are rebuilt per image and stored on the owner, replacing any options from
        // the big banner. The small-banner placeholder shows while loading and for empty URLs, and
        // images are decoded as RGB_565, cached in memory, and drawn with square corners.
        owner.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_home_simle_logo)
                .showImageForEmptyUri(R.drawable.icon_home_simle_logo).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(0)).build();
        //加载图片
        ImageLoader.getInstance().displayImage(imageURL.toString(), imageView, owner.imageOptions);
    }
}
