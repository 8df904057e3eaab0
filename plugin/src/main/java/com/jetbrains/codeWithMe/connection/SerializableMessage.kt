package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.Serializable

/** A message of the connection protocol: its [type] and its [payload]. */
@Serializable
data class SerializableMessage(
  val type: String,
  @Serializable(with = ObjectDataSerializer::class)
  val payload: ObjectData,
)
