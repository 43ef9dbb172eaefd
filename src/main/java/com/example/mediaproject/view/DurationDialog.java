/*
 * Dialog whose content is a ListView built in onCreate from the strings 1 to 12. A row tap passes
 * its position to the IndexSelectListener, so picking 6 reports 5. The dialog does not close
 * itself when a row is chosen.
 */
package com.example.mediaproject.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the duration counts 1..12; a tap reports the zero-based index of the chosen count.
 */
public class DurationDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface IndexSelectListener {
        void onIndexSelected(int index);
    }

    /**
     * Sets both the number of rows and the largest count shown.
     */
    private static final int MAX_COUNT = 12;
    private IndexSelectListener listener;

    public DurationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] counts = new String[MAX_COUNT];
        for (int i = 0; i < MAX_COUNT; i++) {
            // i + 1 makes the labels start at 1 while list positions start at 0.
            counts[i] = String.valueOf(i + 1);
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, counts));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    /**
     * The listener is read when a row is tapped, so it can be set before or after show. With none
     * set, taps do nothing.
     */
    public void setOnDurationSelectListener(IndexSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The raw position is passed on; the caller adds 1 to get the count.
            listener.onIndexSelected(position);
        }
    }
}
