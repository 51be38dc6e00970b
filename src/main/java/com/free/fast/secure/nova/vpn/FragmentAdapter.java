/*
 * Supplies a ViewPager2 with fragments from a list the caller owns: createFragment returns the
 * list item at the page position and getItemCount the list size.
 */
package com.free.fast.secure.nova.vpn;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of the main screen, one per fragment, in list order.
 */
public class FragmentAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public FragmentAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the same instance the list holds for that position.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
