package com.jalvonex.module.edit.record;

import com.jalvonex.base.BaseView;
import com.jalvonex.model.RecordEntity;
import com.water.amraudiorecorder.ArmAudioRecord;

/**
 * Groups the record screen's view callbacks and its presenter into one contract.
 */
public class RecordContract {

    public interface RecordView extends BaseView {

        void recording();


        void recordFinish();


        void recordStop();

        void onSuccess(String type, Object o);

        void onFailed(String type, String msg);

        void onNotNetIntercept();


        void upLoadVoiceSuccess(String type, String url, int second);


        void recordTime(long time);


        void onScreenDragPage(int i);

    }


    /**
     * Implementers must provide everything declared by ArmAudioRecord as well as the methods
     * below.
     */
    public interface RecordPresenter extends ArmAudioRecord {



        void playAndPause();


        void uploadVoice(String path, String type, int courseId, int actId, int pageSize, String scene);

        void saveQuite(String type, int count, int totalTime);


        /**
         * A plain method, not tied to any lifecycle, so it runs only when called.
         */
        void onDestroy();


        void initPlayer();


        void setScrollToInterrupt(String type, RecordEntity.CourseBean.DetailsBean entity, int id);


        void getRecordMsg(String id);


        void deleteAudio(int id);
    }


}
