/*
 * Wraps the player fragment's layout so callers reach its error TextView, circular progress
 * indicator and YouTube player view through typed fields instead of repeated lookups. Callers
 * either call inflate, which inflates the layout and passes the new root to bind, or call bind
 * directly on a view they inflated themselves; both routes end in the same lookup sequence. bind
 * resolves each child by numeric ID in a fixed order and stops at the first one that is absent,
 * throwing an exception that names that resource.
 */
package cn.pritanor.android.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class FragmentYoutubePlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView youtubePlayerErrorMessage;

    @NonNull
    public final CircularProgressIndicator youtubePlayerProgressBar;

    @NonNull
    public final YouTubePlayerView youtubePlayerView;

    /**
     * Private, so instances come only from bind, which has already checked every field for null
     * before calling it.
     */
    private FragmentYoutubePlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView youtubePlayerErrorMessage,
            @NonNull CircularProgressIndicator youtubePlayerProgressBar,
            @NonNull YouTubePlayerView youtubePlayerView) {
        this.rootView = rootView;
        this.youtubePlayerErrorMessage = youtubePlayerErrorMessage;
        this.youtubePlayerProgressBar = youtubePlayerProgressBar;
        this.youtubePlayerView = youtubePlayerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the call returns the layout root itself rather
        // than the parent, and that root is what bind needs.
        View root = inflater.inflate(2131558499, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYoutubePlayerBinding bind(@NonNull View rootView) {
        // Holds the ID most recently looked up; if the progress indicator lookup fails, for
        // example, id still holds the second value and the message names that resource.
        int id;
        missingId: {
            id = 2131362729;
            TextView youtubePlayerErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (youtubePlayerErrorMessage == null) {
                break missingId;
            }

            id = 2131362730;
            CircularProgressIndicator youtubePlayerProgressBar =
                    (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (youtubePlayerProgressBar == null) {
                break missingId;
            }

            id = 2131362731;
            YouTubePlayerView youtubePlayerView = (YouTubePlayerView) ViewBindings.findChildViewById(rootView, id);
            if (youtubePlayerView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a layout with another root type fails here
            // with a ClassCastException rather than the missing-view exception.
            return new FragmentYoutubePlayerBinding((ConstraintLayout) rootView,
                    youtubePlayerErrorMessage, youtubePlayerProgressBar, youtubePlayerView);
        }
        // Reached only through a break; getResourceName turns the numeric ID into a readable
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
