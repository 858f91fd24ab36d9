/*
 * Builds the app's object graph. A root component holds the app-wide objects, and nested
 * components hold the objects for retained activity state, activities, fragments, view models and
 * services. Each nested component comes from its own builder, which requires one Android object
 * before build(). Every lookup goes through a SwitchingProvider whose integer id selects one
 * constructor call, so nothing is built until it is first requested. Providers wrapped in
 * DoubleCheck cache one instance per component, while bare providers and private helper methods
 * build a new object on each call. Child components keep references to their parents and read
 * shared objects through the root's provider fields, so the root must finish all three initialize
 * steps before any get() runs.
 */
package cn.pritanor.android.action;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.accessibility.AccessibilityManager;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.ResolvingDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.session.SessionToken;

import cn.pritanor.android.alarm.AlarmBootReceiver;
import cn.pritanor.android.alarm.AlarmBootReceiver_MembersInjector;
import cn.pritanor.android.alarm.AlarmManager;
import cn.pritanor.android.alarm.AlarmReceiver;
import cn.pritanor.android.alarm.AlarmReceiver_MembersInjector;
import cn.pritanor.android.alarm.VolumeManager;
import cn.pritanor.android.analytics.Analytics;
import cn.pritanor.android.analytics.AnalyticsManager;
import cn.pritanor.android.analytics.DefaultAnalytics;
import cn.pritanor.android.data.repository.AppConfigRepository;
import cn.pritanor.android.data.repository.AppTokenRepository;
import cn.pritanor.android.data.repository.ArticleColumnRepository;
import cn.pritanor.android.data.repository.ArticleRepository;
import cn.pritanor.android.data.repository.ChannelRepository;
import cn.pritanor.android.data.repository.DefaultEventBannerRepository;
import cn.pritanor.android.data.repository.DefaultGameRepository;
import cn.pritanor.android.data.repository.DefaultPrerollAdRepository;
import cn.pritanor.android.data.repository.DefaultTncConfigRepository;
import cn.pritanor.android.data.repository.DistrictRepository;
import cn.pritanor.android.data.repository.IpAddressRepository;
import cn.pritanor.android.data.repository.LocalHomePageTabRepository;
import cn.pritanor.android.data.repository.ProgramHostRepository;
import cn.pritanor.android.data.repository.ServerTimeRepository;
import cn.pritanor.android.data.repository.TimetableRepository;
import cn.pritanor.android.data.source.local.database.AppDatabase;
import cn.pritanor.android.data.source.local.database.dao.ArticleColumnDao;
import cn.pritanor.android.data.source.local.database.dao.ArticleDao;
import cn.pritanor.android.data.source.local.database.dao.ChannelDao;
import cn.pritanor.android.data.source.local.database.dao.DistrictDao;
import cn.pritanor.android.data.source.local.database.dao.EventBannerDao;
import cn.pritanor.android.data.source.local.database.dao.GameDao;
import cn.pritanor.android.data.source.local.database.dao.ProgramHostDao;
import cn.pritanor.android.data.source.local.database.dao.TimetableDao;
import cn.pritanor.android.data.source.local.database.dao.TrackingDao;
import cn.pritanor.android.data.source.local.datastore.AlarmLocalDataSource;
import cn.pritanor.android.data.source.local.datastore.AppConfigLocalDataSource;
import cn.pritanor.android.data.source.local.datastore.AppTokenLocalDataSource;
import cn.pritanor.android.data.source.local.datastore.GameLocalDataSource;
import cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource;
import cn.pritanor.android.data.source.local.datastore.TncLocalDataSource;
import cn.pritanor.android.data.source.local.datastore.model.LocalAlarmConfig;
import cn.pritanor.android.data.source.local.datastore.model.LocalAppConfig;
import cn.pritanor.android.data.source.network.ApiService;
import cn.pritanor.android.di.AppModule_ProvideAccessibilityManagerFactory;
import cn.pritanor.android.di.AppModule_ProvideAlarmManagerFactory;
import cn.pritanor.android.di.AppModule_ProvideAudioManagerFactory;
import cn.pritanor.android.di.AppModule_ProvideConnectivityManagerFactory;
import cn.pritanor.android.di.AppModule_ProvideDefaultSharedPreferencesFactory;
import cn.pritanor.android.di.AppModule_ProvideFirebaseRemoteConfigFactory;
import cn.pritanor.android.di.AppModule_ProvideLocationManagerFactory;
import cn.pritanor.android.di.AppModule_ProvideNotificationManagerFactory;
import cn.pritanor.android.di.AppModule_ProvideSessionTokenFactory;
import cn.pritanor.android.di.CoroutineDispatcherModule_ProvideDefaultDispatcherFactory;
import cn.pritanor.android.di.CoroutineDispatcherModule_ProvideIoDispatcherFactory;
import cn.pritanor.android.di.CoroutineDispatcherModule_ProvideMainDispatcherFactory;
import cn.pritanor.android.di.CoroutineScopeModule_ProvideDefaultCoroutineScopeFactory;
import cn.pritanor.android.di.CoroutineScopeModule_ProvideIoCoroutineScopeFactory;
import cn.pritanor.android.di.DataStoreModule_ProvideAlarmDataStoreFactory;
import cn.pritanor.android.di.DataStoreModule_ProvideAppConfigDataStoreFactory;
import cn.pritanor.android.di.DataStoreModule_ProvideAppTokenDataStoreFactory;
import cn.pritanor.android.di.DataStoreModule_ProvideGameDataStoreFactory;
import cn.pritanor.android.di.DataStoreModule_ProvideSettingsDataStoreFactory;
import cn.pritanor.android.di.DataStoreModule_ProvideTncDataStoreFactory;
import cn.pritanor.android.di.DatabaseModule_ProvideAppDatabaseFactory;
import cn.pritanor.android.di.DatabaseModule_ProvideArticleColumnDaoFactory;
import cn.pritanor.android.di.DatabaseModule_ProvideArticleDaoFactory;
import cn.pritanor.android.di.DatabaseModule_ProvideChannelDaoFactory;
import cn.pritanor.android.di.DatabaseModule_ProvideDistrictDaoFactory;
import cn.pritanor.android.di.DatabaseModule_ProvideEventBannerDaoFactory;
import cn.pritanor.android.di.DatabaseModule_ProvideGameDaoFactory;
import cn.pritanor.android.di.DatabaseModule_ProvideProgramHostDaoFactory;
import cn.pritanor.android.di.DatabaseModule_ProvideTimetableDaoFactory;
import cn.pritanor.android.di.DatabaseModule_ProvideTrackingDaoFactory;
import cn.pritanor.android.di.ExoPlayerModule_ProvideBandwidthMeterFactory;
import cn.pritanor.android.di.ExoPlayerModule_ProvideDataSourceFactoryFactory;
import cn.pritanor.android.di.ExoPlayerModule_ProvideExoPlayerCrVideoFactory;
import cn.pritanor.android.di.ExoPlayerModule_ProvideMediaSourceFactoryFactory;
import cn.pritanor.android.di.NetworkModule_ProvideApiServiceFactory;
import cn.pritanor.android.di.NetworkModule_ProvideCacheFactory;
import cn.pritanor.android.di.NetworkModule_ProvideCertificatePinnerFactory;
import cn.pritanor.android.di.NetworkModule_ProvideMoshiConverterFactoryFactory;
import cn.pritanor.android.di.NetworkModule_ProvideMoshiFactory;
import cn.pritanor.android.di.NetworkModule_ProvideOkHttpClientBuilderBaseFactory;
import cn.pritanor.android.di.NetworkModule_ProvideOkHttpClientBuilderCrFactory;
import cn.pritanor.android.di.NetworkModule_ProvideOkHttpClientForApiFactory;
import cn.pritanor.android.di.NetworkModule_ProvideOkHttpClientForPlayerFactory;
import cn.pritanor.android.di.NetworkModule_ProvideRetrofitFactory;
import cn.pritanor.android.di.PlaybackServiceModule_ProvideAudioAttributesFactory;
import cn.pritanor.android.di.PlaybackServiceModule_ProvideExoPlayerFactory;
import cn.pritanor.android.di.PlaybackServiceModule_ProvideHttpDataSourceFactoryFactory;
import cn.pritanor.android.di.PlaybackServiceModule_ProvideMediaSourceFactoryFactory;
import cn.pritanor.android.di.PlaybackServiceModule_ProvideResolvingDataSourceFactoryFactory;
import cn.pritanor.android.di.PlaybackServiceModule_ProvideUpstreamFactoryFactory;
import cn.pritanor.android.domain.usecase.BuildDeepLinkFromNotificationUseCase;
import cn.pritanor.android.domain.usecase.BuildMediaItemUseCase;
import cn.pritanor.android.domain.usecase.CheckBatteryOptimizationUseCase;
import cn.pritanor.android.domain.usecase.CheckInternetAvailabilityUseCase;
import cn.pritanor.android.domain.usecase.DefaultCheckAppVersionUseCase;
import cn.pritanor.android.domain.usecase.DefaultCheckMobileServicesAvailabilityUseCase;
import cn.pritanor.android.domain.usecase.DefaultGetNearestDistrictUseCase;
import cn.pritanor.android.domain.usecase.DefaultOpenAppStoreUseCase;
import cn.pritanor.android.domain.usecase.DefaultShowMobileServicesResolvableErrorDialogUseCase;
import cn.pritanor.android.domain.usecase.DownloadImageForShareUseCase;
import cn.pritanor.android.domain.usecase.FormatArticleDateUseCase;
import cn.pritanor.android.domain.usecase.FormatArticleDetailPublishTimeUseCase;
import cn.pritanor.android.domain.usecase.FormatArticleDetailSubInfoUseCase;
import cn.pritanor.android.domain.usecase.FormatArticleDetailUpdateTimeUseCase;
import cn.pritanor.android.domain.usecase.FormatArticleRelativeDateUseCase;
import cn.pritanor.android.domain.usecase.FormatDurationUseCase;
import cn.pritanor.android.domain.usecase.FormatLocalizedWeekDayUseCase;
import cn.pritanor.android.domain.usecase.FormatProgramScheduleTimeRangeUseCase;
import cn.pritanor.android.domain.usecase.FormatTimetableDateUseCase;
import cn.pritanor.android.domain.usecase.GetArticleMediaAudiosUseCase;
import cn.pritanor.android.domain.usecase.GetArticleMediaImagesUseCase;
import cn.pritanor.android.domain.usecase.GetArticleMediaThumbnailUseCase;
import cn.pritanor.android.domain.usecase.GetArticleMediaVideosUseCase;
import cn.pritanor.android.domain.usecase.GetBufferLevelUseCase;
import cn.pritanor.android.domain.usecase.GetChannelAccessibilityUseCase;
import cn.pritanor.android.domain.usecase.GetChannelIconDrawableResUseCase;
import cn.pritanor.android.domain.usecase.GetChannelIconDrawableUriUseCase;
import cn.pritanor.android.domain.usecase.GetChannelPlaceholderUseCase;
import cn.pritanor.android.domain.usecase.GetCurrentAndNextTimetableUseCase;
import cn.pritanor.android.domain.usecase.GetFontSizeDescriptionUseCase;
import cn.pritanor.android.domain.usecase.GetFontSizeDiffUseCase;
import cn.pritanor.android.domain.usecase.GetFontSizeUseCase;
import cn.pritanor.android.domain.usecase.GetNextUpdateProgramDelayTimeUseCase;
import cn.pritanor.android.domain.usecase.GetRelatedArticleTitleUseCase;
import cn.pritanor.android.domain.usecase.GetSortedArticleMediasUseCase;
import cn.pritanor.android.domain.usecase.GetThemeModeNameUseCase;
import cn.pritanor.android.domain.usecase.GetTimetablesAccessibilityUseCase;
import cn.pritanor.android.domain.usecase.GetYoutubeThumbnailUrlUseCase;
import cn.pritanor.android.domain.usecase.GetYoutubeVideoIdUseCase;
import cn.pritanor.android.domain.usecase.HasArticleMediaTypeUseCase;
import cn.pritanor.android.domain.usecase.MapArticleContentItemUiStateUseCase;
import cn.pritanor.android.domain.usecase.MapArticleItemUiStateUseCase;
import cn.pritanor.android.domain.usecase.MapArticleListUiStateUseCase;
import cn.pritanor.android.domain.usecase.ParseDeepLinkActionUseCase;
import cn.pritanor.android.domain.usecase.ShowAppUpdateDialogUseCase;
import cn.pritanor.android.domain.usecase.abtest.GetABTestExp1UseCase;
import cn.pritanor.android.domain.usecase.abtest.GetABTestExp2UseCase;
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmDateTimeUseCase;
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmDayOfWeekUseCase;
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmStatusUseCase;
import cn.pritanor.android.domain.usecase.alarm.FormatAlarmVolumeUseCase;
import cn.pritanor.android.manager.AWSTransferManager;
import cn.pritanor.android.manager.AccountManager;
import cn.pritanor.android.manager.AdvertisingIdManager;
import cn.pritanor.android.manager.AudioFocusManager;
import cn.pritanor.android.manager.CrashlyticsManager;
import cn.pritanor.android.manager.DefaultAccountManager;
import cn.pritanor.android.manager.DefaultAdvertisingIdManager;
import cn.pritanor.android.manager.DefaultCrashlyticsManager;
import cn.pritanor.android.manager.DefaultIapManager;
import cn.pritanor.android.manager.DefaultLocationManager;
import cn.pritanor.android.manager.ExoPlayerViewManager;
import cn.pritanor.android.manager.IapManager;
import cn.pritanor.android.manager.InterstitialManager;
import cn.pritanor.android.manager.NetworkMonitor;
import cn.pritanor.android.manager.RateLimiter;
import cn.pritanor.android.manager.RemoteConfigManager;
import cn.pritanor.android.manager.ThemeManager;
import cn.pritanor.android.manager.UserConsentManager;
import cn.pritanor.android.notification.DefaultPushMessagingManager;
import cn.pritanor.android.notification.PushMessagingManager;
import cn.pritanor.android.notification.PushMessagingService;
import cn.pritanor.android.notification.PushMessagingService_MembersInjector;
import cn.pritanor.android.notifier.EventNotifier;
import cn.pritanor.android.player.CustomLoadErrorHandlingPolicy;
import cn.pritanor.android.player.ExtendedAnalyticsCollector;
import cn.pritanor.android.player.PlaybackManager2;
import cn.pritanor.android.player.PlaybackService;
import cn.pritanor.android.player.PlaybackService_MembersInjector;
import cn.pritanor.android.player.PlaybackUrlResolver;
import cn.pritanor.android.player.PrerollAdManager;
import cn.pritanor.android.player.SleepTimerManager;
import cn.pritanor.android.player.TrackingAnalyticsListener;
import cn.pritanor.android.retrofit.calladapter.ApiResultCallAdapterFactory;
import cn.pritanor.android.retrofit.calladapter.ResultCallAdapterFactory;
import cn.pritanor.android.retrofit.cookiejar.PlayerCookieJar;
import cn.pritanor.android.retrofit.interceptor.AppUpdateInterceptor;
import cn.pritanor.android.retrofit.interceptor.HeaderInterceptor;
import cn.pritanor.android.retrofit.interceptor.LoggingInterceptor;
import cn.pritanor.android.retrofit.interceptor.PlayerCacheInterceptor;
import cn.pritanor.android.traceroute.TraceRouteManager;
import cn.pritanor.android.tracking.TrackingBuilder;
import cn.pritanor.android.tracking.TrackingManager;
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment;
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment2;
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment2_MembersInjector;
import cn.pritanor.android.ui.articledetail.ArticleDetailFragment_MembersInjector;
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerFragment;
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerFragment_MembersInjector;
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerViewModel;
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerViewModel_HiltModules;
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.articledetail.ArticleDetailPagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.articledetail.ArticleDetailViewModel;
import cn.pritanor.android.ui.articledetail.ArticleDetailViewModel_Factory;
import cn.pritanor.android.ui.articledetail.ArticleDetailViewModel_HiltModules;
import cn.pritanor.android.ui.articledetail.ArticleDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.articledetail.ArticleDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.articledetail.media.ArticleMediaFacebookFragment;
import cn.pritanor.android.ui.articledetail.media.ArticleMediaImageFragment;
import cn.pritanor.android.ui.articledetail.media.ArticleMediaImageFragment_MembersInjector;
import cn.pritanor.android.ui.articledetail.media.ArticleMediaVideoFragment;
import cn.pritanor.android.ui.articledetail.media.ArticleMediaVideoFragment_MembersInjector;
import cn.pritanor.android.ui.articledetail.media.ArticleMediaYoutubeFragment;
import cn.pritanor.android.ui.articledetail.media.ArticleMediaYoutubeFragment_MembersInjector;
import cn.pritanor.android.ui.articledetail.media.BaseArticleMediaViewModel;
import cn.pritanor.android.ui.articledetail.media.BaseArticleMediaViewModel_HiltModules;
import cn.pritanor.android.ui.articledetail.media.BaseArticleMediaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.articledetail.media.BaseArticleMediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.articledetail.media.FullScreenVideoFragment;
import cn.pritanor.android.ui.articledetail.media.FullScreenVideoFragment_MembersInjector;
import cn.pritanor.android.ui.articledetail.media.PlayerErrorMessageProvider;
import cn.pritanor.android.ui.articlelist.ArticleListFragment;
import cn.pritanor.android.ui.articlelist.ArticleListFragment_MembersInjector;
import cn.pritanor.android.ui.articlelist.ArticleListPagerFragment;
import cn.pritanor.android.ui.articlelist.ArticleListPagerViewModel;
import cn.pritanor.android.ui.articlelist.ArticleListPagerViewModel_HiltModules;
import cn.pritanor.android.ui.articlelist.ArticleListPagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.articlelist.ArticleListPagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnFragment;
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnFragment_MembersInjector;
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnViewModel;
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnViewModel_Factory;
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnViewModel_HiltModules;
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.articlelist.ArticleListSoundColumnViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsFragment;
import cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsFragment_MembersInjector;
import cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsViewModel;
import cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsViewModel_Factory;
import cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsViewModel_HiltModules;
import cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.articlelist.ArticleListViewModel;
import cn.pritanor.android.ui.articlelist.ArticleListViewModel_Factory;
import cn.pritanor.android.ui.articlelist.ArticleListViewModel_HiltModules;
import cn.pritanor.android.ui.articlelist.ArticleListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.articlelist.ArticleListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.base.AppLifecycleObserver;
import cn.pritanor.android.ui.base.BaseViewModel_MembersInjector;
import cn.pritanor.android.ui.channel.ChannelListFragment;
import cn.pritanor.android.ui.channel.ChannelListFragment_MembersInjector;
import cn.pritanor.android.ui.channel.ChannelListViewModel;
import cn.pritanor.android.ui.channel.ChannelListViewModel_Factory;
import cn.pritanor.android.ui.channel.ChannelListViewModel_HiltModules;
import cn.pritanor.android.ui.channel.ChannelListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.channel.ChannelListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.eventplayer.EventPlayerFragment;
import cn.pritanor.android.ui.eventplayer.EventPlayerViewModel;
import cn.pritanor.android.ui.eventplayer.EventPlayerViewModel_HiltModules;
import cn.pritanor.android.ui.eventplayer.EventPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.eventplayer.EventPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.gamelist.GameListFragment;
import cn.pritanor.android.ui.gamelist.GameListFragment2;
import cn.pritanor.android.ui.gamelist.GameListViewModel;
import cn.pritanor.android.ui.gamelist.GameListViewModel_Factory;
import cn.pritanor.android.ui.gamelist.GameListViewModel_HiltModules;
import cn.pritanor.android.ui.gamelist.GameListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.gamelist.GameListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.home.HomeFragment2;
import cn.pritanor.android.ui.home.HomeFragment2_MembersInjector;
import cn.pritanor.android.ui.home.HomeViewModel2;
import cn.pritanor.android.ui.home.HomeViewModel2_Factory;
import cn.pritanor.android.ui.home.HomeViewModel2_HiltModules;
import cn.pritanor.android.ui.home.HomeViewModel2_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.home.HomeViewModel2_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.imagegallery.ImageGalleryDialogFragment;
import cn.pritanor.android.ui.imagegallery.ImageGalleryViewModel;
import cn.pritanor.android.ui.imagegallery.ImageGalleryViewModel_HiltModules;
import cn.pritanor.android.ui.imagegallery.ImageGalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.imagegallery.ImageGalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.intro.IntroFragment;
import cn.pritanor.android.ui.intro.IntroPagerFragment;
import cn.pritanor.android.ui.intro.IntroPagerViewModel;
import cn.pritanor.android.ui.intro.IntroPagerViewModel_HiltModules;
import cn.pritanor.android.ui.intro.IntroPagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.intro.IntroPagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.settings.AlarmSettingsDialogFragment;
import cn.pritanor.android.ui.settings.AlarmSettingsPreferenceFragment;
import cn.pritanor.android.ui.settings.AlarmSettingsViewModel;
import cn.pritanor.android.ui.settings.AlarmSettingsViewModel_HiltModules;
import cn.pritanor.android.ui.settings.AlarmSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.settings.AlarmSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.settings.ContactUsFragment;
import cn.pritanor.android.ui.settings.ContactUsFragment_MembersInjector;
import cn.pritanor.android.ui.settings.ContactUsViewModel;
import cn.pritanor.android.ui.settings.ContactUsViewModel_Factory;
import cn.pritanor.android.ui.settings.ContactUsViewModel_HiltModules;
import cn.pritanor.android.ui.settings.ContactUsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.settings.ContactUsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.settings.FontSizeFragment;
import cn.pritanor.android.ui.settings.FontSizeFragment_MembersInjector;
import cn.pritanor.android.ui.settings.FontSizeViewModel;
import cn.pritanor.android.ui.settings.FontSizeViewModel_Factory;
import cn.pritanor.android.ui.settings.FontSizeViewModel_HiltModules;
import cn.pritanor.android.ui.settings.FontSizeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.settings.FontSizeViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.settings.SettingsFragment;
import cn.pritanor.android.ui.settings.SettingsPreferenceFragment;
import cn.pritanor.android.ui.settings.SettingsPreferenceFragment_MembersInjector;
import cn.pritanor.android.ui.settings.SettingsViewModel;
import cn.pritanor.android.ui.settings.SettingsViewModel_Factory;
import cn.pritanor.android.ui.settings.SettingsViewModel_HiltModules;
import cn.pritanor.android.ui.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.timetable.TimetableListFragment;
import cn.pritanor.android.ui.timetable.TimetableListViewModel;
import cn.pritanor.android.ui.timetable.TimetableListViewModel_HiltModules;
import cn.pritanor.android.ui.timetable.TimetableListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.timetable.TimetableListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.timetable.TimetablePagerFragment;
import cn.pritanor.android.ui.timetable.TimetablePagerFragment_MembersInjector;
import cn.pritanor.android.ui.timetable.TimetablePagerViewModel;
import cn.pritanor.android.ui.timetable.TimetablePagerViewModel_Factory;
import cn.pritanor.android.ui.timetable.TimetablePagerViewModel_HiltModules;
import cn.pritanor.android.ui.timetable.TimetablePagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.timetable.TimetablePagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.tnc.TncDialogFragment;
import cn.pritanor.android.ui.tnc.TncViewModel;
import cn.pritanor.android.ui.tnc.TncViewModel_HiltModules;
import cn.pritanor.android.ui.tnc.TncViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.tnc.TncViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.ui.webview.MyWebFragment;
import cn.pritanor.android.ui.webview.MyWebFragment_MembersInjector;
import cn.pritanor.android.ui.webview.MyWebViewModel;
import cn.pritanor.android.ui.webview.MyWebViewModel_Factory;
import cn.pritanor.android.ui.webview.MyWebViewModel_HiltModules;
import cn.pritanor.android.ui.webview.MyWebViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import cn.pritanor.android.ui.webview.MyWebViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import cn.pritanor.android.util.AccessibilityUtils;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Only builder() is public. Every other nested type is private and is reached only through the
 * component objects that build() and the nested builders return.
 */
