// Routes of the backend stand-in for start-up, account, home and search that are worked out in code.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

public final class AccountRoutes {

    private AccountRoutes() {
    }

    /** POST login: the user of the mobile number, with its password. */
    public static JsonElement login(Call c) {
        JsonObject user = c.find("users", "mobile", c.param("mobile"));
        if (user == null || !user.has("password") || !user.get("password").getAsString().equals(c.param("password"))) {
            throw new Call.Refused(400050, "账号或密码错误");
        }
        return signIn(c, user);
    }

    /** POST v2/user/tryLoginByMobileCode: the user of the mobile number, with the SMS code last sent to it. */
    public static JsonElement tryLoginByMobileCode(Call c) {
        return signIn(c, byCode(c));
    }

    /**
     * POST v2/user/loginByMobileCode: signs in with the SMS code and binds the third-party account sent with it;
     * without a mobile number, the signed-in user binds it.
     */
    public static JsonElement loginByMobileCode(Call c) {
        JsonObject user = c.param("mobile", "").isEmpty() ? c.signedIn() : byCode(c);
        bind(c, user);
        return signIn(c, user);
    }

    /** POST UserBind/thirdBind: binds a third-party account to the signed-in user. */
    public static JsonElement thirdBind(Call c) {
        JsonObject user = c.signedIn();
        bind(c, user);
        return shown(user);
    }

    /** GET User/refreshToken: a new token for the session's user; the old one ends. */
    public static JsonElement refreshToken(Call c) {
        JsonObject user = c.signedIn();
        c.signOut();
        JsonObject data = new JsonObject();
        data.addProperty("refreshToken", c.signIn(user));
        return data;
    }

    /** POST User/logout: the session's token ends. */
    public static JsonElement logout(Call c) {
        c.signOut();
        return new JsonObject();
    }

    /** GET v2/security/securitySetting and getSecurityText: the signed-in user's security, from their user row and security row (if any). */
    public static JsonElement security(Call c) {
        JsonObject user = c.signedIn();
        JsonObject own = c.find("security", "user_id", c.userId());
        JsonObject row = own == null ? new JsonObject() : own.deepCopy();
        String mobile = user.has("mobile") && !user.get("mobile").isJsonNull() ? user.get("mobile").getAsString() : "";
        String masked = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "";
        boolean password = row.has("payment_password") && !row.get("payment_password").getAsString().isEmpty();
        int level = 0;
        JsonArray modules = new JsonArray();
        for (JsonElement e : c.rows("security_modules")) {
            JsonObject module = e.getAsJsonObject().deepCopy();
            modules.add(module);
            int id = module.get("id").getAsInt();
            boolean set = id == 1 ? !masked.isEmpty() : id == 2 ? weChatBound(user) : password;
            level += set ? 1 : 0;
            module.addProperty("status", set ? 1 : 0);
            module.addProperty("status_text", id == 3 ? (set ? "已设置" : "未设置") : (set ? "已绑定" : "未绑定"));
            if (id == 1 && set) {
                module.addProperty("desc", masked);
            }
        }
        row.add("module", modules);
        row.addProperty("mobile_text", masked);
        row.addProperty("is_bind_mobile", masked.isEmpty() ? 0 : 1);
        row.addProperty("safety_factor", Math.max(1, level));
        row.addProperty("security_text", level == 3 ? "高" : level == 2 ? "中" : "低");
        row.addProperty("desc", !password ? "设置支付密码，账号更安全" : level == 3 ? "账号安全等级高" : "绑定微信，账号更安全");
        return row;
    }

    /** POST v2/security/setPaymentPassword: stores the payment password once the SMS code sent to the user's mobile is checked. */
    public static JsonElement setPaymentPassword(Call c) {
        JsonObject user = c.signedIn();
        c.checkCode(user.has("mobile") ? user.get("mobile").getAsString() : "", c.param("mobile_code"));
        JsonObject row = c.find("security", "user_id", c.userId());
        if (row == null) {
            JsonObject added = new JsonObject();
            added.addProperty("user_id", user.get("id").getAsInt());
            row = c.insert("security", added);
        }
        row.addProperty("payment_password", c.param("payment_password"));
        return new JsonObject();
    }

    /** GET v2/banner/getBanners: the banners shown in the place asked for, and whether the user has bound WeChat. */
    public static JsonElement banners(Call c) {
        JsonArray banners = new JsonArray();
        for (JsonObject row : c.view("banners")) {
            if (!row.has("show_in") || c.param("show_in", "").isEmpty() || row.get("show_in").getAsString().equals(c.param("show_in"))) {
                banners.add(row);
            }
        }
        JsonObject bind = new JsonObject();
        bind.addProperty("had_bind_weixin", c.user == null || weChatBound(c.user) ? 1 : 0);
        bind.addProperty("weixin_time_length", 5);
        JsonObject data = new JsonObject();
        data.add("banners", banners);
        data.add("bind_info", bind);
        return data;
    }

