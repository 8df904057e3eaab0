/*
 * Publishes the backend project view's current selection to the action system. The client session
 * and selected nodes are read from the snapshot, then the sink is filled with an IDE view,
 * clipboard and delete providers, the selected items, and lazily computed files, PSI elements,
 * modules and module groups. Most entries share psiItems, which turns tree nodes into files or
 * directories. Copy, cut, paste and delete providers are stored only when the client has file
 * write access and are null otherwise.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.DeleteProvider
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.ProjectRootsUtil
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.module.UnloadedModuleDescription
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ui.configuration.actions.ModuleDeleteProvider
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    // If either the session or the selection is missing, nothing at all is written to the sink.
    val session = snapshot.get(BackendDataKeys.PROJECT_SESSION) ?: return
    val selection = snapshot.get(BackendDataKeys.PROJECT_VIEW_SELECTION) ?: return

    // Entries that are not ProjectViewNode are dropped, and an empty result becomes null, so every
    // later nodes?. chain yields null rather than an empty array.
    val nodes = selection.getNodes(session).filterIsInstance<ProjectViewNode<*>>().takeIf { it.isNotEmpty() }
    val project = session.project

    // The panel is a fresh, detached component that only satisfies the CopyPasteDelegator
    // constructor; the selection comes from the override below, not from the panel.
    val panel = JPanel()
    val delegator = object : CopyPasteDelegator(project, panel) {
      // Gives an empty array when no node resolves to a file or directory.
      override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> {
        return psiItems(nodes)?.toTypedArray() ?: arrayOf()
      }
    }

    sink[LangDataKeys.IDE_VIEW] = BackendIdeView {
      psiItems(nodes)
    }
    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { delegator.copyProvider }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { delegator.cutProvider }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { delegator.pasteProvider }
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(session) { deleteElementProvider(session, nodes) }
    // Set only for exactly one node: with two selected nodes this is null, while SELECTED_ITEMS
    // holds both.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes?.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes?.toTypedArray()

    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      nodes?.toTypedArray<Navigatable>()
    }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
      psiItems(nodes)?.map { it.virtualFile }?.toTypedArray()
    }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
      // Uses the first node that resolves, skipping nodes with no file or directory.
      psiItems(nodes)?.firstOrNull()?.virtualFile
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      nodes?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      nodes?.firstNotNullOfOrNull { it.value as? PsiElement }
    }
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      val items = psiItems(nodes) ?: return@lazy null

      // a selected directory wins, otherwise the directory of the first selected file
      items.filterIsInstance<PsiDirectory>().firstOrNull()?.let { return@lazy it }
      items.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory}
    }
    sink.lazy(PlatformCoreDataKeys.MODULE) {
      // Null unless all resolved items share one module: two files from module A give A, files
      // from A and B give null, and no module gives null.
      psiItems(nodes)?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }?.distinct()?.singleOrNull()
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      // Only a single selected node produces a module context.
      nodes?.singleOrNull()?.let {
        moduleContext(
          session.project,
          it.value
        )
      }
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      // Nodes with null values are skipped, and with no nodes an empty array is passed.
      moduleContexts(
        session.project,
        nodes?.mapNotNull { it.value }?.toTypedArray() ?: arrayOf()
      ).toTypedArray()
    }
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      nodes?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
    }
  }

  /**
   * The getter runs only after the check passes, so providers are never built for a client without
   * write access.
   */
  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T): T? {
    val permissionManager = ClientPermissionManager.getInstance(session)
    if (!permissionManager.hasFileWriteAccess()) return null

    return getter()
  }

  /**
   * Only directories count, and only those that are content roots of unloaded modules; files are
   * ignored.
   */
  private fun getUnloadedModules(project: Project, psiItems: List<PsiFileSystemItem>): List<UnloadedModuleDescription> {
    return psiItems.filterIsInstance<PsiDirectory>().mapNotNull { dir ->
      ProjectRootsUtil.findUnloadedModuleByContentRoot(dir.virtualFile, project)?.let {
        ModuleManager.getInstance(project).getUnloadedModuleDescription(it)
      }
    }
  }

  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    // Tried in order: the value itself if it is a file or directory, then the containing file of
    // any other PSI element, then the node's virtual file looked up in the node's project.
    return when (val value = node.value) {
      is PsiFileSystemItem -> value
      is PsiElement -> value.containingFile
      else -> {
        if (node is ProjectViewNode<*>) {
          return node.virtualFile?.let { PsiUtilCore.findFileSystemItem(node.project, it) }
        }
        null
      }
    }
  }

  private fun psiItems(nodes: List<ProjectViewNode<*>>?): List<PsiFileSystemItem>? {
    // Returns null instead of an empty list, following the same convention as nodes.
    return nodes?.mapNotNull { findPsiFileSystemItem(it) }?.takeIf { it.isNotEmpty() }
  }

  private fun deleteElementProvider(session: ClientProjectSession, nodes: List<ProjectViewNode<*>>?): DeleteProvider {
    // With no resolvable items the list is empty, both lookups below come back empty, and the
    // backend provider is chosen.
    val psiItems = psiItems(nodes) ?: listOf()
    val moduleContexts = moduleContexts(session.project, psiItems.toTypedArray())
    val unloadedModules = getUnloadedModules(session.project, psiItems)

    // ModuleDeleteProvider is used as soon as any selected item has a module context or is the
    // content root of an unloaded module.
    if (moduleContexts.isEmpty() && unloadedModules.isEmpty()) return BackendProjectViewDeleteElementProvider
    else return ModuleDeleteProvider.getInstance()
  }
}
