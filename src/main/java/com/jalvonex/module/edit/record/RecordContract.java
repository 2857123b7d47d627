/*
 * Groups the two interfaces used by a recording screen. The view side receives recording-state
 * changes, elapsed time, upload results and generic success or failure callbacks that carry a tag
 * string. The presenter side covers playback, upload, saving on quit, course record loading and
 * audio deletion.
 */
package com.jalvonex.module.edit.record;

import com.jalvonex.base.BaseView;
import com.jalvonex.model.RecordEntity;
import com.water.amraudiorecorder.ArmAudioRecord;

public class RecordContract {

    public interface RecordView extends BaseView {

        void recording();


        void recordFinish();


        void recordStop();

        void onSuccess(String tag, Object object);

        void onFailed(String tag, String msg);

        void onNotNetIntercept();


        void upLoadVoiceSuccess(String detailId, String url, int duration);


        void recordTime(long time);


        void onScreenDragPage(int page);

    }


    /**
     * Extends ArmAudioRecord, so implementations must also provide that interface's methods in
     * addition to the ones declared here.
     */
    public interface RecordPresenter extends ArmAudioRecord {



        void playAndPause();


        void uploadVoice(String courseId, String detailId, int page, int playType, int recordTime, String localPath);

        void saveQuite(String courseId, int pageNum, int playType);


        void onDestroy();


        void initPlayer();


        void setScrollToInterrupt(String courseId, RecordEntity.CourseBean.DetailsBean detailsBean, int pageNum);


        void getRecordMsg(String courseId);


        void deleteAudio(int id);
    }


}
