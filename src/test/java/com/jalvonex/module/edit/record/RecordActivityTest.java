/*
 * Tests the per-page voice-over on RecordActivity against the test server: recording and pausing,
 * the three-second minimum and ten-minute maximum, the save notice that locks the pages, playback
 * with its seek bar, and the upload of a page's audio when the page is left. A page's audio shows
 * up in the server's Store.Page.audioUrl, which stays empty until an upload lands, so most tests
 * wait on it. A failed upload is offered again when the screen reopens, and a session that stopped
 * mid-recording is offered again from MainActivity.
 */
package com.jalvonex.module.edit.record;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvonex.R;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.okhttp.OkHttpHelper;
import com.jalvonex.module.main.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A voice-over per page, and the rules it rests on. */
public class RecordActivityTest extends RecordScreenTest {

    /**
     * Shown the first time a recorded page is left. Until it is accepted the turn does nothing;
     * after that, a turn saves the page's audio for good.
     */
    private static final String SAVE_NOTICE = "翻到下一页后，本页录音将保存，不能再继续录制。";

    @Test
    public void recordsUploadsPlaysAndRerecordsAPage() {
        Store.Meeting m = meeting("季度总结", 3);
        RecordActivity screen = open(recordIntent(m));
        assertEquals("1/3", text(screen, R.id.toolbar_title));
        assertEquals("点击开始录音", text(screen, R.id.tv_record_tip));

        // Five seconds clears the three-second minimum, so the recording is kept and the tip
        // changes from start to continue.
        record(screen, 5);
        assertEquals("点击继续录音", text(screen, R.id.tv_record_tip));
        // The first turn only brings up the save notice; the page moves on the turn made after the
        // notice is accepted.
        turn(screen);
        answer(SAVE_NOTICE, DialogInterface.BUTTON_POSITIVE);
        turn(screen);
        assertEquals("2/3", text(screen, R.id.toolbar_title));
        Store.Page first = m.pages.get(0);
        waitUntil(() -> !first.audioUrl.isEmpty());
        // ISO-8859-1 maps each byte to one char, so the uploaded bytes can be checked against the
        // AMR file header as text.
        assertTrue(new String(server.file(first.audioUrl), StandardCharsets.ISO_8859_1).startsWith("#!AMR\n"));

        // A positive dx goes back to page 1, which is now recorded, so its record button is off.
        swipe(screen, 280);
        assertEquals("本页已录制", text(screen, R.id.tv_record_tip));
        assertFalse(screen.findViewById(R.id.iv_record).isEnabled());
        // The shadow player is told the file plays 8000 ms, which the screen shows as 00:08.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.audioUrl), new ShadowMediaPlayer.MediaInfo(8000, 0));
        tap(screen, R.id.iv_audition);
        pass(Duration.ofSeconds(2));
        assertEquals("00:02", text(screen, R.id.tv_current_time));
        assertEquals("00:08", text(screen, R.id.tv_max_time));
        SeekBar seekbar = screen.findViewById(R.id.seekbar);
        // Seek bar progress is in milliseconds here: 6000 shows as 00:06 once the stop-tracking
        // callback has run and the looper has idled.
        seekbar.setProgress(6000);
        shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
        idle();
        assertEquals("00:06", text(screen, R.id.tv_current_time));

        tap(screen, R.id.iv_rerecord);
        answer("重新录制将删除本页已录的声音，确定要重新录制吗？", DialogInterface.BUTTON_POSITIVE);
        // Accepting the rerecord dialog clears the page's audioUrl on the server and makes the
        // page recordable again.
        waitUntil(() -> first.audioUrl.isEmpty());
        assertEquals("点击开始录音", text(screen, R.id.tv_record_tip));
        assertTrue(screen.findViewById(R.id.iv_record).isEnabled());
    }

    @Test
    public void aPageTakesAtMostTenMinutes() {
        Store.Meeting m = meeting("季度总结", 2);
        RecordActivity screen = open(recordIntent(m));
        ViewGroup remind = screen.findViewById(R.id.layout_remind_tip);
        assertTrue(remind.isShown());
        assertEquals("每页最长可录制10分钟，录音中可随时暂停", ((TextView) remind.getChildAt(0)).getText().toString());

        tap(screen, R.id.iv_record);
        // By 490 seconds the two-minutes-left warning has been shown, and recording is still
        // running.
        pass(Duration.ofSeconds(490));
        assertEquals("本页录音还剩 2 分钟", toast());
        assertEquals("点击暂停录音", text(screen, R.id.tv_record_tip));
        // 120 more seconds make 610, past the 600-second cap, so recording has stopped on its own
        // at 10:00 and the record button is off.
        pass(Duration.ofSeconds(120));
        assertEquals("本页录音已达到最长时间（10分钟）", text(screen, R.id.tv_record_tip));
        assertEquals("10:00", text(screen, R.id.tv_max_time));
        assertFalse(screen.findViewById(R.id.iv_record).isEnabled());

        // The ten minutes are played back from the phone and kept when the page is left.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // The provider reports 600000 ms for any source, matching the ten minutes recorded.
        tap(screen, R.id.iv_audition);
        pass(Duration.ofSeconds(3));
        assertEquals("00:03", text(screen, R.id.tv_current_time));
        // Here a single turn reaches page 2 without any notice being answered.
        turn(screen);
        assertEquals("2/2", text(screen, R.id.toolbar_title));
        waitUntil(() -> !m.pages.get(0).audioUrl.isEmpty());
    }

