/*
 * Parcelable home tab with id, title, two icons and its article columns; every field defaults to
 * empty.
 */
package cn.pritanor.android.data.repository

import android.os.Parcelable
import cn.pritanor.android.data.model.ArticleColumn
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomePageTab(
    val id: String = "",
    val title: String = "",
    val icon: String = "",
    val iconDark: String = "",
    val articleColumns: List<ArticleColumn> = listOf()
) : Parcelable
