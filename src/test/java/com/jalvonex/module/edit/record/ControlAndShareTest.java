/*
 * Tests how the record screen and a big screen joined through the test server steer each other
 * over the meeting's socket, and what the share screen does after the last page. Each remote test
 * builds a meeting on the server and opens RecordActivity, either from a scanned code or with the
 * isControl extra. It then waits for the app's socket before the big screen joins, so orders sent
 * either way reach the other side. Page numbers in orders count from zero, while the toolbar title
 * counts from one.
 */
package com.jalvonex.module.edit.record;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.jalvonex.R;
import com.jalvonex.module.edit.meet.EditActivity;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.module.scan.OptionsScannerActivity;
import com.jalvonex.module.webview.CommonActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BigScreen;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote control of the big screen, and sharing after recording. */
public class ControlAndShareTest extends RecordScreenTest {

    /**
     * Waits for the big screen to receive an order with this number, passing awaitOrder a limit of
     * 5000. If none came, it fails and names the order, so later asserts never meet a null.
     */
    private static JSONObject order(BigScreen screen, int order) {
        JSONObject o = screen.awaitOrder(order, 5000);
        assertTrue("order " + order, o != null);
        return o;
    }

    @Test
    public void aScannedMeetingDrivesTheBigScreen() {
        Store.Meeting m = meeting("发布会", 3);
        m.pages.get(2).videoUrl = server.baseUrl() + "files/clip.mp4";
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.toolbar_rightBtn);
        // The scanner's result carries a screen link with the meeting id, and MainActivity answers
        // it by starting RecordActivity, which the next line opens from that intent.
        shadowOf(main).receiveResult(nextIntent(main, OptionsScannerActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", server.baseUrl() + "screen?courseId=" + m.id));
        RecordActivity screen = open(nextIntent(main, RecordActivity.class));
        // Waiting for the app's one socket first means the big screen joins a meeting the app is
        // already linked to.
        waitUntil(() -> server.appSockets(m.id) == 1);
        BigScreen bigScreen = server.connectScreen(m.id);

        turn(screen);
        // One turn from page 0 reports pageNum "1" and the detailId of that same page, both as
        // strings.
        JSONObject page = order(bigScreen, 16);
        assertEquals("1", page.getString("pageNum"));
        assertEquals(m.pages.get(1).id + "", page.getString("detailId"));

        bigScreen.turnPage(2);
        // Index 2 is the third page, so the title reads 3/3, and the app answers the remote turn
        // with a page order of its own.
        waitUntil(() -> pager(screen).getCurrentItem() == 2);
        assertEquals("3/3", text(screen, R.id.toolbar_title));
        assertEquals("2", order(bigScreen, 16).getString("pageNum"));
        // Tapping btn_screen on a page with a video sends order 17 carrying that page's videoUrl.
        tap(screen, R.id.btn_screen);
        assertEquals(m.pages.get(2).videoUrl, order(bigScreen, 17).getString("videoUrl"));
        bigScreen.close();
    }

    @Test
    public void onlyAWellFormedPageOrderTurnsThePage() {
        Store.Meeting m = meeting("发布会", 3);
        RecordActivity screen = open(recordIntent(m).putExtra("isControl", true));
        waitUntil(() -> server.appSockets(m.id) == 1);
        // Two turns put the pager on index 2, so the later move to index 1 is a real change; the
        // listener is added only afterwards, so these two turns are not counted.
        turn(screen);
        turn(screen);
        List<Integer> shown = new ArrayList<>();
        pager(screen).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                shown.add(position);
            }
        });

        // Joining sends the app the number online (order 6), which names no page.
        BigScreen bigScreen = server.connectScreen(m.id);
        // None of these four may move the pager: order 15, a pageNum given as text, and -1 and 7,
        // which lie outside the pages 0 to 2.
        bigScreen.send("{\"order\":15,\"pageNum\":0,\"startTime\":1}");
        bigScreen.send("{\"order\":19,\"pageNum\":\"下一页\"}");
        bigScreen.send("{\"order\":19,\"pageNum\":-1}");
        bigScreen.send("{\"order\":19,\"pageNum\":7}");
        bigScreen.turnPage(1);
        // The list holds only the position from the well-formed turn to index 1, so the earlier
        // messages selected nothing; the title counts it as page 2 of 3.
        waitUntil(() -> !shown.isEmpty());
        assertEquals(Arrays.asList(1), shown);
        assertEquals("2/3", text(screen, R.id.toolbar_title));
        bigScreen.close();
    }

    @Test
    public void closingTheScreenEndsItsLinkAndItsClock() {
        Store.Meeting m = meeting("发布会", 2);
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class,
                recordIntent(m).putExtra("isControl", true)).setup();
        RecordActivity screen = open(controller);
        waitUntil(() -> server.appSockets(m.id) == 1);
        // The presenter is taken before the activity is destroyed so that its handler can still be
        // checked afterwards.
        RecordPresenter presenter = screen.getPresenter();
        tap(screen, R.id.iv_record);
        // Two seconds of recording leave the timer running when the screen is closed.
        pass(Duration.ofSeconds(2));
        controller.pause().stop().destroy();
        waitUntil(() -> server.appSockets(m.id) == 0);
        // After destroy, the presenter's handler must hold no pending timerRunnable, or the
        // recording clock would keep ticking.
        assertFalse(presenter.handler.hasCallbacks(presenter.timerRunnable));
    }

    @Test
    public void aShareTapBeforeTheLinkHasLoadedDoesNothing() {
        signIn(MOBILE);
        // With id 99999 the share screen's request ends in the not-found toast before any link is
        // loaded.
        ShareActivity share = start(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("title", "发布会").putExtra("num", 2).putExtra("id", "99999"));
        waitUntil(() -> "讲本不存在".equals(toast()));
        // Tapping the first share target now changes nothing: the toast is still the not-found
        // one, not a success.
        tap(((RecyclerView) share.findViewById(R.id.list_share)).getChildAt(0));
        assertEquals("讲本不存在", toast());
    }

    @Test
    public void swipingPastTheLastPageSharesTheMeeting() {
        Store.Meeting m = meeting("发布会", 2);
        // The file starts with the AMR header bytes and both pages share it; their durations of 40
        // and 25 seconds add to 65, which the share screen shows as 1 minute 5 seconds.
        m.pages.get(0).audioUrl = server.putFile("p1.amr", new byte[] {'#', '!', 'A', 'M', 'R', '\n'}, "audio/amr");
        m.pages.get(0).duration = 40;
        m.pages.get(1).audioUrl = m.pages.get(0).audioUrl;
        m.pages.get(1).duration = 25;
        RecordActivity record = open(recordIntent(m));
        turn(record);
        // With two pages and nothing recorded on the phone, the first turn reaches page 2 and the
        // second, past the last page, opens ShareActivity.
        turn(record);
        ShareActivity share = next(record, ShareActivity.class);
        waitUntil(() -> text(share, R.id.tv_tip).equals("共录制2页 总时长1分5秒"));

        RecyclerView targets = share.findViewById(R.id.list_share);
        tap(targets.getChildAt(0));
        assertEquals("分享成功", toast());
        tap(share, R.id.iv_preview);
        assertEquals(server.baseUrl() + "meeting/share?courseId=" + m.id,
                nextIntent(share, CommonActivity.class).getStringExtra(CommonActivity.URL));
        tap(share, R.id.iv_edit);
        assertEquals(m.id + "", nextIntent(share, EditActivity.class).getStringExtra("courseId"));
        // Going to edit also finishes the record screen that opened the share screen.
        assertTrue(record.isFinishing());
        tap(share, R.id.toolbar_left);
        assertTrue(share.isFinishing());
    }
}
