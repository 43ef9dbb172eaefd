package com.example.mediaproject.view;

import android.database.DataSetObserver;

/**
 * Passes a change of the wrapped adapter on to the looping adapter around it.
 */
class CycleDataObserver extends DataSetObserver {
    private final CycleViewPager.LoopPagerAdapter loopAdapter;

    CycleDataObserver(CycleViewPager.LoopPagerAdapter loopAdapter) {
        this.loopAdapter = loopAdapter;
    }

    @Override
    public void onChanged() {
        loopAdapter.notifyDataSetChanged();
    }
}
