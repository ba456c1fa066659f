package com.solvovio.client.module.mine.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 66: the message categories, and the audit notices of the first one. */
@Config(qualifiers = "h2000dp")
public class MessageTest extends AppTestCase {

    @Test
    public void readTheAuditNotices() {
        login();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        idle();
        assertTrue(texts(messages.getWindow().getDecorView()).toString(), texts(messages.getWindow().getDecorView()).contains("审核提醒"));

        RecyclerView menus = messages.findViewById(R.id.rv_notify);
        menus.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(AuditOrTradeActivity.class.getName(), next.getComponent().getClassName());
        AuditOrTradeActivity audit = Robolectric.buildActivity(AuditOrTradeActivity.class, next).setup().get();
        idle();
        List<String> texts = texts(audit.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("圈子“合唱团之家”审核通过"));
        assertFalse(texts.contains("购买课程《钢琴入门三十讲》"));
    }
}
