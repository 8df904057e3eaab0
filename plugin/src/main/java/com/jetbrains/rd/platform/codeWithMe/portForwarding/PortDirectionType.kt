package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** DIRECT forwards a host port to a client, REVERSED a client port to the host. */
enum class PortDirectionType { DIRECT, REVERSED }
