/*
 * Title, text and optional link of a share message.
 */
package cn.pritanor.android.ui.articledetail

import android.net.Uri

/**
 * 分享消息的状态
 * [contentTitle] ： 分享消息的标题
 * [contentBody] ： 分享消息的文字正文
 * [contentUri] ： 分享消息的链接
 */
data class ShareEventUiState(
    val contentTitle: String = "",
    val contentBody: String = "",
    val contentUri: Uri? = null,
) {

    /**
     * True only when both texts are empty and no link is set.
     */
    fun isEmpty(): Boolean = contentTitle.isEmpty() && contentBody.isEmpty() && contentUri == null
}
