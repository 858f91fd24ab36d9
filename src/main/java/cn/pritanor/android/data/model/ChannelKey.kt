/*
 * Matches a server channel key to a constant through key; unlike the Valued enums it has no value
 * lookup.
 */
package cn.pritanor.android.data.model

/**
 * The channels by the key the server gives them (channel_key), e.g. "hd881".
 */
enum class ChannelKey(val key: String) {
    KEY_881("881"),
    KEY_903("903"),
    KEY_AM864("am864"),
    KEY_HD881("hd881"),
    KEY_HD903("hd903"),
}
