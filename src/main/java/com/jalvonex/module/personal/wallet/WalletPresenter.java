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


    @Override
    public void getWalletCash(Integer page, Integer limit) {
        HttpClient.getApiService().getWalletCash(page,limit)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<Wallet>() {
                    @Override
                    protected void onSuccess(Wallet o) {
                        getView().onSuccess("getWalletCash",o);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }

                    // Sends a second callback with null data once the stream completes, so the
                    // view has to tell it apart from a real result.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccess("getWalletCash",null);
                    }
                });
    }

    @Override
    public void getWalletCashList(Integer page, Integer limit) {
        HttpClient.getApiService().getWalletCashList(page,limit)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<WalletCashResult>() {
                    @Override
                    protected void onSuccess(WalletCashResult o) {
                        getView().onSuccess("getWalletCashList",o);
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

    @Override
    public void getWalletInfo() {
        HttpClient.getApiService().getWalletInfo()
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<WalletInfo>() {

                    @Override
                    protected void onSuccess(WalletInfo o) {
                        getView().onSuccess("getWalletInfo",o);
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

    @Override
    public void getWalletCompanyCash(Integer type, String companyName, String code, String bankName, String bankCode, String address, String[] picUrls) {
        HttpClient.getApiService().getWalletCompanyCash(type,companyName, code, bankName, bankCode, address, picUrls)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String o) {
                        getView().onSuccess("getWalletCompanyCash",o);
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
    public void getWalletPersonnalCash(MultipartBody.Part parts, String name, String idNum, String bankName, String bankCode, String[] picUrls) {
        HttpClient.getApiService().getWalletPersonnalCash(parts, name, idNum, bankName, bankCode, picUrls)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<IDNumResult>() {
                    // This overload ignores the result itself; the view receives only the fixed
                    // "success" string on completion.
                    @Override
                    protected void onSuccess(IDNumResult o) {

                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getView().onSuccess("getWalletPersonnalCash","success");
                    }
                });
    }

    /**
     * There is no onComplete override here, so the view gets just one callback carrying the
     * result.
     */
    @Override
    public void getWalletPersonnalCash(MultipartBody.Part file) {
        HttpClient.getApiService().getWalletPersonnalCash(file)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<IDNumResult>() {
                    @Override
                    protected void onSuccess(IDNumResult o) {
                        getView().onSuccess("getWalletPersonnalCash",o);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }

    @Override
    public void getIdCardocr(String path,int cardType) {
        try {
            String picBase64 = "";
            // Unix time in seconds. For example, 1700000000123 ms gives "1700000000".
            String time_stamp = System.currentTimeMillis() / 1000 + "";
            byte[] bytes = FileUtils.readFileByBytes(path);
            picBase64 = Base64Utils.encode(bytes);
            String nonce_str = TencentAISign.getRandomString(10);
            HashMap<String,String> params = new HashMap<>();
            // app_id, time_stamp, nonce_str, image and card_type must match the multipart parts
            // below, because the signature is computed over these values.
            params.put("app_id", "YOUR_TENCENT_APP_ID");
            params.put("time_stamp",time_stamp);
            params.put("nonce_str",nonce_str);
            params.put("image", picBase64);
            params.put("card_type",String.valueOf(cardType));
            // Signed before "sign" is added, so the signature covers only the five fields above.
            String sign = TencentAISignSort.getSignature(params);
            params.put("sign", sign);
            // The image is sent as base64 text in a form part, not as a file part.
            Map<String, RequestBody> prams = new HashMap<>();
            prams.put("app_id", RequestBody.create(MediaType.parse("multipart/form-data"),"YOUR_TENCENT_APP_ID"));
            prams.put("time_stamp", RequestBody.create(MediaType.parse("multipart/form-data"),time_stamp));
            prams.put("nonce_str", RequestBody.create(MediaType.parse("multipart/form-data"),nonce_str));
            prams.put("image", RequestBody.create(MediaType.parse("multipart/form-data"),picBase64));
            prams.put("card_type", RequestBody.create(MediaType.parse("multipart/form-data"),String.valueOf(cardType)));
            prams.put("sign", RequestBody.create(MediaType.parse("multipart/form-data"),sign));
            HttpClient.getApiService().getIdCardocr(prams)
                    .compose(ResultTransformer.transformer())
                    .compose(getView().bindLifecycle())
                    .subscribe(new BaseObserver<TencentIDCard>() {
                        @Override
                        protected void onSuccess(TencentIDCard o) {
                            getView().onSuccess("getIdCardocr",o);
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

    @Override
    public void getWalletDetail(String orderId) {
        HttpClient.getApiService().getWalletDetail(orderId)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<WalletCash>() {
                    @Override
                    protected void onSuccess(WalletCash o) {
                        getView().onSuccess("getWalletDetail",o);
                    }
                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }

    @Override
    public void getWalletInvoiceDetail(String orderId) {
        HttpClient.getApiService().getWalletInvoiceDetail(orderId)
                .compose(ResultTransformer.transformer())
                .compose(getView().bindLifecycle())
                .subscribe(new BaseObserver<InvoiceDetailResult>() {
                    @Override
                    protected void onSuccess(InvoiceDetailResult o) {
                        getView().onSuccess("getWalletInvoiceDetail",o);
                    }
                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getMessage());
                    }
                });
    }
}
