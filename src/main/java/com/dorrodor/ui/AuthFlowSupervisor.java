/*
 * Switches the screens of the registration flow inside one container: each show method creates a
 * fresh fragment and passes it with a fixed tag to the inherited replaceFragment, while
 * popBackStack and showSearchMugInverse act directly on the shared FragmentManager. The tags let
 * fragments be looked up later, as isOnMugNameFragment does for the screen added by
 * showSetMugName. Dagger supplies the FragmentManager through the constructor.
 */
package com.dorrodor.ui;

import androidx.fragment.app.FragmentManager;

import com.dorrodor.R;
import com.dorrodor.ui.auth.AuthenticateFragment;
import com.dorrodor.ui.auth.MugNameAuthenticationFragment;
import com.dorrodor.ui.base.BaseFlowSupervisor;
import com.dorrodor.ui.mug.MainDeviceFragment;
import com.dorrodor.ui.mug.ScannerFragment;
import com.dorrodor.ui.reconnection.ManualReconnectionFragment;
import com.dorrodor.ui.settings.PersonalizeFragment;
import com.dorrodor.ui.settings.SupportFragment;
import com.dorrodor.ui.tutorial.MainTutorialFragment;
import com.dorrodor.ui.tutorial.ScannerPageFragment;
import com.dorrodor.ui.tutorial.intro.IntroMainFragment;
import com.dorrodor.ui.tutorial.tm.PairMugPageFragment;

import javax.inject.Inject;

public class AuthFlowSupervisor extends BaseFlowSupervisor
{
    /**
     * Tags identify each screen to findFragmentByTag; the public ones can be used from other
     * classes, the private ones only here.
     */
    public static final String TAG_FRAGMENT_SCANNER = "TAG_FRAGMENT_SCANNER";
    private static final String TAG_FRAGMENT_MUG_NAME_AUTH = "TAG_FRAGMENT_MUG_NAME_AUTH";
    private static final String TAG_FRAGMENT_AUTH = "TAG_FRAGMENT_AUTH";
    private static final String TAG_MANUAL_RECONNECTION = "TAG_MANUAL_RECONNECTION";
    public static final String TAG_MAIN_DEVICE_FRAGMENT = "TAG_MAIN_DEVICE_FRAGMENT";
    public static final String TAG_PERSONALIZE_FRAGMENT = "TAG_PERSONALIZE_FRAGMENT";
    public static final String TAG_SUPPORT = "TAG_SUPPORT";
    public static final String TAG_PAIR_MUG = "TAG_PAIR_MUG";
    public static final String TAG_SCANNER_PAGE = "TAG_SCANNER_PAGE";
    public static final String TAG_MAIN_TUTORIAL = "TAG_MAIN_TUTORIAL";
    public static final String TAG_INTRO = "TAG_INTRO";


    @Inject
    public AuthFlowSupervisor(final FragmentManager fragmentManager)
    {
        // Every screen goes into the activity_register_container view, so the hosting layout must
        // contain that id.
        super(fragmentManager, R.id.activity_register_container);
    }

    public boolean isOnMugNameFragment()
    {
        // findFragmentByTag also searches the back stack, so this is true while the name screen
        // sits stacked under a later one, not only while it is visible.
        return mFragmentManager.findFragmentByTag(TAG_FRAGMENT_MUG_NAME_AUTH) != null;
    }

    public void popBackStack()
    {
        // The pop is queued rather than run at once, and does nothing when the back stack is
        // empty.
        mFragmentManager.popBackStack();
    }

    public void showAuth()
    {
        replaceFragment(new AuthenticateFragment(), TAG_FRAGMENT_AUTH, true);
    }


    public void showIntro()
    {
        replaceFragment(new IntroMainFragment(), TAG_INTRO, false,false);
    }

    public void showMainDeviceMug()
    {
        replaceFragment(new MainDeviceFragment(), TAG_MAIN_DEVICE_FRAGMENT,true,false);
    }

    public void showMainTutorial()
    {
        replaceFragment(new MainTutorialFragment(), TAG_MAIN_TUTORIAL,false,false);
    }

    public void showManualReconnection()
    {
        replaceFragment(new ManualReconnectionFragment(), TAG_MANUAL_RECONNECTION, true);

    }

    public void showPairMugFragment(int pageNumber)
    {
        replaceFragment(new PairMugPageFragment(), TAG_PAIR_MUG, false, false);
    }


    public void showPersonalizeFragment()
    {
        replaceFragment(PersonalizeFragment.create(true), TAG_PERSONALIZE_FRAGMENT,true,false);
    }

    public void showScannerPageFragment()
    {
        replaceFragment(new ScannerPageFragment(), TAG_SCANNER_PAGE, false, false);
    }



    public void showSearchMug()
    {
        replaceFragment(new ScannerFragment(), TAG_FRAGMENT_SCANNER,false, false);
    }

    public void showSearchMugInverse()
    {
        // clear the back stack, then show the search mug fragment again
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The inclusive pop above is also queued, so it runs before this replacement, which is
        // queued after it; this is the only call here using the five-argument overload.
        replaceFragment(new ScannerFragment(), TAG_FRAGMENT_SCANNER,false, false, true);
    }

    public void showSetMugName()
    {
        replaceFragment(MugNameAuthenticationFragment.create(), TAG_FRAGMENT_MUG_NAME_AUTH,true,false);
    }

    public void showSupportFragment(String firstname, String lastname)
    {
        replaceFragment(SupportFragment.create(firstname,lastname,false), TAG_SUPPORT, true);
    }
}
