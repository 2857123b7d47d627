package com.jalvonex.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hss01248.dialog.adapter.SuperLvHolder;
import com.jalvonex.R;
import com.jalvonex.model.UpdateInfo;

import java.util.Locale;

/**
 * Body of the update dialog: the new version's label, its download size when known and its
 * release notes. The buttons belong to the dialog that hosts this holder.
 */
public class UpdateVersionHolder extends SuperLvHolder<UpdateInfo> {

    private TextView tvTitle;
    private TextView tvSize;
    private TextView tvDetails;

    public UpdateVersionHolder(Context context) {
        super(context);
    }

    @Override
    protected void findViews() {
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvSize = rootView.findViewById(R.id.tv_tip);
        tvDetails = rootView.findViewById(R.id.tv_message_content);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.dialog_update_version;
    }

    /**
     * The size line shows only for a positive fileSize, which is taken as bytes and shown in MB.
     */
    @Override
    public void assingDatasAndEvents(Context context, @Nullable UpdateInfo info) {
        String version = info.getVersionStr();
        tvTitle.setText(TextUtils.isEmpty(version) ? "发现新版本" : "发现新版本 " + version);
        if (info.getFileSize() > 0) {
            tvSize.setVisibility(View.VISIBLE);
            tvSize.setText(String.format(Locale.CHINA, "安装包大小：%.1fMB", info.getFileSize() / 1024f / 1024f));
        } else {
            tvSize.setVisibility(View.GONE);
        }
        tvDetails.setText(info.getDetails());
    }
}
