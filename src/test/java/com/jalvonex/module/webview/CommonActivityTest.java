/*
 * Opens CommonActivity from the intent that its launchActivity puts on the application, with the
 * tax article URL and a title. The tests then check the toolbar title and the URL loaded into the
 * WebView found under the decor view. Back first steps through the WebView's history, then
 * finishes the screen and starts MainActivity. After recreation the activity keeps a single
 * fragment showing the same URL.
 */
package com.jalvonex.module.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.jalvonex.R;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.module.main.MainScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser shows the page it is given under its title and goes back through
 * the page's history before it closes.
 */
public class CommonActivityTest extends MainScreenTest {

    @Test
    public void showsThePageUnderItsTitleAndGoesBackThroughItsHistory() {
        String tax = server.baseUrl() + "article/tax";
        CommonActivity.launchActivity(RuntimeEnvironment.getApplication(), tax, "缴税说明");
        // launchActivity starts the screen from the application context, so its intent is taken
        // from the application's shadow and then started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonActivity page = start(CommonActivity.class, intent);
        assertEquals("缴税说明", text(page, R.id.toolbar_title));
        WebView web = viewOf(page.getWindow().getDecorView(), WebView.class);
        ShadowWebView browser = shadowOf(web);
        assertEquals(tax, browser.getLastLoadedUrl());

        // The WebView keeps the pages of its history; the user follows a link on the page.
        browser.pushEntryToHistory(tax);
        browser.pushEntryToHistory(server.baseUrl() + "meeting/share?courseId=1");
        pressBack(page);
        assertEquals(tax, web.getUrl());
        assertFalse(page.isFinishing());

        // A second back finishes the screen and starts MainActivity.
        pressBack(page);
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keepsOnePageWhenRecreated() {
        String tax = server.baseUrl() + "article/tax";
        CommonActivity.launchActivity(RuntimeEnvironment.getApplication(), tax, "缴税说明");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CommonActivity> controller = Robolectric.buildActivity(CommonActivity.class, intent).setup();
        controller.recreate();
        CommonActivity page = controller.get();
        // After recreate there is one fragment, the restored one, with no second copy added beside
        // it.
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
        assertEquals(tax, shadowOf(viewOf(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        pressBack(page);
        assertTrue(page.isFinishing());
    }
}
