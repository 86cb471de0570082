/*
 * Pager adapter over a fixed list of fragments, each tagged in the fragment manager by a prefix
 * plus its position. The constructor first removes any fragments already registered under those
 * tags, so pages come from the given list rather than from earlier instances. While paging,
 * instantiateItem and destroyItem queue attach, add and detach steps on one shared transaction
 * that finishUpdate commits and runs at once; setPrimaryItem moves the menu visibility and
 * user-visible hint to the current page. No adapter state is saved or restored.
 */
package com.iflytek.uvoice.res.base;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends PagerAdapter {
	ArrayList<BaseFragment> fragments;
    /**
     * Shared by instantiateItem, destroyItem and finishUpdate; null whenever no steps are pending.
     */
    private FragmentTransaction currentTransaction = null;
    private Fragment currentFragment = null;
    private final FragmentManager fragmentManager;
    String tagPrefix;
    
	public MyFragmentPagerAdapter(FragmentManager fragmentManager, ArrayList<BaseFragment> fragments, String tagPrefix) {
		this.fragmentManager = fragmentManager;
		this.fragments = fragments;
		this.tagPrefix = tagPrefix;
		// With prefix "main" and three fragments, the tags checked are android:switcher:main:0, :1
		// and :2.
		for(int i = 0; i < this.fragments.size(); i++){
			Fragment fragment = this.fragmentManager.findFragmentByTag(makeTag(getItemId(i)));
			if(fragment != null){
				if(currentTransaction == null){
					currentTransaction = this.fragmentManager.beginTransaction();
				}
				currentTransaction.remove(fragment);
			}
		}
		if(currentTransaction != null){
			currentTransaction.commitAllowingStateLoss();
			currentTransaction = null;
			// The removals are run at once so they are finished before the pager adds any page
			// under the same tags.
			this.fragmentManager.executePendingTransactions();
		}
	}
	
	private String makeTag(long id){
		return "android:switcher:"+tagPrefix+":"+id;
	}
	
	public long getItemId(int position){
		// The position serves as the id, so a tag is tied to a slot; reordering the list maps an
		// old tag to a different fragment.
		return position;
	}
	/**
	 * 返回每一页对应的Fragment
	 */
	public Fragment getItem(int position) {
		// A null list yields null here, matching the count of zero.
		return fragments == null ? null : fragments.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		if (currentTransaction == null) {
			currentTransaction = fragmentManager.beginTransaction();
		}
		// Detach rather than remove keeps the fragment in the manager, so instantiateItem can find
		// it by tag and reattach it.
		currentTransaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (currentTransaction != null) {
			currentTransaction.commitAllowingStateLoss();
			currentTransaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (currentTransaction == null) {
			currentTransaction = fragmentManager.beginTransaction();
		}

		final long itemId = getItemId(position);

		// Do we already have this fragment?
		String name = makeTag(itemId);
		// A fragment already under this tag is reattached; otherwise the list entry is added to
		// the pager's container under that tag.
		Fragment fragment = fragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			currentTransaction.attach(fragment);
		} else {
			fragment = getItem(position);
			currentTransaction.add(container.getId(), fragment,
					makeTag(itemId));
		}
		// Pages other than the current one start hidden; setPrimaryItem later shows the chosen
		// page.
		if (fragment != currentFragment) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}

		return fragment;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != currentFragment) {
			if (currentFragment != null) {
				currentFragment.setMenuVisibility(false);
				currentFragment.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			currentFragment = fragment;
		}
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}
}
