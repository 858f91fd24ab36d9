/*
 * Stores one channel as a Room row keyed by channelKey rather than channelId, so nothing in this
 * table stops two rows from sharing a channelId.
 */
package cn.pritanor.android.data.source.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.pritanor.android.data.model.Channel
import cn.pritanor.android.data.model.DomainConvertible

@Entity(tableName = "channel")
data class ChannelEntity(
    val channelId: Int,
    @PrimaryKey
    val channelKey: String,
    val channelName: String,
    val iconUrl: String,
    val streamUrl: String
) : DomainConvertible<Channel> {
    override fun toDomain(): Channel {
        // Arguments are positional, so their order must match Channel's constructor parameters.
        return Channel(channelId, channelKey, channelName, iconUrl, streamUrl)
    }
}
