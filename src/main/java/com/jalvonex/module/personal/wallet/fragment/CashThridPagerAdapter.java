/*
 * Supplies the two invoice pages of CashThirdFragment and remembers which page fragment the pager
 * most recently made primary. Position 0 yields CashThirdElectronFragment and position 1 yields
 * CashThirdPaperFragment. getCount fixes the page count at two, so the pager never asks getItem
 * for a position that returns null.
 */
package com.jalvonex.module.personal.wallet.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class CashThridPagerAdapter extends FragmentPagerAdapter {

    private Fragment currentFragment;

    /**
     * @param fm The {@link FragmentManager} that this PagerAdapter will
     *           use.
     */
    public CashThridPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return CashThirdElectronFragment.newInstance();
        } else if (position == 1) {
            return CashThirdPaperFragment.newInstance();
        }
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before the super call so getCurrentFragment returns the newest primary page.
        // The field stays null until the pager sets a primary page for the first time.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
