/*
 * Persists one district as a Room row keyed by districtId; the class is also kotlinx-serializable,
 * so it can be encoded directly without first converting it.
 */
package cn.pritanor.android.data.source.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.pritanor.android.data.model.District
import cn.pritanor.android.data.model.DomainConvertible
import kotlinx.serialization.Serializable

@Serializable
@Entity(tableName = "district")
data class DistrictEntity(
    @PrimaryKey
    val districtId: Int,
    val districtName: String,
    val latitude: Double,
    val longitude: Double
) : DomainConvertible<District> {
    override fun toDomain(): District {
        // Arguments are positional and must follow District's constructor order.
        return District(districtId, districtName, latitude, longitude)
    }
}
