/*
 * Dialog body with a close icon and one tax entry that reports taps to an OnItemClickListener as
 * index codes and ignores the data it is given. The click handlers are attached in findViews and
 * read the listener only at tap time, so setListener may be called after the views exist.
 */
package com.jalvonex.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hss01248.dialog.adapter.SuperLvHolder;
import com.jalvonex.R;

public class TaxFormsDialogHolder extends SuperLvHolder<String> {
    private LinearLayout tax;
    private ImageView cancel;
    private OnItemClickListener listener;

    public TaxFormsDialogHolder(Context context) {
        super(context);
    }

    @Override
    protected void findViews() {
        cancel = rootView.findViewById(R.id.dialog_cancel);
        tax = rootView.findViewById(R.id.ll_tax);

        // Code 0 means the close icon was tapped.
        cancel.setOnClickListener(v->{
            if(null != listener) {
                listener.onItemClick(0);
            }
        });

        // Code 1 means the tax entry was tapped.
        tax.setOnClickListener(v->{
            if(null != listener) {
                listener.onItemClick(1);
            }
        });
    }
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empty because the layout needs no data; the String argument is not used.
     */
    @Override
    public void assingDatasAndEvents(Context context, @Nullable String data) {

    }

    @Override
    protected int setLayoutRes() {
        return R.layout.layout_dialog_taxitem;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
