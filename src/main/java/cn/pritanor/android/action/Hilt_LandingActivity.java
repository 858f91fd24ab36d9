/*
 * Connects LandingActivity to its activity component, so its injected use case is already set when
 * its onCreate runs. Injection starts from a context-available listener added in the constructor.
 * onCreate ties the retained SavedStateHandle to the creation extras and onDestroy clears it. One
 * lazily created component manager serves injection, generatedComponent() and the saved-state
 * setup.
 */
package cn.pritanor.android.action;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for LandingActivity: it holds the activity's Hilt component, fills the injected fields as soon
 * as a context is available (before onCreate) and supplies the Hilt ViewModel factory.
 */
public abstract class Hilt_LandingActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Assigned only when the application implements GeneratedComponentManager; otherwise it stays
   * null and onDestroy skips clearing.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Volatile so a thread that skips the lock still sees the manager fully constructed.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_LandingActivity() {
    super();
    // The listener has to be in place before the context becomes available, which is why it is
    // added here and not in onCreate.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * The retained component's SavedStateHandle is taken from this activity's creation extras; only
   * done when the application is a Hilt application.
   */
  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are copied only into an invalid holder, so a holder that is already valid keeps
      // what it has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Placed after super.onCreate(), by which point injection through the context listener is
    // done.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Overridable hook for building the manager; componentManager() calls it at most once.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Double-checked locking, so only one manager is ever created.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Runs at most once per instance.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LandingActivity_GeneratedInjector) this.generatedComponent()).injectLandingActivity(UnsafeCasts.<LandingActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-annotated ViewModels, such as the one behind by viewModels(), come from the graph; any
    // other ViewModel falls back to the wrapped factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
