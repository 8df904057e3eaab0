@file:JvmName("RegistryLog")
package com.intellij.platform.split.connection.registry

import com.intellij.openapi.diagnostic.Logger

/** The log of the client wire registry. */
internal val LOG: Logger = Logger.getInstance(ClientWireRegistry::class.java)
