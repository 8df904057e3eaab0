package com.intellij.platform.split.connection.b.b

/** A connection failure after which the connection is tried again. */
class b(message: String, cause: Throwable? = null) : Exception(message, cause)
