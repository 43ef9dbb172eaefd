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
        // Acts on the follow icon inside the tapped row's follow layout.
        v.findViewById(R.id.image_guanzhu).setBackgroundResource(R.drawable.item_media_shoucang2);
    }
}
