package com.example.mediaproject.adapter;

import android.view.View;

import com.example.mediaproject.R;

class FollowClickListener implements View.OnClickListener{
    final MediaAdapter adapter;
    FollowClickListener(MediaAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        // Acts on adapter.holder, which holds whichever row getView bound last.
        adapter.holder.followIcon.setBackgroundResource(R.drawable.item_media_shoucang2);
    }
}
