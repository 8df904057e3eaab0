package com.jetbrains.codeWithMe.protocol

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.reflect.KClass

/** Reads the JSON body of an answer as the type asked for; an empty body reads as an empty object. */
class ResponseDecoder private constructor(private val json: Json) {
  fun <T : Any> decode(text: String, type: KClass<T>): T {
    @Suppress("UNCHECKED_CAST")
    return json.decodeFromString(serializer(type.java) as KSerializer<T>, text.ifBlank { "{}" })
  }

  companion object {
    private val json = Json { ignoreUnknownKeys = true }

    fun create(): ResponseDecoder = ResponseDecoder(json)
  }
}
