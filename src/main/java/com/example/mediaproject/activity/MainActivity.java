/*
 * Hosts four tab fragments under a bottom tab bar and turns a single back press into a two-step
 * exit. onCreate builds the fragment list in tab order and adds the first fragment. It then hands
 * tab changes to MainTabListener, which calls switchFragment with the fragment at the checked id;
 * switchFragment hides the current fragment and shows or adds the chosen one. A back press sets
 * the static exitPending flag and schedules an ExitResetTask that clears it after two seconds; a
 * second press inside that window ends the application.
 */
package com.example.mediaproject.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.example.mediaproject.R;
import com.example.mediaproject.app.MyApplication;
import com.example.mediaproject.base.BaseActv;
import com.example.mediaproject.category.HomeFragment;
import com.example.mediaproject.category.MediaCategoryFragment;
import com.example.mediaproject.category.OrderFragment;
import com.example.mediaproject.category.UserCenterFragment;
import com.example.mediaproject.util.ToastUtil;
import com.example.mediaproject.view.TabBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MainActivity extends BaseActv {
    /**
     * Shared with ExitResetTask, which clears it on the timer's thread. Because it is static, its
     * value outlives any one instance of the activity.
     */
    static Boolean exitPending = false;
    /**
     * Indexed directly by the checked radio button id, so the order of the adds in onCreate must
     * match the ids the TabBar reports; an id outside 0..3 makes get throw
     * IndexOutOfBoundsException.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Must be set before the first switch, because switchFragment hides it; addFragment sets it.
     */
    private Fragment currentFragment;
    private TabBar tabBar;
    private Timer exitTimer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_main);
        fragments.add(HomeFragment.newInstance());
        fragments.add(MediaCategoryFragment.newInstance(false));
        fragments.add(OrderFragment.newInstance());
        fragments.add(UserCenterFragment.newInstance());

        tabBar = (TabBar) findViewById(R.id.bottom_bar);
        // The list's HomeFragment is added first, so the initial switch to tab 0 changes nothing.
        addFragment(fragments.get(0));
        tabBar.setOnCheckedChangeListener(new MainTabListener(this));
        selectInitialFragment();
    }

    /**
     * Shows the tab bar and switches to the fragment of the checked tab.
     */
    private void selectInitialFragment() {
        tabBar.setVisibility(View.VISIBLE);
        Fragment fragment = fragments.get(tabBar.getCheckedRadioButtonId());
        switchFragment(fragment);
    }

    /**
     * Adds and shows the first fragment.
     */
    private void addFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(R.id.fragment, fragment);
        currentFragment = fragment;
        ft.commit();
    }
    
    final void switchFragment(Fragment fragment) {
        // Identity check: choosing the tab that is already shown commits no transaction.
        if (currentFragment != fragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            
            // A fragment is added to the container only the first time it is chosen; after that it
            // is only shown again, so it keeps its view and state instead of being recreated.
            if (!fragment.isAdded()) {
                ft.hide(currentFragment).add(R.id.fragment, fragment).commit();
            } else {
                ft.hide(currentFragment).show(fragment).commit();
            }
            
            currentFragment = fragment;
        }
    }
    
    
    @Override
    protected void onDestroy() {
        // Cancelling the timer drops any pending reset task, so the static flag is cleared here
        // instead; otherwise a true value could carry over to a new instance.
        if (exitTimer != null) {
            exitTimer.cancel();
            exitTimer = null;
            exitPending = false;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
        }
        return false;
    }
    
    private void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            // The toast asks the user to press back once more to exit.
            ToastUtil.show(this, "再按一次退出程序");
            if (exitTimer == null) {
                // One timer is created lazily and reused, and each first press schedules a new
                // reset task on it. For example, a press at 0 s sets the flag, and a press at 1.5
                // s exits; a press at 2.5 s instead finds the flag cleared and asks again.
                exitTimer = new Timer();
            }
            exitTimer.schedule(new ExitResetTask(this), 2000);
        } else {
            // The application's exitApp runs first, and then System.exit(0) ends the process.
            MyApplication.getInstance().exitApp();
            System.exit(0);
        }
    }
}
