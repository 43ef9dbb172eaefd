/*
 * A single-choice option list of media states that shows each state's para_key. The row at
 * selectedPosition is highlighted with a different background and orange text, and the rest use
 * the normal background and grey text. Setting a new position does not notify observers, so
 * callers refresh the list themselves to see the change.
 */
package com.example.mediaproject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mediaproject.R;
import com.example.mediaproject.entity.MediaState;

import java.util.List;

public class MediaStateAdapter extends BaseAdapter{

    private Context context;
    //定义列表适配器中使用的列表数据对象
    private List<MediaState> items = null;
    /**
     * Zero by default, so the first state is highlighted; an out-of-range value marks no row.
     */
    private int selectedPosition = 0;// 选中的位置
    /**
     * Overwritten by the constructor. The layout used must provide the label and container views
     * looked up in getView.
     */
    private int layoutResId = R.layout.search_more_morelist_item;//当前的列表项模板布局文件

    public MediaStateAdapter(Context context,
                          List<MediaState> items,
                          int layoutResId){
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //下面getView方法代码中用到了两个优化点。
    //第一是静态类ViewHolder的使用，主要为了减少findViewById这样比较费时间的函数调用而产生的时间开销，以提高ListView的性能，保证ListView的平滑滚动。
    //第二是getView方法中对只在对应参数convertView为空时才进行View.inflate()调用去实例化列表项模板的优化点。
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, layoutResId, null);
            holder.label = (TextView)convertView.findViewById(R.id.Search_more_moreitem_txt);
            holder.layout = (LinearLayout)convertView.findViewById(R.id.More_list_lishi);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        holder.label.setText(this.items.get(position).getPara_key());
        // Resetting the style on every call is what clears the highlight from recycled rows that
        // are no longer selected.
        holder.layout.setBackgroundResource(R.drawable.my_list_txt_background);
        holder.label.setTextColor(Color.parseColor("#FF666666"));
        if(position == selectedPosition){
            holder.layout.setBackgroundResource(R.drawable.search_more_morelisttop_bkg);
            holder.label.setTextColor(Color.parseColor("#FFFF8C00"));
        }
        return convertView;
    }

    private static class ViewHolder{
        public TextView label;
        public LinearLayout layout;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
}
