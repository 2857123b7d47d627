/*
 * Presenter behind a recording screen that drives an AMR recorder, counts recorded seconds with a
 * one-second Handler timer, plays audio, and uploads recordings one at a time from a FIFO queue.
 * Playback goes to MediaPlayerManager when playUrl starts with "http" and to
 * LocalMediaPlayerManager otherwise. Leaving a page after more than two counted seconds saves the
 * clip through AppDataManager under its course id and queues it. upload() sends the queue head
 * through uploadVoice, and the reply handler removes the finished entry and calls upload() again.
 * An optional WebSocket sends screen-projection orders and passes page-drag orders to the view.
 * The recorder methods do nothing until initRecord has created mRecorder.
 */
package com.jalvonex.module.edit.record;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.http.upload.UploadHelper;
import com.jalvonex.http.upload.UploadListener;
import com.jalvonex.http.upload.UploadUrl;
import com.jalvonex.model.RecordEntity;
import com.jalvonex.module.edit.live.LiveOrderUtils;
import com.jalvonex.module.edit.live.OrderEntity;
import com.jalvonex.utils.NetworkUtils;
import com.jalvonex.utils.ToastUtils;
import com.water.amraudiorecorder.AMRAudioRecorder;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import tv.danmaku.ijk.media.player.service.LocalMediaPlayerManager;
import tv.danmaku.ijk.media.player.service.MediaPlayerManager;
import tv.danmaku.ijk.media.player.service.OnSeekProgressCallback;

public class RecordPresenter extends BasePresenter<RecordContract.RecordView> implements RecordContract.RecordPresenter {

    /**
     * Tags are handed back with each view callback so the view can tell which request a success or
     * failure belongs to.
     */
    public static String TAG_RECORD_MSG = "record_msg";
    public static String TAG_RECORD_MSG_DELETE = "record_msg_delete";
    public static String TAG_UPLOAD_RECORD_FAILED = "upload_failed";
    public static String TAG_DELETE = "TAG_DELETE";
    public static String TAG_QUITE = "TAG_QUITE";

    private Context mCtx;
    private AMRAudioRecorder mRecorder;

    /**
     * Set true by startRecord and back to false by resetRecord and reset. Resuming or pausing
     * leaves it unchanged.
     */
    private boolean isOpenTag = false;

    /**
     * Seconds counted by timerRunnable while the recorder is recording. stopRecord, resetRecord
     * and reset zero it, while pauseRecord and finishRecord keep it. It drives the 600-second cap
     * and the more-than-two-seconds save rule.
     */
    private int recordTimer = 0;

    //用于标记是否正在上传
    private boolean uploadTag = false;

    private UploadHelper helper;

    /**
     * Chooses the player for every playback call: an "http" prefix selects the network manager,
     * any other text selects the local one. Null or empty makes play/pause, seek and progress
     * calls do nothing, and makes isAudition false.
     */
    private String playUrl = null;

    public boolean isOpenTag() {
        return isOpenTag;
    }

    public int getRecordTimer() {
        return recordTimer;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public RecordPresenter(Context ctx) {
        this.mCtx = ctx;
        helper = new UploadHelper();
        // The queue field is declared further down without an initializer, so it is created here
        // before any upload can read it.
        linkedList = new LinkedList<>();
    }


    @Override
    public void getRecordMsg(String courseId) {
        // The call is bound to the view's lifecycle and calls getView() unchecked, so a view must
        // be attached when this runs.
        HttpClient.getApiService().getCourseMsg(courseId)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.<RecordEntity>transformer())
                .subscribe(new BaseObserver<RecordEntity>() {
                    @Override
                    protected void onSuccess(RecordEntity recordEntity) {
                        getView().onSuccess(TAG_RECORD_MSG, recordEntity);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        // Status 401 or 101 is reported under the delete tag. Every other failure
                        // is reported under the plain message tag.
                        if (e.getStatus() == 401 || e.getStatus() == 101) {
                            getView().onFailed(TAG_RECORD_MSG_DELETE, e.getLocalizedMessage());
                        } else {
                            getView().onFailed(TAG_RECORD_MSG, e.getLocalizedMessage());
                        }

                    }
                });
    }