    /** GET v2/search/searchTabs: a tab for each kind of item the search text finds, with its count and the categories found. */
    public static JsonElement searchTabs(Call c) {
        String text = c.param("search_text", "");
        JsonArray tabs = new JsonArray();
        for (JsonElement e : c.rows("search_kinds")) {
            JsonObject kind = e.getAsJsonObject();
            JsonArray categories = new JsonArray();
            categories.add(category("全部", 0));
            Set<String> seen = new HashSet<>();
            int count = 0;
            for (JsonObject item : c.view("search_items")) {
                if (!item.get("big_type").equals(kind.get("big_type")) || !item.toString().contains(text)) {
                    continue;
                }
                count++;
                if (item.has("category_id") && seen.add(item.get("category_id").getAsString())) {
                    categories.add(category(item.get("category_name").getAsString(), item.get("category_id").getAsInt()));
                }
            }
            if (count > 0) {
                JsonObject tab = new JsonObject();
                tab.add("tab_name", kind.get("tab_name"));
                tab.addProperty("num_text", String.valueOf(count));
                tab.add("big_type", kind.get("big_type"));
                tab.add("categories", categories);
                tabs.add(tab);
            }
        }
        JsonObject data = new JsonObject();
        data.add("search_tabs", tabs);
        return data;
    }

    /** GET v2/voucher/isShowVoucher: the signed-in user's first gift card not yet activated, if any. */
    public static JsonElement isShowVoucher(Call c) {
        JsonObject data = new JsonObject();
        data.addProperty("is_show", 0);
        for (JsonObject card : c.view("vouchers")) {
            if (c.user != null && card.has("user_id") && card.get("user_id").getAsString().equals(c.userId())
                    && card.get("status").getAsInt() == 0) {
                data.addProperty("is_show", 1);
                for (String column : new String[]{"img_url", "voucher_id", "sign", "seller_id"}) {
                    data.add(column, card.get(column));
                }
                break;
            }
        }
        return data;
    }

    /** POST v2/voucher/activateVoucher: activates the card for the signed-in user, who may activate one card only. */
    public static JsonElement activateVoucher(Call c) {
        String me = c.userId();
        JsonObject card = c.get("vouchers", "voucher_id", c.param("voucher_id"), "礼品卡不存在");
        for (JsonObject held : c.view("vouchers")) {
            if (held.get("status").getAsInt() == 1 && held.has("user_id") && held.get("user_id").getAsString().equals(me)) {
                throw new Call.Refused(99999, card.get("notice").getAsString());
            }
        }
        if (card.get("status").getAsInt() == 1) {
            throw new Call.Refused(99999, "该礼品卡已被激活");
        }
        card.addProperty("status", 1);
        card.addProperty("user_id", Integer.parseInt(me));
        return card;
    }

    /** GET v2/redeemcode/selredeemcodeisget: a redeem code that can still be used. */
    public static JsonElement redeemCode(Call c) {
        return unused(c);
    }

    /** GET v2/redeemcode/immechange: uses the redeem code for the signed-in user's order. */
    public static JsonElement redeem(Call c) {
        String me = c.userId();
        JsonObject code = unused(c);
        code.addProperty("is_exchanged", 1);
        code.addProperty("status", 2);
        code.addProperty("user_id", Integer.parseInt(me));
        code.addProperty("order_num", c.param("order_num", ""));
        code.addProperty("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        JsonObject done = code.deepCopy();
        done.addProperty("status", 1);
        return done;
    }

    private static JsonObject unused(Call c) {
        JsonObject code = c.get("redeem_codes", "exchange_code", c.param("exchange_code"), "兑换码不存在");
        if (code.get("is_exchanged").getAsInt() == 1) {
            throw new Call.Refused(99999, "兑换码已被使用");
        }
        return code;
    }

    private static JsonObject byCode(Call c) {
        JsonObject user = c.find("users", "mobile", c.param("mobile"));
        try {
            c.checkCode(c.param("mobile"), c.param("mobile_code"));
        } catch (Call.Refused wrong) {
            user = null;
        }
        if (user == null) {
            throw new Call.Refused(400050, "账号或密码错误");
        }
        return user;
    }

    /** Binds the third-party account the request names (if any) to the user; another user's account is refused. */
    private static void bind(Call c, JsonObject user) {
        String unique = c.param("third_unique", "");
        if (unique.isEmpty()) {
            return;
        }
        JsonObject other = c.find("users", "third_unique", unique);
        if (other != null && other != user) {
            throw new Call.Refused(300015, "已被其它账号绑定");
        }
        user.addProperty("third_unique", unique);
        user.addProperty("login_type", Integer.parseInt(c.param("login_type", "1")));
    }

    private static boolean weChatBound(JsonObject user) {
        return user.has("third_unique") && !user.get("third_unique").isJsonNull() && !user.get("third_unique").getAsString().isEmpty()
                && user.has("login_type") && user.get("login_type").getAsInt() == 2;
    }

    private static JsonObject signIn(Call c, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", c.signIn(user));
        data.add("user", shown(user));
        data.addProperty("had_bind_weixin", weChatBound(user) ? 1 : 0);
        return data;
    }

    private static JsonObject shown(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject category(String name, int id) {
        JsonObject category = new JsonObject();
        category.addProperty("category_name", name);
        category.addProperty("category_id", id);
        return category;
    }
}
