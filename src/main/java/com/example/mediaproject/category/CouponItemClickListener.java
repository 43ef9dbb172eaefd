/*
 * Handles taps on the business-district hot sale grid, looking up the items that
 * CouponLoadCallback stored in owner.couponItems.
 */
package com.example.mediaproject.category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.CouponeMediaMoreActivity;
import com.example.mediaproject.MediaCombolistPPT;

/**
 * 商圈热销item单击监听器
 */
class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment owner;

    CouponItemClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 4 is treated as the "more" cell and opens the full list. Every other position
        // indexes couponItems directly, so the list must hold an entry at that index.
        if (i == 4) {
            owner.startActivity(new Intent(owner.getActivity().getApplicationContext(), CouponeMediaMoreActivity.class));
        } else {
            MediaCombolistPPT.start(owner.getActivity().getApplicationContext(), owner.couponItems.get(i).getmStrMedId(), owner.couponItems.get(i).getmStrMedName());
        }
    }
}
