/*
 * Shows a data summary screen: three cumulative totals above a list of detail rows, all fetched
 * from getDataCenter using a type filter and optional start and end dates. The view fields and
 * clicks are wired by DataActivity_ViewBinding, which routes every click to onViewClicked. Picking
 * a type from the popup or a date from the picker updates the shared type, startDate or endDate
 * field and calls loadData again. Each successful response replaces the whole list after a head
 * marker row is inserted at its front. The totals are written only by the first successful
 * response.
 */
package com.solvovio.client.module.mine.data;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.DataCenterBean;
import com.solvovio.client.bean.DataCenterListBean;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.UserAPIService;
import com.fewa.xhea.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataActivity extends BaseActivity {
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvType;
    TextView tvOrderTotal;
    TextView tvSales;
    TextView tvIncome;
    RecyclerView recyclerView;
    /**
     * One formatter produces both the visible date labels and the startDate/endDate strings sent
     * to the server, so a label always matches the value sent for it.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Stays null until a date is picked, so requests before any pick send null bounds even though
     * the labels show today's date.
     */
    private String startDate;
    private String endDate;
    /**
     * Index of the entry chosen in the type popup, sent as the type filter; 0 is the first entry
     * and is also the starting value.
     */
    private int type = 0;
    private DataCenterAdapter adapter;
    /**
     * Set by the first successful response; later reloads by type or date leave the three totals
     * unchanged.
     */
    private boolean headerLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);
        setTitle(getString(R.string.dataCenter));
        adapter = new DataCenterAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        tvStartTime.setText(dateFormat.format(new Date()));
        tvEndTime.setText(dateFormat.format(new Date()));
        // First request: type 0 with both dates still null.
        loadData();
    }

    private void loadData() {
        // The dialog shown here is hidden in both onDataLoaded and onLoadError, so every request
        // closes it whichever way it ends.
        showLoadingDialog();
        // withDisposable registers the subscription in mCompositeDisposable; success goes to
        // onDataLoaded and any error to onLoadError.
        ApiClient.createApi(UserAPIService.class).getDataCenter(type,startDate,endDate).compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(this::onDataLoaded, this::onLoadError);
    }

    private void onDataLoaded(ResultData<DataCenterBean> data) throws Exception {
        hideLoadingDialog();

        if (!headerLoaded) {
            // Each total is shown as a label, a blank line and the value.
            tvOrderTotal.setText(String.format("累计订单\n\n%s", data.getData().getOrderCount()));
            tvSales.setText(String.format("累计销售额\n\n%s", data.getData().getAccumulative_get_price()));
            tvIncome.setText(String.format("累计收益\n\n%s", data.getData().getEarnings()));

            headerLoaded = true;
        }
        List<DataCenterListBean> items = data.getData().getData();
        // A blank row flagged as head is put at index 0; DataCenterAdapter draws it as the
        // column-title row, so the list opens with titles even when the response has no rows.
        DataCenterListBean item=new DataCenterListBean();
        item.setHead(true);
        items.add(0,item);
        adapter.setNewData(data.getData().getData());
    }

    private void onLoadError(Throwable e) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(e);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
               finish();
                break;
            case R.id.tvStartTime:
                showDatePicker(true);
                break;
            case R.id.tvEndTime:
                showDatePicker(false);
                break;
            case R.id.tvType:
                // The selected position becomes type directly, so the popup's entry order defines
                // the type codes: 0 for the first entry through 3 for the last.
                new XPopup.Builder(this)
                        .isRequestFocus(false)
                        .atView(view)
                        .asAttachList(new String[]{"全部", "考级", "课程", "会员"}
                                , null
                                , new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String name) {
                                        tvType.setText(name);
                                        type = position;

                                        loadData();
                                    }
                                }).show();
                break;
        }
    }

    private void showDatePicker(boolean isStart) {
        TimePickerView timePickerView = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setTitle(isStart ? "选择开始时间" : "选择结束时间");
        // The year wheel runs from 1900 to the current year, so no future year can be picked.
        timePickerView.setRange(1900, Calendar.getInstance().get(Calendar.YEAR));
        // The picker always opens on today, not on the date picked before.
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.show();
        timePickerView.setOnTimeSelectListener(time -> onDateSelected(isStart, time));
    }

    /**
     * Stores the formatted date as the start or end bound and reloads with the current type;
     * nothing checks that start comes before end.
     */
    private void onDateSelected(boolean isStart, Date date) {
        if (isStart) {
            tvStartTime.setText(dateFormat.format(date));
            startDate = dateFormat.format(date);
        } else {
            tvEndTime.setText(dateFormat.format(date));
            endDate = dateFormat.format(date);
        }
        loadData();
    }
}
