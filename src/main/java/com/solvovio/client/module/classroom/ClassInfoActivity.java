/*
 * Lists the sub-items of one class order item as title and value rows. The caller passes the item
 * as a JSON string. onCreate parses it with Gson into ClassOrderPreviewBean.Item and hands its
 * sub_items list directly to SubItemAdapter. A LinearDividerDecoration is built with two 13 dp
 * values.
 */
package com.solvovio.client.module.classroom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.ClassOrderPreviewBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ClassInfoActivity extends BaseActivity {

    /**
     * Both values are plain string extras; json must hold a serialised ClassOrderPreviewBean.Item.
     */
    public static Intent newIntent(Activity activity, String title, String json) {
        return new Intent(activity, ClassInfoActivity.class)
                .putExtra("title", title).putExtra("json", json);
    }

    RecyclerView rv_class_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_info);

        String json = getIntent().getStringExtra("json");
        String title = getIntent().getStringExtra("title");
        // ASCII and full-width colons are both stripped, e.g. "Details：" becomes "Details".
        setTitle(title.replace(":", "").replace("：", ""));

        Gson gson = new Gson();
        // The anonymous TypeToken subclass carries the full generic type for Gson.
        ClassOrderPreviewBean.Item ite = gson.fromJson(json, new TypeToken<ClassOrderPreviewBean.Item>() {
        }.getType());

        rv_class_info.setLayoutManager(new LinearLayoutManager(mContext));
        rv_class_info.setAdapter(new SubItemAdapter(R.layout.item_class_info, ite.sub_items));
        rv_class_info.addItemDecoration(new LinearDividerDecoration(mContext,
                AppUiUtils.dpToPx(mContext, 13), AppUiUtils.dpToPx(mContext, 13)));

    }

    class SubItemAdapter extends BaseQuickAdapter<ClassOrderPreviewBean.SubItem, BaseViewHolder> {

        public SubItemAdapter(int layoutResId, List<ClassOrderPreviewBean.SubItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassOrderPreviewBean.SubItem item) {
            bindItem(helper, item);
        }

        /**
         * Each row shows the sub-item's title and its value text in the price field.
         */
        protected void bindItem(BaseViewHolder helper, ClassOrderPreviewBean.SubItem item) {
            helper.setText(R.id.tv_class_name, item.title)
                    .setText(R.id.tv_class_price, item.value);
        }

    }

}
