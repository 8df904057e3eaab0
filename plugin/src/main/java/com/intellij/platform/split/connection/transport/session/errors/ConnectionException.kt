package com.intellij.platform.split.connection.transport.session.errors

/** A connection could not be made. */
class ConnectionException(message: String) : Exception(message)
