/*
 * Tests WebActivity. It must load the given page and set a session cookie holding the current
 * App.token. Its WebViewClient must turn an app command URL into a started screen through the
 * backend's redirect config, or show a toast when the config has no such page.
 */
package com.solvovio.client.module.common;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.fewa.xhea.R;
import com.solvovio.client.AppTestCase;
import com.solvovio.client.module.college_v2.CategoryDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11: the H5 page loads with the session cookie, and the page's app command URL is turned by the
 * backend's redirect config into the app screen it names; a command the config does not know is reported.
 */
public class WebBridgeTest extends AppTestCase {

    @Test
    public void thePageGetsTheSessionAndItsRedirectCommandOpensTheNamedScreen() {
        login();
        String page = "https://m.melo.example/article/11031.html";
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                WebActivity.newIntent(RuntimeEnvironment.getApplication(), page, "乐理小课堂")).setup().get();
        idle();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // The cookie for the page must carry the token under login_user_authorization.
        assertTrue(CookieManager.getInstance().getCookie(page).contains("login_user_authorization=" + com.solvovio.client.App.token));

        String command = "https://m.melo.example/app/fxyy/commond?commond=redirect&page=course";
        // A true return means the WebView does not load the command URL itself; the app handles
        // it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, command));
        idle();

        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("course_id"));

        // Only the page name changes to one the redirect config lacks, so the same command path
        // must report it.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, command.replace("course", "nowhere"));
        idle();
        assertEquals("未找到该页面", ShadowToast.getTextOfLatestToast());
        // An unknown page starts no screen.
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
