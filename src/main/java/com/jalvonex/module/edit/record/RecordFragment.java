/*
 * Shows one page of a recording as either an image or a video placeholder, chosen by the type
 * argument given to getInstance. For TYPE_IMG it inflates a PhotoView with zoom off and loads the
 * URL through GlideUtils once the activity exists. The zoom and listener methods act only on that
 * image and do nothing before onCreateView has run. For TYPE_VIDEO it shows a static background
 * and, when the screen flag is set, a button that posts a ProjectScreenEvent on the default
 * EventBus.
 */
package com.jalvonex.module.edit.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apkfuns.logutils.LogUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalvonex.R;
import com.jalvonex.event.ProjectScreenEvent;
import com.jalvonex.utils.GlideUtils;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class RecordFragment extends Fragment {
    /**
     * The type argument is compared with these two strings using equals; any other value falls
     * through to the bare image layout.
     */
    public static String TYPE_VIDEO = "TYPE_VIDEO";
    public static String TYPE_IMG = "TYPE_IMG";
    /**
     * onCreate overwrites this default from the arguments, so a missing type argument makes it
     * null and selects the fallback layout.
     */
    private String currentType = TYPE_IMG;
    private String mediaUrl;
    private ImageView background;
    private PhotoView img;
    private AppCompatImageView btnScreen;

    private OnZoomEnableListener listener;

    public String getCurrentType() {
        return currentType;
    }

    /**
     * When true, a video page shows the projection button and the alternate background.
     */
    private boolean isScreen = false;

    public static RecordFragment getInstance(String url, String type, boolean screen) {
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("type", type);
        bundle.putBoolean("screen", screen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentType = getArguments().getString("type");
        mediaUrl = getArguments().getString("url");
        isScreen = getArguments().getBoolean("screen", false);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        if (TYPE_IMG.equals(currentType)) {
            view = inflater.inflate(R.layout.fragment_record_img, container, false);
            img = view.findViewById(R.id.img);
            // Only logs the tap; setOnclickListener below replaces this handler.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtils.d("onclick");
                }
            });
            //处理照片缩放


            img.setZoomable(false);
        } else if (TYPE_VIDEO.equals(currentType)) {
            view = inflater.inflate(R.layout.fragment_record_video, container, false);
            btnScreen = view.findViewById(R.id.btn_screen);
            background = view.findViewById(R.id.player_view);
            if (isScreen) {
                btnScreen.setVisibility(View.VISIBLE);
                background.setImageResource(R.drawable.bg_record_video_s);
                btnScreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new ProjectScreenEvent());
                    }
                });

            } else {
                background.setImageResource(R.drawable.bg_record_video);
                btnScreen.setVisibility(View.GONE);
            }

        } else {
            // For unknown types img stays null, so the zoom and listener methods below do nothing
            // and getZoomEnable returns false.
            view = inflater.inflate(R.layout.fragment_record_img, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // img is non-null only on image pages, and it was assigned by onCreateView, which runs
        // before this method.
        if (TYPE_IMG.equals(currentType)) {
            GlideUtils.displayImage(getActivity(), img, mediaUrl);
        }
    }

    /**
     * 启动缩放功能
     */
    public void enableZoom() {
        // The listener fires only when the change is applied, on an image page whose view exists.
        // It fires even when zoom was already on.
        if (TYPE_IMG.equals(currentType) && img != null) {
            img.setZoomable(true);
            if (listener != null) {
                listener.onZoomCallback(true);
            }
        }
    }

    /**
     * 关闭缩放功能
     */
    public void disableZoom() {
        if (TYPE_IMG.equals(currentType) && img != null) {
            img.setZoomable(false);
            if (listener != null) {
                listener.onZoomCallback(false);
            }
        }
    }


    /**
     * 图片当前是否启动了缩放功能
     */
    public boolean getZoomEnable() {
        if (TYPE_IMG.equals(currentType) && img != null) {
            return img.isZoomable();
        }
        return false;
    }

    /**
     * 添加缩放功能启动监听
     */
    public void addZoomEnableListener(OnZoomEnableListener listener) {
        // Only one listener is kept: a new call replaces the old one, and passing null stops the
        // callbacks.
        this.listener = listener;
    }

    /**
     * 设置图片缩放控件双击时的回调
     */
    public void setImageOnDoubleClickListener(GestureDetector.OnDoubleTapListener listener) {
        if (TYPE_IMG.equals(currentType) && img != null) {
            img.setOnDoubleTapListener(listener);
        }
    }

    /**
     * 设置图片缩放控件点击时的回调
     */
    public void setOnclickListener(View.OnClickListener listener) {
        if (TYPE_IMG.equals(currentType) && img != null) {
            // Replaces the logging handler set in onCreateView. A call made before the view exists
            // is ignored, and a recreated view gets the logging handler back.
            img.setOnClickListener(listener);
        }
    }


}
