package cn.pritanor.android.data.model

/**
 * A programme host (DJ) of the sound column.
 */
data class ProgramHost(
    val programHostId: Int,
    val name: String,
    val profilePicUrl: String
)
