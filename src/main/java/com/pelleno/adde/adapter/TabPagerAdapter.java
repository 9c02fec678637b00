/*
 * Serves a fixed list of BaseFragment pages to a ViewPager with optional tab titles. A null
 * fragment list becomes an empty one, and titles are used only when their count matches the
 * fragments.
 */
package com.pelleno.adde.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelleno.adde.base.BaseFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept by reference, so later changes to it affect getCount and getItem.
     */
    private ArrayList<BaseFragment> fragments;

    private ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {

        super(fm);

        this.fragments = fragments;

        if (fragments == null) {

            this.fragments = new ArrayList<>();

        }

        this.titles = titles;

    }

    @Override
    public int getCount() {

        return fragments.size();

    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);

    }

    @Override
    public CharSequence getPageTitle(int position) {

        // For example, three fragments with two titles fall back to the superclass, which returns
        // null for every page.
        if (this.titles != null && this.titles.size() == fragments.size()) {

            return titles.get(position);

        } else {

            return super.getPageTitle(position);

        }

    }

}