public final class DaggerApplication_HiltComponents_SingletonC {
  /**
   * Returns a new, empty Builder on every call. The caller must supply the application-context
   * module before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the root needs. Keeping it in a field lets build() check that it was
   * supplied, instead of failing later when a provider asks for a Context.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called. build() rejects that null case
     * before any component exists.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Stores the module and returns this builder for chaining. A null argument throws immediately
     * from checkNotNull rather than later during build(). Calling this twice keeps only the last
     * module.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Checks that the module was set and throws IllegalStateException naming
     * ApplicationContextModule if it was not, then constructs the root. Each call makes a separate
     * root with its own DoubleCheck caches, so two roots would not share a single database, HTTP
     * client or repository.
     */
    public Application_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Builder for the retained activity component, handed out by the root's
   * retainedComponentBuilder(). It must receive a SavedStateHandleHolder before build(), and it
   * passes the shared root to the component it creates.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Null until savedStateHandleHolder(...) is called. build() fails if it is still null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Rejects null at once and returns this builder so that build() can be chained.
     */
    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Throws IllegalStateException when no holder was given. Otherwise it creates a new
     * ActivityRetainedCImpl on each call, all of them pointing at the same root.
     */
    @Override
    public Application_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builder for a per-activity component, created by
   * ActivityRetainedCImpl.activityComponentBuilder(). It carries both parents so the activity
   * component can read root singletons and pass the retained component on to view-model and
   * fragment builders.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity(...) is called. build() checks it before creating the component.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Records the activity and throws at once on null, so a missing activity is reported here
     * rather than in build().
     */
    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Fails with IllegalStateException if activity(...) was never called. Otherwise it returns a
     * new ActivityCImpl that is linked to the same root and retained component as this builder.
     */
    @Override
    public Application_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder for a per-fragment component, created by ActivityCImpl.fragmentComponentBuilder(). It
   * threads all three ancestor components down so fragment injection can reach root singletons and
   * the activity's view-model factory.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Null until fragment(...) is called. build() refuses to run while it is unset.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Records the fragment, rejecting null immediately, and returns this builder for chaining.
     */
    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Throws IllegalStateException when no fragment was supplied. Each successful call builds a
     * fresh FragmentCImpl, so two fragments never share a fragment component.
     */
    @Override
    public Application_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for the component that constructs view models.
   * ActivityCImpl.getHiltInternalFactoryFactory() creates a new one on each call, and it needs
   * both a SavedStateHandle and a ViewModelLifecycle before build().
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Set by savedStateHandle(...). The built component passes this handle straight into the
     * constructors of view models that read saved state or arguments.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Stores the handle, throwing on null, and returns this builder. The handle is used only by
     * the component that the next build() call creates.
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    /**
     * Stores the lifecycle, throwing on null. build() requires it even though the view model
     * constructors in this graph are not given it directly.
     */
    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Checks the two requirements in order, so a builder missing both reports SavedStateHandle
     * first. Each call creates a new ViewModelCImpl holding its own handle.
     */
    @Override
    public Application_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder for a per-service component, obtained from the root's serviceComponentBuilder(). It
   * needs only the Service object and links the new component to the root.
   */
  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Null until service(...) is called. build() rejects the unset case.
     */
    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    /**
     * Records the service, throwing immediately on null, and returns this builder.
     */
    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws IllegalStateException without a service. Each call creates a new ServiceCImpl, and
     * therefore a new cached ExoPlayer for that component.
     */
    @Override
    public Application_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Holds providers for all 23 view model types plus the small factories they need. Its
   * SwitchingProviders are not wrapped in DoubleCheck, so each get() builds a new view model and
   * something outside this component must keep the result. The providers are reachable only
   * through getHiltViewModelMap().
   */
  private static final class ViewModelCImpl extends Application_HiltComponents.ViewModelC {
    /**
     * The handle given to this component's builder. The switch cases read this field directly, so
     * every view model built from one ViewModelCImpl receives the same handle object.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference handed to each SwitchingProvider, so the static nested class can call this
     * component's private helper methods and read savedStateHandle.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * The provider fields below are null until initialize() runs in the constructor. Each holds a
     * SwitchingProvider whose id picks a case in SwitchingProvider.get(), and the id order follows
     * the field order from 0 to 22.
     */
    private Provider<AlarmSettingsViewModel> alarmSettingsViewModelProvider;

    private Provider<ArticleDetailPagerViewModel> articleDetailPagerViewModelProvider;

    private Provider<ArticleDetailViewModel> articleDetailViewModelProvider;

    private Provider<ArticleListPagerViewModel> articleListPagerViewModelProvider;

    private Provider<ArticleListSoundColumnViewModel> articleListSoundColumnViewModelProvider;

    private Provider<ArticleListTrafficNewsViewModel> articleListTrafficNewsViewModelProvider;

    private Provider<ArticleListViewModel> articleListViewModelProvider;

    private Provider<BaseArticleMediaViewModel> baseArticleMediaViewModelProvider;

    private Provider<ChannelListViewModel> channelListViewModelProvider;

    private Provider<ContactUsViewModel> contactUsViewModelProvider;

    private Provider<EventPlayerViewModel> eventPlayerViewModelProvider;

    private Provider<FontSizeViewModel> fontSizeViewModelProvider;

    private Provider<GameListViewModel> gameListViewModelProvider;

    private Provider<HomeViewModel2> homeViewModel2Provider;

    private Provider<ImageGalleryViewModel> imageGalleryViewModelProvider;

    private Provider<IntroPagerViewModel> introPagerViewModelProvider;

    private Provider<LandingViewModel> landingViewModelProvider;

    private Provider<MainActivityViewModel> mainActivityViewModelProvider;

    private Provider<MyWebViewModel> myWebViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<TimetableListViewModel> timetableListViewModelProvider;

    private Provider<TimetablePagerViewModel> timetablePagerViewModelProvider;

    private Provider<TncViewModel> tncViewModelProvider;

    /**
     * Stores the parents and the handle before calling initialize(), so the providers it creates
     * can already reach them. No view model is built during construction, only when a provider's
     * get() is called.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Builds a new ArticleRepository on every call, with no caching in this component, so cases 1,
     * 2, 4, 5 and 6 each receive their own instance. The API service and rate limiter inside it
     * are the root's shared singletons, and the DAO comes from the single cached database.
     */
    private ArticleRepository articleRepository() {
      return new ArticleRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.articleDao(), singletonCImpl.rateLimiterProvider.get());
    }

