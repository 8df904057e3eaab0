/*
 * Exposes ValueDataSerializer.instance as the kotlinx.serialization KSerializer for ValueData
 * through one accessor function.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ValueSerializers {
    fun serializer(): KSerializer<ValueData> = ValueDataSerializer.instance
}
