/*
 * Opens MyNeedActivity in change mode, copying the shown requirement's fields from the detail
 * activity into extras.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.view.View;

class UserXuqiuDetailEditListener implements View.OnClickListener {

    final UserXuqiuxiangqingActivity activity;

    UserXuqiuDetailEditListener(UserXuqiuxiangqingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyNeedActivity.class);
        // The cr_ keys are the same nine that UserXuqiuItemClickListener puts when opening the
        // detail screen; "cometo" is "change" here where the add button sends "add".
        intent.putExtra("cometo", "change");
        intent.putExtra("cr_industry", activity.industry);
        intent.putExtra("cr_media_type", activity.mediaType);
        intent.putExtra("cr_budget", activity.budget);
        intent.putExtra("cr_begin_date", activity.beginDate);
        intent.putExtra("cr_end_date", activity.endDate);
        intent.putExtra("cr_contact", activity.contact);
        intent.putExtra("cr_contact_phone", activity.contactPhone);
        intent.putExtra("cr_comment", activity.comment);
        intent.putExtra("cr_id", activity.xuqiuId);
        activity.startActivity(intent);
    }
}
