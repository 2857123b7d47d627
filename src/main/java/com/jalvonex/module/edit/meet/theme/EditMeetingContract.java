/*
 * Declares the two sides of the theme-editing screen: a view that receives every request's outcome
 * through one success and one error callback, and a presenter that exposes the course theme, music
 * and password requests.
 */
package com.jalvonex.module.edit.meet.theme;

import com.jalvonex.base.BaseView;

public class EditMeetingContract {
    /**
     * One success callback serves all requests, so the action string tells which request finished;
     * result is null for requests that return nothing to show.
     */
    public interface View extends BaseView {
        /**
         * 请求成功
         *
         * @param action 请求类型
         * @param result 返回数据
         */
        void onSuccess(String action, Object  result);

        /**
         * 网络请求失败
         *
         * @param msg 错误信息
         */
        void onError(String msg);
    }

    interface Presenter {
        /**
         * 获取云课堂背景图片列表
         */
        void getMeetingThemeMusic(Integer type, Integer showType);
        /**
         * 更新云课堂主题
         */
        void updateMeetingTheme(String courseId,Integer imgId);

        /**
         * 更新课程配乐
         */
        void updateMeetingMusic(String courseId,Integer musicId,Integer vol);

        /***
         * 获取云课堂密码
         */
        void getMeetingPassword(String courseId);
        /**
         * 修改密码
         */
        void setMeetingPassword(String courseId,Integer type,String password);

    }
}
