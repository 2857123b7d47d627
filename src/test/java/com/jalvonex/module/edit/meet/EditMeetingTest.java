/*
 * End-to-end Robolectric tests that drive the meeting editor through its real screens: the album
 * or camera supplies photos, the picker and preview feed the editor, and the title, intro, theme
 * and music screens return results to it. The editor's saves are then checked against the fake
 * backend `server`. A local `Album` provider stands in for the phone's MediaStore, so listing
 * pictures and taking camera shots are both backed by the same `paths` list. The helpers `open`
 * and `back` share the `started` field, so each `open` must be followed by the matching `back`
 * before another screen is opened. The `drag` helper simulates a finger: it sends a long press, a
 * series of move events and a release.
 */
package com.jalvonex.module.edit.meet;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.model.MusicBean;
import com.jalvonex.module.edit.PhotoDialogFragment;
import com.jalvonex.module.edit.meet.music.EditMusicActivity;
import com.jalvonex.module.edit.meet.music.MeetingMusicListAdapter;
import com.jalvonex.module.edit.meet.theme.EditThemeActivity;
import com.jalvonex.module.edit.photo.PhotoActivity;
import com.jalvonex.module.edit.photo.PhotoEntity;
import com.jalvonex.module.edit.photo.PreViewActivity;
import com.jalvonex.module.edit.photo.PreViewActivity2;
import com.jalvonex.module.edit.record.RecordActivity;
import com.jalvonex.module.main.MainActivity;
import com.jalvonex.utils.ShareUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.Store;
import tv.danmaku.ijk.media.player.service.MediaPlayerManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Making a meeting from photos of the album or the camera, and editing one; then
 * the nine-photo limit, the order after a drag and the draft.
 */
public class EditMeetingTest extends AppTest {

    /** Album, preview, editor, title, intro, theme, music with volume, then Record. */
    @Test
    public void createFromAlbumAndRecord() throws Exception {
        signIn("13800000011");
        album(3);
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.btn_Add);
        sheet(main, R.id.tv_local_photo);
        PhotoActivity picker = next(main, PhotoActivity.class);
        RecyclerView grid = picker.findViewById(R.id.scrollable_view);
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        tap(item(grid, 0, R.id.photo_iv_select));
        tap(item(grid, 2, R.id.photo_iv_select));
        assertEquals("确定(2/9)", text(picker, R.id.photo_tv_bottom_right));
        tap(picker, R.id.photo_tv_bottom_left);
        PreViewActivity preview = next(picker, PreViewActivity.class);
        assertEquals("1/2", text(preview, R.id.toolbar_title));
        tap(preview, R.id.tv_ok);
        EditActivity edit = next(preview, EditActivity.class);
        assertTrue(picker.isFinishing());
        // Copied at once, so the later page comparison does not depend on whether the adapter's
        // list is changed in place afterwards.
        List<PhotoEntity> picked = new ArrayList<>(photos(edit));
        assertEquals(2, picked.size());
        // Recording stays disabled until title, intro, theme and music are all set; it is enabled
        // again after the music step.
        assertFalse(edit.findViewById(R.id.tv_record).isEnabled());

        tap(edit, R.id.layout_title);
        EditTitleActivity title = open(edit, EditTitleActivity.class);
        type(title, R.id.ed_title, "春游");
        tap(title, R.id.toolbar_right);
        back(edit, title);
        tap(edit, R.id.layout_info);
        EditInfoActivity info = open(edit, EditInfoActivity.class);
        type(info, R.id.ed_title, "公园里的一天");
        tap(info, R.id.toolbar_right);
        back(edit, info);

        tap(edit, R.id.layout_theme);
        EditThemeActivity theme = open(edit, EditThemeActivity.class);
        RecyclerView themes = theme.findViewById(R.id.recyclerView);
        // The theme list arrives asynchronously, so the test waits for its five rows before
        // tapping; row position 2 is expected to save themeImgId 2 and show "清新绿".
        waitUntil(() -> themes.getAdapter().getItemCount() == 5);
        tap(item(themes, 2, 0));
        tap(theme, R.id.toolbar_right);
        back(edit, theme);
        assertEquals("清新绿", text(edit, R.id.tv_theme_choice));

