/*
 * Runs the payment screen for one order. Each onResume fetches the pay ways for the order number
 * and system id taken from the intent, and showPayWays rebuilds one row per way, preselecting
 * balance when it is offered. The submit button branches on the chosen payType. Balance payment
 * first checks the bound-mobile and payment-password flags, then authenticates by fingerprint when
 * enabled or by a password popup, and both end in submitBalancePayment. The weixin, abc and ywt
 * ways each create a server order and hand off to another app or a web page. Outcomes are posted
 * over EventBus, and a FlagEvent posted after a successful balance payment comes back to
 * onPayCallBack, which moves on according to payWays.to_type and closes the screen.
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
import com.solvovio.client.event.FlagEvent;
import com.solvovio.client.event.MessageEvent;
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

public class PayActivityNew extends BaseActivity{

    TextView tvPrice;
    LinearLayout ll_pay;
    Button btn_submit;
    /**
     * Starts from the intent extra and is then replaced by the order_num in each pay-ways
     * response, so every later request uses the server's value.
     */
    private String orderNum;
    /**
     * Defaults to 0 when the intent carries no extra. A value of -1 sends weixin and balance
     * requests to ClassAPIService instead of CommonAPIService.
     */
    private int systemId = 0;
    /**
     * Stays empty until a row is tapped or balance is preselected. While it matches none of the
     * four types, submit only shows the default toast.
     */
    String payType = "";
    /**
     * Null until the first pay-ways response arrives. The balance branch of onClick, openInputCode
     * and jumpAfterPay all read it.
     */
    PayWaysBean payWays;
    /**
     * Set only when the password popup opens, and stays null on the fingerprint path, so the
     * result and error handlers check it before dismissing.
     */
    PopInputPass passwordPopup;

    private BiometricPromptManager fingerprintHelper;
    String mobileText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setTitle(getString(R.string.pay_01));
        orderNum = getIntent().getStringExtra("order_num");
        systemId = getIntent().getIntExtra("system_id",systemId);
        // Registration here is paired with the unregister in finish() or onDestroy(), so the
        // FlagEvent posted on a successful payment reaches onPayCallBack while the screen is open.
        EventBus.getDefault().register(this);

        //获取指纹支付助手
        fingerprintHelper= BiometricPromptManager.create(this);
    }

    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static Intent newIntent(Context context, String orderNum, int systemId) {
        Intent intent = new Intent(context, PayActivityNew.class);
        intent.putExtra("order_num", orderNum);
        intent.putExtra("system_id",systemId);
        return intent;
    }

    /**
     * Called from every onResume, so coming back from binding a mobile or setting a password
     * refetches the flags that onClick checks.
     */
    private void loadPayWays() {
        new ResponseObservable<PayWaysBean>(ApiClient.createApi(CommonAPIService.class).getPayWays(systemId,orderNum))
                .subscribe3(this::showPayWays);
    }

    private void showPayWays(PayWaysBean payWaysBean) throws Exception {
        // Clearing first keeps rows from piling up, because this runs again on each resume.
        ll_pay.removeAllViews();

        payWays = payWaysBean;
        tvPrice.setText(payWaysBean.price_text);
        // Overwrites the order number taken from the intent with the server's value.
        orderNum = payWaysBean.order_num;
        mobileText = payWaysBean.mobile_text;

        List<PayWaysBean.PayWays> pay_ways = payWaysBean.pay_ways;
        for (int i = 0; i < pay_ways.size(); i++) {

            PayWaysBean.PayWays ways = pay_ways.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_way,null);
            RelativeLayout rlPayWay = (RelativeLayout)view.findViewById(R.id.rl_pay_way);
            ImageView ivPayImg = (ImageView)view.findViewById(R.id.iv_pay_img);
            ImageView ivPayChoose = (ImageView) view.findViewById(R.id.iv_pay_choose);
            TextView tvPayText = (TextView) view.findViewById(R.id.tv_pay_text);
            TextView tvPayTip1 = (TextView) view.findViewById(R.id.tv_pay_tip1);
            TextView tvPayTip2 = (TextView) view.findViewById(R.id.tv_pay_tip2);
            View viewSplit = view.findViewById(R.id.view_split);

            // A type outside these four keeps the layout's default image and text but can still be
            // tapped and selected.
            switch(ways.type){
                case "balance":
                    ivPayImg.setImageResource(R.mipmap.icon_account_pay);
                    tvPayText.setText(R.string.pay_05);
                    tvPayTip1.setText(ways.tip1);
                    tvPayTip2.setText(ways.tip2);
                    // Balance is the only way selected by default. Because this assignment runs on
                    // each rebuild, a resume resets the choice to balance whenever balance is
                    // offered.
                    payType = ways.type;
                    ivPayChoose.setSelected(true);
                    break;
                case "weixin":
                    ivPayImg.setImageResource(R.mipmap.icon_wechat_pay);
                    tvPayText.setText(R.string.pay_06);
                    tvPayTip1.setText(ways.tip1);
                    tvPayTip2.setText(ways.tip2);
                    break;
                case "abc":
                    ivPayImg.setImageResource(R.mipmap.icon_abc_pay);
                    tvPayText.setText("农行掌上银行支付");
                    tvPayTip1.setText(ways.tip1);
                    tvPayTip2.setText(ways.tip2);
                    break;
                case "ywt":
                    ivPayImg.setImageResource(R.mipmap.icon_ywt_pay);
                    tvPayText.setText("一网通银行卡支付");
                    tvPayTip1.setText(ways.tip1);
                    tvPayTip2.setText(ways.tip2);
                    break;
            }

            rlPayWay.setOnClickListener((v)->{
                selectPayWay(ivPayChoose,ways,v);
            });
            // Only the last row hides its divider. With three ways, the row at i == 2 hides it.
            if (i == pay_ways.size() - 1){
                viewSplit.setVisibility(View.GONE);
            }
            ll_pay.addView(view);
        }
        btn_submit.setClickable(true);
    }

    /**
     * Clears the check mark on every row in ll_pay, then marks the tapped row, stores its type and
     * switches the shown price to that way's price_text.
     */
    private void selectPayWay(ImageView ivPayChoose, PayWaysBean.PayWays ways,View view) {

            for (int i = 0; i < ll_pay.getChildCount(); i++) {
                View childAt = ll_pay.getChildAt(i);
                if (childAt != null) {
                    childAt.findViewById(R.id.iv_pay_choose).setSelected(false);
                }
            }
            ivPayChoose.setSelected(true);
            payType = ways.type;
            tvPrice.setText(ways.price_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPayWays();
        // Only the abc way is rechecked on resume. The check uses the payType held before the new
        // pay-ways response arrives, and any status response closes the screen through
        // onAbcOrderStatus.
        if (!TextUtils.isEmpty(payType) && !TextUtils.isEmpty(orderNum) && "abc".equals(payType)) {
            new ResponseObservable<AbcOrderBean>(ApiClient.createApi(CommonAPIService.class).detailOrderStatus(payType, orderNum))
                    .subscribe3(this::onAbcOrderStatus);
        }
    }

    /**
     * Finishes whatever the bean contains.
     */
    private void onAbcOrderStatus(AbcOrderBean bean) throws Exception {
        finish();
    }

    public void onClick(View v) {
        // Repeated taps caught by doubleClick are dropped before any order request is made.
        if (doubleClick())
            return;
        int i = v.getId();
        if (i == R.id.btn_submit) {
            switch(payType){
                case "balance":

                    // Both is_bind_mobile and have_payment_password must equal 1. Any other value,
                    // including 0, shows a dialog and stops without paying.
                    if (payWays.is_bind_mobile!=1){
                        AppUiUtils.showCancelConfirmDialog(mContext, "余额支付请先绑定手机号",this::openBindMobile);
                        return;
                    }

                    if (payWays.have_payment_password != 1){
                        AppUiUtils.showCallDialog(mContext, "您还没有设置支付密码",
                                "切换其他方式", PayActivityNew::ignoreClick, "去设置",
                                this::openInputCode, false);
                        return;
                    }

                    // Fingerprint is used only when the device can authenticate and the stored
                    // open_status is 1 (default 0). Otherwise the password popup opens. Once the
                    // fingerprint prompt starts, the method returns, so the popup is not shown.
                    if (fingerprintHelper.canAuthenticate()){
                        int i2 = SpUtils.getInt("finger", "open_status", 0);
                        if(i2==1){
                            fingerprintHelper.authenticate( new BiometricPromptManager.AuthListener() {
                                @Override
                                public void onSuccess() {

                                    // Sends an empty password with "zhiwen" as the third argument.
                                    // The password path sends the entered password with an empty
                                    // third argument instead.
                                    submitBalancePayment("", "zhiwen");
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {

                                }

                                @Override
                                public void onFailure() {

                                }
                            });
                            return;
                        }
                    }

                    // The popup hands the entered password to payWithPassword.
                    passwordPopup = new PopInputPass(mContext, mobileText, this::payWithPassword);
                    passwordPopup.showFullScreen();

                    break;
                case "weixin":
                    // systemId -1 marks class orders
                    if (systemId == -1){
                        new ResponseObservable<PayWeChatBean>(ApiClient.createApi(ClassAPIService.class).getWeChatOrders(orderNum))
                                .subscribe2(this::launchWeChatPayFromBean,this::onWeChatOrderError);
                    }else{
                        new ResponseObservable<PayWeChatBean>(ApiClient.createApi(CommonAPIService.class).addWeixinAppOrder(orderNum,systemId))
                                .subscribe2(this::launchWeChatPay,this::onWeChatOrderFailed);
                    }

                    break;
                case "abc":
                    // Whether the abc app is installed is read once and sent as 1 or 0. The same
                    // flag is then passed to onAbcOrder, so the request and the later app-or-web
                    // choice agree.
                    boolean flag = com.bank.abc.AbcPayHelper.isAbcAppInstalled(mContext);
                    new ResponseObservable<AbcOrderBean>(ApiClient.createApi(CommonAPIService.class).addAbcOrder(flag?1:0,orderNum,1))
                            .subscribe3(bean ->this.onAbcOrder(flag, bean));
                    break;

                case "ywt":

                    // Installation of the "cmb.pb" package is sent as 1 or 0 here and checked
                    // again in onYwtOrder when the response arrives.
                    new ResponseObservable<YWTOrderBean>(ApiClient.createApi(CommonAPIService.class).addYwtOrder(isCmbInstalled()?1:0,orderNum,systemId))
                            .subscribe3(this::onYwtOrder);
                    break;
                default:
                    // Reached when payType is still empty or holds an unknown type.
                    Toast.makeText(mContext, getString(R.string.pay_03), Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

    private void openBindMobile(View v) {
        startActivity(BindMobileActivity.getStartIntentWithType(mContext,BindMobileActivity.TYPE_BIND_MOBILE));
    }

    private void openInputCode(View v) {
        // Reads payWays, so it relies on the pay-ways response having arrived.
        startActivity(InputCodeActivity.createIntent(mContext,payWays.mobile_text,InputCodeActivity.TYPE_VERIFY_IDENTITY_PAY));
    }

    private void payWithPassword(String password) {
        submitBalancePayment(password, "");
    }

    private void launchWeChatPayFromBean(PayWeChatBean bean) throws Exception {
        hideLoadingDialog();
        // A new IWXAPI is created and registered on each call, and sendReq gets the prepay fields
        // exactly as the server returned them.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext,null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.packageValue = bean.getPackageX();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }

    private void onWeChatOrderError(Throwable error) throws Exception {
        Toast.makeText(mContext, getString(R.string.fail_pay), Toast.LENGTH_SHORT).show();
        hideLoadingDialog();
    }

    private void launchWeChatPay(PayWeChatBean bean) throws Exception {
        hideLoadingDialog();
        IWXAPI api = WXAPIFactory.createWXAPI(mContext,null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.packageValue = bean.getPackageX();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        api.sendReq(req);
    }

    /**
     * Unlike the class-order error path, this one also posts a failed PayResult ("0") with
     * CODE_PAY_RESULT.
     */
    private void onWeChatOrderFailed(Throwable error) throws Exception {
        Toast.makeText(mContext, getString(R.string.fail_pay), Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("0"))));
        hideLoadingDialog();
    }

    private void onYwtOrder(YWTOrderBean bean) throws Exception {
        // Re-checks installation. If the package is present, the server's JSON goes into a deep
        // link; otherwise ywt_pay_html opens in WebActivity.
        if(isCmbInstalled()){
            try {
                launchCmbPay(bean.ywt_data_json);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else{
            startActivity(WebActivity.newIntent(mContext,bean.ywt_pay_html,getString(R.string.pay_17)));
        }
    }

    private void onAbcOrder(boolean isInstalled, AbcOrderBean bean) throws Exception {
        if (isInstalled){

            String token_id = bean.token_id;
            // Passes this app's package and main activity name along with the server's token_id.
            com.bank.abc.AbcPayHelper.startAbcPay(mContext,"com.solvovio.client", "com.solvovio.client.module.MainActivity","pay",token_id);

        }else{
            startActivity(WebActivity.newIntent(mContext,bean.payment_url,"农行支付"));
        }


    }

    /**
     * The password and fingerprint paths both end here. A systemId of -1 uses the class endpoint
     * and BalanceBean; any other id uses the common endpoint and BalancePayBean. Each has its own
     * result and error handlers.
     */
    private void submitBalancePayment(String password, String restult) {
        if (systemId == -1){
            new ResponseObservable<BalanceBean>(ApiClient.createApi(ClassAPIService.class).balancePayment(orderNum, password,restult))
                    .subscribe2(bean -> onBalancePayResult(bean), this::onBalancePayError);
        }else{
            new ResponseObservable<BalancePayBean>(ApiClient.createApi(CommonAPIService.class).balancePay(orderNum,systemId, password,restult))
                    .subscribe2(bean -> onBalancePayResultV2(bean), this::onBalancePayFailed);
        }
    }

    // sub_status: 1 paid, 2 balance not enough, 3 wrong password
    private void onBalancePayResult(BalanceBean bean) throws Exception {

        // Status 1 posts FlagEvent before the finished and result events, and this screen receives
        // FlagEvent in onPayCallBack. A status other than 1, 2 or 3 is ignored.
        switch (bean.sub_status) {
            case 1:
                hideLoadingDialog();
                Toast.makeText(PayActivityNew.this, getString(R.string.success_pay), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new FlagEvent(true));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED,true));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("1"))));
                break;
            case 2:
                // The popup is closed before the top-up dialog appears.
                if (passwordPopup != null) {
                    passwordPopup.dismiss();
                }
                AppUiUtils.showCallDialog(mContext, "当前余额不足", "取消", null,
                        "去充值", this::openAccountPageFromBalance, false);
                break;
            case 3:
                // Unlike status 2, this leaves the popup open.
                showToast("支付密码错误");
                break;
        }
    }


    private void openAccountPageFromBalance(View view) {
        startActivity(new Intent(mContext, AccountNewActivity.class));
    }

    /**
     * A request failure posts PayResult "0" and closes the popup if one is open.
     */
    private void onBalancePayError(Throwable error) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(error);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("0"))));

        if (passwordPopup != null) {
            passwordPopup.dismiss();
        }
    }
    private void onBalancePayResultV2(BalancePayBean bean) throws Exception {

        // Handles the common endpoint's BalancePayBean with the same status codes as
        // onBalancePayResult.
        switch (bean.sub_status) {
            case 1:
                hideLoadingDialog();
                Toast.makeText(PayActivityNew.this, getString(R.string.success_pay), Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new FlagEvent(true));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED,true));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("1"))));
                break;
            case 2:
                if (passwordPopup != null) {
                    passwordPopup.dismiss();
                }
                AppUiUtils.showCallDialog(mContext, "当前余额不足", "取消", null,
                        "去充值", this::openAccountPageFromBalancePay, false);
                break;
            case 3:
                showToast("支付密码错误");
                break;
        }
    }

    private void openAccountPageFromBalancePay(View view) {
        startActivity(new Intent(mContext, AccountNewActivity.class));
    }

    /**
     * Error counterpart for the common endpoint. It posts the same failed PayResult as
     * onBalancePayError.
     */
    private void onBalancePayFailed(Throwable error) throws Exception {
        hideLoadingDialog();
        ResponseObservable.showError(error);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("0"))));
        if (passwordPopup != null) {
            passwordPopup.dismiss();
        }
    }

    /**
     * A to_type of 1 opens the order detail for payWays.order_num, and 2 opens CollegeActivity.
     * Any other value only finishes.
     */
    private void jumpAfterPay() {
        switch(payWays.to_type){
            case 1:
                startActivity(OrderDetailClassActivity.createIntent(mContext,payWays.order_num));
                break;
            case 2:
                mContext.startActivity(new Intent(mContext, CollegeActivity.class));
                break;
        }
        finish();
    }

    @Subscribe
    public void onPayCallBack(FlagEvent flagEvent) {
        // Runs when a FlagEvent is posted, which happens in this class after a successful balance
        // payment.
        jumpAfterPay();
    }

    @Override
    public void finish() {
        super.finish();
        // Unregisters as soon as the screen finishes, so later FlagEvents no longer reach it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The isRegistered check skips a second unregister when finish has already run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * A NameNotFoundException leaves packageInfo null, so false means the "cmb.pb" package is not
     * installed.
     */
    private boolean isCmbInstalled() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo("cmb.pb", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return packageInfo != null;
    }
    private void launchCmbPay(String jsonRequestData) throws UnsupportedEncodingException {
        String appId = "200007";
        String serverId = "CMBEUserPay";
        String message="";

        try {
            // The server's JSON is appended as the last query value after the fixed app and server
            // ids.
            message="cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid="+appId+"&serverid="+serverId+"&requesttype=post&cmb_app_trans_parms_start=here&charset=utf-8&jsonRequestData="+jsonRequestData;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(message));
            intent.setAction(Intent.ACTION_VIEW) ;
            startActivity(intent);
            // The screen closes right after the deep link is launched.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Posts CODE_PAY_BACK_PRESSED before the default back handling closes the screen.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_BACK_PRESSED, true));
        super.onBackPressed();
    }

    /**
     * No-op listener passed as the dialog's first button action.
     */
    private static void ignoreClick(View i) {
    }
}
