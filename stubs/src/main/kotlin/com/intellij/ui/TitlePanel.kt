// Stand-in for the host IDE's caption with a title and an icon.
package com.intellij.ui

import javax.swing.Icon

class TitlePanel(val regularIcon: Icon?, val inactiveIcon: Icon?) : CaptionPanel() {
  var text: String = ""
    private set

  fun setText(text: String) {
    this.text = text
  }
}
