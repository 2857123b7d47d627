/*
 * Runs a live lecture screen: it records audio in per-page segments through AudioRecorder, queues
 * each finished segment and uploads the queue one entry at a time, and keeps a WebSocket open that
 * carries page, projection and video orders plus a three-second heartbeat. A single Handler drives
 * both the one-second recording timer and the heartbeat. A page change (setScrollToInterrupt)
 * stops the current segment, appends it to linkedList and calls upload() when uploadTag is false.
 * Each upload success removes the head and calls upload() again, so the queue drains in order; a
 * failure while offline moves the entry to cacheList for continueUpload. getRecordMsg, initRecord
 * and initWebSocket are expected before the recording and sync calls that use courseId, mRecorder
 * and webSocketClient.
 */
package com.jalvonex.module.edit.live;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.AppDataManager;
import com.jalvonex.event.FinishUploadOverEvent;
import com.jalvonex.event.UpdateMainEvent;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.http.upload.UploadHelper;
import com.jalvonex.http.upload.UploadListener;
import com.jalvonex.http.upload.UploadUrl;
import com.jalvonex.model.RecordEntity;
import com.jalvonex.module.edit.record.UploadVoiceBean;
import com.jalvonex.utils.FileUtils;
import com.jalvonex.utils.NetworkUtils;
import com.jalvonex.utils.ShareUrl;
import com.water.amraudiorecorder.AudioRecorder;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class LivePresenter extends BasePresenter<LiveContract.RecordView> implements LiveContract.RecordPresenter {
    /**
     * Tags handed to the view's onSuccess and onFailed so it can tell which request produced the
     * answer.
     */
    public static String TAG_RECORD_MSG = "record_msg";
    public static String TAG_UPLOAD_RECORD_FAILED = "upload_failed";
    public static String TAG_RECORD_MSG_DELETE = "record_msg_delete";
    public static String TAG_QUITE = "TAG_QUITE";
    public static String TAG_START_LIVE = "TAG_START_LIVE";

    /**
     * Obtained in initRecord and set to null in onDestroy; most methods skip their work while it
     * is null.
     */
    private AudioRecorder mRecorder;
    /**
     * Becomes true when startRecord or setScrollToInterrupt starts the recorder; only reset and
     * resetRecord set it back to false.
     */
    private boolean isOpenTag = false;
    /**
     * Seconds in the current segment. It returns to 0 whenever a new segment starts, and
     * setScrollToInterrupt queues a segment only when this is above 2.
     */
    private int recordTimer = 0;//录制时长
    /**
     * Seconds across all segments. It survives segment restarts and is restored from saved files
     * by resumeKillbeforeStatus.
     */
    private int recordAllTimer = 0;//总录制时长
    private String courseId;
    /**
     * True while an upload is in flight. It gates both upload() callers and continueUpload.
     */
    private boolean uploadTag = false;
    /**
     * True between startRecord and stopRecord, reset or resetRecord; setScrollToInterrupt restarts
     * recording on a new page only while it is set.
     */
    private boolean isLiveTag = false;
    /**
     * Set by overLive so the socket closing at the end of a live session does not report
     * connectError to the view.
     */
    private boolean liveOverTage = false;


    public boolean isOpenTag() {
        return isOpenTag;
    }

    //更新结束直播的标志
    public void setLiveOverTage(boolean liveOverTage) {
        this.liveOverTage = liveOverTage;
    }


    public int getRecordTimer() {
        return recordTimer;
    }

    public int getRecordAllTimer() {
        return recordAllTimer;
    }

    public void setRecordAllTimer(int recordAllTimer) {
        this.recordAllTimer = recordAllTimer;
    }

    public boolean getUploadTag() {
        return uploadTag;
    }

    /**
     * Retries the head of cacheList only when no upload is on its way. The entry is read
     * here, not removed. playType is 1, so the under-three-second rule in uploadVoice applies.
     */
    public void continueUpload() {
        if (cacheList != null && cacheList.size() > 0 && !uploadTag) {
            LogUtils.d("断网续传");
            UploadVoiceBean bean = cacheList.get(0);
            uploadVoice(bean.getCourseId(), bean.getDetailsId()
                    , bean.getPptPage(), 1, bean.getRecordTime(), bean.getLocalPath());
        } else {
            LogUtils.d("无续传");
        }
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds the presenter; both
     * runnables below run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Ticks once per second and counts only while the recorder is recording, so paused time is not
     * added. For example, five recorded ticks move recordTimer from 0 to 5. The saved
     * "recordAllTimer" value is written before the increment, so it lags the field by one second.
     */
    Runnable timerRunnable = new Runnable() {
        public void run() {
            if (mRecorder.isRecording()) {
                LogUtils.d("当前录制了" + recordTimer + "秒");
                AppDataManager.put("recordAllTimer", recordAllTimer);
                recordTimer++;
                recordAllTimer++;
            }

            // Reposting happens on every tick, recording or not, so the chain runs until
            // removeCallbacks(timerRunnable) is called.
            handler.postDelayed(this, 1000);  // 1000是指每隔一段时间 1000表示1秒
            if (getView() != null) {
                getView().recordCurrentTime(recordTimer);
                getView().recordAllTime(recordAllTimer);
            }

        }
    };

    private ServerHandshake handshake;

    /**
     * Sends the heartbeat every three seconds while the socket is open. onOpen starts it; onClose,
     * onError, resetRecord and onDestroy stop it.
     */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("websocket", "发送心跳包");
            Log.d("websocket", "open" + webSocketClient.isOpen() + "connect" + webSocketClient.isClosed());
            try {
                if (webSocketClient.isOpen()) {
                    webSocketClient.send("{\"order\":101}");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reposts unconditionally, so a closed socket simply skips the send until the callback
            // is removed.
            handler.postDelayed(this, 3 * 1000); // 1000是指每隔一段时间 1000表示1秒
        }
    };


    private UploadHelper helper = new UploadHelper();
    /**
     * Segments waiting for upload, in page order. The head stays in the list while its upload runs
     * and is removed only by onSuccess or the offline branch of onFailure.
     */
    private LinkedList<UploadVoiceBean> linkedList = new LinkedList<>();
    /**
     * Segments whose upload failed with no network. Only the head is retried, by continueUpload.
     */
    private LinkedList<UploadVoiceBean> cacheList = new LinkedList<>();


    /**
     * The context is not kept.
     */
    public LivePresenter(Context context) {
        recordTimer = 0;
    }

    @Override
    public void getRecordMsg(String courseId) {
        this.courseId = courseId;
        HttpClient.getApiService().getCourseMsg(courseId)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.<RecordEntity>transformer())
                .subscribe(new BaseObserver<RecordEntity>() {
                    @Override
                    protected void onSuccess(RecordEntity e) {
                        getView().onSuccess(TAG_RECORD_MSG, e);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        if (e.getStatus() == 401 || e.getStatus() == 101) {
                            getView().onFailed(TAG_RECORD_MSG_DELETE, e.getLocalizedMessage());
                        } else {
                            getView().onFailed(TAG_RECORD_MSG, e.getLocalizedMessage());
                        }
                    }
                });
    }


    /**
     * 更新直播视频中途进来的页面
     *
     * @param courseId 课程id
     * @param detailId 简介id
     */

    public void sendVideoPage(String courseId, String detailId) {
        HttpClient.getApiService().liveVideo(courseId, detailId)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {

                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });


    }

    @Override
    public void uploadVoice(String courseId, String detailsId, int pptPage, int playType, int recordTime, String localPath) {
        if (!TextUtils.isEmpty(localPath)) {
            if (pptPage < 0) {
                Log.d("录音", "无效的页面");
                return;
            }
            final File file = new File(localPath);
            if (file.exists()) {
                //直播状态下录制时长小于3秒的音频不提交给服务器
                if (playType == 1 && recordTime < 3) {
                    Log.d("录音", "直播 小于三秒的音频不上传且删除对应文件");
                    if (mRecorder != null) {
                        mRecorder.clear();
                    }
                    return;
                }

                // Form fields sent with the audio file; numbers are sent as decimal strings.
                Map<String, String> map = new HashMap<String, String>();
                map.put("courseId", courseId);
                map.put("detailId", detailsId);
                map.put("playType", playType + "");
                map.put("pageNum", pptPage + "");
                // Set as the upload starts, so that no further call sends the same head again
                // before this one is answered.
                uploadTag = true;
                // detailsId is passed as the request tag. Both callbacks compare
                // call.request().tag() with each bean's detailsId to find the entry that finished.
                helper.uploadFile(UploadUrl.UPLOAD_AUDIO, localPath, map, detailsId, new UploadListener() {

                    @Override
                    public void update(long bytesWritten, long contentLength) {
                        Log.d("录音", "正在上传" + bytesWritten + "/" + contentLength);
                        uploadTag = true;
                    }

                    @Override
                    public void onSuccess(Call call, Response response) {
                        try {
                            // The body is read once; a failed read ends in the IOException catch,
                            // but uploadTag is still cleared below.
                            String string = response.body().string();
                            Log.d("录音", "上传结果" + string);
                            JSONObject json = JSONObject.parseObject(string);
                            // Only code "0" counts as success. audioUrl and duration from data go
                            // to the view, with the tag as the page's detail id.
                            if (json.getString("code").equals("0")) {
                                JSONObject data = JSONObject.parseObject(json.getString("data"));
                                Log.d("录音", "上传成功");
                                if (getView() != null) {
                                    getView().upLoadVoiceSuccess(call.request().tag().toString()
                                            , data.getString("audioUrl")
                                            , data.getInteger("duration"));
                                }

                            } else {
                                if (getView() != null) {
                                    getView().onFailed(TAG_UPLOAD_RECORD_FAILED, "");
                                }

                            }
                            //从待上传列表中移除已上传的记录
                            int index = -1;
                            for (UploadVoiceBean bean : linkedList) {
                                if (bean.getDetailsId() != null && bean.getDetailsId().equals(call.request().tag().toString())) {
                                    index = linkedList.indexOf(bean);
                                    break;
                                }
                            }
                            if (index != -1) {
                                linkedList.remove(index);
                            }
                            //断网续传的记录上传成功后同样移除
                            if (!cacheList.isEmpty() && cacheList.get(0).getDetailsId().equals(call.request().tag().toString())) {
                                cacheList.remove(0);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Clearing the flag before upload() lets the next queued segment start;
                        // uploadVoice sets it again when that upload begins.
                        uploadTag = false;
                        //检溯 是否需要继续上传
                        upload();
                        //禁止话筒上传 发送完成标志
                        EventBus.getDefault().post(new FinishUploadOverEvent(true));
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Offline, the entry moves to cacheList, so with linkedList [A, B] and A
                        // failing the lists become [B] and [A]. When the network is up, A stays at
                        // the head and is retried the next time upload() runs. No upload is
                        // started here, so B waits for the next page change or success.
                        if (!NetworkUtils.isConnected()) {
                            //形成断点续传所需要的  对象外加判断
                            int index = -1;
                            for (UploadVoiceBean bean : linkedList) {
                                if (bean.getDetailsId().equals(call.request().tag().toString())) {
                                    index = linkedList.indexOf(bean);
                                    break;
                                }
                            }
                            if (index != -1) {
                                cacheList.add(linkedList.get(index));
                                linkedList.remove(index);
                            }

                        }
                        Log.d("录音", "上传失败");
                        uploadTag = false;

                        //禁止话筒上传 发送完成标志
                        EventBus.getDefault().post(new FinishUploadOverEvent(false));

                    }
                });
                //未找到文件 不做任何操作
            } else {
                Log.d("录音", "上传音频文件不存在");
                uploadTag = false;
            }
        }
    }


    private WebSocketClient webSocketClient;


    private boolean webSocketStatus = false;

    @Override
    public void initWebSocket(String url) {
        try {
            webSocketClient = new WebSocketClient(new URI(url)) {
                @Override
                public void onOpen(ServerHandshake serverHandshake) {
                    LogUtils.d("打开");
                    // Library callbacks run on the socket's own thread; posting through handler
                    // moves the heartbeat onto the handler's thread.
                    webSocketStatus = true;
                    handshake = serverHandshake;
                    handler.post(heartbeatRunnable);
                }

                @Override
                public void onMessage(String s) {
                    webSocketStatus = true;
                    // Plain "ok" replies are skipped. Other text is parsed as OrderEntity: order
                    // 19 goes to onScreenDragPage and any other order to sncyLiveOrder.
                    // Unparseable text calls sncyLiveOrder(null).
                    if (!s.equals("ok")) {
                        //进行处理相关事件
                        try {
                            OrderEntity entity = JSON.parseObject(s, OrderEntity.class);
                            if (entity.getOrder() == 19) {//扩大的投影页面
                                getView().onScreenDragPage(entity.getPageNum());
                            } else {
                                getView().sncyLiveOrder(entity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().sncyLiveOrder(null);
                        }
                        Log.d("websocket", "返回数据" + s);
                    }

                }

                @Override
                public void onClose(int i, String s, boolean b) {
                    // Close and error both clear webSocketStatus and stop the heartbeat. The error
                    // dialog is shown only while the live session has not been ended.
                    webSocketStatus = false;
                    //如果没有点击结束直播才会弹出报错
                    if (getView() != null && !liveOverTage) {
                        Log.d("websocket", "关闭");
                        getView().connectError();
                    }
                    handler.removeCallbacks(heartbeatRunnable);
                }

                @Override
                public void onError(Exception e) {
                    webSocketStatus = false;
                    //如果没有点击结束直播才会弹出报错
                    if (getView() != null && !liveOverTage) {
                        Log.d("websocket", "错误");
                        getView().connectError();
                    }
                    handler.removeCallbacks(heartbeatRunnable);
                }


            };


            // Chooses reconnect for a closed client and connect otherwise. A client that reports
            // open but has not yet run onOpen or onMessage is reconnected.
            if (!webSocketClient.isOpen()) {
                LogUtils.d("connect" + webSocketClient.isClosed());
                //如果已经关闭就直接重连
                if (webSocketClient.isClosed()) {
                    webSocketClient.reconnect();
                } else {
                    webSocketClient.connect();
                }

            } else {
                //存在开启断开连接 起初是没有那么快判断的
                if (!webSocketStatus) {
                    webSocketClient.reconnect();
                }

            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
            webSocketStatus = false;
            Log.d("websocket", "websocket Url 异常");
        }

    }


    @Override
    public void startLive(String courseId, String imgUrl, int firstClick, int pageNum) {
        HttpClient.getApiService().startLive(courseId, imgUrl, firstClick, pageNum)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.transformer())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccess(TAG_START_LIVE, "");
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        if (e.getStatus() == 101) {
                            getView().onFailed(TAG_RECORD_MSG_DELETE, e.getLocalizedMessage());
                        } else {
                            getView().onFailed(TAG_START_LIVE, e.getLocalizedMessage());
                        }


                    }

                    @Override
                    protected void onSuccess(String s) {


                    }
                });


    }


    @Override
    public void overLive(String courseId) {
        //标志结束直播
        liveOverTage = true;
        HttpClient.getApiService().overLive(courseId)
                .compose(ResultTransformer.transformer())
                .subscribe(new BaseObserver<LiveEntity>() {

                    @Override
                    protected void onSuccess(LiveEntity liveEntity) {
                        LogUtils.d("结束直播");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        LogUtils.d("结束直播");
                        EventBus.getDefault().post(new UpdateMainEvent());
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        LogUtils.d("结束失败");
                        EventBus.getDefault().post(new UpdateMainEvent());
                    }
                });


    }


    @Override
    public void setScrollToInterrupt(String courseId, RecordEntity.CourseBean.DetailsBean currentDetailEntity, int page, boolean isAudio) {
        // With no detail entry there is no page to queue a segment for, so nothing is done.
        if (currentDetailEntity == null) {
            return;
        }

        if (isAudio) {
            if (mRecorder != null && mRecorder.isRecording()) {
                LogUtils.d("清除录音资源");
                mRecorder.stop();
                mRecorder.reset();
            }
        }

        if (!TextUtils.isEmpty(getAudioFilePath()) && recordTimer > 2) {
            // The detail id is converted to a String because it is matched against the request tag
            // when the upload answers.
            linkedList.add(new UploadVoiceBean(courseId, currentDetailEntity.getId() + ""
                    , page, recordTimer, 0, getAudioFilePath()));
        }
        if (!uploadTag) {
            upload();
        }

        try {
            //发送手势操作
            if (webSocketClient != null && webSocketClient.getConnection() != null &&
                    webSocketClient.isOpen()) {
                //是否需要录音
                if (isAudio && isLiveTag) {
                    if (mRecorder != null && !mRecorder.isRecording()) {
                        recordTimer = 0;
                        mRecorder.startRecord();
                        isOpenTag = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the page-sync order only while recording. A null image or video URL is sent as an
     * empty string. webSocketClient is used without a null check, so initWebSocket must have run.
     */
    public void syncOrder(String courseId, RecordEntity.CourseBean.DetailsBean currentDetailEntity
            , int lastPage) {
        if (mRecorder == null) {
            return;
        }
        if (!mRecorder.isRecording()) {
            return;
        }
        LogUtils.d("发送同步指令");
        if (webSocketClient.isOpen()) {
            webSocketClient.send(LiveOrderUtils.syncPage(courseId, currentDetailEntity.getId() + ""
                    , currentDetailEntity.getImgUrl() == null ? "" : currentDetailEntity.getImgUrl()
                    , lastPage + "", currentDetailEntity.getVideoUrl() == null ? "" : currentDetailEntity.getVideoUrl()));
        }
    }

    //发送投影指令
    public void syncProjectScreenOrder(String courseId, RecordEntity.CourseBean.DetailsBean currentDetailEntity
            , int screenPage) {
        // Unlike syncOrder, this does not require recording and tolerates a missing client.
        LogUtils.d("发送投屏指令");
        if (webSocketClient != null && webSocketClient.isOpen()) {
            webSocketClient.send(LiveOrderUtils.syncProjectScreenPage(courseId, currentDetailEntity.getId() + ""
                    , currentDetailEntity.getImgUrl() == null ? "" : currentDetailEntity.getImgUrl()
                    , screenPage + "", currentDetailEntity.getVideoUrl() == null ? "" : currentDetailEntity.getVideoUrl()));
        }
    }

    //发送停止暂停视频指令
    public void sendplayOrStopVideo(String courseId, RecordEntity.CourseBean.DetailsBean currentDetailEntity
            , int currentPage) {
        // Same null-to-empty rules as syncOrder; sent only on an open, non-null client.
        if (webSocketClient != null && webSocketClient.isOpen()) {
            webSocketClient.send(LiveOrderUtils.syncPlayOrStopVideo(courseId, currentDetailEntity.getId() + ""
                    , currentDetailEntity.getImgUrl() == null ? "" : currentDetailEntity.getImgUrl()
                    , currentPage + "", currentDetailEntity.getVideoUrl() == null ? "" : currentDetailEntity.getVideoUrl())
            );
        }
    }

    /**
     * Sends the queue head with playType 1 and leaves it in place; the upload callbacks decide
     * whether it is removed.
     */
    private void upload() {
        if (linkedList != null && linkedList.size() > 0) {
            Log.d("录音", "第" + linkedList.get(0).getPptPage() + "页数上传");
            UploadVoiceBean bean = linkedList.get(0);
            uploadVoice(bean.getCourseId(), bean.getDetailsId()
                    , bean.getPptPage(), 1, bean.getRecordTime(), bean.getLocalPath());
        } else {
            Log.d("录音", "上传列表为空");
        }
    }


    @Override
    public void saveQuite(String courseId, int pageNum, int playType) {
        LogUtils.d("退出的页数" + pageNum);
        HttpClient.getApiService().quitRecord(courseId, pageNum, playType)
                .compose(ResultTransformer.transformer())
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
    public void pauseRecord() {
    }

    @Override
    public void resumeRecord() {
    }

    @Override
    public void initRecord(String fileDirectory) {
        mRecorder = AudioRecorder.getAudioRecorder();
        mRecorder.setFileDirectory(fileDirectory);
        mRecorder.setOnMergeListener(new AudioRecorder.onMergeListener() {
            @Override
            public void onMerge(List<String> list) {
                //合成一份数据 用于程序被异常上杀掉时候
                AppDataManager.put(ShareUrl.getLiveSaveStr(courseId), list);
            }
        });

    }

    /**
     * 直播意外承接 回复录音文件
     */
    public void resumeKillbeforeStatus() {

        ArrayList<String> list = AppDataManager.get(ShareUrl.getLiveSaveStr(courseId));
        //如果不存在这个值就不进行任何操作
        if (list == null) {
            return;
        }
        //如果长度小于1 更没有必要做记忆 减少运行时间
        if (list != null && list.size() < 1) {
            return;
        }

        int lastTimer = 0;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String filePath = iterator.next();
            try {
                if (FileUtils.isFileExists(filePath)) {
                    media.setDataSource(filePath);
                    media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // Each file is truncated to whole seconds. A missing duration makes
                    // Integer.valueOf throw; the catch keeps that file in the list and adds
                    // nothing.
                    int timeSeconds = Integer.valueOf(duration) / 1000;
                    lastTimer = lastTimer + timeSeconds;
                } else {
                    //文件不存在 作为记录集合移除这个文件
                    LogUtils.e("录音文件不存在");
                    // Only the in-memory list is pruned; the value stored in AppDataManager is not
                    // rewritten here.
                    iterator.remove();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            media.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRecorder.setFiles(list);

        //给记忆时间设置相同的
        recordTimer = lastTimer;
        recordAllTimer = lastTimer;
    }


    @Override
    public void startRecord() {
        if (mRecorder != null) {
            mRecorder.startRecord();
            //如果开始录制就先检查 websocket 连接
            if (!webSocketClient.isOpen()) {
                LogUtils.d("connect" + webSocketClient.isClosed());
                //如果已经关闭就直接重连
                if (webSocketClient.isClosed()) {
                    webSocketClient.reconnect();
                } else {
                    webSocketClient.connect();
                }
            } else {
                //存在开启断开连接 起初是没有那么快判断的
                if (!webSocketStatus) {
                    //检查当前是否关闭状态 防止出现无限重连
                    if (webSocketClient.isClosed()) {
                        webSocketClient.reconnect();
                    }

                }
            }

            getView().recording();
            // Removing before posting keeps a single timer chain, even when startRecord is called
            // twice.
            handler.removeCallbacks(timerRunnable);
            handler.post(timerRunnable);
            isOpenTag = true;
            //添加只点击录音按钮 才记录是否是直播测试状态
            isLiveTag = true;
        }
    }

    @Override
    public void stopRecord() {
        if (mRecorder != null) {
            mRecorder.stop();
            if (getView() != null) {
                getView().recordStop();
            }
            handler.removeCallbacks(timerRunnable);
            //取消判断直播状态
            isLiveTag = false;
        }

    }

    /**
     * Ends the segment and clears the live flags. The timer chain keeps ticking but counts nothing
     * while the recorder is idle.
     */
    public void reset() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.reset();
            recordTimer = 0;
            isOpenTag = false;
            isLiveTag = false;
        }
    }

    /**
     * Starts a new segment without touching the flags or the timer chain.
     */
    public void createNewRecord() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.reset();
            recordTimer = 0;
            mRecorder.startRecord();
        }
    }

    @Override
    public void resetRecord() {
        if (mRecorder != null) {
            mRecorder.reset();
            recordTimer = 0;
            isOpenTag = false;
            isLiveTag = false;
            handler.removeCallbacks(timerRunnable);
            handler.removeCallbacks(heartbeatRunnable);
        }
    }

    @Override
    public boolean isRecord() {
        if (mRecorder != null) {
            return mRecorder.isRecording();
        }
        return false;
    }

    @Override
    public String getAudioFilePath() {
        if (mRecorder != null) {
            return mRecorder.getAudioFilePath();
        }
        return "";
    }

    @Override
    public void onDestroy() {
        if (webSocketClient != null) {
            webSocketClient.close();
            webSocketClient = null;
        }
        handler.removeCallbacks(heartbeatRunnable);
        handler.removeCallbacks(timerRunnable);
        // No recorder exists when the screen had no course id.
        if (mRecorder != null) mRecorder.destroy();
        mRecorder = null;
    }

    @Override
    public double getDBForMic() {
        if (mRecorder != null) {
            return mRecorder.getDBForMic();
        }
        return 0;
    }


}
