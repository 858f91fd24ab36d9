/*
 * Marker base type that adds nothing to LazyFragment.
 */
package cn.pritanor.android.fragment;

public abstract class FooterAdsLazyFragment extends LazyFragment {
}
