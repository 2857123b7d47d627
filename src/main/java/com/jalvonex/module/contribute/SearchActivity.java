/*
 * Lets the user search units by keyword, page through the results and open ContributeActivity for
 * a tapped one. The text watcher switches the bar button between a search label and a cancel label
 * as the box fills or empties, and onViewClicked acts on that label. A search creates a new
 * adapter and requests page 1. Load-more then calls search with the saved key and the field
 * pageNum, which onSuccess advances after every page. Refresh is disabled, so load-more is the
 * only paging path.
 */
package com.jalvonex.module.contribute;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalvonex.R;
import com.jalvonex.base.BaseActivity;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.http.HttpClient;
import com.jalvonex.http.result.HttpResponseException;
import com.jalvonex.http.rxjava.observable.ResultTransformer;
import com.jalvonex.http.rxjava.observer.BaseObserver;
import com.jalvonex.model.Meet;
import com.jalvonex.utils.Utils;
import com.jalvonex.utils.WidgetUtils;
import com.jalvonex.widget.EmptyViewLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.iv_clean)
    AppCompatImageView ivClean;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.layout_bar)
    LinearLayout layoutBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * pageNum is the next page to request: a new search resets it to 1 and onSuccess raises it.
     * pageSize also marks the last page, since any shorter reply ends paging.
     */
    private int pageNum = 1, pageSize = 10;
    private UnitAdapter unitAdapter;
    private Meet meet;
    private Integer platformId;
    /**
     * Saved when a search starts; load-more reuses it even after onSuccess has cleared the box.
     */
    String key;

    public static void newInstance(Context context, Integer platformId, Meet meet) {
        context.startActivity(new Intent(context, SearchActivity.class)
                .putExtra("platformId", platformId)
                .putExtra("meet", meet));
    }

    @OnClick({R.id.iv_clean, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                edSearch.setText("");
                break;
            case R.id.tv_search:
                // An empty box means the label reads cancel, so the button leaves the screen
                // instead of searching.
                if (tvSearch.getText().toString().equals("搜索")) {
                    pageNum = 1;
                    key = edSearch.getText().toString();
                    // A new adapter per search drops earlier rows and any end footer; the keyword
                    // is used to mark matches in the titles.
                    unitAdapter = new UnitAdapter(null, key);
                    unitAdapter.setEmptyView(new EmptyViewLayout(this, "暂无搜索结果"));
                    unitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Unlike UnitActivity, this screen stays open after starting
                            // ContributeActivity.
                            UnitEntity unitEntity = (UnitEntity) adapter.getData().get(position);
                            ContributeActivity.newInstance(SearchActivity.this, platformId, unitEntity, meet);
                        }
                    });
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(unitAdapter);
                    // With the field pageNum at 1, onSuccess replaces the list rather than
                    // appending to it.
                    search(1, pageSize, key);
                    // Turns load-more back on in case a short page disabled it during an earlier
                    // search.
                    mSmartRefreshLayout.setEnableLoadMore(true);
                } else {
                    Utils.hideSoftKeyboard(edSearch);
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setViewShadow(layoutBar);
        tvSearch.setText("取消");
        ((View) ivClean.getParent()).setVisibility(View.INVISIBLE);
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    tvSearch.setText("搜索");
                    ((View) ivClean.getParent()).setVisibility(View.VISIBLE);
                } else {
                    tvSearch.setText("取消");
                    ((View) ivClean.getParent()).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        WidgetUtils.setEditTextInputSpaceorNewLine(edSearch);
        meet= (Meet) getIntent().getSerializableExtra("meet");
        platformId=getIntent().getIntExtra("platformId",1);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page held in the field pageNum, e.g. 2 once the first page has
                // arrived.
                search(pageNum, pageSize, key);
                LogUtils.d("加载更多");
            }
        });
        setDefaultStatusBarColor();
    }

    /**
     * The arguments choose the request, but onSuccess checks the field pageNum to decide between
     * replacing and appending; pageSize inside the observer is this method's parameter.
     */
    public void search(int pageNum, int pageSize, String key) {
        HttpClient.getApiService().searchUnit(pageNum, pageSize, key).compose(bindLifecycle()).compose(ResultTransformer.transformer())
                .subscribe(new BaseObserver<List<UnitEntity>>() {
                    @Override
                    protected void onSuccess(List<UnitEntity> unitEntities) {
                        if (SearchActivity.this.pageNum == 1) {
                            unitAdapter.setNewData(unitEntities);
                        } else {
                            unitAdapter.addData(unitAdapter.getData().size(), unitEntities);
                        }
                        // A reply shorter than pageSize ends paging: with pageSize 10, a reply of
                        // 4 rows adds the single end footer and disables load-more, while a reply
                        // of 10 rows keeps load-more on.
                        if (unitEntities.size() < pageSize) {
                            unitAdapter.removeAllFooterView();
                            View footerView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.layout_footerview, null);
                            TextView footerText = footerView.findViewById(R.id.tv_emptyText);
                            footerText.setText("没有更多结果");
                            unitAdapter.addFooterView(footerView);
                            mSmartRefreshLayout.setEnableLoadMore(false);
                        }
                        finishLoadAnim();
                        // Runs only on success, so a failed load-more leaves pageNum unchanged and
                        // the next attempt asks for the same page again.
                        SearchActivity.this.pageNum++;
                        // Clearing the box fires the text watcher, which restores the cancel label
                        // and hides the clear icon; key still holds the search term for load-more.
                        if(unitEntities.size()>0){
                            edSearch.setText("");
                        }
                    }

                    @Override
                    protected void onFailed(HttpResponseException e) {
                        super.onFailed(e);
                        finishLoadAnim();
                    }
                });
    }
    /**
     * Called after both success and failure, so a running load-more or refresh animation is ended
     * either way.
     */
    private void finishLoadAnim() {
        if (mSmartRefreshLayout.isLoading()) {
            mSmartRefreshLayout.finishLoadMore();
        }
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout.finishRefresh();
        }
    }
}
