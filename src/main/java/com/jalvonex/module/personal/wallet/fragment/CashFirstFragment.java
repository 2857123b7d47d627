/*
 * Hosts the company and personal payee forms for a withdrawal in a ViewPager that cannot be
 * swiped, so pages change only through the segmented buttons. When a page is selected, that page's
 * fragment refreshes from the shared WalletInfo. The host's toolbar button at index 0 is then
 * enabled if the page can already produce complete data. updateContent, called from outside, saves
 * the current page's data into WalletInfo when it is complete, and otherwise has the page refill
 * itself from WalletInfo. It relies on CashFirstPagerAdapter to return the fragment for the
 * current page and on the activity being a WithDrawCashDetailActivity.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.Optional;

import com.apkfuns.logutils.LogUtils;
import com.jalvonex.R;
import com.jalvonex.base.BaseFragment;
import com.jalvonex.base.BasePresenter;
import com.jalvonex.model.Company;
import com.jalvonex.model.Personal;
import com.jalvonex.model.WalletInfo;
import com.jalvonex.module.personal.wallet.WithDrawCashDetailActivity;
import com.jalvonex.widget.ScrollableViewPager;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CashFirstFragment extends BaseFragment  {

    @BindView(R.id.SegmentedGroup)
    SegmentedGroup mSegmentedGroup;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;

    /**
     * Created in initData and used by updateContent, so initData must run before updateContent is
     * called.
     */
    private CashFirstPagerAdapter pageAdapter;

    public static CashFirstFragment newInstance() {
        Bundle args = new Bundle();
        CashFirstFragment fragment = new CashFirstFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public void updateContent() {
        LogUtils.d("updateContent");
        WalletInfo walletInfo = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
        // Page 0 holds a CashFirstCompanyFragment and page 1 a CashFirstPersonnalFragment. The
        // casts below depend on the adapter keeping that order.
        if(mViewPager.getCurrentItem() == 0){
            CashFirstCompanyFragment companyFragment = (CashFirstCompanyFragment) pageAdapter.getCurrentFragment();
            Company itemData = companyFragment.getItemData();
            // Incomplete input is never written to WalletInfo. Instead the page is reset from the
            // company saved there, so a complete earlier entry is not replaced by a partial one.
            if(itemData == null){
                companyFragment.updateContent();
            }else{
                walletInfo.setCompany(itemData);
            }
        }else if(mViewPager.getCurrentItem() == 1){
            CashFirstPersonnalFragment personnalFragment = (CashFirstPersonnalFragment) pageAdapter.getCurrentFragment();
            Personal itemData = personnalFragment.getItemData();
            if(itemData == null){
                personnalFragment.updateContent();
            }else{
                walletInfo.setPersonal(itemData);
            }
        }
    }
    @Optional
    @Override
    public void initData() {
        // Swiping is turned off, so page changes come only from the segmented group below.
        mViewPager.setCanScroll(false);

        pageAdapter = new CashFirstPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if(position == 0){
                    CashFirstCompanyFragment companyFragment = (CashFirstCompanyFragment) pageAdapter.getCurrentFragment();
                    // When the adapter has no current fragment, nothing is refreshed and the
                    // toolbar button keeps its state.
                    if(companyFragment != null){
                        // Refreshes first so that the completeness check below sees the restored
                        // fields.
                        companyFragment.updateContent();
                        ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(
                                0,companyFragment.getItemData()==null?false:true);
                    }
                }else{
                    CashFirstPersonnalFragment personnalFragment = (CashFirstPersonnalFragment) pageAdapter.getCurrentFragment();

                    if(personnalFragment != null){
                        personnalFragment.updateContent();
                        ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(
                                0,personnalFragment.getItemData()==null?false:true);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // page 0 is the company tab, page 1 the personal tab
        mSegmentedGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Checked ids other than btn_company and btn_personal are ignored.
            switch (checkedId) {
                case R.id.btn_company:
                    if (mViewPager.getCurrentItem() != 0) {
                        mViewPager.setCurrentItem(0);
                    }
                    break;
                case R.id.btn_personal:
                    if (mViewPager.getCurrentItem() != 1) {
                        mViewPager.setCurrentItem(1);
                    }
                    break;
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_first;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Returns 0 for the company page and 1 for the personal page, matching the order used above.
     */
    public int getCurrentViewPager(){
        return mViewPager.getCurrentItem();
    }
}
