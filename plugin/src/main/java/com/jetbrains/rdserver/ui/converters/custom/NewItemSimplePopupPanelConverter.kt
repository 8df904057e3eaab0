/*
 * Turns a Swing new-item popup panel into a backend UI model. It walks every JComponent under the
 * panel depth-first, converts each one and flattens the results, then takes the first text box and
 * the first tree grid it finds. Enter on the text box and a double-click on the tree both fire the
 * panel's apply action, and the Up and Down keys on the text box move the tree selection, wrapping
 * at both ends. The companion object fills a string table when the class loads and decodes entries
 * into a cache on first use, which supplies the placeholder label text.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

internal class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // converted is a lazy Sequence, so each filterIsInstance(...).firstOrNull() below walks and
    // converts the component tree again until it reaches a match.
    val converted = TreeTraverse.descendantsDfs(component) { component -> component.components.filterIsInstance<JComponent>().asSequence() }.flatMap {
      it.toBeModel(trackOptions, lifetime).descendants()
    }

    // The inner-border style is set only when the text box exposes a validationStyle property.
    val textBox = converted.filterIsInstance<BeTextBox>().firstOrNull()?.also {
      it.validationStyle?.set(ValidationStyle.InnerBorder)
    }
    val treeGrid = converted.filterIsInstance<BeTreeGrid>().firstOrNull()
    // When there is no text box this is null, and that null picks the return path below.
    val popupContentWithActions = textBox?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
      component.applyAction.consume(null)
    }

    // Without a tree of at least two items only the text box (or a placeholder label) is shown
    if (treeGrid == null || treeGrid.fakeRoot.children.isEmpty() || treeGrid.fakeRoot.children.size == 1) {
      // When there is no text box, a label is returned instead, and its message key comes from
      // decryptString.
      return popupContentWithActions
             ?: label(SplitBackendBundle.message(decryptString(-1838340753, 1838333559, 1838332272)))
    }
    // A tree with two or more items but no text box is returned bare, with no autoscroll, arrow or
    // double-click handling.
    if (popupContentWithActions == null) {
      return treeGrid
    }
    // Keeps the selected line in view while the arrow shortcuts move the selection.
    treeGrid.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)

    // The lines are captured once at conversion time, and both arrow handlers index into this
    // fixed list.
    val lines = treeGrid.descendantsOfType(BeTreeGridLine::class.java).toList()
    val withArrowNavigation = popupContentWithActions.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
      // If no line is selected the key does nothing; otherwise the selection moves one line up.
      val index = lines.indexOfFirst { it.isSelected.value }.takeIf { it > -1 } ?: return@withCustomShortcut
      lines[index].isSelected.value = false
      lines[if (index == 0) lines.size - 1 else index - 1].isSelected.value = true
    }
    // The result of this call is not used; the row below adds popupContentWithActions.
    withArrowNavigation.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
      val index = lines.indexOfFirst { it.isSelected.value }.takeIf { it > -1 } ?: return@withCustomShortcut
      lines[index].isSelected.value = false
      lines[if (index == lines.size - 1) 0 else index + 1].isSelected.value = true
    }

    // A double-click anywhere on the tree applies, the same as Enter in the text box.
    val treeGridWithShortcut = treeGrid.withDoubleClick(lifetime) { component.applyAction.consume(null) }

    // Places the text box row above the tree row.
    return verticalGrid {
      row { popupContentWithActions }
      row { treeGridWithShortcut }
    }
  }

  companion object {
    // Strings are kept encoded and decoded on first use
    private val encryptedStrings = arrayOfNulls<String>(11)
    /**
     * Uses the same slots as encryptedStrings and caches each decoded result, so a slot is decoded
     * only once.
     */
    private val decryptedStrings = arrayOfNulls<String>(11)

    init {
      // The second call starts at the count returned by the first, so its entries follow the first
      // batch in the table.
      val count = unpackStrings("", 9, 46, 0)
      unpackStrings("", 2, 66, count)
    }

    // Splits a packed string into length-prefixed chunks and stores each one in encryptedStrings
    private fun unpackStrings(packed: String, firstLength: Int, xorKey: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = -1
      while (true) {
        // pos starts at -1 and is advanced here, so the first chunk begins at 0 and each later
        // chunk begins just past its length character.
        pos++
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (i in chars.indices) {
          // The mask repeats every 7 characters and is combined with this call's xorKey before it
          // is applied to each character.
          val mask = when (i % 7) { 0 -> 127; 1 -> 95; 2 -> 48; 3 -> 44; 4 -> 61; 5 -> 75; else -> 1 }
          chars[i] = (chars[i].code xor (xorKey xor mask)).toChar()
        }
        encryptedStrings[count++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) {
          // Returns the next free slot, which the next call uses as its start.
          return count
        }
        // The character after a chunk gives the length of the next chunk.
        length = packed[pos].code
      }
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the combined value pick the slot.
      val slot = (index xor key xor 0xffff9c1b.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      // The !! throws if unpackStrings never filled this slot.
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The shift is chosen by the low byte of the stored string's first character; that character
      // is decoded like all the others.
      val shift = when (chars[0].code and 0xff) {
        0 -> 205; 1 -> 185; 2 -> 154; 3 -> 58; 4 -> 125; 5 -> 40; 6 -> 102; 7 -> 80; 8 -> 211; 9 -> 26
        10 -> 51; 11 -> 210; 12 -> 83; 13 -> 160; 14 -> 123; 15 -> 161; 16 -> 68; 17 -> 63; 18 -> 132; 19 -> 72
        20 -> 64; 21 -> 223; 22 -> 248; 23 -> 82; 24 -> 94; 25 -> 104; 26 -> 35; 27 -> 119; 28 -> 105; 29 -> 145
        30 -> 184; 31 -> 122; 32 -> 4; 33 -> 196; 34 -> 193; 35 -> 33; 36 -> 126; 37 -> 46; 38 -> 81; 39 -> 87
        40 -> 41; 41 -> 108; 42 -> 143; 43 -> 180; 44 -> 252; 45 -> 216; 46 -> 49; 47 -> 107; 48 -> 29; 49 -> 192
        50 -> 191; 51 -> 92; 52 -> 240; 53 -> 133; 54 -> 148; 55 -> 39; 56 -> 93; 57 -> 130; 58 -> 128; 59 -> 246
        60 -> 34; 61 -> 12; 62 -> 90; 63 -> 224; 64 -> 13; 65 -> 78; 66 -> 187; 67 -> 115; 68 -> 53; 69 -> 23
        70 -> 110; 71 -> 19; 72 -> 227; 73 -> 215; 74 -> 164; 75 -> 172; 76 -> 186; 77 -> 220; 78 -> 183; 79 -> 208
        80 -> 146; 81 -> 229; 82 -> 204; 83 -> 233; 84 -> 60; 85 -> 14; 86 -> 149; 87 -> 230; 88 -> 250; 89 -> 22
        90 -> 118; 91 -> 241; 92 -> 195; 93 -> 84; 94 -> 112; 95 -> 243; 96 -> 158; 97 -> 54; 98 -> 249; 99 -> 151
        100 -> 137; 101 -> 10; 102 -> 218; 103 -> 36; 104 -> 236; 105 -> 228; 106 -> 129; 107 -> 48; 108 -> 138; 109 -> 170
        110 -> 179; 111 -> 254; 112 -> 45; 113 -> 238; 114 -> 219; 115 -> 2; 116 -> 177; 117 -> 141; 118 -> 30; 119 -> 85
        120 -> 77; 121 -> 91; 122 -> 73; 123 -> 136; 124 -> 65; 125 -> 255; 126 -> 131; 127 -> 237; 128 -> 6; 129 -> 239
        130 -> 234; 131 -> 18; 132 -> 171; 133 -> 155; 134 -> 98; 135 -> 8; 136 -> 156; 137 -> 221; 138 -> 7; 139 -> 202
        140 -> 61; 141 -> 213; 142 -> 25; 143 -> 95; 144 -> 245; 145 -> 57; 146 -> 200; 147 -> 134; 148 -> 44; 149 -> 209
        150 -> 1; 151 -> 244; 152 -> 106; 153 -> 31; 154 -> 174; 155 -> 175; 156 -> 159; 157 -> 69; 158 -> 21; 159 -> 169
        160 -> 59; 161 -> 66; 162 -> 9; 163 -> 42; 164 -> 79; 165 -> 5; 166 -> 142; 167 -> 43; 168 -> 97; 169 -> 50
        170 -> 111; 171 -> 20; 172 -> 86; 173 -> 140; 174 -> 166; 175 -> 152; 176 -> 76; 177 -> 99; 178 -> 168; 179 -> 203
        180 -> 16; 181 -> 162; 182 -> 167; 183 -> 101; 184 -> 17; 185 -> 178; 186 -> 182; 187 -> 253; 188 -> 32; 189 -> 199
        190 -> 150; 191 -> 194; 192 -> 109; 193 -> 144; 194 -> 56; 195 -> 71; 196 -> 11; 197 -> 116; 198 -> 207; 199 -> 0
        200 -> 214; 201 -> 147; 202 -> 176; 203 -> 124; 204 -> 157; 205 -> 28; 206 -> 181; 207 -> 70; 208 -> 127; 209 -> 201
        210 -> 27; 211 -> 206; 212 -> 165; 213 -> 139; 214 -> 235; 215 -> 96; 216 -> 242; 217 -> 3; 218 -> 120; 219 -> 163
        220 -> 232; 221 -> 117; 222 -> 103; 223 -> 153; 224 -> 173; 225 -> 52; 226 -> 198; 227 -> 100; 228 -> 226; 229 -> 190
        230 -> 188; 231 -> 67; 232 -> 37; 233 -> 121; 234 -> 114; 235 -> 251; 236 -> 24; 237 -> 62; 238 -> 15; 239 -> 38
        240 -> 74; 241 -> 212; 242 -> 55; 243 -> 135; 244 -> 75; 245 -> 47; 246 -> 217; 247 -> 247; 248 -> 113; 249 -> 222
        250 -> 89; 251 -> 231; 252 -> 88; 253 -> 225; 254 -> 189
        else -> 197
      }
      val mixed = seed xor key
      // If the low byte of seed xor key is 10 and the shift is 30, then evenKey = -20 + 256 = 236,
      // which keeps the key in the range 0..255.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // oddKey is built from the second byte of the same value in the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even positions use evenKey and odd positions use oddKey.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each character its key is rotated right by 3 within 8 bits and XORed with the
          // decoded character, so each output depends on all earlier characters of the same
          // parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls for this slot return this cached instance straight away.
      decryptedStrings[slot] = decoded
      return decoded
    }
  }
}
