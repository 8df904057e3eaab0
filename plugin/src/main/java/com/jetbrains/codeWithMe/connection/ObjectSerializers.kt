/*
 * Exposes ObjectDataSerializer.instance as the kotlinx.serialization KSerializer for ObjectData
 * through one accessor function.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object ObjectSerializers {
    fun serializer(): KSerializer<ObjectData> = ObjectDataSerializer.instance
}
