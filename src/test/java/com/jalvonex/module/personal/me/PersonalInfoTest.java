/*
 * Tests the profile screen: the avatar from camera or album through the crop screen and upload,
 * and the crop's output size. They also cover nickname and signature editing with their limits,
 * the phone row, and binding and unbinding WeChat and Weibo. Gallery is a ContentProvider
 * registered under the media authority. It records the file path of each inserted image and
 * answers a query on an image URI with that path in the _data column. Gallery and choosePhoto are
 * public so other tests, such as AdviceTest, can feed an album result the same way.
 */
package com.jalvonex.module.personal.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.allen.library.SuperTextView;
import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.constant.Constants;
import com.jalvonex.module.login.BindPhoneActivity;
import com.jalvonex.module.personal.PersonalCenterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile, its avatar, nickname, signature, phone and third-party bindings.
 */
public class PersonalInfoTest extends AppTest {

    /** The phone's gallery, answering as it does an app that targets SDK 28: rows keep their file path (_data). */
    public static class Gallery extends ContentProvider {
        /**
         * The path at index i belongs to the image id i + 1, since ids start at 1.
         */
        private final List<String> paths = new ArrayList<>();

        public static void install() {
            // Registers a new, empty Gallery for the media authority. It must run before add() or
            // any album pick, or the URIs have nothing to resolve.
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        }

        public static Uri add(Context context) throws Exception {
            // The nanoTime name keeps repeated adds in one run from overwriting each other's file
            // in the external cache dir.
            File file = new File(context.getExternalCacheDir(), System.nanoTime() + ".png");
            write(file);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            // Goes through the content resolver, so it reaches Gallery.insert and returns that
            // method's id URI.
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }

        static void write(File file) throws Exception {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes a 400x300 ARGB_8888 bitmap as PNG. The quality 100 has no effect, because
                // PNG is lossless.
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The id is the list size after adding, so the first insert gives .../1 and the second
            // .../2.
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Projection, selection and sort are ignored. The single row holds the path stored for
            // the URI's id, so id 1 reads index 0, and an id never inserted throws.
            cursor.addRow(new Object[]{paths.get((int) ContentUris.parseId(uri) - 1)});
            return cursor;
        }

