package com.jetbrains.thinclient.sshAgentProxy

/** How long an allowed SSH-agent request stays allowed: for this request, for the requesting process, or for the session. */
enum class ProvideAccessType {
  Once,
  ForProcess,
  ForSession,
}
