package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Thrown when a port is forwarded twice; [port] is the forwarding that exists. */
class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : IllegalStateException(message)
