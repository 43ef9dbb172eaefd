/*
 * Plays a video full screen from the struri extra with the standard MediaController and keeps the
 * screen on. A title bar with a back button sits over the video. scheduleHide queues a
 * VedioviewHideProgressTask three seconds ahead. A touch-down shows the bar again while
 * canShowTitle allows it, and restarts that countdown. At most one hide task is pending at a time,
 * tracked in pendingHideTask.
 */
package com.example.mediaproject;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 *    视频播放界面
 *
 */
public class VedioviewActivity extends Activity {

	// 视频控件
    VideoView videoView;
    
    // 控制控件
    MediaController mediaController;
    
    // 标题栏
    RelativeLayout titleBar;
    
    // 返回按钮
    ImageView backButton;
    
    // Handler
    Handler handler;
    
 // 有没显示标题栏标志
    boolean canShowTitle = true;
    
    // 有没隐藏标志
    boolean autoHide = true;
    
    // Hide task currently waiting on the handler, if any.
    private Runnable pendingHideTask;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags and requestWindowFeature are set before setContentView, because
        // requesting a window feature after the content is set throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_vedioview);
        
        String url = getIntent().getStringExtra("struri");
        
        // 初始化控件
        videoView = (VideoView) findViewById(R.id.videoView);
        // 标题栏
        titleBar = (RelativeLayout) findViewById(R.id.videoview_titlebar);
        // 返回按钮
        backButton = (ImageView) findViewById(R.id.videoview_fanhui);
        // 返回按钮点击事件
        backButton.setOnClickListener(new VedioviewCloseListener(VedioviewActivity.this));
        
        mediaController = new MediaController(VedioviewActivity.this);
        // Created on the main thread in onCreate, so the posted hide tasks run on the UI thread.
        handler = new Handler(); 
        Uri uri =Uri.parse(url);
        videoView.setVideoURI(uri);
        videoView.setMediaController(mediaController);
        // The VideoView and the MediaController are linked both ways, so the controller's buttons
        // drive playback.
        mediaController.setMediaPlayer(videoView);
        videoView.requestFocus();
        videoView.start();
        
        // Starts the first countdown right away, so the first hide runs three seconds after
        // playback begins.
        scheduleHide();
        
        
    }
	
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();

        // Only the initial press reacts; move and up events go straight to the default handling.
        if (action == MotionEvent.ACTION_DOWN) {
            showTitleBar();
        }
        return super.onTouchEvent(event);
    }

    private void showTitleBar() {
        // Acts only while canShowTitle is true and clears it, so later touches do nothing until the
        // flag is true again.
        if (canShowTitle) {
        	canShowTitle = false;
        	titleBar.setVisibility(RelativeLayout.VISIBLE);
            scheduleHide();
        }
    }
	
	private void scheduleHide() {

        // Each call posts a new task; an earlier pending one is removed first.
        if (pendingHideTask != null) {
            // Removing the old task means a fresh touch restarts the full three seconds, instead
            // of an earlier countdown cutting it short.
            handler.removeCallbacks(pendingHideTask);
        }
        final Runnable hideProgressTask = new VedioviewHideProgressTask(VedioviewActivity.this);
        pendingHideTask = hideProgressTask;

        // 3 秒后执行隐藏
        handler.postDelayed(hideProgressTask, 3000);
    }
	
}
