package com.jetbrains.rdserver.core

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime

/** Told when a client's project session is created and when it is ready to work. */
interface RemoteClientSessionListener {
  fun projectSessionCreated(lifetime: Lifetime, projectSession: RemoteProjectSessionImpl)

  fun initializeProjectSession(lifetime: Lifetime, projectSession: RemoteProjectSessionImpl, solution: Solution)
}
