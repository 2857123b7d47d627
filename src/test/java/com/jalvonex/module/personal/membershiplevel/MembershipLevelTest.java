/*
 * Sets up a server account on package 2, about 29.5 days before expiry, with three meetings. The
 * test then checks the centre's label image, the level screen's image, meetings used against the
 * limit, the days left, and which of the seven benefits are shown highlighted. It then ends the
 * package and adds three more meetings. The screen then shows the standard level with "6/5", the 6
 * struck through, and no time limit.
 */
package com.jalvonex.module.personal.membershiplevel;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.module.personal.PersonalCenterActivity;

import backend.Store;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The membership level, its benefits, the meetings used and allowed and the days left.
 */
public class MembershipLevelTest extends AppTest {

    @Test
    public void levelFromTheStoredUsersPackage() {
        Store.Account a = server.addPhoneUser("13800000041", "会员");
        a.packageId = 2;
        // Half a day short of thirty days, so a remaining 29.5 days is expected to read as 30.
        a.packageExpireAt = System.currentTimeMillis() + 30 * Store.DAY - Store.DAY / 2;
        for (int i = 0; i < 3; i++) {
            // These three meetings are the 3 in "3/30".
            server.addMeeting(a, "讲本" + i, 0, 1, 1);
        }
        signIn("13800000041");
        // Waits for the centre's label to show the advanced icon before tapping it.
        MembershipLevelActivity level = fromCentre(R.mipmap.ic_personnal_advanced);
        assertEquals(R.mipmap.img_member_advanced, image(level, R.id.iv_membership_level));
        assertEquals("讲本数量：3/30", text(level, R.id.tv_limitMeet));
        assertEquals("有效期限：30天", text(level, R.id.tv_limitTime));
        // Advanced has the first five of the seven benefits.
        RecyclerView grid = level.findViewById(R.id.recyclerView);
        assertEquals(7, grid.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.tv_membershiplevel_name);
            // Benefits 0 to 4 use the opaque colour 0xFF333333. Benefits 5 and 6 have the same RGB
            // with alpha 0x33.
            assertEquals(i < 5 ? 0xFF333333 : 0x33333333, name.getCurrentTextColor());
        }

        // Once the package has ended the user is standard again: meetings over the limit are struck through.
        a.packageExpireAt = System.currentTimeMillis() - 1;
        // Three more meetings make 6, above the standard limit of 5.
        for (int i = 3; i < 6; i++) {
            server.addMeeting(a, "讲本" + i, 0, 1, 1);
        }
        level = fromCentre(R.mipmap.ic_personnal_standard);
        assertEquals(R.mipmap.img_member_standard, image(level, R.id.iv_membership_level));
        CharSequence meets = ((TextView) level.findViewById(R.id.tv_limitMeet)).getText();
        assertEquals("讲本数量：6/5", meets.toString());
        Spanned spanned = (Spanned) meets;
        // The first strikethrough span covers exactly the used count "6".
        StrikethroughSpan struck = spanned.getSpans(0, meets.length(), StrikethroughSpan.class)[0];
        assertEquals("6", meets.subSequence(spanned.getSpanStart(struck), spanned.getSpanEnd(struck)).toString());
        assertEquals("有效期限：不限时长", text(level, R.id.tv_limitTime));
    }

    /** Opens the personal centre, waits for its label to show the level, and taps the label. */
    private static MembershipLevelActivity fromCentre(int label) {
        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        // The label must match the expected level icon before it is tapped.
        waitUntil(() -> image(centre, R.id.iv_personnal_label) == label);
        tap(centre, R.id.iv_personnal_label);
        return next(centre, MembershipLevelActivity.class);
    }

    private static int image(android.app.Activity screen, int id) {
        // Gives the resource id the ImageView's drawable was created from, through its Robolectric
        // shadow.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
