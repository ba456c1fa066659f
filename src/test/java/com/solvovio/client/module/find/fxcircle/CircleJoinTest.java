package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 60: following a circle from its detail puts it into "my circles"; cancelling there takes it out. */
@Config(qualifiers = "h2000dp")
public class CircleJoinTest extends AppTestCase {

    @Test
    public void joinFromDetailThenLeaveFromMyCircles() {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                CircleDetailActivity.createIntent(host, "602")).setup().get();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("+关注"));
        detail.findViewById(R.id.tv_manage).performClick();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已关注"));

        CircleListActivity list = Robolectric.buildActivity(CircleListActivity.class,
                CircleListActivity.createIntent(host)).setup().get();
        idle();
        assertTrue(texts(list.getWindow().getDecorView()).contains("声乐交流圈"));

        list.findViewById(R.id.btn_right).performClick();
        idle();
        list.rv_circle_list.findViewHolderForAdapterPosition(list.coteries.indexOf(find(list, "声乐交流圈"))).itemView.performClick();
        idle();
        list.findViewById(R.id.bt_cancel_attention).performClick();
        idle();
        assertFalse(texts(list.getWindow().getDecorView()).contains("声乐交流圈"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("钢琴爱好者"));
    }

    private static Object find(CircleListActivity list, String title) {
        for (com.solvovio.client.bean.CoterieBean.Coterie c : list.coteries) {
            if (title.equals(c.title)) return c;
        }
        return null;
    }
}
