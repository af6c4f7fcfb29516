package app.ui.listener;

import androidx.fragment.app.Fragment;

import e.m.a.i_2;
import e.m.a.o;

import java.util.ArrayList;

/**
 * Pager adapter keeping fragments and tab titles in two parallel lists.
 */
public class TabPagerAdapter extends o {

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();


    public TabPagerAdapter(i_2 fm) {
        super(fm);
    }

    @Override
    public int c() {
        return fragments.size();
    }

    @Override
    public CharSequence d(int position) {
        // Relies on titles having the same length as fragments, which addFragment maintains.
        return titles.get(position);
    }

    /**
     * Always add through here so each fragment gets its title at the same index.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}
