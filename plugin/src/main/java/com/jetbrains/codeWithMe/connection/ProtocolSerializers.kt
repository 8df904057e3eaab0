package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

/** The serializers of the connection protocol. */
object ProtocolSerializers {
  val messageSerializer: KSerializer<*> = SerializableMessage.serializer()
}