    @Test
    public void pagesLockWhileRecordingAndUntilTheNoticeIsRead() {
        Store.Meeting m = meeting("季度总结", 3);
        RecordActivity screen = open(recordIntent(m));

        tap(screen, R.id.iv_record);
        pass(Duration.ofSeconds(5));
        // While recording, a turn is refused with a toast and the page stays at 1/3.
        turn(screen);
        assertEquals("录音中不能翻页，请先暂停录音", toast());
        assertEquals("1/3", text(screen, R.id.toolbar_title));

        // This tap pauses; the next turn is then held back by the save notice until it is
        // accepted.
        tap(screen, R.id.iv_record);
        turn(screen);
        assertEquals("1/3", text(screen, R.id.toolbar_title));
        answer(SAVE_NOTICE, DialogInterface.BUTTON_POSITIVE);
        turn(screen);
        assertEquals("2/3", text(screen, R.id.toolbar_title));

        // Under three seconds the recording is dropped and the pages stay free.
        record(screen, 1);
        // One second is under the minimum, so the recording is dropped with a toast and the tip
        // goes back to start.
        assertEquals("录音时间太短", toast());
        assertEquals("点击开始录音", text(screen, R.id.tv_record_tip));
        turn(screen);
        assertEquals("3/3", text(screen, R.id.toolbar_title));

        // Once the notice was read, a paused page no longer holds the pages.
        record(screen, 4);
        // Going back from page 3 after four seconds there uploads page 3's audio, while page 2
        // keeps none because its one second was dropped.
        swipe(screen, 280);
        assertEquals("2/3", text(screen, R.id.toolbar_title));
        waitUntil(() -> !m.pages.get(2).audioUrl.isEmpty());
        assertTrue(m.pages.get(1).audioUrl.isEmpty());
    }

