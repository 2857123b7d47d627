/*
 * Supplies the two pages of the first withdrawal step, the company page at position 0 and the
 * personal page at position 1, and remembers whichever fragment the pager last made primary so
 * callers can reach the visible page.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class CashFirstPagerAdapter extends FragmentPagerAdapter {

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    Fragment currentFragment;

    public CashFirstPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return CashFirstCompanyFragment.newInstance();
        } else if (position == 1) {
            return CashFirstPersonnalFragment.newInstance();
        }
        // Not reached while getCount returns 2.
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment=(Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
    public Fragment getCurrentFragment(){
        return currentFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
