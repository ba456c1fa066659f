/*
 * vlayout section adapter that shows itemCount copies of a single layout under a single view type,
 * placed by the LayoutHelper passed in. Count, layout and type are fixed at construction.
 * Subclasses fill the views by overriding bindViewHolder, which onBindViewHolder calls with the
 * holder cast to BaseViewHolder.
 */
package com.solvovio.client.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;

public class SingleLayoutDelegateAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private int layoutId;
    private int itemCount;
    private int viewType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SingleLayoutDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewType) {
        this.context = context;
        this.itemCount = count;
        this.layoutHelper = layoutHelper;
        this.layoutId = layoutId;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType always reports this.viewType, so this branch is the one taken; any other
        // type yields null.
        if (viewType == this.viewType) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }else return null;
    }

    /**
     * Empty by default, so without an override each item shows the layout exactly as inflated.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType( int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


}
