package com.jetbrains.rdserver.unattendedHost

import com.intellij.ui.ExperimentalUI
import com.intellij.ui.NewUiValue

/** Stores the new-UI value of this session as the lasting one when it is created on the EDT. */
internal class StartNewUiAction {
  init {
    NewUiValue.storeNewUi(ExperimentalUI.isNewUI())
  }
}
