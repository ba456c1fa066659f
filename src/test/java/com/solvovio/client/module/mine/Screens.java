package com.solvovio.client.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.organization_v2.ConfirmOrderActivity;
import com.solvovio.client.module.pay.PayActivityNew;
import com.solvovio.client.utils.Md5Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Steps the user-centre tests share. */
public final class Screens {

    private Screens() {
    }

    /** The next activity the screen started, past the permission requests. */
    public static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Waits out the screens' double-click guard, which goes by the wall clock. */
    public static void pause() {
        shadowOf(getMainLooper()).idle();
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The row of a list that shows the text. */
    public static View item(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textsOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + textsOf(list));
    }

    /** The view under parent whose text is the text. */
    public static View withText(View parent, String text) {
        if (parent instanceof TextView && text.equals(((TextView) parent).getText().toString())) {
            return parent;
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                View found = withText(((ViewGroup) parent).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Gives the user the six-digit payment password, in their security row or a new one. */
    public static void paymentPassword(BackendServer backend, int userId, String digits) {
        String hash = Md5Utils.md5(digits + "YOUR_PASSWORD_SALT", "utf8");
        for (JsonElement row : backend.table("security")) {
            if (row.getAsJsonObject().get("user_id").getAsInt() == userId) {
                row.getAsJsonObject().addProperty("payment_password", hash);
                return;
            }
        }
        JsonObject security = new JsonObject();
        security.addProperty("user_id", userId);
        security.addProperty("payment_password", hash);
        backend.table("security").add(security);
    }

    /** Sets the balance of the user's wallet. */
    public static void balance(BackendServer backend, int userId, Number money) {
        for (JsonElement wallet : backend.table("wallets")) {
            if (wallet.getAsJsonObject().get("user_id").getAsInt() == userId) {
                wallet.getAsJsonObject().addProperty("user_money", money);
            }
        }
    }

    /** Confirms the order the screen opened (its 提交 shown) and pays it by balance with the number pad's key. */
    public static void confirmAndPayByBalance(Activity screen, int key) {
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, Taps.started(screen, ConfirmOrderActivity.class)).setup().get();
        shadowOf(getMainLooper()).idle();
        Taps.tapShown(Taps.laidOut(confirm).findViewById(R.id.bt_commit));
        shadowOf(getMainLooper()).idle();
        PayActivityNew pay = Robolectric.buildActivity(PayActivityNew.class, Taps.started(confirm, PayActivityNew.class)).setup().get();
        shadowOf(getMainLooper()).idle();
        payByBalance(pay, key);
    }

    /** Taps the pay screen's pay button and the number pad's key six times in the latest popup. */
    public static void payByBalance(Activity pay, int key) {
        pay.findViewById(R.id.btn_submit).performClick();
        shadowOf(getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (int i = 0; i < 6; i++) {
            popup.getContentView().findViewById(key).performClick();
            shadowOf(getMainLooper()).idle();
        }
    }

    private static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
