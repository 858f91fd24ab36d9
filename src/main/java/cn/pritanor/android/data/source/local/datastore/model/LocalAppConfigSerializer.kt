/*
 * Lets DataStore store LocalAppConfig as kotlinx protobuf bytes. DataStore calls readFrom when it
 * loads, calls writeTo on each update, and uses defaultValue when no data file exists yet.
 */
package cn.pritanor.android.data.source.local.datastore.model

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import java.io.InputStream
import java.io.OutputStream

object LocalAppConfigSerializer : Serializer<LocalAppConfig> {
    override val defaultValue: LocalAppConfig = LocalAppConfig.DEFAULT

    override suspend fun readFrom(input: InputStream): LocalAppConfig {
        return try {
            ProtoBuf.decodeFromByteArray(input.readBytes())
        } catch (exception: Exception) {
            // Any decode failure becomes CorruptionException, which is the type DataStore's
            // corruption handling reacts to.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: LocalAppConfig, output: OutputStream) {
        // The whole message is encoded before anything is written, so an encoding error leaves the
        // stream untouched.
        ProtoBuf.encodeToByteArray(t).also {
            output.write(it)
        }
    }
}