        tap(edit, R.id.layout_music);
        EditMusicActivity music = open(edit, EditMusicActivity.class);
        RecyclerView tracks = music.findViewById(R.id.recyclerView);
        waitUntil(() -> tracks.getAdapter().getItemCount() == 3);
        MusicBean track = ((MeetingMusicListAdapter) tracks.getAdapter()).getItem(1);
        // Registers a 4000 ms duration with no preparation delay for the track's URL, so the
        // shadow media player can play it when the play button is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track.getUrl()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        tap(item(tracks, 1, R.id.iv_music_playorpause));
        waitUntil(() -> MediaPlayerManager.getManager().isPlaying());
        ((SeekBar) music.findViewById(R.id.seekBar_voice)).setProgress(80);
        assertEquals("80", text(music, R.id.tv_voice_progress));
        // Row 1 is expected to become musicId 2 ("微风"), one more than its position; the second
        // test sees the same offset (row 0 becomes musicId 1, "晨光").
        tap(item(tracks, 1, R.id.iv_music_select));
        tap(music, R.id.toolbar_right);
        back(edit, music);
        assertEquals("微风", text(edit, R.id.tv_music_choice));
        assertTrue(edit.findViewById(R.id.tv_record).isEnabled());

        tap(edit, R.id.tv_record);
        Intent record = nextIntent(edit, RecordActivity.class);
        // The backend holds only the meeting just created for this account, so entry 0 is the one
        // whose id must appear as "courseId" in the Record intent.
        Store.Meeting meeting = server.meetings(account("13800000011")).get(0);
        assertEquals(String.valueOf(meeting.id), record.getStringExtra("courseId"));
        assertEquals("春游", meeting.title);
        assertEquals("公园里的一天", meeting.info);
        assertEquals(2, meeting.themeImgId);
        assertEquals(2, meeting.musicId);
        assertEquals(80, meeting.vol);
        assertPages(meeting, picked);
        assertTrue(edit.isFinishing());
        // After idling, no further screen may have been started; passing false as the default
        // means an absent EDIT_TAG entry also passes.
        idle();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse((boolean) AppDataManager.get(ShareUrl.EDIT_TAG, false));
        // The player manager is shared across tests, so it is reset here to stop the track playing
        // into later tests.
        MediaPlayerManager.getManager().reset();
    }

    /** An existing meeting's title, intro, theme and music are saved to the backend. */
    @Test
    public void editExistingMeeting() {
        signIn("13800000015");
        Store.Meeting meeting = server.addMeeting(account("13800000015"), "旧标题", 0, 4, 2);
        // A controller is kept, rather than just the activity, so that pause() and resume() can
        // later make the editor refresh its fields.
        ActivityController<EditActivity> screen = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                        .putExtra("courseId", String.valueOf(meeting.id))).setup();
        EditActivity edit = screen.get();
        waitUntil(() -> text(edit, R.id.tv_title_choice).equals("旧标题"));
        // For an existing meeting the photo grid is expected to stay invisible.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.recyclerView).getVisibility());

        tap(edit, R.id.layout_title);
        EditTitleActivity blank = next(edit, EditTitleActivity.class);
        assertEquals("旧标题", text(blank, R.id.ed_title));
        // A title of only spaces must be rejected with a toast; the screen stays open and the
        // backend title is unchanged.
        type(blank, R.id.ed_title, "   ");
        tap(blank, R.id.toolbar_right);
        waitUntil(() -> "讲本标题不能为空".equals(toast()));
        assertFalse(blank.isFinishing());
        assertEquals("旧标题", meeting.title);
        tap(edit, R.id.layout_title);
        EditTitleActivity title = next(edit, EditTitleActivity.class);
        type(title, R.id.ed_title, "新标题");
        tap(title, R.id.toolbar_right);
        waitUntil(title::isFinishing);
        // The saved title only shows in the editor after a pause and resume cycle.
        screen.pause().resume();
        waitUntil(() -> text(edit, R.id.tv_title_choice).equals("新标题"));

        tap(edit, R.id.layout_info);
        EditInfoActivity info = next(edit, EditInfoActivity.class);
        type(info, R.id.ed_title, "新简介");
        // With the backend offline the save fails with a network toast and the intro screen stays
        // open; the same tap succeeds once it is online again.
        server.setOffline(true);
        tap(info, R.id.toolbar_right);
        waitUntil(() -> "网络异常,请稍后重试".equals(toast()));
        assertFalse(info.isFinishing());
        server.setOffline(false);
        tap(info, R.id.toolbar_right);
        waitUntil(info::isFinishing);
        assertEquals("新简介", meeting.info);
        // Saving the intro must not overwrite the title saved earlier.
        assertEquals("新标题", meeting.title);

        tap(edit, R.id.layout_theme);
        EditThemeActivity theme = next(edit, EditThemeActivity.class);
        RecyclerView themes = theme.findViewById(R.id.recyclerView);
        waitUntil(() -> themes.getAdapter().getItemCount() == 5);
        tap(item(themes, 3, 0));
        tap(theme, R.id.toolbar_right);
        waitUntil(theme::isFinishing);
        // Unlike the first test, an existing meeting's theme is written to the backend as soon as
        // the theme screen closes, with no Record step.
        assertEquals(3, meeting.themeImgId);

        tap(edit, R.id.layout_music);
        EditMusicActivity music = next(edit, EditMusicActivity.class);
        RecyclerView tracks = music.findViewById(R.id.recyclerView);
        waitUntil(() -> tracks.getAdapter().getItemCount() == 3);
        tap(item(tracks, 0, R.id.iv_music_select));
        ((SeekBar) music.findViewById(R.id.seekBar_voice)).setProgress(30);
        tap(music, R.id.toolbar_right);
        waitUntil(music::isFinishing);
        assertEquals(1, meeting.musicId);
        assertEquals(30, meeting.vol);

        // Reloading after both saves must show the names matching the new ids: "晨光" for musicId 1
        // and "活力橙" for themeImgId 3.
        screen.pause().resume();
        waitUntil(() -> text(edit, R.id.tv_music_choice).equals("晨光"));
        assertEquals("活力橙", text(edit, R.id.tv_theme_choice));
        assertEquals("新简介", text(edit, R.id.tv_info_choice));
    }

    /** Without the theme list (the phone offline), saving a theme leaves the screen open. */
    @Test
    public void themeSavedWithoutTheList() {
        signIn("13800000016");
        Store.Meeting meeting = server.addMeeting(account("13800000016"), "主题", 0, 4, 2);
        EditActivity edit = start(EditActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("courseId", String.valueOf(meeting.id)));
        waitUntil(() -> text(edit, R.id.tv_title_choice).equals("主题"));
        server.setOffline(true);
        tap(edit, R.id.layout_theme);
        EditThemeActivity theme = next(edit, EditThemeActivity.class);
        // Going offline before opening means the theme list cannot load; one toast is expected,
        // and saving without a list must not close the screen.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        tap(theme, R.id.toolbar_right);
        assertFalse(theme.isFinishing());

        // The same case for a theme screen started directly with the boolean extra "tag" set; the
        // toast count grows to 2.
        EditThemeActivity create = start(EditThemeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditThemeActivity.class).putExtra("tag", true));
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        tap(create, R.id.toolbar_right);
        assertFalse(create.isFinishing());
    }

    /** At most nine photos: in the album, in the editor's grid, and in the album opened from it. */
    @Test
    public void ninePhotosAtMost() throws Exception {
        signIn("13800000012");
        album(10);
        PhotoActivity picker = start(PhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class));
        RecyclerView grid = picker.findViewById(R.id.scrollable_view);
        waitUntil(() -> grid.getAdapter().getItemCount() == 10);
        // All ten pictures are tapped; each row is scrolled into view first because `item` reads
        // the view holder, which exists only for laid-out rows.
        for (int i = 0; i < 10; i++) {
            grid.scrollToPosition(i);
            idle();
            tap(item(grid, i, R.id.photo_iv_select));
        }
        // The tenth tap is refused with a toast, so the counter stays at 9/9.
        assertEquals("最多只能选择9张图片", toast());
        assertEquals("确定(9/9)", text(picker, R.id.photo_tv_bottom_right));
        tap(picker, R.id.photo_tv_bottom_right);
        EditActivity edit = next(picker, EditActivity.class);
        RecyclerView cells = edit.findViewById(R.id.recyclerView);
        assertEquals(9, cells.getAdapter().getItemCount());

        // Deleting one photo leaves 8, so the add cell sits at position 8, right after the last
        // photo.
        tap(item(cells, 0, R.id.choice_photo_iv_delete));
        assertEquals(8, photos(edit).size());
        tap(item(cells, 8, R.id.choice_photo_layout_add_camera));
        sheet(edit, R.id.tv_local_photo);
        PhotoActivity more = open(edit, PhotoActivity.class);
        RecyclerView moreGrid = more.findViewById(R.id.scrollable_view);
        waitUntil(() -> moreGrid.getAdapter().getItemCount() == 10);
        tap(item(moreGrid, 0, R.id.photo_iv_select));
        tap(item(moreGrid, 1, R.id.photo_iv_select));
        // With 8 photos the album opened from the editor allows only 9 − 8 = 1 more; the second
        // tap is refused.
        assertEquals("最多只能选择1张图片", toast());
        tap(more, R.id.photo_tv_bottom_right);
        back(edit, more);
        assertEquals(9, photos(edit).size());
        assertEquals(9, cells.getAdapter().getItemCount());
    }

    /** A drag moves the photo and the pages follow; removing, here or in the preview, takes the photo shown. */
    @Test
    public void orderAfterDrag() throws Exception {
        signIn("13800000013");
        ArrayList<PhotoEntity> list = new ArrayList<>();
        // The album's files become PhotoEntity objects passed to the editor as the "list" extra,
        // so no picker is involved.
        for (File f : album(4)) {
            PhotoEntity photo = new PhotoEntity();
            photo.setPath(f.getAbsolutePath());
            list.add(photo);
        }
        EditActivity edit = start(EditActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("list", new ArrayList<>(list)));
        RecyclerView cells = edit.findViewById(R.id.recyclerView);
        // Dragging cell 0 onto cell 2 moves photo 0 behind photos 1 and 2: [0,1,2,3] becomes
        // [1,2,0,3]. Deleting cell 0 then gives [2,0,3].
        drag(cells, 0, 2);
        assertEquals(Arrays.asList(list.get(1), list.get(2), list.get(0), list.get(3)), photos(edit));
        tap(item(cells, 0, R.id.choice_photo_iv_delete));
        assertEquals(Arrays.asList(list.get(2), list.get(0), list.get(3)), photos(edit));

        // Tapping the cell itself (id 0) opens the preview at the second of three photos; its
        // right button removes the shown photo, list.get(0), leaving [2,3].
        tap(item(cells, 1, 0));
        PreViewActivity2 preview = open(edit, PreViewActivity2.class);
        assertEquals("2/3", text(preview, R.id.toolbar_title));
        tap(preview, R.id.toolbar_rightBtn);
        tap(preview, R.id.toolbar_back);
        back(edit, preview);
        assertEquals(Arrays.asList(list.get(2), list.get(3)), photos(edit));

        tap(edit, R.id.layout_title);
        EditTitleActivity title = open(edit, EditTitleActivity.class);
        type(title, R.id.ed_title, "顺序");
        tap(title, R.id.toolbar_right);
        back(edit, title);
        tap(edit, R.id.layout_info);
        EditInfoActivity info = open(edit, EditInfoActivity.class);
        type(info, R.id.ed_title, "拖动以后");
        tap(info, R.id.toolbar_right);
        back(edit, info);
        // Saving instead of recording must still upload the pages in the order left by the drag
        // and removals.
        tap(edit, R.id.tv_save);
        waitUntil(edit::isFinishing);
        Store.Meeting meeting = server.meetings(account("13800000013")).get(0);
        assertPages(meeting, Arrays.asList(list.get(2), list.get(3)));
    }

    /** Leaving the editor keeps a draft that the add button reopens; declining it leaves none. */
    @Test
    public void draftKeptAndReopened() throws Exception {
        signIn("13800000014");
        // An empty album is still needed: it registers the provider that records the camera's new
        // entry, and `shoot` writes the picture to that path.
        album(0); // the camera's pictures go in it
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.btn_Add);
        sheet(main, R.id.tv_camera);
        shoot(main, 1);
        EditActivity edit = next(main, EditActivity.class);
        tap(edit, R.id.layout_title);
        EditTitleActivity title = open(edit, EditTitleActivity.class);
        type(title, R.id.ed_title, "草稿");
        tap(title, R.id.toolbar_right);
        back(edit, title);
        // Confirming the back dialog keeps a draft; the next tap on the add button goes straight
        // to the editor instead of showing the photo sheet.
        edit.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(edit.isFinishing());

        tap(main, R.id.btn_Add);
        EditActivity again = next(main, EditActivity.class);
        assertEquals("草稿", text(again, R.id.tv_title_choice));
        assertEquals(1, photos(again).size());
        // The draft's single photo is the camera's file: the first insert into the empty album is
        // index 0.
        assertEquals(album.paths.get(0), photos(again).get(0).getPath());
        tap(item(again.findViewById(R.id.recyclerView), 1, R.id.choice_photo_layout_add_camera));
        sheet(again, R.id.tv_camera);
        // A cancelled camera result must not add a photo.
        Intent cancelled = shadowOf(again).getNextStartedActivityForResult().intent;
        shadowOf(again).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(1, photos(again).size());
        tap(item(again.findViewById(R.id.recyclerView), 1, R.id.choice_photo_layout_add_camera));
        sheet(again, R.id.tv_camera);
        shoot(again, 2);
        assertEquals(2, photos(again).size());
        again.onBackPressed();
        // Declining the dialog leaves no draft, so the add button shows the photo sheet and the
        // album picker again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(again.isFinishing());

        tap(main, R.id.btn_Add);
        sheet(main, R.id.tv_local_photo);
        next(main, PhotoActivity.class);
    }

    /** Long-presses the cell at {@code from} and drags it onto the cell at {@code to}, as a finger would. */
    private static void drag(RecyclerView grid, int from, int to) {
        // Touch points are taken from the cells' centres in grid coordinates, using their left and
        // top within the RecyclerView.
        View a = item(grid, from, 0);
        View b = item(grid, to, 0);
        float x0 = a.getLeft() + a.getWidth() / 2f;
        float y0 = a.getTop() + a.getHeight() / 2f;
        // A little past the target's middle, so that the dragged cell passes it.
        float x1 = b.getLeft() + b.getWidth() / 2f + Math.signum(b.getLeft() - a.getLeft()) * b.getWidth() / 4f;
        float y1 = b.getTop() + b.getHeight() / 2f + Math.signum(b.getTop() - a.getTop()) * b.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Waiting past the long-press timeout lets the grid start the drag before any move is
        // sent.
        pass(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int i = 1; i <= 30; i++) {
            // Thirty moves with the step capped at 20 reach the target on the 20th move and hold
            // it for the last ten, giving the grid time to swap cells while the finger rests
            // there.
            int step = Math.min(i, 20);
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * step / 20, y0 + (y1 - y0) * step / 20, 0));
            pass(Duration.ofMillis(20));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        // The final wait lets the drop settle before the caller reads the order.
        pass(Duration.ofMillis(500));
    }

    /**
     * Set by each `album` call and read by `shoot`, which looks up camera paths by index in it.
     */
    private Album album;

    /** Puts n pictures in the phone's album (its MediaStore) and gives back their files. */
    private File[] album(int n) throws Exception {
        // Registered under the "media" authority, which is MediaStore's, so the app's image
        // queries and camera inserts reach this provider.
        album = Robolectric.buildContentProvider(Album.class).create("media").get();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            // Each file is listed in `paths` in index order, so the provider returns the pictures
            // in the order created.
            files[i] = picture(new File(dir, "IMG_" + i + ".jpg"), i);
            album.paths.add(files[i].getAbsolutePath());
        }
        return files;
    }

    /**
     * Writes a JPEG whose width (40 + shade) and red level (20 × shade) depend on shade, so the
     * files differ in bytes and `assertPages` can tell them apart; shades 0 to 9 keep red within 0
     * to 180.
     */
    private static File picture(File file, int shade) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40 + shade, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(20 * shade, 100, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Plays the camera that {@code from} asked for: the picture goes to the file behind EXTRA_OUTPUT. */
    private void shoot(Activity from, int shade) throws Exception {
        // The camera intent's EXTRA_OUTPUT is the URI returned by `Album.insert`, whose last
        // segment is the index into `paths`; for the first insert into an empty album it is "0".
        Intent capture = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(album.paths.get(Integer.parseInt(out.getLastPathSegment()))), shade);
        // The picture is written before RESULT_OK is delivered, so the editor finds the file when
        // it handles the result.
        shadowOf(from).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
    }

    /** Taps a choice of the photo sheet ("拍照" or "从相册选择") that {@code screen} shows. */
    private static void sheet(FragmentActivity screen, int choice) {
        // The sheet is a dialog fragment, so its choices are found through the fragment's dialog,
        // not the activity's views; the test fails if no sheet is showing.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoDialogFragment) {
                tap(((PhotoDialogFragment) f).getDialog().findViewById(choice));
                return;
            }
        }
        fail("no photo sheet");
    }

    /** The phone's MediaStore of images: the album's pictures and the camera's new entries. */
    public static class Album extends ContentProvider {
        /**
         * Shared by `query` and `insert`: a camera entry added by `insert` is returned by later
         * queries.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA column is offered; projection, selection and order are ignored, and
            // every path is returned in insertion order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The appended segment is the new entry's index (size − 1), which `shoot` parses to
            // find the file to write.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size() - 1));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The photos that the editor's grid shows, in order. */
    private static List<PhotoEntity> photos(EditActivity edit) {
        // Read from the grid's adapter, so the result reflects drags, deletions and added photos.
        return ((ChoicePhotoAdapter) ((RecyclerView) edit.findViewById(R.id.recyclerView)).getAdapter()).getList();
    }

    private static View item(RecyclerView list, int position, int id) {
        // Throws a NullPointerException if the row at that position is not laid out; an id of 0
        // returns the whole row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? row : row.findViewById(id);
    }

    private Intent started;

    /** Follows the screen that {@code from} started for a result. */
    private <T extends Activity> T open(Activity from, Class<T> screen) {
        // Kept in `started` because `back` must answer with the same intent that the editor sent.
        started = nextIntent(from, screen);
        return start(screen, started);
    }

    /** Hands the result of the finished {@code screen} back to {@code to}, as the phone does. */
    private void back(Activity to, Activity screen) {
        // The screen must already be finishing; its result code and result intent are then
        // delivered to `to`, and `idle` lets the result be handled.
        assertTrue(screen.isFinishing());
        shadowOf(to).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** The meeting's pages hold the pictures of these photos, in this order. */
    private void assertPages(Store.Meeting meeting, List<PhotoEntity> photos) throws Exception {
        // Counts must match first; each page's uploaded file must equal, byte for byte, the local
        // file of the photo at the same position.
        assertEquals(photos.size(), meeting.pages.size());
        for (int i = 0; i < photos.size(); i++) {
            assertArrayEquals(Files.readAllBytes(new File(photos.get(i).getPath()).toPath()),
                    server.file(meeting.pages.get(i).imgUrl));
        }
    }
}
