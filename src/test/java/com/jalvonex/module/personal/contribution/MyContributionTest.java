/*
 * Covers the "my contributions" screens. Meetings are created on the server and submitted to units
 * through the app's own API client. The first test opens the list from the personal centre, picks
 * a unit and checks each submission's status, price and contact. It also checks that tapping the
 * live row starts nothing, while the recorded row opens a share page that the web view loads and
 * the server serves over HTTP. The second test checks paging by ten with an end footer, and that
 * choosing another platform reloads the unit list and moves the selected tag.
 */
package com.jalvonex.module.personal.contribution;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.HttpClient;
import com.jalvonex.module.personal.PersonalCenterActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import backend.Store;

import static com.jalvonex.module.contribute.ContributeTest.find;
import static com.jalvonex.module.contribute.ContributeTest.list;
import static com.jalvonex.module.contribute.ContributeTest.pick;
import static com.jalvonex.module.contribute.ContributeTest.row;
import static com.jalvonex.module.contribute.ContributeTest.rows;
import static com.jalvonex.module.contribute.ContributeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My contributions, from the personal centre to each submission and its share page.
 */
public class MyContributionTest extends AppTest {

    /**
     * Both tests sign in with this phone, and the submit helper creates meetings under its
     * account.
     */
    private static final String PHONE = "13800000036";

