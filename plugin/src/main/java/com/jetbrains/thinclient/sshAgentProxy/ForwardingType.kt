package com.jetbrains.thinclient.sshAgentProxy

/** Which keys an SSH-agent request is answered with: those of the local agent, or one key file the user names. */
enum class ForwardingType {
  LocalAgent,
  SpecifiedKey,
}
