/*
 * Checks the feedback screen reached from the personal centre. With nothing typed the send button
 * is disabled. A blanks-only text gives no toast, keeps the screen open and sends nothing. A long
 * text is cut to 100 characters and the counter drops to 0, and a second submission attaches an
 * album picture whose bytes the server keeps. The album is answered by PersonalInfoTest's Gallery
 * provider, and its photo dialog is driven by choosePhoto.
 */
package com.jalvonex.module.personal.advice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allen.library.SuperTextView;
import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.module.personal.PersonalCenterActivity;
import com.jalvonex.module.personal.me.PersonalInfoTest;
import com.jalvonex.module.personal.me.PersonalInfoTest.Gallery;

import backend.Store;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Feedback, a text of at most 100 characters, with or without one picture.
 */
public class AdviceTest extends AppTest {

    @Test
    public void emptyTextOnlyTextAndWithPicture() throws Exception {
        // Registered first so that the album result URI used later resolves to a real PNG file.
        Gallery.install();
        signIn("13800000061");
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        tap(centre, R.id.stv_personnal_advice);
        AdviceActivity advice = next(centre, AdviceActivity.class);
        // Nothing typed cannot be sent, and blanks are not sent.
        assertFalse(advice.findViewById(R.id.toolbar_right).isEnabled());
        // Three spaces only: the following tap must produce no toast, keep the screen open and
        // leave the server's feedback list empty.
        type(advice, R.id.ed_title, "   ");
        tap(advice, R.id.toolbar_right);
        assertNull(toast());
        assertFalse(advice.isFinishing());
        assertTrue(server.feedback().isEmpty());

        // A char array of 120 '\0' characters, each replaced by the same character, gives a
        // 120-character string.
        String longText = new String(new char[120]).replace('\0', '好');
        type(advice, R.id.ed_title, longText);
        // The field keeps only 100 of the 120 characters, so the counter of what is left reads 100
        // - 100 = 0.
        assertEquals(100, text(advice, R.id.ed_title).length());
        assertEquals("0", ((SuperTextView) advice.findViewById(R.id.stv_num)).getRightTextView().getText().toString());
        tap(advice, R.id.toolbar_right);
        waitUntil(advice::isFinishing);
        assertEquals("提交成功", toast());
        List<Store.Feedback> sent = server.feedback();
        // The server holds the first 100 characters and no image URL, since no picture was
        // attached.
        assertEquals(longText.substring(0, 100), sent.get(0).text);
        assertNull(sent.get(0).imageUrl);

        // A second one with a picture from the album.
        AdviceActivity second = start(AdviceActivity.class);
        type(second, R.id.ed_title, "截图里按钮错位");
        // The add icon opens the photo dialog, and choosePhoto then taps its album choice.
        tap(second, R.id.iv_add);
        PersonalInfoTest.choosePhoto(second, R.id.tv_local_photo);
        Intent album = shadowOf(second).getNextStartedActivityForResult().intent;
        // The album answers with the Gallery URI of a freshly written 400x300 PNG, after which the
        // delete icon shows that a picture is attached.
        shadowOf(second).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Gallery.add(second)));
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_delete).getVisibility());
        tap(second, R.id.toolbar_right);
        waitUntil(second::isFinishing);
        assertEquals("提交成功", toast());
        sent = server.feedback();
        assertEquals("截图里按钮错位", sent.get(1).text);
        // The second feedback's image URL resolves to stored bytes on the server.
        assertNotNull(server.file(sent.get(1).imageUrl));
    }
}
