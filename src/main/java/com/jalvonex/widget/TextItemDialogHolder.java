package com.jalvonex.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.hss01248.dialog.adapter.SuperLvHolder;
import com.jalvonex.R;

/**
 * Body of the agreement dialog: the String data is the agreement text, shown in a box that
 * scrolls when the text is long. The buttons belong to the dialog that hosts this holder.
 */
public class TextItemDialogHolder extends SuperLvHolder<String> {

    private TextView tvContent;

    public TextItemDialogHolder(Context context) {
        super(context);
    }

    @Override
    protected void findViews() {
        tvContent = rootView.findViewById(R.id.tv_message_content);
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.dialog_text_item;
    }

    @Override
    public void assingDatasAndEvents(Context context, @Nullable String content) {
        tvContent.setText(content);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
}
