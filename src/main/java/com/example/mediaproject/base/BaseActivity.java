/*
 * Base class for full-screen activities that set a subclass-chosen layout, add a hidden centered
 * progress bar and warn when no network is available. Each instance registers itself in one static
 * list shared by all subclasses: onCreate adds it and onDestroy removes it. Subclasses supply
 * initData and onNetworkReady, which onCreate calls in that order.
 */
package com.example.mediaproject.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.example.mediaproject.app.NetworkChecker;
import com.example.mediaproject.config.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理
 */
public abstract class BaseActivity extends Activity {
    // 全局Activity列表
    private static final List<BaseActivity> activities = new ArrayList<>();
    // 布局ID
    protected int layoutId;
    // 网络检查器
    private NetworkChecker networkChecker;
    // 用户偏好设置
    protected UserPreferences loader;
    // 进度条
    protected ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        activities.add(this);
        // layoutId is read here, so the subclass must assign it before this runs.
        setContentView(layoutId);
        initLoader();
        initProgressBar();
        initData();
        checkNetwork();
    }

    private void initLoader() {
        loader = new UserPreferences(this);
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleInverse);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = 0;
        params.gravity = Gravity.CENTER;
        // Laid over the layout with addContentView, so setContentView must have run first.
        addContentView(progressBar, params);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 检查网络状态，并触发一个用户定义的回调方法
     */
    private void checkNetwork() {
        networkChecker = new NetworkChecker();
        if (!networkChecker.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前无可用网络", Toast.LENGTH_SHORT).show();
        }
        // Called whether or not the network check passed; the toast is the only effect of a
        // missing network.
        onNetworkReady();
    }

    protected abstract void initData();

    protected abstract void onNetworkReady();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }
}
