package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.client.ClientAppSession
import java.awt.Window

/** A host window shown to a client, and the client session it is shown to (none once the client has gone). */
class LuxComponentAdapter(val window: Window, val session: ClientAppSession?)
