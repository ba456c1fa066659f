package com.solvovio.client.module.examination.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.TracksDataListBean;
import com.fewa.xhea.R;

import java.util.List;

/**
 * Rows of examination material files: the file name, whether it is audio (file_text 1) or a score
 * PDF, and its price or "免费".
 */
public class DataListAdapter extends BaseQuickAdapter<TracksDataListBean.DataBean, BaseViewHolder> {

    public DataListAdapter(List<TracksDataListBean.DataBean> data) {
        super(R.layout.item_examination_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TracksDataListBean.DataBean item) {
        float price = item.getFile_price();
        helper.setText(R.id.tv_name, item.getFile_name())
                .setText(R.id.tv_type, item.getFile_text() == 1 ? "音频" : "曲谱")
                .setText(R.id.tv_price, price > 0 ? String.format("¥%.2f", price) : "免费");
    }
}
