// Stand-in for the host IDE's Swing helpers: a component marked as showing, a component's foster parent, label
// colours and the CSS font rule of an HTML view.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Component
import java.awt.Font
import javax.swing.UIManager
import javax.swing.JComponent

object UIUtil {
  /** [font] as a Swing composite font, which falls back to other fonts for the characters it lacks. */
  @JvmStatic
  fun getFontWithFallback(font: Font): Font =
    javax.swing.text.StyleContext.getDefaultStyleContext().getFont(font.family, font.style, font.size).deriveFont(font.size2D)

  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) = EdtInvocationManager.invokeLaterIfNeeded(runnable)

  const val SHOWING_PROPERTY: String = "UIUtil.markAsShowing"
  const val FOSTER_PARENT_PROPERTY: String = "UIUtil.fosterParent"

  @JvmStatic
  fun markAsShowing(component: JComponent, value: Boolean) = component.putClientProperty(SHOWING_PROPERTY, if (value) true else null)

  @JvmStatic
  fun setFosterParent(component: JComponent, parent: Component?) = component.putClientProperty(FOSTER_PARENT_PROPERTY, parent)

  @JvmStatic
  fun getLabelDisabledForeground(): Color = UIManager.getColor("Label.disabledForeground") ?: Color.GRAY

  @JvmStatic
  fun isUnderDarcula(): Boolean = false

  @JvmStatic
  fun getCssFontDeclaration(font: Font, foreground: Color?, linkColor: Color?, liImg: String?): String {
    val rule = StringBuilder("<style>body, div, td, p {font-family: '${font.family}'; font-size: ${font.size}pt;")
    if (foreground != null) rule.append(" color: ${toHex(foreground)};")
    rule.append("}")
    if (linkColor != null) rule.append(" a {color: ${toHex(linkColor)};}")
    if (liImg != null) rule.append(" li {list-style-image: url('$liImg');}")
    return rule.append("</style>").toString()
  }

  /** [color] with [alpha] as its opacity. */
  @JvmStatic
  fun toAlpha(color: Color, alpha: Int): Color = Color(color.red, color.green, color.blue, alpha)

  /** A walk over [component] and the components inside it. */
  @JvmStatic
  fun uiTraverser(component: Component?): com.intellij.util.containers.JBTreeTraverser<Component> =
    com.intellij.util.containers.JBTreeTraverser(component) { (it as? java.awt.Container)?.components?.asList() ?: emptyList() }

  /** Lays out [component] and everything inside it. */
  @JvmStatic
  fun layoutRecursively(component: Component) {
    component.doLayout()
    (component as? java.awt.Container)?.components?.forEach { layoutRecursively(it) }
  }

  private fun toHex(color: Color): String = String.format("#%06x", color.rgb and 0xFFFFFF)
}
