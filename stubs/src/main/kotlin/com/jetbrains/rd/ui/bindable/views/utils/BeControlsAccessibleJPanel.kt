// Stand-in for the maker's panel that shows controls bound to a host's model.
package com.jetbrains.rd.ui.bindable.views.utils

open class BeControlsAccessibleJPanel : javax.swing.JPanel()
