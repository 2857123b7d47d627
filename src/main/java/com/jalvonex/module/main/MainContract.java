/*
 * Declares the main screen's view callbacks and its presenter requests. MainPresenter implements
 * Presenter and reports each result through View.
 */
package com.jalvonex.module.main;

import com.jalvonex.base.BaseView;
import com.jalvonex.model.UpdateInfo;

public class MainContract {

    public interface View extends BaseView{

        void onSuccess(Object result);

        void onError(String message);

        void onSuccessUpdate(UpdateInfo updateInfo);

        void onSuccessBindJPush();

        /**
         * Hands back the position given to deleteMeeting, so the view knows which list item was
         * removed.
         */
        void onDeleteSuccess(int position);
    }

    interface  Presenter{
        /**
         * The three ints are passed unchanged to the meeting-list API.
         */
        void getMeetingList(int pageNum,int pageSize,int isDatabase);
        void deleteMeeting(long id,int position);
        void bindJPush(String jpushId);
        void getNewVersion();
        void requestExpireTime(String courseId);

    }
}
