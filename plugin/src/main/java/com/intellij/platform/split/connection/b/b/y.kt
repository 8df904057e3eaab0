package com.intellij.platform.split.connection.b.b

/** A connection failure that is not retried. */
class y(message: String, cause: Throwable? = null) : Exception(message, cause)
