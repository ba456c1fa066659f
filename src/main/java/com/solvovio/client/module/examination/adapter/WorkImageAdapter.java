package com.solvovio.client.module.examination.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fewa.xhea.R;

/**
 * The student's examination works, given as video URLs: one numbered tile each. Tapping a tile is
 * left to the screen, which plays that URL.
 */
public class WorkImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WorkImageAdapter() {
        super(R.layout.item_examination_work);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_work, "作品" + (helper.getAdapterPosition() - getHeaderLayoutCount() + 1));
    }
}
