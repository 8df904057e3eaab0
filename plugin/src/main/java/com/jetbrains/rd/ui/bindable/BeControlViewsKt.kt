// Stand-in for the maker's view binding of the UI model: the Swing view that a client shows for a control (a label
// with its text, any other control as a panel of its children's views). It lives beside its caller because the
// controls are the program's own classes (stubs/ is compiled before them).
@file:JvmName("BeControlViewsKt")
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent = when (this) {
  is BeLabel -> JLabel(text.value).also { label -> text.advise(lifetime) { label.text = it } }
  else -> JPanel().also { panel -> children.forEach { panel.add(it.getView(lifetime)) } }
}
