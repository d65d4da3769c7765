/*
 * Keeps the audio screen's page fragments in a list and serves them by position, so a page's index
 * is the order in which addFragment received it.
 */
package radiant_Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The audio screen's pages, in the order they are added.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount reports only the pages added so far, so every page must be added before the pager
     * asks for it.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
