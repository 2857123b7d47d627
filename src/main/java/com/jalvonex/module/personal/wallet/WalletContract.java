/*
 * Defines the contract between the wallet screens and WalletPresenter. Presenter lists the
 * requests for balance pages, withdrawal submissions, ID card recognition and order details. View
 * receives each result tagged with the name of the method that produced it, or receives an error
 * message.
 */
package com.jalvonex.module.personal.wallet;

import com.jalvonex.base.BaseView;

import okhttp3.MultipartBody;

/**
 * @描述:钱包协议类
 */
public class WalletContract {

    interface Presenter {
        void getWalletCash(Integer page, Integer limit);
        void getWalletCashList(Integer page, Integer limit);
        void getWalletInfo();
        void getWalletCompanyCash(Integer invoiceType, String payeeName, String bankName, String account, String expressName, String expressId, String[] ids);
        /**
         * Two overloads share this name: this one sends the withdrawal form fields with an image
         * part, and the next sends only a file part.
         */
        void getWalletPersonnalCash(MultipartBody.Part image, String payeeName, String account, String idNum, String imageId, String[] ids);
        void getWalletPersonnalCash(MultipartBody.Part file);
        /**
         * cardType is passed through to the recognition request as card_type.
         */
        void getIdCardocr(String path,int cardType);
        void getWalletDetail(String orderId);
        void getWalletInvoiceDetail(String orderId);
    }

    public interface View extends BaseView {
        /**
         * method is the presenter call's name as a string, e.g. "getWalletCash". data may be null
         * when sent on completion.
         */
        void onSuccess(String method, Object data);
        void onError(String message);
    }
}
