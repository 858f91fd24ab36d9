/*
 * Enums implement it to expose their code through one shared property name.
 */
package cn.pritanor.android.common

/**
 * A constant that carries the value it is stored or sent as, e.g. an enum entry and its Int code;
 * EnumConverter looks entries up by this value.
 */
interface Valued<V> {
    val value: V
}
