/*
 * Base pager adapter that tracks, by position, the fragments currently instantiated, so callers
 * can reach the live fragment behind a page. instantiateItem records each fragment and destroyItem
 * drops it before delegating. Only the current page's fragment is resumed.
 */
package cn.pritanor.android.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * ViewPager与FragmentStatePagerAdapter的组合中，可直接访问每个已注册的Fragment
 *
 * @param <T> item fragment type
 */
public abstract class SmartFragmentStatePagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    /**
     * Holds only positions that are currently instantiated.
     */
    private SparseArray<T> registeredFragments = new SparseArray<>();

    public SmartFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Nullable
    public T getRegisteredFragment(int position) {
        // Returns null for a position that was never instantiated or has since been destroyed.
        return registeredFragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The cast is unchecked, so subclasses must return fragments of type T from getItem.
        registeredFragments.put(position, (T) fragment);
        return fragment;
    }
}
