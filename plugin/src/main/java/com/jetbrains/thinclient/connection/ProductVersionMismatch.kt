package com.jetbrains.thinclient.connection

/** The host's build doesn't match the client's. */
class ProductVersionMismatch(val localBuild: String, val remoteBuild: String) : Connection {
  override val label: String = "version mismatch"

  override suspend fun start() {}
}
