/*
 * Subclass that adds nothing to MainFragmentPagerAdapter.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * MainActivity 的页面适配器，同 MainFragmentPagerAdapter。
 */
public class MainActivityFragmentPagerAdapter extends MainFragmentPagerAdapter {

	public MainActivityFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> datas, int position) {
		super(fm, datas, position);
	}
}
