package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes an [ObjectData] as a plain object of its named values. */
class ObjectDataSerializer : KSerializer<ObjectData> {
  private val values = MapSerializer(String.serializer(), ValueDataSerializer.instance)

  override val descriptor: SerialDescriptor get() = values.descriptor

  override fun serialize(encoder: Encoder, value: ObjectData) = encoder.encodeSerializableValue(values, value.values)

  override fun deserialize(decoder: Decoder): ObjectData = ObjectData(decoder.decodeSerializableValue(values))

  companion object {
    @JvmField
    val instance: ObjectDataSerializer = ObjectDataSerializer()
  }
}