    /**
     * Uses the application context rather than an activity, together with the root's single
     * default SharedPreferences (root id 54). A new instance is made per call, and only
     * MainActivityViewModel in case 17 asks for it.
     */
    private CheckBatteryOptimizationUseCase checkBatteryOptimizationUseCase() {
      return new CheckBatteryOptimizationUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultSharedPreferencesProvider.get());
    }

    /**
     * Takes the IO dispatcher from the module factory and the application context. It is built
     * fresh for each ImageGalleryViewModel in case 14.
     */
    private DownloadImageForShareUseCase downloadImageForShareUseCase() {
      return new DownloadImageForShareUseCase(CoroutineDispatcherModule_ProvideIoDispatcherFactory.provideIoDispatcher(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Needs only the application context. It is created anew for each AlarmSettingsViewModel in
     * case 0.
     */
    private FormatAlarmDayOfWeekUseCase formatAlarmDayOfWeekUseCase() {
      return new FormatAlarmDayOfWeekUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Wraps a newly created FormatAlarmDateTimeUseCase. That formatter is therefore not the same
     * object as the one AlarmManager receives in root case 3. Used by SettingsViewModel in case
     * 19.
     */
    private FormatAlarmStatusUseCase formatAlarmStatusUseCase() {
      return new FormatAlarmStatusUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new FormatAlarmDateTimeUseCase());
    }

    /**
     * Takes a VolumeManager that volumeManager() creates on each call. So the VolumeManager inside
     * this formatter is a different object from the one that case 0 passes directly to
     * AlarmSettingsViewModel.
     */
    private FormatAlarmVolumeUseCase formatAlarmVolumeUseCase() {
      return new FormatAlarmVolumeUseCase(singletonCImpl.volumeManager());
    }

    /**
     * Each call creates its own FormatArticleDateUseCase. Because case 2 also calls the
     * update-time helper below, one ArticleDetailViewModel ends up holding two separate date
     * formatters.
     */
    private FormatArticleDetailPublishTimeUseCase formatArticleDetailPublishTimeUseCase() {
      return new FormatArticleDetailPublishTimeUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new FormatArticleDateUseCase());
    }

    /**
     * Same shape as the publish-time helper: the application context plus a fresh
     * FormatArticleDateUseCase. Only case 2 uses it.
     */
    private FormatArticleDetailUpdateTimeUseCase formatArticleDetailUpdateTimeUseCase() {
      return new FormatArticleDetailUpdateTimeUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new FormatArticleDateUseCase());
    }

    /**
     * Combines the root's single ServerTimeRepository, which is shared with every other consumer,
     * with a new date formatter. It is reached only through mapArticleItemUiStateUseCase().
     */
    private FormatArticleRelativeDateUseCase formatArticleRelativeDateUseCase() {
      return new FormatArticleRelativeDateUseCase(singletonCImpl.serverTimeRepositoryProvider.get(), new FormatArticleDateUseCase());
    }

    /**
     * Needs the application context and nothing cached. A new one is made for each
     * SettingsViewModel in case 19.
     */
    private FormatDurationUseCase formatDurationUseCase() {
      return new FormatDurationUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Each call builds a three-level chain: this thumbnail use case, a YouTube thumbnail URL use
     * case, and a new video-id use case. Only case 7 uses it.
     */
    private GetArticleMediaThumbnailUseCase getArticleMediaThumbnailUseCase() {
      return new GetArticleMediaThumbnailUseCase(getYoutubeThumbnailUrlUseCase());
    }

    /**
     * Application context only, built per ChannelListViewModel in case 8.
     */
    private GetChannelAccessibilityUseCase getChannelAccessibilityUseCase() {
      return new GetChannelAccessibilityUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Wraps the root's cached TimetableRepository (root id 44), so the timetable data it reads is
     * the same instance that TimetablePagerViewModel and TrackingBuilder see. Used by case 17.
     */
    private GetCurrentAndNextTimetableUseCase getCurrentAndNextTimetableUseCase() {
      return new GetCurrentAndNextTimetableUseCase(singletonCImpl.timetableRepositoryProvider.get());
    }

    /**
     * Cases 11 and 19 each get a separate instance. FragmentCImpl has its own helper of the same
     * name, so FontSizeFragment and FontSizeViewModel hold different objects of this type.
     */
    private GetFontSizeDescriptionUseCase getFontSizeDescriptionUseCase() {
      return new GetFontSizeDescriptionUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Application context only. Built for ArticleDetailViewModel in case 2.
     */
    private GetRelatedArticleTitleUseCase getRelatedArticleTitleUseCase() {
      return new GetRelatedArticleTitleUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Wires three new media-type filters (images, audios, videos) into the sorter on each call.
     * Only case 2 uses it.
     */
    private GetSortedArticleMediasUseCase getSortedArticleMediasUseCase() {
      return new GetSortedArticleMediasUseCase(new GetArticleMediaImagesUseCase(), new GetArticleMediaAudiosUseCase(), new GetArticleMediaVideosUseCase());
    }

    /**
     * Shares the singleton TimetableRepository and adds a new time-range formatter. Used by
     * TimetablePagerViewModel in case 21.
     */
    private GetTimetablesAccessibilityUseCase getTimetablesAccessibilityUseCase() {
      return new GetTimetablesAccessibilityUseCase(singletonCImpl.timetableRepositoryProvider.get(), new FormatProgramScheduleTimeRangeUseCase());
    }

    /**
     * Builds a new video-id use case inside a new thumbnail-URL use case. It is reached only
     * through getArticleMediaThumbnailUseCase().
     */
    private GetYoutubeThumbnailUrlUseCase getYoutubeThumbnailUrlUseCase() {
      return new GetYoutubeThumbnailUrlUseCase(new GetYoutubeVideoIdUseCase());
    }

    /**
     * Each call creates its own image filter and media-type checker. Case 2 therefore holds a
     * HasArticleMediaTypeUseCase inside this mapper and a second, separate one passed directly.
     */
    private MapArticleContentItemUiStateUseCase mapArticleContentItemUiStateUseCase() {
      return new MapArticleContentItemUiStateUseCase(new GetArticleMediaImagesUseCase(), new HasArticleMediaTypeUseCase());
    }

    /**
     * Gets its date handling from formatArticleRelativeDateUseCase(), so each mapper has its own
     * formatter but shares the root's ServerTimeRepository.
     */
    private MapArticleItemUiStateUseCase mapArticleItemUiStateUseCase() {
      return new MapArticleItemUiStateUseCase(formatArticleRelativeDateUseCase(), new HasArticleMediaTypeUseCase());
    }

    /**
     * Cases 4, 5 and 6 call this. Each call rebuilds the whole chain of list mapper, item mapper,
     * relative-date formatter and date formatter, so those view models share only the
     * ServerTimeRepository at the bottom.
     */
    private MapArticleListUiStateUseCase mapArticleListUiStateUseCase() {
      return new MapArticleListUiStateUseCase(mapArticleItemUiStateUseCase());
    }

    /**
     * Same pattern as articleRepository(): a new repository per call around the shared API
     * service, rate limiter and a DAO from the cached database. Only case 4 uses it.
     */
    private ProgramHostRepository programHostRepository() {
      return new ProgramHostRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.programHostDao(), singletonCImpl.rateLimiterProvider.get());
    }

    /**
     * Creates one SwitchingProvider per view model, with ids 0 to 22 matching the case labels in
     * get(). Adding a view model needs a new field, a new id here, a new case, and a matching
     * entry in both getHiltViewModelMap() and ActivityCImpl.getViewModelKeys(). An id with no case
     * reaches the AssertionError default.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // For example, alarmSettingsViewModelProvider.get() reaches case 0 and returns a brand-new
      // AlarmSettingsViewModel on every call, because this provider is not cached.
      this.alarmSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.articleDetailPagerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.articleDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.articleListPagerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.articleListSoundColumnViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.articleListTrafficNewsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.articleListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.baseArticleMediaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.channelListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.contactUsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.eventPlayerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.fontSizeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.gameListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.homeViewModel2Provider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.imageGalleryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.introPagerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      // Ids 16 and 17 construct LandingViewModel and MainActivityViewModel, which live in this
      // file's own package and so need no import.
      this.landingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.myWebViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.timetableListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.timetablePagerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.tncViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
    }

    /**
     * Returns an empty map, so no view model here is created through assisted injection. Every
     * lookup goes through getHiltViewModelMap() instead.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Builds a new 23-entry map on each call, keyed by class-name strings so no view model class
     * is loaded until it is looked up. LazyClassKeyMap turns a Class key into its name on lookup.
     * The raw Provider casts let each typed provider stand in as Provider<ViewModel>. Every key
     * must be distinct, because ImmutableMap's builder throws on duplicate keys at build().
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(23).put(AlarmSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) alarmSettingsViewModelProvider)).put(ArticleDetailPagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) articleDetailPagerViewModelProvider)).put(ArticleDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) articleDetailViewModelProvider)).put(ArticleListPagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) articleListPagerViewModelProvider)).put(ArticleListSoundColumnViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) articleListSoundColumnViewModelProvider)).put(ArticleListTrafficNewsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) articleListTrafficNewsViewModelProvider)).put(ArticleListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) articleListViewModelProvider)).put(BaseArticleMediaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) baseArticleMediaViewModelProvider)).put(ChannelListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) channelListViewModelProvider)).put(ContactUsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) contactUsViewModelProvider)).put(EventPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) eventPlayerViewModelProvider)).put(FontSizeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) fontSizeViewModelProvider)).put(GameListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gameListViewModelProvider)).put(HomeViewModel2_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) homeViewModel2Provider)).put(ImageGalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) imageGalleryViewModelProvider)).put(IntroPagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) introPagerViewModelProvider)).put(LandingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) landingViewModelProvider)).put(MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mainActivityViewModelProvider)).put(MyWebViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) myWebViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(TimetableListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) timetableListViewModelProvider)).put(TimetablePagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) timetablePagerViewModelProvider)).put(TncViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) tncViewModelProvider)).build());
    }

    /**
     * Sets fields declared on the BaseViewModel superclass after the constructor has returned, so
     * the constructor and any initializer cannot use the interstitial manager or lifecycle
     * observer yet. Both values are root singletons and are shared by every view model injected
     * this way.
     */
    private ArticleDetailViewModel injectArticleDetailViewModel(ArticleDetailViewModel instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * Same member injection as the detail view model: it sets the two BaseViewModel fields and
     * returns the same instance so the switch can return it directly.
     */
    private ArticleListSoundColumnViewModel injectArticleListSoundColumnViewModel(
        ArticleListSoundColumnViewModel instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * Sets the shared interstitial manager and AppLifecycleObserver on the traffic-news view model
     * after factory construction.
     */
    private ArticleListTrafficNewsViewModel injectArticleListTrafficNewsViewModel(
        ArticleListTrafficNewsViewModel instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * Post-construction injection for the plain article list view model, with the same two
     * singleton fields as the other BaseViewModel subclasses.
     */
    private ArticleListViewModel injectArticleListViewModel(ArticleListViewModel instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * Gives ChannelListViewModel the two BaseViewModel singletons after
     * ChannelListViewModel_Factory has created it.
     */
    private ChannelListViewModel injectChannelListViewModel(ChannelListViewModel instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * Sets BaseViewModel's fields on ContactUsViewModel, including the interstitial manager that
     * root case 28 builds once.
     */
    private ContactUsViewModel injectContactUsViewModel(ContactUsViewModel instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * Injects the two base fields into FontSizeViewModel after construction.
     */
    private FontSizeViewModel injectFontSizeViewModel(FontSizeViewModel instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * Same two base-class fields for GameListViewModel, both read from the root's cached
     * providers.
     */
    private GameListViewModel injectGameListViewModel(GameListViewModel instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * HomeViewModel2 also extends the class that declares these fields, so it is completed here
     * after the factory call.
     */
    private HomeViewModel2 injectHomeViewModel2(HomeViewModel2 instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * Sets the base fields on MyWebViewModel after the factory builds it with the handle and the
     * analytics manager.
     */
    private MyWebViewModel injectMyWebViewModel(MyWebViewModel instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * Adds the shared interstitial manager and lifecycle observer to SettingsViewModel.
     */
    private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * Last of the base-class injectors. The view models built with a plain constructor in the
     * switch get no such step.
     */
    private TimetablePagerViewModel injectTimetablePagerViewModel(
        TimetablePagerViewModel instance) {
      BaseViewModel_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      BaseViewModel_MembersInjector.injectAppLifecycleObserver(instance, singletonCImpl.appLifecycleObserverProvider.get());
      return instance;
    }

    /**
     * One class stands in for 23 provider types. The id fixed at construction selects which
     * constructor get() runs, and the result is cast to T without a check. A wrong id-to-field
     * pairing in initialize() would therefore show up as a ClassCastException where the value is
     * used, not here.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the switch case. It never changes after construction.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      /**
       * Every call constructs a new object, and nothing in this switch caches, so caching must
       * happen in whatever stores the view model. Singleton arguments are read through the root's
       * DoubleCheck providers, while viewModelCImpl helpers build fresh collaborators for each
       * call.
       */
      @Override
      public T get() {
        switch (id) {
          // Built with a plain constructor, with no handle and no BaseViewModel injection.
          // AlarmManager is the app-wide singleton, and the view model receives two separate
          // VolumeManager objects: one passed directly and one inside formatAlarmVolumeUseCase().
          case 0: // cn.pritanor.android.ui.settings.AlarmSettingsViewModel 
          return (T) new AlarmSettingsViewModel(singletonCImpl.alarmManagerProvider.get(), singletonCImpl.volumeManager(), viewModelCImpl.formatAlarmDayOfWeekUseCase(), viewModelCImpl.formatAlarmVolumeUseCase(), singletonCImpl.analyticsManagerProvider.get());

          // Gets its own ArticleRepository. The pager and each detail view model call
          // articleRepository() separately, so they never share a repository instance, only its
          // cached API service and rate limiter.
          case 1: // cn.pritanor.android.ui.articledetail.ArticleDetailPagerViewModel 
          return (T) new ArticleDetailPagerViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.articleRepository(), new HasArticleMediaTypeUseCase());

          // The widest construction here: fourteen arguments passed to newInstance in constructor
          // order, then the BaseViewModel fields are set. Among them are two time formatters, each
          // with a private date formatter, plus singleton column, settings, tracking and analytics
          // objects.
          case 2: // cn.pritanor.android.ui.articledetail.ArticleDetailViewModel 
          return (T) viewModelCImpl.injectArticleDetailViewModel(ArticleDetailViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle, viewModelCImpl.formatArticleDetailPublishTimeUseCase(), viewModelCImpl.formatArticleDetailUpdateTimeUseCase(), new FormatArticleDetailSubInfoUseCase(), viewModelCImpl.getSortedArticleMediasUseCase(), viewModelCImpl.articleRepository(), singletonCImpl.articleColumnRepositoryProvider.get(), singletonCImpl.settingsLocalDataSourceProvider.get(), new GetFontSizeDiffUseCase(), viewModelCImpl.getRelatedArticleTitleUseCase(), viewModelCImpl.mapArticleContentItemUiStateUseCase(), new HasArticleMediaTypeUseCase(), singletonCImpl.trackingManagerProvider.get(), singletonCImpl.analyticsManagerProvider.get()));

          // Needs only the handle and two singletons, the column repository and the analytics
          // manager. No member injection follows.
          case 3: // cn.pritanor.android.ui.articlelist.ArticleListPagerViewModel 
          return (T) new ArticleListPagerViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.articleColumnRepositoryProvider.get(), singletonCImpl.analyticsManagerProvider.get());

          // The one article list view model that also receives the application context and a new
          // ProgramHostRepository. The list mapping chain is rebuilt for it before the base fields
          // are injected.
          case 4: // cn.pritanor.android.ui.articlelist.ArticleListSoundColumnViewModel 
          return (T) viewModelCImpl.injectArticleListSoundColumnViewModel(ArticleListSoundColumnViewModel_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle, viewModelCImpl.articleRepository(), viewModelCImpl.mapArticleListUiStateUseCase(), singletonCImpl.analyticsManagerProvider.get(), viewModelCImpl.programHostRepository()));

          // Adds the singleton DistrictRepository (root id 46), which was itself built with a
          // nearest-district use case over the cached location manager.
          case 5: // cn.pritanor.android.ui.articlelist.ArticleListTrafficNewsViewModel 
          return (T) viewModelCImpl.injectArticleListTrafficNewsViewModel(ArticleListTrafficNewsViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle, viewModelCImpl.articleRepository(), viewModelCImpl.mapArticleListUiStateUseCase(), singletonCImpl.analyticsManagerProvider.get(), singletonCImpl.districtRepositoryProvider.get()));

          // Simplest article list: handle, fresh repository, fresh mapping chain and analytics,
          // followed by base-field injection.
          case 6: // cn.pritanor.android.ui.articlelist.ArticleListViewModel 
          return (T) viewModelCImpl.injectArticleListViewModel(ArticleListViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle, viewModelCImpl.articleRepository(), viewModelCImpl.mapArticleListUiStateUseCase(), singletonCImpl.analyticsManagerProvider.get()));

          // Plain construction from the handle and a new thumbnail chain. No singletons are
          // involved.
          case 7: // cn.pritanor.android.ui.articledetail.media.BaseArticleMediaViewModel 
          return (T) new BaseArticleMediaViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.getArticleMediaThumbnailUseCase());

          // Has no SavedStateHandle. It shares the ChannelRepository and PlaybackManager2
          // singletons with MainActivityViewModel and AlarmReceiver, so channel state is seen
          // through one pair of objects.
          case 8: // cn.pritanor.android.ui.channel.ChannelListViewModel 
          return (T) viewModelCImpl.injectChannelListViewModel(ChannelListViewModel_Factory.newInstance(singletonCImpl.channelRepositoryProvider.get(), singletonCImpl.playbackManager2Provider.get(), new GetChannelPlaceholderUseCase(), viewModelCImpl.getChannelAccessibilityUseCase(), singletonCImpl.analyticsManagerProvider.get()));

          // DoubleCheck.lazy defers building AWSTransferManager until the view model first calls
          // get() on the Lazy. Because the provider underneath is already cached, the value it
          // returns is the app-wide instance.
          case 9: // cn.pritanor.android.ui.settings.ContactUsViewModel 
          return (T) viewModelCImpl.injectContactUsViewModel(ContactUsViewModel_Factory.newInstance(singletonCImpl.appTokenRepositoryProvider.get(), singletonCImpl.ipAddressRepositoryProvider.get(), singletonCImpl.bindPushMessagingManagerProvider.get(), DoubleCheck.lazy(singletonCImpl.aWSTransferManagerProvider), singletonCImpl.traceRouteManagerProvider.get(), singletonCImpl.analyticsManagerProvider.get()));

          // Receives the handle, the singleton PlaybackManager2, and the tracking and config
          // singletons. No BaseViewModel injection is done.
          case 10: // cn.pritanor.android.ui.eventplayer.EventPlayerViewModel 
          return (T) new EventPlayerViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.appConfigRepositoryProvider.get(), singletonCImpl.playbackManager2Provider.get(), singletonCImpl.trackingManagerProvider.get(), singletonCImpl.analyticsManagerProvider.get());

          // Creates GetFontSizeUseCase directly and takes the description helper from
          // viewModelCImpl, then sets the base fields.
          case 11: // cn.pritanor.android.ui.settings.FontSizeViewModel 
          return (T) viewModelCImpl.injectFontSizeViewModel(FontSizeViewModel_Factory.newInstance(singletonCImpl.settingsLocalDataSourceProvider.get(), singletonCImpl.analyticsManagerProvider.get(), new GetFontSizeUseCase(), viewModelCImpl.getFontSizeDescriptionUseCase()));

          // defaultGameRepository() is a root helper with no cache, so each GameListViewModel gets
          // its own DefaultGameRepository. Its DAO, local data source and rate limiter still come
          // from singletons.
          case 12: // cn.pritanor.android.ui.gamelist.GameListViewModel 
          return (T) viewModelCImpl.injectGameListViewModel(GameListViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle, singletonCImpl.defaultGameRepository(), singletonCImpl.remoteConfigManagerProvider.get(), singletonCImpl.analyticsManagerProvider.get()));

          // Seven collaborators, three of them built fresh on each call: the home tab repository,
          // the event banner repository and the game repository. The timetable repository,
          // settings, push manager and analytics are shared.
          case 13: // cn.pritanor.android.ui.home.HomeViewModel2 
          return (T) viewModelCImpl.injectHomeViewModel2(HomeViewModel2_Factory.newInstance(singletonCImpl.localHomePageTabRepository(), singletonCImpl.defaultEventBannerRepository(), singletonCImpl.timetableRepositoryProvider.get(), singletonCImpl.defaultGameRepository(), singletonCImpl.settingsLocalDataSourceProvider.get(), singletonCImpl.bindPushMessagingManagerProvider.get(), singletonCImpl.analyticsManagerProvider.get()));

          // Plain construction with the handle and the image-download use case. There is no base
          // injection.
          case 14: // cn.pritanor.android.ui.imagegallery.ImageGalleryViewModel 
          return (T) new ImageGalleryViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.downloadImageForShareUseCase());

          // Reads only the default SharedPreferences singleton (root id 54), so intro state lives
          // in the same preferences file that CheckBatteryOptimizationUseCase uses.
          case 15: // cn.pritanor.android.ui.intro.IntroPagerViewModel 
          return (T) new IntroPagerViewModel(singletonCImpl.provideDefaultSharedPreferencesProvider.get());

          // Every argument except DefaultCheckAppVersionUseCase is a root singleton, so work done
          // here, such as loading config or tokens, is visible to every later consumer of those
          // repositories.
          case 16: // cn.pritanor.android.action.LandingViewModel 
          return (T) new LandingViewModel(singletonCImpl.appTokenRepositoryProvider.get(), singletonCImpl.appConfigRepositoryProvider.get(), singletonCImpl.serverTimeRepositoryProvider.get(), singletonCImpl.articleColumnRepositoryProvider.get(), singletonCImpl.channelRepositoryProvider.get(), singletonCImpl.timetableRepositoryProvider.get(), new DefaultCheckAppVersionUseCase(), singletonCImpl.analyticsManagerProvider.get(), singletonCImpl.remoteConfigManagerProvider.get());

          // Eighteen arguments. The EventNotifier here comes from bindAppUpdateNotifierProvider,
          // the same cached object that appUpdateInterceptor() gives to the API client. The same
          // preroll manager and repository that PlaybackManager2 uses are also passed in.
          case 17: // cn.pritanor.android.action.MainActivityViewModel 
          return (T) new MainActivityViewModel(CoroutineDispatcherModule_ProvideIoDispatcherFactory.provideIoDispatcher(), singletonCImpl.bindAppUpdateNotifierProvider.get(), singletonCImpl.appConfigRepositoryProvider.get(), singletonCImpl.articleColumnRepositoryProvider.get(), singletonCImpl.channelRepositoryProvider.get(), singletonCImpl.playbackManager2Provider.get(), singletonCImpl.timetableRepositoryProvider.get(), singletonCImpl.serverTimeRepositoryProvider.get(), singletonCImpl.prerollAdManagerProvider.get(), singletonCImpl.defaultPrerollAdRepositoryProvider.get(), singletonCImpl.defaultGameRepository(), viewModelCImpl.getCurrentAndNextTimetableUseCase(), singletonCImpl.networkMonitorProvider.get(), singletonCImpl.ipAddressRepositoryProvider.get(), singletonCImpl.traceRouteManagerProvider.get(), viewModelCImpl.checkBatteryOptimizationUseCase(), new GetNextUpdateProgramDelayTimeUseCase(), singletonCImpl.analyticsManagerProvider.get());

          // Needs only the handle and analytics, then the base fields are injected.
          case 18: // cn.pritanor.android.ui.webview.MyWebViewModel 
          return (T) viewModelCImpl.injectMyWebViewModel(MyWebViewModel_Factory.newInstance(viewModelCImpl.savedStateHandle, singletonCImpl.analyticsManagerProvider.get()));

          // Shares ThemeManager, SleepTimerManager and AlarmLocalDataSource with the rest of the
          // app. Changes made through them are therefore seen by Application, PlaybackManager2 and
          // AlarmManager.
          case 19: // cn.pritanor.android.ui.settings.SettingsViewModel 
          return (T) viewModelCImpl.injectSettingsViewModel(SettingsViewModel_Factory.newInstance(singletonCImpl.themeManagerProvider.get(), singletonCImpl.sleepTimerManagerProvider.get(), viewModelCImpl.formatDurationUseCase(), singletonCImpl.alarmLocalDataSourceProvider.get(), singletonCImpl.settingsLocalDataSourceProvider.get(), viewModelCImpl.formatAlarmStatusUseCase(), viewModelCImpl.getFontSizeDescriptionUseCase(), singletonCImpl.analyticsManagerProvider.get()));

          // Plain construction over the handle and two singleton repositories.
          case 20: // cn.pritanor.android.ui.timetable.TimetableListViewModel 
          return (T) new TimetableListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.timetableRepositoryProvider.get(), singletonCImpl.serverTimeRepositoryProvider.get());

          // Creates the date and weekday formatters directly, and builds the accessibility helper
          // over the same TimetableRepository singleton.
          case 21: // cn.pritanor.android.ui.timetable.TimetablePagerViewModel 
          return (T) viewModelCImpl.injectTimetablePagerViewModel(TimetablePagerViewModel_Factory.newInstance(singletonCImpl.timetableRepositoryProvider.get(), new FormatTimetableDateUseCase(), new FormatLocalizedWeekDayUseCase(), viewModelCImpl.getTimetablesAccessibilityUseCase(), singletonCImpl.analyticsManagerProvider.get()));

          // Each call builds a new DefaultTncConfigRepository and TncLocalDataSource, but the
          // underlying DataStore (root id 55) is cached, so all instances read and write one
          // store.
          case 22: // cn.pritanor.android.ui.tnc.TncViewModel 
          return (T) new TncViewModel(singletonCImpl.defaultTncConfigRepository());

          // Reached only if a provider was created with an id outside 0 to 22. The bad id becomes
          // the error message.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Sits between the root and the activity components. It owns one cached
   * ActivityRetainedLifecycle, and it passes itself to every ActivityCBuilder so that activities
   * and view-model builders created under it share that lifecycle.
   */
  private static final class ActivityRetainedCImpl extends Application_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck by initialize(), so this component always returns the same lifecycle
     * object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * Keeps the root reference and then sets up the single provider. The holder parameter is
     * checked non-null by the builder before this runs.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    /**
     * Wraps the id-0 SwitchingProvider in DoubleCheck, so getActivityRetainedLifecycle() returns
     * one object per ActivityRetainedCImpl. A second retained component gets its own.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Returns a new builder on each call, and every activity component built from it points at
     * this retained component.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle through case 0. Later calls return that cached
     * instance.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Has a single valid id, 0. Any other id throws AssertionError from get().
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      /**
       * Not cached itself. Caching comes from the DoubleCheck wrapper created in initialize().
       */
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-service component for media playback. It builds PlaybackService's ExoPlayer from a chain
   * of media-source and data-source factories that ends in the root's player OkHttpClient, and it
   * injects members into PlaybackService and PushMessagingService.
   */
  private static final class ServiceCImpl extends Application_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    /**
     * Cached per ServiceCImpl by DoubleCheck, so repeated injection through the same component
     * reuses one player. Each service component built by ServiceCBuilder has its own.
     */
    private Provider<ExoPlayer> provideExoPlayerProvider;

    /**
     * Stores the root and sets up the player provider. No player exists until injection asks for
     * it.
     */
    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(serviceParam);

    }

    /**
     * Top of the playback data path: each request is first passed to PlaybackUrlResolver and then
     * to the upstream factory. The chain is rebuilt on each call, but only case 0 calls it, and
     * that case is cached.
     */
    private ResolvingDataSource.Factory resolvingDataSourceFactory() {
      return PlaybackServiceModule_ProvideResolvingDataSourceFactoryFactory.provideResolvingDataSourceFactory(dataSourceFactoryUpstreamDataSourceFactory(), playbackUrlResolver());
    }

    /**
     * Middle layer that combines the application context with the HTTP factory below. It is
     * rebuilt whenever resolvingDataSourceFactory() runs.
     */
    private DataSource.Factory dataSourceFactoryUpstreamDataSourceFactory() {
      return PlaybackServiceModule_ProvideUpstreamFactoryFactory.provideUpstreamFactory(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), httpDataSourceFactory());
    }

    /**
     * Uses the root's player client (root id 56), so media requests pass through its header
     * interceptor, PlayerCacheInterceptor, disk Cache and PlayerCookieJar rather than through the
     * API client.
     */
    private HttpDataSource.Factory httpDataSourceFactory() {
      return PlaybackServiceModule_ProvideHttpDataSourceFactoryFactory.provideHttpDataSourceFactory(singletonCImpl.provideOkHttpClientForPlayerProvider.get());
    }

    /**
     * Built from the channel, server-time and token repository singletons, the same instances the
     * view models and TrackingBuilder use.
     */
    private PlaybackUrlResolver playbackUrlResolver() {
      return new PlaybackUrlResolver(singletonCImpl.channelRepositoryProvider.get(), singletonCImpl.serverTimeRepositoryProvider.get(), singletonCImpl.appTokenRepositoryProvider.get());
    }

    /**
     * The same PrerollAdManager singleton is passed for two separate parameters of the module
     * method. The load-error policy is created new for each factory.
     */
    private MediaSource.Factory mediaSourceFactoryPlaybackServiceMediaSourceFactory() {
      return PlaybackServiceModule_ProvideMediaSourceFactoryFactory.provideMediaSourceFactory(resolvingDataSourceFactory(), new CustomLoadErrorHandlingPolicy(), singletonCImpl.prerollAdManagerProvider.get(), singletonCImpl.prerollAdManagerProvider.get());
    }

    /**
     * A new listener for each injection, holding the singleton TrackingManager and
     * PlaybackManager2.
     */
    private TrackingAnalyticsListener trackingAnalyticsListener() {
      return new TrackingAnalyticsListener(singletonCImpl.trackingManagerProvider.get(), singletonCImpl.playbackManager2Provider.get());
    }

    /**
     * DoubleCheck makes the ExoPlayer a per-component value, so it is built at most once for each
     * ServiceCImpl.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Service serviceParam) {
      this.provideExoPlayerProvider = DoubleCheck.provider(new SwitchingProvider<ExoPlayer>(singletonCImpl, serviceCImpl, 0));
    }

    /**
     * Public entry point required by the component type. It forwards to the private method that
     * sets each member.
     */
    @Override
    public void injectPlaybackService(PlaybackService playbackService) {
      injectPlaybackService2(playbackService);
    }

    /**
     * Forwards to the private injector. The numbered suffix keeps the private name distinct from
     * this public one.
     */
    @Override
    public void injectPushMessagingService(PushMessagingService pushMessagingService) {
      injectPushMessagingService2(pushMessagingService);
    }

    /**
     * Sets ten members in order. The player is the component's cached instance and the IO scope
     * comes from a fresh call. The audio attributes are requested from the module again,
     * separately from those given to the player in case 0.
     */
    private PlaybackService injectPlaybackService2(PlaybackService instance) {
      PlaybackService_MembersInjector.injectPlayer(instance, provideExoPlayerProvider.get());
      PlaybackService_MembersInjector.injectIoScope(instance, singletonCImpl.ioCoroutineScopeCoroutineScope());
      PlaybackService_MembersInjector.injectMainDispatcher(instance, CoroutineDispatcherModule_ProvideMainDispatcherFactory.provideMainDispatcher());
      PlaybackService_MembersInjector.injectPlaybackManager(instance, singletonCImpl.playbackManager2Provider.get());
      PlaybackService_MembersInjector.injectPrerollAdManager(instance, singletonCImpl.prerollAdManagerProvider.get());
      PlaybackService_MembersInjector.injectSettingsLocalDataSource(instance, singletonCImpl.settingsLocalDataSourceProvider.get());
      PlaybackService_MembersInjector.injectTrackingAnalyticsListener(instance, trackingAnalyticsListener());
      PlaybackService_MembersInjector.injectAlarmManager(instance, singletonCImpl.alarmManagerProvider.get());
      PlaybackService_MembersInjector.injectAlarmStartedNotifier(instance, singletonCImpl.bindAlarmStartedNotifierProvider.get());
      PlaybackService_MembersInjector.injectDefaultAudioAttributes(instance, PlaybackServiceModule_ProvideAudioAttributesFactory.provideAudioAttributes());
      return instance;
    }

    /**
     * The push manager is the root's cached instance. The deep-link use case is new for each
     * injection, as in DeepLinkActivity.
     */
    private PushMessagingService injectPushMessagingService2(PushMessagingService instance) {
      PushMessagingService_MembersInjector.injectPushMessagingManager(instance, singletonCImpl.bindPushMessagingManagerProvider.get());
      PushMessagingService_MembersInjector.injectBuildDeepLinkFromNotificationUseCase(instance, new BuildDeepLinkFromNotificationUseCase());
      return instance;
    }

    /**
     * Only id 0, the ExoPlayer, is valid. Any other id throws AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ServiceCImpl serviceCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ServiceCImpl serviceCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.serviceCImpl = serviceCImpl;
        this.id = id;
      }

      /**
       * Builds the service player from the application context, audio attributes, the resolving
       * media-source chain, the settings data-source singleton and a new
       * ExtendedAnalyticsCollector. It runs once per component because of DoubleCheck.
       */
      @Override
      public T get() {
        switch (id) {
          case 0: // androidx.media3.exoplayer.ExoPlayer 
          return (T) PlaybackServiceModule_ProvideExoPlayerFactory.provideExoPlayer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), PlaybackServiceModule_ProvideAudioAttributesFactory.provideAudioAttributes(), serviceCImpl.mediaSourceFactoryPlaybackServiceMediaSourceFactory(), singletonCImpl.settingsLocalDataSourceProvider.get(), new ExtendedAnalyticsCollector());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-activity component. It injects members into the three activities, hands out fragment
   * builders, and supplies the view-model factory that both activities and fragments use.
   */
  private static final class ActivityCImpl extends Application_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    /**
     * Stores the two parents, which the nested builders created by this component need. Nothing is
     * built eagerly.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * New on each call, so LandingActivity and MainActivity each hold their own dialog use case
     * with its own DefaultOpenAppStoreUseCase.
     */
    private ShowAppUpdateDialogUseCase showAppUpdateDialogUseCase() {
      return new ShowAppUpdateDialogUseCase(new DefaultOpenAppStoreUseCase());
    }

    /**
     * Forwards to the private injector, which gives DeepLinkActivity a new notification deep-link
     * builder.
     */
    @Override
    public void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity) {
      injectDeepLinkActivity2(deepLinkActivity);
    }

    /**
     * Forwards to the injector that sets the app-update dialog use case on LandingActivity.
     */
    @Override
    public void injectLandingActivity(LandingActivity landingActivity) {
      injectLandingActivity2(landingActivity);
    }

    /**
     * Forwards to the fourteen-member MainActivity injector.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * Returns a new builder that links the fragment component to this activity and its retained
     * component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each call pairs the current view-model key map with a new ViewModelCBuilder bound to this
     * activity's retained component. View models created from the activity or any of its fragments
     * therefore reach the same ActivityRetainedCImpl.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Must name the same 23 view models as ViewModelCImpl.getHiltViewModelMap(), keyed by the
     * KeyModule class names. The map is rebuilt on every call, and its Boolean values are whatever
     * each KeyModule.provide() returns.
     */
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(23).put(AlarmSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AlarmSettingsViewModel_HiltModules.KeyModule.provide()).put(ArticleDetailPagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ArticleDetailPagerViewModel_HiltModules.KeyModule.provide()).put(ArticleDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ArticleDetailViewModel_HiltModules.KeyModule.provide()).put(ArticleListPagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ArticleListPagerViewModel_HiltModules.KeyModule.provide()).put(ArticleListSoundColumnViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ArticleListSoundColumnViewModel_HiltModules.KeyModule.provide()).put(ArticleListTrafficNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ArticleListTrafficNewsViewModel_HiltModules.KeyModule.provide()).put(ArticleListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ArticleListViewModel_HiltModules.KeyModule.provide()).put(BaseArticleMediaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, BaseArticleMediaViewModel_HiltModules.KeyModule.provide()).put(ChannelListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ChannelListViewModel_HiltModules.KeyModule.provide()).put(ContactUsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ContactUsViewModel_HiltModules.KeyModule.provide()).put(EventPlayerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EventPlayerViewModel_HiltModules.KeyModule.provide()).put(FontSizeViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, FontSizeViewModel_HiltModules.KeyModule.provide()).put(GameListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GameListViewModel_HiltModules.KeyModule.provide()).put(HomeViewModel2_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, HomeViewModel2_HiltModules.KeyModule.provide()).put(ImageGalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ImageGalleryViewModel_HiltModules.KeyModule.provide()).put(IntroPagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, IntroPagerViewModel_HiltModules.KeyModule.provide()).put(LandingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LandingViewModel_HiltModules.KeyModule.provide()).put(MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainActivityViewModel_HiltModules.KeyModule.provide()).put(MyWebViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MyWebViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(TimetableListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TimetableListViewModel_HiltModules.KeyModule.provide()).put(TimetablePagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TimetablePagerViewModel_HiltModules.KeyModule.provide()).put(TncViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, TncViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * A single member: a new BuildDeepLinkFromNotificationUseCase, created separately from the one
     * PushMessagingService receives.
     */
    private DeepLinkActivity injectDeepLinkActivity2(DeepLinkActivity instance) {
      DeepLinkActivity_MembersInjector.injectBuildDeepLinkFromNotificationUseCase(instance, new BuildDeepLinkFromNotificationUseCase());
      return instance;
    }

    /**
     * Gives LandingActivity a new dialog use case from showAppUpdateDialogUseCase().
     */
    private LandingActivity injectLandingActivity2(LandingActivity instance) {
      LandingActivity_MembersInjector.injectShowAppUpdateDialogUseCase(instance, showAppUpdateDialogUseCase());
      return instance;
    }

    /**
     * Sets fourteen members. Twelve of them are root singletons such as playback, alarms,
     * location, account, IAP and analytics. The dialog and deep-link parser are new per injection,
     * and the IO scope comes from a separate module call.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      MainActivity_MembersInjector.injectUserConsentManager(instance, singletonCImpl.userConsentManagerProvider.get());
      MainActivity_MembersInjector.injectPlaybackManager(instance, singletonCImpl.playbackManager2Provider.get());
      MainActivity_MembersInjector.injectPrerollAdManager(instance, singletonCImpl.prerollAdManagerProvider.get());
      MainActivity_MembersInjector.injectAlarmManager(instance, singletonCImpl.alarmManagerProvider.get());
      MainActivity_MembersInjector.injectSleepTimerManager(instance, singletonCImpl.sleepTimerManagerProvider.get());
      MainActivity_MembersInjector.injectLocationManager(instance, singletonCImpl.defaultLocationManagerProvider.get());
      MainActivity_MembersInjector.injectAccountManager(instance, singletonCImpl.bindAccountManagerProvider.get());
      MainActivity_MembersInjector.injectIapManager(instance, singletonCImpl.bindIapManagerProvider.get());
      MainActivity_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.analyticsManagerProvider.get());
      MainActivity_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      MainActivity_MembersInjector.injectShowAppUpdateDialogUseCase(instance, showAppUpdateDialogUseCase());
      MainActivity_MembersInjector.injectParseDeepLinkActionUseCase(instance, new ParseDeepLinkActionUseCase());
      MainActivity_MembersInjector.injectIoScope(instance, singletonCImpl.ioCoroutineScopeCoroutineScope());
      return instance;
    }
  }

  /**
   * Per-fragment component. It injects members into the fragments that declare them, and it
   * delegates view-model creation to its activity component.
   */
  private static final class FragmentCImpl extends Application_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * New per call, wrapping whatever AudioManager the module returns. ArticleMediaVideoFragment
     * calls it twice and so receives two distinct focus managers.
     */
    private AudioFocusManager audioFocusManager() {
      return new AudioFocusManager(singletonCImpl.audioManager());
    }

    /**
     * Wraps the ConnectivityManager from the module. Only ContactUsFragment receives it.
     */
    private CheckInternetAvailabilityUseCase checkInternetAvailabilityUseCase() {
      return new CheckInternetAvailabilityUseCase(singletonCImpl.connectivityManager());
    }

    /**
     * Duplicates the view-model component's helper. FontSizeFragment gets an instance separate
     * from FontSizeViewModel's.
     */
    private GetFontSizeDescriptionUseCase getFontSizeDescriptionUseCase() {
      return new GetFontSizeDescriptionUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Application context only. Injected into SettingsPreferenceFragment.
     */
    private GetThemeModeNameUseCase getThemeModeNameUseCase() {
      return new GetThemeModeNameUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * A new provider for each injection. Both video fragments get their own.
     */
    private PlayerErrorMessageProvider playerErrorMessageProvider() {
      return new PlayerErrorMessageProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Delegates to the activity, so fragment-scoped view models come from the same key map and
     * retained component as the activity's.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Empty body: this fragment declares nothing to inject. The method still has to exist, so the
     * fragment can request injection from this component.
     */
    @Override
    public void injectAlarmSettingsDialogFragment(AlarmSettingsDialogFragment alarmSettingsDialogFragment) {
    }

    /**
     * No members to set, as with the alarm settings dialog fragment.
     */
    @Override
    public void injectAlarmSettingsPreferenceFragment(
        AlarmSettingsPreferenceFragment alarmSettingsPreferenceFragment) {
    }

    /**
     * Forwards to a private method with the suffix 3, because the name
     * injectArticleDetailFragment2 is already taken by the public method for
     * ArticleDetailFragment2.
     */
    @Override
    public void injectArticleDetailFragment(ArticleDetailFragment articleDetailFragment) {
      injectArticleDetailFragment3(articleDetailFragment);
    }

    /**
     * Forwards to injectArticleDetailFragment22. The doubled 2 keeps it distinct from this public
     * method's own name.
     */
    @Override
    public void injectArticleDetailFragment2(ArticleDetailFragment2 articleDetailFragment2) {
      injectArticleDetailFragment22(articleDetailFragment2);
    }

    /**
     * Forwards to the injector that sets the interstitial manager and analytics on the pager
     * fragment.
     */
    @Override
    public void injectArticleDetailPagerFragment(ArticleDetailPagerFragment articleDetailPagerFragment) {
      injectArticleDetailPagerFragment2(articleDetailPagerFragment);
    }

    /**
     * Forwards to the injector that sets only the accessibility utilities.
     */
    @Override
    public void injectArticleListFragment(ArticleListFragment articleListFragment) {
      injectArticleListFragment2(articleListFragment);
    }

    /**
     * Empty: the list pager fragment takes nothing from this component.
     */
    @Override
    public void injectArticleListPagerFragment(ArticleListPagerFragment articleListPagerFragment) {
    }

    /**
     * Forwards to the accessibility-only injector for the sound column list.
     */
    @Override
    public void injectArticleListSoundColumnFragment(
        ArticleListSoundColumnFragment articleListSoundColumnFragment) {
      injectArticleListSoundColumnFragment2(articleListSoundColumnFragment);
    }

    /**
     * Forwards to the injector that also supplies location and the mobile-services error dialog.
     */
    @Override
    public void injectArticleListTrafficNewsFragment(
        ArticleListTrafficNewsFragment articleListTrafficNewsFragment) {
      injectArticleListTrafficNewsFragment2(articleListTrafficNewsFragment);
    }

    /**
     * Empty: the Facebook media fragment has no injected members.
     */
    @Override
    public void injectArticleMediaFacebookFragment(
        ArticleMediaFacebookFragment articleMediaFacebookFragment) {
    }

    /**
     * Forwards to the injector that hands over a new image filter use case.
     */
    @Override
    public void injectArticleMediaImageFragment(ArticleMediaImageFragment articleMediaImageFragment) {
      injectArticleMediaImageFragment2(articleMediaImageFragment);
    }

    /**
     * Forwards to the five-member video fragment injector.
     */
    @Override
    public void injectArticleMediaVideoFragment(ArticleMediaVideoFragment articleMediaVideoFragment) {
      injectArticleMediaVideoFragment2(articleMediaVideoFragment);
    }

    /**
     * Forwards to the injector that supplies a new YouTube video-id parser.
     */
    @Override
    public void injectArticleMediaYoutubeFragment(
        ArticleMediaYoutubeFragment articleMediaYoutubeFragment) {
      injectArticleMediaYoutubeFragment2(articleMediaYoutubeFragment);
    }

    /**
     * Forwards to the accessibility-only injector for the channel list.
     */
    @Override
    public void injectChannelListFragment(ChannelListFragment channelListFragment) {
      injectChannelListFragment2(channelListFragment);
    }

    /**
     * Forwards to the four-member ContactUsFragment injector.
     */
    @Override
    public void injectContactUsFragment(ContactUsFragment contactUsFragment) {
      injectContactUsFragment2(contactUsFragment);
    }

    /**
     * Empty: EventPlayerFragment takes nothing here, although its view model does receive
     * dependencies.
     */
    @Override
    public void injectEventPlayerFragment(EventPlayerFragment eventPlayerFragment) {
    }

    /**
     * Forwards to the injector that sets accessibility utilities and a font-size description
     * helper.
     */
    @Override
    public void injectFontSizeFragment(FontSizeFragment fontSizeFragment) {
      injectFontSizeFragment2(fontSizeFragment);
    }

    /**
     * Forwards to the injector that sets the shared ExoPlayerViewManager and a new error-message
     * provider.
     */
    @Override
    public void injectFullScreenVideoFragment(FullScreenVideoFragment fullScreenVideoFragment) {
      injectFullScreenVideoFragment2(fullScreenVideoFragment);
    }

    /**
     * Empty for both game list fragments. Game data reaches them through GameListViewModel.
     */
    @Override
    public void injectGameListFragment(GameListFragment gameListFragment) {
    }

    @Override
    public void injectGameListFragment2(GameListFragment2 gameListFragment2) {
    }

    /**
     * Forwards to injectHomeFragment22, which is named so it does not clash with this method.
     */
    @Override
    public void injectHomeFragment2(HomeFragment2 homeFragment2) {
      injectHomeFragment22(homeFragment2);
    }

    /**
     * Empty: the gallery dialog gets its dependencies through ImageGalleryViewModel only.
     */
    @Override
    public void injectImageGalleryDialogFragment(ImageGalleryDialogFragment imageGalleryDialogFragment) {
    }

    /**
     * The intro fragments have no injected members.
     */
    @Override
    public void injectIntroFragment(IntroFragment introFragment) {
    }

    @Override
    public void injectIntroPagerFragment(IntroPagerFragment introPagerFragment) {
    }

    /**
     * Forwards to the injector that sets only the interstitial manager.
     */
    @Override
    public void injectMyWebFragment(MyWebFragment myWebFragment) {
      injectMyWebFragment2(myWebFragment);
    }

    /**
     * SettingsFragment itself takes nothing. Its preference child fragment is injected separately
     * below.
     */
    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    /**
     * Forwards to the four-member preference fragment injector.
     */
    @Override
    public void injectSettingsPreferenceFragment(SettingsPreferenceFragment settingsFragment) {
      injectSettingsPreferenceFragment2(settingsFragment);
    }

    /**
     * Empty: the timetable list reads its data through TimetableListViewModel.
     */
    @Override
    public void injectTimetableListFragment(TimetableListFragment timetableListFragment) {
    }

    /**
     * Forwards to the accessibility-only injector for the timetable pager.
     */
    @Override
    public void injectTimetablePagerFragment(TimetablePagerFragment timetablePagerFragment) {
      injectTimetablePagerFragment2(timetablePagerFragment);
    }

    /**
     * Empty: the terms dialog relies on TncViewModel alone.
     */
    @Override
    public void injectTncDialogFragment(TncDialogFragment tncDialogFragment) {
    }

    /**
     * Sets the singleton AccessibilityUtils, the same instance that MainActivity and the other
     * fragments receive.
     */
    private ArticleDetailFragment injectArticleDetailFragment3(ArticleDetailFragment instance) {
      ArticleDetailFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      return instance;
    }

    /**
     * Two singletons: accessibility utilities and the analytics manager.
     */
    private ArticleDetailFragment2 injectArticleDetailFragment22(ArticleDetailFragment2 instance) {
      ArticleDetailFragment2_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      ArticleDetailFragment2_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.analyticsManagerProvider.get());
      return instance;
    }

    /**
     * The interstitial manager set here is the same object the view models get through
     * BaseViewModel injection.
     */
    private ArticleDetailPagerFragment injectArticleDetailPagerFragment2(
        ArticleDetailPagerFragment instance) {
      ArticleDetailPagerFragment_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      ArticleDetailPagerFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.analyticsManagerProvider.get());
      return instance;
    }

    /**
     * Accessibility utilities only.
     */
    private ArticleListFragment injectArticleListFragment2(ArticleListFragment instance) {
      ArticleListFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      return instance;
    }

    /**
     * Sets only the accessibility utilities.
     */
    private ArticleListSoundColumnFragment injectArticleListSoundColumnFragment2(
        ArticleListSoundColumnFragment instance) {
      ArticleListSoundColumnFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      return instance;
    }

    /**
     * Location comes from the cached DefaultLocationManager. The error-dialog use case is new for
     * each injection.
     */
    private ArticleListTrafficNewsFragment injectArticleListTrafficNewsFragment2(
        ArticleListTrafficNewsFragment instance) {
      ArticleListTrafficNewsFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      ArticleListTrafficNewsFragment_MembersInjector.injectLocationManager(instance, singletonCImpl.defaultLocationManagerProvider.get());
      ArticleListTrafficNewsFragment_MembersInjector.injectShowMobileServicesResolvableErrorDialogUseCase(instance, singletonCImpl.defaultShowMobileServicesResolvableErrorDialogUseCase());
      return instance;
    }

    /**
     * A new image filter for each injection, separate from the one inside
     * mapArticleContentItemUiStateUseCase().
     */
    private ArticleMediaImageFragment injectArticleMediaImageFragment2(
        ArticleMediaImageFragment instance) {
      ArticleMediaImageFragment_MembersInjector.injectGetArticleMediaImagesUseCase(instance, new GetArticleMediaImagesUseCase());
      return instance;
    }

    /**
     * exoPlayerCrVideoPlayer() is not cached, so every injection builds a new Player.
     * audioFocusManager() is called twice, giving one focus manager for content and a separate one
     * for the video ad. The view manager is the app-wide singleton.
     */
    private ArticleMediaVideoFragment injectArticleMediaVideoFragment2(
        ArticleMediaVideoFragment instance) {
      ArticleMediaVideoFragment_MembersInjector.injectPlayer(instance, singletonCImpl.exoPlayerCrVideoPlayer());
      ArticleMediaVideoFragment_MembersInjector.injectAudioFocusManager(instance, audioFocusManager());
      ArticleMediaVideoFragment_MembersInjector.injectPlayerErrorMessageProvider(instance, playerErrorMessageProvider());
      ArticleMediaVideoFragment_MembersInjector.injectMExoPlayerViewManager(instance, singletonCImpl.exoPlayerViewManagerProvider.get());
      ArticleMediaVideoFragment_MembersInjector.injectAudioFocusManagerForVideoAd(instance, audioFocusManager());
      return instance;
    }

    /**
     * Sets a new video-id parser, separate from the one used by the thumbnail chain.
     */
    private ArticleMediaYoutubeFragment injectArticleMediaYoutubeFragment2(
        ArticleMediaYoutubeFragment instance) {
      ArticleMediaYoutubeFragment_MembersInjector.injectGetYoutubeVideoIdUseCase(instance, new GetYoutubeVideoIdUseCase());
      return instance;
    }

    /**
     * Accessibility utilities only.
     */
    private ChannelListFragment injectChannelListFragment2(ChannelListFragment instance) {
      ChannelListFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      return instance;
    }

    /**
     * Three singletons plus a connectivity check that is new for each injection.
     */
    private ContactUsFragment injectContactUsFragment2(ContactUsFragment instance) {
      ContactUsFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      ContactUsFragment_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      ContactUsFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.analyticsManagerProvider.get());
      ContactUsFragment_MembersInjector.injectCheckInternetAvailabilityUseCase(instance, checkInternetAvailabilityUseCase());
      return instance;
    }

    /**
     * The description helper is built here, separate from FontSizeViewModel's.
     */
    private FontSizeFragment injectFontSizeFragment2(FontSizeFragment instance) {
      FontSizeFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      FontSizeFragment_MembersInjector.injectGetFontSizeDescriptionUseCase(instance, getFontSizeDescriptionUseCase());
      return instance;
    }

    /**
     * Shares the singleton ExoPlayerViewManager with ArticleMediaVideoFragment, so both fragments
     * work with one manager object.
     */
    private FullScreenVideoFragment injectFullScreenVideoFragment2(FullScreenVideoFragment instance) {
      FullScreenVideoFragment_MembersInjector.injectExoPlayerViewManager(instance, singletonCImpl.exoPlayerViewManagerProvider.get());
      FullScreenVideoFragment_MembersInjector.injectPlayerErrorMessageProvider(instance, playerErrorMessageProvider());
      return instance;
    }

    /**
     * Receives the same ThemeManager singleton that Application and SettingsViewModel hold.
     */
    private HomeFragment2 injectHomeFragment22(HomeFragment2 instance) {
      HomeFragment2_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      HomeFragment2_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.analyticsManagerProvider.get());
      HomeFragment2_MembersInjector.injectThemeManager(instance, singletonCImpl.themeManagerProvider.get());
      return instance;
    }

    /**
     * Sets only the interstitial manager.
     */
    private MyWebFragment injectMyWebFragment2(MyWebFragment instance) {
      MyWebFragment_MembersInjector.injectInterstitialManager(instance, singletonCImpl.interstitialManagerProvider.get());
      return instance;
    }

    /**
     * Sets the theme-name helper, which is new per injection, plus three singletons, including the
     * UserConsentManager shared with MainActivity and InterstitialManager.
     */
    private SettingsPreferenceFragment injectSettingsPreferenceFragment2(
        SettingsPreferenceFragment instance) {
      SettingsPreferenceFragment_MembersInjector.injectGetThemeModeNameUseCase(instance, getThemeModeNameUseCase());
      SettingsPreferenceFragment_MembersInjector.injectUserConsentManager(instance, singletonCImpl.userConsentManagerProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectAnalyticsManager(instance, singletonCImpl.analyticsManagerProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      return instance;
    }

    /**
     * Accessibility utilities only.
     */
    private TimetablePagerFragment injectTimetablePagerFragment2(TimetablePagerFragment instance) {
      TimetablePagerFragment_MembersInjector.injectAccessibilityUtils(instance, singletonCImpl.accessibilityUtilsProvider.get());
      return instance;
    }
  }

  /**
   * Root component holding every app-wide cached object. Its constructor fills all provider fields
   * through initialize, initialize2 and initialize3 before returning. The ids 0 to 57 used there
   * select cases in SwitchingProvider.get(). Private helpers build uncached DAOs, use cases,
   * system services and builders from the cached values on each call.
   */
  private static final class SingletonCImpl extends Application_HiltComponents.SingletonC {
    /**
     * Supplies the application Context to every case and helper that needs one. It is set by the
     * constructor before any initialize step.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Passed to every SwitchingProvider so the static nested class can read this component's
     * fields and call its helpers.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each provider field is assigned once during construction. Fields wrapped in DoubleCheck hand
     * out one instance for the app's lifetime. The seven bare ones (eventNotifier,
     * defaultAnalytics, defaultCrashlyticsManager, defaultAccountManager, defaultIapManager,
     * defaultAdvertisingIdManager and defaultPushMessagingManager) are read only by the bind
     * fields that wrap them.
     */
    private Provider<SettingsLocalDataSource> settingsLocalDataSourceProvider;

    private Provider<ThemeManager> themeManagerProvider;

    private Provider<AlarmLocalDataSource> alarmLocalDataSourceProvider;

    private Provider<AlarmManager> alarmManagerProvider;

    private Provider<AppTokenLocalDataSource> appTokenLocalDataSourceProvider;

    private Provider<NetworkMonitor> networkMonitorProvider;

    /**
     * Left bare. bindAppUpdateNotifierProvider and bindAlarmStartedNotifierProvider each wrap it
     * in their own DoubleCheck, so each caches a different EventNotifier and the two never share
     * one.
     */
    private Provider<EventNotifier> eventNotifierProvider;

    private Provider<EventNotifier> bindAppUpdateNotifierProvider;

    private Provider<AppConfigRepository> appConfigRepositoryProvider;

    private Provider<AppConfigLocalDataSource> appConfigLocalDataSourceProvider;

    /**
     * Cached AnalyticsManager (id 22), the object passed to nearly every view model, fragment and
     * manager in this graph.
     */
    private Provider<AnalyticsManager> analyticsManagerProvider;

    private Provider<PrerollAdManager> prerollAdManagerProvider;

    private Provider<DefaultPrerollAdRepository> defaultPrerollAdRepositoryProvider;

    private Provider<PlaybackManager2> playbackManager2Provider;

    private Provider<ChannelRepository> channelRepositoryProvider;

    /**
     * A single RateLimiter (id 27) shared by every repository that takes one, including the
     * uncached article, program-host, event banner and game repositories.
     */
    private Provider<RateLimiter> rateLimiterProvider;

    private Provider<UserConsentManager> userConsentManagerProvider;

    private Provider<DefaultCrashlyticsManager> defaultCrashlyticsManagerProvider;

    private Provider<InterstitialManager> interstitialManagerProvider;

    private Provider<DefaultLocationManager> defaultLocationManagerProvider;

    private Provider<DefaultAccountManager> defaultAccountManagerProvider;

    private Provider<DefaultIapManager> defaultIapManagerProvider;

    private Provider<AccessibilityUtils> accessibilityUtilsProvider;

    private Provider<BandwidthMeter> provideBandwidthMeterProvider;

    private Provider<ExoPlayerViewManager> exoPlayerViewManagerProvider;

    private Provider<ArticleColumnRepository> articleColumnRepositoryProvider;

    private Provider<AppTokenRepository> appTokenRepositoryProvider;

    private Provider<DefaultAdvertisingIdManager> defaultAdvertisingIdManagerProvider;

    private Provider<IpAddressRepository> ipAddressRepositoryProvider;

    private Provider<ServerTimeRepository> serverTimeRepositoryProvider;

    private Provider<TimetableRepository> timetableRepositoryProvider;

    private Provider<TrackingBuilder> trackingBuilderProvider;

    private Provider<TrackingManager> trackingManagerProvider;

    private Provider<AppLifecycleObserver> appLifecycleObserverProvider;

    private Provider<DistrictRepository> districtRepositoryProvider;

    private Provider<DefaultPushMessagingManager> defaultPushMessagingManagerProvider;

    private Provider<AWSTransferManager> aWSTransferManagerProvider;

    private Provider<TraceRouteManager> traceRouteManagerProvider;

    private Provider<GameLocalDataSource> gameLocalDataSourceProvider;

    private Provider<RemoteConfigManager> remoteConfigManagerProvider;

    /**
     * Cached ApiService (id 9). Resolving it for the first time builds Retrofit, the API
     * OkHttpClient, Moshi and the certificate pinner in turn.
     */
    private Provider<ApiService> provideApiServiceProvider;

    /**
     * One of four DataStore<Preferences> fields, along with app token, game and terms of service.
     * Each wraps a different module method, and nothing but the field name tells them apart, so
     * passing the wrong one would still compile.
     */
    private Provider<DataStore<Preferences>> provideSettingsDataStoreProvider;

    private Provider<DataStore<LocalAlarmConfig>> provideAlarmDataStoreProvider;

    private Provider<CertificatePinner> provideCertificatePinnerProvider;

    private Provider<DataStore<Preferences>> provideAppTokenDataStoreProvider;

    private Provider<Moshi> provideMoshiProvider;

    /**
     * The API client (id 11). It is a separate cached instance from
     * provideOkHttpClientForPlayerProvider (id 56), although both start from the same builder
     * helper.
     */
    private Provider<OkHttpClient> provideOkHttpClientForApiProvider;

    private Provider<MoshiConverterFactory> provideMoshiConverterFactoryProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<DataStore<LocalAppConfig>> provideAppConfigDataStoreProvider;

    private Provider<DefaultAnalytics> defaultAnalyticsProvider;

    private Provider<Analytics> bindAnalyticsProvider;

    private Provider<SleepTimerManager> sleepTimerManagerProvider;

    /**
     * One cached AppDatabase (id 26). Every DAO helper asks this instance for its DAO on each
     * call.
     */
    private Provider<AppDatabase> provideAppDatabaseProvider;

    private Provider<EventNotifier> bindAlarmStartedNotifierProvider;

    private Provider<CrashlyticsManager> bindCrashlyticsManagerProvider;

    private Provider<AccountManager> bindAccountManagerProvider;

    private Provider<IapManager> bindIapManagerProvider;

    private Provider<AdvertisingIdManager> bindAdvertisingIdManagerProvider;

    private Provider<PushMessagingManager> bindPushMessagingManagerProvider;

    private Provider<DataStore<Preferences>> provideGameDataStoreProvider;

    private Provider<FirebaseRemoteConfig> provideFirebaseRemoteConfigProvider;

    private Provider<SharedPreferences> provideDefaultSharedPreferencesProvider;

    private Provider<DataStore<Preferences>> provideTncDataStoreProvider;

    private Provider<Cache> provideCacheProvider;

    /**
     * The player client (id 56), used by ServiceCImpl's HTTP data source. It carries the disk
     * Cache from id 57.
     */
    private Provider<OkHttpClient> provideOkHttpClientForPlayerProvider;

    /**
     * All three initialize steps must finish before anything calls get(). SwitchingProviders read
     * provider fields only when get() runs, so assignment order matters only where
     * DoubleCheck.provider is handed another field's current value.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);

    }

    /**
     * New per call over the cached terms-of-service DataStore (id 55).
     */
    private TncLocalDataSource tncLocalDataSource() {
      return new TncLocalDataSource(provideTncDataStoreProvider.get());
    }

    /**
     * Built for each TncViewModel, combining the API service singleton with a new local data
     * source.
     */
    private DefaultTncConfigRepository defaultTncConfigRepository() {
      return new DefaultTncConfigRepository(provideApiServiceProvider.get(), tncLocalDataSource());
    }

    /**
     * Asks the cached database for the game DAO on each call.
     */
    private GameDao gameDao() {
      return DatabaseModule_ProvideGameDaoFactory.provideGameDao(provideAppDatabaseProvider.get());
    }

    /**
     * Not cached: cases 12, 13 and 17 of the view-model switch each get their own repository. The
     * API service, DAO source, local data source and rate limiter are all shared.
     */
    private DefaultGameRepository defaultGameRepository() {
      return new DefaultGameRepository(provideApiServiceProvider.get(), gameDao(), gameLocalDataSourceProvider.get(), rateLimiterProvider.get());
    }

    /**
     * Only PlaybackManager2 (id 6) calls this, and that provider is cached, so in practice one
     * instance exists.
     */
    private BuildMediaItemUseCase buildMediaItemUseCase() {
      return new BuildMediaItemUseCase(getChannelIconDrawableUriUseCase());
    }

    /**
     * Combines the application context with a new drawable-resource lookup. It is reached only
     * through buildMediaItemUseCase().
     */
    private GetChannelIconDrawableUriUseCase getChannelIconDrawableUriUseCase() {
      return new GetChannelIconDrawableUriUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), new GetChannelIconDrawableResUseCase());
    }

    /**
     * Called once for each OkHttpClient (ids 11 and 56), so the API and player clients hold
     * separate interceptors. Both read the same token data source and network monitor.
     */
    private HeaderInterceptor headerInterceptor() {
      return new HeaderInterceptor(appTokenLocalDataSourceProvider.get(), networkMonitorProvider.get());
    }

    /**
     * Wraps the cached location manager. It is built once, inside DistrictRepository (id 46).
     */
    private DefaultGetNearestDistrictUseCase defaultGetNearestDistrictUseCase() {
      return new DefaultGetNearestDistrictUseCase(defaultLocationManagerProvider.get());
    }

    /**
     * New for each HomeViewModel2, reading the shared ArticleColumnRepository.
     */
    private LocalHomePageTabRepository localHomePageTabRepository() {
      return new LocalHomePageTabRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), articleColumnRepositoryProvider.get());
    }

    /**
     * Used only by PrerollAdManager (id 7). All other scope users call
     * ioCoroutineScopeCoroutineScope() instead.
     */
    private CoroutineScope defaultCoroutineScopeCoroutineScope() {
      return CoroutineScopeModule_ProvideDefaultCoroutineScopeFactory.provideDefaultCoroutineScope(CoroutineDispatcherModule_ProvideDefaultDispatcherFactory.provideDefaultDispatcher());
    }

    /**
     * Asks the cached database for the event banner DAO.
     */
    private EventBannerDao eventBannerDao() {
      return DatabaseModule_ProvideEventBannerDaoFactory.provideEventBannerDao(provideAppDatabaseProvider.get());
    }

    /**
     * New per HomeViewModel2. It also reads the singleton AppConfigRepository, unlike the other
     * repositories built here.
     */
    private DefaultEventBannerRepository defaultEventBannerRepository() {
      return new DefaultEventBannerRepository(provideApiServiceProvider.get(), eventBannerDao(), rateLimiterProvider.get(), appConfigRepositoryProvider.get());
    }

    /**
     * Looks up the AccessibilityManager through the module. Only AccessibilityUtils (id 34) uses
     * it.
     */
    private AccessibilityManager accessibilityManager() {
      return AppModule_ProvideAccessibilityManagerFactory.provideAccessibilityManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Runs once per client (ids 11 and 56). Each client therefore starts from its own builder
     * obtained from the base factory, with the same cached CertificatePinner applied.
     */
    private OkHttpClient.Builder okHttpClientBuilderCrOkHttpClientBuilder() {
      return NetworkModule_ProvideOkHttpClientBuilderCrFactory.provideOkHttpClientBuilderCr(NetworkModule_ProvideOkHttpClientBuilderBaseFactory.provideOkHttpClientBuilderBase(), provideCertificatePinnerProvider.get());
    }

    /**
     * Only TimetableRepository (id 44) uses this DAO.
     */
    private TimetableDao timetableDao() {
      return DatabaseModule_ProvideTimetableDaoFactory.provideTimetableDao(provideAppDatabaseProvider.get());
    }

    /**
     * Only TrackingManager (id 38) uses this DAO.
     */
    private TrackingDao trackingDao() {
      return DatabaseModule_ProvideTrackingDaoFactory.provideTrackingDao(provideAppDatabaseProvider.get());
    }

    /**
     * Used by ViewModelCImpl.programHostRepository() for each sound column view model.
     */
    private ProgramHostDao programHostDao() {
      return DatabaseModule_ProvideProgramHostDaoFactory.provideProgramHostDao(provideAppDatabaseProvider.get());
    }

    /**
     * Holds the app-update EventNotifier, the same object MainActivityViewModel receives, and the
     * shared Moshi instance also used by the converter factory and TrackingManager. Built once,
     * inside the API client.
     */
    private AppUpdateInterceptor appUpdateInterceptor() {
      return new AppUpdateInterceptor(bindAppUpdateNotifierProvider.get(), provideMoshiProvider.get());
    }

    /**
     * Application context only. Given to ArticleListTrafficNewsFragment on each injection.
     */
    private DefaultShowMobileServicesResolvableErrorDialogUseCase defaultShowMobileServicesResolvableErrorDialogUseCase() {
      return new DefaultShowMobileServicesResolvableErrorDialogUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Called by volumeManager() and by FragmentCImpl.audioFocusManager(). Nothing here caches the
     * result.
     */
    private AudioManager audioManager() {
      return AppModule_ProvideAudioManagerFactory.provideAudioManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Built once, for PlaybackManager2 (id 6).
     */
    private SessionToken sessionToken() {
      return AppModule_ProvideSessionTokenFactory.provideSessionToken(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Calls the module factory every time with nothing cached here. ThemeManager, AlarmManager,
     * PlaybackManager2, NetworkMonitor, EventNotifier, several repositories, and the injected
     * receivers, services and MainActivity each receive the result of a separate call.
     */
    private CoroutineScope ioCoroutineScopeCoroutineScope() {
      return CoroutineScopeModule_ProvideIoCoroutineScopeFactory.provideIoCoroutineScope(CoroutineDispatcherModule_ProvideIoDispatcherFactory.provideIoDispatcher());
    }

    /**
     * Platform android.app.AlarmManager, not the app's cn.pritanor AlarmManager, which it is passed
     * into at case 3.
     */
    private android.app.AlarmManager alarmManager() {
      return AppModule_ProvideAlarmManagerFactory.provideAlarmManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Combines the application context with the cached BandwidthMeter (id 35). It is rebuilt for
     * every article video player.
     */
    private DataSource.Factory dataSourceFactoryBandwidthMeterDataSourceFactory() {
      return ExoPlayerModule_ProvideDataSourceFactoryFactory.provideDataSourceFactory(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), provideBandwidthMeterProvider.get());
    }

    /**
     * Wraps the bandwidth-metered data source. It feeds only exoPlayerCrVideoPlayer().
     */
    private MediaSource.Factory mediaSourceFactoryCrVideoMediaSourceFactory() {
      return ExoPlayerModule_ProvideMediaSourceFactoryFactory.provideMediaSourceFactory(dataSourceFactoryBandwidthMeterDataSourceFactory());
    }

    /**
     * Only ChannelRepository (id 25) uses this DAO.
     */
    private ChannelDao channelDao() {
      return DatabaseModule_ProvideChannelDaoFactory.provideChannelDao(provideAppDatabaseProvider.get());
    }

    /**
     * Builds a new Player for article video on each call, unlike the service's cached ExoPlayer.
     * Only ArticleMediaVideoFragment injection calls it.
     */
    private Player exoPlayerCrVideoPlayer() {
      return ExoPlayerModule_ProvideExoPlayerCrVideoFactory.provideExoPlayerCrVideo(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), mediaSourceFactoryCrVideoMediaSourceFactory());
    }

    /**
     * The platform LocationManager, passed once into DefaultLocationManager (id 31).
     */
    private LocationManager locationManager() {
      return AppModule_ProvideLocationManagerFactory.provideLocationManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Only DistrictRepository (id 46) uses this DAO.
     */
    private DistrictDao districtDao() {
      return DatabaseModule_ProvideDistrictDaoFactory.provideDistrictDao(provideAppDatabaseProvider.get());
    }

    /**
     * Built once, for DefaultLocationManager.
     */
    private DefaultCheckMobileServicesAvailabilityUseCase defaultCheckMobileServicesAvailabilityUseCase() {
      return new DefaultCheckMobileServicesAvailabilityUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Used by NetworkMonitor (id 15) and by the per-fragment internet check.
     */
    private ConnectivityManager connectivityManager() {
      return AppModule_ProvideConnectivityManagerFactory.provideConnectivityManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Only ArticleColumnRepository (id 37) uses this DAO.
     */
    private ArticleColumnDao articleColumnDao() {
      return DatabaseModule_ProvideArticleColumnDaoFactory.provideArticleColumnDao(provideAppDatabaseProvider.get());
    }

    /**
     * Called for every ArticleRepository that the view-model component builds.
     */
    private ArticleDao articleDao() {
      return DatabaseModule_ProvideArticleDaoFactory.provideArticleDao(provideAppDatabaseProvider.get());
    }

    /**
     * New per call. AlarmManager (id 3) receives one, and AlarmSettingsViewModel ends up with two
     * more.
     */
    private VolumeManager volumeManager() {
      return new VolumeManager(audioManager());
    }

    /**
     * Both A/B test use cases read the singleton FirebaseRemoteConfig (id 53). They are built
     * together when RemoteConfigManager (id 52) is first resolved.
     */
    private GetABTestExp1UseCase getABTestExp1UseCase() {
      return new GetABTestExp1UseCase(provideFirebaseRemoteConfigProvider.get());
    }

    /**
     * Same remote-config singleton as the first experiment use case.
     */
    private GetABTestExp2UseCase getABTestExp2UseCase() {
      return new GetABTestExp2UseCase(provideFirebaseRemoteConfigProvider.get());
    }

    /**
     * Used only by DefaultPushMessagingManager (id 47).
     */
    private NotificationManager notificationManager() {
      return AppModule_ProvideNotificationManagerFactory.provideNotificationManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * First part of provider setup. Example chain: analyticsManagerProvider.get() reaches id 22,
     * which calls bindAnalyticsProvider.get(); that reaches id 23 and builds DefaultAnalytics from
     * the context, and both results are cached. Any later call returns the same AnalyticsManager.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideSettingsDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 2));
      this.settingsLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<SettingsLocalDataSource>(singletonCImpl, 1));
      this.themeManagerProvider = DoubleCheck.provider(new SwitchingProvider<ThemeManager>(singletonCImpl, 0));
      this.provideAlarmDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<LocalAlarmConfig>>(singletonCImpl, 5));
      this.alarmLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<AlarmLocalDataSource>(singletonCImpl, 4));
      this.alarmManagerProvider = DoubleCheck.provider(new SwitchingProvider<AlarmManager>(singletonCImpl, 3));
      this.provideCertificatePinnerProvider = DoubleCheck.provider(new SwitchingProvider<CertificatePinner>(singletonCImpl, 12));
      this.provideAppTokenDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 14));
      this.appTokenLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<AppTokenLocalDataSource>(singletonCImpl, 13));
      this.networkMonitorProvider = DoubleCheck.provider(new SwitchingProvider<NetworkMonitor>(singletonCImpl, 15));
      // Bare provider. Calling get() on it directly would build a new EventNotifier each time.
      this.eventNotifierProvider = new SwitchingProvider<EventNotifier>(singletonCImpl, 16);
      // DoubleCheck.provider keeps the reference it is given rather than rereading the field, so
      // eventNotifierProvider must already be assigned on the statement above.
      this.bindAppUpdateNotifierProvider = DoubleCheck.provider((Provider) eventNotifierProvider);
      this.provideMoshiProvider = DoubleCheck.provider(new SwitchingProvider<Moshi>(singletonCImpl, 17));
      this.provideOkHttpClientForApiProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 11));
      this.provideMoshiConverterFactoryProvider = DoubleCheck.provider(new SwitchingProvider<MoshiConverterFactory>(singletonCImpl, 18));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 10));
      this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 9));
      this.provideAppConfigDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<LocalAppConfig>>(singletonCImpl, 21));
      this.appConfigLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<AppConfigLocalDataSource>(singletonCImpl, 20));
      this.appConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AppConfigRepository>(singletonCImpl, 19));
      // Bare, read only through the wrapper on the next statement, which must come after this
      // assignment.
      this.defaultAnalyticsProvider = new SwitchingProvider<DefaultAnalytics>(singletonCImpl, 23);
      this.bindAnalyticsProvider = DoubleCheck.provider((Provider) defaultAnalyticsProvider);
      // Resolves through the cached bindAnalyticsProvider, so AnalyticsManager and every other
      // Analytics consumer see one DefaultAnalytics.
      this.analyticsManagerProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsManager>(singletonCImpl, 22));
      // The preroll repository (id 8) depends on the API service, app config and analytics, all
      // assigned above. Because reading is lazy, that order would not matter here anyway.
      this.defaultPrerollAdRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DefaultPrerollAdRepository>(singletonCImpl, 8));
      this.prerollAdManagerProvider = DoubleCheck.provider(new SwitchingProvider<PrerollAdManager>(singletonCImpl, 7));
    }

    /**
     * Second part of provider setup. It relies on eventNotifierProvider, assigned in initialize,
     * for the alarm-started wrapper.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.sleepTimerManagerProvider = DoubleCheck.provider(new SwitchingProvider<SleepTimerManager>(singletonCImpl, 24));
      this.playbackManager2Provider = DoubleCheck.provider(new SwitchingProvider<PlaybackManager2>(singletonCImpl, 6));
      this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppDatabase>(singletonCImpl, 26));
      this.rateLimiterProvider = DoubleCheck.provider(new SwitchingProvider<RateLimiter>(singletonCImpl, 27));
      this.channelRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ChannelRepository>(singletonCImpl, 25));
      // A second DoubleCheck around the same bare provider. Its first get() creates a new
      // EventNotifier B, distinct from the A cached by bindAppUpdateNotifierProvider, so alarm
      // events and update events go to different notifiers.
      this.bindAlarmStartedNotifierProvider = DoubleCheck.provider((Provider) eventNotifierProvider);
      this.userConsentManagerProvider = DoubleCheck.provider(new SwitchingProvider<UserConsentManager>(singletonCImpl, 29));
      // Bare crashlytics provider. Only the cached wrapper on the next statement is used
      // elsewhere.
      this.defaultCrashlyticsManagerProvider = new SwitchingProvider<DefaultCrashlyticsManager>(singletonCImpl, 30);
      this.bindCrashlyticsManagerProvider = DoubleCheck.provider((Provider) defaultCrashlyticsManagerProvider);
      this.interstitialManagerProvider = DoubleCheck.provider(new SwitchingProvider<InterstitialManager>(singletonCImpl, 28));
      this.defaultLocationManagerProvider = DoubleCheck.provider(new SwitchingProvider<DefaultLocationManager>(singletonCImpl, 31));
      // Bare account and IAP providers, each immediately wrapped so MainActivity receives cached
      // instances.
      this.defaultAccountManagerProvider = new SwitchingProvider<DefaultAccountManager>(singletonCImpl, 32);
      this.bindAccountManagerProvider = DoubleCheck.provider((Provider) defaultAccountManagerProvider);
      this.defaultIapManagerProvider = new SwitchingProvider<DefaultIapManager>(singletonCImpl, 33);
      this.bindIapManagerProvider = DoubleCheck.provider((Provider) defaultIapManagerProvider);
      this.accessibilityUtilsProvider = DoubleCheck.provider(new SwitchingProvider<AccessibilityUtils>(singletonCImpl, 34));
      this.provideBandwidthMeterProvider = DoubleCheck.provider(new SwitchingProvider<BandwidthMeter>(singletonCImpl, 35));
      this.exoPlayerViewManagerProvider = DoubleCheck.provider(new SwitchingProvider<ExoPlayerViewManager>(singletonCImpl, 36));
      this.articleColumnRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ArticleColumnRepository>(singletonCImpl, 37));
      this.appTokenRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AppTokenRepository>(singletonCImpl, 40));
      // Bare, wrapped by bindAdvertisingIdManagerProvider, which TrackingBuilder (id 39) reads.
      this.defaultAdvertisingIdManagerProvider = new SwitchingProvider<DefaultAdvertisingIdManager>(singletonCImpl, 41);
      this.bindAdvertisingIdManagerProvider = DoubleCheck.provider((Provider) defaultAdvertisingIdManagerProvider);
      this.ipAddressRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IpAddressRepository>(singletonCImpl, 42));
      this.serverTimeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ServerTimeRepository>(singletonCImpl, 43));
      this.timetableRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TimetableRepository>(singletonCImpl, 44));
    }

    /**
     * Last part of provider setup. It ends with the player HTTP client, whose Cache (id 57) in
     * turn needs the AppConfigRepository from the first step.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
      this.trackingBuilderProvider = DoubleCheck.provider(new SwitchingProvider<TrackingBuilder>(singletonCImpl, 39));
      this.trackingManagerProvider = DoubleCheck.provider(new SwitchingProvider<TrackingManager>(singletonCImpl, 38));
      this.appLifecycleObserverProvider = DoubleCheck.provider(new SwitchingProvider<AppLifecycleObserver>(singletonCImpl, 45));
      this.districtRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<DistrictRepository>(singletonCImpl, 46));
      // Bare push manager provider. ContactUsViewModel, HomeViewModel2 and PushMessagingService
      // all read the cached wrapper instead.
      this.defaultPushMessagingManagerProvider = new SwitchingProvider<DefaultPushMessagingManager>(singletonCImpl, 47);
      this.bindPushMessagingManagerProvider = DoubleCheck.provider((Provider) defaultPushMessagingManagerProvider);
      this.aWSTransferManagerProvider = DoubleCheck.provider(new SwitchingProvider<AWSTransferManager>(singletonCImpl, 48));
      this.traceRouteManagerProvider = DoubleCheck.provider(new SwitchingProvider<TraceRouteManager>(singletonCImpl, 49));
      this.provideGameDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 51));
      this.gameLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<GameLocalDataSource>(singletonCImpl, 50));
      this.provideFirebaseRemoteConfigProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseRemoteConfig>(singletonCImpl, 53));
      this.remoteConfigManagerProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigManager>(singletonCImpl, 52));
      this.provideDefaultSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 54));
      this.provideTncDataStoreProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<Preferences>>(singletonCImpl, 55));
      this.provideCacheProvider = DoubleCheck.provider(new SwitchingProvider<Cache>(singletonCImpl, 57));
      this.provideOkHttpClientForPlayerProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 56));
    }

    /**
     * Forwards to the injector that sets only the singleton AlarmManager on the boot receiver.
     */
    @Override
    public void injectAlarmBootReceiver(AlarmBootReceiver alarmBootReceiver) {
      injectAlarmBootReceiver2(alarmBootReceiver);
    }

    /**
     * Forwards to the six-member alarm receiver injector.
     */
    @Override
    public void injectAlarmReceiver(AlarmReceiver alarmReceiver) {
      injectAlarmReceiver2(alarmReceiver);
    }

    /**
     * Forwards to the injector that sets the ThemeManager on Application.
     */
    @Override
    public void injectApplication(Application application) {
      injectApplication2(application);
    }

    /**
     * Returns an empty set, so no Boolean flag is contributed to this multibinding.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * A new builder on each call. Every retained component built from it shares this root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * A new builder on each call. Each service component built from it caches its own ExoPlayer.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The same cached AlarmManager that MainActivity, PlaybackService and AlarmSettingsViewModel
     * use.
     */
    private AlarmBootReceiver injectAlarmBootReceiver2(AlarmBootReceiver instance) {
      AlarmBootReceiver_MembersInjector.injectAlarmManager(instance, alarmManagerProvider.get());
      return instance;
    }

    /**
     * The IO scope comes from a fresh call, and the main dispatcher from the module. Playback,
     * alarm and channel objects are singletons, and the notifier is the alarm-started
     * EventNotifier that PlaybackService also receives.
     */
    private AlarmReceiver injectAlarmReceiver2(AlarmReceiver instance) {
      AlarmReceiver_MembersInjector.injectIoScope(instance, ioCoroutineScopeCoroutineScope());
      AlarmReceiver_MembersInjector.injectMainDispatcher(instance, CoroutineDispatcherModule_ProvideMainDispatcherFactory.provideMainDispatcher());
      AlarmReceiver_MembersInjector.injectPlaybackManager(instance, playbackManager2Provider.get());
      AlarmReceiver_MembersInjector.injectAlarmManager(instance, alarmManagerProvider.get());
      AlarmReceiver_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
      AlarmReceiver_MembersInjector.injectAlarmStartedNotifier(instance, bindAlarmStartedNotifierProvider.get());
      return instance;
    }

    /**
     * Application is given the ThemeManager singleton (id 0). Resolving it first also creates the
     * settings DataStore and SettingsLocalDataSource.
     */
    private Application injectApplication2(Application instance) {
      Application_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
      return instance;
    }

    /**
     * Switch-based provider for ids 0 to 57. The result is cast to T without a check, so the id
     * chosen in the initialize methods must match the field's type.
     */
    @SuppressWarnings("unchecked")
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      /**
       * Builds one object per call. Caching comes only from the DoubleCheck wrappers around these
       * providers. Example: provideApiServiceProvider.get() reaches id 9, which needs Retrofit
       * (10); that needs the API client (11), built from the pinner (12), the header interceptor
       * (using 13, 14 and 15), the logging interceptor and the update interceptor (using 16 and
       * 17), plus the converter (18).
       */
      @Override
      public T get() {
        switch (id) {
          // Takes the application context, a fresh IO scope and the cached
          // SettingsLocalDataSource. It shares settings state with PlaybackService, ExoPlayer
          // creation and the settings view models.
          case 0: // cn.pritanor.android.manager.ThemeManager 
          return (T) new ThemeManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.ioCoroutineScopeCoroutineScope(), singletonCImpl.settingsLocalDataSourceProvider.get());

          // Wraps the settings DataStore (id 2). Because both are cached, one store backs every
          // settings reader.
          case 1: // cn.pritanor.android.data.source.local.datastore.SettingsLocalDataSource 
          return (T) new SettingsLocalDataSource(singletonCImpl.provideSettingsDataStoreProvider.get());

          case 2: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          return (T) DataStoreModule_ProvideSettingsDataStoreFactory.provideSettingsDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Receives the platform alarm service, a new VolumeManager, the cached
          // AlarmLocalDataSource and its own FormatAlarmDateTimeUseCase.
          case 3: // cn.pritanor.android.alarm.AlarmManager 
          return (T) new AlarmManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.ioCoroutineScopeCoroutineScope(), singletonCImpl.alarmManager(), singletonCImpl.volumeManager(), singletonCImpl.alarmLocalDataSourceProvider.get(), new FormatAlarmDateTimeUseCase());

          // Wraps the alarm DataStore (id 5), which is typed to LocalAlarmConfig rather than
          // Preferences.
          case 4: // cn.pritanor.android.data.source.local.datastore.AlarmLocalDataSource 
          return (T) new AlarmLocalDataSource(singletonCImpl.provideAlarmDataStoreProvider.get());

          case 5: // androidx.datastore.core.DataStore<cn.pritanor.android.data.source.local.datastore.model.LocalAlarmConfig> 
          return (T) DataStoreModule_ProvideAlarmDataStoreFactory.provideAlarmDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Combines the session token, a fresh IO scope, the main dispatcher, three singleton
          // managers and a media-item builder. Resolving it therefore also creates
          // PrerollAdManager, AlarmManager and SleepTimerManager if they do not yet exist.
          case 6: // cn.pritanor.android.player.PlaybackManager2 
          return (T) new PlaybackManager2(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sessionToken(), singletonCImpl.ioCoroutineScopeCoroutineScope(), CoroutineDispatcherModule_ProvideMainDispatcherFactory.provideMainDispatcher(), singletonCImpl.prerollAdManagerProvider.get(), singletonCImpl.alarmManagerProvider.get(), singletonCImpl.sleepTimerManagerProvider.get(), singletonCImpl.buildMediaItemUseCase(), new GetBufferLevelUseCase());

          // The only consumer of the default-dispatcher scope. It holds the cached preroll
          // repository and analytics.
          case 7: // cn.pritanor.android.player.PrerollAdManager 
          return (T) new PrerollAdManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.defaultCoroutineScopeCoroutineScope(), singletonCImpl.defaultPrerollAdRepositoryProvider.get(), singletonCImpl.analyticsManagerProvider.get());

          // Reads the API service, app config and analytics singletons. Resolving it can trigger
          // the whole network chain from id 9.
          case 8: // cn.pritanor.android.data.repository.DefaultPrerollAdRepository 
          return (T) new DefaultPrerollAdRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.appConfigRepositoryProvider.get(), singletonCImpl.analyticsManagerProvider.get());

          // Creates the API interface from the cached Retrofit (id 10).
          case 9: // cn.pritanor.android.data.source.network.ApiService 
          return (T) NetworkModule_ProvideApiServiceFactory.provideApiService(singletonCImpl.provideRetrofitProvider.get());

          // Uses the cached API client and Moshi converter, plus two call-adapter factories that
          // are built new, but only once, since this case is cached.
          case 10: // retrofit2.Retrofit 
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(singletonCImpl.provideOkHttpClientForApiProvider.get(), singletonCImpl.provideMoshiConverterFactoryProvider.get(), new ResultCallAdapterFactory(), new ApiResultCallAdapterFactory());

          // Assembles the API client from its own builder, a header interceptor, a new
          // LoggingInterceptor and the app-update interceptor. None of these are shared with the
          // player client except the pinner and what the header interceptor reads.
          case 11: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideOkHttpClientForApiFactory.provideOkHttpClientForApi(singletonCImpl.okHttpClientBuilderCrOkHttpClientBuilder(), singletonCImpl.headerInterceptor(), new LoggingInterceptor(), singletonCImpl.appUpdateInterceptor());

          // Built once and applied to both client builders through
          // okHttpClientBuilderCrOkHttpClientBuilder().
          case 12: // okhttp3.CertificatePinner 
          return (T) NetworkModule_ProvideCertificatePinnerFactory.provideCertificatePinner();

          // Wraps the app-token DataStore (id 14). HeaderInterceptor and AppTokenRepository (id
          // 40) both read this one instance.
          case 13: // cn.pritanor.android.data.source.local.datastore.AppTokenLocalDataSource 
          return (T) new AppTokenLocalDataSource(singletonCImpl.provideAppTokenDataStoreProvider.get());

          case 14: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          return (T) DataStoreModule_ProvideAppTokenDataStoreFactory.provideAppTokenDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Takes a fresh IO scope and the ConnectivityManager. It is shared by HeaderInterceptor,
          // TraceRouteManager and MainActivityViewModel.
          case 15: // cn.pritanor.android.manager.NetworkMonitor 
          return (T) new NetworkMonitor(singletonCImpl.ioCoroutineScopeCoroutineScope(), singletonCImpl.connectivityManager());

          // Reached only through the two bind wrappers, so this case runs at most twice, once for
          // each.
          case 16: // cn.pritanor.android.notifier.EventNotifier 
          return (T) new EventNotifier(singletonCImpl.ioCoroutineScopeCoroutineScope());

          case 17: // com.squareup.moshi.Moshi 
          return (T) NetworkModule_ProvideMoshiFactory.provideMoshi();

          case 18: // retrofit2.converter.moshi.MoshiConverterFactory 
          return (T) NetworkModule_ProvideMoshiConverterFactoryFactory.provideMoshiConverterFactory(singletonCImpl.provideMoshiProvider.get());

          // Takes a fresh IO scope, the API service and the cached AppConfigLocalDataSource (id
          // 20). InterstitialManager, TrackingManager, the player Cache and several view models
          // depend on it.
          case 19: // cn.pritanor.android.data.repository.AppConfigRepository 
          return (T) new AppConfigRepository(singletonCImpl.ioCoroutineScopeCoroutineScope(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.appConfigLocalDataSourceProvider.get());

          case 20: // cn.pritanor.android.data.source.local.datastore.AppConfigLocalDataSource 
          return (T) new AppConfigLocalDataSource(singletonCImpl.provideAppConfigDataStoreProvider.get());

          case 21: // androidx.datastore.core.DataStore<cn.pritanor.android.data.source.local.datastore.model.LocalAppConfig> 
          return (T) DataStoreModule_ProvideAppConfigDataStoreFactory.provideAppConfigDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Receives the cached Analytics binding, which is DefaultAnalytics from id 23.
          case 22: // cn.pritanor.android.analytics.AnalyticsManager 
          return (T) new AnalyticsManager(singletonCImpl.bindAnalyticsProvider.get());

          case 23: // cn.pritanor.android.analytics.DefaultAnalytics 
          return (T) new DefaultAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 24: // cn.pritanor.android.player.SleepTimerManager 
          return (T) new SleepTimerManager();

          // Combines the shared API service, a DAO from the cached database and the shared
          // RateLimiter.
          case 25: // cn.pritanor.android.data.repository.ChannelRepository 
          return (T) new ChannelRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.channelDao(), singletonCImpl.rateLimiterProvider.get());

          // Creates the database from the application context. All DAO helpers resolve through
          // this one cached instance.
          case 26: // cn.pritanor.android.data.source.local.database.AppDatabase 
          return (T) DatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Has no dependencies. The one instance is given to every repository that throttles.
          case 27: // cn.pritanor.android.manager.RateLimiter 
          return (T) new RateLimiter();

          // Pulls in app config, preroll ads, user consent, crashlytics and analytics, so
          // resolving it can create those singletons first.
          case 28: // cn.pritanor.android.manager.InterstitialManager 
          return (T) new InterstitialManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.appConfigRepositoryProvider.get(), singletonCImpl.prerollAdManagerProvider.get(), singletonCImpl.userConsentManagerProvider.get(), singletonCImpl.bindCrashlyticsManagerProvider.get(), singletonCImpl.analyticsManagerProvider.get());

          case 29: // cn.pritanor.android.manager.UserConsentManager 
          return (T) new UserConsentManager();

          case 30: // cn.pritanor.android.manager.DefaultCrashlyticsManager 
          return (T) new DefaultCrashlyticsManager();

          case 31: // cn.pritanor.android.manager.DefaultLocationManager 
          return (T) new DefaultLocationManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.locationManager(), singletonCImpl.defaultCheckMobileServicesAvailabilityUseCase());

          case 32: // cn.pritanor.android.manager.DefaultAccountManager 
          return (T) new DefaultAccountManager();

          case 33: // cn.pritanor.android.manager.DefaultIapManager 
          return (T) new DefaultIapManager();

          case 34: // cn.pritanor.android.util.AccessibilityUtils 
          return (T) new AccessibilityUtils(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accessibilityManager());

          case 35: // androidx.media3.exoplayer.upstream.BandwidthMeter 
          return (T) ExoPlayerModule_ProvideBandwidthMeterFactory.provideBandwidthMeter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 36: // cn.pritanor.android.manager.ExoPlayerViewManager 
          return (T) new ExoPlayerViewManager();

          case 37: // cn.pritanor.android.data.repository.ArticleColumnRepository 
          return (T) new ArticleColumnRepository(singletonCImpl.ioCoroutineScopeCoroutineScope(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.articleColumnDao(), singletonCImpl.rateLimiterProvider.get());

          // Takes a fresh IO scope, the cached TrackingBuilder (id 39), config, API, a tracking
          // DAO and the shared Moshi instance.
          case 38: // cn.pritanor.android.tracking.TrackingManager 
          return (T) new TrackingManager(singletonCImpl.ioCoroutineScopeCoroutineScope(), singletonCImpl.trackingBuilderProvider.get(), singletonCImpl.appConfigRepositoryProvider.get(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.trackingDao(), singletonCImpl.provideMoshiProvider.get());

          // Depends on six singletons: token, advertising id, IP address, location, server time
          // and timetable. Building it first can create all of them.
          case 39: // cn.pritanor.android.tracking.TrackingBuilder 
          return (T) new TrackingBuilder(singletonCImpl.appTokenRepositoryProvider.get(), singletonCImpl.bindAdvertisingIdManagerProvider.get(), singletonCImpl.ipAddressRepositoryProvider.get(), singletonCImpl.defaultLocationManagerProvider.get(), singletonCImpl.serverTimeRepositoryProvider.get(), singletonCImpl.timetableRepositoryProvider.get());

          // Uses the API service, the token data source (id 13) and the cached crashlytics
          // manager.
          case 40: // cn.pritanor.android.data.repository.AppTokenRepository 
          return (T) new AppTokenRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.appTokenLocalDataSourceProvider.get(), singletonCImpl.bindCrashlyticsManagerProvider.get());

          case 41: // cn.pritanor.android.manager.DefaultAdvertisingIdManager 
          return (T) new DefaultAdvertisingIdManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), CoroutineDispatcherModule_ProvideIoDispatcherFactory.provideIoDispatcher());

          case 42: // cn.pritanor.android.data.repository.IpAddressRepository 
          return (T) new IpAddressRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.bindCrashlyticsManagerProvider.get());

          case 43: // cn.pritanor.android.data.repository.ServerTimeRepository 
          return (T) new ServerTimeRepository(singletonCImpl.provideApiServiceProvider.get());

          case 44: // cn.pritanor.android.data.repository.TimetableRepository 
          return (T) new TimetableRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.timetableDao(), singletonCImpl.serverTimeRepositoryProvider.get(), singletonCImpl.rateLimiterProvider.get());

          case 45: // cn.pritanor.android.ui.base.AppLifecycleObserver 
          return (T) new AppLifecycleObserver();

          // The nearest-district use case is built only here, once, over the cached
          // DefaultLocationManager.
          case 46: // cn.pritanor.android.data.repository.DistrictRepository 
          return (T) new DistrictRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.districtDao(), singletonCImpl.rateLimiterProvider.get(), singletonCImpl.defaultGetNearestDistrictUseCase());

          case 47: // cn.pritanor.android.notification.DefaultPushMessagingManager 
          // Takes the context, a fresh IO scope, the notification service and the cached
          // AppTokenRepository.
          return (T) new DefaultPushMessagingManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.ioCoroutineScopeCoroutineScope(), singletonCImpl.notificationManager(), singletonCImpl.appTokenRepositoryProvider.get());

          case 48: // cn.pritanor.android.manager.AWSTransferManager 
          return (T) new AWSTransferManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.appTokenRepositoryProvider.get());

          case 49: // cn.pritanor.android.traceroute.TraceRouteManager 
          return (T) new TraceRouteManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.ipAddressRepositoryProvider.get(), singletonCImpl.networkMonitorProvider.get());

          case 50: // cn.pritanor.android.data.source.local.datastore.GameLocalDataSource 
          return (T) new GameLocalDataSource(singletonCImpl.provideGameDataStoreProvider.get());

          case 51: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          return (T) DataStoreModule_ProvideGameDataStoreFactory.provideGameDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Builds both A/B test use cases over the same FirebaseRemoteConfig singleton it
          // receives directly.
          case 52: // cn.pritanor.android.manager.RemoteConfigManager 
          return (T) new RemoteConfigManager(singletonCImpl.provideFirebaseRemoteConfigProvider.get(), singletonCImpl.getABTestExp1UseCase(), singletonCImpl.getABTestExp2UseCase());

          case 53: // com.google.firebase.remoteconfig.FirebaseRemoteConfig 
          return (T) AppModule_ProvideFirebaseRemoteConfigFactory.provideFirebaseRemoteConfig();

          // The default SharedPreferences, shared by IntroPagerViewModel and
          // CheckBatteryOptimizationUseCase.
          case 54: // android.content.SharedPreferences 
          return (T) AppModule_ProvideDefaultSharedPreferencesFactory.provideDefaultSharedPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 55: // androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> 
          return (T) DataStoreModule_ProvideTncDataStoreFactory.provideTncDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          // Assembles the player client from its own builder, a second HeaderInterceptor, a new
          // PlayerCacheInterceptor, the cached disk Cache and a new PlayerCookieJar. It is built
          // once and used by every ServiceCImpl.
          case 56: // okhttp3.OkHttpClient 
          return (T) NetworkModule_ProvideOkHttpClientForPlayerFactory.provideOkHttpClientForPlayer(singletonCImpl.okHttpClientBuilderCrOkHttpClientBuilder(), singletonCImpl.headerInterceptor(), new PlayerCacheInterceptor(), singletonCImpl.provideCacheProvider.get(), new PlayerCookieJar());

          // Builds the disk cache from the context and the AppConfigRepository singleton.
          // Resolving the player client therefore also resolves app config and the API chain.
          case 57: // okhttp3.Cache 
          return (T) NetworkModule_ProvideCacheFactory.provideCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.appConfigRepositoryProvider.get());

          // Reached only if a provider was created with an id outside 0 to 57. The bad id becomes
          // the error message.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
