/*
 * Lists the submission platforms fetched from the server and routes the chosen one onward for the
 * meeting passed in the intent. initView sets up the toolbar and reads the meeting. initData
 * starts the fetch, creates an empty adapter and hooks the item click, and each fetch result
 * replaces the adapter's data. Platform id 1 opens UnitActivity to pick a unit. Any other platform
 * goes straight to ContributeActivity with a unit built from the platform's own name and unit id.
 */
package com.jalvonex.module.contribute;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.Meet;
import com.jalvonex.utils.ToastUtils;

import java.util.List;

public class PlatformActivity extends BaseActivity {
    @BindView(R.id.toolbar_back)
    ImageView toolbarBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.platform_list)
    RecyclerView platformList;
    private PlatFormAdapter platFormAdapter;

    public static void newInstance(Context context, Meet meet){
        context.startActivity(new Intent(context,PlatformActivity.class).putExtra("meet",meet));
    }
    private Meet meet;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform;
    }

    @Override
    protected void initView() {
        initToolBar(toolbar);
        setDefaultStatusBarColor();
        setViewShadow(toolbar);
        toolbarTitle.setText("选择平台");
        meet= (Meet) getIntent().getSerializableExtra("meet");
    }

    @Override
    protected void initData() {

        getPlatFormList();
        // The adapter starts with null data; setNewData in getPlatFormList fills it when the
        // response arrives.
        platFormAdapter =new PlatFormAdapter(null);
        platformList.setLayoutManager(new LinearLayoutManager(this));
        platformList.setAdapter(platFormAdapter);
        platFormAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getData is the adapter's current list, so position indexes the platforms most
                // recently set by the fetch.
                PlatFormEntity entity = (PlatFormEntity) adapter.getData().get(position);
                // Only id 1 goes through unit selection. Id 2, for example, skips it and gets a
                // UnitEntity whose accept name is the platform name and whose accept id is the
                // platform's unitId, with no head image set.
                if(entity.getId()==1){
                    UnitActivity.newInstance(PlatformActivity.this,entity.getId(),meet);
                }else{
                    UnitEntity unitEntity =new UnitEntity();
                    unitEntity.setAcceptName(entity.getPlatformName());
                    unitEntity.setAcceptId(entity.getUnitId());
                    ContributeActivity.newInstance(PlatformActivity.this,entity.getId(),unitEntity,meet);
                }
            }
        });
    }


    @OnClick({R.id.toolbar_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    public void getPlatFormList() {
        HttpClient.getApiService().getPlatformList().compose(bindLifecycle()).compose(ResultTransformer.transformer()).subscribe(new BaseObserver<List<PlatFormEntity>>() {
            @Override
            protected void onSuccess(List<PlatFormEntity> data) {
                // Each response replaces the whole list rather than appending to it.
                platFormAdapter.setNewData(data);
            }

            @Override
            protected void onFailed(HttpResponseException e) {
                super.onFailed(e);
                // A failed request leaves the list as it was and shows the exception's localized
                // message.
                ToastUtils.show(PlatformActivity.this,e.getLocalizedMessage());
            }
        });
    }


}
