/*
 * Serves the account calls of the test backend: register maps each path to a handler through
 * server.route, and each handler reads its parameters from the ApiCall, reads or changes accounts,
 * codes, tokens, messages and feedback in the Store shared with the server, and returns a JSON
 * object or null, or throws ApiCall.Failure with a code and message. userJson builds the user
 * object that login, user/info and mergeAccount return, counting meetings and package limits
 * through the Store. A merge has an order: bindMobile records the number in store.pendingMerges
 * only when it answers with code 1, and mergeAccount refuses any number not recorded there for the
 * signed-in user.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Part of the replacement for the app's backend, which cannot be had: the account calls of the
 * replacement server (user/*, email/findPwd): sign-in by SMS code, e-mail and password or a
 * third-party id, SMS codes, binding, changing and merging phone numbers, profile, avatar,
 * third-party bindings, push id, feedback and messages.
 */
final class AccountApi {

    private final BackendServer server;
    private final Store store;

    AccountApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("user/login", true, this::login);
        server.route("user/sendCaptcha", true, this::sendCaptcha);
        server.route("email/findPwd", true, this::findPassword);
        server.route("user/bindMobile", false, this::bindMobile);
        server.route("user/merge/account", false, this::mergeAccount);
        server.route("user/info", false, c -> userJson(c.user, c.token));
        server.route("user/logout", false, this::logout);
        server.route("user/changeBindStatus", false, this::changeBindStatus);
        server.route("user/updateInfo", false, this::updateInfo);
        server.route("user/updateAvatar", false, this::updateAvatar);
        server.route("user/feedback", false, this::feedback);
        server.route("user/bindJPush", false, this::bindJPush);
        server.route("user/msg/list", false, this::messageList);
        server.route("user/msg/info", false, this::messageInfo);
    }

    /** The User object of the app's model, with the given token. */
    JSONObject userJson(Store.Account a, String token) {
        JSONObject u = new JSONObject(true);
        u.put("token", token);
        u.put("uid", String.valueOf(a.id));
        u.put("userName", a.mobile.isEmpty() ? a.email : a.mobile);
        u.put("email", a.email);
        u.put("mobile", a.mobile);
        u.put("nickName", a.nickName);
        u.put("avatar", a.avatar);
        u.put("info", a.info);
        u.put("province", a.province);
        u.put("city", a.city);
        JSONArray bindings = new JSONArray();
        for (Store.Binding b : a.bindings.values()) {
            JSONObject o = new JSONObject(true);
            o.put("thirdPartyId", b.thirdPartyId);
            o.put("nickName", b.nickName);
            bindings.add(o);
        }
        u.put("bindInfoList", bindings);
        List<Store.Meeting> all = store.meetingsOf(a);
        int expireDays = store.expireDays(a);
        JSONObject csp = new JSONObject(true);
        csp.put("id", store.effectivePackage(a));
        csp.put("expireDays", expireDays);
        csp.put("usedMeetCount", store.visibleMeetings(a).size());
        csp.put("hiddenMeetCount", store.hiddenMeetings(a));
        csp.put("limitMeets", store.meetingLimit(a));
        csp.put("unlimited", expireDays < 0);
        u.put("cspPackage", csp);
        int ppt = 0;
        for (Store.Meeting m : all) {
            if (m.sourceType == 1) {
                ppt++;
            }
        }
        u.put("meets", all.size());
        u.put("pptCount", ppt);
        u.put("shareCount", 0);
        u.put("flux", 0L);
        u.put("frozenState", a.frozen);
        return u;
    }

    private static String mobile(ApiCall c) throws ApiCall.Failure {
        String mobile = c.text("mobile").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiCall.Failure(-1, "请输入正确的手机号");
        }
        return mobile;
    }

    private Object login(ApiCall c) throws ApiCall.Failure {
        Store.Account a;
        if (c.has("mobile")) {
            String mobile = mobile(c);
            if (!store.useSmsCode(mobile, c.text("captcha").trim())) {
                throw new ApiCall.Failure(-1, "验证码错误");
            }
            a = store.byMobile(mobile);
            if (a == null) {
                a = store.newAccount();
                a.mobile = mobile;
            }
        } else if (c.has("email")) {
            a = store.byEmail(c.text("email").trim());
            if (a == null || a.password.isEmpty() || !a.password.equals(c.text("password"))) {
                throw new ApiCall.Failure(-1, "邮箱或密码错误");
            }
        } else if (!c.text("uniqueId").isEmpty()) {
            int thirdPartyId = c.number("thirdPartyId", 0);
            if (thirdPartyId != 1 && thirdPartyId != 2) {
                throw new ApiCall.Failure(-1, "不支持的登录方式");
            }
            String uniqueId = c.text("uniqueId");
            a = store.byBinding(thirdPartyId, uniqueId);
            if (a == null) {
                a = store.newAccount();
                a.nickName = c.text("nickName");
                a.avatar = c.text("avatar").isEmpty() ? null : c.text("avatar");
                a.province = c.text("province");
                a.city = c.text("city");
                a.bindings.put(thirdPartyId, binding(c, thirdPartyId, uniqueId));
            }
        } else {
            throw new ApiCall.Failure(-1, "缺少登录信息");
        }
        BackendServer.checkNotFrozen(a);
        return userJson(a, store.issueToken(a));
    }

    private static Store.Binding binding(ApiCall c, int thirdPartyId, String uniqueId) {
        Store.Binding b = new Store.Binding();
        b.thirdPartyId = thirdPartyId;
        b.uniqueId = uniqueId;
        b.nickName = c.text("nickName");
        b.gender = c.text("gender");
        return b;
    }

    private Object sendCaptcha(ApiCall c) throws ApiCall.Failure {
        store.newSmsCode(mobile(c));
        return null;
    }

    private Object findPassword(ApiCall c) throws ApiCall.Failure {
        if (store.byEmail(c.required("email")) == null) {
            throw new ApiCall.Failure(-1, "该邮箱未注册");
        }
        return null;
    }

    /**
     * Binds (or changes) the signed-in user's number. Codes as BindPhonePresenter reads them: 0
     * bound; 1 the number belongs to another account, which can be merged (mergeAccount); 2 it
     * belongs to another account that already has a third-party account of the same kind, so no
     * merge; -1 error.
     */
    private Object bindMobile(ApiCall c) throws ApiCall.Failure {
        String mobile = mobile(c);
        if (!store.useSmsCode(mobile, c.text("captcha").trim())) {
            throw new ApiCall.Failure(-1, "验证码错误");
        }
        Store.Account owner = store.byMobile(mobile);
        if (owner == null || owner == c.user) {
            c.user.mobile = mobile;
            store.pendingMerges.remove(c.user.id);
            return null;
        }
        for (Integer kind : c.user.bindings.keySet()) {
            if (owner.bindings.containsKey(kind)) {
                throw new ApiCall.Failure(2, "该手机号已绑定同类第三方账号，无法合并");
            }
        }
        store.pendingMerges.put(c.user.id, mobile);
        throw new ApiCall.Failure(1, "该手机号已被其他账号绑定");
    }

    /** Merges the signed-in account into the one that owns the number proved by bindMobile. */
    private Object mergeAccount(ApiCall c) throws ApiCall.Failure {
        String mobile = mobile(c);
        if (!mobile.equals(store.pendingMerges.get(c.user.id))) {
            throw new ApiCall.Failure(-1, "请先验证该手机号");
        }
        Store.Account owner = store.byMobile(mobile);
        if (owner == null) {
            c.user.mobile = mobile;
            store.pendingMerges.remove(c.user.id);
            return userJson(c.user, c.token);
        }
        BackendServer.checkNotFrozen(owner);
        if (owner.email.isEmpty() && !c.user.email.isEmpty()) {
            owner.email = c.user.email;
            owner.password = c.user.password;
        }
        store.merge(c.user, owner);
        return userJson(owner, c.token);
    }

    private Object logout(ApiCall c) {
        store.tokens.remove(c.token);
        return null;
    }

    /** Binds a third-party account (uniqueId present) or unbinds the kind (uniqueId left out). */
    private Object changeBindStatus(ApiCall c) throws ApiCall.Failure {
        int thirdPartyId = c.number("thirdPartyId", 0);
        if (thirdPartyId != 1 && thirdPartyId != 2) {
            throw new ApiCall.Failure(-1, "不支持的账号类型");
        }
        String name = thirdPartyId == 1 ? "微信" : "微博";
        String uniqueId = c.text("uniqueId");
        if (uniqueId.isEmpty()) {
            if (!c.user.bindings.containsKey(thirdPartyId)) {
                throw new ApiCall.Failure(-1, "未绑定" + name);
            }
            if (c.user.mobile.isEmpty() && c.user.email.isEmpty() && c.user.bindings.size() == 1) {
                throw new ApiCall.Failure(-1, "解绑后将无法登录");
            }
            c.user.bindings.remove(thirdPartyId);
        } else {
            Store.Account other = store.byBinding(thirdPartyId, uniqueId);
            if (other != null && other != c.user) {
                throw new ApiCall.Failure(-1, "该" + name + "已绑定其他账号");
            }
            c.user.bindings.put(thirdPartyId, binding(c, thirdPartyId, uniqueId));
        }
        return null;
    }

    /** A nickname is changed only when sent and not empty; a signature may be cleared. */
    private Object updateInfo(ApiCall c) {
        String nickName = c.param("nickName");
        if (nickName != null && !nickName.trim().isEmpty()) {
            c.user.nickName = nickName.trim();
        }
        String info = c.param("info");
        if (info != null) {
            c.user.info = info;
        }
        return null;
    }

    private Object updateAvatar(ApiCall c) throws ApiCall.Failure {
        ApiCall.Upload f = c.upload();
        if (f == null || f.bytes.length == 0) {
            throw new ApiCall.Failure(-1, "请选择头像图片");
        }
        c.user.avatar = store.keepUpload("avatar", f.fileName, f.bytes, f.contentType);
        JSONObject data = new JSONObject(true);
        data.put("avatar", c.user.avatar);
        return data;
    }

    /** Feedback text from the query or a multipart text part, with an optional image; one of them is needed. */
    private Object feedback(ApiCall c) throws ApiCall.Failure {
        String text = c.text("questionDescribe").trim();
        ApiCall.Upload f = c.upload();
        if (text.isEmpty() && (f == null || f.bytes.length == 0)) {
            throw new ApiCall.Failure(-1, "请填写问题描述");
        }
        Store.Feedback fb = new Store.Feedback();
        fb.text = text;
        if (f != null && f.bytes.length > 0) {
            fb.imageUrl = store.keepUpload("feedback", f.fileName, f.bytes, f.contentType);
        }
        store.feedback.add(fb);
        return null;
    }

    private Object bindJPush(ApiCall c) throws ApiCall.Failure {
        c.user.jpushRegistrationId = c.required("registrationId");
        return null;
    }

    private Object messageList(ApiCall c) throws ApiCall.Failure {
        List<Store.Message> mine = store.messagesOf(c.user);
        Collections.reverse(mine);
        mine.sort((x, y) -> Long.compare(y.sendTime, x.sendTime));
        JSONArray list = new JSONArray();
        for (Store.Message m : BackendServer.page(mine, c.number("pageNum", 1), c.number("pageSize", 10))) {
            JSONObject o = new JSONObject(true);
            o.put("id", m.id);
            o.put("title", m.title);
            o.put("senderName", m.senderName);
            o.put("sendTime", m.sendTime);
            o.put("read", m.read);
            list.add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("dataList", list);
        return data;
    }

    private Object messageInfo(ApiCall c) throws ApiCall.Failure {
        String id = c.required("id");
        for (Store.Message m : store.messages) {
            if (m.userId == c.user.id && m.id.equals(id)) {
                m.read = true;
                JSONObject o = new JSONObject(true);
                o.put("id", m.id);
                o.put("title", m.title);
                o.put("senderName", m.senderName);
                o.put("sendTime", m.sendTime);
                o.put("content", m.content);
                return o;
            }
        }
        throw new ApiCall.Failure(-1, "消息不存在");
    }
}
