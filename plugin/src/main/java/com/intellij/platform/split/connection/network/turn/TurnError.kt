package com.intellij.platform.split.connection.network.turn

/** A TURN or STUN exchange failed. */
class TurnError(message: String, cause: Throwable? = null) : Exception(message, cause)
