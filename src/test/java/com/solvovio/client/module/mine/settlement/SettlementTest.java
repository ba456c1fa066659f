/*
 * Drives the settlement, withdrawal, client, client search and data-centre screens under
 * Robolectric, and checks both what they show and the rows in the backend tables. Each screen is
 * built from the intent that the screen before it started, taken with Screens.started, so it opens
 * only after the click that launches it. idle() follows each setup or click so pending work
 * finishes before anything is read. The collect helper walks a dialog's view tree to reach the
 * date wheels.
 */
package com.solvovio.client.module.mine.settlement;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.App;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.bean.DataCenterListBean;
import com.solvovio.client.module.mine.client.ClientActivity;
import com.solvovio.client.module.mine.client.ClientSearchActivity;
import com.solvovio.client.module.mine.data.DataActivity;
import com.solvovio.client.module.mine.data.DataCenterAdapter;
import com.solvovio.client.module.mine.withdraw.WithActivity;
import com.solvovio.client.module.mine.withdraw.WithdrawListActivity;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.started;
import static com.solvovio.client.module.mine.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 75: settlement totals, a withdrawal and its history; my clients and a search by part of a name; the data centre by dates. */
public class SettlementTest extends AppTestCase {

    @Test
    public void aWithdrawalLeavesTheRestAndShowsInTheHistory() {
        // The token goes into App.token before any activity is built, so every screen set up
        // afterwards runs as this signed-in user.
        App.token = ApiClient.createApi(UserAPIService.class).login("13800000001", "654321", "").blockingFirst().getData().getToken();
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        idle();
        // 300.00 is the settled total and 150.00 is the part that can still be withdrawn; the
        // withdrawal below is checked against the second figure.
        assertEquals("300.00", ((TextView) settlement.findViewById(R.id.tvReflect)).getText().toString());
        assertEquals("150.00", ((TextView) settlement.findViewById(R.id.tvWithReflect)).getText().toString());

        settlement.findViewById(R.id.btnImmediately).performClick();
        idle();
        Intent withdraw = started(settlement);
        assertEquals(WithActivity.class.getName(), withdraw.getComponent().getClassName());
        // The intent from the settlement screen is passed on unchanged, so the withdrawal screen
        // gets whatever extras the settlement screen put on it.
        WithActivity with = Robolectric.buildActivity(WithActivity.class, withdraw).setup().get();
        ((EditText) with.findViewById(R.id.editMoney)).setText("100");
        with.findViewById(R.id.btnWithdraw).performClick();
        idle();
        // A finishing activity means the withdrawal of 100 went through rather than being refused
        // with a tip.
        assertTrue(with.isFinishing());
        // Only user 10001's row is checked: 150.00 available minus the 100 withdrawn leaves 50.00.
        // If no row matches, the loop asserts nothing.
        for (JsonElement row : backend.table("settlements")) {
            if (row.getAsJsonObject().get("user_id").getAsInt() == 10001) {
                assertEquals("50.00", row.getAsJsonObject().get("can_get_price").getAsString());
            }
        }

        pause();
        // The screen is laid out first so the history entry can be found by its text and tapped.
        Taps.tap(Taps.laidOut(settlement), "提现记录");
        WithdrawListActivity list = Robolectric.buildActivity(WithdrawListActivity.class, started(settlement)).setup().get();
        idle();
        // The history must list the 100.00 just taken, and the 150.00 that was available must not
        // appear as an entry.
        assertTrue(texts(list.getWindow().getDecorView()).contains("¥100.00"));
        assertFalse(texts(list.getWindow().getDecorView()).contains("¥150.00"));
    }

    @Test
    public void aLoneDecimalPointIsRefusedAsTooSmall() {
        // Built straight from createIntent with 150.00 available and with no sign-in, so the
        // refusal has to come from the screen's own check.
        WithActivity with = Robolectric.buildActivity(WithActivity.class, WithActivity.createIntent(RuntimeEnvironment.getApplication(), "150.00")).setup().get();
        ((EditText) with.findViewById(R.id.editMoney)).setText(".");
        with.findViewById(R.id.btnWithdraw).performClick();
        // The screen stays open and shows tips_withdraw2, so "." is treated as an amount that is
        // too small rather than as a bad number.
        assertFalse(with.isFinishing());
        assertEquals(with.getString(R.string.tips_withdraw2), ((TextView) with.findViewById(R.id.tvTips)).getText().toString());
    }

    @Test
    public void clientsFoundByPartOfANameAndDataCentreByDates() {
        login();
        ClientActivity clients = Robolectric.buildActivity(ClientActivity.class).setup().get();
        idle();
        assertTrue(texts(clients.getWindow().getDecorView()).contains("琴童小王"));
        // The signed-in user has one VIP client, and that client appears in the list.
        assertEquals("1", ((TextView) clients.findViewById(R.id.vipClientNum)).getText().toString());
        clients.findViewById(R.id.ivSearch).performClick();
        ClientSearchActivity search = Robolectric.buildActivity(ClientSearchActivity.class, started(clients)).setup().get();
        EditText words = search.findViewById(R.id.tv_search);
        words.setText("阿敏");
        // Sends the keyboard's search action, as the search key would, instead of clicking a
        // button.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // A name fragment finds the client whose name contains it, and the other client is left
        // out of the results.
        assertTrue(texts(search.findViewById(R.id.recyclerView)).contains("声乐爱好者阿敏"));
        assertFalse(texts(search.findViewById(R.id.recyclerView)).contains("琴童小王"));

        DataActivity data = Robolectric.buildActivity(DataActivity.class).setup().get();
        idle();
        // Each figure is its label, a blank line and the value, all in one TextView.
        assertEquals("累计订单\n\n2", ((TextView) data.findViewById(R.id.tvOrderTotal)).getText().toString());
        assertEquals("累计销售额\n\n498.00", ((TextView) data.findViewById(R.id.tvSales)).getText().toString());
        assertEquals("累计收益\n\n41.80", ((TextView) data.findViewById(R.id.tvIncome)).getText().toString());
        // Opens the start-date dialog. Its NumberPickers are gathered in view-tree order, which
        // the next lines take to be year, month and day.
        data.findViewById(R.id.tvStartTime).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(2026);
        wheels.get(1).setValue(12);
        wheels.get(2).setValue(11);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        idle();
        List<DataCenterListBean> records = ((DataCenterAdapter) ((RecyclerView) data.findViewById(R.id.rv)).getAdapter()).getData();
        // After the start date changes, the list holds two records, and the second one belongs to
        // the searched client.
        assertEquals(2, records.size());
        assertEquals("声乐爱好者阿敏", records.get(1).getUsername());

        // tapShown needs the screen laid out; picking a type in its dialog shows that type in
        // tvType and narrows the list to one record.
        Taps.tapShown(Taps.laidOut(data).findViewById(R.id.tvType));
        Taps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "考级");
        idle();
        assertEquals("考级", ((TextView) data.findViewById(R.id.tvType)).getText().toString());
        assertEquals(1, ((DataCenterAdapter) ((RecyclerView) data.findViewById(R.id.rv)).getAdapter()).getData().size());
    }

    /**
     * Depth-first walk in view order. NumberPicker is itself a ViewGroup, so it is tested first;
     * this stops the walk from descending into a picker's own children.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }
}
