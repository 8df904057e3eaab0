// Stand-in for the host IDE's in-product notification dialog: a plain message dialog of the notification's number; this host has it switched off.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import javax.swing.JOptionPane

class InProductNotificationDialog(private val project: Project?, private val notificationId: Int, private val timeMillis: Long) {
  private var shown = false

  fun show() {
    JOptionPane.showMessageDialog(null, notificationId)
    shown = true
  }

  /** What the user chose: here only that the dialog was seen. */
  fun handleAction(): Boolean = shown

  companion object {
    @JvmStatic fun enabled(): Boolean = java.lang.Boolean.getBoolean("ide.in.product.notification.dialog")
  }
}
