/*
 * Drives the wallet list and the withdrawal flow against the test server. The static helpers here
 * (at, row, text, find, tapText, pickAll, writeJpeg) are package-level, so the order-detail tests
 * use them as well. The wallet tests check balance rounding, month headers, paging by ten records,
 * the withdraw notice and tax sheet, and the reload after an UpdateEvent. The withdrawal tests
 * tick every record in WithDrawCashActivity and go on into WithDrawCashDetailActivity, whose steps
 * keep the toolbar's next button disabled until their fields are valid. Of these, one follows a
 * company payout through to the server, one rebuilds the first step's pager, and one stops at an
 * ID card that cannot be read.
 */
package com.jalvonex.module.personal.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.event.UpdateEvent;
import com.jalvonex.model.WalletCashSection;
import com.jalvonex.module.personal.PersonalCenterActivity;
import com.jalvonex.module.scan.OptionsScannerActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mylhyl.zxing.scanner.ScannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet from the personal centre, and the withdrawal screens started by intent.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class WalletTest extends AppTest {

    static long at(int year, int month, int day) {
        // Noon in the system zone: records formatted in that zone show this date, and subtracting
        // up to 12 hours, as the update test does, still stays on the same day.
        return LocalDateTime.of(year, month, day, 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static View row(RecyclerView list, int adapterPosition) {
        // Gives the list 50 ms to lay out, because findViewHolderForAdapterPosition returns null
        // for a position with no bound holder; the tall screen set in @Config lets positions far
        // down the list be bound.
        pass(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first view under {@code view} that matches, depth first. */
    static View find(View view, Predicate<View> match) {
        // Pre-order: a matching parent wins over its children, and an earlier child wins over a
        // later one; null comes back when nothing under view matches.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(View root, String label) {
        // Only the full text matches, so a longer text that contains the label does not count.
        return find(root, v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()));
    }

    /** Taps the view showing exactly {@code label} under {@code root}. */
    static void tapText(View root, String label) {
        View found = find(root, label);
        // The label is the assertion message, so a missing view names the text that was looked
        // for.
        assertNotNull(label, found);
        tap(found);
    }

    /** Starts the withdrawal as its newInstance does, ticks every record and confirms. */
    static WithDrawCashDetailActivity pickAll(int records) {
        WithDrawCashActivity pick = start(WithDrawCashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithDrawCashActivity.class));
        RecyclerView list = pick.findViewById(R.id.RecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > records);
        // Confirm stays disabled while nothing is ticked.
        assertFalse(pick.findViewById(R.id.btn_confirm).isEnabled());
        tap(pick, R.id.btn_check_all);
        assertTrue(pick.findViewById(R.id.btn_confirm).isEnabled());
        tap(pick, R.id.btn_confirm);
        WithDrawCashDetailActivity detail = next(pick, WithDrawCashDetailActivity.class);
        // The detail screen loads its wallet info after it starts, and callers read totals from
        // it, so the wait must end before they go on.
        waitUntil(() -> detail.getWalletInfo() != null);
        return detail;
    }

    @Test
    public void walletShowsBalanceAndRecordsByMonthPaged() {
        signIn("13800000001");
        Store.Account me = account("13800000001");
        for (int i = 0; i < 11; i++) {
            // Eleven records on 20 May, each an hour older than the last, from 12:00 down to
            // 02:00, so record 0 comes first.
            server.addIncome(me, "讲本" + i, "单位", 10.125).updateTime = at(2024, 5, 20) - i * 3600000L;
        }
        // An April record gives the list a second month header.
        server.addIncome(me, "四月讲本", "单位", 20).updateTime = at(2024, 4, 15);

        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        tap(centre, R.id.stv_personnal_wallet);
        WalletActivity wallet = next(centre, WalletActivity.class);
        RecyclerView list = wallet.findViewById(R.id.RecyclerView);
        WalletSectionAdapter adapter = (WalletSectionAdapter) list.getAdapter();
        waitUntil(() -> adapter.getData().size() > 0);
        // 11 x 10.125 + 20
        assertEquals("131.38", wallet.tvWalletCash.getText().toString());
        // The sum is 131.375, shown half up as 131.38. The first page holds 11 data items, the May
        // header and ten records, so the eleventh May record waits for page two.
        assertEquals(11, adapter.getData().size());
        // Position 0 is the header card, so the month header is at 1 and the first record at 2.
        assertEquals("05/2024", text(row(list, 1), R.id.header));
        View first = row(list, 2);
        assertEquals("讲本0", text(first, R.id.tv_cash_title));
        assertEquals("收稿单位已向您支付稿酬", text(first, R.id.tv_cash_detail));
        // 10.125 rounds half up to 10.13.
        assertEquals("￥10.13", text(first, R.id.tv_cash_money));
        assertEquals("2024/05/20", text(first, R.id.tv_cash_time));

        SmartRefreshLayout refresh = wallet.findViewById(R.id.SmartRefreshLayout);
        refresh.autoLoadMore();
        waitUntil(() -> adapter.getData().size() > 11);
        // page 2: the last May record without a second header, then April under its own header
        assertEquals(14, adapter.getData().size());
        // Rows sit at data index plus one for the header card: data index 11 is the eleventh May
        // record, 12 the April header and 13 its record.
        assertEquals("讲本10", text(row(list, 12), R.id.tv_cash_title));
        assertEquals("04/2024", text(row(list, 13), R.id.header));
        assertEquals("四月讲本", text(row(list, 14), R.id.tv_cash_title));
        // Position 15 is the footer after the last data item; its first child carries the
        // end-of-list text.
        assertEquals("暂无更多信息", ((TextView) ((ViewGroup) row(list, 15)).getChildAt(0)).getText().toString());

        // the withdraw button only shows its notice
        tap(wallet.findViewById(R.id.tv_takecash));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(notice).getMessage().toString().contains("提现功能目前正在优化调整"));
        tap(notice.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(notice.isShowing());
        // Dismissing the notice starts no screen.
        assertNull(shadowOf(wallet).getNextStartedActivity());

        // the tax explanation: a sheet whose row opens the tax page
        tap(wallet.findViewById(R.id.tv_explain));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.ll_tax));
        CommonActivity page = next(wallet, CommonActivity.class);
        // The tax row opens CommonActivity, which loads the server's tax article into its WebView.
        assertEquals(server.baseUrl() + "article/tax", shadowOf((WebView) find(page.getWindow().getDecorView(), v -> v instanceof WebView)).getLastLoadedUrl());
    }

    @Test
    public void anUpdateReloadsTheWalletFromItsFirstPage() {
        signIn("13800000004");
        Store.Account me = account("13800000004");
        WalletActivity wallet = start(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        WalletSectionAdapter adapter = (WalletSectionAdapter) ((RecyclerView) wallet.findViewById(R.id.RecyclerView)).getAdapter();
        SmartRefreshLayout refresh = wallet.findViewById(R.id.SmartRefreshLayout);
        View empty = wallet.findViewById(R.id.emptyView);
        // With no records, the empty view shows once the first load returns.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        // a finished withdrawal posts the update: now one short page
        for (int i = 0; i < 3; i++) {
            server.addIncome(me, "讲本" + i, "单位", 10).updateTime = at(2024, 5, 20) - i * 3600000L;
        }
        // Posting on the default bus makes the wallet load again from page one, which now holds
        // the three new records.
        EventBus.getDefault().post(new UpdateEvent());
        // Four data items: the May header and three records.
        waitUntil(() -> adapter.getData().size() == 4);
        assertEquals(View.GONE, empty.getVisibility());
        // header card, 4 rows and the end-of-list footer
        assertEquals(6, adapter.getItemCount());

        // and again, now with more than one page
        for (int i = 3; i < 13; i++) {
            // Ten more records, still an hour apart: record 12 lands at 00:00 on 20 May, the
            // oldest of the thirteen.
            server.addIncome(me, "讲本" + i, "单位", 10).updateTime = at(2024, 5, 20) - i * 3600000L;
        }
        EventBus.getDefault().post(new UpdateEvent());
        // The reload starts again at page one with the header and ten records; there is no footer
        // while more pages remain, so the adapter counts 12 items with the header card.
        waitUntil(() -> adapter.getData().size() == 11);
        assertEquals(12, adapter.getItemCount());
        // A further page exists, so the load-more must start.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> adapter.getData().size() == 14);
        // Index 13 is the last of the three records on page two, the oldest of them all.
        assertEquals("讲本12", ((WalletCashSection) adapter.getData().get(13)).t.getCourseName());
    }

    @Test
    public void companyWithdrawalWithPaperInvoiceAndScannedCourierNumber() throws Exception {
        signIn("13800000002");
        Store.Account me = account("13800000002");
        server.addIncome(me, "讲本甲", "单位一", 100.5);
        server.addIncome(me, "讲本乙", "单位二", 50.25);

        WithDrawCashDetailActivity detail = pickAll(2);
        View next = detail.findViewById(R.id.toolbar_right);
        // The first step keeps next disabled until company, bank and account are all typed.
        assertFalse(next.isEnabled());
        type(detail, R.id.met_company, "示例科技有限公司");
        type(detail, R.id.met_bank, "招商银行北京分行");
        type(detail, R.id.met_account, "6222020200112233445");
        assertTrue(next.isEnabled());
        // The second step shows the invoice to issue, for 100.5 + 50.25 = 150.75.
        tap(next);
        // the invoice to issue: the total and the platform's company
        assertEquals("￥150.75", text(detail, R.id.tv_money));
        tap(next);
        // Choosing a paper invoice disables next until both the courier name and the number are
        // given.
        tap(detail, R.id.btn_paper);
        assertFalse(next.isEnabled());
        type(detail, R.id.met_express_name, "顺丰速运");

        tap(detail, R.id.btn_scan);
        OptionsScannerActivity scanner = next(detail, OptionsScannerActivity.class);
        // The courier number is drawn as a CODE_128 barcode of 400 by 120 pixels, then copied
        // pixel by pixel into a bitmap for the scanner view to decode.
        BitMatrix code = new MultiFormatWriter().encode("SF1234567890", BarcodeFormat.CODE_128, 400, 120);
        Bitmap frame = Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 120; y++) {
                frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ((ScannerView) scanner.findViewById(R.id.scan_layout_scanner_view)).decodeBitmap(frame);
        idle();
        // A successful decode finishes the scanner and hands the number back to the detail
        // screen's field.
        assertTrue(scanner.isFinishing());
        assertEquals("SF1234567890", text(detail, R.id.met_express_number));
        assertTrue(next.isEnabled());

        tap(next);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The 19-digit account is grouped in fours from the left as 6222 0202 0011 2233 445; the
        // first group and the last four digits 3445 stay, and the rest become stars.
        assertNotNull(find(confirm.getWindow().getDecorView(), "将提现到开户银行：招商银行北京分行\n银行账号： 6222 **** **** ***3 445"));
        tapText(confirm.getWindow().getDecorView(), "确定");
        waitUntil(() -> "提现成功".equals(toast()));
        // Success finishes the detail screen.
        assertTrue(detail.isFinishing());
        // Every selected record now carries the company payout: state 1, order type 0, paper
        // invoice type 1, and the typed payee, account and courier number.
        for (Store.WalletRecord r : server.walletRecords(me)) {
            assertEquals(1, r.state);
            assertEquals(0, r.orderType);
            assertEquals(1, r.invoiceType);
            assertEquals("示例科技有限公司", r.payeeName);
            assertEquals("6222020200112233445", r.account);
            assertEquals("SF1234567890", r.expressId);
        }
    }

    @Test
    public void theFirstStepKeepsItsTotalsWhenThePagerRebuildsIt() {
        signIn("13800000005");
        Store.Account me = account("13800000005");
        server.addIncome(me, "讲本甲", "单位一", 100.5);
        server.addIncome(me, "讲本乙", "单位二", 50.25);

        WithDrawCashDetailActivity detail = pickAll(2);
        FragmentManager pages = detail.getSupportFragmentManager();
        // The tag a FragmentPagerAdapter gives the fragment at position 0 of the pager with this
        // id.
        Fragment first = pages.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        // Beyond the pager's offscreen limit (on page 4) page 0 loses its view and gets a new one
        // on the way back: the same fragment, detached and attached again, as the pager does.
        pages.beginTransaction().detach(first).commitNow();
        pages.beginTransaction().attach(first).commitNow();
        FragmentManager tabs = first.getChildFragmentManager();
        // The first step holds its own pager, with company at 0 and personal at 1; both must have
        // views again before their fields are read.
        waitUntil(() -> tabs.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1") != null
                && tabs.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView() != null);
        View company = tabs.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        View personal = tabs.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        assertEquals("￥150.75", text(company, R.id.met_money));
        // The total is kept on the shared wallet info as well as in the field.
        assertEquals(150.75, detail.getWalletInfo().getMoney(), 0.001);
        // a personal withdrawal pays 80% of it
        assertEquals("￥120.60", text(personal, R.id.met_money));
        assertEquals(120.6, detail.getWalletInfo().getMoneyAfterTax(), 0.001);
    }

    static void writeJpeg(File file) throws Exception {
        // Writes a blank 160 by 90 JPEG at quality 90, enough to stand for a picked or cropped
        // image.
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void personalWithdrawalStopsWhereTheIdCardCannotBeRead() throws Exception {
        signIn("13800000003");
        Store.Account me = account("13800000003");
        server.addIncome(me, "讲本丙", "单位三", 80);

        WithDrawCashDetailActivity detail = pickAll(1);
        View next = detail.findViewById(R.id.toolbar_right);
        tap(detail, R.id.btn_personal);
        type(detail, R.id.met_name, "张三");
        type(detail, R.id.met_idnumber, "11010519491231002");
        assertFalse(next.isEnabled());
        // Seventeen characters leave next off; the 18-character form ending in X enables it.
        type(detail, R.id.met_idnumber, "11010519491231002X");
        assertTrue(next.isEnabled());
        tap(next);
        // The ID card step starts with next disabled.
        assertFalse(next.isEnabled());

        // the front of the ID card: picked from the album, then cropped
        tap(detail, R.id.iv_idnumber_face);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        // Choosing the album starts an ACTION_PICK for a result, and the test plays back the
        // picker's answer with the photo URI.
        Intent album = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File(detail.getCacheDir(), "idcard.jpg");
        writeJpeg(photo);
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The returned photo starts a UCrop for a result with the photo as its input; the test
        // writes the cropped output file itself.
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        writeJpeg(new File(cropped.getPath()));
        // The OCR host is outside and no machine here reaches it: the phone's HTTPS goes through
        // a closed local port, so the call fails at once whatever the network.
        int closed;
        // Port 0 lets the system choose a free port; once the socket is closed nothing listens
        // there, so proxied HTTPS connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(closed));
        try {
            // Returning the crop starts reading the card: the mask shows at once, and the failure
            // view appears when the call fails.
            shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
            assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_idnumberface_mask).getVisibility());
            waitUntil(() -> detail.findViewById(R.id.tv_idnumberface_fail).getVisibility() == View.VISIBLE);
        } finally {
            // These properties are global to the JVM, so they are cleared even when an assertion
            // fails, keeping later tests off the proxy.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // an unread card keeps the route closed: nothing is sent
        assertFalse(next.isEnabled());
        // The record keeps state 0.
        assertEquals(0, server.walletRecords(me).get(0).state);
    }
}
