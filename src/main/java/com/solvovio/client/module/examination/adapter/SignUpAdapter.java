package com.solvovio.client.module.examination.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.VideoSignUpBean;
import com.fewa.xhea.R;

import java.util.List;

/**
 * The examinations the student signed up for, one of which is chosen for the video upload.
 * Tapping a row makes it the only checked one.
 */
public class SignUpAdapter extends BaseQuickAdapter<VideoSignUpBean.DataBeanVX.DataBean, BaseViewHolder> {

    public SignUpAdapter() {
        super(R.layout.item_video_sign_up);
        setOnItemClickListener((adapter, view, position) -> check(position));
    }

    private void check(int position) {
        List<VideoSignUpBean.DataBeanVX.DataBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCheck(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoSignUpBean.DataBeanVX.DataBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setChecked(R.id.cb_check, item.isCheck());
    }
}