        /**
         * onCreate reports success. The remaining operations do nothing, and getType gives no
         * type.
         */
        public boolean onCreate() {
            return true;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void avatarFromCameraIsCroppedAndUploaded() throws Exception {
        Gallery.install();
        // Empties the photo cache folder, so the single file found after the camera tap is the one
        // the app created. listFiles gives null when the folder does not exist.
        File[] earlier = new File(Constants.K_BMP_CACHE_DEF + "photo/").listFiles();
        for (File f : earlier == null ? new File[0] : earlier) {
            f.delete();
        }
        signIn("13800000031");
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        tap(info, R.id.stv_head);
        choosePhoto(info, R.id.tv_camera);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its photo into the file the app made for it.
        File[] photos = new File(Constants.K_BMP_CACHE_DEF + "photo/").listFiles();
        assertEquals(1, photos.length);
        Gallery.write(photos[0]);
        // An OK result with an empty intent means the app must read the photo from the file it
        // made.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());

        CropImageActivity crop = next(info, CropImageActivity.class);
        // The drawable must be loaded before confirming, or there is nothing to crop.
        waitUntil(() -> crop.photoView.getDrawable() != null);
        tap(crop, R.id.toolbar_rightBtn);
        waitUntil(crop::isFinishing);
        assertEquals("头像修改成功", toast());
        String url = account("13800000031").avatar;
        // The avatar URL stored on the server account resolves to bytes that decode as a bitmap.
        assertNotNull(BitmapFactory.decodeByteArray(server.file(url), 0, server.file(url).length));
        // The locally stored user picks up the same URL, checked by polling.
        waitUntil(() -> url.equals(AppDataManager.getInstance().getUser().getAvatar()));
    }

    @Test
    public void nicknameSignaturePhoneAndBindings() {
        signIn("13800000032");
        // Kept as a controller so that pause().resume() can run the profile's lifecycle again and
        // show the updated user.
        ActivityController<PersonalInfoActivity> screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = screen.get();

        tap(info, R.id.stv_nickName);
        NickNameActivity nick = next(info, NickNameActivity.class);
        // For this account the editor opens with "用户0032", the nickname the server holds.
        assertEquals("用户0032", text(nick, R.id.ed_nick));
        type(nick, R.id.ed_nick, "讲者");
        tap(nick, R.id.toolbar_right);
        waitUntil(nick::isFinishing);
        // Back on the profile, which shows the stored user again.
        screen.pause().resume();
        tap(info, R.id.stv_sign);
        SignatureActivity sign = next(info, SignatureActivity.class);
        type(sign, R.id.ed_info, "第一行\n第二行");
        tap(sign, R.id.toolbar_right);
        waitUntil(sign::isFinishing);
        // Both edits are saved on the server account, the signature with its line break.
        assertEquals("讲者", account("13800000032").nickName);
        assertEquals("第一行\n第二行", account("13800000032").info);
        screen.pause().resume();
        assertEquals("讲者", row(info, R.id.stv_nickName));
        // The profile row shows only the signature's first line.
        assertEquals("第一行", row(info, R.id.stv_sign));

        tap(info, R.id.stv_phone);
        // The phone row opens BindPhoneActivity with the boolean extra "tag" set to true.
        assertTrue(nextIntent(info, BindPhoneActivity.class).getBooleanExtra("tag", false));

        // WeChat and Weibo are bound through the platforms' sign-in, then WeChat is unbound.
        tap(info, R.id.stv_wechat);
        // Binding goes through the platform's sign-in and ends with a platform user name in the
        // row and a success toast.
        waitUntil(() -> row(info, R.id.stv_wechat).startsWith("微信用户"));
        assertEquals("绑定成功", toast());
        tap(info, R.id.stv_sina);
        waitUntil(() -> row(info, R.id.stv_sina).startsWith("微博用户"));
        tap(info, R.id.stv_wechat);
        // Tapping a bound row asks for confirmation, and the positive button unbinds.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> row(info, R.id.stv_wechat).equals("未绑定"));
        assertEquals("解绑成功", toast());
        // After WeChat is unbound, only the binding key 2 remains, which is the Weibo binding made
        // above.
        assertEquals("[2]", account("13800000032").bindings.keySet().toString());
    }

    @Test
    public void cropRules() throws Exception {
        Gallery.install();
        signIn("13800000033");
        PersonalInfoActivity info = start(PersonalInfoActivity.class);
        // A cancelled photo crops nothing.
        tap(info, R.id.stv_head);
        choosePhoto(info, R.id.tv_camera);
        // A cancelled camera result with null data. The next started intent is still the camera
        // capture, so no crop screen followed.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(info).getNextStartedActivity().getAction());

        tap(info, R.id.stv_head);
        choosePhoto(info, R.id.tv_local_photo);
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        // The album answers with a Gallery URI whose query gives the path of a newly written PNG.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Gallery.add(info)));

        CropImageActivity crop = next(info, CropImageActivity.class);
        waitUntil(() -> crop.photoView.getDrawable() != null);
        tap(crop, R.id.toolbar_rightBtn);
        waitUntil(crop::isFinishing);
        // The square behind the crop window: the shorter side less 24dp each side.
        byte[] png = server.file(account("13800000033").avatar);
        Bitmap avatar = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Worked example: a 480x800 px view at density 1.5 gives 480 - round(72) = 408, so the
        // avatar must be 408 x 408.
        int side = Math.min(crop.photoView.getWidth(), crop.photoView.getHeight())
                - Math.round(48 * crop.getResources().getDisplayMetrics().density);
        assertEquals(side, avatar.getWidth());
        assertEquals(side, avatar.getHeight());
    }

    @Test
    public void emptyNicknameAndLengthLimits() {
        // The account is created with an empty nickname. The centre then shows the phone number
        // instead, and the profile row shows "未设置".
        server.addPhoneUser("13800000034", "");
        signIn("13800000034");
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        assertEquals("13800000034", text(centre, R.id.tv_personnal_name));
        ActivityController<PersonalInfoActivity> screen = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        PersonalInfoActivity info = screen.get();
        assertEquals("未设置", row(info, R.id.stv_nickName));

        // A nickname takes no spaces and at most 16 characters; an empty one cannot be saved.
        tap(info, R.id.stv_nickName);
        NickNameActivity nick = next(info, NickNameActivity.class);
        // The space is dropped as it is typed.
        type(nick, R.id.ed_nick, "讲 者");
        assertEquals("讲者", text(nick, R.id.ed_nick));
        // The clean icon empties the field, and an empty nickname leaves the save button disabled.
        tap(nick, R.id.iv_clean_edit);
        assertFalse(nick.findViewById(R.id.toolbar_right).isEnabled());
        // 18 characters are typed and only the first 16 are kept.
        type(nick, R.id.ed_nick, "一二三四五六七八九十一二三四五六七八");
        assertEquals("一二三四五六七八九十一二三四五六", text(nick, R.id.ed_nick));
        tap(nick, R.id.toolbar_right);
        waitUntil(nick::isFinishing);
        assertEquals("一二三四五六七八九十一二三四五六", account("13800000034").nickName);
        // The profile shows the first eight characters of a long name.
        screen.pause().resume();
        // A 16-character name is shown as its first eight characters followed by "...".
        assertEquals("一二三四五六七八...", row(info, R.id.stv_nickName));

        // A signature keeps at most 600 characters; the counter shows what is left.
        tap(info, R.id.stv_sign);
        SignatureActivity sign = next(info, SignatureActivity.class);
        // The counter starts at the full 600. After 700 characters are typed it reads 0, and the
        // server stores exactly 600.
        assertEquals("600", row(sign, R.id.stv_num));
        type(sign, R.id.ed_info, new String(new char[700]).replace('\0', '长'));
        assertEquals("0", row(sign, R.id.stv_num));
        tap(sign, R.id.toolbar_right);
        waitUntil(sign::isFinishing);
        assertEquals(600, account("13800000034").info.length());
    }

    /**
     * Reads the right-hand text of a SuperTextView row.
     */
    private static String row(Activity screen, int id) {
        return ((SuperTextView) screen.findViewById(id)).getRightTextView().getText().toString();
    }

    /**
     * Taps the view with the given id inside the first DialogFragment the activity holds. It
     * throws if no photo dialog is showing.
     */
    public static void choosePhoto(FragmentActivity info, int choice) {
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                tap(((DialogFragment) f).getDialog().findViewById(choice));
                return;
            }
        }
        throw new AssertionError("no photo dialog");
    }
}
