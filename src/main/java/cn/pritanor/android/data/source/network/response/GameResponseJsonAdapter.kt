/*
 * Converts a GameResponse to and from a JSON object with the keys game_banner_url and game.
 * fromJson matches each key against the pre-built options and hands its value to the string
 * adapter or the list-of-GameDto adapter. Both adapters are obtained from the Moshi instance once,
 * at construction. The object is built only after endObject, so both keys must appear with
 * non-null values. toJson writes the same two keys in a fixed order.
 */
package cn.pritanor.android.data.source.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GameResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GameResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "game_banner_url",
            "game",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "gameBannerUrl",
        )

    /**
     * MutableList::class.java is java.util.List at runtime, so this asks Moshi for a List<GameDto>
     * adapter; each element goes through whatever adapter Moshi holds for GameDto.
     */
    private val listOfGameDtoAdapter: JsonAdapter<List<GameDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                GameDto::class.java,
            ),
            emptySet(),
            "game",
        )

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("GameResponse").append(')') }

    override fun fromJson(reader: JsonReader): GameResponse {
        var gameBannerUrl: String? = null
        var game: List<GameDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched key in options (0 for game_banner_url, 1
            // for game) or -1 when nothing matches; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    gameBannerUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "gameBannerUrl",
                                "game_banner_url",
                                reader,
                            )
                }
                1 -> {
                    game =
                        listOfGameDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "game",
                                "game",
                                reader,
                            )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and fails here with missingProperty,
        // after the whole object is consumed; an explicit JSON null already failed inside the loop
        // with unexpectedNull.
        return GameResponse(
            gameBannerUrl = gameBannerUrl ?: throw Util.missingProperty("gameBannerUrl", "game_banner_url", reader),
            game = game ?: throw Util.missingProperty("game", "game", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: GameResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("game_banner_url")
        stringAdapter.toJson(writer, value_.gameBannerUrl)
        writer.name("game")
        listOfGameDtoAdapter.toJson(writer, value_.game)
        writer.endObject()
    }
}
