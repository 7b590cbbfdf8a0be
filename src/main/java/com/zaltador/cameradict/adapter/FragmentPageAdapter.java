package com.zaltador.cameradict.adapter;

import android.support.v4.app.k;
import android.support.v4.app.p;
import android.support.v4.app.s;

import java.util.List;

/**
 * Fragment Page Adapter
 * Supplies a fixed list of fragments as pages.
 */
public class FragmentPageAdapter extends s {
    private final List fragments;

    public FragmentPageAdapter(p fm, List fragments) {
        super(fm);
        // The caller's list is kept uncopied, so later changes to it change the pages.
        this.fragments = fragments;
    }

    // Page at the given position
    @Override
    public k a(int position) {
        // Throws if position is outside the list or the element is not a k.
        return (k) this.fragments.get(position);
    }

    // Number of pages
    @Override
    public int b() {
        return this.fragments.size();
    }
}
