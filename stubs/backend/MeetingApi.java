package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Part of the replacement for the app's backend, which cannot be had: the meeting calls of the
 * replacement server (meeting/*, the picture and audio uploads, advert/advert, version/newly,
 * article/view): the list with the guide meeting, creating a meeting from uploaded pictures and
 * finishing it, editing title, intro, theme and music, password, share and poster data, join data,
 * audio per page, live start, page and end, the contribution wait and the scanned big screen.
 */
final class MeetingApi {

    private final BackendServer server;
    private final Store store;

    MeetingApi(BackendServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.route("advert/advert", true, c -> advert());
        server.route("version/newly", true, c -> version());
        server.route("article/view", true, c -> article());
        server.route("meeting/list", false, this::list);
        server.route("meeting/delete", false, this::delete);
        server.route("meeting/join", false, this::join);
        server.route("meeting/edit", false, this::edit);
        server.route("meeting/mini/update", false, this::update);
        server.route("meeting/upload/picture", false, this::uploadPicture);
        server.route("meeting/upload", false, this::uploadAudio);
        server.route("meeting/audio/delete", false, this::deleteAudio);
        server.route("meeting/record/data", false, this::recordData);
        server.route("meeting/record/exit", false, this::recordExit);
        server.route("meeting/star/code", false, this::star);
        server.route("meeting/get/password", false, c -> password(owned(c, "id")));
        server.route("meeting/set/password", false, this::setPassword);
        server.route("meeting/theme", false, c -> catalogue(true, true));
        server.route("meeting/theme/music/more", false, c -> catalogue(false, true));
        server.route("meeting/theme/image/more", false, c -> catalogue(true, false));
        server.route("meeting/update/music", false, this::updateMusic);
        server.route("meeting/update/img", false, this::updateTheme);
        server.route("meeting/scan/callback", false, this::scan);
        server.route("meeting/video/next", false, this::videoNext);
        server.route("meeting/expire/date", false, this::expireDate);
        server.route("meeting/build/poster", false, this::poster);
        server.route("meeting/shareUrl", false, this::share);
        server.route("meeting/live/start", false, this::liveStart);
        server.route("meeting/live/over", false, this::liveOver);
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /** The Meet object of the app's model. */
    JSONObject meetJson(Store.Meeting m) {
        JSONObject o = new JSONObject(true);
        o.put("id", m.id);
        o.put("title", m.title);
        o.put("coverUrl", m.coverUrl);
        o.put("info", m.info);
        o.put("playType", m.playType);
        o.put("playTime", format(m.createdAt, "MM/dd HH:mm"));
        o.put("startTime", m.startTime);
        o.put("endTime", m.endTime);
        o.put("liveState", m.liveState);
        o.put("shareUrl", store.shareUrl(m.id));
        o.put("sourceType", m.sourceType);
        o.put("deliveryState", m.deliveryState);
        o.put("guide", m.id == Store.GUIDE_ID);
        o.put("pageCount", m.pages.size());
        o.put("duration", m.totalSeconds());
        o.put("locked", !m.password.isEmpty());
        o.put("playPage", m.playPage);
        o.put("playState", 0);
        o.put("publishState", true);
        o.put("viewState", false);
        o.put("avgScore", 0);
        o.put("starRateFlag", false);
        o.put("serverTime", Store.now());
        return o;
    }

    /** The user's meeting named by the parameter; the guide meeting is readable by everyone. */
    private Store.Meeting readable(ApiCall c, String param) throws ApiCall.Failure {
        Store.Meeting m = find(c, param);
        if (m == null || (m.ownerId != c.user.id && m.id != Store.GUIDE_ID)) {
            throw new ApiCall.Failure(-1, "讲本不存在");
        }
        return m;
    }

    /** The user's own meeting named by the parameter. */
    private Store.Meeting owned(ApiCall c, String param) throws ApiCall.Failure {
        Store.Meeting m = find(c, param);
        if (m == null || m.ownerId != c.user.id) {
            throw new ApiCall.Failure(-1, "讲本不存在");
        }
        return m;
    }

    /** The user's own meeting named by courseId: goneCode when there is none, -1 when it is another's. */
    private Store.Meeting ownedOrGone(ApiCall c, int goneCode) throws ApiCall.Failure {
        Store.Meeting m = find(c, "courseId");
        if (m == null) {
            throw new ApiCall.Failure(goneCode, "该讲本已被删除");
        }
        if (m.ownerId != c.user.id) {
            throw new ApiCall.Failure(-1, "无权访问该讲本");
        }
        return m;
    }

    private Store.Meeting find(ApiCall c, String param) {
        return store.meeting(c.text(param).trim());
    }

    private Object advert() {
        JSONObject o = new JSONObject(true);
        o.put("imgUrl", store.ad.imgUrl);
        o.put("imageUrl", store.ad.imgUrl);
        o.put("countDown", store.ad.countDown);
        o.put("skipTime", store.ad.countDown);
        o.put("pageUrl", store.ad.pageUrl);
        return o;
    }

    private Object version() {
        Store.Version v = store.version;
        JSONObject o = new JSONObject(true);
        o.put("id", 1);
        o.put("version", v.version);
        o.put("versionStr", v.versionStr);
        o.put("forced", v.forced);
        o.put("downLoadUrl", v.downLoadUrl);
        o.put("details", v.details);
        o.put("fileSize", v.fileSize);
        o.put("appType", "android");
        o.put("driveTag", "");
        o.put("updateTime", v.updateTime);
        return o;
    }

    private Object article() {
        JSONObject o = new JSONObject(true);
        o.put("content", "<h3>服务条款</h3><p>使用本应用即表示您同意遵守本服务条款。"
                + "您上传的照片、录音与讲本内容归您所有，请勿上传违法或侵权内容。</p>");
        return o;
    }

    private Object list(ApiCall c) throws ApiCall.Failure {
        List<JSONObject> all = new ArrayList<>();
        if (c.number("needGuide", 0) == 1) {
            all.add(meetJson(store.meetings.get(Store.GUIDE_ID)));
        }
        List<Store.Meeting> visible = store.visibleMeetings(c.user);
        Collections.reverse(visible);
        for (Store.Meeting m : visible) {
            all.add(meetJson(m));
        }
        JSONObject o = new JSONObject(true);
        o.put("list", new JSONArray(new ArrayList<Object>(BackendServer.page(all, c.number("pageNum", 1), c.number("pageSize", 0)))));
        o.put("hideCount", store.hiddenMeetings(c.user));
        o.put("packageId", store.effectivePackage(c.user));
        return o;
    }

    private Object delete(ApiCall c) throws ApiCall.Failure {
        if (c.text("id").trim().equals(String.valueOf(Store.GUIDE_ID))) {
            throw new ApiCall.Failure(-1, "新手指引不能删除");
        }
        Store.Meeting m = owned(c, "id");
        if (m.playType != 0 && (m.liveState == 1 || m.liveState == 2)) {
            throw new ApiCall.Failure(-1, "直播正在进行中，不可删除");
        }
        store.meetings.remove(m.id);
        server.sockets().closeCourse(m.id);
        return null;
    }

    private static JSONObject pageJson(Store.Page p) {
        JSONObject o = new JSONObject(true);
        o.put("id", p.id);
        o.put("sort", p.sort);
        o.put("imgUrl", p.imgUrl);
        o.put("videoUrl", p.videoUrl);
        o.put("courseTip", p.courseTip);
        o.put("audioUrl", p.audioUrl);
        o.put("duration", p.duration);
        return o;
    }

    /** Pages with their audio, live state and socket address; code 101 when the meeting is gone. */
    private Object join(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = find(c, "courseId");
        if (m == null) {
            throw new ApiCall.Failure(101, "该讲本已被删除");
        }
        if (m.ownerId != c.user.id && m.id != Store.GUIDE_ID) {
            throw new ApiCall.Failure(-1, "无权访问该讲本");
        }
        JSONObject course = new JSONObject(true);
        course.put("id", m.id);
        course.put("title", m.title);
        course.put("info", m.info);
        course.put("coverUrl", m.coverUrl);
        course.put("playType", m.playType);
        JSONArray details = new JSONArray();
        for (Store.Page p : m.pages) {
            details.add(pageJson(p));
        }
        course.put("details", details);
        JSONObject o = new JSONObject(true);
        o.put("wsUrl", server.wsUrl(m.id, c.token));
        o.put("course", course);
        if (m.playType != 0) {
            JSONObject live = new JSONObject(true);
            live.put("liveState", m.liveState);
            live.put("livePage", m.livePage);
            live.put("startTime", m.startTime);
            live.put("endTime", m.endTime);
            o.put("live", live);
        } else {
            o.put("live", null);
        }
        return o;
    }

    private Store.CatalogueItem theme(int id) {
        for (Store.CatalogueItem t : store.themes) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    private Store.CatalogueItem music(int id) {
        for (Store.CatalogueItem t : store.music) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** EditEntity for a courseId (POST enterEdit); the catalogue without one (GET getMeetMsg). */
    private Object edit(ApiCall c) throws ApiCall.Failure {
        if (!c.has("courseId")) {
            return catalogue(true, true);
        }
        Store.Meeting m = owned(c, "courseId");
        JSONObject course = new JSONObject(true);
        course.put("title", m.title);
        course.put("info", m.info);
        course.put("coverUrl", m.coverUrl);
        Store.CatalogueItem t = theme(m.themeImgId);
        Store.CatalogueItem mu = music(m.musicId);
        JSONObject theme = new JSONObject(true);
        theme.put("imageId", t == null ? 0 : t.id);
        theme.put("imgName", t == null ? "空白页" : t.name);
        theme.put("imgUrl", t == null ? "" : t.url);
        theme.put("musicId", mu == null ? 0 : mu.id);
        theme.put("name", mu == null ? "" : mu.name);
        theme.put("volume", m.vol);
        JSONObject o = new JSONObject(true);
        o.put("course", course);
        o.put("theme", theme);
        return o;
    }

    private int themeId(ApiCall c, String param) throws ApiCall.Failure {
        int id = c.number(param, 0);
        if (id != 0 && theme(id) == null) {
            throw new ApiCall.Failure(-1, "主题不存在");
        }
        return id;
    }

    private int musicId(ApiCall c, String param) throws ApiCall.Failure {
        int id = c.number(param, 0);
        if (id != 0 && music(id) == null) {
            throw new ApiCall.Failure(-1, "背景音乐不存在");
        }
        return id;
    }

    private static int volume(ApiCall c) throws ApiCall.Failure {
        return Math.max(0, Math.min(100, c.number("vol", 50)));
    }

    /** Title, intro, theme, music and volume, after the create flow's uploads or from the editor. */
    private Object update(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = owned(c, "courseId");
        String title = c.text("title").trim();
        if (title.isEmpty()) {
            throw new ApiCall.Failure(-1, "讲本标题不能为空");
        }
        int themeId = themeId(c, "imgId");
        int musicId = musicId(c, "musicId");
        m.title = title;
        m.info = c.text("info");
        m.themeImgId = themeId;
        m.musicId = musicId;
        m.vol = volume(c);
        return null;
    }

    /**
     * A picture of the create flow: without courseId it makes a new photo meeting, with one it adds
     * (or replaces) the page at position {@code sort}; the first page's picture is the cover.
     */
    private Object uploadPicture(ApiCall c) throws ApiCall.Failure {
        ApiCall.Upload f = c.upload();
        if (f == null || f.bytes.length == 0) {
            throw new ApiCall.Failure(-1, "请选择图片");
        }
        int sort = c.number("sort", 0);
        Store.Meeting m;
        if (c.has("courseId")) {
            m = owned(c, "courseId");
        } else {
            int limit = store.meetingLimit(c.user);
            if (limit > 0 && store.meetingsOf(c.user).size() >= limit) {
                throw new ApiCall.Failure(-1, "讲本数量已达会员上限，请升级会员");
            }
            m = store.newMeeting(c.user, 0, 4);
        }
        Store.Page page = null;
        for (Store.Page p : m.pages) {
            if (p.sort == sort) {
                page = p;
            }
        }
        if (page == null) {
            page = store.newPage(m, sort);
        }
        page.imgUrl = store.keepUpload("picture", f.fileName, f.bytes, f.contentType);
        m.coverUrl = m.pages.get(0).imgUrl;
        JSONObject o = new JSONObject(true);
        o.put("id", m.id);
        o.put("detailId", page.id);
        o.put("imgUrl", page.imgUrl);
        return o;
    }

    /**
     * The audio of one page. Recorded (playType 0) replaces the page's audio; live (playType 1)
     * adds a segment. Code 401 when the meeting is gone.
     */
    private Object uploadAudio(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = ownedOrGone(c, 401);
        ApiCall.Upload f = c.upload();
        if (f == null) {
            throw new ApiCall.Failure(-1, "请选择音频文件");
        }
        Store.Page p = m.page(c.number("detailId", -1));
        if (p == null) {
            throw new ApiCall.Failure(-1, "页面不存在");
        }
        String url = store.keepUpload("audio", f.fileName, f.bytes, f.contentType);
        int seconds = Media.audioSeconds(f.bytes);
        if (c.number("playType", 0) == 1) {
            Store.Segment s = new Store.Segment();
            s.url = url;
            s.duration = seconds;
            p.segments.add(s);
            p.audioUrl = url;
            p.duration = 0;
            for (Store.Segment each : p.segments) {
                p.duration += each.duration;
            }
            m.livePage = c.number("pageNum", m.livePage);
        } else {
            p.segments.clear();
            p.audioUrl = url;
            p.duration = seconds;
        }
        JSONObject o = new JSONObject(true);
        o.put("detailId", p.id);
        o.put("audioUrl", url);
        o.put("duration", seconds);
        return o;
    }

    /** Clears the audio of a page (the page's detail id). */
    private Object deleteAudio(ApiCall c) throws ApiCall.Failure {
        int id = c.number("id", -1);
        Store.Meeting m = store.meetingOfPage(id);
        if (m == null || m.ownerId != c.user.id) {
            throw new ApiCall.Failure(-1, "页面不存在");
        }
        Store.Page p = m.page(id);
        p.audioUrl = "";
        p.duration = 0;
        p.segments.clear();
        return null;
    }

    private Object recordData(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = readable(c, "courseId");
        JSONObject o = new JSONObject(true);
        o.put("shareUrl", store.shareUrl(m.id));
        o.put("totalTime", m.totalSeconds());
        o.put("totalPage", m.pages.size());
        return o;
    }

    private Object recordExit(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = owned(c, "courseId");
        m.playPage = c.number("pageNum", m.playPage);
        if (m.playType != 0) {
            m.livePage = m.playPage;
        }
        return null;
    }

    private JSONObject starJson(Store.Meeting m, long expireDate) {
        JSONObject o = new JSONObject(true);
        o.put("expireDate", expireDate);
        o.put("serverTime", Store.now());
        o.put("startTime", m.startTime);
        o.put("title", m.title);
        o.put("detail", meetJson(m));
        o.put("optionId", 0);
        o.put("avgScore", 0);
        o.put("scoreCount", 0);
        o.put("starStatus", false);
        return o;
    }

    private Object star(ApiCall c) throws ApiCall.Failure {
        return starJson(owned(c, "courseId"), Store.now());
    }

    /**
     * When a live meeting may be contributed: five minutes after the live ended (its replay is
     * being made), ten minutes from now while it still runs or is paused, at once otherwise.
     */
    private Object expireDate(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = owned(c, "courseId");
        long now = Store.now();
        long expire = now;
        if (m.playType != 0 && (m.liveState == 1 || m.liveState == 2)) {
            expire = now + 10 * Store.MINUTE;
        } else if (m.playType != 0 && m.liveState >= 3) {
            expire = Math.max(now, m.endTime + 5 * Store.MINUTE);
        }
        return starJson(m, expire);
    }

    private static JSONObject password(Store.Meeting m) {
        JSONObject o = new JSONObject(true);
        o.put("password", m.password);
        return o;
    }

    /** type 1 sets a 4-digit password, type 2 cancels it (the current one is sent). */
    private Object setPassword(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = owned(c, "id");
        int type = c.number("type", 0);
        String password = c.text("password").trim();
        if (type == 1) {
            if (!password.matches("\\d{4}")) {
                throw new ApiCall.Failure(-1, "请输入4位数字密码");
            }
            m.password = password;
        } else if (type == 2) {
            if (!m.password.isEmpty() && !m.password.equals(password)) {
                throw new ApiCall.Failure(-1, "密码错误");
            }
            m.password = "";
        } else {
            throw new ApiCall.Failure(-1, "参数type不正确");
        }
        return null;
    }

    private Object catalogue(boolean images, boolean sounds) {
        JSONObject o = new JSONObject(true);
        if (images) {
            JSONArray list = new JSONArray();
            for (Store.CatalogueItem t : store.themes) {
                JSONObject item = new JSONObject(true);
                item.put("id", t.id);
                item.put("imgName", t.name);
                item.put("imgUrl", t.url);
                item.put("thumbUrl", t.url);
                list.add(item);
            }
            o.put("imageList", list);
        }
        if (sounds) {
            JSONArray list = new JSONArray();
            for (Store.CatalogueItem t : store.music) {
                JSONObject item = new JSONObject(true);
                item.put("id", t.id);
                item.put("name", t.name);
                item.put("timeStr", t.timeStr);
                item.put("url", t.url);
                list.add(item);
            }
            o.put("musicList", list);
        }
        return o;
    }

    private Object updateMusic(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = owned(c, "courseId");
        int musicId = musicId(c, "musicId");
        m.musicId = musicId;
        m.vol = volume(c);
        return null;
    }

    private Object updateTheme(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = owned(c, "courseId");
        m.themeImgId = themeId(c, "imgId");
        return null;
    }

    /** The meeting that a scanned big-screen QR code names. */
    private Object scan(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = find(c, "courseId");
        if (m == null || m.ownerId != c.user.id) {
            throw new ApiCall.Failure(-1, "二维码无效或不是您的讲本");
        }
        JSONObject o = new JSONObject(true);
        o.put("courseId", m.id);
        o.put("playType", m.playType);
        return o;
    }

    private Object videoNext(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = owned(c, "courseId");
        int detailId = c.number("detailId", -1);
        Store.Page p = m.page(detailId);
        if (p == null) {
            throw new ApiCall.Failure(-1, "页面不存在");
        }
        m.currentDetailId = detailId;
        m.livePage = m.pages.indexOf(p);
        return null;
    }

    private Object poster(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = readable(c, "courseId");
        Store.Account owner = store.accounts.get(m.ownerId);
        String nickName = owner == null ? "" : owner.nickName.isEmpty() ? owner.mobile : owner.nickName;
        JSONObject data = new JSONObject(true);
        data.put("title", m.title);
        data.put("nickName", nickName);
        data.put("shareUrl", store.shareUrl(m.id));
        data.put("coverUrl", m.coverUrl);
        JSONObject o = new JSONObject(true);
        o.put("courseData", data);
        return o;
    }

    private Object share(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = readable(c, "courseId");
        JSONObject o = new JSONObject(true);
        o.put("shareUrl", store.shareUrl(m.id));
        return o;
    }

    /**
     * Starts (or resumes) the live on page {@code pageNum} and sends the start time (order 15) to
     * the course's sockets. Code 101 when the meeting is gone or the live has ended.
     */
    private Object liveStart(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = ownedOrGone(c, 101);
        if (m.playType == 0) {
            throw new ApiCall.Failure(-1, "该讲本不是直播讲本");
        }
        if (m.liveState >= 3) {
            throw new ApiCall.Failure(101, "直播已结束");
        }
        m.liveState = 1;
        if (m.startTime == 0) {
            m.startTime = Store.now();
        }
        m.livePage = c.number("pageNum", m.livePage);
        server.sockets().announceLiveStart(m);
        return null;
    }

    private Object liveOver(ApiCall c) throws ApiCall.Failure {
        Store.Meeting m = owned(c, "courseId");
        if (m.playType == 0) {
            throw new ApiCall.Failure(-1, "该讲本不是直播讲本");
        }
        if (m.liveState < 3) {
            m.liveState = 3;
            m.endTime = Store.now();
        }
        return null;
    }
}
