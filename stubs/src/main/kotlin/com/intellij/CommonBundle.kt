// Stand-in for the host IDE's common message bundle.
package com.intellij

object CommonBundle : DynamicBundle("messages.CommonBundle")
