/*
 * Gives SettingsPreferenceFragment its Hilt fragment component on top of PreferenceFragmentCompat.
 * The first attach wraps the host context once into componentContext, which getContext() then
 * returns. inject() casts the component from the lazily built FragmentComponentManager to
 * SettingsPreferenceFragment_GeneratedInjector to fill the subclass's fields. Wrapper, manager and
 * injected flag last as long as the instance and outlive detach and reattach, and the Activity
 * variant of onAttach checks that the host has not changed.
 */
package cn.pritanor.android.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for SettingsPreferenceFragment: it holds the fragment's Hilt component, wraps the fragment's context so
 * views inflated by it reach that component, fills the injected fields on attach and supplies the
 * Hilt ViewModel factory.
 */
public abstract class Hilt_SettingsPreferenceFragment extends PreferenceFragmentCompat implements GeneratedComponentManagerHolder {
  /**
   * Null until the first attach and never cleared, so after that getContext() keeps returning this
   * one wrapper.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile so the lock-free read in componentManager() never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_SettingsPreferenceFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // super.onAttach goes first so super.getContext() holds the host context the wrapper is built
    // on. The androidx Fragment.onAttach(Context) also calls onAttach(Activity) when the host is
    // an activity, so the two calls below then find their work already done.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  @CallSuper
  @MainThread
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment that is retained across activities would keep the first activity's component.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // The wrapper's LayoutInflater comes from the base context, not cloned from the one the
      // fragment got from its host.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Attached: the wrapper, built on demand. Detached with the flag off: null. Detached with the
   * flag on: the wrapper from the earlier attach.
   */
  @Override
  public Context getContext() {
    // Once detached, the fragment reports no context, as a plain fragment would.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    // Covers a getContext() call made inside super.onAttach, after the host context is set but
    // before this class has built its wrapper.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Double-checked locking, so only one manager is ever created.
   */
  @Override
  public final FragmentComponentManager componentManager() {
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
   * Runs at most once per instance; both onAttach variants call it.
   */
  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so if injection throws, no later attach retries it; once
      // set, reattaching keeps the fields from the first injection.
      injected = true;
      ((SettingsPreferenceFragment_GeneratedInjector) this.generatedComponent()).injectSettingsPreferenceFragment(UnsafeCasts.<SettingsPreferenceFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
