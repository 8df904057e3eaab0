package com.intellij.platform.split.connection.transport.frames.buffered

/** The outcome of checking a transport that answered: whether it is connected. */
data class ConnectedTransportInfo(val isConnected: Boolean)
