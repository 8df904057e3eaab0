// Stand-in for the host IDE's caption of a popup.
package com.intellij.ui

import javax.swing.JPanel

open class CaptionPanel : JPanel()
