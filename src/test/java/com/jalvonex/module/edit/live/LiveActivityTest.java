/*
 * Drives LiveActivity against the replacement backend and a BigScreen socket client, opening
 * screens through open() so @After can destroy them newest first. openLive() waits for pages and
 * the watcher count, startLive() confirms the start dialog, and turn() moves the pager; uploaded
 * audio is then checked through the backend's segments per page. Some tests register this object
 * on EventBus to count upload-over and home-reload events. Several tests rely on app time passed
 * with pass() and on the three-second minimum for a segment.
 */
package com.jalvonex.module.edit.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.event.FinishUploadOverEvent;
import com.jalvonex.event.UpdateMainEvent;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.module.scan.OptionsScannerActivity;
import com.jalvonex.utils.ShareUrl;
import com.jalvonex.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.water.amraudiorecorder.AudioRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.BigScreen;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Giving a live lecture, projection and resuming a paused live, and the rules they rest on
 * (the three-second minimum, the auto-end time, the socket's orders).
 */
public class LiveActivityTest extends AppTest {

    private static final String PHONE = "13800000001";

    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * These count EventBus events, but only in tests that register this object.
     */
    private int uploadsOver;
    private int mainUpdates;

    @After
    public void closeLiveScreens() {
        // Screens are destroyed newest first, the reverse of their opening order.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).destroy();
        }
        AudioRecorder.getAudioRecorder().destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The live screen's uploads end with this event, whether they went through or failed. */
    @Subscribe
    public void uploadOver(FinishUploadOverEvent event) {
        uploadsOver++;
    }

    /** The home list is told to reload. */
    @Subscribe
    public void mainUpdate(UpdateMainEvent event) {
        mainUpdates++;
    }

    /**
     * From the home list, join, start, heartbeat, page turns with their audio, a video
     * page, pause, full screen, end; the closed screen's countdown stops and the list shows it ended.
     */
    @Test
    public void liveLectureFromStartToEnd() {
        Store.Meeting m = liveMeeting(3);
        // Page index 2 becomes a video page.
        m.pages.get(2).videoUrl = server.baseUrl() + "files/clip.mp4";
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitUntil(() -> card(main, m) != null);
        tap(card(main, m));
        LiveActivity live = openLive(m, nextIntent(main, LiveActivity.class));
        // Counting starts only here, so events from opening the screens are not counted.
        EventBus.getDefault().register(this);
        tap(live, R.id.iv_word_tip);
        assertEquals(View.VISIBLE, live.findViewById(R.id.tv_keyword).getVisibility());
        assertEquals("第1页要点", text(live, R.id.tv_keyword));

        startLive(live, m);
        assertEquals("点击暂停录音", text(live, R.id.tv_record_tip));
        waitUntil(() -> live.findViewById(R.id.layout_over_tip).getVisibility() == View.VISIBLE);
        // 85 800 s is 23:50:00. The pattern also allows 23:49:5x, since a few seconds may pass
        // before the text is read.
        assertTrue(text(live, R.id.tv_over_tip).matches("直播将在23:(50:00|49:5\\d)后结束"));
        BigScreen screen = server.connectScreen(m.id);
        waitUntil(() -> text(live, R.id.tv_watcher_number).equals("1人在线"));
        // Three seconds live are needed before the page sync order 1 is sent.
        pass(Duration.ofSeconds(3));
        JSONObject sync = screen.awaitOrder(1, 5000);
        assertEquals("0", sync.getString("pageNum"));
        assertEquals(m.pages.get(0).id + "", sync.getString("detailId"));
        assertEquals(m.pages.get(0).imgUrl, sync.getString("imgUrl"));
        waitUntil(() -> server.heartbeats(m.id) >= 2);

        // Leaving page 0 uploads its segment, and order 16 tells the screen the new page.
        turn(live, 1);
        assertEquals("2/3", text(live, R.id.toolbar_title));
        assertEquals(View.INVISIBLE, live.findViewById(R.id.tv_keyword).getVisibility());
        assertEquals("1", screen.awaitOrder(16, 5000).getString("pageNum"));
        waitUntil(() -> segments(m, 0) == 1);
        pass(Duration.ofSeconds(4));
        turn(live, 2);
        waitUntil(() -> segments(m, 1) == 1);
        pass(Duration.ofSeconds(4));
        turn(live, 1);
        // Leaving the video page, the backend's current page holds page 2's id, while no segment
        // is stored for page 2.
        waitUntil(() -> server.meeting(m.id).currentDetailId == m.pages.get(2).id);
        assertEquals(0, segments(m, 2));

        // Three seconds on page 1 before the pause meet the minimum, so by the end page 1 holds
        // two segments.
        pass(Duration.ofSeconds(3));
        tap(live, R.id.iv_record);
        assertEquals("点击继续录音", text(live, R.id.tv_record_tip));
        PhotoView image = page(live, 1).findViewById(R.id.img);
        // The first tap enters full screen: the bars are hidden and zoom is enabled. The second
        // tap undoes both.
        tap(image);
        assertEquals(View.INVISIBLE, live.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.INVISIBLE, live.findViewById(R.id.record_control).getVisibility());
        assertTrue(image.isZoomable());
        tap(image);
        assertEquals(View.VISIBLE, live.findViewById(R.id.toolbar).getVisibility());
        assertFalse(image.isZoomable());

        tap(live, R.id.toolbar_back);
        confirm("是否结束直播？");
        LiveFinishActivity finish = open(LiveFinishActivity.class, nextIntent(live, LiveFinishActivity.class));
        assertEquals(2, segments(m, 1));
        // Ending sets the backend's live state to 3, and the summary shows the meeting's title and
        // start time.
        waitUntil(() -> server.meeting(m.id).liveState == 3 && text(finish, R.id.tv_title).equals("直播课"));
        assertEquals("开始时间：" + TimeUtils.millis2String(m.startTime, "yyyy/MM/dd HH:mm"),
                text(finish, R.id.tv_start_time));
        // Five more seconds with the screen destroyed show whether its countdown still runs.
        closeAndWait(live);

        SmartRefreshLayout refresh = main.findViewById(R.id.SmartRefreshLayout);
        // The home list is told to reload exactly once, and the paused-live prompt must not
        // appear.
        waitUntil(() -> mainUpdates == 1 && !refresh.isRefreshing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AlertDialog && shadowOf((AlertDialog) dialog).getTitle().toString().equals("直播暂停中"));
        }
        // Once the live has ended, the card opens the summary instead of the live screen.
        tap(card(main, m));
        nextIntent(main, LiveFinishActivity.class);
    }

    /** A meeting whose live is over opens its summary from the list. */
    @Test
    public void endedLiveOpensItsSummaryFromTheList() {
        Store.Meeting m = liveMeeting(2);
        m.liveState = 3;
        // The live started an hour ago and has ended, so the card leads to the summary.
        m.startTime = Instant.now().toEpochMilli() - 3_600_000;
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitUntil(() -> card(main, m) != null);
        tap(card(main, m));
        LiveFinishActivity finish = open(LiveFinishActivity.class, nextIntent(main, LiveFinishActivity.class));
        waitUntil(() -> text(finish, R.id.tv_title).equals("直播课"));
        assertEquals("开始时间：" + TimeUtils.millis2String(m.startTime, "yyyy/MM/dd HH:mm"),
                text(finish, R.id.tv_start_time));
    }

    /** After a scan, the page follows the big screen; a video page is projected on it. */
    @Test
    public void projectionFollowsTheBigScreen() {
        Store.Meeting m = liveMeeting(3);
        m.pages.get(2).videoUrl = server.baseUrl() + "files/clip.mp4";
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main, R.id.toolbar_rightBtn);
        Intent scan = nextIntent(main, OptionsScannerActivity.class);
        // This delivers the scan result to MainActivity as if the scanner had returned it.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "courseId=" + m.id));
        Intent projection = nextIntent(main, LiveActivity.class);
        // The screen extra marks this as a projection, not a live started by the user.
        assertTrue(projection.getBooleanExtra("screen", false));
        LiveActivity live = open(LiveActivity.class, projection);
        BigScreen screen = server.connectScreen(m.id);
        waitUntil(() -> text(live, R.id.toolbar_title).equals("1/3") && text(live, R.id.tv_watcher_number).equals("1人在线"));

        // The big screen turns the phone's page, and the phone still sends order 16 back.
        screen.turnPage(1);
        waitUntil(() -> text(live, R.id.toolbar_title).equals("2/3"));
        assertEquals("1", screen.awaitOrder(16, 5000).getString("pageNum"));
        screen.turnPage(2);
        waitUntil(() -> text(live, R.id.toolbar_title).equals("3/3"));
        // The video page's projection button sends order 17 with the page and the video URL.
        tap(page(live, 2).findViewById(R.id.btn_screen));
        JSONObject video = screen.awaitOrder(17, 5000);
        assertEquals("2", video.getString("pageNum"));
        assertEquals(m.pages.get(2).videoUrl, video.getString("videoUrl"));
    }

    /** A paused live is taken up again from MainActivity's prompt, with its page, time and audio. */
    @Test
    public void pausedLiveResumesFromThePrompt() throws Exception {
        Store.Meeting m = liveMeeting(3);
        m.liveState = 2;
        m.startTime = Instant.now().toEpochMilli() - 60_000;
        File segment = new File(RuntimeEnvironment.getApplication().getCacheDir(), "before.amr");
        try (FileOutputStream out = new FileOutputStream(segment)) {
            out.write("#!AMR\n".getBytes());
            // Each 32-byte frame is 20 ms, so 250 frames give 5 s, which matches the duration
            // expected at the end.
            byte[] frame = new byte[32];
            frame[0] = 0x3C;  // AMR-NB 12.2 kbit/s, 20 ms
            for (int i = 0; i < 250; i++) {
                out.write(frame);
            }
        }
        // The stored segment paths, page and timer are what the screen restores: page 2 shows as
        // 3/3, and 42 s shows as 00:42.
        AppDataManager.put(ShareUrl.getLiveSaveStr(m.id + ""), new ArrayList<>(List.of(segment.getPath())));
        AppDataManager.put(ShareUrl.getLiveSavePage(m.id + ""), 2);
        AppDataManager.put("recordAllTimer", 42);

        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The prompt appears on its own when MainActivity opens with a paused live, and confirming
        // opens that live.
        confirm("您的讲本《直播课》直播暂停中，请前往继续直播");
        LiveActivity live = open(LiveActivity.class, nextIntent(main, LiveActivity.class));
        assertEquals("直播异常中断，请点击继续", toast());
        waitUntil(() -> text(live, R.id.toolbar_title).equals("3/3"));
        assertEquals("00:42", text(live, R.id.tv_record_time));

        startLive(live, m);
        pass(Duration.ofSeconds(3));
        tap(live, R.id.toolbar_back);
        confirm("是否结束直播？");
        LiveFinishActivity finish = open(LiveFinishActivity.class, nextIntent(live, LiveFinishActivity.class));
        assertEquals(5, server.meeting(m.id).pages.get(2).duration);
        waitUntil(() -> text(finish, R.id.tv_duration).equals("直播时长：5秒"));
    }

    /** NetWorkChangeReceiver: a segment whose upload failed offline is sent once the network is back. */
    @Test
    public void waitingUploadsGoOnWhenTheNetworkReturns() throws Exception {
        Store.Meeting m = liveMeeting(3);
        LiveActivity live = openLive(m);
        startLive(live, m);
        pass(Duration.ofSeconds(3));
        // With no network and the backend offline, leaving page 0 fails its upload. The failure
        // still posts the upload-over event, and nothing is stored.
        ConnectivityManager cm = (ConnectivityManager) live.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        server.setOffline(true);
        EventBus.getDefault().register(this);
        turn(live, 1);
        waitUntil(() -> uploadsOver == 1);
        assertEquals(0, segments(m, 0));

        // Restoring the network and broadcasting the change makes the screen send the waiting
        // segment.
        shadowOf(cm).setActiveNetworkInfo(network);
        server.setOffline(false);
        live.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> segments(m, 0) == 1);
        // A later return of the network (the screen heeds one in 3 s of real time) sends nothing twice.
        pass(Duration.ofSeconds(3));
        // This real sleep goes past the screen's 3 s window. The idles and the short sleep let any
        // resend finish before the counts are checked.
        Thread.sleep(3100);
        live.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        Thread.sleep(500);
        idle();
        // Leaving page 1 proves uploads still work, while page 0 keeps its single segment.
        turn(live, 2);
        waitUntil(() -> segments(m, 1) == 1);
        assertEquals(1, segments(m, 0));
    }

    /** Two page turns before the first upload has sent a byte send the segment once. */
    @Test
    public void quickPageTurnsSendASegmentOnce() {
        Store.Meeting m = liveMeeting(3);
        LiveActivity live = openLive(m);
        startLive(live, m);
        pass(Duration.ofSeconds(3));
        ViewPager pager = live.findViewById(R.id.viewpager);
        // Two turns with no idle between them, and the wait for no running calls, let any
        // duplicate arrive before the count is checked.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        waitUntil(() -> segments(m, 0) >= 1);
        waitUntil(() -> OkHttpHelper.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals(1, segments(m, 0));
    }

    /**
     * Page 1, page 2 and page 1 again while page 1's first segment is still on its way (the
     * backend holds its answer): each segment reaches the backend once, in the order recorded.
     */
    @Test
    public void aPageLeftTwiceDuringAnUploadSendsBothItsSegments() throws Exception {
        Store.Meeting m = liveMeeting(3);
        LiveActivity live = openLive(m);
        startLive(live, m);
        pass(Duration.ofSeconds(3));
        // The backend's store is read by reflection, and its monitor is held during the turns.
        // Backend work that locks the same object waits, so page 0's first upload is held while
        // page 0 is left a second time.
        Field store = BackendServer.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (store.get(server)) {
            turn(live, 1);
            pass(Duration.ofSeconds(3));
            turn(live, 0);
            pass(Duration.ofSeconds(3));
            turn(live, 2);
        }
        waitUntil(() -> segmentPages(m).size() == 3);
        waitUntil(() -> OkHttpHelper.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Segments are listed in storage order: page 0, then page 1, then page 0 again.
        assertEquals(List.of(0, 1, 0), segmentPages(m));
    }

    /** Without a meeting the pages never load: a tap on them, back and closing do no harm. */
    @Test
    public void aLiveWithoutItsMeetingIsLeftCleanly() {
        // Without a courseId extra, no meeting is loaded.
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)).setup();
        LiveActivity live = controller.get();
        // A touch on the empty pager leaves the toolbar visible.
        touch(live.findViewById(R.id.viewpager));
        assertEquals(View.VISIBLE, live.findViewById(R.id.toolbar).getVisibility());
        tap(live, R.id.toolbar_back);
        assertTrue(live.isFinishing());
        // This controller is not in opened, so the test destroys it here.
        controller.pause().stop().destroy();
    }

    /** Segments under three seconds are dropped, by a pause as by a page turn; three seconds are kept. */
    @Test
    public void segmentsUnderThreeSecondsAreNotSent() {
        Store.Meeting m = liveMeeting(3);
        LiveActivity live = openLive(m);
        startLive(live, m);
        // One second, a pause, a resume and one more second leave page 0 with two parts under
        // three seconds, and neither is sent.
        pass(Duration.ofSeconds(1));
        tap(live, R.id.iv_record);
        assertEquals("点击继续录音", text(live, R.id.tv_record_tip));
        tap(live, R.id.iv_record);
        assertEquals("点击暂停录音", text(live, R.id.tv_record_tip));
        pass(Duration.ofSeconds(1));
        turn(live, 1);
        pass(Duration.ofSeconds(3));
        turn(live, 2);
        waitUntil(() -> segments(m, 1) == 1);
        assertEquals(0, segments(m, 0));
    }

    /** Order 15: the live ends itself 85 800 s after its start; past 24 h no countdown runs. */
    @Test
    public void liveEndsItselfAtTheAutoEndTime() {
        Store.Meeting old = liveMeeting(2);
        old.liveState = 2;
        // Started 25 h ago, the live is past the 24 h limit, so no countdown appears.
        old.startTime = Instant.now().toEpochMilli() - 25 * 3_600_000L;
        LiveActivity stale = openLive(old);
        server.connectScreen(old.id);
        waitUntil(() -> text(stale, R.id.tv_watcher_number).equals("1人在线"));
        pass(Duration.ofSeconds(2));
        assertEquals(View.GONE, stale.findViewById(R.id.layout_over_tip).getVisibility());
        // Only the first screen is closed here, so it is not destroyed again in @After.
        opened.remove(opened.size() - 1).destroy();

        Store.Meeting m = liveMeeting(2);
        m.liveState = 2;
        // Ten seconds remain before the auto-end. The pattern allows 00:10 down to 00:05 for time
        // passing before the check.
        m.startTime = Instant.now().toEpochMilli() - (85_800 - 10) * 1000L;
        LiveActivity live = openLive(m);
        waitUntil(() -> live.findViewById(R.id.layout_over_tip).getVisibility() == View.VISIBLE);
        assertTrue(text(live, R.id.tv_over_tip).matches("直播将在00:(10|0[5-9])后结束"));
        // Eleven seconds reach the end time, and three more let the end flow finish.
        pass(Duration.ofSeconds(11));
        pass(Duration.ofSeconds(3));
        nextIntent(live, LiveFinishActivity.class);
        waitUntil(() -> server.meeting(m.id).liveState == 3);
        closeAndWait(live);
    }

    /**
     * Orders: only this course's count; the first start time (15) counts, also one sent at the
     * start itself; page sync (1) only after three seconds live, the page (16) always.
     */
    @Test
    public void ordersFromTheSocket() {
        Store.Meeting m = liveMeeting(3);
        LiveActivity live = openLive(m);
        BigScreen screen = server.connectScreen(m.id);
        waitUntil(() -> text(live, R.id.tv_watcher_number).equals("1人在线"));
        // Order 6 for another course and a non-JSON line are both ignored, and only this course's
        // count of 7 is shown.
        screen.send("{\"order\":6,\"courseId\":\"99999\",\"onLines\":50}");
        screen.send("不是指令");
        screen.send("{\"order\":6,\"courseId\":\"" + m.id + "\",\"onLines\":7}");
        waitUntil(() -> text(live, R.id.tv_watcher_number).equals("7人在线"));
        long now = Instant.now().toEpochMilli();
        // The first start time (now) is kept and the one an hour earlier is ignored, so 85 800 s
        // remain: 23:50:00, then 23:49:59 a second later.
        screen.send(startTime(m, now, now));
        screen.send(startTime(m, now - 3_600_000, now));
        waitUntil(() -> text(live, R.id.tv_over_tip).equals("直播将在23:50:00后结束"));
        pass(Duration.ofSeconds(1));
        assertEquals("直播将在23:49:59后结束", text(live, R.id.tv_over_tip));

        // The page order is sent even before the live starts.
        turn(live, 1);
        assertEquals("1", screen.awaitOrder(16, 5000).getString("pageNum"));
        startLive(live, m);
        pass(Duration.ofSeconds(1));
        // One second after the start there is no sync order yet, and after another second one
        // arrives.
        assertTrue(screen.received().stream().noneMatch(s -> s.contains("\"order\":\"1\"")));
        pass(Duration.ofSeconds(1));
        assertEquals("1", screen.awaitOrder(1, 5000).getString("pageNum"));
    }

    /**
     * This builds an order 15 message with the start time and a timestamp, both in milliseconds.
     */
    private static String startTime(Store.Meeting m, long startTime, long timestamp) {
        return "{\"order\":15,\"courseId\":\"" + m.id + "\",\"startTime\":" + startTime
                + ",\"timestamp\":" + timestamp + "}";
    }

    private Store.Meeting liveMeeting(int pages) {
        signIn(PHONE);
        return server.addMeeting(account(PHONE), "直播课", 1, 1, pages);
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the live screen as the meeting list does and waits for its pages and socket. */
    private LiveActivity openLive(Store.Meeting m) {
        return openLive(m, new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("courseId", m.id + ""));
    }

    private LiveActivity openLive(Store.Meeting m, Intent intent) {
        LiveActivity live = open(LiveActivity.class, intent);
        // The title 1/N shows that the pages loaded, and the watcher text shows that the socket
        // reported in.
        waitUntil(() -> text(live, R.id.toolbar_title).equals("1/" + m.pages.size())
                && text(live, R.id.tv_watcher_number).endsWith("人在线"));
        return live;
    }

    /** The phone destroys the finished live screen, and its clock runs on for several seconds. */
    private void closeAndWait(LiveActivity live) {
        assertTrue(live.isFinishing());
        // The controller is removed before it is destroyed, so @After skips it. The break ends
        // iteration right after the removal.
        for (ActivityController<?> controller : opened) {
            if (controller.get() == live) {
                opened.remove(controller);
                controller.pause().stop().destroy();
                break;
            }
        }
        pass(Duration.ofSeconds(5));
    }

    private void startLive(LiveActivity live, Store.Meeting m) {
        tap(live, R.id.iv_record);
        confirm("立即开始直播");
        waitUntil(() -> server.meeting(m.id).liveState == 1);
    }

    /**
     * The latest dialog must be an AlertDialog with this exact message. Its positive button is
     * clicked and the looper is idled.
     */
    private static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void turn(LiveActivity live, int page) {
        ((ViewPager) live.findViewById(R.id.viewpager)).setCurrentItem(page);
        idle();
    }

    /**
     * This returns the view of the fragment that the adapter's getItem gives for that index.
     */
    private static View page(LiveActivity live, int page) {
        ViewPager pager = live.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    private int segments(Store.Meeting m, int page) {
        return server.meeting(m.id).pages.get(page).segments.size();
    }

    /** The page of each live segment, in the order the backend stored them (its file names count up). */
    private List<Integer> segmentPages(Store.Meeting m) {
        // The digits after the last '-' in each file name are the key, e.g. a-12.amr gives 12. The
        // TreeMap orders the keys, so the values list pages in storage order.
        TreeMap<Integer, Integer> pages = new TreeMap<>();
        List<Store.Page> all = server.meeting(m.id).pages;
        for (int i = 0; i < all.size(); i++) {
            for (Store.Segment s : all.get(i).segments) {
                pages.put(Integer.parseInt(s.url.replaceAll(".*-(\\d+)\\.\\w+$", "$1")), i);
            }
        }
        return new ArrayList<>(pages.values());
    }

    /** The list card of the meeting, once the list shows it. */
    private static View card(MainActivity main, Store.Meeting m) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Only the list's current children are scanned, so the result stays null until the card is
        // laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i).findViewById(R.id.cardview);
            if (card != null && ((TextView) card.findViewById(R.id.tv_meeting_title)).getText().toString().equals(m.title)) {
                return card;
            }
        }
        return null;
    }
}
