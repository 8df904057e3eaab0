/*
 * Collects screen regions for two kinds of Swing components and then paints them as translucent
 * overlays on a Graphics2D. A caller passes each component, with its chain of parents, to
 * handleComponent. Every region is converted into drawComponent's coordinate space and added to,
 * or cut out of, one of two shared Area shapes. Plain trees, tables and lists have their cell
 * renderers checked for owned controls as well. paint() should come after all handleComponent
 * calls, because it fills whatever the shapes hold at that moment.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  private val beControlShape: Area = Area()
  private val luxControlShape: Area = Area()

  /**
   * Holds the outlines of Lux panels that sit inside Be controls; paint() strokes it after both
   * fills.
   */
  private val beControlLine: GeneralPath = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // Skipping the first element of parents, finds the nearest Lux or Be component. When there is
    // none the result is null, and both parent flags below come out false.
    val firstVisitedOnPath = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }

    val beOwned = isBeControl(component)
    val luxOwned = isLuxControl(component)
    val beParentsOwned = isBeControl(firstVisitedOnPath)
    val luxParentsOwned = isLuxControl(firstVisitedOnPath)

    // A control nested in an enclosing control of the same kind is skipped, since the enclosing
    // rectangle already covers it.
    if (beOwned && beParentsOwned) return

    if (luxOwned && luxParentsOwned) return

    if (beOwned) {
      val rec = visibleBounds(component, drawComponent)

      beControlShape.add(Area(rec))

      // For a Be control inside a Lux panel, a hole is cut in the Lux shape so only the Be color
      // shows there.
      if (!luxParentsOwned) return

      luxControlShape.subtract(Area(rec))
    }
    else if (luxOwned) {
      val rec = visibleBounds(component, drawComponent)

      luxControlShape.add(Area(rec))

      if (!beParentsOwned) return

      // For a Lux panel inside a Be control, the panel is outlined and removed from the Be fill.
      beControlLine.append(rec, false)
      beControlShape.subtract(Area(rec))
    }
    else if (luxParentsOwned) {
      // A plain component under a Lux panel is cut out of both shapes, so it stays unpainted.
      val rec = visibleBounds(component, drawComponent)

      luxControlShape.subtract(Area(rec))
      beControlShape.subtract(Area(rec))
    }
    else if (!beParentsOwned) {
      // Only unowned components reach here. Their renderers may still draw owned controls.
      handleRenderersIfNeeded(component)
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // When this registry flag is off, each branch below stops after its first row, so one row
    // decides for the whole component. For a JTable that row still covers every column.
    val preciseHighlighting = Registry.get(decryptString(309587340 + 2840, -309587340 + 15546, 100760242332482L.toInt())).asBoolean()

    when (component) {
      is JTree -> {
        for (row in 0..<component.rowCount) {
          val value = component.getPathForRow(row).lastPathComponent

          val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(component, value, false, false, true, row, false)

          val rowBounds = component.getRowBounds(row)

          // The renderer is positioned at the row's bounds in the tree's coordinates.
          // handleRenderer later offsets by those bounds.
          rendererComponent.bounds = rowBounds

          handleRenderer(component, rendererComponent, value, preciseHighlighting)

          if (!preciseHighlighting) {
            break
          }
        }
      }
      is JTable -> {
        for (row in 0..<component.rowCount) {
          for (column in 0..<component.columnCount) {
            val value = component.getValueAt(row, column)

            val rendererComponent = component.getCellRenderer(row, column).getTableCellRendererComponent(component, value, false, false, row, column)

            val cellRect = component.getCellRect(row, column, false)

            rendererComponent.bounds = cellRect

            handleRenderer(component, rendererComponent, value, preciseHighlighting)
          }

          if (!preciseHighlighting) break
        }
      }
      is JList<*> -> {
        for (row in 0..<component.model.size) {
          val value = component.model.getElementAt(row)

          val cellRenderer = component.cellRenderer as ListCellRenderer<Any?>

          val rendererComponent = cellRenderer.getListCellRendererComponent(component as JList<Any?>, value, row, false, false)

          val rectangle = component.getCellBounds(row, row)

          rendererComponent.bounds = rectangle

          handleRenderer(component, rendererComponent, value, preciseHighlighting)

          if (!preciseHighlighting) {
            break
          }
        }
      }
      else -> {
      }
    }
  }

  fun handleRenderer(component: JComponent,
                     rendererComponent: Component,
                     nodeValue: Any?,
                     preciseHighlighting: Boolean) {

    // Only visible renderer parts are considered, in pre-order, so first() below is the outermost
    // owned control.
    val traversal = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }

    val ownedControls = traversal.filter { isLuxControl(it) || isBeControl(it) }

    // Cells whose value is a BeControl always take the coarse path, which marks the whole
    // component as Be.
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // The renderer is laid out so its children have real sizes before their rectangles are
      // measured.
      UIUtil.layoutRecursively(rendererComponent)

      val computedRenderer = rendererComponent.bounds.intersection(component.visibleRect)

      if (computedRenderer.isEmpty) return

      ownedControls.forEach { ownedControl ->
        val area = when {
          isBeControl(ownedControl) -> beControlShape
          isLuxControl(ownedControl) -> luxControlShape
          else -> return@forEach
        }

        // The control's own bounds are mapped into renderer coordinates and clipped to the
        // renderer's size.
        val intersection = SwingUtilities.convertRectangle(ownedControl, Rectangle(0, 0, ownedControl.width, ownedControl.height), rendererComponent).intersection(
          Rectangle(0,
                    0,
                    rendererComponent.width,
                    rendererComponent.height))

        if (intersection.isEmpty) return@forEach

        // Adding the renderer's position moves the clipped rectangle into the owning component's
        // coordinates. For example, with the renderer at (0,40) and a control at (10,2,30,16), the
        // result is (10,42,30,16).
        intersection.x += rendererComponent.x
        intersection.y += rendererComponent.y

        val computedBounds = SwingUtilities.convertRectangle(component, intersection, drawComponent)

        area.add(Area(computedBounds))
      }
      return
    }

    // Coarse path: the component's entire visible area takes the color of the first owned control
    // found.
    val rec = visibleBounds(component, drawComponent)

    val firstOwned = ownedControls.first()

    if (isBeControl(firstOwned) || isBeControlData(nodeValue)) {
      beControlShape.add(Area(rec))

    }
    else if (isLuxControl(firstOwned)) {
      luxControlShape.add(Area(rec))
    }
  }

  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
    // Converts the visible part of the component, not its full bounds, so scrolled-away regions
    // are not painted.
    return SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
  }

  fun paint() {
    val luxColor = getColor(Registry.get(decryptString(-1963297530 + 59853, -1963297530 + 58388, 92408553080120L.toInt())),
                                    Registry.get(decryptString(-1963297530 + 59850, -1963297530 + 55774, 92408553080120L.toInt())))
    val beColor = getColor(Registry.get(decryptString(-1963297530 + 59851, -1963297530 + 50688, 92408553080120L.toInt())),
                                   Registry.get(decryptString(-1963297530 + 59856, 1963297530 - 64044, 92408553080120L.toInt())))

    // Lux is filled first, so where both shapes overlap, the Be color ends up on top.
    if (!luxControlShape.isEmpty) {
      g.setColor(luxColor)
      g.fill(luxControlShape)
    }

    if (!beControlShape.isEmpty) {
      g.setColor(beColor)

      g.fill(beControlShape)
    }

    // The outline uses the Be color with full alpha, so it stays visible over the translucent
    // fills.
    g.setColor(UIUtil.toAlpha(beColor, 0xff))

    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    // && binds tighter than ||, so a BeControlsAccessibleJPanel counts as a Be control even
    // without the client property.
    return component is JComponent && component.getClientProperty(decryptString(519168270 + 63037, 519168270 + 50059, 106481348414628L.toInt())) != null || component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    // Falls back to magenta when the registry color is absent. The alpha comes from a separate
    // integer registry value.
    return UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())
  }

  companion object {
    private val chunkMask = intArrayOf(109, 126, 15, 83, 46, 7, 60)

    /**
     * Indexed by the low byte of an entry's first char, so it holds 256 values, one for every
     * index from 0 to 255.
     */
    private val keyTable = intArrayOf(
      144, 156, 22, 119, 217, 248, 70, 225, 146, 28,
      233, 224, 93, 121, 200, 115, 227, 4, 150, 179,
      125, 214, 130, 197, 11, 228, 82, 123, 135, 176,
      199, 85, 67, 46, 186, 138, 183, 7, 145, 25,
      238, 86, 251, 43, 118, 187, 234, 74, 24, 219,
      167, 12, 155, 164, 21, 102, 194, 163, 220, 166,
      250, 243, 212, 30, 165, 247, 206, 81, 172, 171,
      252, 141, 95, 168, 58, 188, 47, 126, 211, 16,
      153, 255, 26, 189, 128, 193, 216, 55, 236, 182,
      75, 90, 154, 41, 1, 207, 40, 237, 202, 64,
      191, 39, 54, 143, 133, 61, 76, 148, 151, 169,
      124, 34, 87, 215, 213, 15, 249, 23, 131, 20,
      60, 159, 196, 33, 221, 229, 160, 203, 65, 142,
      17, 180, 8, 230, 98, 201, 208, 158, 116, 178,
      18, 114, 226, 19, 91, 107, 84, 136, 42, 63,
      117, 127, 36, 44, 53, 239, 254, 5, 68, 120,
      79, 94, 242, 13, 231, 0, 69, 57, 177, 110,
      170, 140, 10, 66, 73, 112, 35, 31, 113, 109,
      78, 157, 240, 195, 152, 80, 222, 134, 204, 173,
      14, 38, 89, 51, 137, 62, 72, 218, 3, 27,
      192, 147, 129, 32, 246, 108, 181, 149, 111, 101,
      139, 241, 49, 106, 253, 52, 37, 59, 122, 232,
      103, 9, 175, 185, 56, 100, 198, 205, 6, 45,
      77, 83, 48, 50, 162, 96, 88, 245, 29, 190,
      71, 105, 174, 161, 99, 104, 244, 92, 223, 209,
      184, 97, 210, 235, 2, 132)

    /**
     * Both arrays have 15 slots. decryptedStrings is a lazily filled cache parallel to
     * encryptedStrings.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the length-prefixed chunks of the two packed tables into the string table
    init {
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var chunkLength = 13
      var position = -1
      var key = 92
      var secondPass = false
      while (true) {
        // The position is advanced before reading, so each chunk follows its one-char length
        // prefix. Only the first chunk's length comes from the constant.
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          // Each char is XORed with the pass key combined with a mask value that cycles every 7
          // positions.
          chars[i] = (chars[i].code xor (key xor chunkMask[i % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < packedLength) {
          chunkLength = packed[position].code
          continue
        }
        if (secondPass) break
        packed = ""
        packedLength = packed.length
        chunkLength = 17
        position = -1
        key = 77
        // The second pass reads its own table with a different key and first-chunk length, then
        // appends to the same array.
        secondPass = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(15)
    }

    // Decodes a table entry once and caches the result
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // Folds the three arguments into a 16-bit slot index. The result must fall below 15 to land
      // in the tables.
      val index = (id xor salt xor 0x5be2) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val offset = keyTable[chars[0].code and 0xff]
        val mixedSeed = seed xor salt
        // The two running keys come from the low and second byte of seed xor salt, minus an
        // offset, and wrap into 0..255. For example, with 0x1234 and offset 0x40, evenKey is
        // 0x34-0x40=-12, which becomes 244, and oddKey is 0x12-0x40=-46, which becomes 210.
        var evenKey = (mixedSeed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixedSeed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits (0x01 becomes 0x20) and mixed with the
            // char just decoded, so each char depends on the ones before it.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching means each slot is decoded only once. Interning shares the resulting string with
        // equal literals.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
