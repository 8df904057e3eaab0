@file:JvmName("CreatorsLog")
package com.intellij.platform.split.connection.creators

import com.intellij.openapi.diagnostic.Logger

/** The log of the connection creators. */
internal val logger: Logger = Logger.getInstance(CreatorRegistry::class.java)

internal val LOG: Logger get() = logger
