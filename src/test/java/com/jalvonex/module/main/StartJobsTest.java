/*
 * Checks where the splash, ad and terms screens send the user, using the emulated clock, since
 * routing happens after delays. routed advances the clock in 100 ms steps until a screen starts
 * another, and assertNothingMore then runs it on by five seconds to prove no second start follows.
 * Each test first sets the fake server and the stored flags it needs.
 */
package com.jalvonex.module.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.module.login.LoginActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.jalvonex.utils.ShareUrl;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start screen's routing, the launch ad and the terms of service on the first run.
 */
public class StartJobsTest extends AppTest {

    /** Lets the phone's clock run until the screen starts the next one and gives back its Intent. */
    private static Intent routed(Activity from) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            // Each poll moves the clock 100 ms so delayed routing gets a chance to fire.
            pass(Duration.ofMillis(100));
            return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        // Screens are compared by the class name of the intent's component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Nothing more is started while the clock runs on. */
    private static void assertNothingMore(Activity from) {
        pass(Duration.ofSeconds(5));
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void splashOpensLoginOrMainOnce() {
        // Without a sign-in the splash opens login and finishes itself.
        SplashActivity splash = start(SplashActivity.class);
        assertScreen(LoginActivity.class, routed(splash));
        assertTrue(splash.isFinishing());
        assertNothingMore(splash);

        signIn("13800000001");
        // With the token cleared the splash still opens main, and afterwards an API call returns
        // code 0, so a token is in place again.
        OkHttpHelper.setToken(null);
        splash = start(SplashActivity.class);
        assertScreen(MainActivity.class, routed(splash));
        assertNothingMore(splash);
        assertEquals(0, HttpClient.getApiService().updateUserInfo().blockingFirst().getCode());
    }

    @Test
    public void adCountsDownOpensItsPageAndSkips() {
        // A 36 by 64 PNG is served as the ad image, with a page link and a three-second countdown.
        Bitmap image = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Store.Ad ad = server.ad();
        ad.imgUrl = server.putFile("ad.png", png.toByteArray(), "image/png");
        ad.pageUrl = server.baseUrl() + "article/tax";
        ad.countDown = 3;

        Intent toAd = routed(start(SplashActivity.class));
        assertScreen(AdActivity.class, toAd);
        AdActivity adScreen = start(AdActivity.class, toAd);
        // Tapping the ad opens its page in CommonActivity with the ad's link.
        tap(adScreen, R.id.v_ad);
        Intent page = shadowOf(adScreen).getNextStartedActivity();
        assertScreen(CommonActivity.class, page);
        assertEquals(ad.pageUrl, page.getStringExtra(CommonActivity.URL));
        // With a countdown of 3, nothing starts at 2900 ms; at 3000 ms login opens and the ad
        // screen finishes.
        pass(Duration.ofMillis(2900));
        assertNull(shadowOf(adScreen).getNextStartedActivity());
        pass(Duration.ofMillis(100));
        assertScreen(LoginActivity.class, shadowOf(adScreen).getNextStartedActivity());
        assertTrue(adScreen.isFinishing());

        adScreen = start(AdActivity.class, toAd);
        // Skipping opens login at once, and the countdown must not start it a second time.
        tap(adScreen, R.id.ad_tv_pass);
        assertScreen(LoginActivity.class, shadowOf(adScreen).getNextStartedActivity());
        assertNothingMore(adScreen);
    }

    @Test
    public void termsOnFirstRunUntilAgreed() {
        LoginActivity login = start(LoginActivity.class);
        // On a first run login opens the terms screen.
        ServiceContractActivity terms = next(login, ServiceContractActivity.class);
        assertEquals(terms.getString(R.string.tv_service), text(terms, R.id.toolbar_title));
        assertTrue(text(terms, R.id.tv_main).length() > 100);

        // Refusing only shows a toast; the terms screen stays and starts nothing.
        tap(terms, R.id.tv_unagree);
        assertEquals(terms.getString(R.string.tv_disagree_tip), toast());
        assertNull(shadowOf(terms).getNextStartedActivity());
        assertFalse(terms.isFinishing());

        // Agreeing stores false under SERVICE_RLUE and finishes; the login it returns to does not
        // open the terms again.
        tap(terms, R.id.tv_agree);
        assertEquals(false, AppDataManager.get(ShareUrl.SERVICE_RLUE, true));
        assertTrue(terms.isFinishing());
        login = next(terms, LoginActivity.class);
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
