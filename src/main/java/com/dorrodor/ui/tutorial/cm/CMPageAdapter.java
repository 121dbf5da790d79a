package com.dorrodor.ui.tutorial.cm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorrodor.ui.tutorial.ScannerPageFragment;

/**
 * Pages of the CM tutorial, in the order of CMTutorialFragment's five dots and texts (the same
 * order CMTutorialPageAdapter draws them in), ending with the scanner page like TMPageAdapter.
 */
public class CMPageAdapter extends FragmentPagerAdapter {
    private static int NUM_ITEMS = 5;

    public CMPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
            case 2:
                // Pages 0 and 2 show the same mug image without the callout.
                fragment = MeetEmberCMPageFragment.newInstance();
                break;
            case 1:
                fragment = PowerOnCMPageFragment.newInstance();
                break;
            case 3:
                fragment = PairMugCMPageFragment.newInstance();
                break;
            case 4:
                fragment = ScannerPageFragment.newInstance(position);
                break;
        }
        return fragment;
    }
}