    @Test
    public void showsEachSubmissionOfAUnitAndItsSharePage() throws Exception {
        signIn(PHONE);
        // A recorded meeting (playType 0) goes free to unit 901 on platform 2, then to unit 101 on
        // platform 1 for 25 with a contact. A live one (playType 1) goes free to unit 101 on
        // platform 1.
        Store.Meeting recorded = submit("春季招生说明会", 0, 901, 2, 0, "");
        submit(recorded, 101, 1, 25, "13912345678");
        submit("直播答疑", 1, 101, 1, 0, "");
        // Approves the second contribution in the server's list, the recorded meeting's entry for
        // unit 101, which its row later shows as passed.
        server.audit(server.contributions(account(PHONE)).get(1), true);

        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        tap(centre, R.id.stv_personnal_contribute);
        MyContributionActivity mine = next(centre, MyContributionActivity.class);
        // Two platform rows, because the submissions went to platforms 1 and 2.
        waitUntil(() -> rows(list(mine, R.id.RecyclerView_Platform)) == 2);
        UnitNumberContributionActivity unit = next(pick(mine, R.id.RecyclerView_UnitNumber, 0),
                UnitNumberContributionActivity.class);
        // The picked unit's name becomes the title, and its platform is shown in the sign line.
        assertEquals("市第一中学", text(unit, R.id.toolbar_title));
        assertEquals("所属平台：讲本投稿平台", text(unit, R.id.tv_unitnum_sign));
        RecyclerView sent = list(unit, R.id.recyclerView);
        // Unit 101 holds two submissions, but row 0 is a header whose text includes " / 2". So the
        // submissions sit at rows 1 and 2, the later live one first.
        waitUntil(() -> rows(sent) == 2);
        assertTrue(texts(row(sent, 0)).contains(" / 2"));

        View liveRow = row(sent, 1);
        assertEquals("直播答疑", text(liveRow, R.id.tv_contribution_name));
        assertEquals("审核中", text(liveRow, R.id.tv_contribution_status));
        assertEquals("免费投稿", text(liveRow, R.id.tv_contribution_price));
        assertEquals("联系方式：暂无", text(liveRow, R.id.tv_contribution_contact));
        assertEquals(View.VISIBLE, liveRow.findViewById(R.id.tv_meeting_live).getVisibility());
        View recordedRow = row(sent, 2);
        assertEquals("已通过", text(recordedRow, R.id.tv_contribution_status));
        // A fee of 25 is shown as "￥", a line break and 25. A zero fee shows the free label, and
        // an empty contact shows the placeholder.
        assertEquals("￥\n25", text(recordedRow, R.id.tv_contribution_price));
        assertEquals("联系方式：13912345678", text(recordedRow, R.id.tv_contribution_contact));

        tap(liveRow);
        // Tapping the live row starts no activity.
        assertNull(shadowOf(unit).getNextStartedActivity());
        tap(recordedRow);
        Intent share = nextIntent(unit, CommonActivity.class);
        // The expected share URL is built from the recorded meeting's id.
        String url = AppDataManager.getShareUrl(String.valueOf(recorded.id));
        assertEquals(url, share.getStringExtra(CommonActivity.URL));
        CommonActivity page = start(CommonActivity.class, share);
        idle();
        // The WebView is searched for in the page's decor view, and its shadow reports the last
        // URL it loaded.
        assertEquals(url, shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // A real HTTP request to the same URL must return 200 with a page containing the text
        // checked below.
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("请在讲本App中查看"));
        }
    }

    @Test
    public void submissionsPageByTenAndAnotherPlatformStartsAfresh() {
        signIn(PHONE);
        // One meeting goes to platform 2. Twelve go to unit 101 on platform 1, more than one page
        // of ten.
        submit("企业内训", 0, 901, 2, 0, "");
        for (int i = 1; i <= 12; i++) {
            submit("第" + i + "讲", 0, 101, 1, 0, "");
        }
        MyContributionActivity mine = start(MyContributionActivity.class);
        RecyclerView platforms = list(mine, R.id.RecyclerView_Platform);
        RecyclerView units = list(mine, R.id.RecyclerView_UnitNumber);
        // Two platforms are listed, and the first platform's unit list has one unit.
        waitUntil(() -> rows(platforms) == 2 && rows(units) == 1);
        assertTrue(texts(row(units, 0)).contains("市第一中学"));

        UnitNumberContributionActivity unit = next(pick(mine, R.id.RecyclerView_UnitNumber, 0),
                UnitNumberContributionActivity.class);
        RecyclerView sent = list(unit, R.id.recyclerView);
        SmartRefreshLayout more = unit.findViewById(R.id.refreshLayout);
        waitUntil(() -> rows(sent) == 10);
        // After the header, row 1 holds the newest submission, "第12讲".
        assertEquals("第12讲", text(row(sent, 1), R.id.tv_contribution_name));
        // autoLoadMore returns true when a load starts. The second page adds the remaining two,
        // and row 13 is a footer saying there is no more.
        assertTrue(more.autoLoadMore());
        waitUntil(() -> rows(sent) == 12);
        assertEquals("第1讲", text(row(sent, 12), R.id.tv_contribution_name));
        assertTrue(texts(row(sent, 13)).contains("没有更多了"));
        // Once the end is reached, autoLoadMore starts no further load.
        assertFalse(more.autoLoadMore());

        // Choosing the second platform replaces the unit list with that platform's single unit and
        // moves the visible tag to the chosen row.
        tap(row(platforms, 1));
        waitUntil(() -> rows(units) == 1 && texts(row(units, 0)).contains("企业学习平台"));
        assertEquals(View.VISIBLE, row(platforms, 1).findViewById(R.id.tag).getVisibility());
        assertEquals(View.GONE, row(platforms, 0).findViewById(R.id.tag).getVisibility());
    }

    /** A new meeting of the signed-in user, submitted through the app's own call. */
    private Store.Meeting submit(String title, int playType, int acceptId, int platformId, int fee, String contact) {
        // Creates the meeting on the server for the signed-in account before it is submitted.
        Store.Meeting m = server.addMeeting(account(PHONE), title, playType, 4, 1);
        submit(m, acceptId, platformId, fee, contact);
        return m;
    }

    private static void submit(Store.Meeting m, int acceptId, int platformId, int fee, String contact) {
        // blockingSubscribe waits for the call to finish, so the submission exists before the test
        // moves on. The arguments are unit, meeting id, fee, contact and platform.
        HttpClient.getApiService().postToUnit(acceptId, m.id, fee, contact, platformId).blockingSubscribe();
    }

    /**
     * Reads a TextView inside a list row, where the inherited text() works on a whole screen.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
