/*
 * Static accessors for local user state in the private SharedPreferences file user_prefs: the
 * token and id, the user and login-page image as Gson json, plus several flags and strings. Every
 * call reopens the preferences through the context held by CacheUtils, and each setter commits
 * with apply(), which writes to disk asynchronously. clearLogin drops only the login keys and sets
 * the refresh flag back to true.
 */
package com.solvovio.client.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvovio.client.bean.StartBean;
import com.solvovio.client.bean.UserBean;
import com.solvovio.client.utils.CacheUtils;

/**
 * 用户信息本地存储
 */
public class UserPrefs {
    private static final String PREFS_NAME = "user_prefs";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER = "user";
    private static final String KEY_UPDATA_USER = "updata_user";
    private static final String KEY_PUSH = "push";
    private static final String KEY_EXCHANGE_CODE = "exchange_code";
    private static final String KEY_HAS_SHOW_VOUCHER = "has_show_voucher";
    private static final String KEY_LOGIN_IMG = "login_img";
    private static final String KEY_EMERGENCY_CONTACT = "emergency_contact";
    private static final String KEY_WORKS_UP = "works_up";

    private static SharedPreferences prefs() {
        return CacheUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken() {
        // The token defaults to null, unlike getUserId, which defaults to an empty string, so
        // callers must check each one differently.
        return prefs().getString(KEY_TOKEN, null);
    }

    public static void setToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getUserId() {
        return prefs().getString(KEY_USER_ID, "");
    }

    public static void setUserId(String userId) {
        prefs().edit().putString(KEY_USER_ID, userId).apply();
    }

    public static UserBean getUser() {
        String json = prefs().getString(KEY_USER, null);
        // A missing or empty stored string returns null instead of being parsed.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, UserBean.class);
    }

    public static void setUser(UserBean user) {
        // Passing null stores null, which SharedPreferences treats as removing the key, so getUser
        // then returns null.
        prefs().edit().putString(KEY_USER, user == null ? null : new Gson().toJson(user)).apply();
    }

    /**
     * 用户信息是否需要从服务器重新获取
     */
    public static boolean isUpdataUser() {
        // Defaults to true, so on a fresh install or after clearLogin the user is fetched again
        // until something sets this flag to false.
        return prefs().getBoolean(KEY_UPDATA_USER, true);
    }

    public static void setUpdataUser(boolean updataUser) {
        prefs().edit().putBoolean(KEY_UPDATA_USER, updataUser).apply();
    }

    /**
     * 消息推送开关
     */
    public static boolean isPush() {
        // Push is on by default.
        return prefs().getBoolean(KEY_PUSH, true);
    }

    public static void setPush(boolean push) {
        prefs().edit().putBoolean(KEY_PUSH, push).apply();
    }

    /**
     * 未登录时领取的兑换信息(json)
     */
    public static String getExchangeCode() {
        // Defaults to an empty string, not null.
        return prefs().getString(KEY_EXCHANGE_CODE, "");
    }

    public static void setExchangeCode(String exchangeCode) {
        prefs().edit().putString(KEY_EXCHANGE_CODE, exchangeCode).apply();
    }

    public static boolean isHasShowVoucher() {
        // Defaults to false until set.
        return prefs().getBoolean(KEY_HAS_SHOW_VOUCHER, false);
    }

    public static void setHasShowVoucher(boolean hasShowVoucher) {
        prefs().edit().putBoolean(KEY_HAS_SHOW_VOUCHER, hasShowVoucher).apply();
    }

    /**
     * 登录页背景配置
     */
    public static StartBean.LoginImg getLoginImg() {
        String json = prefs().getString(KEY_LOGIN_IMG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, StartBean.LoginImg.class);
    }

    public static void setLoginImg(StartBean.LoginImg loginImg) {
        // Works the same way as setUser: a null config removes the key, and getLoginImg then
        // returns null.
        prefs().edit().putString(KEY_LOGIN_IMG, loginImg == null ? null : new Gson().toJson(loginImg)).apply();
    }

    public static boolean isEmergencyContact() {
        return prefs().getBoolean(KEY_EMERGENCY_CONTACT, false);
    }

    public static void setEmergencyContact(boolean emergencyContact) {
        prefs().edit().putBoolean(KEY_EMERGENCY_CONTACT, emergencyContact).apply();
    }

    /**
     * 作品上传草稿(json)
     */
    public static String getWorksUp() {
        // Returns an empty string when no draft has been saved.
        return prefs().getString(KEY_WORKS_UP, "");
    }

    public static void setWorksUp(String worksUp) {
        prefs().edit().putString(KEY_WORKS_UP, worksUp).apply();
    }

    /**
     * 退出登录: 清除登录信息
     */
    public static void clearLogin() {
        // Only the token, user id and user are removed, and the refresh flag goes back to true so
        // the next login reloads the user. Push, exchange code, voucher flag, login image,
        // emergency-contact flag and works draft all survive logout.
        prefs().edit()
                .remove(KEY_TOKEN)
                .remove(KEY_USER_ID)
                .remove(KEY_USER)
                .putBoolean(KEY_UPDATA_USER, true)
                .apply();
    }
}
