package com.jalvonex.module.main;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.model.Meet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;

/**
 * What the tests of the meeting list do on its screen: open it, read its cards, tap a card's
 * views, the sheet's actions and the dialogs' buttons.
 */
public abstract class MainScreenTest extends AppTest {

    protected static final String PHONE = "13800000001";

    protected MainActivity main;

    /** Starts the main screen and waits until its list has loaded. */
    protected MainActivity openMain() {
        main = start(MainActivity.class);
        waitUntil(() -> !adapter().getData().isEmpty());
        return main;
    }

    protected MeetingListAdapter adapter() {
        return (MeetingListAdapter) ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** The titles of the cards shown, in order. */
    protected List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (Meet meet : adapter().getData()) {
            titles.add(meet.getTitle());
        }
        return titles;
    }

    /** Taps a view of the card with this title. */
    protected void tapCard(String title, int viewId) {
        idle();
        int position = titles().indexOf(title) + adapter().getHeaderLayoutCount();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId));
    }

    /** Opens the sheet of the card with this title and taps one of its actions. */
    protected void sheet(String title, String action) {
        tapCard(title, R.id.iv_share);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (find(sheet, action) == null) {
            // The action lies beyond the screen's edge: the user swipes its row to the end.
            for (int id : new int[]{R.id.recyclerView_share, R.id.recyclerView_more}) {
                RecyclerView row = sheet.findViewById(id);
                row.scrollToPosition(row.getAdapter().getItemCount() - 1);
            }
            idle();
        }
        tapText(sheet, action);
    }

    /** Lets a pull-to-refresh run to its end. */
    protected void refresh() {
        SmartRefreshLayout layout = main.findViewById(R.id.SmartRefreshLayout);
        layout.autoRefresh();
        waitUntil(() -> !layout.isRefreshing());
    }

    /** The newest showing dialog that shows this text, or null. */
    protected static View dialogWith(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View root = dialogs.get(i).getWindow().getDecorView();
            if (dialogs.get(i).isShowing() && find(root, text) != null) {
                return root;
            }
        }
        return null;
    }

    /** Taps the view that shows this text, or the nearest of its parents that takes taps. */
    protected static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** The shown text view under root whose text is or starts with this text, or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type under root, or null. */
    protected static <T extends View> T viewOf(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = viewOf(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }
}
