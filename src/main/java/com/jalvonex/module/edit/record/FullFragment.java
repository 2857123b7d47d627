/*
 * Shows one image from a URL in a zoomable PhotoView and reports taps on it to an optional
 * listener. getInstance stores the URL in the arguments, and onCreate reads it back. onCreateView
 * inflates the layout and wires the click. onActivityCreated then hands the view and URL to
 * GlideUtils; that load must come after onCreateView, because img is assigned there.
 */
package com.jalvonex.module.edit.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.jalvonex.R;
import com.jalvonex.utils.GlideUtils;

/**
 * Made with getInstance. The framework re-creates it through the public constructor and restores
 * its arguments.
 */
@SuppressLint("ValidFragment")
public class FullFragment extends Fragment {

    private PhotoView img;
    private String mediaUrl;

    /**
     * May stay null, in which case taps are ignored. It can be set before or after the view
     * exists, because the click handler reads this field on every tap.
     */
    private onFullOnclickListener listener;


    public static FullFragment getInstance(String url) {
        FullFragment fragment = new FullFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnclickListener(onFullOnclickListener listener) {
        this.listener = listener;

    }

    public FullFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaUrl = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_img, container, false);
        img = view.findViewById(R.id.img);
        //处理照片缩放
        img.setZoomable(true);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onclick();
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        GlideUtils.displayImage(getActivity(), img, mediaUrl);
    }


    /**
     * Callback fired on each tap of the image; it carries no details about the tap.
     */
    public interface onFullOnclickListener {
        void onclick();
    }

}
