/*
 * Seeds wallet records on the test server with a chosen state, order type and invoice type, then
 * opens the wallet list and taps each record to check which detail screen starts and what it
 * shows. record() adds income to the shared me field and counts day down, so records are listed in
 * the order they are created, newest first. Each test must sign in and set me before its first
 * record. From a company detail, the invoice-type line leads on to a paper or an electronic
 * invoice screen, whose copy buttons are checked through the system clipboard. One test starts the
 * electronic invoice screen directly with an order id the server does not know.
 */
package com.jalvonex.module.personal.wallet;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvonex.AppTest;
import com.jalvonex.R;
import com.jalvonex.model.WalletCash;
import com.jalvonex.module.personal.wallet.detail.OrderDetailsCompanyActivity;
import com.jalvonex.module.personal.wallet.detail.OrderDetailsExpressElectronActivity;
import com.jalvonex.module.personal.wallet.detail.OrderDetailsExpressPaperActivity;
import com.jalvonex.module.personal.wallet.detail.OrderDetailsFirstActivity;
import com.jalvonex.module.personal.wallet.detail.OrderDetailsZeroActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A wallet record opens the order detail of its kind, a company order its invoice, and
 * the rules of the kinds and the money figures.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class OrderDetailsTest extends AppTest {

    /**
     * The account that record() adds income to; every test sets it after signing in and before its
     * first record.
     */
    private Store.Account me;
    /**
     * Starts at 28 in each test, since JUnit builds a new instance for every test method, and
     * drops by one per record: the first record gets 28 May and order id O28, the second 27 May
     * and O27.
     */
    private int day = 28;

    /** A record of the user's wallet, each one a day older than the one before. */
    private Store.WalletRecord record(String name, double money, double arrival, int state, int orderType) {
        // addIncome creates the record with the course name and money; the fields set below then
        // override what the list and detail screens read.
        Store.WalletRecord r = server.addIncome(me, name, "单位", money);
        r.arrivalMoney = arrival;
        r.state = state;
        r.orderType = orderType;
        r.orderId = "O" + day;
        r.updateTime = WalletTest.at(2024, 5, day--);
        return r;
    }

    private WalletActivity wallet(int records) {
        WalletActivity wallet = start(WalletActivity.class, new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class));
        RecyclerView list = wallet.findViewById(R.id.RecyclerView);
        // The adapter holds a header card and a month header on top of the records, so a count
        // above the number of records means the first page has arrived.
        waitUntil(() -> list.getAdapter().getItemCount() > records);
        return wallet;
    }

    /** Taps the card of the n-th record (the month header comes first). */
    private static void open(WalletActivity wallet, int n) {
        // n counts from 1: adapter position 0 is the header card and 1 the month header, so record
        // 1 sits at position 2; all records here fall in May, so no second header shifts them.
        tap(WalletTest.row(wallet.findViewById(R.id.RecyclerView), n + 1).findViewById(R.id.cardview));
    }

    private static String clipboard() {
        ClipboardManager manager = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, which holds whatever the last copy button put
        // there.
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static void waitForText(Activity screen, int id, String expected) {
        // Used for fields that are not yet set when the screen first shows, such as the tax and
        // the invoice type, so they are polled until they match.
        waitUntil(() -> expected.equals(text(screen, id)));
    }

    @Test
    public void recordsOpenTheirOrderDetailsAndInvoices() {
        signIn("13800000011");
        me = account("13800000011");
        // State 0 with order type 0 opens the zero screen with the full money.
        record("讲本零", 80, 80, 0, 0);
        // State 1 with order type 1 is a personal withdrawal: the detail shows the arrival 80 as
        // its money, and the difference from 100 as a tax of -20.00.
        Store.WalletRecord personal = record("讲本一", 100, 80, 1, 1);
        personal.payeeName = "张三";
        personal.account = "zhangsan@example.com";
        // State 4, order type 0 and invoice type 1: a company withdrawal that has arrived, with a
        // paper invoice and a courier number.
        Store.WalletRecord paper = record("讲本二", 150.75, 150.75, 4, 0);
        paper.payeeName = "示例科技有限公司";
        paper.account = "6222020200112233";
        paper.invoiceType = 1;
        paper.expressName = "顺丰速运";
        paper.expressId = "SF1234567890";
        // State 1 and order type 0, with the invoice type left at its default, which the fourth
        // record shows as an electronic invoice.
        record("讲本三", 60, 60, 1, 0).payeeName = "示例传媒有限公司";
        WalletActivity wallet = wallet(4);

        open(wallet, 1);
        OrderDetailsZeroActivity zero = next(wallet, OrderDetailsZeroActivity.class);
        assertEquals("￥80.00", text(zero, R.id.tv_money));
        assertEquals("收稿单位已向您支付稿酬", text(zero, R.id.tv_cash_detail));

        open(wallet, 2);
        OrderDetailsFirstActivity first = next(wallet, OrderDetailsFirstActivity.class);
        assertEquals("￥80.00", text(first, R.id.tv_money));
        assertEquals("个人提现审核中", text(first, R.id.tv_cash_detail));
        waitForText(first, R.id.tv_order_tax, "-￥20.00");
        assertEquals("张三", text(first, R.id.tv_personnal_name));
        assertEquals("zhangsan@example.com", text(first, R.id.tv_personnal_account));

        open(wallet, 3);
        OrderDetailsCompanyActivity company = next(wallet, OrderDetailsCompanyActivity.class);
        assertEquals("提现已到账150.75元", text(company, R.id.tv_cash_detail));
        waitForText(company, R.id.tv_tax_type, "纸质发票");
        // The 16-digit payee account is shown in groups of four behind a leading space.
        assertEquals(" 6222 0202 0011 2233", text(company, R.id.tv_company_account));
        assertEquals("SF1234567890", text(company, R.id.tv_express_number));
        tap(company, R.id.tv_tax_type);
        OrderDetailsExpressPaperActivity paperInvoice = next(company, OrderDetailsExpressPaperActivity.class);
        waitForText(paperInvoice, R.id.tv_money, "￥150.75");
        assertEquals("SF1234567890", text(paperInvoice, R.id.tv_express_number));
        // This account does not come from the record; the copied text below ends with the same 19
        // digits, ungrouped.
        assertEquals("0200 0012 3456 7890 123", text(paperInvoice, R.id.tv_company_account));
        tap(paperInvoice, R.id.tv_copy);
        assertEquals("复制成功", toast());
        // The copied invoice text opens with the item line, the amount 150.75 and a remarks line
        // listing the course with its amount.
        assertTrue(clipboard().startsWith("开票项目：现代服务*稿费\n含税价：150.75\n备注：\n讲本二   150.75\n"));
        assertTrue(clipboard().endsWith("账号:0200001234567890123\n"));

        open(wallet, 4);
        OrderDetailsCompanyActivity company2 = next(wallet, OrderDetailsCompanyActivity.class);
        waitForText(company2, R.id.tv_tax_type, "电子发票");
        // An electronic invoice hides the courier number row.
        assertEquals(View.GONE, company2.findViewById(R.id.ll_express_number).getVisibility());
        tap(company2, R.id.tv_tax_type);
        OrderDetailsExpressElectronActivity electron = next(company2, OrderDetailsExpressElectronActivity.class);
        waitForText(electron, R.id.tv_email, "invoice@example.com");
        tap(electron, R.id.tv_copy_email);
        assertEquals("invoice@example.com", clipboard());
        tap(electron, R.id.tv_copy_title);
        // The title copy joins the payee name and the withdrawn money, written with two decimals.
        assertEquals("示例传媒有限公司,提现￥60.00", clipboard());
    }

    @Test
    public void theInvoiceCopiesNothingUntilItsDetailHasArrived() {
        signIn("13800000013");
        me = account("13800000013");
        WalletCash cash = new WalletCash();
        cash.setOrderId("O-none");
        // The WalletCash carries only an order id the server does not know, so the detail load
        // ends with the server's message as a toast.
        OrderDetailsExpressElectronActivity electron = start(OrderDetailsExpressElectronActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailsExpressElectronActivity.class).putExtra("walletCash", cash));
        waitUntil(() -> "订单不存在".equals(toast()));
        // Copying before any detail has loaded leaves that message as the latest toast and keeps
        // the screen open.
        tap(electron, R.id.tv_copy);
        assertEquals("订单不存在", toast());
        assertFalse(electron.isFinishing());
    }

    @Test
    public void kindsDecideTheScreenAndMoneyIsRoundedHalfUp() {
        signIn("13800000012");
        me = account("13800000012");
        // state 0 is read before the order type
        record("讲本零", 10.005, 10.005, 0, 1);
        // State 4 with order type 1: the money 10.005 shows as 10.01, the arrival 8.004 as 8.00,
        // and the tax line reads -2.00.
        record("讲本到账", 10.005, 8.004, 4, 1);
        // State 3 with order type 2.
        record("讲本拒绝", 30, 30, 3, 2);
        // State 1 and order type 0, with invoice type 2.
        record("讲本发票", 20, 20, 1, 0).invoiceType = 2;
        WalletActivity wallet = wallet(4);
        // The balance equals the state-0 record alone, rounded half up; all four records together
        // would come to 70.01.
        assertEquals("10.01", wallet.tvWalletCash.getText().toString());

        open(wallet, 1);
        assertEquals("￥10.01", text(next(wallet, OrderDetailsZeroActivity.class), R.id.tv_money));

        open(wallet, 2);
        OrderDetailsFirstActivity first = next(wallet, OrderDetailsFirstActivity.class);
        assertEquals("￥8.00", text(first, R.id.tv_money));
        assertEquals("提现已到账8.00元", text(first, R.id.tv_cash_detail));
        assertEquals("￥10.01", text(first, R.id.tv_order_money));
        waitForText(first, R.id.tv_order_tax, "-￥2.00");

        // an order type other than 0 and 1 opens nothing
        open(wallet, 3);
        // Runs the main looper, so any start the tap triggered would be recorded before the check
        // that there is none.
        idle();
        assertNull(shadowOf(wallet).getNextStartedActivity());

        // an invoice type other than 0 and 1 shows as paper and opens nothing
        open(wallet, 4);
        OrderDetailsCompanyActivity company = next(wallet, OrderDetailsCompanyActivity.class);
        waitForText(company, R.id.tv_tax_type, "纸质发票");
        tap(company, R.id.tv_tax_type);
        assertNull(shadowOf(company).getNextStartedActivity());
    }
}
