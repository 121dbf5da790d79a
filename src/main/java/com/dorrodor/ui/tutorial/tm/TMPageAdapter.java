/*
 * Supplies six tutorial pages to a ViewPager, creating each page's fragment on demand by position
 * and titling each page "Page " plus its index.
 */
package com.dorrodor.ui.tutorial.tm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dorrodor.ui.tutorial.ScannerPageFragment;

public class TMPageAdapter extends FragmentPagerAdapter {
    /**
     * Matches the six cases in getItem and the six indicator dots that TMTutorialFragment draws.
     */
    private static int NUM_ITEMS = 6;

    public TMPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = MeetEmberPageFragment.newInstance();
                break;
            case 1:
                fragment = GetStartedPageFragment.newInstance();
                break;
            case 2:
                // Positions 2 and 3 both use PowerOnOffPageFragment, passing the position so that
                // the two instances get different arguments.
                fragment = PowerOnOffPageFragment.newInstance(position);
                break;
            case 3:
                fragment = PowerOnOffPageFragment.newInstance(position);
                break;
            case 4:
                fragment = PairMugPageFragment.newInstance(position);
                break;
            case 5:
                fragment = ScannerPageFragment.newInstance(position);
                break;
        }
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // Defers to the superclass, which uses the position as the id.
        return super.getItemId(position);
    }

    // Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        // For example, position 3 gives "Page 3".
        return "Page " + position;
    }
}
