/*
 * Declares the two message requests a presenter offers and the view callbacks that receive their
 * tagged results or error text.
 */
package com.jalvonex.module.personal.message;

import com.jalvonex.base.BaseView;

public class MessageContract {

    interface Presenter {
        void getUserMsgList(Integer pageNum, Integer pageSize);

        void getUserMsgInfo(String id);

    }

    public interface View extends BaseView {
        void onSuccess(String tag, Object data);

        void onError(String error);

    }
}
