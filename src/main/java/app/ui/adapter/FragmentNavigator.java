/*
 * Switches the main content container between four tab fragments. showTab creates a fresh fragment
 * for the given index each time and replaces whatever is in R.id.fragment_container with it,
 * tagging it with the fragment's class name. Indexes 0 to 2 also store 0 under the tab-visited
 * preference key, while index 3 leaves that preference as it is.
 */
package app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.util.PrefKeys;
import app.util.Preferences;

import com.melsario.app.infrastructure.application.EdmApplication;
import com.melsario.re.R;
import com.melsario.re.view.contacts2.ManageLeadsFragment;
import com.melsario.re.view.dashboard.AgentHomeFragment;
import com.melsario.re.view.insights.InsightsFragment;
import com.melsario.re.view.social.SocialMarketingFragment;

import java.util.ArrayList;

public class FragmentNavigator {
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager manager;

    public FragmentNavigator(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        this.manager = fragmentManager;
    }

    /**
     * Index 0 is AgentHomeFragment, 1 SocialMarketingFragment, 2 ManageLeadsFragment and 3
     * InsightsFragment. Callers pass only 0 to 3.
     */
    public void showTab(int index) {
        this.manager.getFragments().clear();

        Fragment nextFragment = null;
        switch (index) {
            case 0:
                nextFragment = new AgentHomeFragment();
                Preferences.saveInt(EdmApplication.appContext, PrefKeys.fileName, PrefKeys.tabVisitedKey, 0);
                break;
            case 1:
                nextFragment = new SocialMarketingFragment();
                Preferences.saveInt(EdmApplication.appContext, PrefKeys.fileName, PrefKeys.tabVisitedKey, 0);
                break;
            case 2:
                nextFragment = new ManageLeadsFragment();
                Preferences.saveInt(EdmApplication.appContext, PrefKeys.fileName, PrefKeys.tabVisitedKey, 0);
                break;
            case 3:
                nextFragment = new InsightsFragment();
                break;
            default:
                break;
        }

        FragmentTransaction ft = this.manager.beginTransaction();
        // replace removes the fragment currently in the container. The class-name tag lets
        // findFragmentByTag locate the shown tab later. commit is asynchronous, so the swap
        // happens on a later main-thread pass.
        ft.replace(R.id.fragment_container, nextFragment,
                nextFragment.getClass().getName());
        ft.commit();
    }
}
