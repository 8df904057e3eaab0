package com.jetbrains.rdserver.negotiation

/** The host's decision about a client that asks to join. */
enum class ConnectionState { ACCEPTED, DECLINED, IS_GUEST_SEAT_NEEDED, PASSWORD_REQUIRED }
