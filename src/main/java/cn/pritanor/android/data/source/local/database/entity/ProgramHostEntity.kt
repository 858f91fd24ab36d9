package cn.pritanor.android.data.source.local.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.model.ProgramHost

@Entity(tableName = "program_host")
data class ProgramHostEntity(
    @PrimaryKey
    val programHostId: Int,
    val name: String,
    val profilePicUrl: String,
    val displayOrder: Int,
) : DomainConvertible<ProgramHost> {
    override fun toDomain(): ProgramHost {
        // Named arguments keep this mapping independent of ProgramHost's parameter order.
        return ProgramHost(programHostId = programHostId, name = name, profilePicUrl = profilePicUrl)
    }
}
