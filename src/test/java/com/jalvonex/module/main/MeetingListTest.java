/*
 * Checks what the main screen shows from the fake server's data and from values saved in
 * AppDataManager before it opens: card order, the filter cycled by title taps, the header about
 * package expiry, start-up prompts for a paused live, an interrupted recording and a newer
 * version, and the guide card. Most tests seed the server, sign in and call openMain, which waits
 * for a non-empty list. Server changes made after the screen is open only appear once refresh()
 * has run.
 */
package com.jalvonex.module.main;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jalvonex.R;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.model.Meet;
import com.jalvonex.module.edit.live.LiveActivity;
import com.jalvonex.module.edit.record.RecordActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.jalvonex.utils.ShareUrl;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting list with its filter, header and prompts, the update offer and
 * the guide meeting.
 */
public class MeetingListTest extends MainScreenTest {

    /**
     * With no meetings of their own the user still sees the guide card, the tip text shows and no
     * header is added.
     */
    @Test
    public void listsMyMeetingsRefreshesAndLeavesOnSecondBack() {
        signIn(PHONE);
        openMain();
        assertEquals(asList("新手指引"), titles());
        assertTrue(main.findViewById(R.id.tv_tips).isShown());
        assertEquals(0, adapter().getHeaderLayoutCount());

        server.addMeeting(account(PHONE), "年度总结", 0, 1, 2);
        server.addMeeting(account(PHONE), "春游", 0, 4, 1);
        refresh();
        // After refresh the guide stays first, followed by the two new meetings in this order, and
        // the tip is hidden.
        assertEquals(asList("新手指引", "春游", "年度总结"), titles());
        assertFalse(main.findViewById(R.id.tv_tips).isShown());

        // The first back press only warns by toast; the second finishes the screen.
        pressBack(main);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void promptsToResumePausedLiveAndInterruptedRecording() {
        signIn(PHONE);
        Store.Meeting live = server.addMeeting(account(PHONE), "周会直播", 1, 1, 1);
        live.liveState = 2;
        Store.Meeting trip = server.addMeeting(account(PHONE), "春游踏青记录", 0, 4, 2);
        // A saved ErrorRecordEntity in JSON under RECORD_ERROR_CONTENT, together with the
        // RECORD_ERROR flag, makes the screen offer to resume that recording on start.
        ErrorRecordEntity error = new ErrorRecordEntity();
        error.setCourseId(trip.id + "");
        error.setTitle(trip.title);
        error.setPos(1);
        AppDataManager.put(ShareUrl.RECORD_ERROR, true);
        AppDataManager.put(ShareUrl.RECORD_ERROR_CONTENT, JSON.toJSONString(error));
        openMain();

        // Dialog texts are matched by prefix, so only the opening words of each prompt need to be
        // given.
        tapText(dialogWith("您的讲本《周会直播》直播暂停中"), "进入讲本");
        Intent resume = nextIntent(main, LiveActivity.class);
        assertEquals(live.id + "", resume.getStringExtra("courseId"));
        assertTrue(resume.getBooleanExtra("error", false));

        // A six-character title is shown as its first five characters plus an ellipsis, e.g.
        // 春游踏青记录 becomes 春游踏青记....
        tapText(dialogWith("您的讲本《春游踏青记...》上次录制时异常退出"), "继续录制");
        assertEquals(trip.id + "", nextIntent(main, RecordActivity.class).getStringExtra("courseId"));
        // Continuing marks the saved entity as shown.
        assertTrue(JSON.parseObject((String) AppDataManager.get(ShareUrl.RECORD_ERROR_CONTENT), ErrorRecordEntity.class).isShow());
    }

    @Test
    public void titleTapFiltersPptAndPhotoMeetings() {
        signIn(PHONE);
        server.addMeeting(account(PHONE), "年度总结", 0, 1, 2);
        openMain();
        // Each title tap moves the filter one step: all, PPT, photo, then back to all, and the
        // title text follows it.
        tap(main, R.id.toolbar_title);
        assertEquals("PPT讲本", text(main, R.id.toolbar_title));
        assertEquals(asList("新手指引", "年度总结"), titles());

        tap(main, R.id.toolbar_title);
        assertEquals("照片讲本", text(main, R.id.toolbar_title));
        assertEquals(emptyList(), titles());
        // An empty filtered list shows the empty-state text in place of cards.
        assertNotNull(find(main.getWindow().getDecorView(), "您还未创建讲本"));

        // A refresh keeps the filter and brings in what is new.
        server.addMeeting(account(PHONE), "春游", 0, 4, 1);
        refresh();
        assertEquals("照片讲本", text(main, R.id.toolbar_title));
        assertEquals(asList("春游"), titles());

        tap(main, R.id.toolbar_title);
        assertEquals("讲本", text(main, R.id.toolbar_title));
        assertEquals(asList("新手指引", "春游", "年度总结"), titles());
    }

    @Test
    public void titleTapBeforeTheListHasLoadedFiltersItOnceLoaded() {
        signIn(PHONE);
        server.addMeeting(account(PHONE), "年度总结", 0, 1, 2);
        // With the server offline the first load fails with a toast, so openMain cannot be used:
        // it would wait for a list that never fills.
        server.setOffline(true);
        main = start(MainActivity.class);
        waitUntil(() -> "网络异常,请稍后重试".equals(toast()));
        // A filter picked before any data has arrived is kept and applied to the list loaded by
        // the next refresh.
        tap(main, R.id.toolbar_title);
        assertEquals("PPT讲本", text(main, R.id.toolbar_title));
        assertEquals(emptyList(), titles());

        server.setOffline(false);
        refresh();
        assertEquals(asList("新手指引", "年度总结"), titles());
    }

    @Test
    public void guideIsTheMeetingTheReplyMarks() {
        // Whether a meeting is the guide comes from the reply's guide field.
        assertTrue(JSON.parseObject("{\"id\":7,\"guide\":true}", Meet.class).isGuide());
        assertFalse(JSON.parseObject("{\"id\":1,\"guide\":false}", Meet.class).isGuide());
    }

    @Test
    public void headerTellsOfHiddenOrSoonExpiringMeetings() {
        Store.Account standard = server.addPhoneUser(PHONE, "老王");
        // One meeting more than STANDARD_LIMIT on a default account makes the header say one
        // meeting is hidden, and its close button is invisible, so that header cannot be
        // dismissed.
        for (int i = 1; i <= Store.STANDARD_LIMIT + 1; i++) {
            server.addMeeting(standard, "讲本" + i, 0, 4, 1);
        }
        signIn(PHONE);
        openMain();
        assertEquals("版本过期，已隐藏1个会议，可登录网页端查看", text(main, R.id.tv_expireRemind));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_close).getVisibility());

