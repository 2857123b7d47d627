/*
 * Declares the view and presenter contracts for the personal section. The two type keys tell
 * PersonalView.onSuccess which operation finished.
 */
package com.jalvonex.module.personal.me;

import com.jalvonex.base.BaseView;

public class PersonalContract {
   public static String TYPE_BIND = "type_bind";
    public static String TYPE_INFO = "type_info";
    public interface PersonalView extends BaseView{
       void onSuccess(String type,Object obj);
       void onFailed(String errMsg);
    }
    public interface PersonalPresenter{
        void changeBindStatus(String thirdCode, int thirdPartyId, String nickName, String sex, String pic);
        void updateInfo();

    }
}
