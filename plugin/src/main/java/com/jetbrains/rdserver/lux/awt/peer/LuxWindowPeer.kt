@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // java.awt.peer is the JDK's own; the Kotlin compiler has no add-exports
package com.jetbrains.rdserver.lux.awt.peer

import java.awt.peer.WindowPeer

/** The peer of a host window that a client shows: it draws and points through the client. */
abstract class LuxWindowPeer : WindowPeer
