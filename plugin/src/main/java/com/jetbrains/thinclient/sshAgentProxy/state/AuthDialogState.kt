package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import java.nio.file.Files
import java.nio.file.Path

/** The choices of the SSH-agent authorisation dialog: which keys answer the request, and for how long. */
class AuthDialogState(
  val connectionParams: ConnectionParams = ConnectionParams(),
  var provideAccessType: ProvideAccessType = ProvideAccessType.Once,
) {
  class ConnectionParams(
    var forwardingType: ForwardingType = ForwardingType.LocalAgent,
    var specifiedKeyPath: String = "",
  ) {
    /** The first of the user's default SSH identity files that exists, read from the disk on each call. */
    val autodetectedKeyPath: String?
      get() = listOf("id_rsa", "id_ecdsa", "id_ed25519")
        .map { Path.of(System.getProperty("user.home"), ".ssh", it) }
        .firstOrNull { Files.isRegularFile(it) }
        ?.toString()
  }
}
