package cn.pritanor.android.di

import android.content.Context
import androidx.room.Room
import cn.pritanor.android.data.source.local.database.AppDatabase
import cn.pritanor.android.data.source.local.database.dao.ArticleColumnDao
import cn.pritanor.android.data.source.local.database.dao.ArticleDao
import cn.pritanor.android.data.source.local.database.dao.ChannelDao
import cn.pritanor.android.data.source.local.database.dao.DistrictDao
import cn.pritanor.android.data.source.local.database.dao.EventBannerDao
import cn.pritanor.android.data.source.local.database.dao.GameDao
import cn.pritanor.android.data.source.local.database.dao.ProgramHostDao
import cn.pritanor.android.data.source.local.database.dao.TimetableDao
import cn.pritanor.android.data.source.local.database.dao.TrackingDao

/**
 * 模块类
 * 该模块提供与数据库交互所需的依赖项
 */
object DatabaseModule {

    /**
     * 提供 [AppDatabase] 实例
     * @return [AppDatabase] 实例
     */
    fun provideAppDatabase(
        context: Context
    ): AppDatabase {
        // Version 2 to 3 uses the given migration; any other version gap drops and rebuilds all
        // tables, losing local data.
        return Room
            .databaseBuilder(context, AppDatabase::class.java, "hktoolbar.db")
            .addMigrations(AppDatabase.MIGRATION_2_3)
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * 提供 [ArticleColumnDao] 数据访问对象的实例
     * @param appDatabase 主数据库实例
     * @return [ArticleColumnDao] 数据访问对象实例
     */
    fun provideArticleColumnDao(
        appDatabase: AppDatabase
    ): ArticleColumnDao {
        // Room returns the DAO from the database instance, so every DAO depends on that single
        // database.
        return appDatabase.articleColumnDao()
    }

    /**
     * 提供 [ArticleDao] 数据访问对象的实例
     * @param appDatabase 主数据库实例
     * @return [ArticleDao] 数据访问对象实例
     */
    fun provideArticleDao(
        appDatabase: AppDatabase
    ): ArticleDao {
        // Comes from the same database instance as the other DAOs.
        return appDatabase.articleDao()
    }

    /**
     * 提供 [ChannelDao] 数据访问对象的实例
     * @param appDatabase 主数据库实例
     * @return [ChannelDao] 数据访问对象实例
     */
    fun provideChannelDao(
        appDatabase: AppDatabase
    ): ChannelDao {
        // Comes from the same database instance as the other DAOs.
        return appDatabase.channelDao()
    }

    /**
     * 提供 [DistrictDao] 数据访问对象的实例
     * @param appDatabase 主数据库实例
     * @return [DistrictDao] 数据访问对象实例
     */
    fun provideDistrictDao(
        appDatabase: AppDatabase
    ): DistrictDao {
        // Comes from the same database instance as the other DAOs.
        return appDatabase.districtDao()
    }

    /**
     * 提供 [EventBannerDao] 数据访问对象的实例
     * @param appDatabase 主数据库实例
     * @return [EventBannerDao] 数据访问对象实例
     */
    fun provideEventBannerDao(
        appDatabase: AppDatabase
    ): EventBannerDao {
        // Comes from the same database instance as the other DAOs.
        return appDatabase.eventBannerDao()
    }

    /**
     * 提供 [GameDao] 数据访问对象的实例
     * @param appDatabase 主数据库实例
     * @return [GameDao] 数据访问对象实例
     */
    fun provideGameDao(
        appDatabase: AppDatabase
    ): GameDao {
        // Comes from the same database instance as the other DAOs.
        return appDatabase.gameDao()
    }

    /**
     * 提供 [ProgramHostDao] 数据访问对象的实例
     * @param appDatabase 主数据库实例
     * @return [ProgramHostDao] 数据访问对象实例
     */
    fun provideProgramHostDao(
        appDatabase: AppDatabase
    ): ProgramHostDao {
        // Comes from the same database instance as the other DAOs.
        return appDatabase.programHostDao()
    }

    /**
     * 提供 [TimetableDao] 数据访问对象的实例
     * @param appDatabase 主数据库实例
     * @return [TimetableDao] 数据访问对象实例
     */
    fun provideTimetableDao(
        appDatabase: AppDatabase
    ): TimetableDao {
        // Comes from the same database instance as the other DAOs.
        return appDatabase.timetableDao()
    }

    /**
     * 提供 [TrackingDao] 数据访问对象的实例
     * @param appDatabase 主数据库实例
     * @return [TrackingDao] 数据访问对象实例
     */
    fun provideTrackingDao(
        appDatabase: AppDatabase
    ): TrackingDao {
        // Comes from the same database instance as the other DAOs.
        return appDatabase.trackingDao()
    }

}
