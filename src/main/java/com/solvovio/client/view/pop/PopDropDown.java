/*
 * Lists DictBean options in a popup and reports the tapped one to a listener, leaving a single
 * item checked. show either drops the list below an anchor view or, with no anchor, places it at
 * the bottom of the activity window, hides the close view and dims the window until dismissal.
 * With an anchor on Android 7.0 and later, the height is limited to the screen area below the
 * anchor. In both cases the close listener runs on dismissal. The adapter wraps the caller's list,
 * so checking an item changes the caller's objects.
 */
package com.solvovio.client.view.pop;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.client.bean.DictBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.fewa.xhea.R;

import java.util.List;

public class PopDropDown extends PopupWindow {
    RecyclerView recyclerView;
    View v_close;
    MyAdapter myAdapter;
    private Activity mContext;
    View view;
    CloseListener closeListener;
    List<DictBean> dictList;
    ItemClickListener itemClickListener;
    /**
     * The popup keeps the caller's list, not a copy. show refreshes the adapter, so changes made
     * between shows appear.
     */
    public PopDropDown(Activity context,List<DictBean> dictList,ItemClickListener itemClickListener) {
        mContext = context;
        this.dictList = dictList;
        view = LayoutInflater.from(context).inflate(R.layout.pop_drop_down,null,false);
        setContentView(view);
        ButterKnife.bind(this,view);
        // A null listener leaves taps only updating the checked flags.
        if(itemClickListener != null){
            this.itemClickListener = itemClickListener;
        }
        // On 7.0 and later an anchored show overwrites this with a fixed pixel height, which then
        // stays for later shows.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        initView();
    }

    public void setOnCloseListenr(CloseListener closeListener){
        this.closeListener = closeListener;
    }
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext));
        myAdapter = new MyAdapter(R.layout.item_pop_drop_down,dictList);
        // bindToRecyclerView sets this adapter on recyclerView and ties the two together.
        myAdapter.bindToRecyclerView(recyclerView);
    }

    public void onClick(View view) {
     switch (view.getId()){
         case R.id.v_close:
             dismiss();
             break;
     }
    }

    public void show(View anchorView) {
        // The refresh comes first so that flags set since the last show are drawn.
        myAdapter.notifyDataSetChanged();
        if(anchorView != null){
            showAsDropDown(anchorView);
            // Each show sets a fresh dismiss listener that replaces the previous one. This
            // anchored form restores no alpha because it never dimmed the window.
            setOnDismissListener(() -> {
                if(closeListener != null){
                    closeListener.onClose();
                }
            });
        }else {
            v_close.setVisibility(View.GONE);
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
            popOutShadow();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        //7.0 及以上把高度限制为锚点下方的区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect r = new Rect();
            anchor.getGlobalVisibleRect(r);
            // A 1920px screen with the anchor's bottom at 400px gives a 1520px popup that ends at
            // the bottom edge of the screen.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - r.bottom);
        }
        super.showAsDropDown(anchor);
    }

    //弹出阴影  
    private void popOutShadow() {
        // 背景颜色变深  
        final WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // An alpha of 0.7 darkens everything behind the popup, and the dismiss listener sets it
        // back to 1, so the dim lasts while the popup is shown.
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1f;
            mContext.getWindow().setAttributes(lp1);
            if(closeListener != null){
                closeListener.onClose();
            }
        });
    }

    private void clearChecked(){
        // Unchecks every item so that only the one tapped next stays checked.
        for (DictBean dictBean : dictList){
            dictBean.isChecked = false;
        }
    }

    public interface ItemClickListener{
        void onClick(DictBean dictBean);
    }
    public interface CloseListener{
        void onClose();
    }

    class MyAdapter extends BaseQuickAdapter<DictBean, BaseViewHolder> {

        public MyAdapter(int layoutResId,List<DictBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DictBean item) {
            helper.setText(R.id.cb_name,item.name);
            TextView cb_name = helper.getView(R.id.cb_name);
            cb_name.setSelected(item.isChecked);
            cb_name.setOnClickListener(v -> {
                // The tapped item becomes the only checked one, but the views redraw their
                // selection only when notifyDataSetChanged runs, which happens on the next show.
                clearChecked();
                item.isChecked = true;
                if(itemClickListener != null) itemClickListener.onClick(item);
            });
        }
    }

}
