/*
 * Checks an organisation's home screen, which is built from an org id. The first test loads org
 * 101015101, confirms its news, teachers, courses, shows, videos and comments, swaps the news
 * batch and follows the address to the map. It then loads org 101015102 and checks that its
 * refreshed news and its video list hold only its own items. The second test reaches the theatre's
 * home by tapping its name in the organisation list, then checks that the theatre's items appear
 * and the first org's items do not.
 */
package com.solvovio.client.module.organization_v2;

import android.content.Intent;
import android.view.View;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_fx.Taps;
import com.solvovio.client.module.common.AddressMapActivity;
import com.solvovio.client.module.organization.OrganizationListActivity;
import com.solvovio.client.module.organization.VideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 50: an organisation's home shows news (refreshed), teachers, courses, shows, videos and comments, and opens its map; another org (the theatre, opened from the list) shows its own news and teachers, refreshes its own news and lists its own videos. */
@Config(qualifiers = "h2000dp")
public class OrgHomeTest extends AppTestCase {

    @Test
    public void orgHomeShowsModulesCommentsAndMap() {
        Intent next = OrgHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "101015101");
        OrgHomeActivity home = Robolectric.buildActivity(OrgHomeActivity.class, next).setup().get();
        idle();
        List<String> shown = texts(home.getWindow().getDecorView());
        // One text sweep of the decor view is checked against each expected string; the message
        // carries the whole list, so a failure shows what was on screen.
        for (String text : new String[]{"春季招生开始啦", "苏婉清", "韩子墨", "古筝零基础入门", "苏婉清古筝独奏音乐会", "古筝合奏《战台风》", "环境很好，老师很专业"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // The refresh label is found in the laid-out view; after the tap, the news must include an
        // item from the next batch.
        Taps.tap(Taps.laidOut(home), "换一批");
        idle();
        assertTrue(texts(home.getWindow().getDecorView()).contains("暑期集训营报名通知"));

        home.findViewById(R.id.tv_address).performClick();
        // The map intent is built into a real AddressMapActivity, so the test can see that the org
        // name and address arrive joined by a newline in one text.
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(AddressMapActivity.class.getName(), map.getComponent().getClassName());
        AddressMapActivity mapScreen = Robolectric.buildActivity(AddressMapActivity.class, map).setup().get();
        assertTrue(texts(mapScreen.getWindow().getDecorView()).contains("琴韵民乐馆\n杭州市西湖区文三路90号"));

        OrgHomeActivity theatre = Robolectric.buildActivity(OrgHomeActivity.class,
                OrgHomeActivity.createIntent(RuntimeEnvironment.getApplication(), "101015102")).setup().get();
        idle();
        // The theatre's news refreshes through ll_refresh; the result must be the theatre's own
        // news, and not the first org's next-batch item seen above.
        theatre.findViewById(R.id.ll_refresh).performClick();
        idle();
        List<String> news = texts(theatre.getWindow().getDecorView());
        assertTrue(news.toString(), news.contains("新春演出季开票") && !news.contains("暑期集训营报名通知"));
        ((View) Taps.find(theatre.getWindow().getDecorView(), "精彩视频").getParent()).findViewById(R.id.tv_module_more).performClick();
        // The more link is found through the parent of the video module title; the list it opens
        // must hold the theatre's two recordings and not the third title.
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, Taps.started(theatre, VideoListActivity.class)).setup().get();
        idle();
        List<String> listed = texts(Taps.laidOut(videos));
        assertTrue(listed.toString(), listed.contains("《春江花月夜》全场实录") && listed.contains("古筝合奏《战台风》") && !listed.contains("民族管弦乐精选"));
    }

    @Test
    public void theTheatresHomeShowsItsOwnNewsAndTeachers() {
        OrganizationListActivity orgs = Robolectric.buildActivity(OrganizationListActivity.class).setup().get();
        idle();
        View list = Taps.laidOut(orgs);
        Taps.assertShown(Taps.find(list, "云端大剧院"));
        Taps.tap(list, "云端大剧院");
        OrgHomeActivity home = Robolectric.buildActivity(OrgHomeActivity.class, Taps.started(orgs, OrgHomeActivity.class)).setup().get();
        idle();
        List<String> shown = texts(home.getWindow().getDecorView());
        for (String text : new String[]{"新春演出季开票", "剧院开放日预约", "顾云帆", "林清音", "原创民乐剧《钱塘潮》", "《春江花月夜》全场实录"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // These are the first org's news, teacher and course; none of them may appear on the
        // theatre's home.
        for (String text : new String[]{"春季招生开始啦", "韩子墨", "古筝零基础入门"}) {
            assertFalse(text + " in " + shown, shown.contains(text));
        }
    }
}
