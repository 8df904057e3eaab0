// Stand-in for the host IDE's serializable project id.
package com.intellij.platform.project

data class ProjectId(val value: String)
