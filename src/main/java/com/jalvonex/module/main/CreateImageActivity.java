/*
 * Builds a share poster for one course. The course id from the Intent goes to getPoster, and the
 * returned title, author nickname and share url fill the poster view, with the url drawn as a QR
 * code. The right toolbar text saves the poster view as an image. Each share icon does the same
 * save, then hands the cached image path to the share helper with a listener that toasts the
 * outcome. initView sets up the toolbar, and initData reads the id and starts the request.
 */
package com.jalvonex.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.client.result.ParsedResultType;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.constant.Constants;
import com.jalvonex.helper.SocialShareHelper;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.widget.AppCommonUtils;
import com.jalvonex.widget.ShareView;
import com.mylhyl.zxing.scanner.encode.QREncode;

import me.jeeson.android.socialsdk.exception.SocialError;
import me.jeeson.android.socialsdk.listener.OnShareListener;
import me.jeeson.android.socialsdk.listener.impl.SimpleShareListener;
import me.jeeson.android.socialsdk.model.ShareObj;

public class CreateImageActivity extends BaseActivity {

    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_share)
    ShareView viewShare;
    @BindView(R.id.iv_share_wx)
    AppCompatImageView ivShareWx;
    @BindView(R.id.iv_share_wx_friend)
    AppCompatImageView ivShareWxFriend;
    @BindView(R.id.tv_title_main)
    TextView tvTitleMain;
    @BindView(R.id.tv_title_second)
    TextView tvTitleSecond;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.iv_scan)
    ImageView imgScan;
    @BindView(R.id.iv_logo)
    AppCompatImageView ivLogo;
    /**
     * Cache file path handed to the share helpers; it is rebuilt on every save or share click.
     */
    private String path;

    /**
     * Course id from the Intent extra "id"; if it is empty or missing, no poster request is made
     * and a toast is shown.
     */
    private String courseId;

    /**
     * Shared by both share targets; it reports success, failure and cancel as toasts and does
     * nothing on start.
     */
    OnShareListener onShareListener = new SimpleShareListener() {
        @Override
        public void onSuccess() {
            ToastUtils.show(CreateImageActivity.this, "分享成功");
        }

        @Override
        public void onFailure(SocialError error) {
            ToastUtils.show(CreateImageActivity.this, "分享失败");

        }

        @Override
        public void onCancel() {
            ToastUtils.show(CreateImageActivity.this, "取消分享");
        }

        @Override
        public void onStart(int shareTarget, ShareObj obj) {
        }
    };

    /**
     * 打开海报页
     *
     * @param context 上下文
     */
    public static void newInstance(Context context, String id) {
        context.startActivity(new Intent(context, CreateImageActivity.class).putExtra("id", id));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_share;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {

        initToolBar(toolbar);
        setDefaultStatusBarColor();
        setViewShadow(toolbar);
        // The right toolbar text is shown here and acts as the save button handled in
        // onViewClicked.
        setVisibility(toolbarRight, true);
        toolbarTitle.setText("生成海报");
        toolbarRight.setText("保存到手机");

    }

    protected void initData() {


        courseId = getIntent().getStringExtra("id");
        getCourseIdMsg();

    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right, R.id.iv_share_wx, R.id.iv_share_wx_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_right:
                // The poster is written twice, to the cache location and to the download location;
                // path is then built from the cache location and the file name share.png.
                AppCommonUtils.viewSaveToImage(CreateImageActivity.this, viewShare, Constants.K_BMP_CACHE_DEF);
                AppCommonUtils.viewSaveToImage(CreateImageActivity.this, viewShare, Constants.K_SYSTEMT_DOWNLOAD);
                path = Constants.K_BMP_CACHE_DEF + "share.png";
                ToastUtils.show(this, "保存成功");
                break;
            case R.id.iv_share_wx:
                AppCommonUtils.viewSaveToImage(CreateImageActivity.this, viewShare, Constants.K_BMP_CACHE_DEF);
                AppCommonUtils.viewSaveToImage(CreateImageActivity.this, viewShare, Constants.K_SYSTEMT_DOWNLOAD);
                path = Constants.K_BMP_CACHE_DEF + "share.png";
                // Shares through shareWX; the next case is the same save-then-share sequence
                // except that it calls shareWxZone.
                SocialShareHelper.shareWX(CreateImageActivity.this, path, onShareListener);
                break;
            case R.id.iv_share_wx_friend:
                AppCommonUtils.viewSaveToImage(CreateImageActivity.this, viewShare, Constants.K_BMP_CACHE_DEF);
                AppCommonUtils.viewSaveToImage(CreateImageActivity.this, viewShare, Constants.K_SYSTEMT_DOWNLOAD);
                path = Constants.K_BMP_CACHE_DEF + "share.png";
                SocialShareHelper.shareWxZone(CreateImageActivity.this, path, onShareListener);
                break;
            default:
                break;
        }
    }


    public void getCourseIdMsg() {
        // Guard: without a course id no request is made and a toast is shown instead.
        if (!TextUtils.isEmpty(courseId)) {
            // ResultTransformer unwraps the PosterEntity before the lifecycle binding is applied,
            // so the callback is tied to this activity.
            HttpClient.getApiService()
                    .getPoster(courseId)
                    .compose(ResultTransformer.<PosterEntity>transformer())
                    .compose(bindLifecycle()).
                    subscribe(new BaseObserver<PosterEntity>() {
                        @Override
                        protected void onSuccess(PosterEntity poster) {

                            // The title is split over two lines: under 13 characters the main line
                            // holds it and the second is hidden; otherwise the main line still
                            // gets the whole title and the second shows the text from index 12 on.
                            if (!TextUtils.isEmpty(poster.getCourseData().getTitle())) {
                                String title = poster.getCourseData().getTitle();
                                if (title.length() < 13) {
                                    tvTitleMain.setText(title);
                                    tvTitleSecond.setVisibility(View.GONE);
                                } else {
                                    tvTitleMain.setText(title);
                                    tvTitleSecond.setVisibility(View.VISIBLE);
                                    // Worked example: a 30-character title leaves an 18-character
                                    // remainder, longer than 12, so the second line shows its
                                    // first 9 characters plus "..."; a 20-character title leaves
                                    // 8, shown whole; a 13-character title leaves 1.
                                    String substring = title.substring(12,title.length());

                                    if (substring.length() > 12) {
                                        tvTitleSecond.setText(substring.substring(0, 9).concat("..."));
                                    } else {
                                        tvTitleSecond.setText(substring);
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(poster.getCourseData().getNickName())) {
                                String nickName = poster.getCourseData().getNickName();
                                // Nicknames over 5 characters are cut to 5 plus "...", so a
                                // 7-character name shows its first 5; names of 5 or fewer show
                                // whole.
                                if (nickName.length() > 5) {
                                    tvAuthor.setText(nickName.substring(0, 5) + "...");
                                } else {
                                    tvAuthor.setText(nickName);
                                }
                            }

                            //生成二维码
                            Bitmap qrCode = new QREncode.Builder(CreateImageActivity.this)
                                    .setColor(getResources().getColor(R.color.black))
                                    .setParsedResultType(ParsedResultType.TEXT)
                                    .setContents(poster.getCourseData().getShareUrl())
                                    .build().encodeAsBitmap();

                            // The QR bitmap encodes the course share url as plain text in black
                            // and replaces whatever the scan image showed before.
                            imgScan.setImageBitmap(qrCode);

                        }


                        @Override
                        protected void onFailed(HttpResponseException exception) {
                            super.onFailed(exception);
                            // The failure's localized message is toasted after the base handling.
                            ToastUtils.show(CreateImageActivity.this, exception.getLocalizedMessage());
                        }
                    });
        } else {
            ToastUtils.show(this, "无法获取当前信息!");
        }


    }


}
