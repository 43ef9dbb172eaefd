/*
 * Holds a button, a progress bar, a text view and two byte counters alongside a
 * DownloadProgressHandler, but onCreate sets no content view and does nothing else.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FileDownloadDemo extends Activity {
    Button button;
    ProgressBar progressBar;
    TextView textView;
    int downloadedBytes = 0;
    int totalBytes = 0;
    /**
     * Built during field initialisation, before onCreate runs, and given a reference to this
     * activity.
     */
    Handler handler = new DownloadProgressHandler(
            this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
