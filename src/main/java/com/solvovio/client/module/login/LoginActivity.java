/*
 * Signs a user in by phone and password, by SMS code (handing off to MessageCodeActivity) or by
 * third-party OAuth, then stores the session and closes. onClick switches between the social and
 * phone panels, validates input and starts the chosen flow. Text watchers group phone digits as
 * 3-4-4 and store a Boolean validity flag in each field's tag, which the login button and the
 * keyboard Done action read. Password and OAuth logins both end in onLoginSuccess, which saves the
 * token and user, logs into the chat client, binds the push alias, redeems any pending exchange
 * code through an order-then-exchange chain, posts login events and finishes. The activity is
 * registered on the default EventBus from onCreate to onDestroy, so it can log in right after
 * registration or close when login is reported elsewhere.
 */
package com.solvovio.client.module.login;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.solvovio.client.App;
import com.solvovio.client.base.BaseActivity;
import com.solvovio.client.bean.CommitOrdersBean;
import com.solvovio.client.bean.DictBean;
import com.solvovio.client.bean.ExchangeStatusBean;
import com.solvovio.client.bean.LoginBean;
import com.solvovio.client.bean.StartBean;
import com.solvovio.client.constants.UserPrefs;
import com.solvovio.client.event.LoginEvent;
import com.solvovio.client.event.MessageEvent;
import com.solvovio.client.event.PlaybackEvent;
import com.solvovio.client.event.StringPairEvent;
import com.solvovio.client.jpush.JPushAliasHelper;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.ResponseObservable;
import com.solvovio.client.network.ResultData;
import com.solvovio.client.network.api.CommonApi;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.utils.AppUiUtils;
import com.solvovio.client.utils.CacheUtils;
import com.solvovio.client.utils.ImageLoader;
import com.solvovio.client.utils.PhoneUtils;
import com.solvovio.client.utils.SpUtils;
import com.solvovio.client.utils.StatusBarUtils;
import com.solvovio.client.view.pop.PopDropDown;
import com.fewa.xhea.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {

    /**
     * Phone field of the password form; after each edit its tag holds the Boolean from
     * PhoneUtils.isValid, and onPasswordEditorAction reads it.
     */
    EditText etPhone;
    /**
     * Password field; its tag is true only for lengths 6 to 12, and both btn_login and the Done
     * action require that.
     */
    EditText etPassword;
    /**
     * Phone field of the SMS-code form; btn_next is enabled only while it holds 13 characters,
     * which is 11 digits plus the two grouping spaces.
     */
    EditText et_phone_login;
    Button btnLogin;
    /**
     * Built in the btn_forget branch and kept in a field so onDropDownSelected can dismiss it.
     */
    PopDropDown popDropDown;
    /**
     * 找回密码下拉菜单的id
     */
    public final String lastPhoneKey = "last_phone";
    /**
     * Ids of the menu rows, matched in onDropDownSelected; they work as switch labels because
     * final fields initialised with string literals are compile-time constants.
     */
    public final String otherPhoneKey = "other_phone";
    public final String cancelKey = "cancel";

    /**
     * Set when OAuth authorization completes and sent with the profile in doThirdPartyLogin.
     */
    private String accessToken;
    private UMShareAPI shareApi;
    ImageButton ibtn_back;
    TextView tv_title;
    RelativeLayout rl_toolbar;
    RelativeLayout rl_wechat_login;
    FrameLayout fl_phone_login;
    LinearLayout ll_login_phone;
    LinearLayout ll_login_account;
    ImageView iv_back;
    ImageView btn_wechat;
    TextView tv_account_login;
    View contentView;
    Button btn_next;
    ImageView iv_bg;
    TextView tv_login_desc;
    /**
     * Holds whether the password is shown; it is toggled from the rl_hide_pass branch, not by its
     * own tap.
     */
    CheckBox cb_hide_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setTranslucent(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Paired with unregister in onDestroy; while registered, onRegisterSuccess and onEvent
        // receive posts.
        EventBus.getDefault().register(this);

        shareApi = UMShareAPI.get(this);

        // 调整状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the toolbar is pushed down by the status bar height so the
            // translucent status bar set above does not cover it.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_toolbar.getLayoutParams();
            params.setMargins(0, StatusBarUtils.getStatusBarHeight(mContext), 0, 0);
        }

        //根据配置替换页面
        StartBean.LoginImg img = UserPrefs.getLoginImg();
        // Server-supplied login image is optional; without one the layout's own background and
        // title colour stay. font_color 1 gives white, 2 the dark text colour, and any other value
        // leaves the title as it is.
        if (img != null) {
            ImageLoader.load(mContext, img.img).into(iv_bg);

            if (img.font_color == 1) {
                tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else if (img.font_color == 2) {
                tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_4e));
            }
        }

        bindListeners();

        setupAgreementText();
    }

    /**
     * Appends the agreement text to tv_login_desc as one clickable span over the whole string; a
     * tap opens a web page titled with login_32.
     */
    private void setupAgreementText() {
        SpannableString str = new SpannableString(getString(R.string.login_31));
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUiUtils.openWebPage(mContext, "1", getString(R.string.login_32));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link draws in the app's colour without the default underline.
                ds.setColor(getResources().getColor(R.color.color_living_user));
                ds.setUnderlineText(false);
            }
        }, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_login_desc.append(str);
        // A fully transparent highlight hides the tap flash; LinkMovementMethod is what lets the
        // span receive clicks.
        tv_login_desc.setHighlightColor(Color.parseColor("#00ffffff"));
        tv_login_desc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shared click handler, dispatched on view id; a click is dropped when doubleClick() returns
     * true. Each OAuth branch shows the loading dialog, which the listeners hide on error or
     * cancel and onLoginSuccess or handleLoginError hides afterwards.
     */
    public void onClick(View v) {
        if (doubleClick()) return;

        switch (v.getId()) {
            // Swaps the social-login panel for the phone panel and hides the top back button.
            case R.id.tv_phone_login_swicth:
                rl_wechat_login.setVisibility(View.GONE);
                fl_phone_login.setVisibility(View.VISIBLE);
                ibtn_back.setVisibility(View.GONE);
                break;
            case R.id.tv_account_login:
                ll_login_phone.setVisibility(View.GONE);
                tv_account_login.setVisibility(View.GONE);
                ll_login_account.setVisibility(View.VISIBLE);
                iv_back.setVisibility(View.VISIBLE);
                // The account panel slides in from 800 px to the right; the iv_back branch
                // reverses this, sliding the phone panel in from the left.
                ObjectAnimator.ofFloat(ll_login_account, "translationX", 800, 0).start();
                break;
            case R.id.iv_back:
                ll_login_phone.setVisibility(View.VISIBLE);
                tv_account_login.setVisibility(View.VISIBLE);
                ll_login_account.setVisibility(View.GONE);
                iv_back.setVisibility(View.GONE);
                ObjectAnimator.ofFloat(ll_login_phone, "translationX", -800, 0).start();
                break;

            case R.id.ibtn_back:
                onBackPressed();
                break;

            case R.id.btn_next: //验证码登录
                // Only the first tap before the 500 ms reset opens the code screen. Grouping
                // spaces are stripped, so 138 1234 5678 is sent as 13812345678.
                nextClickCount++;
                if (nextClickCount == 1) {
                    startActivity(MessageCodeActivity.createIntent(mContext, et_phone_login.getText().toString().replace(" ", ""), MessageCodeActivity.TYPE_LOGIN));
                    new Handler().postDelayed(this::resetClickCount, 500);
                }
                break;

            case R.id.rl_hide_pass:
                // Checked shows plain text, unchecked masks it; after the transformation swap the
                // cursor is put back at the end so typing continues after the last character.
                cb_hide_pass.setChecked(!cb_hide_pass.isChecked());
                if (cb_hide_pass.isChecked()) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().length());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().toString().length());
                }
                break;
            case R.id.btn_wechat:
            case R.id.ll_wechat_login:
                showLoadingDialog();
                shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, oauthListener);
                break;
            case R.id.btn_weibo:
                showLoadingDialog();
                shareApi.doOauthVerify(this, SHARE_MEDIA.SINA, oauthListener);
                break;

            case R.id.iv_finish:
                onBackPressed();
                break;

            case R.id.btn_qq:
                showLoadingDialog();
                shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, oauthListener);
                break;

            case R.id.btn_login:
                AppUiUtils.hideKeyboard(this);

                // Needs exactly 11 characters once spaces are removed; the password tag must then
                // be true, meaning 6 to 12 characters.
                String phone = etPhone.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    Toast.makeText(mContext, getString(R.string.login_msg_correct_mobile), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (etPassword.getTag() == null || !((Boolean) etPassword.getTag())) {
                    Toast.makeText(mContext, getString(R.string.login_msg_correct_pwd), Toast.LENGTH_SHORT).show();
                    return;
                }

                doLogin();

                break;

            case R.id.btn_forget:
                // last_phone is written by doLogin. With none stored the reset flow opens at once;
                // otherwise a menu offers the stored number masked (13812345678 shows as
                // 138****5678), another number, or cancel.
                String lastPhone = SpUtils.getString("login", "last_phone", "");
                if (TextUtils.isEmpty(lastPhone)) {
                    //去找回密码
                    startActivity(new Intent(mContext, ForgetPassActivity1.class));
                } else {
                    List<DictBean> dataSet = new ArrayList<>();
                    dataSet.add(new DictBean(lastPhoneKey,
                            String.format(getString(R.string.login_15), lastPhone.substring(0, 3) + "****" + lastPhone.substring(7))));

                    dataSet.add(new DictBean(otherPhoneKey, getString(R.string.login_16)));
                    dataSet.add(new DictBean(cancelKey, getString(R.string.cancel)));
                    popDropDown = new PopDropDown(mContext, dataSet,
                            data -> onDropDownSelected(lastPhone, data));
                    popDropDown.show(null);
                }
                break;
        }
    }

    /**
     * Tap counter for btn_next; reset to zero by resetClickCount 500 ms after the first tap.
     */
    int nextClickCount = 0;

    private void resetClickCount() {
        nextClickCount = 0;
    }

    /**
     * Dismisses the menu first. The stored number opens the SMS-code screen in reset-password
     * mode, another number opens ForgetPassActivity1, and cancel only closes.
     */
    private void onDropDownSelected(String phone, DictBean data) {
        popDropDown.dismiss();
        switch (data.id) {
            case cancelKey: // 取消

                break;
            case lastPhoneKey:
                startActivity(MessageCodeActivity.createIntent(mContext, phone, MessageCodeActivity.TYPE_RESET_PASSWORD));
                break;
            case otherPhoneKey:// 换个手机号
                startActivity(new Intent(mContext, ForgetPassActivity1.class));
        }
    }

    public View.OnTouchListener createClearTouchListener(EditText v) {
        return (v1, event) -> handleClearTouch(v, v1, event);
    }

    /**
     * Clears the field when a touch lifts on the right compound drawable, that is past width minus
     * right padding minus icon width; for a 300 px field with 10 px padding and a 40 px icon,
     * lifts beyond x = 250 clear it. Returning false lets the EditText still handle the touch
     * itself.
     */
    private static boolean handleClearTouch(EditText editText, View v, MotionEvent event) {
        Drawable drawableRight = editText.getCompoundDrawables()[2];
        if (drawableRight == null)
            return false;

        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;

        if (event.getX() > editText.getWidth() - editText.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
            editText.setText("");
        }

        return false;
    }

    /**
     * Watcher for both phone fields; it formats while typing, enables btn_next for the SMS form,
     * and stores validity in the tag.
     */
    public TextWatcher createPhoneTextWatcher(EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A first character other than 1 is erased, so numbers must begin with 1.
                if (s.toString().length() == 1 && !s.toString().equals("1")) {
                    editText.setText("");
                }
                // size 11 => 13
                if (editText == et_phone_login
                        || editText == etPhone) {
                    if (editText == et_phone_login) {
                        if (s.toString().length() == 13) {
                            btn_next.setEnabled(true);
                        } else {
                            btn_next.setEnabled(false);
                        }
                    }

                    // Rebuilds the text as 3-4-4 groups: characters at positions 3 and 8 are kept
                    // even when they are spaces, other spaces are dropped, and a space is inserted
                    // before any character that would land at index 3 or 8. Typing 1381 becomes
                    // 138 1.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }

                    // Text is rewritten only when formatting changed it, so the nested
                    // onTextChanged fired by setText finds nothing to change and stops. The cursor
                    // goes just after the edit, one step further when a grouping space now sits
                    // there on insertion, one back on deletion.
                    if (!sb.toString().equals(s.toString())) {
                        int index = start + 1;
                        if (sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }

                        editText.setText(sb.toString());
                        editText.setSelection(index);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read by btn_login (for etPhone) and by onPasswordEditorAction.
                editText.setTag(PhoneUtils.isValid(s.toString()));
            }
        };
    }

    private void bindListeners() {
        etPhone.setOnTouchListener(createClearTouchListener(etPhone));
        etPhone.addTextChangedListener(createPhoneTextWatcher(etPhone));
        et_phone_login.setOnTouchListener(createClearTouchListener(et_phone_login));
        et_phone_login.addTextChangedListener(createPhoneTextWatcher(et_phone_login));

        etPassword.setOnTouchListener(createClearTouchListener(etPassword));
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 6 to 12 inclusive sets the tag true; 5 or 13 characters set it false.
                etPassword.setTag(s.length() >= 6 && s.length() <= 12);
            }
        });
        etPassword.setOnEditorActionListener(this::onPasswordEditorAction);

        contentView.setOnClickListener(this::onContentViewClick);
    }

    /**
     * On the keyboard Done action, clicks btn_login only when both tags are true; returning false
     * keeps the default editor-action handling.
     */
    private boolean onPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (etPhone.getTag() != null && (boolean) etPhone.getTag())
                if (etPassword.getTag() != null && (boolean) etPassword.getTag()) {
                    btnLogin.performClick();
                }
        }

        return false;
    }

    private void onContentViewClick(View v) {
        AppUiUtils.hideKeyboard(this);
    }

    /**
     * 登录
     */
    private UMAuthListener oauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // First OAuth step: success asks for the profile through userInfoListener and keeps
            // the access token that doThirdPartyLogin sends.
            shareApi.getPlatformInfo(LoginActivity.this, platform, userInfoListener);
            accessToken = data.get("access_token");
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), getString(R.string.login_msg_authorize_failed), Toast.LENGTH_SHORT).show();
            hideLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoadingDialog();
        }
    };

    /**
     * Second OAuth step: maps the profile to openLogin fields. Weibo uses uid instead of openid;
     * type is 2 for WeChat, 3 for QQ, 4 for Weibo and 1 for any other platform.
     */
    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String nickname = data.get("screen_name");
            String headimg = data.get("profile_image_url");
            String openid = data.get("openid");
            if (platform == SHARE_MEDIA.SINA) {
                openid = data.get("uid");
            }
            int type = 1;
            if (platform == SHARE_MEDIA.WEIXIN) {
                type = 2;
            } else if (platform == SHARE_MEDIA.QQ) {
                type = 3;
            } else if (platform == SHARE_MEDIA.SINA) {
                type = 4;
            }
            doThirdPartyLogin(nickname, headimg, openid, type);
        }


        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), getString(R.string.login_msg_authorize_failed), Toast.LENGTH_SHORT).show();
            hideLoadingDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoadingDialog();
        }
    };

    /**
     * Sends the phone without spaces, the password and the push registration id; results go to
     * onLoginSuccess or handleLoginError. The phone is saved as last_phone as soon as the request
     * is issued, whatever the outcome, for the forgot-password menu.
     */
    private void doLogin() {
        showLoadingDialog();
        String jpushid = JPushInterface.getRegistrationID(mContext);
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class)
                .login(etPhone.getText().toString().replace(" ", ""),
                        etPassword.getText().toString(),
                        jpushid
                )).subscribe2(this::onLoginSuccess, this::handleLoginError);
        SpUtils.putString("login", "last_phone", etPhone.getText().toString().replace(" ", ""));
    }

    private void doThirdPartyLogin(String nickname, String headimg, String openid, int type) {
        // 第三方登录用此方法
        String jpushid = JPushInterface.getRegistrationID(mContext);
        // Same success and error handlers as the password login, so both paths finish identically.
        new ResponseObservable<>(ApiClient.createApi(UserAPIService.class).openLogin(openid, type, nickname, headimg, accessToken,
                jpushid)).subscribe2(this::onLoginSuccess, this::handleLoginError);
    }

    /**
     * 第三方登录，注册、登录，都是返回用户和Token
     */
    private void onLoginSuccess(LoginBean loginBean) {
        //设置环信
        App.token = loginBean.getToken();
        App.user = loginBean.getUser();
        // The chat login uses the user id as both name and password; on success it loads groups
        // and conversations, and its errors are ignored so app login carries on.
        String user_id = loginBean.getUser().getUser_id();
        try {
            EMClient.getInstance().login(user_id, user_id, new EMCallBack() {

                @Override
                public void onSuccess() {
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onProgress(int arg0, String arg1) {

                }

                @Override
                public void onError(int arg0, String arg1) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置信息存入本地
        UserPrefs.setToken(loginBean.getToken());
        // The session is also written to UserPrefs alongside the App statics set above.
        UserPrefs.setUserId(loginBean.getUser().getUser_id());
        UserPrefs.setUser(loginBean.getUser());

        // 是否存在领取ExchangeCode，如果有需要提交订单
        if (!TextUtils.isEmpty(UserPrefs.getExchangeCode())) {
            // A pending exchange code is stored as ExchangeStatusBean JSON; commitOrder runs
            // asynchronously while this method continues on to finish the activity.
            String json = UserPrefs.getExchangeCode();
            ExchangeStatusBean bean = new Gson().fromJson(json, new TypeToken<ExchangeStatusBean>() {
            }.getType());

            commitOrder(bean.getPay_order(),
                    bean.getSchedule_item_ids(),
                    bean.getExchange_code());
        }

        //绑定极光
        JPushAliasHelper.bindAlias(loginBean.getUser().getUser_id());
        // LoginEvent and CODE_LOGGED_IN tell other screens; this activity also receives the latter
        // in onEvent, which calls finish again.
        hideLoadingDialog();
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CODE_LOGGED_IN, true));
        finish();
    }

    /**
     * EOFException is shown as empty data and other IOExceptions as a network problem. Otherwise
     * the message is read as code;text: 400050 shows the wrong account or password text, 100001 to
     * 100003, 100006 and 100007 show token error, other codes and a non-numeric prefix show the
     * unknown-error text with the raw message.
     */
    private void handleLoginError(Throwable throwable) {
        hideLoadingDialog();
        if (throwable instanceof EOFException) {
            Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_null_data), Toast.LENGTH_SHORT).show();
        } else if (throwable instanceof IOException) {
            Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_check_net), Toast.LENGTH_SHORT).show();
        } else {
            try {
                int code = Integer.valueOf(String.valueOf(throwable.getMessage()).split(";")[0]);
                switch (code) {
                    case 100001:
                    case 100002:
                    case 100003:
                    case 100006:
                    case 100007:
                        Toast.makeText(CacheUtils.getContext(), "token error", Toast.LENGTH_SHORT).show();
                        break;

                    case 400050:
                        Toast.makeText(CacheUtils.getContext(), getString(R.string.login_msg_wrong_account_or_pwd), Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_unknown_error) + throwable.getMessage(), Toast.LENGTH_LONG).show();
                        break;
                }
            } catch (NumberFormatException e) {
                Toast.makeText(CacheUtils.getContext(), getString(R.string.msg_unknown_error) + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /*提交订单，成功后兑换课程*/
    private void commitOrder(String pay_order, String schedule_item_ids, String exchange_code) {
        // Creates the order for the pending exchange, tying the subscription to
        // mCompositeDisposable; only result code 0 goes on to exchangeCourse with the returned
        // order number.
        ApiClient.createApi(CommonApi.class).addOrder(pay_order, schedule_item_ids)
                .compose(ResponseObservable.withDisposable(mCompositeDisposable))
                .subscribe(resultData -> onOrderCommitted(exchange_code, resultData), LoginActivity::handleOrderError);
    }

    private void onOrderCommitted(String exchange_code, ResultData resultData) throws Exception {
        if (resultData.getCode() == 0) {
            exchangeCourse(exchange_code, ((CommitOrdersBean) resultData.getData()).getOrder_num());
        }
    }

    private static void handleOrderError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    private void exchangeCourse(String exchange_code, String order_num) {
        // Redeems the code against that order through the v3 user API.
        new ResponseObservable<>(ApiClient.createApi(com.solvovio.client.network.apiv3.UserAPIService.class).exchange(exchange_code, order_num))
                .subscribe2(this::onExchangeStatus, LoginActivity::handleExchangeError);
    }

    private void onExchangeStatus(ExchangeStatusBean resultData) throws Exception {
        // Status 1 clears the stored code so it is not redeemed again, notifies playback listeners
        // and opens the course; any other status keeps the code stored.
        if (resultData.getStatus() == 1) {
            UserPrefs.setExchangeCode("");
            EventBus.getDefault().post(new PlaybackEvent());
            mContext.startActivity(CategoryDetailActivity.newIntent(mContext, resultData.getCourse_id()));
        }
    }

    private static void handleExchangeError(Throwable throwable) throws Exception {
        ResponseObservable.showError(throwable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRegisterSuccess(StringPairEvent event) {
        etPhone.setText(event.first);
        etPassword.setText(event.second);
        doLogin();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Both codes close the screen; CODE_LOGGED_IN also comes from this activity's own
        // onLoginSuccess.
        if (event.what == MessageEvent.CODE_LOGGED_IN) {
            finish();
        } else if (event.what == MessageEvent.CODE_CLOSE_LOGIN_FLOW) {
            finish();
        }
    }
}
