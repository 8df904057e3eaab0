// Stand-in for the host IDE's id of a managed cache kept by the backend.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId

data class CacheId(val name: String, val projectId: ProjectId)
