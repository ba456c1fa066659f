/*
 * Runs checkout for one order: each onResume fetches the payment ways for orderNum and systemId
 * and rebuilds one selectable row per way, and the submit button dispatches on the chosen payType
 * to a balance, WeChat, "ywt" or "abc" flow. Balance payment first checks that a mobile is bound
 * and a payment password is set, then uses fingerprint or a password popup. The balance result
 * handlers post EventBus events, and the FlagEvent they post comes back to onPayCallBack, which
 * routes by payWays.to_type and closes the screen. The payWays, payType and orderNum fields are
 * shared between these steps, and the balance branch of submit reads payWays, so it needs a loaded
 * list. The activity registers on EventBus in onCreate and unregisters in finish() or onDestroy().
 */
package com.solvovio.client.module.pay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.AbcOrderBean;
import com.solvovio.client.bean.BalanceBean;
import com.solvovio.client.bean.BalancePayBean;
import com.solvovio.client.bean.PayResult;
import com.solvovio.client.bean.PayWaysBean;
import com.solvovio.client.bean.PayWeChatBean;
import com.solvovio.client.bean.YWTOrderBean;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.event.FlagEvent;
import com.solvovio.client.module.college_v2.CollegeActivity;
import com.solvovio.client.module.common.WebActivity;
import com.solvovio.client.module.mine.account.AccountNewActivity;
import com.solvovio.client.module.mine.order.OrderDetailClassActivity;
import com.solvovio.client.module.settings.BindMobileActivity;
import com.solvovio.client.module.settings.InputCodeActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.ClassAPIService;
import com.solvovio.client.network.apiv2.CommonAPIService;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.utils.biometric.BiometricPromptManager;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.SpUtils;
import com.solvovio.client.view.pop.PopInputPass;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity_Ambassador extends BaseActivity {

    TextView tvPrice;
    LinearLayout ll_pay;
    Button btn_submit;

    /**
     * Empty until a row is tapped or a "balance" row is shown; an empty or unlisted value makes
     * submit show the pay_03 toast.
     */
    String payType = "";// 支付方式
    /**
     * Starts as the intent extra and is replaced by the server's order_num on each pay-ways load,
     * so later order and payment calls use the server's value.
     */
    private String orderNum; //订单编号
    /**
     * Taken from the pay-ways response; it is passed to the password popup.
     */
    String mobileText;

    /**
     * Kept so the balance result handlers can dismiss it; it stays null until the password path is
     * first taken, hence their null checks.
     */
    PopInputPass passwordPopup;
    private BiometricPromptManager fingerHelper;

    // -1 routes orders through the class API
    private int systemId = 0;
    /**
     * Last pay-ways response, null until the first load completes; the balance branch of onClick
     * and finishAfterPay read it.
     */
    PayWaysBean payWays;

    /**
     * The keys "order_num" and "system_id" must match the ones read in onCreate.
     */
    public static Intent newIntent(Context mContext,String order_num,int system_id ){
        Intent intent = new Intent(mContext, PayActivity_Ambassador.class);
        intent.putExtra("order_num",order_num);
        intent.putExtra("system_id",system_id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setTitle(getString(R.string.pay_01));
        orderNum = getIntent().getStringExtra("order_num");
        // A missing extra keeps the default of 0.
        systemId = getIntent().getIntExtra("system_id",systemId);
        // Registered here and unregistered in finish(), or in onDestroy() when the activity is
        // destroyed without finish().
        EventBus.getDefault().register(this);
        fingerHelper = BiometricPromptManager.create(this);
    }

    /**
     * Called from every onResume, so returning from a bank app, WeChat or a settings screen
     * refetches the ways along with the is_bind_mobile and have_payment_password flags that the
     * balance checks read.
     */
    private void loadPayWays() {
        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).getPayWays(systemId,orderNum))
                .subscribe3(this::showPayWays);
    }

    /**
     * Rebuilds the row list from scratch; removeAllViews keeps repeated loads from stacking
     * duplicate rows.
     */
    private void showPayWays(PayWaysBean bean) throws Exception{
        ll_pay.removeAllViews();
        payWays = bean;
        tvPrice.setText(payWays.price_text);
        orderNum = payWays.order_num;
        mobileText = payWays.mobile_text;
        List<PayWaysBean.PayWays> pays = payWays.pay_ways;
        // Example: for ways [balance, weixin, ywt], three rows are added, balance starts selected,
        // and only the third row (i == 2 == size - 1) hides its divider.
        for(int i = 0;i<pays.size(); i++){
            PayWaysBean.PayWays pw = pays.get(i);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pay_way, null);
            RelativeLayout rlPayWay = (RelativeLayout) inflate.findViewById(R.id.rl_pay_way);
            ImageView ivPayImg = (ImageView) inflate.findViewById(R.id.iv_pay_img);
            ImageView ivPayChoose = (ImageView) inflate.findViewById(R.id.iv_pay_choose);
            TextView tvPayText = (TextView) inflate.findViewById(R.id.tv_pay_text);
            TextView tvPayTip1 = (TextView) inflate.findViewById(R.id.tv_pay_tip1);
            TextView tvPayTip2 = (TextView) inflate.findViewById(R.id.tv_pay_tip2);
            View viewSplit = inflate.findViewById(R.id.view_split);

            // A type not listed here still gets a clickable row, but with no icon or title;
            // choosing it sets payType to that type, and submit answers it with the pay_03 toast.
            switch (pw.type){
                case "balance":
                    ivPayImg.setImageResource(R.mipmap.icon_account_pay);
                    tvPayText.setText(R.string.pay_05);
                    tvPayTip1.setText(pw.tip1);
                    tvPayTip2.setText(pw.tip2);
                    // This runs on every load, so a resume resets the choice to balance whenever
                    // the list offers it; if no balance row is listed, payType keeps its earlier
                    // value and no new row is marked.
                    payType = pw.type;// 默认选中余额支付
                    ivPayChoose.setSelected(true);
                    break;
                case "weixin":
                    ivPayImg.setImageResource(R.mipmap.icon_wechat_pay);
                    tvPayText.setText(R.string.pay_06);
                    tvPayTip1.setText(pw.tip1);
                    tvPayTip2.setText(pw.tip2);
                    break;
                case "ywt":
                    ivPayImg.setImageResource(R.mipmap.icon_ywt_pay);
                    tvPayText.setText("一网通银行卡支付");
                    tvPayTip1.setText(pw.tip1);
                    tvPayTip2.setText(pw.tip2);
                    break;
                case "abc":
                    ivPayImg.setImageResource(R.mipmap.icon_abc_pay);
                    tvPayText.setText("农行掌上银行支付");
                    tvPayTip1.setText(pw.tip1);
                    tvPayTip2.setText(pw.tip2);
                    break;
                default:
                    break;
            }

            // Each lambda captures its own row's check image and PayWays entry.
            rlPayWay.setOnClickListener(v -> selectPayWay(ivPayChoose,pw,v));
            if(i == pays.size()-1){
                viewSplit.setVisibility(View.GONE);
            }
            ll_pay.addView(inflate);
        }
        // Submit is made clickable once the list has been built.
        btn_submit.setClickable(true);

    }

    /**
     * Clears the check mark on every row and then marks the tapped one, so exactly one row shows
     * as selected; it also replaces the price text with the chosen way's price_text.
     */
    private void selectPayWay(ImageView ivPayChoose,PayWaysBean.PayWays pw,View v) {
        for (int i = 0; i < ll_pay.getChildCount(); i++) {
            View child = ll_pay.getChildAt(i);
            if (child != null) {
                ImageView childImageView = child.findViewById(R.id.iv_pay_choose);
                childImageView.setSelected(false);
            }
        }

        ivPayChoose.setSelected(true);
        payType = pw.type;
        tvPrice.setText(pw.price_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPayWays();
        // After an "abc" payment hands off to the bank app or web page, coming back to this screen
        // queries the status of that order.
        if (!TextUtils.isEmpty(payType) && !TextUtils.isEmpty(orderNum) && "abc".equals(payType)) {
            new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).detailOrderStatus(payType, orderNum)).subscribe3(this::finishOnAbcPaid);
        }

    }
    /**
     * Any successful status response closes the screen; the bean's contents are not read.
     */
    private void finishOnAbcPaid(AbcOrderBean orderBean) throws Exception{
        finish();
    }



    /**
     * Bound to btn_submit by PayActivity_Ambassador_ViewBinding; taps that doubleClick() flags as
     * repeats are dropped before the dispatch on payType.
     */
    public void onClick(View v) {
        if (doubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_submit:
                switch (payType) {
                    case "weixin":
                        if(systemId == -1){
                            new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).getWeChatOrders(orderNum))
                                    .subscribe2(this::launchWeChatPay,this::onWeChatPayError);
                        }else {
                            new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).addWeixinAppOrder(orderNum,systemId))
                                    .subscribe2(this::sendWeChatPayRequest,this::onAddWeixinOrderError);
                        }
                        break;
                    case "balance":
                        // Both checks read flags from the last pay-ways load; after the user binds
                        // a mobile or sets a password, the reload in onResume refreshes them.
                        if (payWays.is_bind_mobile != 1) {
                            AppUiUtils.showCancelConfirmDialog(mContext, "余额支付请先绑定手机号", this::openBindMobile);
                            return;
                        }

                        if (payWays.have_payment_password != 1) {
                            // The handler of the first button does nothing.
                            AppUiUtils.showCallDialog(mContext, "您还没有设置支付密码", "切换其他方式", PayActivity_Ambassador::ignoreClick, "去设置", this::openInputCode,false);
                            return;
                        }

                        // 指纹
                        if (fingerHelper.canAuthenticate()) {
                            // Fingerprint is tried only when the device can authenticate and the
                            // stored "finger"/"open_status" value is 1; otherwise, including when
                            // the stored value is the default 0, the password popup is used.
                            int openType = SpUtils.getInt("finger", "open_status",0);
                            if (openType == 1) {
                                fingerHelper.authenticate(new BiometricPromptManager.AuthListener() {
                                    @Override
                                    public void onSuccess() {
                                        // Fingerprint success sends an empty password with the
                                        // "zhiwen" flag; the password path sends the typed input
                                        // with an empty flag.
                                        requestBalancePay("", "zhiwen");
                                    }

                                    // Errors and failed matches leave the screen as it is; no
                                    // password popup is opened.
                                    @Override
                                    public void onError(int code, String reason) {
                                    }

                                    @Override
                                    public void onFailure() {
                                    }
                                });
                                // Returning here skips the password popup.
                                return;
                            }
                        }

                        // 密码
                        passwordPopup = new PopInputPass(mContext, mobileText, s -> payWithPassword(s));
                        passwordPopup.showFullScreen();

                        break;
                    case "ywt":
                        // The install flag is sent to the server with the order; onYwtOrderResult
                        // checks installation again to choose between the app and the web page.
                        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).addYwtOrder(isCmbInstalled() ? 1 : 0, orderNum,systemId)).subscribe3(this::onYwtOrderResult);
                        break;
                    case "abc": {
                        // Read once and passed into the callback, so the order request and the
                        // launch choice use the same value even if the app is installed or removed
                        // in between.
                        boolean installAbcApp = com.bank.abc.AbcPayHelper.isAbcAppInstalled(mContext);
                        new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).addAbcOrder(installAbcApp ? 1 : 0,orderNum,1)).subscribe3((s) -> onAbcOrderResult(installAbcApp, s));
                        break;
                    }
                    default:
                        Toast.makeText(mContext, getString(R.string.pay_03), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void openBindMobile(View v) {
        startActivity(BindMobileActivity.getStartIntentWithType(mContext,BindMobileActivity.TYPE_BIND_MOBILE));
    }

    private void openInputCode(View v) {
        startActivity(InputCodeActivity.createIntent(mContext,payWays.mobile_text,InputCodeActivity.TYPE_VERIFY_IDENTITY_PAY));
    }

    private void payWithPassword(String input) {
        requestBalancePay(input, "");
    }

    private void onAddWeixinOrderError(Throwable ignored) throws Exception{
        Toast.makeText(mContext, getString(R.string.fail_pay), Toast.LENGTH_SHORT).show();
        // Reports a failed result as PayResult "0" on CODE_PAY_RESULT; the class-API error handler
        // posts nothing.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("0"))));
        hideLoadingDialog();
    }

    /**
     * Copies the server's prepay fields unchanged into a PayReq and hands it to the WeChat app via
     * sendReq; the fields must stay as received because sign was computed over them.
     */
    private void sendWeChatPayRequest(PayWeChatBean bean) throws Exception{
        hideLoadingDialog();
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.packageValue = bean.getPackageX();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();
        api.sendReq(request);
    }

    private void onWeChatPayError(Throwable throwable) throws Exception{
        Toast.makeText(mContext, getString(R.string.fail_pay), Toast.LENGTH_SHORT).show();
        hideLoadingDialog();
    }

    /**
     * Used by the class-API path and builds the same request as sendWeChatPayRequest.
     */
    private void launchWeChatPay(PayWeChatBean bean)throws Exception{
        hideLoadingDialog();
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.packageValue = bean.getPackageX();
        request.partnerId = bean.getPartnerid();
        request.prepayId = bean.getPrepayid();
        request.nonceStr = bean.getNoncestr();
        request.timeStamp = bean.getTimestamp();
        request.sign = bean.getSign();
        api.sendReq(request);
    }

    /**
     * With the bank app installed, AbcPayHelper launches it with this app's package, the
     * MainActivity to return to and the order's token_id; otherwise payment_url opens in
     * WebActivity. The order status is then checked in onResume.
     */
    private void onAbcOrderResult(boolean installAbcApp, AbcOrderBean abcOrderBean)throws Exception {
        if (installAbcApp) {
            String token_id = abcOrderBean.token_id;
            com.bank.abc.AbcPayHelper.startAbcPay(mContext, "com.solvovio.client", "com.solvovio.client.module.MainActivity", "pay", token_id);
        } else {
            startActivity(WebActivity.newIntent(mContext, abcOrderBean.payment_url, "农行支付"));
        }
    }

    /**
     * If the app is installed, ywt_data_json goes to openCmbApp; otherwise ywt_pay_html opens in
     * WebActivity.
     */
    private void onYwtOrderResult(YWTOrderBean bean) throws Exception {
        if (isCmbInstalled()) {
            try {
                openCmbApp(bean.ywt_data_json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            startActivity(WebActivity.newIntent(mContext, bean.ywt_pay_html, getString(R.string.pay_17)));
        }
    }

    /**
     * Both services receive the same password and flag; systemId decides which service is called
     * and which pair of result handlers runs.
     */
    private void requestBalancePay(String input, String zhiwen) {
        if(systemId == -1){
            new ResponseObservable<>(ApiClient.createApi(ClassAPIService.class).balancePayment(orderNum,input,zhiwen))
                    .subscribe2(this::onBalancePayResult,this::onBalancePayError);
        }else {
            new ResponseObservable<>(ApiClient.createApi(CommonAPIService.class).balancePay(orderNum,systemId, input, zhiwen))
                    .subscribe2(this::onBalancePayed, this::onBalancePayFailure);
        }
    }

    private void onBalancePayResult(BalanceBean balanceBean) throws Exception {
        // 1：成功，2：余额不足，3：密码错误
        switch (balanceBean.sub_status) {
            case 1:
                hideLoadingDialog();
                startActivity(PayResultActivity.newIntent(mContext, getString(R.string.success_pay)));
                // Posted after PayResultActivity is started; with EventBus's default posting mode,
                // onPayCallBack runs during this call, routes by to_type and finishes this
                // activity, while the two MessageEvents still reach other subscribers.
                EventBus.getDefault().post(new FlagEvent(true));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED,true));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("1"))));
                break;
            case 2:
                // The popup is closed before the top-up dialog; for status 3 it stays open so the
                // user can retype, and any other status does nothing.
                if (passwordPopup != null) passwordPopup.dismiss();
                AppUiUtils.showCallDialog(mContext, "当前余额不足", "取消", null, "去充值", this::openAccountFromBalance,false);
                break;
            case 3:
                showToast("支付密码错误");
                break;
        }
    }

    private void openAccountFromBalance(View view) {
        startActivity(new Intent(mContext, AccountNewActivity.class));
    }

    /**
     * On a network or server error the message is shown, PayResult "0" is reported on
     * CODE_PAY_RESULT and the popup is closed.
     */
    private void onBalancePayError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("0"))));
        if (passwordPopup != null) passwordPopup.dismiss();
    }

    /**
     * Same status handling as onBalancePayResult, for the CommonAPIService response type.
     */
    private void onBalancePayed(BalancePayBean balancePayBean) throws Exception {
        // 1：成功，2：余额不足，3：密码错误
        switch (balancePayBean.sub_status) {
            case 1:
                hideLoadingDialog();
                startActivity(PayResultActivity.newIntent(mContext, getString(R.string.success_pay)));
                EventBus.getDefault().post(new FlagEvent(true));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED,true));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("1"))));
                break;
            case 2:
                if (passwordPopup != null) passwordPopup.dismiss();
                AppUiUtils.showCallDialog(mContext, "当前余额不足", "取消", null, "去充值", this::openAccountFromPay,false);
                break;
            case 3:
                showToast("支付密码错误");
                break;
        }
    }

    private void openAccountFromPay(View view) {
        startActivity(new Intent(mContext, AccountNewActivity.class));
    }

    private void onBalancePayFailure(Throwable throwable) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(throwable);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("0"))));
        if (passwordPopup != null) passwordPopup.dismiss();
    }

    /**
     * Example: to_type 1 opens the order detail for payWays.order_num, 2 opens CollegeActivity,
     * and 0 or any other value only closes the screen; it needs payWays from a completed load.
     */
    private void finishAfterPay() {
        switch (payWays.to_type) {
            case 0:
                break;
            case 1:
                startActivity(OrderDetailClassActivity.createIntent(mContext, payWays.order_num));
                break;
            case 2:
                mContext.startActivity(new Intent(mContext, CollegeActivity.class));
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * Runs for any FlagEvent posted while this activity is registered, including ones from other
     * screens, and ignores the event's value.
     */
    @Subscribe
    public void onPayCallBack(FlagEvent event) {
        finishAfterPay();
    }

    private static void ignoreClick(View v) {
    }

    @Override
    public void finish() {
        // Unregistering after super.finish() stops further events from reaching this instance once
        // it starts closing.
        super.finish();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Skipped when finish() has already unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is absent, which leaves
     * pkgInfo null and returns false.
     */
    private boolean isCmbInstalled() {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return !(pkgInfo == null);
    }

    /**
     * Appends data_json as it is to a fixed deep link and opens it with ACTION_VIEW. On success
     * this screen closes; if startActivity throws, for example because no app handles the link,
     * the error is printed and the screen stays open.
     */
    private void openCmbApp(String data_json) throws UnsupportedEncodingException {
        String url = "";
        try {
            url = "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200007&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here&charset=utf-8&" +
                    "jsonRequestData=" + data_json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction("android.intent.action.VIEW");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed() closes the screen, so subscribers learn of the back
        // press first.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_BACK_PRESSED, true));
        super.onBackPressed();
    }
}
