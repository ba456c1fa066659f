package com.solvovio.client.module.mine.settlement;

import android.content.Intent;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.mine.client.ClientActivity;
import com.solvovio.client.module.mine.data.DataActivity;
import com.solvovio.client.module.mine.withdraw.WithActivity;
import com.solvovio.client.module.mine.withdraw.WithdrawListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 75: settlement totals show, withdrawing opens with the withdrawable amount, the withdraw history, my clients and the data-centre totals. */
public class SettlementTest extends AppTestCase {

    @Test
    public void settlementWithdrawHistoryAndClients() {
        login();
        SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        idle();
        assertEquals("1280.00", ((TextView) settlement.findViewById(R.id.tvReflect)).getText().toString());
        assertEquals("356.50", ((TextView) settlement.findViewById(R.id.tvWithReflect)).getText().toString());

        settlement.findViewById(R.id.btnImmediately).performClick();
        idle();
        Intent withdraw = started(settlement);
        assertEquals(WithActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("356.50", withdraw.getStringExtra("money"));

        pause();
        settlement.findViewById(R.id.rlView).performClick();
        Intent history = started(settlement);
        assertEquals(WithdrawListActivity.class.getName(), history.getComponent().getClassName());
        WithdrawListActivity list = Robolectric.buildActivity(WithdrawListActivity.class, history).setup().get();
        idle();
        assertTrue(texts(list.getWindow().getDecorView()).contains("¥150.00"));

        ClientActivity clients = Robolectric.buildActivity(ClientActivity.class).setup().get();
        idle();
        assertTrue(texts(clients.getWindow().getDecorView()).contains("琴童小王"));
        assertTrue(texts(clients.getWindow().getDecorView()).contains("声乐爱好者阿敏"));

        DataActivity data = Robolectric.buildActivity(DataActivity.class).setup().get();
        idle();
        assertEquals("累计收益\n\n41.80", ((TextView) data.findViewById(R.id.tvIncome)).getText().toString());
    }
}
