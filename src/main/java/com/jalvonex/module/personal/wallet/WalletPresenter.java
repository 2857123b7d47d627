/*
 * Sends each wallet request through the shared API service and reports the result to
 * WalletContract.View. Every call runs the same chain: ResultTransformer unwraps the response, the
 * view's bindLifecycle ties the subscription to the screen, and a BaseObserver forwards the body
 * to onSuccess tagged with the method name, or passes the failure message to onError. Some
 * requests also call onSuccess on completion with null data, so a view must tell a result from a
 * completion by the data it gets. getIdCardocr first reads and encodes an image file and signs its
 * form fields before sending.
 */
package com.jalvonex.module.personal.wallet;

import com.jalvonex.base.BasePresenter;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.IDNumResult;
import com.jalvonex.model.InvoiceDetailResult;
import com.jalvonex.model.TencentIDCard;
import com.jalvonex.model.Wallet;
import com.jalvonex.model.WalletCash;
import com.jalvonex.model.WalletCashResult;
import com.jalvonex.model.WalletInfo;
import com.jalvonex.utils.Base64Utils;
import com.jalvonex.utils.FileUtils;
import com.jalvonex.utils.TencentAISign;
import com.jalvonex.utils.TencentAISignSort;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @描述:钱包实现类
 */
public class WalletPresenter extends BasePresenter<WalletContract.View> implements WalletContract.Presenter{


