/*
 * Supplies the withdrawal wizard's five fixed pages and records each instantiated fragment by
 * position so the activity can reach the live page. When the activity calls notifyDataSetChanged,
 * getItemPosition refreshes each fragment and returns the default result, so the pages are
 * refreshed in place.
 */
package com.jalvonex.module.personal.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.apkfuns.logutils.LogUtils;
import com.jalvonex.module.personal.wallet.fragment.CashFirstFragment;
import com.jalvonex.module.personal.wallet.fragment.CashSecondFragment;
import com.jalvonex.module.personal.wallet.fragment.CashSecondPersonnalFragment;
import com.jalvonex.module.personal.wallet.fragment.CashThirdFragment;
import com.jalvonex.module.personal.wallet.fragment.CashThirdPersonnalFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现详情页适配器
 */
public class WithDrawCashDetailFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Holds the last fragment instantiateItem returned for each position; entries are replaced but
     * never removed.
     */
    private Map<Integer, Fragment> map = new HashMap<Integer, Fragment>();

    public WithDrawCashDetailFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
     * position, so it does not run again while the existing fragment is reused.
     */
    @Override
    public Fragment getItem(int position) {
        LogUtils.d("getItem(" + position + ")");
        if (position == 0) {
            return CashFirstFragment.newInstance();
        } else if (position == 1) {
            return CashSecondFragment.newInstance();
        } else if (position == 2) {
            return CashThirdFragment.newInstance();
        } else if (position == 3) {
            return CashSecondPersonnalFragment.newInstance();
        } else if (position == 4) {
            return CashThirdPersonnalFragment.newInstance();
        }

        // getCount is 5, so the pager only asks for positions 0 to 4 and this return is not
        // reached.
        return null;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        LogUtils.d("destroyItem(" + position + ")");
    }

    /**
     * Each live page refreshes itself here during notifyDataSetChanged; the default result keeps
     * the existing fragment at its position.
     */
    @Override
    public int getItemPosition(Object object) {
        LogUtils.d("getItemPosition(" + object.getClass().getSimpleName() + ")");
        if (object instanceof CashFirstFragment) {
            ((CashFirstFragment) object).updateContent();
        } else if (object instanceof CashSecondFragment) {
            ((CashSecondFragment) object).updateContent();
        } else if (object instanceof CashThirdFragment) {
            ((CashThirdFragment) object).updateContent();
        } else if (object instanceof CashSecondPersonnalFragment) {
            ((CashSecondPersonnalFragment) object).updateContent();
        } else if (object instanceof CashThirdPersonnalFragment) {
            ((CashThirdPersonnalFragment) object).updateContent();
        }
        return super.getItemPosition(object);
    }

    /**
     * The fragment may be a reused one rather than a new one from getItem, so recording it here
     * keeps the map pointing at the instance actually shown.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        map.put(position, fragment);
        return fragment;
    }

    /**
     * Returns null for a position that has not been instantiated yet.
     */
    public Fragment getCurrentFragment(int position) {
        return map.get(position);
    }
}
