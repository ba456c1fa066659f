package com.solvovio.client.module.find.fxcircle;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.common.CommentNewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 62: read a post, like it, comment on it, and see the replies to me. */
@Config(qualifiers = "h2000dp")
public class DynamicDetailTest extends AppTestCase {

    @Test
    public void readLikeCommentAndSeeRepliesToMe() {
        login();
        ActivityController<DynamicDetailActivity> controller = Robolectric.buildActivity(DynamicDetailActivity.class,
                DynamicDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "701")).setup();
        DynamicDetailActivity detail = controller.get();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).toString(), texts(detail.getWindow().getDecorView()).contains("坚持就是胜利，加油！"));

        detail.findViewById(R.id.tv_collection).performClick();
        idle();
        assertEquals("37", ((TextView) detail.findViewById(R.id.tv_collection)).getText().toString());

        detail.findViewById(R.id.tv_detail_comment).performClick();
        idle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentNewActivity.class.getName(), next.getComponent().getClassName());
        CommentNewActivity comment = Robolectric.buildActivity(CommentNewActivity.class, next).setup().get();
        ((EditText) comment.findViewById(R.id.et_content)).setText("每天进步一点点");
        comment.findViewById(R.id.btn_right).performClick();
        idle();
        assertTrue(comment.isFinishing());
        controller.pause().resume();
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("每天进步一点点"));

        CircleReplyActivity replies = Robolectric.buildActivity(CircleReplyActivity.class,
                CircleReplyActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        assertTrue(texts(replies.getWindow().getDecorView()).contains("每天半小时够了，关键是专注"));
    }
}
