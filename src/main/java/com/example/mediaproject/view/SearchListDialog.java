/*
 * Shows a searchable list of StringQuad items in a dialog, for single or multiple choice. initView
 * runs from the constructor and wires the list to a SearchableSpinnerAdapter, the search box to
 * SearchTextWatcher and the complete button to onClick. Typing calls refreshFilter, which filters
 * the adapter by the typed text and passes keyword as the selected value. A row tap moves the
 * adapter's selection and reports the position to selectListener. The complete button gathers
 * every item whose fourth value is "1" and passes the comma-joined ids and names to callback.
 */
package com.example.mediaproject.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.example.mediaproject.R;
import com.example.mediaproject.adapter.SearchableSpinnerAdapter;
import com.example.mediaproject.entity.StringQuad;
import com.example.mediaproject.util.ToastUtil;

import java.util.ArrayList;

/**
 * 带搜索的选择Dialog
 **/
public class SearchListDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener, SearchableSpinnerAdapter.OnItemPickListener {

    public SearchableSpinnerAdapter adapter;
    public SearchableSpinnerAdapter.OnPositionListener selectListener;

    private EditText inputEdit;
    private ListView listView;
    private boolean keepOpenOnSelect = false;
    private boolean multiSelect = false;
    private Context context;
    private Button completeButton;

    public ArrayList<StringQuad> items;
    public SearchableSpinnerAdapter.OnItemPickListener callback;
    /**
     * Null until setKeyword is called; SearchTextWatcher passes it as the selected value on every
     * keystroke.
     */
    String keyword;

    TextWatcher watcher = new SearchTextWatcher(this);
    private StringBuffer selectedIds;
    private StringBuffer selectedNames;


    public SearchListDialog(Context context, ArrayList<StringQuad> items, int theme_id_dlg, boolean multiSelect) {
        super(context, theme_id_dlg);
        this.context = context;
        this.items = items;
        this.multiSelect = multiSelect;
        initView();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The dialog closes on a tap only when keepOpenOnSelect is false, that is, when the
        // complete button is hidden and one tap ends the choice.
        if (!keepOpenOnSelect) {
            dismiss();
        }
        // Runs after dismiss, so the adapter and selectListener still see the tap even when the
        // dialog has just closed.
        adapter.setItems(adapter.items, position);

        if (selectListener != null) {
            selectListener.onPositionChanged(position);
        }

    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_spiner_list, null);
        setContentView(dialogView);
        listView = (ListView) dialogView.findViewById(R.id.lv_spiner);
        adapter = new SearchableSpinnerAdapter(context, items, multiSelect);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        inputEdit = (EditText) dialogView.findViewById(R.id.ed_input);
        inputEdit.addTextChangedListener(watcher);
        completeButton = (Button) dialogView.findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);
    }

    public void setCompleteVisible(boolean visible) {
        if (visible) {
            completeButton.setVisibility(View.VISIBLE);
        } else {
            completeButton.setVisibility(View.GONE);
        }

    }

    /**
     * keepOpen both keeps the dialog open after a tap and shows the complete button, so a
     * multi-choice list needs keepOpen true for the user to reach onClick.
     */
    public void setSelectListener(SearchableSpinnerAdapter.OnPositionListener listener, boolean keepOpen) {
        this.selectListener = listener;
        keepOpenOnSelect = keepOpen;
        setCompleteVisible(keepOpen);
    }

    public void setCallback(SearchableSpinnerAdapter.OnItemPickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // Ids come from the third value and names from the second, each followed by a comma. For
        // example, two flagged items with third values 7 and 9 give "7,9," with a trailing comma.
        if (items != null && items.size() > 0) {
            selectedIds = new StringBuffer();
            selectedNames = new StringBuffer();
            for (int i = 0; i < items.size(); i++) {
                StringQuad obj = items.get(i);
                if (obj.getFourthValue().equals("1")) {
                    selectedIds.append(obj.getThirdValue());
                    selectedIds.append(",");
                    selectedNames.append(obj.getSecondValue());
                    selectedNames.append(",");
                }
            }
        } else {
            ToastUtil.show(context, "获取网络数据失败，请您重新获取");
        }

        // The buffers stay null until a click finds a non-empty list, so with no items only the
        // toast appears.
        if (selectedIds != null && selectedNames != null) {
            callback.onItemPicked(selectedIds.toString(), selectedNames.toString());
        }

    }

    /**
     * 当选择结束时调用这个方法
     **/
    @Override
    public void onItemPicked(String value, String label) {
        // Forwards the picked value and label to the outside callback only when one has been set.
        if (callback != null) {
            callback.onItemPicked(value, label);
        }

    }

    /**
     * Sets the adapter's selected value, then filters by keyword and asks the list to redraw.
     */
    public void refreshFilter(String keyword, String selectedValue) {
        adapter.setSelectedValue(selectedValue);
        adapter.getFilter().filter(keyword);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only stores the value; nothing is refiltered until the next text change.
     */
    public void setKeyword(String keyWord) {
        keyword = keyWord;
    }


}
