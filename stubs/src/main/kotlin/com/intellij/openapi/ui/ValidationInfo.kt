// Stand-in for the host IDE's validation result: the message that tells why an input is refused.
package com.intellij.openapi.ui

class ValidationInfo(@JvmField val message: String)
