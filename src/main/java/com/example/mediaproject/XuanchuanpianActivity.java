/*
 * Screen with a title bar and one video entry. The back button is wired to
 * XuanchuanpianCloseListener and the video tile to XuanchuanpianVideoClickListener, and each gets
 * this activity. The static start method launches the screen from a Context.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * 宣传片：点击播放按钮打开视频播放界面
 */
public class XuanchuanpianActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, XuanchuanpianActivity.class);
        // The caller passes the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_xuanchuanpian);
        ((TextView) findViewById(R.id.top_bar_center_title)).setText("宣传片");
        // The listener receives this activity so that it can act on the screen when tapped.
        findViewById(R.id.top_bar_back).setOnClickListener(new XuanchuanpianCloseListener(this));
        findViewById(R.id.xuanchuanpian_video01).setOnClickListener(new XuanchuanpianVideoClickListener(this));
    }
}
