/*
 * Shows a screen for picking a unit: a vertical list of hot units and a horizontal list of the
 * user's past contribution targets, both loaded through UnitPresenter. initData sends both
 * requests, and the presenter answers through onSuccess or onFailed with an action tag that
 * selects the adapter to fill. Tapping a row in either list opens ContributeActivity with the
 * platformId and meet from the intent, then closes this screen. The toolbar's right button opens
 * SearchActivity with the same two values.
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
import com.jalvonex.model.Meet;
import com.jalvonex.utils.ToastUtils;
import com.jalvonex.widget.EmptyViewLayout;

import java.util.List;

public class UnitActivity extends BaseActivity<UnitPresenter> implements ContributeContract.UnitView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_hot)
    RecyclerView listHot;
    @BindView(R.id.list_history)
    RecyclerView listHistory;
    @BindView(R.id.toolbar_rightBtn)
    ImageView toolbarRightBtn;
    private UnitAdapter unitAdapter;
    private Meet meet;
    private HisAdapter hisAdapter;
    private Integer platformId;
    public static void newInstance(Context context, Integer platformId, Meet meet) {
        context.startActivity(new Intent(context, UnitActivity.class)
                .putExtra("platformId",platformId)
                .putExtra("meet",meet));
    }

    @Override
    protected UnitPresenter createPresenter() {
        return new UnitPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unit;
    }

    @Override
    protected void initData() {
        platformId=getIntent().getIntExtra("platformId",1);
        getPresenter().getHotList();
        // Asks for history page 1 with 8 rows; no later page is requested from this screen.
        getPresenter().gethistoryList(1, 8);
    }

    @Override
    protected void initView() {
        initToolBar(toolbar);
        toolbarTitle.setText("选择单位号");
        setDefaultStatusBarColor();
        setViewShadow(toolbar);
        setVisibility(toolbarRightBtn,true);
        toolbarRightBtn.setImageResource(R.drawable.ic_search_unit);
        // meet is read here and platformId in initData; both are passed on unchanged to the next
        // screen.
        meet= (Meet) getIntent().getSerializableExtra("meet");
        hisAdapter = new HisAdapter(null);
        listHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listHistory.setAdapter(hisAdapter);
        // The one-argument constructor leaves the keyword null, so titles are shown without
        // highlighting.
        unitAdapter = new UnitAdapter(null);
        hisAdapter.setEmptyView(new EmptyViewLayout(this,"暂无投稿记录"));
        unitAdapter.setEmptyView(new EmptyViewLayout(this, "暂无热门单位号"));
        listHot.setLayoutManager(new LinearLayoutManager(this));
        listHot.setAdapter(unitAdapter);
        unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UnitEntity unitEntity = (UnitEntity) adapter.getData().get(position);
                ContributeActivity.newInstance(UnitActivity.this,platformId,unitEntity,meet);
                // Because this screen finishes, going back from ContributeActivity skips the
                // picker.
                UnitActivity.this.finish();
            }
        });
        hisAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UnitEntity unitEntity = (UnitEntity) adapter.getData().get(position);
                ContributeActivity.newInstance(UnitActivity.this,platformId,unitEntity,meet);
                UnitActivity.this.finish();
            }
        });
    }

    @Override
    public void onSuccess(String action, Object data) {
        // The action tag decides the target list, and an unknown tag is ignored. The unchecked
        // cast relies on the presenter sending a List<UnitEntity> for both tags. Both adapters
        // must already exist, because initView creates them.
        if (action.equals(UnitPresenter.TYPE_HIS)) {
            hisAdapter.setNewData((List<UnitEntity>) data);
        } else if (action.equals(UnitPresenter.TYPE_HOT)) {
            unitAdapter.setNewData((List<UnitEntity>) data);
        }
    }

    @Override
    public void onFailed(String action, String errMsg) {
        // Both requests share this handler, so an error shows a toast whichever list failed.
        ToastUtils.show(this, errMsg);
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_rightBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                onBackPressed();
                break;
            case R.id.toolbar_rightBtn:
                SearchActivity.newInstance(this,platformId,meet);
                break;
        }
    }
}
