/*
 * Holds one program host as the server sends it and maps it to its database row.
 */
package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.source.local.database.entity.ProgramHostEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgramHostDto(
    @Json(name = "program_host_id") val programHostId: Int,
    @Json(name = "name") val name: String,
    @Json(name = "profile_pic_url") val profilePicUrl: String
) {
    
    /**
     * 将DTO转换为数据库Entity
     * @param displayOrder 显示顺序
     * @return ProgramHostEntity实例
     */
    fun toEntity(displayOrder: Int): ProgramHostEntity {
        // displayOrder has no JSON counterpart, so the caller supplies it; the other three values
        // are copied unchanged.
        return ProgramHostEntity(
            programHostId = programHostId,
            name = name,
            profilePicUrl = profilePicUrl,
            displayOrder = displayOrder
        )
    }
}
