// Stand-in for the host IDE's fluent grid-bag constraints: a cursor over cells with defaults per cell
// (and per column for the horizontal weight).
package com.intellij.util.ui

import java.awt.GridBagConstraints
import java.awt.Insets

open class GridBag : GridBagConstraints() {
  private var defaultAnchor = CENTER
  private var defaultFill = NONE
  private var defaultWeightX = 0.0
  private val columnWeightX = HashMap<Int, Double>()
  private var defaultWeightY = 0.0
  private var defaultPaddingX = 0
  private var defaultInsets: Insets = Insets(0, 0, 0, 0)

  init {
    gridx = -1
    gridy = -1
  }

  fun setDefaultAnchor(anchor: Int): GridBag = apply { defaultAnchor = anchor }
  fun setDefaultFill(fill: Int): GridBag = apply { defaultFill = fill }
  fun setDefaultWeightX(weight: Double): GridBag = apply { defaultWeightX = weight }
  fun setDefaultWeightX(cell: Int, weight: Double): GridBag = apply { columnWeightX[cell] = weight }
  fun setDefaultWeightY(weight: Double): GridBag = apply { defaultWeightY = weight }
  fun setDefaultPaddingX(padding: Int): GridBag = apply { defaultPaddingX = padding }
  fun setDefaultInsets(insets: Insets): GridBag = apply { defaultInsets = insets }

  /** The next cell of the current line. */
  fun next(): GridBag = apply {
    gridx++
    if (gridy < 0) gridy = 0
    reset()
  }

  /** The first cell of the next line. */
  fun nextLine(): GridBag = apply {
    gridy++
    gridx = -1
  }

  private fun reset() {
    gridwidth = 1
    gridheight = 1
    anchor = defaultAnchor
    fill = defaultFill
    weightx = columnWeightX[gridx] ?: defaultWeightX
    weighty = defaultWeightY
    ipadx = defaultPaddingX
    insets = defaultInsets.clone() as Insets
  }

  fun coverLine(): GridBag = apply { gridwidth = REMAINDER }
  fun coverLine(cells: Int): GridBag = apply { gridwidth = cells }
  fun weightx(weight: Double): GridBag = apply { weightx = weight }
  fun weighty(weight: Double): GridBag = apply { weighty = weight }
  fun anchor(anchor: Int): GridBag = apply { this.anchor = anchor }
  fun fillCellNone(): GridBag = apply { fill = NONE }
  fun insets(insets: Insets): GridBag = apply { this.insets = insets.clone() as Insets }
  fun insets(top: Int, left: Int, bottom: Int, right: Int): GridBag = apply { insets = Insets(top, left, bottom, right) }
  fun emptyInsets(): GridBag = apply { insets = Insets(0, 0, 0, 0) }
  fun insetTop(top: Int): GridBag = apply { insets = Insets(top, insets.left, insets.bottom, insets.right) }
  fun insetBottom(bottom: Int): GridBag = apply { insets = Insets(insets.top, insets.left, bottom, insets.right) }
}
