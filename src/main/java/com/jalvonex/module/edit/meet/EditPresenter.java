/*
 * Sends course-edit requests for the edit screens and reports back through EditView.onSuccess with
 * a request code ("updata" or "enter"), or through onError. Photo upload is a chain: the public
 * uploadImg fills a queue with the photos, and the private one uploads the head of the queue. Each
 * successful response starts the next upload, so uploads run one at a time in list order. When the
 * queue is empty, the collected course id and the other fields are sent through updataEditMsg; a
 * failed upload ends the chain without that final update.
 */
package com.jalvonex.module.edit.meet;

import com.alibaba.fastjson.JSONObject;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.Constants;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.http.upload.UploadHelper;
import com.jalvonex.http.upload.UploadListener;
import com.jalvonex.http.upload.UploadUrl;
import com.jalvonex.module.edit.photo.PhotoEntity;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class EditPresenter extends BasePresenter<EditView> {

    private UploadHelper helper;
    /**
     * Starts invalid and is set from an upload response with code 0; later uploads and the final
     * update carry the id the server returned.
     */
    private int courseId = Constants.KInvalidValue;
    /**
     * Each entry is a one-element map from the photo's list index to the photo, so the index can
     * be sent as the sort order.
     */
    private LinkedList<Map<Integer, PhotoEntity>> upLoadImgQuene;

    public void updataEditMsg(final String courseId, String title, String imgId, String musicId,
                              String info, String vol) {
        HttpClient.getApiService()
                .updateEdit(courseId, title, imgId, musicId, info, vol)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.<String>transformer())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String data) {
                    }

                    @Override
                    public void onComplete() {
                        // Success is reported on completion rather than in onSuccess, and it
                        // echoes the course id that was passed in, not any response data.
                        super.onComplete();
                        getView().onSuccess("updata", courseId);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getLocalizedMessage());
                    }
                });
    }

    public void enterEdit(String courseId) {
        HttpClient.getApiService()
                .enterEdit(courseId)
                .compose(getView().bindLifecycle())
                .compose(ResultTransformer.<EditEntity>transformer())
                .subscribe(new BaseObserver<EditEntity>() {
                    @Override
                    protected void onSuccess(EditEntity data) {
                        getView().onSuccess("enter", data);
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        getView().onError(e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Resets the queue and helper on each call; a null list gives an empty queue and goes straight
     * to the final update.
     */
    public void uploadImg(String title, String imgId, String musicId, String info, String vol, List<PhotoEntity> photoEntities) {
        upLoadImgQuene = new LinkedList<>();
        helper = new UploadHelper();
        if (photoEntities != null) {
            for (int i = 0; i < photoEntities.size(); i++) {
                Map<Integer, PhotoEntity> map = new HashMap<>();
                map.put(i, photoEntities.get(i));
                upLoadImgQuene.add(map);
            }
        }
        uploadImg(title, imgId, musicId, info, vol);
    }

    private void uploadImg(final String title, final String imgId, final String musicId, final String info, final String vol) {
        final Map<Integer, PhotoEntity> polldFirst = upLoadImgQuene.pollFirst();
        if (polldFirst != null) {
            // Each queued map holds exactly one entry, so the loop below sets key and photo once.
            int key = Constants.KInvalidValue;
            PhotoEntity photoEntity = null;
            for (Map.Entry<Integer, PhotoEntity> entry : polldFirst.entrySet()) {
                key = entry.getKey();
                photoEntity = entry.getValue();
            }
            Map<String, String> params = new HashMap<>();
            // The first upload omits courseId until a response supplies one.
            if (courseId != Constants.KInvalidValue) {
                params.put("courseId", courseId + "");
            }
            // Example: photos [a, b] upload a with sort 0 and no courseId; if its response has
            // code 0 and data id 42, b is sent with sort 1 and courseId 42, then the queue is
            // empty and updataEditMsg gets "42".
            params.put("sort", key + "");
            // A null photo stops the chain here, so neither the remaining photos nor the final
            // update are sent.
            if (photoEntity == null) {
                return;
            }
            helper.uploadFile(UploadUrl.UPLOAD_IMAGE, photoEntity.getPath(), params, "", new UploadListener() {
                @Override
                public void update(long currentBytesCount, long totalBytesCount) {
                }

                @Override
                public void onSuccess(Call call, Response response) {
                    // If reading the body throws IOException, the chain stops as a failed upload
                    // does. Only code 0 updates courseId, and any other code still moves on to the
                    // next photo.
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                        int code = jsonObject.getInteger("code");
                        if (code == 0) {
                            String data = jsonObject.getString("data");
                            JSONObject dataJson = JSONObject.parseObject(data);
                            courseId = dataJson.getInteger("id");
                        }
                        uploadImg(title, imgId, musicId, info, vol);
                    } catch (IOException e) {
                        e.printStackTrace();
                        getView().onError("上传失败");
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Reports the error and does not continue, so no later photos and no final
                    // update are sent.
                    getView().onError("上传失败");
                }
            });
        } else {
            // If no upload returned code 0, courseId is still the invalid constant, and that value
            // is sent as a string.
            updataEditMsg(courseId + "", title, imgId, musicId, info, vol);
        }
    }
}
