@file:JvmName("ProjectViewKt")
package com.jetbrains.thinclient.projectView

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

internal val LOG: Logger = Logger.getInstance(ThinClientProjectViewPane::class.java)

/** The ids of the selected nodes that the host can open. */
internal fun getNavigatableIDs(e: AnActionEvent): List<Int> = getNavigatableIDs(e.dataContext)

internal fun getNavigatableIDs(dataContext: DataContext): List<Int> =
  dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS).orEmpty().filterIsInstance<ThinClientProjectViewNode>().mapNotNull { it.id }

/** A string that the code keeps under a hidden key. This copy holds no table of them, so every lookup fails. */
internal fun jdecryption(key: String): String =
  throw IllegalStateException("No string is known under hidden key $key: this copy holds no string table")
