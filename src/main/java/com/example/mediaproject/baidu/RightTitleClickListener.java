/*
 * Routes taps on the top bar's right title according to edit rights, edit mode and the
 * navigation-only setting.
 */
package com.example.mediaproject.baidu;

import android.view.View;

import com.example.mediaproject.util.LogUtil;
import com.example.mediaproject.util.StringUtils;

class RightTitleClickListener implements View.OnClickListener {

    private final BaiduNavigationActivity activity;

    RightTitleClickListener(BaiduNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.hasEditRights(activity)) {
            // In edit mode a tap saves: the map center becomes the media position before
            // saveLocation posts it.
            if (activity.editMode) {
                activity.latitude = activity.baiduMap.getMapStatus().target.latitude;
                activity.longitude = activity.baiduMap.getMapStatus().target.longitude;
                LogUtil.debug("mStrLag==" +
                        activity.latitude + "mStrLng==" + activity.longitude);
                activity.saveLocation();
            } else {
                // 是否显示二级菜单
                if (StringUtils.isNavigationOnly(activity.getApplicationContext()))
                    activity.startNavigation();
                else
                    activity.menuPopup.showAsDropDown(activity.rightTitle);
            }
        } else {
            // Users without edit rights get only navigation from this title.
            activity.startNavigation();
        }
    }
}
