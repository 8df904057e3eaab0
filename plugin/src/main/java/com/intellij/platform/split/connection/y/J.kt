package com.intellij.platform.split.connection.y

/** The status of a wire that runs through a relay server. */
open class J : c()