        Store.Account advanced = server.addPhoneUser("13800000002", "小李");
        // An account with packageId 2 that expires in three days gets a renewal warning whose
        // header can be closed, leaving zero header views.
        advanced.packageId = 2;
        advanced.packageExpireAt = System.currentTimeMillis() + 3 * Store.DAY;
        signIn("13800000002");
        openMain();
        assertEquals("您的版本即将过期，请及时登录网页端续费", text(main, R.id.tv_expireRemind));
        tap(main, R.id.tv_close);
        assertEquals(0, adapter().getHeaderLayoutCount());
    }

    @Test
    public void offersNewerVersionAndAForcedOneClosesTheApp() {
        signIn(PHONE);
        Store.Version version = server.version();
        // A version above the installed one brings an update dialog with both refuse and upgrade;
        // upgrading opens the download URL with ACTION_VIEW.
        version.version = 2;
        version.versionStr = "2.0";
        version.details = "修复已知问题";
        version.downLoadUrl = server.baseUrl() + "files/app-2.0.apk";
        openMain();
        waitUntil(() -> dialogWith("残忍拒绝") != null);
        assertNotNull(find(dialogWith("残忍拒绝"), "发现新版本 2.0"));
        tapText(dialogWith("极速升级"), "极速升级");
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(version.downLoadUrl, download.getDataString());

        version.version = 3;
        // A forced update drops the refuse button, and pressing back on its dialog finishes the
        // main screen.
        version.forced = true;
        openMain();
        waitUntil(() -> dialogWith("极速升级") != null);
        assertNull(dialogWith("残忍拒绝"));
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void guideOpensItsPageAndCanBeHidden() {
        signIn(PHONE);
        server.addMeeting(account(PHONE), "年度总结", 0, 1, 2);
        openMain();
        // Tapping the guide card opens its share page with courseId=1 and the guide's title.
        tapCard("新手指引", R.id.cardview);
        Intent page = nextIntent(main, CommonActivity.class);
        assertEquals(server.baseUrl() + "meeting/share?courseId=1", page.getStringExtra(CommonActivity.URL));
        assertEquals("新手指引", page.getStringExtra(CommonActivity.TITLE));

        // Hiding the guide asks first, removes the card, saves the choice in AppDataManager, and a
        // later refresh does not bring it back.
        tapCard("新手指引", R.id.iv_meeting_delete);
        tapText(dialogWith("删除后可在个人中心-新手指引处查看"), "确定");
        assertEquals(asList("年度总结"), titles());
        assertFalse(AppDataManager.getInstance().isShowGuide());
        refresh();
        assertEquals(asList("年度总结"), titles());
    }
}