    /**
     * 上传音频
     *
     * @param courseId    直播或课程id
     * @param detailId    当前页面对应的详情id
     * @param page        当前页面的页数
     * @param playType    1是直播
     * @param recordTime  录制时长
     * @param loacalPath 缓存文件本地路径
     */

    @Override
    public void uploadVoice(final String courseId, final String detailId,
                            final int page, int playType, int recordTime, String loacalPath) {
        // An empty path returns at once, before uploadTag or the queue is touched.
        if (TextUtils.isEmpty(loacalPath)) {
            return;
        }

        if (page < 0) {
            LogUtils.d("无效的页面");
            return;
        }

        File uploadFile = new File(loacalPath);
        // All queued entries with this path are dropped, not only the head, and then the next
        // entry is tried.
        if (!uploadFile.exists()) {
            LogUtils.d("上传音频文件不存在");
            uploadTag = false;
            //记录丢失
            // Its entries leave the queue, so the rest of the queue goes on.
            for (Iterator<UploadVoiceBean> iterator = linkedList.iterator(); iterator.hasNext(); ) {
                if (iterator.next().getLocalPath().equals(loacalPath)) {
                    iterator.remove();
                }
            }
            upload();
            return;
        }

        //若果是直播，没超过三秒的直接删除
        if (playType == 1) {
            if (recordTime < 3) {
                LogUtils.d("直播 小于三秒的音频不上传且删除对应文件");
                if (mRecorder != null) {
                    mRecorder.clear();
                }
                return;
            }
        }

        // Numbers go out as decimal strings, so page 4 becomes "4" and playType 1 becomes "1".
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("detailId", detailId);

        params.put("playType", "" + playType);
        params.put("pageNum", "" + page);


        // uploadTag becomes true as the upload starts, so that no further call sends the same head
        // again before this one is answered. It goes back to false on success, on failure, and
        // when the file is missing.
        uploadTag = true;
        // The reply handler finds the finished queue entries by comparing call.request().tag()
        // with each entry's detail id.
        helper.uploadFile(UploadUrl.UPLOAD_AUDIO, loacalPath, params, detailId, new UploadListener() {
            @Override
            public void update(long done, long total) {
                LogUtils.d("正在上传" + done + "/" + total);
                //更新状态
                uploadTag = true;
            }

            @Override
            public void onSuccess(Call call, Response response) {
                //更新状态
                uploadTag = false;
                try {
                    // The body is read once as text. An IOException while reading goes to the
                    // catch below, which reports TAG_UPLOAD_RECORD_FAILED.
                    String string = response.body().string();
                    LogUtils.d("上传结果" + string);
                    JSONObject object = JSONObject.parseObject(string);
                    // The code is compared as a string. On "0", every queued entry whose detail id
                    // equals the request tag is removed, so two entries with the same detail id
                    // both leave together.
                    if (object.getString("code").equals("0")) {
                        //上传成功

                        for (Iterator<UploadVoiceBean> iterator = linkedList.iterator(); iterator.hasNext(); ) {
                            if (iterator.next().getDetailsId().equals(call.request().tag().toString())) {
                                iterator.remove();
                            }
                        }

                        // The data field holds nested JSON as text and is parsed a second time.
                        // Its audioUrl and duration reach the view together with the detail id.
                        JSONObject data = JSONObject.parseObject(object.getString("data"));
                        LogUtils.d("上传成功");
                        if (getView() != null) {
                            getView().upLoadVoiceSuccess(call.request().tag().toString(),
                                    data.getString("audioUrl"), data.getInteger("duration"));
                        }

                        //删除对应音频文件本地记录
                        UploadVoiceBean voiceBean = AppDataManager.get(courseId);
                        // The saved local record for the course is deleted only if it matches both
                        // this detail id and this page. A record for another page of the same
                        // course is kept.
                        if (voiceBean != null && voiceBean.getDetailsId().equals(detailId) && voiceBean.getPptPage() == page) {
                            if (AppDataManager.delete(courseId)) {
                                LogUtils.d("删除本地记录成功");
                            } else {
                                LogUtils.d("删除本地记录失败");
                            }
                        }
                    } else {
                        // A "401" code goes to the view under the delete tag and any other
                        // non-zero code under the upload-failed tag. In both cases the entry still
                        // leaves the queue below.
                        if (object.getString("code").equals("401")) {
                            if (getView() != null) {
                                getView().onFailed(TAG_RECORD_MSG_DELETE, "");
                            }

                        } else {
                            if (getView() != null) {
                                getView().onFailed(TAG_UPLOAD_RECORD_FAILED, "");
                            }
                        }


                        for (Iterator<UploadVoiceBean> iterator = linkedList.iterator(); iterator.hasNext(); ) {
                            if (iterator.next().getDetailsId().equals(call.request().tag().toString())) {
                                iterator.remove();
                            }
                        }

                    }
                    // The next queued recording goes up at once.
                    upload();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().onFailed(TAG_UPLOAD_RECORD_FAILED, "");
                    }
                }

            }

            // Only uploadTag is cleared here. The head stays queued and is sent again the next
            // time setScrollToInterrupt or resumeUpload finds no upload in flight.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("上传失败");
                uploadTag = false;
            }
        });
    }

    @Override
    public void initPlayer() {
        // playUrl is set to the recorder's own file path, so later play/pause and seek calls are
        // routed to the local player.
        if (mRecorder != null) {
            try {
                playUrl = mRecorder.getAudioFilePath();
                LocalMediaPlayerManager.getManager().playVoice(mRecorder.getAudioFilePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the URL first, so the same http/local choice later steers play/pause, seek, progress
     * and isAudition. An empty URL plays nothing.
     */
    public void playVoice(String playUrl) {
        this.playUrl = playUrl;
        try {

            if (!TextUtils.isEmpty(this.playUrl)) {
                if (this.playUrl.startsWith("http")) {
                    MediaPlayerManager.getManager().playVoice(this.playUrl);
                } else {
                    LocalMediaPlayerManager.getManager().playVoice(this.playUrl);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playAndPause() {

        // Toggles whichever manager playUrl selects, so it only reaches the player that was
        // actually started.
        if (!TextUtils.isEmpty(playUrl)) {
            if (playUrl.startsWith("http")) {
                MediaPlayerManager.getManager().playOrPause();
            } else {
                LocalMediaPlayerManager.getManager().playOrPause();
            }
        }

    }

    @Override
    public void setScrollToInterrupt(String courseId, RecordEntity.CourseBean.DetailsBean detailsBean, int pageNum) {

        // Runs when the user leaves a page. It queues the clip if it is long enough, warns the
        // view when offline, starts uploading if idle, stops any playback, and finally resets the
        // recorder.
        if (detailsBean == null) {
            //detail 为空时不做任何保存
            return;
        }
        //是否录制时长超过2s
        if (recordTimer > 2) {
            // Needs more than two counted seconds: with recordTimer at 3 the clip is saved and
            // queued, with 2 it is simply dropped by the reset() at the end.
            UploadVoiceBean bean = new UploadVoiceBean(courseId, "" + detailsBean.getId(), pageNum, recordTimer,
                    0, getAudioFilePath());
            //录音结束 ，将音频文件信息保存进linkedList里面
            AppDataManager.put(courseId, bean);
            linkedList.add(bean);
        }
        //检测网络是否可用
        checKNetAvailable();
        //是否开始上传
        if (!uploadTag) {
            // Runs only when no upload is in flight. Otherwise the reply handler of the running
            // upload reaches the new entry through its own upload() call.
            upload();
        }

        // Only the player that playUrl points at is checked and reset, and only while it is
        // playing.
        if (!TextUtils.isEmpty(playUrl)) {
            if (playUrl.startsWith("http")) {
                if (MediaPlayerManager.getManager().isPlaying()) {
                    MediaPlayerManager.getManager().reset();
                }
            } else {
                if (LocalMediaPlayerManager.getManager().isPlaying()) {
                    LocalMediaPlayerManager.getManager().reset();
                }
            }


        }

        // reset() zeroes the timer and clears playUrl without any view callback, so the view's
        // recording controls are not told to change.
        reset();
    }

    //上传失败的重新上传
    public void resumeUpload(UploadVoiceBean bean) {
        // Retried items go to the tail, after anything already waiting.
        linkedList.add(bean);
        if (!uploadTag) {
            upload();
        }
    }

    /**
     * Sends only over an open socket, so orders made while it is closed or still connecting are
     * dropped. Null image or video URLs go out as empty strings. detailsBean must not be null.
     */
    public void sendProjectScreenOrder(String courseId, RecordEntity.CourseBean.DetailsBean detailsBean, int page) {
        if (webSocketClient != null && webSocketClient.isOpen()) {
            webSocketClient.send(LiveOrderUtils.syncProjectScreenPage(courseId, "" + detailsBean.getId()
                    , detailsBean.getImgUrl() == null ? "" : detailsBean.getImgUrl(),
                    "" + page, detailsBean.getVideoUrl() == null ? "" : detailsBean.getVideoUrl()));
        }

    }

    /**
     * Same payload and open-socket rule as sendProjectScreenOrder, but built by the play/stop
     * video order helper.
     */
    public void sendplayOrStopVideo(String courseId, RecordEntity.CourseBean.DetailsBean detailsBean, int page) {
        if (webSocketClient != null && webSocketClient.isOpen()) {
            webSocketClient.send(LiveOrderUtils.syncPlayOrStopVideo(courseId, "" + detailsBean.getId()
                    , detailsBean.getImgUrl() == null ? "" : detailsBean.getImgUrl()
                    , "" + page, detailsBean.getVideoUrl() == null ? "" : detailsBean.getVideoUrl()));
        }
    }

    private void upload() {
        // The head is read but not removed here. It leaves the queue when a server reply arrives,
        // and the reply's handler then sends the next one.
        if (linkedList != null && linkedList.size() > 0) {
            LogUtils.d("第" + linkedList.get(0).getPptPage() + "页数上传");
            UploadVoiceBean bean = linkedList.get(0);
            uploadVoice(bean.getCourseId(), bean.getDetailsId(), bean.getPptPage(),
                    bean.getType(), bean.getRecordTime(), bean.getLocalPath());
        } else {
            LogUtils.d("上传列表为空");
        }

    }

    @Override
    public void deleteAudio(final int id) {
        // Bound to the view's lifecycle, and getView() is used unchecked in both callbacks, so a
        // view must be attached. On failure the view receives the error's toString().
        HttpClient.getApiService().deleteAudio(id)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.<String>transformer())
                .subscribe(new BaseObserver<String>() {
                    // The view is told of the deletion once, from onComplete.
                    @Override
                    protected void onSuccess(String s) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccess(TAG_DELETE, id);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onFailed(TAG_DELETE, e.toString());
                    }
                });
    }

    @Override
    public void saveQuite(String courseId, int pageNum, int playType) {
        LogUtils.d("退出的页数" + pageNum);
        // Not bound to the view's lifecycle, so it may finish after the view is gone. That is why
        // both callbacks check getView() for null.
        HttpClient.getApiService().quitRecord(courseId, pageNum, playType).compose(ResultTransformer.transformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (getView() != null) {
                            getView().onSuccess(TAG_QUITE, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (getView() != null) {
                            getView().onFailed(TAG_QUITE, e.toString());
                        }
                    }
                });

    }


    @Override
    public void initRecord(String fileDirectory) {
        // Creates a new recorder that writes into the given directory. Until this runs, every
        // recorder method here is a no-op.
        mRecorder = new AMRAudioRecorder(fileDirectory);

    }

    @Override
    public void startRecord() {
        if (mRecorder != null) {
            // 10*60-1 is 599, so once 600 seconds have been counted, starting shows the max-time
            // toast and records nothing.
            if(recordTimer>10*60-1){
                ToastUtils.show(mCtx,mCtx.getResources().getString(R.string.tv_time_max));
                return;
            }
            mRecorder.start();
            isOpenTag = true;
            getView().recording();
            // post runs the timer at once, and timerRunnable then reposts itself every 1000 ms
            // until its callbacks are removed.
            handler.post(timerRunnable);
        }


    }

    @Override
    public void stopRecord() {
        // Unlike finishRecord, this zeroes recordTimer and tells the view recordStop rather than
        // recordFinish.
        if (mRecorder != null) {
            mRecorder.stop();
            getView().recordStop();
            recordTimer = 0;
            handler.removeCallbacks(timerRunnable);
        }

    }

    public void finishRecord() {
        // Ends a recording that has run out of time. recordTimer is kept, so the view can still
        // show the total length.
        if (mRecorder != null) {
            mRecorder.stop();
            getView().recordFinish();
            LogUtils.d("时间到，结束录制");
            handler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    public void resumeRecord() {
        if (mRecorder != null) {
            // Clears playUrl so playback calls stop reaching any player while recording goes on.
            // The 600-second cap matches startRecord's.
            playUrl = null;
            if(recordTimer>10*60-1){
                ToastUtils.show(mCtx,mCtx.getResources().getString(R.string.tv_time_max));
                return;
            }
            mRecorder.resume();
            getView().recording();
            handler.post(timerRunnable);
        }

    }

    @Override
    public void pauseRecord() {
        // Acts only while actually recording. recordTimer is kept, so a later resume continues the
        // count.
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.pause();
            getView().recordStop();
            handler.removeCallbacks(timerRunnable);
        }
    }

    /**
     * 网络检测
     */

    public boolean checKNetAvailable(String courseId, RecordEntity.CourseBean.DetailsBean detailsBean, int pageNum) {
        // Saves the clip to AppDataManager only, not to the upload queue, and checks the network
        // only in that case. With recordTimer at 1 it returns true even while offline.
        if (detailsBean != null && recordTimer > 2) {
            UploadVoiceBean bean = new UploadVoiceBean(courseId, "" + detailsBean.getId(), pageNum, recordTimer,
                    0, getAudioFilePath());
            AppDataManager.put(courseId, bean);
            return checKNetAvailable();
        } else {
            return true;
        }

    }

    public boolean checKNetAvailable() {
        // When offline the view gets onNotNetIntercept, so a view must be attached before calling
        // this.
        if (!NetworkUtils.isConnected()) {
            LogUtils.d("当前网络状态————" + NetworkUtils.isConnected());
            getView().onNotNetIntercept();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 重置录制
     */
    @Override
    public void resetRecord() {
        // Same as reset() except that the view is also told recordStop.
        if (mRecorder != null) {
            playUrl = null;
            mRecorder.reset();
            isOpenTag = false;
            getView().recordStop();
            recordTimer = 0;
            handler.removeCallbacks(timerRunnable);
        }


    }

    /**
     * Silent form of resetRecord for internal use, such as the end of setScrollToInterrupt.
     */
    public void reset() {
        if (mRecorder != null) {
            playUrl = null;
            mRecorder.reset();
            isOpenTag = false;
            //重置状态，不改变view
            recordTimer = 0;
            handler.removeCallbacks(timerRunnable);
        }
    }


    /**
     * The listener is attached to the player that playUrl selects. With no playUrl it is not
     * attached anywhere.
     */
    public void setOnProgressListener(OnSeekProgressCallback listener) {

        if (!TextUtils.isEmpty(playUrl)) {
            if (playUrl.startsWith("http")) {
                MediaPlayerManager.getManager().setOnSeekProgressCallback(listener);
            } else {
                LocalMediaPlayerManager.getManager().setOnSeekProgressCallback(listener);
            }
        }


    }

    /**
     * Seeks only the player that playUrl selects. With an empty playUrl the call does nothing.
     */
    public void seekToPostion(int progress) {
        if (!TextUtils.isEmpty(playUrl)) {
            if (playUrl.startsWith("http")) {
                MediaPlayerManager.getManager().seekTo(progress);
            } else {
                LocalMediaPlayerManager.getManager().seekTo(progress);
            }
        }


    }


    /**
     * Reports playback state only for the player that playUrl points at.
     */
    public boolean isAudition() {
        if (!TextUtils.isEmpty(playUrl)) {
            if (playUrl.startsWith("http")) {
                return MediaPlayerManager.getManager().isPlaying();
            } else {
                return LocalMediaPlayerManager.getManager().isPlaying();
            }
        } else {
            return false;
        }

    }


    @Override
    public boolean isRecord() {
        if (mRecorder != null) {
            return mRecorder.isRecording();
        } else {
            return false;
        }
    }

    @Override
    public String getAudioFilePath() {
        // Without a recorder the path is empty, and uploadVoice stops at its first check for such
        // a bean.
        if (mRecorder != null) {
            return mRecorder.getAudioFilePath();
        } else {
            return "";
        }

    }

    @Override
    public void onDestroy() {
        // Both players are reset no matter which one playUrl selected, so no playback survives the
        // screen.
        MediaPlayerManager.getManager().reset();
        LocalMediaPlayerManager.getManager().reset();
        // No recorder exists when the screen had no course id.
        if (mRecorder != null) {
            mRecorder.destroy();
        }
        handler.removeCallbacks(timerRunnable);
        if (webSocketClient != null) {
            webSocketClient.close();
        }
    }


    @Override
    public double getDBForMic() {
        // Returns 0 when there is no recorder to measure.
        if (mRecorder != null) {
            return mRecorder.getDBForMic();
        } else {
            return 0;
        }
    }

    /**
     * 音频上传列表
     */

    private LinkedList<UploadVoiceBean> linkedList;


    // 计时器
    Handler handler = new Handler();
    // 每间隔1秒执行一次
    Runnable timerRunnable = new Runnable() {
        // mRecorder is dereferenced without a check. This is only reached after startRecord or
        // resumeRecord posted it, and both require a recorder. Handler() binds to the looper of
        // the thread that builds the presenter.
        @Override
        public void run() {
            LogUtils.d("录制中");
            if (mRecorder.isRecording()) {
                recordTimer++;
            }
            // Reposts before updating the view, and keeps ticking when the recorder is not
            // recording, reporting the unchanged count until removeCallbacks stops it.
            handler.postDelayed(timerRunnable, 1000);
            if (getView() != null) {
                getView().recordTime(recordTimer);
            }
        }

    };

    private WebSocketClient webSocketClient;

    /**
     * A malformed URL throws before the assignment, so webSocketClient keeps its earlier value and
     * only a log line records the error.
     */
    public void initWebSocket(String url) {
        try {
            webSocketClient = new WebSocketClient(new URI(url)) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    LogUtils.d("打开");

                }

                @Override
                public void onMessage(String message) {
                    // This runs on the WebSocketClient's own thread, not the main thread. Only
                    // order 19 is acted on, while a view is attached (the view posts the page
                    // change to the main thread), and other messages are just logged.
                    OrderEntity entity = JSON.parseObject(message, OrderEntity.class);
                    RecordContract.RecordView view = getView();
                    if (entity != null && entity.getOrder() == 19 && view != null) {
                        view.onScreenDragPage(entity.getPageNum());
                    }

                    // Every message is logged, whatever its order number.
                    Log.d("websocket", "返回数据" + message);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {

                }

                @Override
                public void onError(Exception ex) {

                }
            };
            // Returns at once while the connection opens on the library's own thread. Until it is
            // open, the send methods skip their orders.
            webSocketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.d("websocket", "websocket Url 异常");
        }
    }
}
