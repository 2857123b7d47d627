package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the replacement for the app's backend, which cannot be had: the wallet calls of the
 * replacement server (wallet/*). Incomes (state 0) come from passed paid contributions; a
 * withdrawal groups chosen incomes into one order under review (state 1): personal (orderType 1,
 * 20% tax withheld, with both sides of the ID card) or company (orderType 0, with an invoice).
 */
final class WalletApi {

    /** Tax withheld from a personal withdrawal. */
    static final double PERSONAL_RATE = 0.2;

    private final BackendServer server;
    private final Store store;

    WalletApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("wallet/cash", false, this::cash);
        server.route("wallet/cash/list", false, this::withdrawable);
        server.route("wallet/detail", false, this::detail);
        server.route("wallet/invoice/detail", false, this::invoice);
        server.route("wallet/info", false, this::info);
        server.route("wallet/personal/cash", false, this::personal);
        server.route("wallet/company/cash", false, this::company);
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** What a personal withdrawal of {@code money} pays once the tax is kept. */
    private static double afterTax(double money) {
        return round(money * (1 - PERSONAL_RATE));
    }

    /** The platform's own invoicing company. */
    private static JSONObject companyInfo() {
        JSONObject o = new JSONObject(true);
        o.put("companyName", "讲本文化传播有限公司");
        o.put("taxpayerNumber", "91110105MA01ABCD2X");
        o.put("address", "北京市朝阳区望京街道10号");
        o.put("phone", "010-64001234");
        o.put("bank", "中国工商银行北京望京支行");
        o.put("bankNumber", "0200001234567890123");
        o.put("email", "invoice@example.com");
        o.put("receiveAddress", "北京市朝阳区望京街道10号 财务部 收");
        return o;
    }

    private static JSONObject recordJson(Store.WalletRecord r) {
        JSONObject o = new JSONObject(true);
        o.put("id", r.id);
        o.put("orderId", r.orderId);
        o.put("courseName", r.courseName);
        o.put("acceptName", r.acceptName);
        o.put("avatar", r.avatar);
        o.put("money", r.money);
        o.put("arrivalMoney", r.arrivalMoney);
        o.put("rate", r.rate);
        o.put("state", r.state);
        o.put("orderType", r.orderType);
        o.put("updateTime", r.updateTime);
        o.put("payeeName", r.payeeName);
        o.put("account", r.account);
        o.put("bankName", r.bankName);
        o.put("invoiceType", r.invoiceType);
        o.put("expressName", r.expressName);
        o.put("expressId", r.expressId);
        return o;
    }

    /** The user's records, newest first. */
    private List<Store.WalletRecord> mine(ApiCall c) {
        List<Store.WalletRecord> list = store.recordsOf(c.user);
        Collections.reverse(list);
        list.sort((x, y) -> Long.compare(y.updateTime, x.updateTime));
        return list;
    }

    private double balance(ApiCall c) {
        double sum = 0;
        for (Store.WalletRecord r : mine(c)) {
            if (r.state == 0) {
                sum += r.money;
            }
        }
        return round(sum);
    }

    private JSONArray records(List<Store.WalletRecord> list, ApiCall c) throws ApiCall.Failure {
        JSONArray out = new JSONArray();
        for (Store.WalletRecord r : BackendServer.page(list, c.number("pageNum", 1), c.number("pageSize", 10))) {
            out.add(recordJson(r));
        }
        return out;
    }

    private Object cash(ApiCall c) throws ApiCall.Failure {
        JSONObject o = new JSONObject(true);
        o.put("cash", balance(c));
        o.put("serveTime", Store.now());
        o.put("list", records(mine(c), c));
        return o;
    }

    private Object withdrawable(ApiCall c) throws ApiCall.Failure {
        List<Store.WalletRecord> list = new ArrayList<>();
        for (Store.WalletRecord r : mine(c)) {
            if (r.state == 0) {
                list.add(r);
            }
        }
        JSONArray out = records(list, c);
        // Each record carries the tax a personal withdrawal keeps (as "rate") and the net it pays.
        for (Object item : out) {
            JSONObject r = (JSONObject) item;
            double arrival = afterTax(r.getDoubleValue("money"));
            r.put("rate", round(r.getDoubleValue("money") - arrival));
            r.put("arrivalMoney", arrival);
        }
        JSONObject o = new JSONObject(true);
        o.put("list", out);
        return o;
    }

    private Object detail(ApiCall c) throws ApiCall.Failure {
        String id = c.required("id");
        for (Store.WalletRecord r : mine(c)) {
            if (r.id.equals(id)) {
                return recordJson(r);
            }
        }
        throw new ApiCall.Failure(-1, "记录不存在");
    }

    private Object invoice(ApiCall c) throws ApiCall.Failure {
        String orderId = c.required("orderId");
        List<Store.WalletRecord> list = new ArrayList<>();
        for (Store.WalletRecord r : mine(c)) {
            if (orderId.equals(r.orderId)) {
                list.add(r);
            }
        }
        if (list.isEmpty()) {
            throw new ApiCall.Failure(-1, "订单不存在");
        }
        Store.WalletRecord first = list.get(0);
        double money = 0;
        double arrival = 0;
        JSONArray items = new JSONArray();
        for (Store.WalletRecord r : list) {
            money += r.money;
            arrival += r.arrivalMoney;
            JSONObject item = new JSONObject(true);
            item.put("courseName", r.courseName);
            item.put("money", r.money);
            item.put("arrivalMoney", r.arrivalMoney);
            item.put("rate", r.rate);
            items.add(item);
        }
        JSONObject order = new JSONObject(true);
        order.put("payeeName", first.payeeName);
        order.put("account", first.account);
        order.put("money", round(money));
        order.put("arrivalMoney", round(arrival));
        order.put("rate", first.rate);
        order.put("expressName", first.expressName);
        order.put("expressId", first.expressId);
        JSONObject o = new JSONObject(true);
        o.put("order", order);
        o.put("orderList", items);
        o.put("company", companyInfo());
        return o;
    }

    /** Last used payee data, the invoicing company and the withdrawable sum. */
    private Object info(ApiCall c) {
        Store.Account a = c.user;
        JSONObject company = new JSONObject(true);
        company.put("payeeName", a.companyPayeeName);
        company.put("bankName", a.companyBankName);
        company.put("account", a.companyAccount);
        JSONObject express = new JSONObject(true);
        express.put("expressName", a.expressName);
        express.put("expressId", a.expressId);
        JSONObject personal = new JSONObject(true);
        personal.put("payeeName", a.personalPayeeName);
        personal.put("idNum", a.personalIdNum);
        personal.put("account", a.personalAccount);
        personal.put("IdNumface", a.idFaceUrl);
        personal.put("IdNumback", a.idBackUrl);
        personal.put("imageId", a.idImageId);
        double money = balance(c);
        JSONObject o = new JSONObject(true);
        o.put("company", company);
        o.put("companyInfo", companyInfo());
        o.put("express", express);
        o.put("personal", personal);
        o.put("money", money);
        o.put("moneyAfterTax", afterTax(money));
        o.put("invoiceType", a.invoiceType);
        return o;
    }

    /** The user's withdrawable records named by the repeated {@code ids} parameter. */
    private List<Store.WalletRecord> chosen(ApiCall c) throws ApiCall.Failure {
        List<String> ids = c.all("ids");
        if (ids.isEmpty()) {
            throw new ApiCall.Failure(-1, "请选择要提现的记录");
        }
        List<Store.WalletRecord> mine = mine(c);
        List<Store.WalletRecord> list = new ArrayList<>();
        for (String id : ids) {
            Store.WalletRecord found = null;
            for (Store.WalletRecord r : mine) {
                if (r.id.equals(id) && r.state == 0) {
                    found = r;
                }
            }
            if (found == null) {
                throw new ApiCall.Failure(-1, "提现记录无效或已提现");
            }
            if (!list.contains(found)) {
                list.add(found);
            }
        }
        return list;
    }

    /**
     * With only a file: keeps the front of the ID card and returns its image id. With payee data
     * and ids: the personal withdrawal, the file being the back of the ID card.
     */
    private Object personal(ApiCall c) throws ApiCall.Failure {
        ApiCall.Upload f = c.upload();
        if (!c.has("payeeName") && !c.has("ids")) {
            if (f == null || f.bytes.length == 0) {
                throw new ApiCall.Failure(-1, "请上传身份证正面照片");
            }
            String url = store.keepUpload("idcard", f.fileName, f.bytes, f.contentType);
            String imageId = store.newIdImageId();
            store.idImages.put(imageId, url);
            c.user.idFaceUrl = url;
            c.user.idImageId = imageId;
            JSONObject o = new JSONObject(true);
            o.put("id", imageId);
            return o;
        }
        String payeeName = c.required("payeeName");
        String account = c.required("account");
        String idNum = c.required("idNum");
        if (!idNum.matches("\\d{17}[0-9Xx]")) {
            throw new ApiCall.Failure(-1, "身份证号格式不正确");
        }
        String imageId = c.text("id");
        if (!store.idImages.containsKey(imageId)) {
            throw new ApiCall.Failure(-1, "请上传身份证正面照片");
        }
        if (f == null || f.bytes.length == 0) {
            throw new ApiCall.Failure(-1, "请上传身份证反面照片");
        }
        List<Store.WalletRecord> list = chosen(c);
        Store.Account a = c.user;
        a.personalPayeeName = payeeName;
        a.personalAccount = account;
        a.personalIdNum = idNum;
        a.idImageId = imageId;
        a.idFaceUrl = store.idImages.get(imageId);
        a.idBackUrl = store.keepUpload("idcard", f.fileName, f.bytes, f.contentType);
        String orderId = store.newOrderId();
        long now = Store.now();
        for (Store.WalletRecord r : list) {
            r.orderId = orderId;
            r.state = 1;
            r.orderType = 1;
            r.rate = PERSONAL_RATE;
            r.arrivalMoney = afterTax(r.money);
            r.payeeName = payeeName;
            r.account = account;
            r.bankName = "";
            r.updateTime = now;
        }
        return null;
    }

    /** The company withdrawal: invoice type 0 electronic or 1 paper (sent by courier). */
    private Object company(ApiCall c) throws ApiCall.Failure {
        int invoiceType = c.number("invoiceType", 0);
        if (invoiceType != 0 && invoiceType != 1) {
            throw new ApiCall.Failure(-1, "发票类型不正确");
        }
        String payeeName = c.required("payeeName");
        String bankName = c.required("bankName");
        String account = c.required("account").replace(" ", "");
        String expressName = c.text("expressName").trim();
        String expressId = c.text("expressId").trim();
        if (invoiceType == 1 && (expressName.isEmpty() || expressId.isEmpty())) {
            throw new ApiCall.Failure(-1, "请填写快递公司和快递单号");
        }
        List<Store.WalletRecord> list = chosen(c);
        Store.Account a = c.user;
        a.companyPayeeName = payeeName;
        a.companyBankName = bankName;
        a.companyAccount = account;
        a.invoiceType = invoiceType;
        if (invoiceType == 1) {
            a.expressName = expressName;
            a.expressId = expressId;
        }
        String orderId = store.newOrderId();
        long now = Store.now();
        for (Store.WalletRecord r : list) {
            r.orderId = orderId;
            r.state = 1;
            r.orderType = 0;
            r.rate = 0;
            r.arrivalMoney = r.money;
            r.payeeName = payeeName;
            r.bankName = bankName;
            r.account = account;
            r.invoiceType = invoiceType;
            r.expressName = expressName;
            r.expressId = expressId;
            r.updateTime = now;
        }
        return null;
    }
}
