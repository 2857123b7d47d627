/*
 * Drives the actions of a card's sheet on the main screen through the helpers of MainScreenTest,
 * then checks each action's effect in the fake server's store, the clipboard, the
 * SocialShareManager log, the intents started and the toasts shown. Before every test the user
 * signs in and two meetings are put on the server; trip is kept so a test can edit its fields
 * before opening the screen, read its password afterwards and build the link the app should hand
 * out. Scan results reach the main screen through receiveResult, either from a real scanner run or
 * built by hand.
 */
package com.jalvonex.module.main;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.jalvonex.R;
import com.jalvonex.constant.Constants;
import com.jalvonex.module.edit.live.LiveActivity;
import com.jalvonex.module.edit.password.PassWordViewSettingActivity;
import com.jalvonex.module.edit.record.RecordActivity;
import com.jalvonex.module.scan.OptionsScannerActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.jalvonex.widget.PasswordView;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.encode.QREncode;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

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
 * A card's sheet (share, preview, viewing password, QR poster, delete) and
 * the scan of a big screen's code.
 */
public class MeetingActionsTest extends MainScreenTest {

    /**
     * The meeting most tests act on; its fields are read after an action and set before openMain
     * to change what the app sees.
     */
    private Store.Meeting trip;
    /**
     * The link that sharing, copying, preview and the QR poster must all carry, built from the
     * server's base URL and trip's id.
     */
    private String shareUrl;

    /**
     * Runs before each test, so every test starts signed in with both meetings already on the
     * server.
     */
    @Before
    public void meetings() {
        signIn(PHONE);
        server.addMeeting(account(PHONE), "年度总结", 0, 1, 2);
        trip = server.addMeeting(account(PHONE), "春游", 0, 4, 2);
        shareUrl = server.baseUrl() + "meeting/share?courseId=" + trip.id;
    }

