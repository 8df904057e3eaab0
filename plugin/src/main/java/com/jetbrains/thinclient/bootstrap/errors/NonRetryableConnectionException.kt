package com.jetbrains.thinclient.bootstrap.errors

/** A connection failure that another attempt to the same host would not mend. */
open class NonRetryableConnectionException(message: String, cause: Throwable? = null) : Exception(message, cause)
