// Part of the backend stand-in: order routes worked out in code (prices of the goods, the user's orders, balance payment).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OrderRoutes {

    /** Parameters that choose how an order is placed, not which goods it buys or what they cost. */
    private static final List<String> NOT_GOODS = Arrays.asList("user_coupon_id", "contacter_id", "order_remark", "ticket_way");

    private OrderRoutes() {
    }

    /** v2/order/previewOrder: the goods that pay_order names, priced for the seats, lessons and coupon asked for. */
    public static JsonElement preview(Call c) {
        JsonObject quote = quote(c, c.params);
        quote.remove("price");
        quote.remove("gross");
        quote.remove("quantity");
        if (c.user != null && c.param("ticket_ids", "").isEmpty() && c.find("show_details", "pay_order", c.param("pay_order")) == null
                && paid(c, c.param("pay_order"))) {
            quote.getAsJsonObject("order").addProperty("had_pay", 1);
        }
        return quote;
    }

    /** Whether the signed-in user has a paid order of the pay_order. */
    static boolean paid(Call c, String payOrder) {
        return payOrder != null && !payOrder.isEmpty() && paidWith(c, "pay_order", payOrder);
    }

    /** Whether the signed-in user has a paid order of the goods: its order type (goods_kinds) and the id of its row. */
    static boolean paid(Call c, String orderType, JsonElement productId) {
        return productId != null && paidWith(c, "order_type", orderType, "product_id", text(productId));
    }

    /** Whether the signed-in user has a paid order whose columns hold the values (column, value, column, value, ...). */
    private static boolean paidWith(Call c, String... columnsAndValues) {
        for (JsonElement e : c.rows("orders")) {
            JsonObject row = e.getAsJsonObject();
            boolean same = c.user != null && text(row.get("user_id")).equals(c.userId()) && Integer.valueOf(1).equals(number(row.get("pay_status")));
            for (int i = 0; i < columnsAndValues.length; i += 2) {
                same &= columnsAndValues[i + 1].equals(text(row.get(columnsAndValues[i])));
            }
            if (same) {
                return true;
            }
        }
        return false;
    }

    /** classroom/previewOrder: a class model, or the chosen order items of it, priced with the coupon asked for. */
    public static JsonElement classPreview(Call c) {
        c.signedIn();
        return classQuote(c, c.params);
    }

    /** v2/order/addOrder: stores an unpaid order of the user at the price the preview gives. */
    public static JsonElement add(Call c) {
        c.signedIn();
        JsonObject quote = quote(c, c.params);
        JsonObject order = quote.getAsJsonObject("order");
        return place(c, 1, order.get("order_type"), order.get("product_id"), order.get("product_name"), order.get("product_img"),
                quote.get("price").getAsDouble(), quote.get("gross").getAsDouble(), quote.get("quantity").getAsInt(), order.getAsJsonArray("order_modules"));
    }

    /** classroom/addOrder: stores an unpaid order of the user for the class at the price its preview gives. */
    public static JsonElement addClass(Call c) {
        c.signedIn();
        Map<String, String> asked = new LinkedHashMap<>();
        asked.put("class_id", c.param("goods_id"));
        asked.put("model_id", c.param("model_id"));
        asked.put("order_items_id", c.param("schedule_item_ids"));
        asked.put("user_coupon_id", c.param("user_coupon_id"));
        JsonObject quote = classQuote(c, asked);
        JsonArray modules = new JsonArray();
        modules.add(module("订单信息", quote.getAsJsonArray("base_items")));
        return place(c, -1, null, value(c.param("goods_id")), quote.get("title"), quote.get("img"),
                quote.get("last_price").getAsDouble(), quote.get("count_price").getAsDouble(), quote.get("count").getAsInt(), modules);
    }

    /** living/chongZhi: an unpaid recharge order of the user for the amount picked from the wallet's offers (or given). */
    public static JsonElement recharge(Call c) {
        JsonObject wallet = c.find("wallets", "user_id", c.userId());
        String money = c.param("money", null);
        for (JsonElement offer : wallet == null ? new JsonArray() : wallet.getAsJsonArray("sys_recharges")) {
            if (money == null && offer.getAsJsonObject().get("id").getAsString().equals(c.param("recharge_id"))) {
                money = offer.getAsJsonObject().get("money").getAsString();
            }
        }
        if (money == null) {
            throw new Call.Refused(300004, "充值金额不正确");
        }
        JsonObject order = place(c, -1, null, null, new JsonPrimitive("余额充值"), null, money(money), money(money), 1, new JsonArray());
        order.addProperty("list_status", "recharge");
        return order;
    }

    /** v2/order/getMyCouponsForOrder: the user's coupons, split by whether the order that coupon_params names reaches them. */
    public static JsonElement coupons(Call c) {
        c.signedIn();
        Map<String, String> asked = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(c.param("coupon_params", "")).getAsJsonObject().entrySet()) {
                asked.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (RuntimeException e) {
            throw new Call.Refused(300004, "订单参数不正确");
        }
        double gross = asked.containsKey("class_id") ? classQuote(c, asked).get("count_price").getAsDouble() : quote(c, asked).get("gross").getAsDouble();
        JsonArray able = new JsonArray();
        JsonArray unable = new JsonArray();
        for (JsonObject coupon : myCoupons(c)) {
            double least = money(coupon.get("full_amount"));
            JsonObject shown = new JsonObject();
            shown.addProperty("user_coupon_id", coupon.get("id").getAsInt());
            shown.add("title", coupon.get("title"));
            shown.add("coupon_desc", coupon.get("coupon_desc"));
            shown.add("discount_text", coupon.get("discount_text"));
            shown.add("discount", coupon.get("discount_text"));
            shown.add("discount_unit", coupon.get("discount_unit"));
            shown.addProperty("coupon_type", "折".equals(text(coupon.get("discount_unit"))) ? 2 : 1);
            shown.add("time_desc", coupon.get("time_desc"));
            shown.add("time_desc_v2", coupon.get("time_desc"));
            shown.addProperty("full_amount", fmt(least));
            shown.addProperty("price_limit_desc", least > 0 ? "满" + fmt(least) + "元可用" : "无门槛");
            shown.add("bg_url", coupon.get("bg_url"));
            (gross >= least ? able : unable).add(shown);
        }
        JsonObject result = new JsonObject();
        result.add("able_coupons", able);
        result.add("unable_coupons", unable);
        return result;
    }

    /** v2/order/getPayWays: the order's price, the user's balance and whether their payment password is set. */
    public static JsonElement payWays(Call c) {
        JsonObject order = myOrder(c);
        String price = "¥" + fmt(price(order));
        JsonObject wallet = c.find("wallets", "user_id", c.userId());
        JsonObject security = c.find("security", "user_id", c.userId());
        String mobile = text(c.user.get("mobile"));
        JsonObject result = new JsonObject();
        result.add("order_num", order.get("order_num"));
        result.addProperty("price_text", price);
        result.addProperty("to_type", 1);
        result.addProperty("error_url", "");
        result.addProperty("success_url", "");
        result.addProperty("is_bind_mobile", mobile.isEmpty() ? 0 : 1);
        result.addProperty("have_payment_password", security != null && !text(security.get("payment_password")).isEmpty() ? 1 : 0);
        result.addProperty("mobile_text", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        JsonArray ways = new JsonArray();
        if (!"recharge".equals(text(order.get("list_status")))) {
            ways.add(way("balance", "余额：¥" + fmt(wallet == null ? 0 : money(wallet.get("user_money"))), price));
        }
        ways.add(way("weixin", "微信安全支付", price));
        ways.add(way("abc", "农行卡用户专享", price));
        ways.add(way("ywt", "招商银行一网通", price));
        result.add("pay_ways", ways);
        return result;
    }

    /**
     * v2/order/balancePay and classroom/balancePayment: sub_status 3 when the payment password isn't the one the user
     * set, 2 when the balance is short of the price; else the payment is not completed and the order stays unpaid,
     * unless a test has settled payments: then 1, the price leaves the balance and the order is paid.
     */
    public static JsonElement balancePay(Call c) {
        JsonObject order = myOrder(c);
        if (Integer.valueOf(1).equals(number(order.get("pay_status")))) {
            throw new Call.Refused(99999, "订单已支付");
        }
        JsonObject security = c.find("security", "user_id", c.userId());
        if (security == null || text(security.get("payment_password")).isEmpty()) {
            throw new Call.Refused(99999, "请先设置支付密码");
        }
        JsonObject wallet = c.find("wallets", "user_id", c.userId());
        double balance = wallet == null ? 0 : money(wallet.get("user_money"));
        JsonObject result = new JsonObject();
        result.addProperty("event_id", 0);
        if (!security.get("payment_password").getAsString().equals(c.param("payment_password"))) {
            result.addProperty("sub_status", 3);
        } else if (balance < price(order)) {
            result.addProperty("sub_status", 2);
        } else if (!c.paymentsSettle()) {
            throw new Call.Refused(99999, "支付未完成，订单仍待支付");
        } else {
            wallet.addProperty("user_money", Math.round((balance - price(order)) * 100) / 100.0);
            order.addProperty("pay_status", 1);
            order.addProperty("list_status", "complete");
            order.addProperty("status_text", "已支付");
            order.addProperty("opt_btn_text", "已支付");
            order.addProperty("opt_btn_status", 1);
            order.addProperty("time_desc", "已用余额支付");
            order.addProperty("pay_way", "balance");
            order.add("btn_modules", new JsonArray());
            grant(c, order);
            result.addProperty("sub_status", 1);
        }
        return result;
    }

    /**
     * What a paid order buys: a VIP card (order type 1010) makes the user a member, a score file (1122) is the user's
     * paid one, a whole course (1001) joins their bought_courses, the ambassador fee (system 3) makes them an ambassador
     * with a settlement account.
     */
    private static void grant(Call c, JsonObject order) {
        if ("1010".equals(text(order.get("order_type")))) {
            c.user.addProperty("is_member", 1);
        }
        if ("1122".equals(text(order.get("order_type")))) {
            c.set("score_files", c.get("score_files", "id", text(order.get("product_id")), "曲谱不存在"), "pay_status", new JsonPrimitive(1));
        }
        if ("1001".equals(text(order.get("order_type"))) && text(order.get("schedule_item_ids")).isEmpty()) {
            CourseRoutes.buy(c, text(order.get("product_id")));
        }
        if ("3".equals(text(order.get("system_id"))) && c.find("settlements", "user_id", c.userId()) == null) {
            JsonObject account = new JsonObject();
            account.addProperty("accumulative_get_price", "0.00");
            account.addProperty("can_get_price", "0.00");
            account.addProperty("nosettlement", "0.00");
            c.insert("settlements", account);
        }
    }

    /** v2/distribution/buyDistributionType: an unpaid order of the user for the ambassador fee, at the offer's price whatever price is sent. */
    public static JsonElement buyDistribution(Call c) {
        c.signedIn();
        JsonObject offer = c.get("distribution_types", "system_id", 3, "大使权益不存在");
        double fee = money(offer.get("price_text"));
        return place(c, 3, null, offer.get("id"), offer.get("product_name"), null, fee, fee, 1, new JsonArray());
    }

    /**
     * v2/order/addWeixinAppOrder and classroom/getWeChatOrders: the user's order with the WeChat pay request for it: the
     * order's own prepay id (made on the first request), a fresh nonce and time, and the MD5 sign over those fields.
     */
    public static JsonElement weixinOrder(Call c) {
        JsonObject order = myOrder(c);
        if (!order.has("prepayid")) {
            // The prepay id is made up here from the current time and the order number. With
            // WeChat Pay, the prepay id comes from WeChat's unified order request, so WeChat does
            // not know this one.
            order.addProperty("prepayid", "wx" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + text(order.get("order_num")));
        }
        JsonObject answer = order.deepCopy();
        answer.addProperty("partnerid", "1900000109");
        answer.addProperty("package", "Sign=WXPay");
        answer.addProperty("noncestr", java.util.UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay computes the sign over the sorted fields with appid included and "&key=" plus
        // the merchant's key appended. This stub leaves out both appid and the key, so WeChat
        // would reject the sign it makes.
        String signed = "noncestr=" + text(answer.get("noncestr")) + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                + text(answer.get("prepayid")) + "&timestamp=" + text(answer.get("timestamp"));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(signed.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            answer.addProperty("sign", hex.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    /** v2/order/addAbcOrder: the user's order with the bank's token for it, made on the first request. */
    public static JsonElement abcOrder(Call c) {
        JsonObject order = myOrder(c);
        if (!order.has("token_id")) {
            order.addProperty("token_id", "ABC" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + text(order.get("order_num")));
        }
        return order.deepCopy();
    }

    /** v2/order/detailMyOrder: the user's order, with the pay step (pay_order) while it waits for payment. */
    public static JsonElement detail(Call c) {
        JsonObject order = myOrder(c).deepCopy();
        if (Integer.valueOf(0).equals(number(order.get("pay_status"))) && "wait_pay".equals(text(order.get("list_status")))) {
            JsonObject pay = new JsonObject();
            pay.add("order_num", order.get("order_num"));
            pay.add("system_id", order.get("system_id"));
            pay.addProperty("price_text", "¥" + fmt(price(order)));
            order.add("pay_order", pay);
        } else {
            order.add("pay_order", JsonNull.INSTANCE);
        }
        for (String list : new String[]{"order_modules", "btn_modules"}) {
            if (!order.has(list) || !order.get(list).isJsonArray()) {
                order.add(list, new JsonArray());
            }
        }
        return order;
    }

    /** v2/order/uploadBrokenForOrder: keeps the damage report on the user's order, which then offers to show it. */
    public static JsonElement broken(Call c) {
        JsonObject order = myOrder(c);
        JsonArray imgs = new JsonArray();
        for (String img : c.values("imgs[]")) {
            imgs.add(img);
        }
        JsonObject desc = new JsonObject();
        desc.addProperty("title", "破损描述");
        desc.addProperty("value", c.param("desc", ""));
        JsonObject report = new JsonObject();
        report.add("order_num", order.get("order_num"));
        report.add("imgs", imgs);
        report.add("desc", new JsonArray());
        report.getAsJsonArray("desc").add(desc);
        order.add("broken_imgs", imgs);
        order.addProperty("broken_desc", c.param("desc", ""));
        JsonArray buttons = new JsonArray();
        for (JsonElement button : order.has("btn_modules") ? order.getAsJsonArray("btn_modules") : new JsonArray()) {
            if ("USER_UPLOAD_BROKEN".equals(text(button.getAsJsonObject().get("btn_name")))) {
                button = button.deepCopy();
                button.getAsJsonObject().addProperty("btn_name", "USER_GET_BROKEN");
                button.getAsJsonObject().addProperty("btn_text", "查看破损凭证");
                button.getAsJsonObject().add("sub_info", report);
            }
            buttons.add(button);
        }
        order.add("btn_modules", buttons);
        return order;
    }

    /**
     * The goods that pay_order names, shaped as the preview answers them and priced: an order_previews row (one whose
     * columns match the request where it has them, e.g. a lecture's schedule_id), or for a pay_order written as
     * {"order_type", "product_id"} (or the parameters order_type and goods_id) the goods row that goods_kinds names.
     * The price is the seats' (ticket_ids), the lessons' (schedule_item_ids) or the goods', less the user's coupon.
     */
    private static JsonObject quote(Call c, Map<String, String> asked) {
        Map<String, String> p = new LinkedHashMap<>(asked);
        String payOrder = p.getOrDefault("pay_order", "");
        if (payOrder.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(payOrder).getAsJsonObject().entrySet()) {
                    p.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            } catch (RuntimeException e) {
                throw new Call.Refused(300004, "商品不存在");
            }
        }
        JsonObject quote = previewRow(c, p);
        if (quote == null) {
            quote = kindRow(c, p);
        }
        if (quote == null) {
            throw new Call.Refused(300004, "商品不存在");
        }
        JsonObject order = quote.getAsJsonObject("order");
        int quantity = (int) Math.max(1, money(p.get("num")));
        double gross = money(order.get("order_price")) * quantity;
        JsonArray chosen = new JsonArray();
        String schedule = p.getOrDefault("schedule_id", "");
        if (!p.getOrDefault("ticket_ids", "").isEmpty()) {
            List<String> seats = Arrays.asList(p.get("ticket_ids").split(","));
            gross = 0;
            StringBuilder names = new StringBuilder();
            for (String ticket : seats) {
                JsonObject seat = seat(c, text(quote.get("pay_order")), ticket);
                gross += seat.get("price").getAsDouble();
                schedule = text(seat.get("schedule_id"));
                names.append(names.length() > 0 ? " " : "").append(seat.get("seat").getAsString());
            }
            quantity = seats.size();
            chosen.add(item("座位", names.toString()));
        } else if (!p.getOrDefault("schedule_item_ids", "").isEmpty()) {
            List<String> lessons = Arrays.asList(p.get("schedule_item_ids").split(","));
            JsonObject course = c.get("course_details", "id", order.get("product_id").getAsString(), "课程不存在").getAsJsonObject("course");
            gross = 0;
            quantity = 0;
            for (JsonElement lesson : course.getAsJsonArray("schedules")) {
                if (lessons.contains(lesson.getAsJsonObject().get("schedule_id").getAsString())) {
                    gross += money(lesson.getAsJsonObject().get("price"));
                    quantity++;
                }
            }
            if (quantity != lessons.size()) {
                throw new Call.Refused(300004, "课时不存在");
            }
            chosen.add(item("课时", quantity + "节"));
        }
        JsonObject show = c.find("show_details", "pay_order", text(quote.get("pay_order")));
        if (show != null && !schedule.isEmpty()) {
            order.getAsJsonObject("product").addProperty("product_attributes_text", session(show, schedule));
        }
        JsonArray items = new JsonArray();
        items.add(item("商品金额", "¥" + fmt(gross)));
        items.addAll(chosen);
        double discount = discount(c, p.get("user_coupon_id"), gross);
        double price = Math.max(0, Math.round((gross - discount) * 100) / 100.0);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("user_coupon_id", discount > 0 ? Integer.parseInt(p.get("user_coupon_id")) : 0);
        coupon.addProperty("user_coupon_text", discount > 0 ? "-¥" + fmt(discount) : usable(c, gross));
        coupon.addProperty("is_recommend_coupon", 0);
        if (discount > 0) {
            items.add(item("优惠券", "-¥" + fmt(discount)));
        }
        items.add(item("实付金额", "¥" + fmt(price)));
        items.get(items.size() - 1).getAsJsonObject().addProperty("font_color", 3);
        JsonArray modules = new JsonArray();
        modules.add(module("订单信息", items));
        Map<String, String> goods = new LinkedHashMap<>(asked);
        goods.keySet().removeAll(NOT_GOODS);
        order.addProperty("order_price", fmt(price));
        order.addProperty("order_price_text", "实付：¥" + fmt(price));
        order.getAsJsonObject("product").addProperty("product_price_text", "¥" + fmt(gross));
        order.add("user_coupon", coupon);
        order.add("order_modules", modules);
        order.addProperty("coupon_params", new com.google.gson.Gson().toJson(goods));
        quote.addProperty("price", price);
        quote.addProperty("gross", gross);
        quote.addProperty("quantity", quantity);
        return quote;
    }

    /** The order_previews row of the pay_order whose own columns agree with the request, as a copy. */
    private static JsonObject previewRow(Call c, Map<String, String> p) {
        for (JsonElement e : c.rows("order_previews")) {
            JsonObject row = e.getAsJsonObject();
            boolean same = p.containsKey("pay_order") && p.get("pay_order").equals(text(row.get("pay_order")));
            for (Map.Entry<String, String> asked : p.entrySet()) {
                JsonElement cell = row.get(asked.getKey());
                same &= asked.getKey().equals("id") || cell == null || !cell.isJsonPrimitive() || cell.getAsString().equals(asked.getValue());
            }
            if (same) {
                return row.deepCopy();
            }
        }
        return null;
    }

    /** The goods of a kind (goods_kinds: its order_type, table, key column and the columns of price, name and picture) as a preview. */
    private static JsonObject kindRow(Call c, Map<String, String> p) {
        JsonObject kind = c.find("goods_kinds", "order_type", p.get("order_type"));
        String id = p.containsKey("product_id") ? p.get("product_id") : p.get("goods_id");
        JsonObject goods = kind == null ? null : c.find(kind.get("table").getAsString(), kind.get("by").getAsString(), id);
        if (goods == null) {
            return null;
        }
        JsonObject product = new JsonObject();
        product.add("product_id", goods.get("id"));
        product.add("product_name", path(goods, kind.get("name").getAsString()));
        product.add("product_img", path(goods, kind.get("img").getAsString()));
        product.add("product_tag_text", kind.get("order_type_text"));
        product.addProperty("product_deposit_text", "");
        product.addProperty("product_attributes_text", "");
        product.add("product_attributes", new JsonArray());
        JsonObject order = product.deepCopy();
        order.remove("product_tag_text");
        order.addProperty("order_price", fmt(money(path(goods, kind.get("price").getAsString()))));
        order.addProperty("had_pay", 0);
        order.addProperty("had_pay_msg", "");
        order.add("order_type", kind.get("order_type"));
        order.addProperty("is_vip", 0);
        order.add("product", product);
        order.addProperty("is_show_coupon", true);
        order.addProperty("is_show_invoice", false);
        order.addProperty("is_show_remark", true);
        order.add("base_items", new JsonArray());
        order.add("coupon_list", new JsonArray());
        JsonObject quote = new JsonObject();
        quote.add("pay_order", value(p.get("pay_order") != null ? p.get("pay_order") : ""));
        quote.add("contacter", JsonNull.INSTANCE);
        quote.add("ticket_way_info", JsonNull.INSTANCE);
        quote.add("order", order);
        return quote;
    }

    /** The theatre and time of a show's schedule, as the order names them. */
    private static String session(JsonObject show, String schedule) {
        for (JsonElement theatre : show.getAsJsonObject("show").getAsJsonArray("online_theatres")) {
            for (JsonElement s : theatre.getAsJsonObject().getAsJsonArray("schedules")) {
                if (schedule.equals(text(s.getAsJsonObject().get("schedule_id")))) {
                    return text(theatre.getAsJsonObject().get("theatre_name")) + " " + text(s.getAsJsonObject().get("time_desc"));
                }
            }
        }
        throw new Call.Refused(300004, "场次不存在");
    }

    /** The seat of a ticket id in the seat maps of the pay_order's schedules, with its area's price. */
    private static JsonObject seat(Call c, String payOrder, String ticket) {
        for (JsonElement e : c.rows("ticket_layouts")) {
            JsonObject layout = e.getAsJsonObject();
            if (!payOrder.equals(text(layout.get("pay_order")))) {
                continue;
            }
            for (JsonElement row : layout.getAsJsonArray("ticket_matrix")) {
                for (JsonElement s : row.getAsJsonArray()) {
                    if (ticket.equals(text(s.getAsJsonObject().get("t")))) {
                        for (JsonElement area : layout.getAsJsonArray("ticket_areas")) {
                            if (text(area.getAsJsonObject().get("area_id")).equals(text(s.getAsJsonObject().get("a")))) {
                                JsonObject seat = s.getAsJsonObject().deepCopy();
                                seat.addProperty("price", money(area.getAsJsonObject().get("price")));
                                seat.add("schedule_id", layout.get("schedule_id"));
                                return seat;
                            }
                        }
                    }
                }
            }
        }
        throw new Call.Refused(300004, "座位不存在");
    }

    /** A class (classes) priced for its model, or for the chosen order items of it (class_order_items), less the coupon. */
    private static JsonObject classQuote(Call c, Map<String, String> p) {
        JsonObject room = c.get("classes", "class_id", p.get("class_id"), "课程不存在");
        String modelId = p.get("model_id") == null || p.get("model_id").isEmpty() ? "1" : p.get("model_id");
        JsonObject model = null;
        for (JsonElement e : room.getAsJsonArray("class_models")) {
            if (modelId.equals(text(e.getAsJsonObject().get("model_id")))) {
                model = e.getAsJsonObject();
            }
        }
        if (model == null) {
            throw new Call.Refused(300004, "班型不存在");
        }
        double perPrice = money(model.get("price"));
        int count = 1;
        double gross = perPrice;
        String chosen = p.get("order_items_id");
        if (chosen != null && !chosen.isEmpty() && !"null".equals(chosen)) {
            List<String> ids = Arrays.asList(chosen.split(","));
            count = 0;
            gross = 0;
            for (JsonElement e : c.rows("class_order_items")) {
                JsonObject item = e.getAsJsonObject();
                if (text(item.get("class_id")).equals(p.get("class_id")) && text(item.get("model_id")).equals(modelId)
                        && ids.contains(text(item.get("goods_item_id")))) {
                    gross += money(item.get("price"));
                    count++;
                }
            }
            if (count != ids.size()) {
                throw new Call.Refused(300004, "课时不存在");
            }
            perPrice = Math.round(gross / count * 100) / 100.0;
        }
        double discount = discount(c, p.get("user_coupon_id"), gross);
        double price = Math.max(0, Math.round((gross - discount) * 100) / 100.0);
        JsonArray items = new JsonArray();
        items.add(classItem("课程", text(room.get("title"))));
        items.add(classItem("班型", text(model.get("model_name"))));
        items.add(classItem("数量", "x" + count));
        items.add(classItem("商品金额", "¥" + fmt(gross)));
        items.add(classItem("实付金额", "¥" + fmt(price)));
        Map<String, String> goods = new LinkedHashMap<>();
        goods.put("class_id", p.get("class_id"));
        goods.put("model_id", modelId);
        goods.put("order_items_id", chosen == null ? "" : chosen);
        JsonObject sponsor = room.has("sponsor_info") ? room.getAsJsonObject("sponsor_info") : new JsonObject();
        JsonObject quote = new JsonObject();
        quote.add("class_id", room.get("class_id"));
        quote.addProperty("had_pay", 0);
        quote.addProperty("message", "");
        quote.addProperty("coupon_params", new com.google.gson.Gson().toJson(goods));
        quote.addProperty("user_coupon_id", discount > 0 ? p.get("user_coupon_id") : "0");
        quote.addProperty("user_coupon_text", discount > 0 ? "-¥" + fmt(discount) : usable(c, gross));
        quote.add("teacher_id", value(text(sponsor.get("sponsor_id"))));
        quote.add("teacher_name", sponsor.get("sponsor_name"));
        quote.add("teacher_avatar", sponsor.get("sponsor_avatar"));
        quote.add("single_class_type", model.get("model_name"));
        quote.add("img", room.get("img"));
        quote.add("title", room.get("title"));
        quote.addProperty("per_price", perPrice);
        quote.addProperty("count", count);
        quote.addProperty("count_price", gross);
        quote.addProperty("last_price", price);
        quote.add("coupones_list", new JsonArray());
        quote.addProperty("order_price_text", "¥" + fmt(price));
        quote.addProperty("order_price", fmt(price));
        quote.add("contacter", JsonNull.INSTANCE);
        quote.add("ticket_way_info", JsonNull.INSTANCE);
        quote.add("base_items", items);
        return quote;
    }

    /** Adds the user's unpaid order (keeping every parameter it was sent) and answers it. */
    static JsonObject place(Call c, int systemId, JsonElement orderType, JsonElement productId, JsonElement name, JsonElement img,
                                    double price, double gross, int quantity, JsonArray modules) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, String> p : c.params.entrySet()) {
            row.add(p.getKey(), value(p.getValue()));
        }
        putIfAbsent(row, "order_type", orderType);
        putIfAbsent(row, "product_id", productId);
        row.addProperty("system_id", systemId);
        row.addProperty("pay_status", 0);
        row.addProperty("list_status", "wait_pay");
        row.add("product_name", name == null ? new JsonPrimitive("") : name);
        row.add("product_img", img == null ? new JsonPrimitive("") : img);
        row.addProperty("stock_id", 0);
        row.addProperty("buy_quantity", quantity);
        row.addProperty("buy_quantity_text", "x" + quantity);
        row.addProperty("gross", gross);
        row.addProperty("price", price);
        row.addProperty("price_text", "¥" + fmt(price));
        row.addProperty("status_text", "待支付");
        row.addProperty("time_desc", "请在30分钟内完成支付");
        row.addProperty("opt_btn_text", "待支付");
        row.addProperty("opt_btn_status", 0);
        row.addProperty("time_text", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        row.addProperty("site_url", "");
        row.addProperty("btn_style", 1);
        row.addProperty("is_remark", 0);
        row.addProperty("is_online_pay", 1);
        row.add("order_modules", modules);
        JsonArray buttons = new JsonArray();
        buttons.add(button("USER_CANCEL_ORDER", "取消订单", 4));
        buttons.add(button("USER_TOPAY", "去支付", 0));
        row.add("btn_modules", buttons);
        row = c.insert("orders", row);
        row.addProperty("order_num", row.get("id").getAsString());
        return row;
    }

    /** The signed-in user's order that order_num names; 99999 when they have none of that number. */
    private static JsonObject myOrder(Call c) {
        String user = c.userId();
        for (JsonElement e : c.rows("orders")) {
            JsonObject row = e.getAsJsonObject();
            if (text(row.get("order_num")).equals(c.param("order_num")) && text(row.get("user_id")).equals(user)) {
                return row;
            }
        }
        throw new Call.Refused(99999, "订单不存在");
    }

    private static java.util.ArrayList<JsonObject> myCoupons(Call c) {
        java.util.ArrayList<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : c.rows("user_coupons")) {
            if (c.user != null && text(e.getAsJsonObject().get("user_id")).equals(c.userId())) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    /** What the user's coupon takes off the amount: yuan off, or a discount in tenths ("折"); 0 for none or "0". */
    private static double discount(Call c, String couponId, double gross) {
        if (couponId == null || couponId.isEmpty() || "0".equals(couponId)) {
            return 0;
        }
        for (JsonObject coupon : myCoupons(c)) {
            if (coupon.get("id").getAsString().equals(couponId) && gross >= money(coupon.get("full_amount"))) {
                double value = money(coupon.get("discount_text"));
                double off = "折".equals(text(coupon.get("discount_unit"))) ? gross * (1 - value / 10) : Math.min(value, gross);
                return Math.round(off * 100) / 100.0;
            }
        }
        throw new Call.Refused(300004, "优惠券不可用");
    }

    /** How many of the user's coupons the amount reaches, as the order screens show it. */
    private static String usable(Call c, double gross) {
        int n = 0;
        for (JsonObject coupon : myCoupons(c)) {
            n += gross >= money(coupon.get("full_amount")) ? 1 : 0;
        }
        return n > 0 ? n + "张可用" : "暂无可用优惠券";
    }

    /** The order's price: its "price", or the amount its price_text shows. */
    private static double price(JsonObject order) {
        return money(order.has("price") ? order.get("price") : order.get("price_text"));
    }

    /** An amount from a number or from a text such as "¥128.50"; 0 when there is none. */
    private static double money(Object amount) {
        String s = amount instanceof JsonElement ? text((JsonElement) amount) : amount == null ? "" : amount.toString();
        s = s.replaceAll("[^0-9.]", "");
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static String fmt(double amount) {
        return String.format("%.2f", amount);
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static Integer number(JsonElement e) {
        return text(e).matches("-?\\d+") ? Integer.valueOf(text(e)) : null;
    }

    private static JsonElement value(String s) {
        return s != null && s.matches("-?\\d{1,9}") ? new JsonPrimitive(Integer.parseInt(s)) : s == null ? JsonNull.INSTANCE : new JsonPrimitive(s);
    }

    /** A dotted column ("buy_info.price_text") of a row; "" names none. */
    private static JsonElement path(JsonObject row, String column) {
        JsonElement e = row;
        for (String part : column.isEmpty() ? new String[0] : column.split("\\.")) {
            e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(part) : null;
        }
        return column.isEmpty() || e == null ? new JsonPrimitive("") : e;
    }

    private static void putIfAbsent(JsonObject row, String column, JsonElement value) {
        if (!row.has(column) && value != null) {
            row.add(column, value);
        }
    }

    private static JsonObject way(String type, String tip, String price) {
        JsonObject way = new JsonObject();
        way.addProperty("type", type);
        way.addProperty("tip1", tip);
        way.addProperty("tip2", "");
        way.addProperty("price_text", price);
        return way;
    }

    private static JsonObject item(String title, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("value", value);
        item.addProperty("font_color", 1);
        item.addProperty("type", 0);
        return item;
    }

    private static JsonObject classItem(String title, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("value", value);
        item.addProperty("font_color", 0);
        item.addProperty("top_line", 0);
        item.add("sub_items", new JsonArray());
        return item;
    }

    private static JsonObject module(String title, JsonArray items) {
        JsonObject module = new JsonObject();
        module.addProperty("title", title);
        module.add("items", items);
        return module;
    }

    private static JsonObject button(String name, String text, int style) {
        JsonObject button = new JsonObject();
        button.addProperty("btn_name", name);
        button.addProperty("btn_text", text);
        button.addProperty("btn_class", style);
        return button;
    }
}
