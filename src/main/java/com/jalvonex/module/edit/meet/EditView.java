/*
 * Callback contract through which the presenter reports a tagged result or an error message to the
 * view.
 */
package com.jalvonex.module.edit.meet;

import com.jalvonex.base.BaseView;

public interface EditView extends BaseView{
    void onSuccess(String tag,Object object);
    void onError(String msg);
}
