/*
 * Declares two interfaces that share no state. The view receives recording progress, orders from
 * the room's WebSocket, upload results and connection errors. The presenter, which is also an
 * ArmAudioRecord, fetches the meeting, opens the WebSocket, uploads recorded voice, and starts and
 * ends the live.
 */
package com.jalvonex.module.edit.live;

import com.jalvonex.base.BaseView;
import com.jalvonex.model.RecordEntity;
import com.water.amraudiorecorder.ArmAudioRecord;

/**
 * Groups the live screen's view callbacks and its presenter into one contract.
 */
public class LiveContract {

    public interface RecordView extends BaseView {

        void recording();


        void recordStop();


        void recordAllTime(long duration);


        void recordCurrentTime(long duration);

        /**
         * order is null when a message could not be read as an order.
         */
        void sncyLiveOrder(OrderEntity order);


        void connectError();

        void onSuccess(String tag, Object obj);

        void onFailed(String tag, String msg);


        void upLoadVoiceSuccess(String detailId, String url, int duration);


        void onScreenDragPage(int page);

    }


    /**
     * Because this extends ArmAudioRecord, an implementation must supply that interface's
     * recording methods as well as the calls below.
     */
    public interface RecordPresenter extends ArmAudioRecord {


        void getRecordMsg(String courseId);


        void uploadVoice(String courseId, String detailsId, int pptPage, int playType, int recordTime, String localPath);


        void initWebSocket(String url);


        void startLive(String courseId, String imgUrl, int firstClick, int pageNum);


        void overLive(String courseId);


        void setScrollToInterrupt(String courseId, RecordEntity.CourseBean.DetailsBean entity, int page, boolean isAudio);


        void saveQuite(String courseId, int pageNum, int playType);


        void onDestroy();
    }


}
