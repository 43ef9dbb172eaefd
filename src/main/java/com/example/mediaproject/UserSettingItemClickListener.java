/*
 * Dispatches clicks on settings rows by view id. The account-and-safety and contact-us rows each
 * open their activity, the clear-cache row builds and shows a confirmation dialog, and any other
 * id is ignored.
 */
package com.example.mediaproject;

import android.content.Intent;

import com.example.mediaproject.view.AlertDialog2;
import com.example.mediaproject.view.XItem;

/**
 * 类 描 述：选项点击事件监听器
 */
class UserSettingItemClickListener implements XItem.OnXItemClickListener {

    final UserSettingActvity activity;

    UserSettingItemClickListener(UserSettingActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(XItem item) {
        // 根据不同的选项设置不同的事件处理
        switch (item.getId()) {
            // Cases match on XItem view ids, so a row reacts only if it carries one of these R.id
            // values.
            case R.id.xitem_account_and_safety:
                // The activity is started with no extras.
                Intent intent=new Intent(activity,UserAccountSafetyActvity.class);
                activity.startActivity(intent);
                break;
            case R.id.xitem_cont_us:
                Intent intentContact=new Intent(activity,UserContactUsActvity.class);
                activity.startActivity(intentContact);
                break;
            case R.id.xitem_clear:
                // The dialog is stored on the activity, where UserSettingClearCacheDialogListener
                // cancels it after clearing. Confirming runs activity.clearCacheListener.
                activity.dialog = new AlertDialog2.AlertDialogBuilder(
                        activity).setMessage(R.string.dialog_tip_clear_cache)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", activity.clearCacheListener).setTitle("")
                        .create();
                // Each click builds a new dialog and replaces the one stored on the activity.
                activity.dialog.show();
                break;
            default:
                break;
        }
    }
}
