/*
 * Hosts two invoice-option pages in a ViewPager that cannot be swiped and changes pages only
 * through a segmented radio group. It keeps the host activity's wallet info and toolbar button 2
 * in step with whichever page is shown. initData wires up the adapter and both listeners.
 * updateContent, called from outside, records the chosen invoice type (0 for the first page, 1 for
 * the second), stores the express details for the second page, then enables or disables the
 * button. Every path casts getActivity() to WithDrawCashDetailActivity, so the fragment must be
 * attached to that activity.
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
import com.jalvonex.model.WalletInfo;
import com.jalvonex.module.personal.wallet.WithDrawCashDetailActivity;
import com.jalvonex.widget.ScrollableViewPager;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CashThirdFragment extends BaseFragment {
    /**
     * Created in initData, and updateContent and the page listener both read its current fragment,
     * so calling either before initData fails on a null adapter.
     */
    private CashThridPagerAdapter pageAdapter;
    @BindView(R.id.SegmentedGroup)
    SegmentedGroup mSegmentedGroup;
    @BindView(R.id.viewpager)
    ScrollableViewPager mViewPager;

    public static CashThirdFragment newInstance() {
        Bundle bundle = new Bundle();
        CashThirdFragment fragment = new CashThirdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cash_third;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    /**
     * Branches on the shown page index. For example, on page 1 with both express fields filled,
     * info gets an Express and type 1, and button 2 is enabled. If either field is empty, info's
     * express becomes null and the button is disabled. On page 0 the stored express is left as it
     * was.
     */
    public void updateContent() {
        LogUtils.d("updateContent");
        WalletInfo info = ((WithDrawCashDetailActivity) getActivity()).getWalletInfo();
        // The casts below assume page 0 holds CashThirdElectronFragment and page 1 holds
        // CashThirdPaperFragment, matching the adapter's getItem.
        if (this.mViewPager.getCurrentItem() == 0) {
            info.setInvoiceType(0);
            CashThirdElectronFragment thirdElectronFragment = (CashThirdElectronFragment) pageAdapter.getCurrentFragment();
            thirdElectronFragment.updateContent();
            ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(2, true);
        } else if (this.mViewPager.getCurrentItem() == 1) {
            CashThirdPaperFragment thirdPaperFragment = (CashThirdPaperFragment) pageAdapter.getCurrentFragment();
            info.setExpress(thirdPaperFragment.getItemData());
            info.setInvoiceType(1);
            thirdPaperFragment.updateContent();
            ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(2, thirdPaperFragment.getItemData() != null);
        }
    }

    @Optional
    @Override
    public void initData() {
        // Swiping is off, so checking a segmented button is the only way to change pages, which
        // keeps the radio selection and the shown page matched.
        mViewPager.setCanScroll(false);
        pageAdapter = new CashThridPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 always enables button 2. The other page refreshes the paper page's
                // address text and enables the button only when both express fields are filled.
                if (position == 0) {
                    ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(2, true);
                } else {
                    CashThirdPaperFragment thirdPaperFragment = (CashThirdPaperFragment) pageAdapter.getCurrentFragment();
                    thirdPaperFragment.updateContent();
                    ((WithDrawCashDetailActivity) getActivity()).toggleToolbarRightButton(2, thirdPaperFragment.getItemData() != null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        mSegmentedGroup.setOnCheckedChangeListener((radioGroup, radioButtonId) -> {
            switch (radioButtonId) {
                case R.id.btn_electron:
                    // The page changes only when the checked button differs from the shown page.
                    // Checked ids other than the two buttons are ignored.
                    if (mViewPager.getCurrentItem() != 0) {
                        mViewPager.setCurrentItem(0);
                    }
                    break;
                case R.id.btn_paper:
                    if (mViewPager.getCurrentItem() != 1) {
                        mViewPager.setCurrentItem(1);
                    }
                    break;
            }
        });
    }

}
