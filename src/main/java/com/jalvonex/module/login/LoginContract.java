/*
 * Groups the presenter and view contracts for the login screens. Both view interfaces receive
 * results as a type tag plus data, or as an error message.
 */
package com.jalvonex.module.login;

import com.jalvonex.base.BaseView;

public class LoginContract {

    interface BindPresenter{
        void getCaptcha(String account);

        void mergeAccount(String password);

        void bindPhone(String phone,String captcha);
    }

    interface BindPhoneView extends BaseView{
        void onSuccess(String type,Object data);
        void onError(String msg);
    }

    interface LoginPresenter{
        void getCaptcha(String account,String type);
        void login(String account,String password,int type);
        void captchaLogin(String phone,String captcha,int type);
        /**
         * thirdPartyId takes LoginActivity's WECHAT (1) or SINA (2), not the social SDK's type codes.
         */
        void getThirdLogin(int thirdPartyId,String uniqueId,String nickName,String gender,String country,String province, String city,String district,String avatar);
    }


    interface EmailLogin{
        void login(String email,String password);
    }

    /**
     * The only public member; LoginActivity implements it and branches on the type tag in
     * onSuccess.
     */
    public interface LoginView extends BaseView {
        void onSuccess(String type,Object data);
        void onError(String msg);
    }



}
