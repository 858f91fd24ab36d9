/*
 * Contract for home tabs: a nullable list stream plus a refresh that can be forced.
 */
package cn.pritanor.android.data.repository

import kotlinx.coroutines.flow.Flow

interface HomePageTabRepository {
    val homePageTabListStream: Flow<List<HomePageTab>?>
    suspend fun requestHomePageTabList(isForced: Boolean)
}
