package com.solvovio.client.module.find.fxcircle;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 61: a text-only post written from the circle detail's publish menu appears in that circle. */
@Config(qualifiers = "h2000dp")
public class CirclePostTest extends AppTestCase {

    @Test
    public void aTextPostAppearsInTheCircle() {
        login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                CircleDetailActivity.createIntent(host, "16001")).setup().get();
        idle();
        detail.findViewById(R.id.bt_create).performClick();
        idle();
        detail.findViewById(R.id.tv_photo).performClick();
        idle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PublicActivity.class.getName(), next.getComponent().getClassName());

        PublicActivity post = Robolectric.buildActivity(PublicActivity.class, next).setup().get();
        ((EditText) post.findViewById(R.id.et_content)).setText("今晚练了《茉莉花》的二声部");
        post.findViewById(R.id.btn_right).performClick();
        idle();
        assertTrue(post.isFinishing());

        CircleDetailActivity again = Robolectric.buildActivity(CircleDetailActivity.class,
                CircleDetailActivity.createIntent(host, "16001")).setup().get();
        idle();
        boolean shown = false;
        for (com.solvovio.client.bean.DynamicBean.CoterieDynamics d : again.dynamicList) {
            shown |= "今晚练了《茉莉花》的二声部".equals(d.getTitle());
        }
        assertTrue(shown);
    }
}
