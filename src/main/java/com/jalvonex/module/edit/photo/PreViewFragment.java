package com.jalvonex.module.edit.photo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalvonex.R;
import com.jalvonex.base.BaseFragment;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.event.FullScreenEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * One page of the photo preview: the local photo at path, zoomable. A tap asks the preview screen
 * to toggle full screen.
 */
@SuppressLint("ValidFragment")
public class PreViewFragment extends BaseFragment {
    @BindView(R.id.cardView)
    PhotoView cardView;

    public PreViewFragment() {
    }

    /**
     * The path is kept in the arguments, so a page re-created by the pager still has it.
     */
    public PreViewFragment(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        setArguments(bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preview;
    }

    @Override
    public void initView() {
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new FullScreenEvent());
            }
        });
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            Glide.with(this).load(new File(getArguments().getString("path"))).into(cardView);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
