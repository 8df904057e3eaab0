// Stand-in for the host IDE's main-toolbar colours.
@file:JvmName("ToolbarKt")
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.ui.JBColor
import java.awt.Color
import javax.swing.JComponent

/** The header's button background for [state]: darker when pushed, lighter when hovered. */
fun getHeaderBackgroundColor(component: JComponent, state: Int): Color =
  if (state == ActionButtonComponent.PUSHED) JBColor.namedColor("MainToolbar.Dropdown.pressedBackground", Color(0xDFE1E5))
  else JBColor.namedColor("MainToolbar.Dropdown.hoverBackground", Color(0xEBECF0))
