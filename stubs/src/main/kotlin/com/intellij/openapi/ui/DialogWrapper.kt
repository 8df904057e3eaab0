// Stand-in for the host IDE's dialog wrapper: a real Swing dialog (modal or not) with a centre panel, OK/Cancel buttons
// and an exit code. The dialog window is made when it is shown, so that a wrapper can be built and painted headless.
package com.intellij.openapi.ui

import java.awt.BorderLayout
import java.awt.FlowLayout
import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.Action
import javax.swing.BorderFactory
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.JRootPane
import javax.swing.border.Border
import java.awt.Window

abstract class DialogWrapper protected constructor(private val canBeParent: Boolean) {
  private val rootPane = JRootPane()
  private val contentPanel = JPanel(BorderLayout())
  private val buttons = LinkedHashMap<Action, JButton>()
  private var title: String? = null
  private var resizable = true
  private var size: java.awt.Dimension? = null
  private var window: JDialog? = null
  private var exitCode = CANCEL_EXIT_CODE
  private var modal = true

  private val okAction: Action = object : AbstractAction("OK") {
    override fun actionPerformed(e: ActionEvent?) = doOKAction()
  }
  private val cancelAction: Action = object : AbstractAction("Cancel") {
    override fun actionPerformed(e: ActionEvent?) = doCancelAction()
  }

  protected abstract fun createCenterPanel(): JComponent?

  protected open fun createActions(): Array<Action> = arrayOf(okAction, cancelAction)

  /** Builds the content: the centre panel and the south panel of buttons. */
  protected open fun init() {
    contentPanel.removeAll()
    contentPanel.border = createContentPaneBorder()
    createCenterPanel()?.let { contentPanel.add(it, BorderLayout.CENTER) }
    val right = createActions().map { action -> buttons.getOrPut(action) { JButton(action) } }
    contentPanel.add(createSouthPanel(emptyList(), right, false), BorderLayout.SOUTH)
    rootPane.contentPane = contentPanel
    right.firstOrNull()?.let { rootPane.defaultButton = it }
  }

  protected open fun createContentPaneBorder(): Border? = createDefaultBorder()

  protected open fun createDefaultBorder(): Border = BorderFactory.createEmptyBorder(12, 16, 12, 16)

  protected open fun createSouthPanel(leftButtons: List<JButton>, rightButtons: List<JButton>, addHelpToLeftSide: Boolean): JPanel {
    val panel = JPanel(BorderLayout())
    val left = JPanel(FlowLayout(FlowLayout.LEADING, 0, 0)).apply { leftButtons.forEach { add(it) } }
    val right = JPanel(FlowLayout(FlowLayout.TRAILING, 8, 0)).apply { rightButtons.forEach { add(it) } }
    panel.add(left, BorderLayout.WEST)
    panel.add(right, BorderLayout.EAST)
    return panel
  }

  fun getContentPanel(): JPanel = contentPanel

  fun getRootPane(): JRootPane = rootPane

  fun getWindow(): Window? = window

  fun getCancelAction(): Action = cancelAction

  fun getButton(action: Action): JButton? = buttons[action]

  fun setTitle(title: String?) {
    this.title = title
    window?.title = title
  }

  fun getTitle(): String? = title

  fun setOKButtonText(text: String) = okAction.putValue(Action.NAME, text)

  fun setResizable(resizable: Boolean) {
    this.resizable = resizable
    window?.isResizable = resizable
  }

  fun setSize(width: Int, height: Int) {
    size = java.awt.Dimension(width, height)
    window?.setSize(width, height)
  }

  fun getExitCode(): Int = exitCode

  fun setModal(modal: Boolean) {
    this.modal = modal
  }

  fun getPreferredSize(): java.awt.Dimension = rootPane.preferredSize

  /** Sizes the dialog to its content. */
  fun pack() {
    size = getPreferredSize()
    window?.pack()
  }

  fun getSize(): java.awt.Dimension = window?.size ?: size ?: getPreferredSize()

  protected open fun doOKAction() = close(OK_EXIT_CODE)

  open fun doCancelAction() = close(CANCEL_EXIT_CODE)

  fun close(exitCode: Int, isOk: Boolean) = close(exitCode)

  fun close(exitCode: Int) {
    shown.remove(this)
    this.exitCode = exitCode
    window?.dispose()
    window = null
  }

  /** Shows the dialog modally; returns when it is closed. */
  open fun show() {
    val modality = if (modal) java.awt.Dialog.ModalityType.APPLICATION_MODAL else java.awt.Dialog.ModalityType.MODELESS
    val dialog = JDialog(null as Window?, title, modality)
    window = dialog
    shown.add(this)
    dialog.defaultCloseOperation = JDialog.DO_NOTHING_ON_CLOSE
    dialog.addWindowListener(object : java.awt.event.WindowAdapter() {
      override fun windowClosing(e: java.awt.event.WindowEvent?) = doCancelAction()
    })
    dialog.contentPane = rootPane
    dialog.isResizable = resizable
    size?.let { dialog.size = it } ?: dialog.pack()
    dialog.setLocationRelativeTo(null)
    dialog.isVisible = true
  }

  companion object {
    const val OK_EXIT_CODE: Int = 0
    const val CANCEL_EXIT_CODE: Int = 1

    private val shown = java.util.concurrent.CopyOnWriteArrayList<DialogWrapper>()

    /** The shown dialog whose window holds the keyboard focus, if any. */
    @JvmStatic
    fun findInstanceFromFocus(): DialogWrapper? {
      val focused = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow ?: return null
      return shown.firstOrNull { dialog -> generateSequence(focused) { it.owner }.any { it === dialog.window } }
    }
  }
}
