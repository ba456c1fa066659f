package com.solvovio.client.module.find.fxcircle;

import com.fewa.xhea.R;
import com.solvovio.client.App;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvovio.client.bean.CoterieUser;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.network.ApiClient;
import com.solvovio.client.network.api.UserAPIService;
import com.solvovio.client.network.apiv2.FxCircleAPIService;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 63: the members I follow, a member's home with their own role in their circles, and following from it, for me alone. */
@Config(qualifiers = "h2000dp")
public class MemberHomeTest extends AppTestCase {

    @Test
    public void followAMemberFromTheirHome() {
        login();
        CircleAttentionActivity following = Robolectric.buildActivity(CircleAttentionActivity.class,
                CircleAttentionActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        List<String> texts = texts(following.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("王晓岚"));
        // 陈思远 is not followed at the start, which makes the later check meaningful.
        assertFalse(texts.contains("陈思远"));

        // The home built with createIntent(following, 2) shows 陈思远 and a signature line whose text
        // has a space after the colon.
        MemberHomeActivity home = Robolectric.buildActivity(MemberHomeActivity.class,
                MemberHomeActivity.createIntent(following, 2)).setup().get();
        idle();
        texts = texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("陈思远"));
        assertTrue(texts.contains("个性签名： 每天练琴一小时"));
        Taps.laidOut(home);
        // The screen is laid out first so tv_attention has a size for tapShown. After the tap its
        // text reads 已关注 (followed).
        Taps.tapShown(home.tv_attention);
        idle();
        assertTrue(texts(home.getWindow().getDecorView()).contains("已关注"));

        // A freshly built list must now include 陈思远, so the follow has been stored rather than
        // only shown.
        following = Robolectric.buildActivity(CircleAttentionActivity.class,
                CircleAttentionActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        assertTrue(texts(following.getWindow().getDecorView()).contains("陈思远"));

        // Logging in with the second account and assigning App.token switches the user for later
        // requests, and that user's list must not show the follow.
        App.token = ApiClient.createApi(UserAPIService.class).login("13800000001", "654321", "").blockingFirst().getData().getToken();
        following = Robolectric.buildActivity(CircleAttentionActivity.class,
                CircleAttentionActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        assertFalse(texts(following.getWindow().getDecorView()).contains("陈思远"));

        // The circle is created while the second account's token is set. The newest row of
        // coteries then gives its coterie_id for opening the detail.
        ApiClient.createApi(FxCircleAPIService.class).addCoterie("3", "", "古筝入门交流", "一起弹好第一首曲子").blockingFirst();
        JsonArray coteries = backend.table("coteries");
        String created = coteries.get(coteries.size() - 1).getAsJsonObject().get("coterie_id").getAsString();
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                CircleDetailActivity.createIntent(following, created)).setup().get();
        idle();
        Taps.tapShown(Taps.laidOut(detail).findViewById(R.id.iv_select_more));
        // Tapping 李小乐 in the member list starts their home, which must show neither 关注 nor 已关注.
        Taps.tap(Taps.laidOut(detail), "李小乐");
        home = Robolectric.buildActivity(MemberHomeActivity.class, Taps.started(detail, MemberHomeActivity.class)).setup().get();
        idle();
        texts = texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("李小乐"));
        assertFalse(texts.contains("关注") || texts.contains("已关注"));
    }

    @Test
    public void aMembersHomeShowsTheirOwnRoleInEachCircle() {
        login();
        CircleAttentionActivity following = Robolectric.buildActivity(CircleAttentionActivity.class,
                CircleAttentionActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        View list = Taps.laidOut(following);
        // The row must be shown before it is tapped, so a hidden row fails here rather than in the
        // tap.
        Taps.assertShown(Taps.find(list, "王晓岚"));
        Taps.tap(list, "王晓岚");
        MemberHomeActivity home = Robolectric.buildActivity(MemberHomeActivity.class, Taps.started(following, MemberHomeActivity.class)).setup().get();
        idle();
        View root = Taps.laidOut(home);
        // 王晓岚 is 圈主 (owner) in one circle and 管理员 (admin) in another. Each role is read from that
        // circle's row on their home.
        assertEquals("圈主", role(root, "声乐交流圈"));
        assertEquals("管理员", role(root, "合唱团之家"));
    }

    /** Eleven follows make two pages: paging on adds the last one once, and no member comes twice. */
    @Test
    public void followsPageOnWithoutRepeats() {
        login();
        for (int i = 0; i < 10; i++) {
            // Each new row copies the first circle_members entry, then gets its own id from 19100
            // up and care_user_id from 100 up, with is_care set to 1.
            JsonObject member = backend.table("circle_members").get(0).getAsJsonObject().deepCopy();
            member.addProperty("id", 19100 + i);
            member.addProperty("care_user_id", 100 + i);
            member.addProperty("is_care", 1);
            backend.table("circle_members").add(member);
        }
        CircleAttentionActivity following = Robolectric.buildActivity(CircleAttentionActivity.class,
                CircleAttentionActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        idle();
        // Scrolling to the last loaded row is the step that loads the next page.
        following.recyclerView.scrollToPosition(following.users.size() - 1);
        idle();
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (CoterieUser user : following.users) ids.add(user.care_user_id);
        assertEquals(11, following.users.size());
        // The set of care_user_id values has 11 entries only if no member was added twice.
        assertEquals(11, ids.size());
    }

    /** The role shown in the row of the circle with this title. */
    private static String role(View root, String title) {
        View row = Taps.find(root, title);
        // Climbs parent views from the title text, stopping at the first ancestor that holds a
        // tv_role, which is taken as that circle's row.
        while (row.findViewById(R.id.tv_role) == null) {
            row = (View) row.getParent();
        }
        return ((TextView) row.findViewById(R.id.tv_role)).getText().toString();
    }
}
