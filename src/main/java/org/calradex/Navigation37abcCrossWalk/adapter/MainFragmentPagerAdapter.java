/*
 * Fragment pager adapter over a replaceable list; getCount treats null as empty.
 */
package org.calradex.Navigation37abcCrossWalk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 页面为 setDatas 给出的 Fragment 列表；列表为 null 时没有页面。
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> datas;

	public MainFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> datas, int position) {
		super(fm);
		this.datas = datas;
	}

	/**
	 * Only swaps the reference; the pager sees it after notifyDataSetChanged is called.
	 */
	public void setDatas(ArrayList<Fragment> datas) {
		this.datas = datas;
	}

	@Override
	public Fragment getItem(int position) {
		// With null data the count is 0, so this is not reached.
		return datas.get(position);
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}
}