    @Test
    public void recordingsWaitingToGoUpGoOneAfterAnother() {
        Store.Meeting m = meeting("季度总结", 3);
        RecordActivity screen = open(recordIntent(m));
        record(screen, 5);
        turn(screen);
        answer(SAVE_NOTICE, DialogInterface.BUTTON_POSITIVE);
        // The first page's audio cannot go up for now and waits.
        server.setOffline(true);
        turn(screen);
        // Waiting until OkHttp runs no calls lets page 1's failed attempt finish while still
        // offline, before the server comes back.
        waitUntil(() -> OkHttpHelper.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        server.setOffline(false);
        // Page 2 is recorded and left while online; page 1's waiting audio must be up by the time
        // page 2's is.
        record(screen, 5);
        turn(screen);
        waitUntil(() -> !m.pages.get(1).audioUrl.isEmpty());
        assertFalse(m.pages.get(0).audioUrl.isEmpty());
    }

    @Test
    public void aRecordingWhoseFileIsGoneHoldsUpNoOther() {
        Store.Meeting m = meeting("季度总结", 3);
        RecordActivity screen = open(recordIntent(m));
        record(screen, 5);
        turn(screen);
        answer(SAVE_NOTICE, DialogInterface.BUTTON_POSITIVE);
        // Deleting the presenter's current audio file leaves page 1 with nothing to send when it
        // is left.
        assertTrue(new File(screen.getPresenter().getAudioFilePath()).delete());
        turn(screen);
        record(screen, 5);
        turn(screen);
        waitUntil(() -> !m.pages.get(1).audioUrl.isEmpty());
        // Page 2 still goes up, while page 1 stays without audio.
        assertTrue(m.pages.get(0).audioUrl.isEmpty());
    }

    @Test
    public void theFullScreenPageOutlivesARotation() {
        Store.Meeting m = meeting("季度总结", 2);
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class, recordIntent(m)).setup();
        RecordActivity screen = open(controller);
        // Touching the pager shows a FullFragment in layout_full; recreate goes through a
        // configuration change, and the fragment must be found again afterwards.
        touch(pager(screen));
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.layout_full) instanceof FullFragment);
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_full) instanceof FullFragment);
    }

    /** Without a meeting the pages never load: a swipe and a tap on them, back and closing do no harm. */
    @Test
    public void aScreenWithoutItsMeetingIsLeftCleanly() {
        // The intent has no courseId, so open() cannot be used: it waits for a title other than
        // 0/..., which never comes.
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class)).setup();
        RecordActivity screen = controller.get();
        turn(screen);
        touch(pager(screen));
        assertEquals("0/0", text(screen, R.id.toolbar_title));
        tap(screen, R.id.toolbar_back);
        assertTrue(screen.isFinishing());
        // Pausing, stopping and destroying a screen that never loaded must not throw.
        controller.pause().stop().destroy();
    }

    @Test
    public void anInterruptedSessionIsOfferedAgainAtItsPage() {
        Store.Meeting m = meeting("季度销售总结会", 3);
        RecordActivity screen = open(recordIntent(m));
        record(screen, 5);
        turn(screen);
        answer(SAVE_NOTICE, DialogInterface.BUTTON_POSITIVE);
        turn(screen);
        // Page 1 is uploaded before page 2 starts recording, so only page 2 is unfinished.
        waitUntil(() -> !m.pages.get(0).audioUrl.isEmpty());
        tap(screen, R.id.iv_record);
        pass(Duration.ofSeconds(5));

        // The phone stops while page 2 is recorded: the screen is never closed.
        MainActivity main = start(MainActivity.class);
        // The dialog shortens the seven-character title to its first five characters and an
        // ellipsis.
        answer("您的讲本《季度销售总...》上次录制时异常退出，是否继续录制？", DialogInterface.BUTTON_POSITIVE);
        RecordActivity again = open(nextIntent(main, RecordActivity.class));
        // The session resumes at page 2, the page that was being recorded, with nothing recorded
        // on it yet.
        assertEquals("2/3", text(again, R.id.toolbar_title));
        assertEquals("点击开始录音", text(again, R.id.tv_record_tip));
    }

    @Test
    public void aFailedUploadIsKeptAndRetried() {
        Store.Meeting m = meeting("季度总结", 2);
        // The controller is built by hand so the first screen can be destroyed before a second one
        // opens.
        ActivityController<RecordActivity> first = Robolectric.buildActivity(RecordActivity.class, recordIntent(m)).setup();
        RecordActivity screen = open(first);
        record(screen, 5);
        turn(screen);
        answer(SAVE_NOTICE, DialogInterface.BUTTON_POSITIVE);
        // The server cannot take the audio: its page is missing for a moment.
        Store.Page page = m.pages.remove(0);
        turn(screen);
        // With page 0 gone from the store, the upload fails and the screen tells the user to check
        // the network.
        waitUntil(() -> "上传失败，请检查网络后重试".equals(toast()));
        // The page goes back at index 0 so the retry finds it.
        m.pages.add(0, page);
        screen.onBackPressed();
        first.pause().stop().destroy();

        RecordActivity again = open(Robolectric.buildActivity(RecordActivity.class, recordIntent(m)).setup());
        // The new screen offers the failed upload again; accepting it uploads the kept audio and
        // stays on page 1.
        answer("录音上传失败，是否重新上传？", DialogInterface.BUTTON_POSITIVE);
        assertEquals("1/2", text(again, R.id.toolbar_title));
        waitUntil(() -> !page.audioUrl.isEmpty());
        // The AppDataManager entry under the meeting id is gone once the retry has succeeded.
        waitUntil(() -> AppDataManager.get(m.id + "") == null);
    }

    @Test
    public void aDeletedMeetingIsToldAtJoinAndAtUpload() {
        Store.Meeting gone = meeting("已删除", 1);
        Store.Meeting m = server.addMeeting(account(MOBILE), "季度总结", 0, 1, 2);
        // The first meeting is deleted through the app's own API before its screen opens, so
        // joining meets the deleted notice and the screen finishes.
        HttpClient.getApiService().deleteMeeting(gone.id).blockingSubscribe();
        RecordActivity screen = start(RecordActivity.class, recordIntent(gone));
        answer("该讲本已删除,请尝试编辑其他讲本", DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        RecordActivity other = open(recordIntent(m));
        record(other, 5);
        turn(other);
        answer(SAVE_NOTICE, DialogInterface.BUTTON_POSITIVE);
        // The second meeting is deleted after its first page is recorded, so the notice comes
        // instead at the upload made by the next turn.
        HttpClient.getApiService().deleteMeeting(m.id).blockingSubscribe();
        turn(other);
        answer("该讲本已删除,请尝试编辑其他讲本", DialogInterface.BUTTON_POSITIVE);
        assertTrue(other.isFinishing());
    }
}
