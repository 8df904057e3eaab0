package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Writes a [ValueData] as its bare text. */
class ValueDataSerializer : KSerializer<ValueData> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("com.jetbrains.codeWithMe.connection.ValueData", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: ValueData) = encoder.encodeString(value.text)

  override fun deserialize(decoder: Decoder): ValueData = ValueData(decoder.decodeString())

  companion object {
    @JvmField
    val instance: ValueDataSerializer = ValueDataSerializer()
  }
}
