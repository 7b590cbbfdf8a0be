package com.zaltador.cameradict.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment Page Adapter
 * Supplies a fixed list of fragments as pages.
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {
    private final List fragments;

    public FragmentPageAdapter(FragmentManager fm, List fragments) {
        super(fm);
        // The caller's list is kept uncopied, so later changes to it change the pages.
        this.fragments = fragments;
    }

    // Page at the given position
    @Override
    public Fragment getItem(int position) {
        // Throws if position is outside the list or the element is not a Fragment.
        return (Fragment) this.fragments.get(position);
    }

    // Number of pages
    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
