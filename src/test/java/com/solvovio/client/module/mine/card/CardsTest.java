/*
 * Logs in and walks the three pages of the cards pager. The first page lists coupons. The second
 * holds trial cards: one is used through a confirm dialog and another is shared through a popup.
 * The third takes a redeem code that must unlock a course. Results are read back from the
 * backend's cards table by card id and from the page texts. The page helper picks each page by a
 * view id it holds, not by child index.
 */
package com.solvovio.client.module.mine.card;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fewa.xhea.R;
import com.google.gson.JsonElement;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.solvovio.client.module.mine.Screens.item;
import static com.solvovio.client.module.mine.Screens.pause;
import static com.solvovio.client.module.mine.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 71: coupons list; a trial card is used and another shared; a redeem code unlocks a course. */
@Config(qualifiers = "h1600dp")
public class CardsTest extends AppTestCase {

    @Test
    public void cardsAreUsedAndSharedAndACodeIsRedeemed() {
        login();
        CardsActivity cards = Robolectric.buildActivity(CardsActivity.class).setup().get();
        idle();
        ViewPager pager = cards.findViewById(R.id.viewpager);
        assertTrue(texts(pager.getChildAt(0)).contains("新人专享券"));

        // Switching with smoothScroll false avoids a scroll animation before idle.
        pager.setCurrentItem(1, false);
        idle();
        RecyclerView cardList = page(pager, R.id.btnUse).findViewById(R.id.recyclerView);
        item(cardList, "钢琴体验卡").findViewById(R.id.btnUse).performClick();
        // The confirm button is found by the app's confirm string resource, so the match follows
        // the loaded resources rather than a literal.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.confirm)).performClick();
        idle();
        pause();
        item(cardList, "声乐体验卡").findViewById(R.id.tv_share).performClick();
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信").performClick();
        idle();
        // card_is_send is read back as a string: "1" for the used card and "2" for the shared one.
        assertEquals("1", cardSent(17051));
        assertEquals("2", cardSent(17052));

        pager.setCurrentItem(2, false);
        idle();
        View exchange = page(pager, R.id.btn_exchange);
        // The code field and the exchange button are looked up inside the page's recycler view,
        // not directly on the page.
        View header = exchange.findViewById(R.id.recyclerView);
        ((EditText) header.findViewById(R.id.edit_exchange_code)).setText("FX2026MN");
        // The pager gets a layout pass after the code is entered and before the button is tapped
        // through Taps.tapShown.
        Taps.layOut(pager);
        Taps.tapShown(header.findViewById(R.id.btn_exchange));
        idle();
        assertTrue(texts(exchange).contains("少儿声乐启蒙"));
    }

    /**
     * Returns the first pager child that contains a view with the id and fails the test if none
     * does. An id present on several pages yields whichever child comes first.
     */
    private static View page(ViewPager pager, int id) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page holds the view");
    }

    /**
     * Linear scan of the cards table. It returns null when no row has the id, which makes the
     * caller's assertEquals fail rather than throw.
     */
    private static String cardSent(int id) {
        for (JsonElement row : backend.table("cards")) {
            if (row.getAsJsonObject().get("id").getAsInt() == id) {
                return row.getAsJsonObject().get("card_is_send").getAsString();
            }
        }
        return null;
    }
}
