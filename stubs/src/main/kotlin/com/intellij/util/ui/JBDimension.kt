// Stand-in for the host IDE's scaled dimension (scale factor 1).
package com.intellij.util.ui

import java.awt.Dimension

open class JBDimension(width: Int, height: Int) : Dimension(width, height)
