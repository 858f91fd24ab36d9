package cn.pritanor.android.action

/**
 * The "now / next" programme names shown in the channel bar for one channel; an empty name means
 * no programme is known.
 */
data class ChannelProgramSchedule(
    val channelId: Int,
    val currentProgram: String,
    val nextProgram: String,
)
