package com.jalvonex.http.rxjava.observable;

import android.app.Activity;
import android.app.ProgressDialog;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

/**
 * Shows a progress dialog on the activity while the stream runs: from subscription until it
 * completes, fails or is disposed. Cancelling the dialog disposes the stream.
 */
public class DialogTransformer {

    private final Activity activity;

    public DialogTransformer(Activity activity) {
        this.activity = activity;
    }

    public <T> ObservableTransformer<T, T> transformer() {
        return upstream -> {
            final ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
            return upstream
                    .doOnSubscribe((Disposable disposable) -> {
                        dialog.setOnCancelListener(d -> disposable.dispose());
                        dialog.show();
                    })
                    .doFinally(dialog::dismiss);
        };
    }
}
