package com.zaldatro.app.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zaldatro.app.views.fragments.RegistrationStepOneFragment;
import com.zaldatro.app.views.fragments.RegistrationStepTwoFragment;

/**
 * The two pages of the registration wizard. getItem always answers with the page's own instance,
 * because RegisterActivity validates the page it gets from getItem.
 */
public class RegistrationPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 2;

    private RegistrationStepOneFragment stepOneFragment = new RegistrationStepOneFragment();
    private RegistrationStepTwoFragment stepTwoFragment = new RegistrationStepTwoFragment();

    public RegistrationPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? stepOneFragment : stepTwoFragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /**
     * After the activity is recreated the fragment manager hands back the pages it restored
     * instead of calling getItem; those become the instances getItem answers with.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        if (page instanceof RegistrationStepOneFragment) {
            stepOneFragment = (RegistrationStepOneFragment) page;
        } else if (page instanceof RegistrationStepTwoFragment) {
            stepTwoFragment = (RegistrationStepTwoFragment) page;
        }
        return page;
    }
}
