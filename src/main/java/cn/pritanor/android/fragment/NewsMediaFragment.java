/*
 * Base for news media fragments; subclasses must implement handleMedia.
 */
package cn.pritanor.android.fragment;

public abstract class NewsMediaFragment extends LazyFragment {
    public NewsMediaFragment() {
    }

    public abstract void handleMedia(boolean hiddenChanged);
}
