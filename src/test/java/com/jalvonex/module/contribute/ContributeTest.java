/*
 * Drives contributing a meeting: the user's meeting on the main list opens a sheet, its first row
 * leads to a platform list, and then either a unit list with search or, for the second platform,
 * the contribute form directly. The form posts to the replacement backend, and assertions read the
 * stored contributions back. meeting() must run first, because it signs in and adds the meeting
 * the other helpers look for. The public static helpers lay lists out by hand and find views or
 * texts inside them.
 */
package com.jalvonex.module.contribute;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.http.HttpClient;
import com.jalvonex.model.Meet;
import com.jalvonex.module.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Submitting a meeting to a platform and unit, from the meeting's sheet on the main list.
 */
public class ContributeTest extends AppTest {

    /**
     * Each test signs in as this account, and contributions are read back per account.
     */
    private static final String PHONE = "13800000027";

    @Test
    public void submitsAMeetingToAUnitFoundBySearch() {
        Store.Meeting m = meeting(0);
        PlatformActivity platforms = next(openContribute(start(MainActivity.class)), PlatformActivity.class);

        UnitActivity units = next(pick(platforms, R.id.platform_list, 0), UnitActivity.class);
        // Five hot units come from the backend before search is used.
        waitUntil(() -> rows(list(units, R.id.list_hot)) == 5);
        tap(units, R.id.toolbar_rightBtn);
        SearchActivity search = next(units, SearchActivity.class);
        type(search, R.id.ed_search, "学习");
        tap(search, R.id.tv_search);

        // The first search result opens the form with that unit filled in.
        ContributeActivity contribute = next(pick(search, R.id.recyclerView, 0), ContributeActivity.class);
        assertEquals(m.title, text(contribute, R.id.tv_title));
        assertTrue(texts(contribute.findViewById(R.id.stv_unit)).contains("社区学习中心"));
        // The fee switch has no id of its own, so it is found by type inside its row. Turning it
        // on makes the typed fee count.
        tap(find(contribute.findViewById(R.id.stv_pay), Switch.class));
        type(contribute, R.id.ed_money, "25");
        type(contribute, R.id.ed_phone, "13912345678");
        tap(contribute, R.id.tv_contribute);

        // nextIntent only checks that MainActivity was started; the form is not reopened.
        nextIntent(contribute, MainActivity.class);
        assertEquals("投稿成功", toast());
        List<Store.Contribution> sent = server.contributions(account(PHONE));
        assertEquals(1, sent.size());
        assertEquals(m.id, sent.get(0).meetingId);
        // 103 is the unit the search found, and 25 is the fee typed with the switch on.
        assertEquals(103, sent.get(0).acceptId);
        assertEquals(25, sent.get(0).remuneration);
        assertEquals("13912345678", sent.get(0).contact);
        // The meeting itself is marked as delivered once a contribution is stored.
        assertTrue(server.meeting(m.id).deliveryState);
    }

    @Test
    public void aStartedLiveWaitsUntilItsReplayIsMade() {
        Store.Meeting m = meeting(1);
        // A live meeting whose live has started is refused with a toast and no screen is opened.
        m.liveState = 1;
        MainActivity main = openContribute(start(MainActivity.class));
        waitUntil(() -> "系统正在处理，10分钟后可投稿".equals(toast()));

        // The stored meeting is changed between taps: ended 150 s ago, it is still refused with a
        // shorter wait, and ended 10 minutes ago, it goes through.
        m.liveState = 3;
        m.endTime = System.currentTimeMillis() - 150 * 1000L;
        tap(row(sheet(), 0));
        waitUntil(() -> "系统正在处理，2分钟后可投稿".equals(toast()));
        // The refusal starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        m.endTime = System.currentTimeMillis() - 10 * 60 * 1000L;
        tap(row(sheet(), 0));
        // PlatformActivity receives the meeting as a Serializable Meet under the key meet.
        Meet meet = (Meet) nextIntent(main, PlatformActivity.class).getSerializableExtra("meet");
        assertEquals(m.id, meet.getId());
    }

    @Test
    public void feeCountsOnlyWithTheSwitchOnAndAMeetingGoesToAUnitOnce() {
        Store.Meeting m = meeting(0);
        PlatformActivity platforms = next(openContribute(start(MainActivity.class)), PlatformActivity.class);
        // The second platform skips the unit list and goes straight to the form. Its intent is
        // kept so the same form can be opened twice.
        Intent toPlatform = nextIntent(pick(platforms, R.id.platform_list, 1), ContributeActivity.class);
        ContributeActivity contribute = start(ContributeActivity.class, toPlatform);
        assertTrue(texts(contribute.findViewById(R.id.stv_unit)).contains("企业学习平台"));

        Switch pay = find(contribute.findViewById(R.id.stv_pay), Switch.class);
        // The fee field stays hidden until the switch is on.
        assertEquals(View.GONE, contribute.findViewById(R.id.layout_money).getVisibility());
        tap(pay);
        assertEquals(View.VISIBLE, contribute.findViewById(R.id.layout_money).getVisibility());
        type(contribute, R.id.ed_money, "88");
        // Turning the switch off again discards the 88 typed, so 0 is stored below.
        tap(pay);
        assertEquals(View.GONE, contribute.findViewById(R.id.layout_money).getVisibility());
        // Spaces in the phone are dropped as they are typed.
        type(contribute, R.id.ed_phone, "139 1234 5678");
        assertEquals("13912345678", text(contribute, R.id.ed_phone));
        // The clear button empties the field and then hides itself, and the empty contact is
        // stored as an empty string.
        tap(contribute, R.id.iv_clean);
        assertEquals("", text(contribute, R.id.ed_phone));
        assertEquals(View.GONE, contribute.findViewById(R.id.iv_clean).getVisibility());
        tap(contribute, R.id.tv_contribute);
        nextIntent(contribute, MainActivity.class);
        Store.Contribution sent = server.contributions(account(PHONE)).get(0);
        assertEquals(m.id, sent.meetingId);
        // The platform's own accept id (901) and platform id (2) are stored with no unit.
        assertEquals(901, sent.acceptId);
        assertEquals(2, sent.platformId);
        assertEquals(0, sent.remuneration);
        assertEquals("", sent.contact);

        // A second submit of the same meeting to the same platform is refused with a toast, and
        // the stored count stays at one.
        ContributeActivity again = start(ContributeActivity.class, toPlatform);
        tap(again, R.id.tv_contribute);
        waitUntil(() -> "该讲本已投稿给企业学习平台".equals(toast()));
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(1, server.contributions(account(PHONE)).size());
    }

