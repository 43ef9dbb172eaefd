/*
 * Opens the requirement detail screen for a tapped row, copying that requirement's nine fields
 * from xuqiuList into intent extras.
 */
package com.example.mediaproject;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.MediaUserXuqiu;

class UserXuqiuItemClickListener implements AdapterView.OnItemClickListener {

    final UserXuqiuActivity activity;

    UserXuqiuItemClickListener(UserXuqiuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes xuqiuList directly, so the list must match the adapter rows; e.g.
        // tapping the first row sends the values of xuqiuList.get(0), and a list out of step would
        // send another item or throw IndexOutOfBoundsException.
        Intent intent = new Intent(activity, UserXuqiuxiangqingActivity.class);
        intent.putExtra("cr_industry", activity.xuqiuList.get(position).getCr_industry());
        intent.putExtra("cr_media_type",activity.xuqiuList.get(position).getCr_media_type());
        intent.putExtra("cr_budget",activity.xuqiuList.get(position).getCr_budget());
        intent.putExtra("cr_begin_date",activity.xuqiuList.get(position).getCr_begin_date());
        intent.putExtra("cr_end_date",activity.xuqiuList.get(position).getCr_end_date());
        intent.putExtra("cr_contact",activity.xuqiuList.get(position).getCr_contact());
        intent.putExtra("cr_contact_phone",activity.xuqiuList.get(position).getCr_contact_phone());
        intent.putExtra("cr_comment",activity.xuqiuList.get(position).getCr_comment());
        intent.putExtra("cr_id", activity.xuqiuList.get(position).getCr_id());
        activity.startActivity(intent);
    }
}
