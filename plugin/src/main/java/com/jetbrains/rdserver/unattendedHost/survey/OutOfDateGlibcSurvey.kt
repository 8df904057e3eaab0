/*
 * Declares file-private constants: a notification identifier and a glibc version threshold stored
 * as a Double.
 */
package com.jetbrains.rdserver.unattendedHost.survey

private val NOTIFICATION_ID: String = ""

private const val GLIBC_THRESHOLD_VERSION = 2.28
