/*
 * Stores one game as a Room row with a generated key and maps it to Game without that key.
 */
package cn.pritanor.android.data.source.local.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import cn.pritanor.android.data.model.DomainConvertible
import cn.pritanor.android.data.model.Game

/**
 * The empty-string defaults are written into the table schema, so SQL inserts or migrations that
 * leave out those three columns still get a value.
 */
@Entity(tableName = "game")
data class GameEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    val gameName: String,
    @ColumnInfo(defaultValue = "")
    val gameNameChi: String,
    @ColumnInfo(defaultValue = "")
    val gameNameEng: String,
    val gameUrl: String,
    val description: String,
    val thumbnail: String,
    @ColumnInfo(defaultValue = "")
    val providerLogo: String,
) : DomainConvertible<Game> {
    override fun toDomain(): Game {
        // Arguments are positional, so their order must match Game's constructor.
        return Game(gameName, gameNameChi, gameNameEng, gameUrl, description, thumbnail, providerLogo)
    }
}