    @Test
    public void unitsShowTheHistoryAndSearchPagesByTen() {
        Store.Meeting m = meeting(0);
        // This posts straight through the API, before any screen, so unit 101 already shows in the
        // history list. blockingSubscribe waits for the reply.
        HttpClient.getApiService().postToUnit(101, m.id, 0, "", 1).blockingSubscribe();
        // Thirteen matching units make the search span two pages of ten.
        for (int i = 1; i <= 13; i++) {
            server.addUnit(1, "测试单位" + i);
        }
        PlatformActivity platforms = next(openContribute(start(MainActivity.class)), PlatformActivity.class);
        UnitActivity units = next(pick(platforms, R.id.platform_list, 0), UnitActivity.class);
        waitUntil(() -> rows(list(units, R.id.list_history)) == 1 && rows(list(units, R.id.list_hot)) == 10);
        // The history row shows the unit's name and its count text.
        assertEquals(Arrays.asList("市第一中学", "已投99+"), texts(row(list(units, R.id.list_history), 0)));

        tap(units, R.id.toolbar_rightBtn);
        SearchActivity search = next(units, SearchActivity.class);
        SmartRefreshLayout more = search.findViewById(R.id.smartRefreshLayout);
        type(search, R.id.ed_search, "测试");
        tap(search, R.id.tv_search);
        RecyclerView found = list(search, R.id.recyclerView);
        waitUntil(() -> rows(found) == 10);
        // After a search the button's text switches to its cancel label.
        assertEquals("取消", text(search, R.id.tv_search));
        // A load-more that fails stops its spinner, and the user pulls again.
        server.setOffline(true);
        // autoLoadMore() returns true when it starts a load, and false once the list has no more
        // pages.
        assertTrue(more.autoLoadMore());
        waitUntil(() -> !more.isLoading());
        // The failed page adds nothing and the ten rows stay.
        assertEquals(10, rows(found));
        server.setOffline(false);
        assertTrue(more.autoLoadMore());
        waitUntil(() -> !more.isLoading());
        assertEquals(13, rows(found));
        // Position 13 is past the 13 data rows, so it is the footer that marks the end.
        assertTrue(texts(row(found, 13)).contains("没有更多结果"));
        assertFalse(more.autoLoadMore());

        type(search, R.id.ed_search, "不存在的单位");
        tap(search, R.id.tv_search);
        RecyclerView none = list(search, R.id.recyclerView);
        waitUntil(() -> texts(none).contains("暂无搜索结果"));
        // The unmatched query stays in the field while the empty view shows.
        assertEquals("不存在的单位", text(search, R.id.ed_search));
    }

    /** A signed-in user with one meeting (recorded 0 or live 1) besides the guide. */
    private Store.Meeting meeting(int playType) {
        signIn(PHONE);
        return server.addMeeting(account(PHONE), "春季招生说明会", playType, 4, 2);
    }

    /** Opens the sheet of the user's meeting on the main list and taps 投稿. */
    private MainActivity openContribute(MainActivity main) {
        // Row 0 is the guide, so the user's meeting is row 1, and the wait needs more than one
        // row.
        waitUntil(() -> rows(list(main, R.id.recyclerView)) > 1);
        // The share icon opens the sheet dialog, and its first row is contribute.
        tap(row(list(main, R.id.recyclerView), 1).findViewById(R.id.iv_share));
        tap(row(sheet(), 0));
        return main;
    }

    private static RecyclerView sheet() {
        // This is the sheet of the most recently shown dialog.
        return ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_more);
    }

    /**
     * This waits until the list holds more than position data rows, taps that row, and returns the
     * screen so next() can chain on it.
     */
    public static Activity pick(Activity screen, int listId, int position) {
        RecyclerView list = list(screen, listId);
        waitUntil(() -> rows(list) > position);
        tap(row(list, position));
        return screen;
    }

    /** Every text shown inside the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The view itself is checked first, then children depth-first. The first match wins, and the
     * result is null when nothing matches.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The data rows of a list (its empty view, header and footer not counted). */
    public static int rows(RecyclerView list) {
        // This assumes the adapter is a BaseQuickAdapter and counts only its data list.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    public static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The row view at the adapter position, after laying the list out. */
    public static View row(RecyclerView list, int position) {
        // An exact 1080×4000 layout binds the rows within that height. A row outside it has no
        // holder, so the lookup below throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
