/*
 * Returns the shared protocol message serializer, recast to a KSerializer of SerializableMessage.
 */
package com.jetbrains.codeWithMe.connection

import kotlinx.serialization.KSerializer

object SerializerProvider {
  /**
   * Generic type arguments are erased, so this cast is unchecked at runtime.
   */
  @Suppress("UNCHECKED_CAST")
  fun serializer(): KSerializer<SerializableMessage> = ProtocolSerializers.messageSerializer as KSerializer<SerializableMessage>
}
