package com.dorrodor.ui.base;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorrodor.R;

/**
 * Navigation of one activity: swaps screens into its container, each under a tag.
 */
public abstract class BaseFlowSupervisor {

    protected final FragmentManager mFragmentManager;

    private final int mContainerId;

    protected BaseFlowSupervisor(FragmentManager fragmentManager, @IdRes int containerId) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
    }

    /**
     * Replaces the screen with a slide from the right.
     */
    protected void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        replaceFragment(fragment, tag, addToBackStack, true);
    }

    protected void replaceFragment(Fragment fragment, String tag, boolean addToBackStack, boolean animate) {
        replaceFragment(fragment, tag, addToBackStack, animate, false);
    }

    /**
     * @param addToBackStack whether Back returns to the previous screen
     * @param animate        slide the new screen in from the right
     * @param inverse        slide the new screen in from the left instead
     */
    protected void replaceFragment(Fragment fragment, String tag, boolean addToBackStack, boolean animate,
                                   boolean inverse) {
        // Callers ask again for the screen that shows (on each mug id read, udsk, resume): keep it.
        Fragment shown = mFragmentManager.findFragmentById(mContainerId);
        if (shown != null && tag.equals(shown.getTag())) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (inverse) {
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                    R.anim.enter_from_right, R.anim.exit_to_left);
        } else if (animate) {
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right);
        }
        transaction.replace(mContainerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // Screens also change on bus events, which may come after the state was saved.
        transaction.commitAllowingStateLoss();
    }
}
