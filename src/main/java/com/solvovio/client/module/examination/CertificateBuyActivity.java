/*
 * Collects a name, a phone number and a detailed address for receiving a certificate, and sends
 * them to the examination API with the user id from the launching intent. It then opens the
 * payment screen for the order the server returns. Taps on submit reach onViewClicked through the
 * binding class, which checks the fields in order and stops at the first one that fails. The
 * screen registers with EventBus in onCreate and unregisters in onDestroy; a FlagEvent with its
 * flag set makes it post a CounterEvent of 1 and close.
 */
package com.solvovio.client.module.examination;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.event.CounterEvent;
import com.solvovio.client.event.FlagEvent;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.apiv3.ExaminationAPIService;
import com.fewa.xhea.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CertificateBuyActivity extends BaseActivity {

    /**
     * kj_users_id
     */
    private static final String EXTRA_USER_ID = "kj_users_id";
    EditText etName;
    EditText etPhone;
    LinearLayout llPhone;
    EditText etAddressDetail;
    TextView tvCertificatePrice;
    /**
     * Read in onCreate with a default of 0 when the extra is missing, and sent as the first
     * argument of getReceive.
     */
    private int userId;

    public static Intent newIntent(Context context, int userId) {
        Intent intent = new Intent(context, CertificateBuyActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certficate_buy);
        setTitle("证书领取");
        EventBus.getDefault().register(this);
        String price = String.format("证书价格：¥%.2f", 49d);
        SpannableString spanString = new SpannableString(price);
        // The label before the amount is five characters long, so a span starting at index 5
        // colours only the amount, e.g. ¥49.00, through to the end of the text.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff00c6b9")), 5, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCertificatePrice.setText(spanString);
        userId = getIntent().getIntExtra(EXTRA_USER_ID, 0);
    }

    /**
     * Acts only when the flag is enabled: it posts a CounterEvent of 1 and finishes the screen. A
     * disabled flag leaves the screen open.
     */
    @Subscribe
    public void onEvent(FlagEvent flagEvent) {
        if (flagEvent.isEnabled()) {
            EventBus.getDefault().post(new CounterEvent(1));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from holding this finished activity
        // and delivering further FlagEvents to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_submit) {
            String name = etName.getText().toString().trim();
            String phone = etPhone.getText().toString().trim();
            String detailAddress = etAddressDetail.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入联系人姓名");
                return;
            }
            // Only the trimmed length is checked, so any 11 characters pass, while 10 or 12
            // characters show the format message.
            if (phone.length() != 11) {
                showToast("手机号格式不正确");
                return;
            }

            if (TextUtils.isEmpty(detailAddress)) {
                showToast("请输入详情地址");
                return;
            }
            // Reached only when the name is non-empty, the phone has 11 characters and the address
            // is non-empty.
            submitReceive(name,phone,detailAddress);
        }
    }

    private void submitReceive(String name, String phone, String detailAddress) {
        hideLoadingDialog();
        // The request is tied to mCompositeDisposable so it can be disposed along with the screen;
        // success goes to openPay and failure goes to handleError.
        ApiClient.createApi(ExaminationAPIService.class)
                .getReceive(userId, name, phone,detailAddress)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(CertificateBuyActivity.this::openPay, CertificateBuyActivity.this::handleError);
    }

    private void openPay(ResultData<CommitOrdersBean> resultData) throws Exception {
        hideLoadingDialog();
        // Passes the order number and system id from the response body to the payment screen. This
        // screen stays open until an enabled FlagEvent closes it.
        startActivity(PayActivityNew.newIntent(mContext, resultData.getData().getOrder_num(), resultData.getData().getSystem_id()));
    }

    private void handleError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
    }
}
