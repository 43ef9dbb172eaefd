package com.example.mediaproject;

import android.view.View;
import android.widget.AdapterView;

import com.example.mediaproject.entity.MediaChooseCoreArea;

class CoreAreaItemListener implements AdapterView.OnItemClickListener {

    final CoreAreaClickListener outer;

    CoreAreaItemListener(CoreAreaClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // para_key is shown in cityTree and para_value is stored as core_value. The position is
        // kept so the next opening restores the highlight.
        this.outer.activity.cityTree.setText(((MediaChooseCoreArea.DataEntity.ItemsEntity) this.outer.activity.cityCore_list.get(position)).getPara_key());
        this.outer.activity.core_value = ((MediaChooseCoreArea.DataEntity.ItemsEntity) this.outer.activity.cityCore_list.get(position)).getPara_value();
        this.outer.activity.coreregion_position = position;
        this.outer.activity.mcca.setSelectedPosition(this.outer.activity.coreregion_position);
        this.outer.activity.mcca.notifyDataSetChanged();
        this.outer.activity.ll_coreregion_choose.setVisibility(View.GONE);
    }
}
