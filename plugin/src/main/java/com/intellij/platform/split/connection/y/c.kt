package com.intellij.platform.split.connection.y

/** The status of a connection wire. */
abstract class c
