package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement for the app's backend, which cannot be had: the contribution calls of
 * the replacement server (delivery/*): platforms, the units of platform 1 (hot list, search,
 * the user's recent units), submitting a meeting and the user's contribution history by platform
 * and unit. A unit's verdict comes from a test through BackendServer.audit.
 */
final class DeliveryApi {

    private final BackendServer server;
    private final Store store;

    DeliveryApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("delivery/platform", false, c -> platforms());
        server.route("delivery/hot/unit/list", false, c -> hotUnits());
        server.route("delivery/history/list", false, this::recentUnits);
        server.route("delivery/search/unit", false, this::search);
        server.route("delivery/push/unit", false, this::push);
        server.route("delivery/history", false, this::historyPlatforms);
        server.route("delivery/paginate", false, this::historyUnits);
        server.route("delivery/user/detail", false, this::detail);
    }

    private static JSONObject unitJson(Store.Unit u, int acceptCount) {
        JSONObject o = new JSONObject(true);
        o.put("acceptId", u.acceptId);
        o.put("acceptName", u.acceptName);
        o.put("headimg", u.headimg);
        o.put("acceptCount", acceptCount);
        o.put("sign", u.sign);
        o.put("type", u.type);
        return o;
    }

    private static JSONArray units(List<Store.Unit> units) {
        JSONArray list = new JSONArray();
        for (Store.Unit u : units) {
            list.add(unitJson(u, u.acceptCount));
        }
        return list;
    }

    private Object platforms() {
        JSONArray list = new JSONArray();
        for (Store.Platform p : store.platforms) {
            JSONObject o = new JSONObject(true);
            o.put("id", p.id);
            o.put("platformName", p.platformName);
            o.put("unitId", p.unitId);
            o.put("lIcon", p.icon);
            list.add(o);
        }
        return list;
    }

    /** Units of platform 1, the unit picker's. */
    private List<Store.Unit> pickable() {
        List<Store.Unit> list = new ArrayList<>();
        for (Store.Unit u : store.units) {
            if (u.platformId == 1) {
                list.add(u);
            }
        }
        return list;
    }

    private Object hotUnits() {
        List<Store.Unit> list = pickable();
        list.sort((x, y) -> Integer.compare(y.acceptCount, x.acceptCount));
        return units(BackendServer.page(list, 1, 10));
    }

    /** The user's contributions, newest first. */
    private List<Store.Contribution> mine(ApiCall c) {
        List<Store.Contribution> list = store.contributionsOf(c.user);
        Collections.reverse(list);
        return list;
    }

    /** Units of platform 1 that the user submitted to, most recent first. */
    private Object recentUnits(ApiCall c) throws ApiCall.Failure {
        Map<Integer, Store.Unit> seen = new LinkedHashMap<>();
        for (Store.Contribution k : mine(c)) {
            Store.Unit u = store.unit(k.acceptId);
            if (k.platformId == 1 && u != null) {
                seen.putIfAbsent(u.acceptId, u);
            }
        }
        return units(BackendServer.page(new ArrayList<>(seen.values()), c.number("pageNum", 1), c.number("pageSize", 8)));
    }

    private Object search(ApiCall c) throws ApiCall.Failure {
        String key = c.text("keyWord").trim();
        List<Store.Unit> found = new ArrayList<>();
        for (Store.Unit u : pickable()) {
            if (u.acceptName.contains(key)) {
                found.add(u);
            }
        }
        return units(BackendServer.page(found, c.number("pageNum", 1), c.number("pageSize", 10)));
    }

    /**
     * Submits a meeting: to a unit of platform 1, or to the own unit of another platform. A meeting
     * goes to a unit once.
     */
    private Object push(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = store.meeting(c.required("sourceId"));
        if (m == null || m.ownerId != c.user.id) {
            throw new ApiCall.Failure(-1, "讲本不存在");
        }
        int platformId = c.number("platformId", 1);
        Store.Platform platform = store.platform(platformId);
        Store.Unit unit = store.unit(c.number("acceptId", -1));
        if (platform == null || unit == null || unit.platformId != platformId
                || (platformId != 1 && unit.acceptId != platform.unitId)) {
            throw new ApiCall.Failure(-1, "投稿单位不存在");
        }
        int remuneration = c.number("remuneration", 0);
        if (remuneration < 0) {
            throw new ApiCall.Failure(-1, "稿费不能为负数");
        }
        for (Store.Contribution k : store.contributions) {
            if (k.meetingId == m.id && k.acceptId == unit.acceptId) {
                throw new ApiCall.Failure(-1, "该讲本已投稿给" + unit.acceptName);
            }
        }
        Store.Contribution k = store.newContribution();
        k.userId = c.user.id;
        k.meetingId = m.id;
        k.acceptId = unit.acceptId;
        k.platformId = platformId;
        k.remuneration = remuneration;
        k.contact = c.text("contact");
        k.title = m.title;
        k.coverUrl = m.coverUrl;
        k.playType = m.playType;
        k.playTime = new SimpleDateFormat("MM/dd HH:mm").format(new Date(m.createdAt));
        m.deliveryState = true;
        unit.acceptCount++;
        return null;
    }

    /** Platforms the user submitted to, most recent first. */
    private Object historyPlatforms(ApiCall c) {
        Map<Integer, Store.Platform> seen = new LinkedHashMap<>();
        for (Store.Contribution k : mine(c)) {
            Store.Platform p = store.platform(k.platformId);
            if (p != null) {
                seen.putIfAbsent(p.id, p);
            }
        }
        JSONArray list = new JSONArray();
        for (Store.Platform p : seen.values()) {
            JSONObject o = new JSONObject(true);
            o.put("id", p.id);
            o.put("platformName", p.platformName);
            o.put("sIcon", p.icon);
            list.add(o);
        }
        return list;
    }

    /** Units the user submitted to on a platform; acceptCount is the user's count for the unit. */
    private Object historyUnits(ApiCall c) throws ApiCall.Failure {
        int platformId = c.number("platformId", 1);
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (Store.Contribution k : mine(c)) {
            if (k.platformId == platformId) {
                counts.merge(k.acceptId, 1, Integer::sum);
            }
        }
        List<JSONObject> all = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            Store.Unit u = store.unit(e.getKey());
            if (u != null) {
                all.add(unitJson(u, e.getValue()));
            }
        }
        return new JSONArray(new ArrayList<Object>(BackendServer.page(all, c.number("pageNum", 1), c.number("pageSize", 10))));
    }

    /** The user's contributions to one unit of one platform, newest first. */
    private Object detail(ApiCall c) throws ApiCall.Failure {
        int platformId = c.number("platformId", 1);
        int acceptId = c.number("acceptId", -1);
        List<Store.Contribution> list = new ArrayList<>();
        for (Store.Contribution k : mine(c)) {
            if (k.platformId == platformId && k.acceptId == acceptId) {
                list.add(k);
            }
        }
        Store.Account a = c.user;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JSONArray out = new JSONArray();
        for (Store.Contribution k : BackendServer.page(list, c.number("pageNum", 1), c.number("pageSize", 10))) {
            JSONObject o = new JSONObject(true);
            o.put("id", k.meetingId);
            o.put("title", k.title);
            o.put("coverUrl", k.coverUrl);
            o.put("deliveryTime", format.format(new Date(k.deliveryTime)));
            o.put("auditState", k.auditState);
            o.put("remuneration", k.remuneration);
            o.put("contact", k.contact);
            o.put("playType", k.playType);
            o.put("playTime", k.playTime);
            o.put("nickname", a.nickName.isEmpty() ? a.mobile : a.nickName);
            out.add(o);
        }
        return out;
    }
}
