package com.jetbrains.rdserver.session

/** What a client asks for when it joins: its session and the name it shows. */
data class SessionSettings(val sessionId: String, val displayName: String)
