/*
 * Lists the seats a user has picked, each with its price, row, number and area name, in a popup
 * that can remove seats. The caller passes the seat list, the area list and an optional
 * ItemClickListener, and initView binds the seats to an adapter. show either drops the popup below
 * an anchor view, sized to the space left beneath it, or pins it near the bottom of the window
 * with a dimmed background. Removing a seat edits the adapter's data, notifies the listener and
 * dismisses the popup once no seat remains.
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
import com.solvovio.client.bean.TicketSeatBean;
import com.solvovio.client.divider.LinearDividerDecoration;
import com.solvovio.client.utils.AppUiUtils;
import com.fewa.xhea.R;

import java.util.List;

//所选的座位
public class PopSeatSelected extends PopupWindow {
    RecyclerView recyclerView;
    TextView tv_title;

    private Activity mContext;
    List<TicketSeatBean.Seat> dictList;
    View view;
    MyAdapter myAdapter;

    List<TicketSeatBean.SeatPlaces> seat_places;

    /**
     * Searches seat_places in order. It returns an empty string when the list is null or empty or
     * no place_id matches, so an unknown area shows as blank text.
     */
    public String getSeatPlaceById(int id) {
        if (null == seat_places || seat_places.size() == 0) {
            return "";
        }
        for (TicketSeatBean.SeatPlaces seatPlace : seat_places) {
            if (id == seatPlace.place_id) {
                return seatPlace.place_name;
            }
        }
        return "";
    }

    public PopSeatSelected(Activity mContext, List<TicketSeatBean.Seat> dictList, List<TicketSeatBean.SeatPlaces> seat_places, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.dictList = dictList;
        this.seat_places = seat_places;

        view = LayoutInflater.from(mContext).inflate(R.layout.pop_drop_down, null, false);
        setContentView(view);
        ButterKnife.bind(this, view);
        if (null != itemClickListener) {
            this.itemClickListener = itemClickListener;
        }
        // Starts as wrap content; on Android N and later showAsDropDown replaces this height.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);// 点击空白区域PopupWindow会消失
        initView();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new LinearDividerDecoration(mContext));
        myAdapter = new MyAdapter(dictList);
        myAdapter.bindToRecyclerView(recyclerView);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_close:
                dismiss();
                break;
        }
    }

    class MyAdapter extends BaseQuickAdapter<TicketSeatBean.Seat, BaseViewHolder> {

        public MyAdapter(List<TicketSeatBean.Seat> data) {
            super(R.layout.item_pop_seat_selected, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TicketSeatBean.Seat item) {
            // w and h give the row and seat, e.g. w=5 and h=12 shows 5排12号; p selects the area
            // name.
            helper.setText(R.id.tv_price, item.priceTxt)
                    .setText(R.id.tv_seat, item.w + "排" + item.h + "号")
                    .setText(R.id.tv_place, getSeatPlaceById(item.p));
            helper.addOnClickListener(R.id.tv_price);

            // The listener is set again on each bind and captures this row's item, so the seat
            // removed is the one shown in the row.
            helper.getView(R.id.btn_del).setOnClickListener(v -> {
                mData.remove(item);
                notifyDataSetChanged();
                if (null != itemClickListener) {
                    itemClickListener.onClick(item);
                }
                // Removing the last seat closes the popup, which fires any dismiss listener that
                // show set.
                if (mData.isEmpty()) {
                    dismiss();
                }
            });
        }
    }

    ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onClick(TicketSeatBean.Seat data);
    }

    CloseListener closeListener;

    public void setOnCloseListenr(CloseListener listenr) {
        closeListener = listenr;
    }

    public interface CloseListener {
        void onClose();
    }


    /**
     * 显示弹窗
     */
    public void show(View root) {
        // Redraws the rows so the popup reflects the current contents of its seat list.
        myAdapter.notifyDataSetChanged();

        if (null != root) {
            showAsDropDown(root);
            // This path doesn't dim the window, so the dismiss listener only reports the close.
            setOnDismissListener(() -> {
                if (null != closeListener) {
                    closeListener.onClose();
                }
            });
        } else {
            // Hides the close view and places the popup 55 dp above the bottom of the decor view;
            // popOutShadow then dims the window.
            v_close.setVisibility(View.GONE);
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, AppUiUtils.dpToPx(mContext, 55));
            popOutShadow();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Example: on a 1920-pixel-tall display, an anchor whose visible bottom is at 300 gives a
        // height of 1620, the space below it. Before N the constructor's height is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);//获取该view显示在Activity窗口上的区域
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;//屏幕高度减去下面的高度:留出多少空间.
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


    /**
     * Assigned by the ButterKnife binding; show hides it in the bottom placement.
     */
    View v_close;

    /**
     * 设置添加屏幕的背景透明度
     */
    private void popOutShadow() {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        // Replaces any earlier dismiss listener, restores full opacity and then reports the close.
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1f;
            mContext.getWindow().setAttributes(lp1);
            if (null != closeListener) {
                closeListener.onClose();
            }
        });
    }

}
