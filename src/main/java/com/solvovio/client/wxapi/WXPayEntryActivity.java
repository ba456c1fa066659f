/*
 * Receives responses from the IWXAPI SDK and shows the payment outcome. onCreate and onNewIntent
 * both pass the incoming intent to api.handleIntent, with this activity as the handler for onResp.
 * For type 5 responses, errCode 0 and -1 show a toast, set the result text and post three EventBus
 * events; -2 only sets the cancel text. Each response is logged.
 */
package com.solvovio.client.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.socks.library.KLog;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.PayResult;
import com.solvovio.client.event.FlagEvent;
import com.solvovio.client.event.MessageEvent;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {//微信回调界面
    private IWXAPI api;
    /**
     * Assigned by WXPayEntryActivity_ViewBinding, not in this class; onResp writes to it.
     */
    TextView tvPayResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        setTitle(getString(R.string.pay_result));
        setToolbarWhite();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: pay response type
        if (resp.getType() == 5) {
            if (resp.errCode == 0) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                tvPayResult.setText(getString(R.string.success_pay));
                // FlagEvent and CODE_PAY_FINISHED carry true here and false on the -1 path.
                EventBus.getDefault().post(new FlagEvent(true));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED, true));
                // Both the success and failure paths post CODE_PAY_RESULT with true. The PayResult
                // string, "1" or "0", carries the outcome.
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("1"))));
            } else if (resp.errCode == -1) {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                tvPayResult.setText(getString(R.string.fail_pay));
                EventBus.getDefault().post(new FlagEvent(false));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_FINISHED, false));
                EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_PAY_RESULT, true, new Gson().toJson(new PayResult("0"))));
            } else if (resp.errCode == -2) {
                // Cancel only changes the text and posts no toast and no events.
                tvPayResult.setText(getString(R.string.pay_cancel));
            }
        }
        // Logged for every response, including types other than 5 and error codes not handled
        // above.
        KLog.d("onPayFinish, errCode = " + resp.errCode);
    }


    /**
     * This class does not register it; WXPayEntryActivity_ViewBinding attaches it to bt_return.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_return:
                finish();
                break;
        }
    }
}
