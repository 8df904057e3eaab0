// Stand-in for the maker's project ids for the protocol. It lives beside the protocol models it builds, which the
// program's own tree holds (stubs/ is compiled before them).
@file:JvmName("ProjectIdsKt")
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger

private val ids = Collections.synchronizedMap(WeakHashMap<Project, RdProjectId>())
private val counter = AtomicInteger()

fun Project.getOrCreateRdProjectId(): RdProjectId = ids.getOrPut(this) { RdProjectId("${getName()}#${counter.incrementAndGet()}") }

val Project.rdProjectId: RdProjectId get() = getOrCreateRdProjectId()

/** The project that has this id here, if it is still open. */
fun RdProjectId.toProject(): Project? = synchronized(ids) { ids.entries.firstOrNull { it.value == this }?.key }
