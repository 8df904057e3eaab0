package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession

/** The host's side of debugging for clients. */
object BackendDebuggerHost {
  /** The controlling client drives the debugger through its own (Lux) UI; other clients see the host's. */
  fun useLuxDebugger(session: ClientAppSession): Boolean = session.isController
}
