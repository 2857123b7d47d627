package com.jalvonex.module.personal.wallet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.module.personal.PersonalCenterActivity;
import com.jalvonex.module.webview.CommonActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 33 and 35: the wallet from the personal centre, and the withdrawal screens started by
 * intent.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class WalletTest extends AppTest {

    static long at(int year, int month, int day) {
        return LocalDateTime.of(year, month, day, 12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static View row(RecyclerView list, int adapterPosition) {
        pass(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void walletShowsBalanceAndRecordsByMonthPaged() {
        signIn("13800000001");
        Store.Account me = account("13800000001");
        for (int i = 0; i < 11; i++) {
            server.addIncome(me, "讲本" + i, "单位", 10.125).updateTime = at(2024, 5, 20) - i * 3600000L;
        }
        server.addIncome(me, "四月讲本", "单位", 20).updateTime = at(2024, 4, 15);

        PersonalCenterActivity centre = start(PersonalCenterActivity.class);
        tap(centre, R.id.stv_personnal_wallet);
        WalletActivity wallet = next(centre, WalletActivity.class);
        waitUntil(() -> wallet.tvWalletCash.length() > 0);
        // 11 x 10.125 + 20
        assertEquals("131.38", wallet.tvWalletCash.getText().toString());

        RecyclerView list = wallet.findViewById(R.id.RecyclerView);
        WalletSectionAdapter adapter = (WalletSectionAdapter) list.getAdapter();
        assertEquals(11, adapter.getData().size());
        assertEquals("05/2024", text(row(list, 1), R.id.header));
        View first = row(list, 2);
        assertEquals("讲本0", text(first, R.id.tv_cash_title));
        assertEquals("收稿单位已向您支付稿酬", text(first, R.id.tv_cash_detail));
        assertEquals("￥10.13", text(first, R.id.tv_cash_money));
        assertEquals("2024/05/20", text(first, R.id.tv_cash_time));

        SmartRefreshLayout refresh = wallet.findViewById(R.id.SmartRefreshLayout);
        refresh.autoLoadMore();
        waitUntil(() -> adapter.getData().size() > 11);
        // page 2: the last May record without a second header, then April under its own header
        assertEquals(14, adapter.getData().size());
        assertEquals("讲本10", text(row(list, 12), R.id.tv_cash_title));
        assertEquals("04/2024", text(row(list, 13), R.id.header));
        assertEquals("四月讲本", text(row(list, 14), R.id.tv_cash_title));
        assertEquals("暂无更多信息", ((TextView) ((android.view.ViewGroup) row(list, 15)).getChildAt(0)).getText().toString());

        // the withdraw button only shows its notice
        tap(wallet.findViewById(R.id.tv_takecash));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(notice).getMessage().toString().contains("提现功能目前正在优化调整"));
        tap(notice.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(notice.isShowing());
        assertNull(shadowOf(wallet).getNextStartedActivity());

        // the tax explanation: a sheet whose row opens the tax page
        tap(wallet.findViewById(R.id.tv_explain));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.ll_tax));
        CommonActivity page = next(wallet, CommonActivity.class);
        assertEquals(server.baseUrl() + "article/tax", shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl());
    }
}
