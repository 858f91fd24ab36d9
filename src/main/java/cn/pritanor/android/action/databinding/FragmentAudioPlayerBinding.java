/*
 * Binds an audio player layout whose root RelativeLayout doubles as the news audio container, plus
 * one required progress bar. bind is the only way to build it: it casts the root and looks up the
 * bar before constructing.
 */
package cn.pritanor.android.action.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.pritanor.android.action.R;

public final class FragmentAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout newsAudioContainer;

  @NonNull
  public final ProgressBar newsMediaAudioProgressBar;

  private FragmentAudioPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout newsAudioContainer,
      @NonNull ProgressBar newsMediaAudioProgressBar) {
    this.rootView = rootView;
    this.newsAudioContainer = newsAudioContainer;
    this.newsMediaAudioProgressBar = newsMediaAudioProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is done for the container because it is the root itself, cast up front, so a
      // root that is not a RelativeLayout fails here before the progress bar is checked.
      RelativeLayout newsAudioContainer = (RelativeLayout) rootView;

      id = R.id.news_media_audio_progress_bar;
      ProgressBar newsMediaAudioProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (newsMediaAudioProgressBar == null) {
        break missingId;
      }

      // rootView and newsAudioContainer receive the same object, so getRoot and the public field
      // are interchangeable.
      return new FragmentAudioPlayerBinding((RelativeLayout) rootView, newsAudioContainer,
          newsMediaAudioProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
