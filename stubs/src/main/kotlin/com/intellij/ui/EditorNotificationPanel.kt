// Stand-in for the host IDE's editor notification panel: its status kinds.
package com.intellij.ui

import javax.swing.JPanel

open class EditorNotificationPanel : JPanel() {
  enum class Status { Info, Success, Warning, Error, Promo }
}
