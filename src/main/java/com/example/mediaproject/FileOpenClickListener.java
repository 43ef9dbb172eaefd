/*
 * Opens a downloaded file with an app for its type. The view's tag names the file inside the
 * activity's download folder, and the extension gives the MIME type for an ACTION_VIEW intent.
 * When no app can handle it, a toast is shown instead.
 */
package com.example.mediaproject;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * "打开": opens the downloaded file named by the view's tag with an app for its type.
 */
class FileOpenClickListener implements View.OnClickListener {

    final MediaSetmealItemActivity activity;

    FileOpenClickListener(MediaSetmealItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(activity.downloadDir, String.valueOf(v.getTag()));
        String name = file.getName();
        // The extension is the text after the last dot, lowercased, so "plan.PDF" looks up "pdf".
        // A name without a dot gives index -1 + 1 = 0, so the whole name is looked up.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
