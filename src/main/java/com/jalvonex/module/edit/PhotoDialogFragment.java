package com.jalvonex.module.edit;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.jalvonex.R;

/**
 * Bottom sheet that asks where a photo comes from: "拍照" or "从相册选择". It closes itself and
 * hands the choice to the caller's callback; the caller starts the camera or the album.
 */
@SuppressLint("ValidFragment")
public class PhotoDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface SeletePhotoCallback {
        void camera();

        void localPhoto();
    }

    private SeletePhotoCallback callback;

    public PhotoDialogFragment() {
    }

    public PhotoDialogFragment(SeletePhotoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Re-created by the system, the sheet has lost its callback and has nobody to answer.
        if (callback == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_photo, container, false);
        view.findViewById(R.id.tv_camera).setOnClickListener(this);
        view.findViewById(R.id.tv_local_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    /**
     * Full width at the bottom of the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        // The sheet closes before the caller starts another screen.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_camera:
                callback.camera();
                break;
            case R.id.tv_local_photo:
                callback.localPhoto();
                break;
        }
    }
}
