/*
 * Serves pages straight from the given fragment list and gives each distinct Fragment object an
 * item id the first time its position is asked for. The ids live in a WeakHashMap, so an entry can
 * go away once its fragment is no longer referenced elsewhere.
 */
package com.pelvizo.exercise.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;
import java.util.WeakHashMap;

/**
 * 通用 Fragment 分页适配器。
 * 直接使用调用方传入的列表（不复制），调用方改动列表后调用 notifyDataSetChanged 即可。
 * getItemPosition 总是 POSITION_NONE，每个 Fragment 有自己的 item id，
 * 所以替换后的新 Fragment 不会被当成同一位置上的旧 Fragment 重新挂上。
 */
public class CommonViewPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Fragment> fragments;
    /** Item id of each fragment; FragmentPagerAdapter tags the fragments with it. */
    private WeakHashMap<Fragment, Long> itemIds = new WeakHashMap<>();
    /**
     * Only grows, so while this adapter lives no id is handed to a second fragment.
     */
    private long nextItemId = 0;

    public CommonViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, null, fragments);
    }

    public CommonViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * 换成新的 Fragment 列表并刷新
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        Fragment fragment = fragments.get(position);
        Long id = itemIds.get(fragment);
        // A fragment seen for the first time takes the next number; e.g. after ids 0 and 1, a
        // newly inserted fragment gets 2 wherever it sits, and a moved fragment keeps its id.
        if (id == null) {
            id = nextItemId++;
            itemIds.put(fragment, id);
        }
        return id;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titles given, the list must be at least as long as the fragment list, or get throws
        // for the later pages.
        return titles == null ? null : titles.get(position);
    }
}
