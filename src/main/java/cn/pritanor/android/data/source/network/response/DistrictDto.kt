/*
 * Carries one district as it arrives in JSON, with the JSON keys mapped onto Kotlin names. It can
 * be copied into the database entity or into the domain model.
 */
package cn.pritanor.android.data.source.network.response

import cn.pritanor.android.data.model.District
import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.source.local.database.entity.DistrictEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DistrictDto (
    @Json(name = "district_id")
    val districtId: Int,

    @Json(name = "district_name")
    val districtName: String,

    @Json(name = "lat")
    val latitude: Double,

    @Json(name = "lng")
    val longitude: Double
) : DomainConvertible<District> {

    /**
     * 換成資料庫使用的 entity
     */
    fun toEntity() = DistrictEntity(
        districtId,
        districtName,
        latitude,
        longitude
    )

    /**
     * Arguments are positional, so their order must match District's constructor. Swapping
     * latitude and longitude would still compile, since both are Double.
     */
    override fun toDomain() = District(
        districtId,
        districtName,
        latitude,
        longitude
    )
}
