/*
 * Keeps CompleteUserInfo.sex in step with the gender radio group.
 */
package com.example.mediaproject;

import android.widget.RadioGroup;

class CompleteUserInfoGenderListener implements RadioGroup.OnCheckedChangeListener {

    final CompleteUserInfo activity;

    CompleteUserInfoGenderListener(CompleteUserInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The male button stores "0" and the female one "1"; any other checked id leaves sex
        // unchanged.
        switch (checkedId) {
            case R.id.male:
                this.activity.sex = "0";
                break;
            case R.id.female:
                this.activity.sex = "1";
                break;
        }
    }
}
