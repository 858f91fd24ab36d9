/*
 * Converts LocalAlarmConfig to and from protobuf bytes for DataStore. DataStore uses
 * LocalAlarmConfig.DEFAULT when no stored data exists yet.
 */
package cn.pritanor.android.data.source.local.datastore.model

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer

import java.io.InputStream
import java.io.OutputStream

import kotlinx.serialization.protobuf.ProtoBuf

object LocalAlarmConfigSerializer : Serializer<LocalAlarmConfig> {
    override suspend fun readFrom(input: InputStream): LocalAlarmConfig {
        try {
            return ProtoBuf.decodeFromByteArray(
                LocalAlarmConfig.serializer(),
                input.readBytes(),
            )
        } catch (serialization: Exception) {
            // Any decode failure becomes a CorruptionException, which DataStore's corruption
            // handler can act on, if one is configured.
            throw CorruptionException("Cannot read proto.", serialization)
        }
    }

    override val defaultValue: LocalAlarmConfig =
        LocalAlarmConfig.DEFAULT

    override suspend fun writeTo(t: LocalAlarmConfig, output: OutputStream) {
        // The whole config is encoded to one byte array and written in a single call.
        output.write(ProtoBuf.encodeToByteArray(LocalAlarmConfig.serializer(), t))
    }
}
