// Stand-in for the host IDE's managed cache creation parameters.
package com.intellij.platform.managed.cache

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)
