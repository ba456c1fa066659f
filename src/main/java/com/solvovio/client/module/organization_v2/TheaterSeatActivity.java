/*
 * Lets the user pick seats for one schedule. It loads the seat matrix, downloads each price area's
 * seat image one area at a time, and only then configures the SeatTable through a SeatChecker that
 * reads the matrix. Checking and unchecking seats in the table or the popup keeps selectedSeats
 * and the price bar in step. The footer button turns the selection into a comma-joined ticket id
 * list for the order screen. Event-bus messages close the screen when payment finishes, or reload
 * the seats when the user backs out of payment.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.TicketSeatBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.network.apiv2.TheatreAPIService;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.view.SeatTable;
import com.solvovio.client.view.pop.PopSeatSelected;
import com.fewa.xhea.R;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TheaterSeatActivity extends BaseActivity {

    /**
     * schedule_id travels as an intent extra, and onCreate reads it back before loading the seats.
     */
    public static Intent newIntent(Context mContext, String schedule_id) {
        return new Intent(mContext, TheaterSeatActivity.class)
                .putExtra("schedule_id", schedule_id);
    }

    SeatTable seatView;
    TextView tv_title;
    TextView tv_address;
    TextView tv_time;
    LinearLayout ll_seat_sample;
    LinearLayout ll_price_selected;
    TextView tv_price;
    TextView tv_selected;
    TextView tv_tip;

    String schedule_id;
    TicketSeatBean data;
    PopSeatSelected seat_pop;

    List<List<TicketSeatBean.Seat>> matrix;//矩阵Object[行][列]
    List<TicketSeatBean.Areas> areas;//价格区域id对应价格、描述
    List<TicketSeatBean.SeatPlaces> seat_places;//价格区域对应的座位图
    int limit_num; //最多可选几个座位

    /**
     * Seats the user has chosen. They are added in SeatChecker.checked and removed in unCheck, and
     * the same list drives the price bar, the popup and the ticket id list.
     */
    List<TicketSeatBean.Seat> selectedSeats = new ArrayList<>();
    /**
     * Seat images keyed by area_id. Only areas whose download succeeded get an entry.
     */
    Map<Integer, Bitmap> areaBitmaps = new HashMap<>();
    /**
     * Areas keyed by area_id, filled as each area's download starts. checked reads prices from it.
     */
    Map<Integer, TicketSeatBean.Areas> areaMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theater_seat);
        // Registers for the @Subscribe onEvent handler below.
        EventBus.getDefault().register(this);
        schedule_id = getIntent().getStringExtra("schedule_id");
        setTitle("选择座位");
        loadSeats();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_footer:
                if (checkNull(selectedSeats)) {
                    showToast("请选择座位");
                    return;
                }
                // Joins the t value of each selected seat with commas, e.g. seats with t 11 and 12
                // give "11,12".
                String ticket_ids = "";
                for (int i = 0; i < selectedSeats.size(); i++) {
                    if (ticket_ids.length() > 0) {
                        ticket_ids += ",";
                    }
                    ticket_ids += selectedSeats.get(i).t;
                }

                //自己APP确认订单
                HashMap<String, String> params = new HashMap<>();
                addParams(params, "pay_order", data.pay_order);
                addParams(params, "ticket_ids", ticket_ids);
                startActivity(ConfirmOrderActivity.newIntentWithParams(mContext, params));
                break;
            case R.id.tv_selected:
                // The popup gets the current selection and uncheckSeat as its callback, so
                // removing a seat there also clears it in the table.
                seat_pop = new PopSeatSelected(mContext, selectedSeats, seat_places, this::uncheckSeat);
                seat_pop.show(null);
                break;
        }
    }

    private void uncheckSeat(TicketSeatBean.Seat seatSelected) {
        seatView.unCheck(seatSelected.row, seatSelected.column);
        updatePriceBar();
    }

    private void loadSeats() {
        // Clears the selection before reloading, so the price bar falls back to the tip until new
        // picks are made.
        selectedSeats.clear();
        updatePriceBar();
        //座位数据
        new ResponseObservable<>(ApiClient.createApi(TheatreAPIService.class)
                .getShowTicket(schedule_id))
                .subscribe3(this::onSeatsLoaded);
    }

    private void onSeatsLoaded(TicketSeatBean data) throws Exception {
        this.data = data;
        this.matrix = data.ticket_matrix;//矩阵Object[行][列]
        this.areas = data.ticket_areas;//价格区域id对应价格、描述
        this.limit_num = data.limit_num;
        this.seat_places = data.seat_places;//价格区域对应的座位图
        // Starts the image download chain from the first area. With no areas the chain never
        // starts and setupSeatTable is never called.
        if (areas != null && areas.size() > 0) {
            loadAreaImage(areas.get(0));
        }
    }

    /**********图片下载**************/
    private void loadAreaImage(final TicketSeatBean.Areas area) {
        // Registered before the download, so the area's price is available to checked even if its
        // image fails.
        areaMap.put(area.area_id, area);
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                Bitmap bitmap = null;
                try {

                    // Picasso's get() blocks, which is why the work is subscribed on the io
                    // scheduler and the result is observed on the main thread.
                    bitmap = Picasso.with(mContext).load(area.img).get();
                } catch (Exception e1) {
                    // Marks the area so onAreaImageLoaded skips it instead of retrying it forever.
                    area.downLoadError = true;
                    e1.printStackTrace();
                }
                e.onNext(bitmap);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    onAreaImageLoaded(area, bitmap);
                }, throwable -> {
                    //下载失败时发出的 null 以错误送达，按无图处理
                    onAreaImageLoaded(area, null);
                });
    }

    private void onAreaImageLoaded(TicketSeatBean.Areas area, Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            areaBitmaps.put(area.area_id, bitmap);
        }
        // Finds the first area that has neither failed nor got a bitmap and downloads only that
        // one, so images load one after another. For example, with areas A, B and C: A loads, then
        // B is requested and fails, then C is requested and loads, and only then does the table
        // get built.
        for (TicketSeatBean.Areas areaNext : areas) {
            if (areaNext.downLoadError)
                continue;
            if (areaBitmaps.get(areaNext.area_id) == null) {
                loadAreaImage(areaNext);
                return;
            }
        }
        // Reached only when every area has either a bitmap or a download error.
        setupSeatTable();
    }

    /*************************Table Pick**********************/

    private void setupSeatTable() {
        addAreaSamples();
        tv_title.setText(data.schedule_info.title);
        tv_address.setText(data.schedule_info.hall_name);
        tv_time.setText(data.schedule_info.start_time);
        // Replaced further down by limit_num once the table is configured.
        seatView.setMaxSelected(100);
        seatView.setSeatChecker(new SeatTable.SeatChecker() {
            @Override
            public boolean isValidSeat(int row, int column) {
                // Status s in the matrix: 3 is treated as invalid, 0 as no seat, and 2 as sold.
                return matrix.get(row).get(column).s != 3;
            }

            @Override
            public boolean isNotSeat(int row, int column) {
                return matrix.get(row).get(column).s == 0;
            }

            @Override
            public Bitmap getImg(int row, int column) {
                Bitmap bitmap = areaBitmaps.get(matrix.get(row).get(column).a);
                // Areas without a downloaded image fall back to the first area's image.
                return bitmap == null ? areaBitmaps.get(areas.get(0).area_id) : bitmap;

            }

            @Override
            public boolean isSold(int row, int column) {
                return matrix.get(row).get(column).s == 2;
            }

            @Override
            public void checked(int row, int column) {
                TicketSeatBean.Seat seat = matrix.get(row).get(column);
                // Price comes from the seat's area a. Row and column are stored on the seat so the
                // popup's uncheck can find it in the table again.
                seat.priceTxt = areaMap.get(seat.a).price + "元";
                seat.price = Float.valueOf(areaMap.get(seat.a).price);
                seat.row = row;
                seat.column = column;
                selectedSeats.add(seat);
                System.out.println("check " + row + " " + column);
                updatePriceBar();
            }

            @Override
            public void unCheck(int row, int column) {
                // Removes the same matrix object that checked added, so the entry matches.
                selectedSeats.remove(matrix.get(row).get(column));
                System.out.println("unCheck " + row + " " + column);
                updatePriceBar();
            }

            @Override
            public String[] checkedSeatTxt(int row, int column) {
                TicketSeatBean.Seat seat = matrix.get(row).get(column);
                // Labels shown on a checked seat: w as the row and h as the seat number.
                return new String[]{seat.w + "排", seat.h + "号"};
            }
        });
        int row_length = matrix.size();
        // Column count is taken from the first row, so every row is expected to be as long as row
        // 0.
        int column_length = matrix.get(0).size();
        seatView.setSeatType(areaBitmaps.get(areas.get(0).area_id));//默认值

        //图片
        Bitmap bitmapOne = areaBitmaps.get(areas.get(0).area_id);
        if (bitmapOne != null) {
            // Sold and unavailable icons are scaled to the first area image's size. If that image
            // failed, the table's own defaults stay.
            Bitmap count = AppUiUtils.scaleBitmap(mContext, R.mipmap.seat_gray, bitmapOne.getWidth(), bitmapOne.getHeight());
            Bitmap count1 = AppUiUtils.scaleBitmap(mContext, R.mipmap.seat_unavailable, bitmapOne.getWidth(), bitmapOne.getHeight());
            seatView.setSeatSold(count);
            seatView.setSeatUnavailable(count1);
        }

        seatView.setMaxSelected(limit_num);
        // setData comes last, after the checker, images and limit are all in place.
        seatView.setData(row_length, column_length);
    }

    private void updatePriceBar() {
        if (selectedSeats.isEmpty()) {
            ll_price_selected.setVisibility(View.GONE);
            tv_tip.setVisibility(View.VISIBLE);
        } else {
            ll_price_selected.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.GONE);
            // Sums the float prices, e.g. two 180-yuan seats give 360, which is shown rounded to
            // two decimals.
            float price = 0;
            for (TicketSeatBean.Seat seat : selectedSeats) {
                price += seat.price;
            }
            tv_price.setText("￥" + AppUiUtils.roundToTwoDecimals(price));
            tv_selected.setText(" | 已选" + selectedSeats.size() + "张");
        }
    }

    private void addAreaSamples() {
        // Clears the old legend so reloading the seats does not stack duplicate entries.
        ll_seat_sample.removeAllViews();
        for (TicketSeatBean.Areas area : areas) {
            Bitmap bitmap = areaBitmaps.get(area.area_id);
            // One legend entry per area, including areas whose image failed and have no bitmap.
            Drawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            bitmapDrawable.setBounds(0, 0, bitmapDrawable.getMinimumWidth(), bitmapDrawable.getMinimumHeight());
            TextView textView = new TextView(mContext);
            textView.setTextAppearance(mContext, R.style.textNormal);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(area.price + "元");
            textView.setCompoundDrawables(bitmapDrawable, null, null, null);
            textView.setCompoundDrawablePadding(AppUiUtils.dpToPx(mContext, 2.5f));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, AppUiUtils.dpToPx(mContext, 15f), 0);
            textView.setLayoutParams(layoutParams);
            ll_seat_sample.addView(textView);
        }
    }

    @Subscribe
    public void onEvent(MessageEvent<Integer> message) {
        // Payment finished closes the screen. Payment abandoned with back reloads the seats,
        // because their status may have changed.
        if (message.what == MessageEvent.CODE_PAY_FINISHED) {
            finish();
        }
        if (message.what == MessageEvent.CODE_PAY_BACK_PRESSED) {
            loadSeats();
        }
    }

}
