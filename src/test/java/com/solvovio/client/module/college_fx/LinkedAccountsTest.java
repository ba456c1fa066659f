package com.solvovio.client.module.college_fx;

import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 30: unbind a linked account, then bind a new one by mobile and SMS code; the list follows. */
public class LinkedAccountsTest extends AppTestCase {

    @Test
    public void unbindingAndBindingChangeTheLinkedAccounts() {
        login();
        AccountMineActivity mine = Robolectric.buildActivity(AccountMineActivity.class).setup().get();
        idle();
        assertTrue(texts(Taps.laidOut(mine)).contains("13900000000"));
        Taps.layOut(mine.recyclerView);
        mine.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_cancel).performClick();
        idle();
        List<String> shown = texts(Taps.laidOut(mine));
        assertFalse(shown.contains("13900000000"));
        assertTrue(shown.contains("13700000000"));

        mine.findViewById(R.id.btn_add).performClick();
        AccountBindActivity bind = Robolectric.buildActivity(AccountBindActivity.class, Taps.started(mine, AccountBindActivity.class)).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone_login)).setText("13600000000");
        bind.findViewById(R.id.btn_next).performClick();
        idle();
        AccountBindNextActivity code = Robolectric.buildActivity(AccountBindNextActivity.class, Taps.started(bind, AccountBindNextActivity.class)).setup().get();
        ((EditText) code.vcv_code.getChildAt(1)).setText(backend.smsCode("13600000000"));
        idle();
        assertTrue(code.ll_finish.isShown());
        assertTrue(texts(Taps.laidOut(mine)).contains("13600000000"));
    }
}
