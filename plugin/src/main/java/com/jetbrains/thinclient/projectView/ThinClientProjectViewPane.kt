/*
 * Shows a project tree whose contents come from the pane binding through ThinClientTreeModel,
 * wrapped in an AsyncTreeModel that the Swing tree reads. createComponent builds the tree once,
 * and updateFromRoot and updatePresentationsFromRoot do nothing until it has run. Selection
 * requests go through selectCB, then select by node id, then a visitor, then
 * TreeUtil.promiseMakeVisible. If that fails, selectCB falls back to the select-in target for a
 * file. The data snapshot gives actions the selected nodes, their files and the shared copy/paste
 * provider.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.actions.OpenInRightSplitActionProvider
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.DoubleClickListener
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.OpenSourceUtil
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.cancelledPromise
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

/**
 * Every supports* override returns false, so none of the view options these methods cover are
 * offered for this pane.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding): AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {

  override fun getId(): String = binding.model.id
  override fun getWeight(): Int = binding.model.weight
  override fun getTitle(): String = binding.model.name
  override fun getIcon(): Icon  = binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject

  override fun supportsManualOrder(): Boolean { return false }
  override fun supportsAbbreviatePackageNames(): Boolean { return false }
  override fun supportsCompactDirectories(): Boolean { return false }
  override fun supportsFlattenModules(): Boolean { return false }
  override fun supportsHideEmptyMiddlePackages(): Boolean { return false }
  override fun supportsShowExcludedFiles(): Boolean { return false }
  override fun supportsShowLibraryContents(): Boolean { return false }
  override fun supportsShowModules(): Boolean { return false }
  override fun supportsFoldersAlwaysOnTop(): Boolean { return false }
  override fun supportsSortByType(): Boolean { return false }
  override fun supportsSortByTime(): Boolean { return false }

  /**
   * Both tree-facing models wrap this one instance. Invalidating or refreshing it is how every
   * update below reaches the tree.
   */
  private val myTreeModel = ThinClientTreeModel(binding)
  /**
   * The pane itself is passed as the disposable parent, so the async model lives exactly as long
   * as the pane.
   */
  private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)
  private var myPanel: JComponent? = null
  val model: ThinClientTreeModel get() = myTreeModel
  val selectInTarget: ThinClientProjectViewSelectInTarget = ThinClientProjectViewSelectInTarget(this)
  /**
   * Holds the live tree while the component exists. It is set in createComponent and reset to null
   * in dispose.
   */
  val treeProperty: Property<JTree?> = Property(null)

  /**
   * Safe to call more than once: the tree and its listeners are installed only on the first call.
   * Later calls only refresh the look of the existing scroll pane.
   */
  override fun createComponent(): JComponent {
    if (myTree == null) {
      myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
      myTree.name = id + jdecryption("349421480821569398179105362513")
      myTree.isRootVisible = false
      myTree.showsRootHandles = true
      TreeUtil.installActions(myTree)
      ToolTipManager.sharedInstance().registerComponent(myTree)
      val doubleClickTree = myTree
      object : DoubleClickListener() {
        override fun onDoubleClick(event: MouseEvent): Boolean {
          // open the elements selected in the tree
          OpenSourceUtil.openSourcesFrom(DataManager.getInstance().getDataContext(doubleClickTree), true)
          return true
        }
      }.installOn(myTree)
      initTreeHandlers()
      enableDnD()
      TreeUIHelper.getInstance().installTreeSpeedSearch(myTree)
      treeProperty.set(myTree)
      myTree.addMouseListener(object : MouseAdapter() {
        override fun mousePressed(e: MouseEvent) {
          // reset selection on right click if it is outside of an existing row
          if (e.button == MouseEvent.BUTTON3) {
            // Only a right click that lands outside the current selection changes anything.
            // Right-clicking a row that is already selected keeps a multi-row selection intact.
            val clickedTree = e.component as? JTree ?: return
            val selection = clickedTree.getSelectionRows()
            val x = e.x
            val y = e.y
            val row = clickedTree.getClosestRowForLocation(x, y)
            if (selection == null || !selection.toList().contains(row)) {
              clickedTree.clearSelection()
              // getClosestRowForLocation returns the nearest row even for a click below the last
              // row, so only the y range is checked. Example: the last row spans y 40 to 60 and
              // the click is at y=100, so the selection stays cleared.
              val bounds = clickedTree.getRowBounds(row)
              if (bounds != null &&
                  y >= bounds.y &&
                  y <= bounds.y + bounds.height) {
                clickedTree.setSelectionRow(row)
              }
            }
          }
        }
      })
      myTree.addTreeSelectionListener(RestoreSelectionListener())
      PopupHandler.installPopupMenu(
        tree,
        binding.model.popupActionGroup,
        jdecryption("561180114144620094556982127714")
      )
    }
    if (myPanel == null) {
      myPanel = ScrollPaneFactory.createScrollPane(myTree)
    }
    else {
      SwingUtilities.updateComponentTreeUI(myPanel)
    }

    return myPanel!!
  }

  override fun dispose() {
    treeProperty.set(null)

    super.dispose()
  }

  private fun initTreeHandlers() {
    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        // Enabled only while cutMarker has entries. Clearing it and then invalidating the model
        // redraws every node.
        ThinClientCopyPasteProvider.cutMarker.clear()
        updateFromRoot()
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

    object : DumbAwareAction() {
      override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
      }

      override fun actionPerformed(e: AnActionEvent) {
        // Enabled only when getNavigatableIDs returns a non-empty list for the event, so Enter on
        // an empty selection does nothing.
        binding.navigate(getNavigatableIDs(e), true)
      }

      override fun update(e: AnActionEvent) {
        e.presentation.isEnabled = getNavigatableIDs(e).isNotEmpty()
      }
    }.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
  }

  /**
   * Publishes the current selection for actions. Every copy, cut, paste and delete request is
   * handled by the single ThinClientCopyPasteProvider object.
   */
  override fun uiDataSnapshot(sink: DataSink) {
    super.uiDataSnapshot(sink)
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
    sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

    val nodes = selectedNodes
    val files = selectedVirtualFiles

    // SELECTED_ITEM is filled only for exactly one selected node. For zero or several nodes it is
    // null, while SELECTED_ITEMS still carries the full array.
    sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes.singleOrNull()
    sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes
    sink[CommonDataKeys.VIRTUAL_FILE] = files.singleOrNull()
    // The file array can be shorter than the node array, because nodes without a virtual file are
    // skipped. It becomes null rather than an empty array when no node has a file.
    sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = files.ifEmpty { null }
    sink[OpenInRightSplitActionProvider.DATA_KEY] = object : OpenInRightSplitActionProvider() {
      override fun canOpenInRightSplit(e: AnActionEvent): Boolean = true

      override fun openInRightSplit(e: AnActionEvent): Boolean {
        binding.navigate(getNavigatableIDs(e), true, true)
        return true
      }
    }
  }

  @Suppress("UnstableApiUsage")
  override fun enableDnD() {
    // Drag and drop needs all three: a non-headless application, the model's dndEnabled flag and
    // the registry switch. Otherwise no source or target is registered.
    if (application.isHeadlessEnvironment()) return
    if (!binding.model.dndEnabled) return
    if (Registry.`is`(jdecryption("687415217788486630586779710038"))) {
      myTree.isDragEnabled = true
      val handler = ThinClientDnDTarget(this)
      val thinClientDnDSource = ThinClientDnDSource(this)

      val dndManager = DnDManager.getInstance()
      dndManager.registerSource(thinClientDnDSource, myTree)
      dndManager.registerTarget(handler, myTree)
    }
  }

  public override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget {
    return selectInTarget
  }


  /**
   * Returns REJECTED before the component exists. Otherwise it returns DONE right after
   * invalidating, without waiting for the tree to reload.
   */
  fun updateFromRoot(): ActionCallback {
    if (myTree == null) return ActionCallback.REJECTED
    myTreeModel.invalidate()
    return ActionCallback.DONE
  }

  fun updatePresentationsFromRoot() {
    if (myTree == null) return
    myTreeModel.runOrInvokeLater {
      val paths = mutableListOf<TreePath>()
      // Collects every visited path and never stops early.
      val visitor = TreeVisitor { path ->
        paths.add(path)
        TreeVisitor.Action.CONTINUE
      }
      // allowLoading is false, so only nodes already loaded are collected. Their presentations are
      // then refreshed without rebuilding their structure.
      myAsyncTreeModel.accept(visitor, false).onSuccess {
        myTreeModel.refresh(paths, false)
      }
    }
  }

  /**
   * Refreshes only the first path the visitor accepts. If the visitor finds nothing, the promise
   * carries null and no refresh happens.
   */
  fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
    myTreeModel.runOrInvokeLater {
      myAsyncTreeModel.accept(visitor, allowLoading).onSuccess { it ->
        if (it != null) {
          myTreeModel.refresh(listOf(it), structure)
        }
      }
    }
  }

  override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
    return updateFromRoot()
  }

  override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
    selectCB(element, file, requestFocus)
  }

  /**
   * Tries the node id first. If element is not a ThinClientProjectViewNode, a cancelled promise
   * sends control straight to the error branch. That branch then selects by file, or rejects when
   * file is null.
   */
  override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
    val result = ActionCallback()

    val projectViewNode = element as? ThinClientProjectViewNode

    val id = projectViewNode?.id

    (if (id != null) select(id, requestFocus) else cancelledPromise()).onSuccess {
      result.setDone()
    }.onError {
      if (file != null) {
        selectInTarget.selectIn(myProject, file, requestFocus).onSuccess {
          result.setDone()
        }.onError {
          result.setRejected()
        }
      }
      else {
        result.setRejected()
      }
    }
    return result
  }

  /**
   * Selects by model id alone. ThinClientTreeVisitor walks the tree to the node with this id.
   */
  fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
    val visitor = ThinClientTreeVisitor(binding.model, id)
    LOG.debug { jdecryption("725979578341367261965818256171") + id + jdecryption("726692702035239219065416807345") + requestFocus }
    return select(visitor, requestFocus)
  }

  fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
    // promiseMakeVisible expands the ancestors as needed. The path is selected only when it
    // resolves to a non-null path, and focus is requested only after that selection.
    return TreeUtil.promiseMakeVisible(tree, visitor).onSuccess {
      it?.let {
        TreeUtil.selectPath(tree, it)
        if (requestFocus) {
          tree.requestFocus()
        }
      }
    }
  }

  /**
   * Collects the selected nodes of type AbstractTreeNode into an array. It is recomputed on each
   * access.
   */
  private val selectedNodes: Array<out AbstractTreeNode<*>>
    get() = (getSelectedNodes(AbstractTreeNode::class.java)).toTypedArray()


  /**
   * Keeps only ThinClientProjectViewNode entries that have a non-null virtualFile, in selection
   * order.
   */
  private val selectedVirtualFiles: Array<VirtualFile>
    get() = selectedNodes.mapNotNull { (it as? ThinClientProjectViewNode)?.virtualFile }.toTypedArray()
}