    @Test
    public void sharesToWeChatAndCopiesTheLink() {
        openMain();
        sheet("春游", "微信");
        assertEquals("分享成功", toast());
        // Only the start of the first logged line is checked, so anything the log adds after the
        // link is ignored.
        assertTrue(ShadowLog.getLogsForTag("SocialShareManager").get(0).msg.startsWith("share to 51: web " + shareUrl));

        sheet("春游", "复制链接");
        assertEquals("复制成功", toast());
        // The copied text must be exactly the share link.
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals(shareUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void previewShowsTheSharePage() {
        openMain();
        sheet("春游", "预览");
        CommonActivity page = next(main, CommonActivity.class);
        assertEquals("预览", text(page, R.id.toolbar_title));
        // The preview screen's WebView must have loaded the same link that sharing uses.
        assertEquals(shareUrl, shadowOf(viewOf(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void viewingPasswordIsSetReadCancelledAndGenerated() {
        openMain();
        sheet("春游", "观看密码");
        // The intent is taken rather than followed so the same intent can start a second password
        // screen later, which must read the saved password back.
        Intent intent = nextIntent(main, PassWordViewSettingActivity.class);
        PassWordViewSettingActivity screen = start(PassWordViewSettingActivity.class, intent);
        waitUntil(() -> screen.findViewById(R.id.tv_psw_autocreate).isShown());
        // Types digits through PasswordView's input connection, the way a soft keyboard would.
        InputConnection keyboard = ((PasswordView) screen.findViewById(R.id.passwordView)).onCreateInputConnection(new EditorInfo());
        keyboard.commitText("123", 1);
        // With three digits typed confirm stays disabled; the fourth digit is what lets the save
        // through.
        assertFalse(screen.findViewById(R.id.tv_confirm).isEnabled());
        keyboard.commitText("4", 1);
        tap(screen, R.id.tv_confirm);
        // Saving is asynchronous: the button turns into the cancel label and the server then holds
        // 1234.
        waitUntil(() -> "取消密码".equals(text(screen, R.id.tv_confirm)));
        assertEquals("1234", trip.password);

        PassWordViewSettingActivity again = start(PassWordViewSettingActivity.class, intent);
        waitUntil(() -> "取消密码".equals(text(again, R.id.tv_confirm)));
        PasswordView digits = again.findViewById(R.id.passwordView);
        assertEquals("1234", digits.getPassword());
        // In the cancel state the same button clears the password, which the server stores as an
        // empty string.
        tap(again, R.id.tv_confirm);
        waitUntil(() -> "确定".equals(text(again, R.id.tv_confirm)));
        assertEquals("", trip.password);

        tap(again, R.id.tv_psw_autocreate);
        String generated = digits.getPassword();
        // The generated password must have four distinct characters, counted with
        // chars().distinct().
        assertEquals(4, generated.chars().distinct().count());
        tap(again, R.id.tv_confirm);
        waitUntil(() -> generated.equals(trip.password));
    }

    @Test
    public void posterCarriesTheLinkAsQrCodeAndIsSavedAndShared() throws Exception {
        openMain();
        sheet("春游", "生成二维码");
        CreateImageActivity poster = next(main, CreateImageActivity.class);
        waitUntil(() -> "春游".equals(text(poster, R.id.tv_title_main)));
        assertEquals("用户000...", text(poster, R.id.tv_author));
        // Reads the poster's QR bitmap pixel by pixel and decodes it with ZXing; the result must
        // be the share link.
        Bitmap qr = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.iv_scan)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(shareUrl, new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        tap(poster, R.id.toolbar_right);
        assertEquals("保存成功", toast());
        // Saving must write a non-empty share.png into the bitmap cache folder, and sharing to
        // WeChat then logs that file's path.
        File saved = new File(Constants.K_BMP_CACHE_DEF, "share.png");
        assertTrue(saved.length() > 0);
        tap(poster, R.id.iv_share_wx);
        assertEquals("分享成功", toast());
        assertTrue(ShadowLog.getLogsForTag("SocialShareManager").get(0).msg.startsWith("share to 51: image " + saved.getPath()));
    }

    @Test
    public void deletesAMeetingAfterConfirming() {
        openMain();
        // Two title taps switch the list to the photo filter, under which only 春游 shows and the
        // guide card is hidden.
        tap(main, R.id.toolbar_title);
        tap(main, R.id.toolbar_title);
        assertEquals(asList("春游"), titles());
        sheet("春游", "删除");
        tapText(dialogWith("是否删除讲本？"), "确定");
        // Deletion finishes asynchronously, so the test waits for the success toast before reading
        // the list.
        waitUntil(() -> "删除成功".equals(toast()));
        assertEquals(emptyList(), titles());
        assertNull(server.meeting(trip.id));
        // A third tap returns to the full list, which now lacks the deleted meeting.
        tap(main, R.id.toolbar_title);
        assertEquals(asList("新手指引", "年度总结"), titles());
    }

    @Test
    public void runningLiveIsNotDeletedAndAContributedMeetingIsAskedAbout() {
        Store.Meeting live = server.addMeeting(account(PHONE), "周会直播", 1, 1, 1);
        // Setting liveState makes the app open with a prompt about this live, which has to be
        // answered before the sheet can be used.
        live.liveState = 1;
        trip.deliveryState = true;
        openMain();
        tapText(dialogWith("直播暂停中"), "进入讲本");
        sheet("周会直播", "删除");
        // A live in progress is refused with a toast and the confirm dialog never opens.
        assertEquals("直播正在进行中，不可删除", toast());
        assertNull(dialogWith("是否删除讲本？"));

        sheet("春游", "删除");
        // A meeting whose deliveryState is set gets a different confirm text; cancelling keeps
        // both meetings, so the list still has the guide plus three meetings.
        tapText(dialogWith("该讲本已投稿，确认删除？"), "取消");
        assertNotNull(server.meeting(live.id));
        assertNotNull(server.meeting(trip.id));
        assertEquals(4, titles().size());
    }

    @Test
    public void scannedMeetingCodeOpensRemoteControlOrProjection() {
        Store.Meeting live = server.addMeeting(account(PHONE), "周会直播", 1, 1, 1);
        openMain();
        // The right toolbar button asks for the scanner by intent; the test starts it by hand with
        // that intent.
        tap(main, R.id.toolbar_rightBtn);
        Intent scan = nextIntent(main, OptionsScannerActivity.class);
        OptionsScannerActivity scanner = start(OptionsScannerActivity.class, scan);
        String code = server.baseUrl() + "meeting/screen?courseId=" + trip.id;
        ((ScannerView) scanner.findViewById(R.id.scan_layout_scanner_view))
                .decodeBitmap(new QREncode.Builder(scanner).setContents(code).build().encodeAsBitmap());
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The screen code of trip opens RecordActivity in remote-control mode with trip's id.
        Intent control = nextIntent(main, RecordActivity.class);
        assertEquals(trip.id + "", control.getStringExtra("courseId"));
        assertTrue(control.getBooleanExtra("isControl", false));

        // Later results are built by hand with a SCAN_RESULT extra, skipping the scanner; the code
        // of the live meeting opens LiveActivity in projection mode instead.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                server.baseUrl() + "meeting/screen?courseId=" + live.id));
        Intent projection = nextIntent(main, LiveActivity.class);
        assertEquals(live.id + "", projection.getStringExtra("courseId"));
        assertTrue(projection.getBooleanExtra("screen", false));

        // A code that is not in the meeting-screen form only brings the toast asking for a meeting
        // QR code.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SF1234567890"));
        assertEquals("请扫取会讲二维码", toast());
    }
}
