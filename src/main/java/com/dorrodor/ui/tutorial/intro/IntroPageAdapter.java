package com.dorrodor.ui.tutorial.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages of the first-run intro: one IntroPageFragment per page, as many as IntroMainFragment
 * draws dots.
 */
public class IntroPageAdapter extends FragmentPagerAdapter {
    /**
     * IntroPageFragment fills in pages 0 to 2 only, and IntroMainFragment draws three dots.
     */
    private static int NUM_ITEMS = 3;

    public IntroPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        return IntroPageFragment.newInstance(position);
    }
}