    /**
     * Emits the Wallet for the given page, counting from 1, and limit; WalletActivity asks for 10
     * per page.
     */
    @Override
    public void getWalletCash(Integer page, Integer limit) {
        HttpClient.getApiService().getWalletCash(page,limit)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<Wallet>() {
                    @Override
                    protected void onSuccess(Wallet wallet) {
                        getView().onSuccess("getWalletCash",wallet);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }

                    // Runs after onSuccess when the stream ends normally and sends null data under
                    // the same name; WalletActivity skips that null.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccess("getWalletCash",null);
                    }
                });
    }

    /**
     * Same pattern as getWalletCash, with a WalletCashResult body under the name
     * "getWalletCashList".
     */
    @Override
    public void getWalletCashList(Integer page, Integer limit) {
        HttpClient.getApiService().getWalletCashList(page,limit)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<WalletCashResult>() {
                    @Override
                    protected void onSuccess(WalletCashResult result) {
                        getView().onSuccess("getWalletCashList",result);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccess("getWalletCashList",null);
                    }
                });
    }

    /**
     * No paging; sends the WalletInfo, then null on completion.
     */
    @Override
    public void getWalletInfo() {
        HttpClient.getApiService().getWalletInfo()
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<WalletInfo>() {

                    @Override
                    protected void onSuccess(WalletInfo info) {
                        getView().onSuccess("getWalletInfo",info);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccess("getWalletInfo",null);
                    }
                });

    }

    /**
     * Submits a company withdrawal with invoice, payee, bank and delivery fields plus the ids of
     * the records being withdrawn; the result string is passed on as received.
     */
    @Override
    public void getWalletCompanyCash(Integer invoiceType, String payeeName, String bankName, String account, String expressName, String expressId, String[] ids) {
        HttpClient.getApiService().getWalletCompanyCash(invoiceType,payeeName, bankName, account, expressName, expressId, ids)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        getView().onSuccess("getWalletCompanyCash",result);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccess("getWalletCompanyCash",null);
                    }
                });
    }

    @Override
    public void getWalletPersonnalCash(MultipartBody.Part image, String payeeName, String account, String idNum, String imageId, String[] ids) {
        HttpClient.getApiService().getWalletPersonnalCash(image, payeeName, account, idNum, imageId, ids)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<IDNumResult>() {
                    // The response body is not forwarded; success is reported from onComplete
                    // instead.
                    @Override
                    protected void onSuccess(IDNumResult result) {

                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Views get the fixed string "success" rather than an IDNumResult, and
                        // only when the stream completes without error.
                        getView().onSuccess("getWalletPersonnalCash","success");
                    }
                });
    }

    /**
     * Sends only a file part; unlike the other overload, it forwards the IDNumResult body and
     * sends nothing on completion.
     */
    @Override
    public void getWalletPersonnalCash(MultipartBody.Part file) {
        HttpClient.getApiService().getWalletPersonnalCash(file)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<IDNumResult>() {
                    @Override
                    protected void onSuccess(IDNumResult result) {
                        getView().onSuccess("getWalletPersonnalCash",result);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }

    /**
     * Builds a signed multipart request from an image file: it reads the bytes, Base64 encodes
     * them, adds the time and a random nonce, signs the fields, then sends each field as a form
     * part.
     */
    @Override
    public void getIdCardocr(String path,int cardType) {
        try {
            String picBase64 = "";
            // Seconds rather than milliseconds: 1700000000123 ms gives "1700000000".
            String timeStamp = System.currentTimeMillis() / 1000 + "";
            byte[] bytes = FileUtils.readFileByBytes(path);
            picBase64 = Base64Utils.encode(bytes);
            // A fresh 10-character nonce on each call makes each request's signature input differ.
            String nonceStr = TencentAISign.getRandomString(10);
            // The signature covers exactly these five fields; sign is added only after
            // getSignature so it is not part of its own input.
            HashMap<String,String> params = new HashMap<>();
            params.put("app_id", "YOUR_TENCENT_APP_ID");
            params.put("time_stamp",timeStamp);
            params.put("nonce_str",nonceStr);
            params.put("image", picBase64);
            params.put("card_type",String.valueOf(cardType));
            String sign = TencentAISignSort.getSignature(params);
            params.put("sign", sign);
            // The parts repeat the signed values one for one; changing a value here without
            // changing it in params makes the sign no longer match.
            Map<String, RequestBody> parts = new HashMap<>();
            parts.put("app_id", RequestBody.create(MediaType.parse("multipart/form-data"),"YOUR_TENCENT_APP_ID"));
            parts.put("time_stamp", RequestBody.create(MediaType.parse("multipart/form-data"),timeStamp));
            parts.put("nonce_str", RequestBody.create(MediaType.parse("multipart/form-data"),nonceStr));
            // The image travels as Base64 text in a form part, not as a file upload.
            parts.put("image", RequestBody.create(MediaType.parse("multipart/form-data"),picBase64));
            parts.put("card_type", RequestBody.create(MediaType.parse("multipart/form-data"),String.valueOf(cardType)));
            parts.put("sign", RequestBody.create(MediaType.parse("multipart/form-data"),sign));
            HttpClient.getApiService().getIdCardocr(parts)
                    .compose(ResultTransformer.transformer())
                    .compose(getView().bindLifecycle())
                    .subscribe(new BaseObserver<TencentIDCard>() {
                        @Override
                        protected void onSuccess(TencentIDCard idCard) {
                            getView().onSuccess("getIdCardocr",idCard);
                        }

                        @Override
                        protected void onFailed(HttpResponseException e) {
                            super.onFailed(e);
                            getView().onError(e.getMessage());
                        }
                    });

        } catch (IOException e) {
            e.printStackTrace();
            getView().onError(e.getMessage());
        }catch (Exception e){
            e.printStackTrace();
            getView().onError(e.getMessage());
        }

    }

    /**
     * Fetches one order's WalletCash by its id; there is no completion callback.
     */
    @Override
    public void getWalletDetail(String orderId) {
        HttpClient.getApiService().getWalletDetail(orderId)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<WalletCash>() {
                    @Override
                    protected void onSuccess(WalletCash walletCash) {
                        getView().onSuccess("getWalletDetail",walletCash);
                    }
                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }

    /**
     * Same pattern, fetching the invoice details of an order.
     */
    @Override
    public void getWalletInvoiceDetail(String orderId) {
        HttpClient.getApiService().getWalletInvoiceDetail(orderId)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<InvoiceDetailResult>() {
                    @Override
                    protected void onSuccess(InvoiceDetailResult result) {
                        getView().onSuccess("getWalletInvoiceDetail",result);
                    }
                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }
}
