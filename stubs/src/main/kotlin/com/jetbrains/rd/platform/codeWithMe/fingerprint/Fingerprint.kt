// Stand-in for the host IDE's session fingerprint record.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import kotlinx.serialization.Serializable

@Serializable
open class Fingerprint(val fingerprint: String, val timestamp: Long = System.currentTimeMillis())
