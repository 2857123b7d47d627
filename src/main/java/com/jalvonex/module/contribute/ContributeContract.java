/*
 * Declares the presenter and view interfaces for this module. The presenter loads a hot list and a
 * paged history list, and the view is told of each result or failure, tagged with a flag string.
 */
package com.jalvonex.module.contribute;

import com.jalvonex.base.BaseView;

public class ContributeContract {
    public interface UnitPresenter {
        public void getHotList();
        public void gethistoryList(Integer page,Integer pagesize);
    }

    public interface UnitView extends BaseView {
        public void onSuccess(String flag,Object entity);
        public void onFailed(String flag,String code);

    }
}
