/*
 * Starts a download of the file named by the tapped view's tag from ApiUrls.uploadDirUrl into the
 * activity's downloadDir, and stores the returned handler in downloadHandler.
 */
package com.example.mediaproject;

import android.view.View;
import android.widget.TextView;

import com.example.mediaproject.config.ApiUrls;
import com.lidroid.xutils.HttpUtils;

class MediaDownloadClickListener implements View.OnClickListener {
    final MediaSetmealItemActivity owner;

    MediaDownloadClickListener(MediaSetmealItemActivity mediaSetmealItemActivity) {
        this.owner = mediaSetmealItemActivity;
    }

    @Override
    public void onClick(View v) {
        // The tag supplies both the URL suffix and the local file name, and the view must be a
        // TextView; the true and false are the xUtils auto-resume and auto-rename flags.
        this.owner.downloadHandler = new HttpUtils().download(ApiUrls.uploadDirUrl + v.getTag(), this.owner.downloadDir.getPath() + "/" + v.getTag(), true, false, new MediaDownloadCallback(this, (TextView) v));
    }
}
