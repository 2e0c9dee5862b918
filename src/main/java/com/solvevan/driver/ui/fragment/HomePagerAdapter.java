/*
 * Feeds a fixed list of fragments to a ViewPager. The page count and page content come straight
 * from the list given to the two-argument constructor.
 */
package com.solvevan.driver.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentPagerAdapter
{

    private ArrayList<Fragment> fragments;


    public HomePagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    public HomePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments)
    {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * This empty override skips the superclass step that detaches a page's fragment, so pages
     * scrolled out of range stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object)
    {
        return super.getItemPosition(object);
    }


}
