/*
 * Pages through a list of PhotoEntity items and builds one PreViewFragment per entry from its
 * path; removeItem deletes an entry and refreshes the pager.
 */
package com.jalvonex.module.edit.photo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class PreviewPhotoPagerAdapter extends FragmentStatePagerAdapter {
    public List<PhotoEntity> datas;

    public PreviewPhotoPagerAdapter(FragmentManager fm, List<PhotoEntity> datas) {
        super(fm);
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Fragment getItem(int position) {
        return new PreViewFragment(datas.get(position).getPath());
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page. After removing
        // index 1 of 3, the page at index 1 is then rebuilt from the entry that moved down into
        // that slot.
        return POSITION_NONE;
    }


    /**
     * position must be a valid index. An empty or null list skips removal but still notifies.
     */
    public void removeItem(int position) {
        if (datas != null && datas.size() > 0) {
            datas.remove(position);
        }
        notifyDataSetChanged();
    }
}
