/*
 * Declares the presenter's three queries and the view's callbacks. Each result reaches the view
 * through onSuccess, keyed by a type string, and each failure reaches it through onError with a
 * message.
 */
package com.jalvonex.module.personal.contribution;

import com.jalvonex.base.BaseView;

/**
 * 用户投稿业务类
 */
public class ContributionContract {
    interface Presenter {
        public void getDeliveryHistory();//查询用户所有可投稿的平台

        public void gethistoryList(Integer pageNum,Integer pageSize, Integer platformId);// 查询用户投稿历史记录

        public void getDeliveryDetail(Integer pageNum,Integer pageSize,Integer acceptId, Integer platformId);// 查询用户投稿详情
    }

    public interface View extends BaseView {
        public void onSuccess(String type, Object object);

        public void onError(String message);
    }
}
