/*
 * Opens SignUpListActivity directly by class id through its createIntent and checks the count and
 * money headers and the names listed, once for a class with two sign-ups and once for one with
 * none.
 */
package com.solvovio.client.module.teacher.lesson;

import android.widget.TextView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 80 (no reachable entry; started from its own screen): a class's sign-ups list with their totals; a class without sign-ups has none. */
public class ClassSignUpsTest extends AppTestCase {

    @Test
    public void signUpsOfAClassList() {
        login();
        SignUpListActivity signUps = Robolectric.buildActivity(SignUpListActivity.class,
                SignUpListActivity.createIntent(RuntimeEnvironment.getApplication(), "18500")).setup().get();
        idle();
        assertEquals("2人报名", ((TextView) signUps.findViewById(R.id.tv_quantity)).getText().toString());
        // The total is shown as a decimal, 1600.0 here and 0.0 for the empty class, so the checks
        // compare that exact form.
        assertEquals("1600.0", ((TextView) signUps.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(texts(signUps.getWindow().getDecorView()).contains("琴童小王"));
        assertTrue(texts(signUps.getWindow().getDecorView()).contains("声乐爱好者阿敏"));

        // A class with no sign-ups must still show zero in both headers.
        SignUpListActivity none = Robolectric.buildActivity(SignUpListActivity.class,
                SignUpListActivity.createIntent(RuntimeEnvironment.getApplication(), "18501")).setup().get();
        idle();
        assertEquals("0人报名", ((TextView) none.findViewById(R.id.tv_quantity)).getText().toString());
        assertEquals("0.0", ((TextView) none.findViewById(R.id.tv_money)).getText().toString());
    }
}
