// Stand-in for the host IDE's project id accessor.
@file:JvmName("ProjectIdKt")
package com.intellij.platform.project

import com.intellij.openapi.project.Project

fun Project.projectId(): ProjectId = ProjectId(getName() + ":" + (getBasePath() ?: ""))
