@file:JvmName("BufferedLog")
package com.intellij.platform.split.connection.buffered

import com.intellij.openapi.diagnostic.Logger

/** The log of the buffered transport. */
internal val LOG: Logger = Logger.getInstance("#com.intellij.platform.split.connection.buffered")
