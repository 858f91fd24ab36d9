/*
 * Declares the abstract component types of the dependency graph, one per scope, each as the list
 * of interfaces it must satisfy. The singleton component injects the application and the two alarm
 * receivers and hands out builders for retained-activity and service components. The retained
 * component hands out activity builders, the activity component injects three activities and hands
 * out fragment builders, and the fragment component injects the listed fragments. An injected
 * activity, fragment or service therefore needs its injector interface on the matching class here,
 * or the cast in its base class throws ClassCastException at runtime.
 */
package cn.pritanor.android.action;

import cn.pritanor.android.alarm.AlarmBootReceiver_GeneratedInjector;
import cn.pritanor.android.alarm.AlarmReceiver_GeneratedInjector;
import cn.pritanor.android.notification.PushMessagingService_GeneratedInjector;
import cn.pritanor.android.player.PlaybackService_GeneratedInjector;
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment2_GeneratedInjector;
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment_GeneratedInjector;
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerFragment_GeneratedInjector;
import cn.pritanor.android.ui.articledetail.media.ArticleMediaFacebookFragment_GeneratedInjector;
import cn.pritanor.android.ui.articledetail.media.ArticleMediaImageFragment_GeneratedInjector;
import cn.pritanor.android.ui.articledetail.media.ArticleMediaVideoFragment_GeneratedInjector;
import cn.pritanor.android.ui.articledetail.media.ArticleMediaYoutubeFragment_GeneratedInjector;
import cn.pritanor.android.ui.articledetail.media.FullScreenVideoFragment_GeneratedInjector;
import cn.pritanor.android.ui.articlelist.ArticleListFragment_GeneratedInjector;
import cn.pritanor.android.ui.articlelist.ArticleListPagerFragment_GeneratedInjector;
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnFragment_GeneratedInjector;
import cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsFragment_GeneratedInjector;
import cn.pritanor.android.ui.channel.ChannelListFragment_GeneratedInjector;
import cn.pritanor.android.ui.eventplayer.EventPlayerFragment_GeneratedInjector;
import cn.pritanor.android.ui.gamelist.GameListFragment2_GeneratedInjector;
import cn.pritanor.android.ui.gamelist.GameListFragment_GeneratedInjector;
import cn.pritanor.android.ui.home.HomeFragment2_GeneratedInjector;
import cn.pritanor.android.ui.imagegallery.ImageGalleryDialogFragment_GeneratedInjector;
import cn.pritanor.android.ui.intro.IntroFragment_GeneratedInjector;
import cn.pritanor.android.ui.intro.IntroPagerFragment_GeneratedInjector;
import cn.pritanor.android.ui.settings.AlarmSettingsDialogFragment_GeneratedInjector;
import cn.pritanor.android.ui.settings.AlarmSettingsPreferenceFragment_GeneratedInjector;
import cn.pritanor.android.ui.settings.ContactUsFragment_GeneratedInjector;
import cn.pritanor.android.ui.settings.FontSizeFragment_GeneratedInjector;
import cn.pritanor.android.ui.settings.SettingsFragment_GeneratedInjector;
import cn.pritanor.android.ui.settings.SettingsPreferenceFragment_GeneratedInjector;
import cn.pritanor.android.ui.timetable.TimetableListFragment_GeneratedInjector;
import cn.pritanor.android.ui.timetable.TimetablePagerFragment_GeneratedInjector;
import cn.pritanor.android.ui.tnc.TncDialogFragment_GeneratedInjector;
import cn.pritanor.android.ui.webview.MyWebFragment_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component tree of the Hilt application: singleton, activity-retained, activity, fragment,
 * ViewModel and service. DaggerApplication_HiltComponents_SingletonC implements each class. The
 * interfaces each component implements are what the Hilt runtime and the Hilt_* bases reach it
 * through (EntryPoints casts and the *_GeneratedInjector calls). No View or ViewWithFragment
 * component is used.
 */
public final class Application_HiltComponents {
  /**
   * Private constructor: the outer class only groups the nested component types and is never
   * instantiated.
   */
  private Application_HiltComponents() {
  }

  /**
   * Lives for the whole process and is built once by the application's component manager. The
   * broadcast receivers are injected from here because they belong to no activity, and the builder
   * entry points let lower scopes create their components as children of this one.
   */
  public abstract static class SingletonC implements AlarmBootReceiver_GeneratedInjector,
      AlarmReceiver_GeneratedInjector,
      Application_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * One instance per service; PlaybackService and PushMessagingService are filled from it, and it
   * can resolve singleton bindings as its parent.
   */
  public abstract static class ServiceC implements PlaybackService_GeneratedInjector,
      PushMessagingService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * Obtained through ServiceComponentBuilderEntryPoint on the singleton component, which is why
     * SingletonC lists that entry point.
     */
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Outlives configuration changes of one activity; it carries the SavedStateHandleHolder that the
   * activity bases fill and hands out activity component builders.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    /**
     * Reached through the retained-component builder entry point listed on SingletonC.
     */
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * One per activity instance; each activity base casts it to its own injector interface. It also
   * supplies the default ViewModel factory through ActivityEntryPoint and fragment builders
   * through FragmentComponentBuilderEntryPoint.
   */
  public abstract static class ActivityC implements DeepLinkActivity_GeneratedInjector,
      LandingActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Reached through ActivityComponentBuilderEntryPoint on the retained component, so an activity
     * component's parent is the retained component, not the singleton.
     */
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * One per ViewModel; HiltViewModelFactory reaches the ViewModel providers through
   * ViewModelFactoriesEntryPoint.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * A new component is built for each ViewModel creation, so ViewModel-scoped bindings are never
     * shared between two ViewModels.
     */
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * One per fragment instance and a child of its host activity's component, so fragments can
   * resolve activity-scoped bindings. It also gives fragments the Hilt ViewModel factory through
   * FragmentEntryPoint.
   */
  public abstract static class FragmentC implements AlarmSettingsDialogFragment_GeneratedInjector,
      AlarmSettingsPreferenceFragment_GeneratedInjector,
      ArticleDetailFragment_GeneratedInjector,
      ArticleDetailFragment2_GeneratedInjector,
      ArticleDetailPagerFragment_GeneratedInjector,
      ArticleListFragment_GeneratedInjector,
      ArticleListPagerFragment_GeneratedInjector,
      ArticleListSoundColumnFragment_GeneratedInjector,
      ArticleListTrafficNewsFragment_GeneratedInjector,
      ArticleMediaFacebookFragment_GeneratedInjector,
      ArticleMediaImageFragment_GeneratedInjector,
      ArticleMediaVideoFragment_GeneratedInjector,
      ArticleMediaYoutubeFragment_GeneratedInjector,
      ChannelListFragment_GeneratedInjector,
      ContactUsFragment_GeneratedInjector,
      EventPlayerFragment_GeneratedInjector,
      FontSizeFragment_GeneratedInjector,
      FullScreenVideoFragment_GeneratedInjector,
      GameListFragment_GeneratedInjector,
      GameListFragment2_GeneratedInjector,
      HomeFragment2_GeneratedInjector,
      ImageGalleryDialogFragment_GeneratedInjector,
      IntroFragment_GeneratedInjector,
      IntroPagerFragment_GeneratedInjector,
      MyWebFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      SettingsPreferenceFragment_GeneratedInjector,
      TimetableListFragment_GeneratedInjector,
      TimetablePagerFragment_GeneratedInjector,
      TncDialogFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
    // Reached through FragmentComponentBuilderEntryPoint on ActivityC.
    interface Builder extends FragmentComponentBuilder {
    }
  }
}
