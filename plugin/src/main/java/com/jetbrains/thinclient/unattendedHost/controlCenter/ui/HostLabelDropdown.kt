/*
 * Builds a toolbar button from an icon, a status label and a host label; it shows the Presentation
 * of one action and runs that action on a click. The init block copies text, icon and status from
 * the Presentation, then listens for property changes, so later updates reach the child labels
 * directly. Mouse events set two flags, rollover and mouse-down, which getPopState turns into a
 * button state. That state picks the background colour, and a release over the button calls
 * performAction. Some property names and a colour key come from decryptString, which decodes
 * strings held by the companion and caches them per slot.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import org.jetbrains.annotations.Nls
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * Acts as an ActionButtonComponent without being an ActionButton: press, rollover and painting are
 * handled here by hand, and the wrapped action is run through the ActionManagerEx callbacks.
 */
internal class HostLabelDropdown constructor(private val action: AnAction, private val place: String, private val presentation: Presentation) : JPanel(), ActionButtonComponent {
    private val newUiBorders = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()
    /**
     * True while hostLabel is attached to the panel; it lets updateShowState add or remove the
     * label only when the state changes.
     */
    private var _shouldShow = true
    private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val hostLabel = object : JLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }
    private val statusLabel = object : StatusLabel() {
        override fun processMouseEvent(e: MouseEvent) {
            super.processMouseEvent(e)
            fixHoveringOnMainToolbar(e)
        }
    }

    /**
     * Reads and writes go straight to hostLabel; there is no separate backing field.
     */
    private var text: String
        get() = hostLabel.text
        set(value) {
            hostLabel.text = value
        }

    /**
     * The getter reads the host label's tooltip, but the setter installs the tooltip on the panel
     * through updateToolTipText.
     */
    private var tooltipText: String?
        get() = hostLabel.toolTipText
        set(value) {
            updateToolTipText(value)
        }

    private val look: ActionButtonLook = ActionButtonLook.SYSTEM_LOOK
    /**
     * myRollover and myMouseDown are the only inputs to getPopState besides isEnabled and focus,
     * so every change to them is followed by repaint().
     */
    private var myRollover: Boolean = false
    private var myMouseDown: Boolean = false

    init {
        layout = BoxLayout(this, BoxLayout.X_AXIS)
        isOpaque = false
        border = BorderFactory.createEmptyBorder()

        if (ExperimentalUI.isNewUI()) {
            border = JBUI.Borders.emptyTop(3)
        }

        background = JBColor.PanelBackground

        // The panel takes keyboard focus only while a screen reader is active; only then can
        // getPopState return SELECTED.
        isFocusable = ScreenReader.isActive()
        // Enabling mouse events makes processMouseEvent receive them even though no MouseListener
        // is registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK)

        presentation.text?.let { newText ->
            text = newText
        }
        iconLabel.setIcon(presentation.icon)

        // The stored status is destructured into a kind and a text, so the status label starts in
        // the current state before any change event arrives.
        presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { (kind, statusText) ->
            statusLabel.updateStatus(kind, statusText)
        }

        // Each branch matches the changed property name and safely casts the new value; a value of
        // another type (or null for text and icon) is ignored, and the label keeps its old
        // content.
        presentation.addPropertyChangeListener { e ->
            when (e.propertyName) {
                decryptString(-884421281, 884437353, 78030081406417L.toInt()) -> (e.newValue as? String)?.let { newText ->
                    text = newText
                }
                decryptString(-884421282, 884409030, 78030081406417L.toInt()) -> {
                    // A null or non-String tooltip passes null to updateToolTipText, which removes
                    // the tooltip.
                    tooltipText = e.newValue as? String
                }
                decryptString(-884421283, -884431152, 78030081406417L.toInt()) -> (e.newValue as? Icon)?.let { icon ->
                    iconLabel.setIcon(icon)
                }
                UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
                    (e.newValue as? StatusLabelUpdate)?.let { (kind, statusText) ->
                        statusLabel.updateStatus(kind, statusText)
                    }
                }
            }
        }

        // At construction the button is neither hovered nor focused, so backgroundColor takes its
        // else branch, the named colour with the foreground colour as fallback.
        background = backgroundColor

        add(iconLabel)
        add(statusLabel)
        // The host label is added last, so updateShowState can re-append it at the end and restore
        // the same order.
        add(hostLabel)
    }

    // Lets the child labels pass mouse events on to the dropdown when it sits in the main toolbar
    private fun fixHoveringOnMainToolbar(e: MouseEvent) {
        // The same MouseEvent object is passed to the panel's processMouseEvent, so hovering or
        // pressing a label updates the panel's rollover and press state as if the panel had been
        // hit.
        if (place == decryptString(-1037939370, 1037956339, 107446158898642L.toInt())) processMouseEvent(e)
    }

    /**
     * Hiding the host label also makes backgroundColor null while hovered or pressed, so no
     * highlight is painted under the remaining icon and status.
     */
    fun updateShowState(shouldShow: Boolean) {
        if (shouldShow) {
            // Adding or removing only on a real change keeps the label from being added twice or
            // removed when absent.
            if (!_shouldShow) add(hostLabel)
        } else {
            if (_shouldShow) remove(hostLabel)
        }
        _shouldShow = shouldShow
    }

    override fun paintComponent(g: Graphics) {
        if (ExperimentalUI.isNewUI()) {
            paintBackgroundNewUi(g)
        } else {
            look.paintBackground(g, this)
        }
    }

    private fun paintBackgroundNewUi(g: Graphics) {
        // In the new UI a pop state of 0 paints nothing; with isOpaque false the toolbar behind
        // shows through.
        if (popState == 0) return
        val r = Rectangle(size)

        val bc = backgroundColor ?: return

        // A copy of the Graphics is used, so the antialiasing hints and colour do not leak to
        // later painting; finally disposes it even if fill throws.
        val g2 = g.create() as Graphics2D
        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
            // The rounded corners use the main toolbar's hover arc for both width and height.
            val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
            g2.color = bc
            g2.fill(RoundRectangle2D.Float(r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), arc, arc))
        }
        finally {
            g2.dispose()
        }
    }

    override fun updateUI() {
        if (ExperimentalUI.isNewUI()) {
            super.updateUI()
        } else {
            // look is still null while the JPanel constructor calls updateUI
            look?.updateUI()
        }
    }


    private fun updateToolTipText(@Nls description: String?) {
        if (UISettings.isIdeHelpTooltipEnabled()) {
            // With IDE help tooltips on, any earlier HelpTooltip is removed first, so repeated
            // updates do not stack several tooltips on the panel.
            HelpTooltip.dispose(this)
        } else {
            // Without help tooltips the plain Swing tooltip of the panel is set, and null clears
            // it.
            toolTipText = description
            return
        }

        // A null or empty description leaves no tooltip installed after the dispose above.
        if (!description.isNullOrEmpty()) {
            HelpTooltip()
                .setDescription(description)
                .installOn(this)
        }
    }

    private fun performAction(e: MouseEvent) {
        // The event is built before the enabled check, but nothing is performed or recorded while
        // the panel is disabled.
        val context = DataManager.getInstance().getDataContext(this)
        val event = AnActionEvent.createEvent(context, presentation, place, ActionUiKind.TOOLBAR, e)
        if (!isEnabled) return
        // performWithActionCallbacks runs the before and after callbacks around actionPerformed;
        // the result says whether the action actually ran.
        val result = (event.actionManager as ActionManagerEx).performWithActionCallbacks(action, event) { actionPerformed(event) }
        if (!result.isPerformed) return
        // Click statistics are recorded, and the surrounding toolbar is asked to refresh, only
        // after the action has really been performed.
        if (event.inputEvent is MouseEvent) ToolbarClicksCollector.record(action, place, e, event.dataContext)
        ActionToolbar.findToolbarBy(this)?.updateActionsAsync()
    }

    private fun actionPerformed(event: AnActionEvent) {
        // The help tooltip is hidden before the action runs, so it does not stay over a popup the
        // action may open.
        HelpTooltip.hide(this)
        action.actionPerformed(event)
    }

    /**
     * A press is skipped for a meta-down event or any button other than BUTTON1; for example a
     * right click (BUTTON3) returns true and neither arms nor fires the button.
     */
    private fun checkSkipPressForEvent(event: MouseEvent): Boolean = if (event.isMetaDown) true else event.button != MouseEvent.BUTTON1


    override fun processMouseEvent(e: MouseEvent) {
        super.processMouseEvent(e)
        // Events consumed by a listener in super.processMouseEvent do not change the button state.
        if (e.isConsumed) return

        val skipPress = checkSkipPressForEvent(e)
        when (e.id) {
            MouseEvent.MOUSE_PRESSED -> {
                if (skipPress || !isEnabled) return
                myMouseDown = true
                repaint()
            }
            MouseEvent.MOUSE_RELEASED -> {
                if (skipPress || !isEnabled) return
                myMouseDown = false
                // The action fires only if the pointer is still over the button at release;
                // pressing, dragging off (MOUSE_EXITED clears myRollover) and releasing cancels
                // the click.
                if(myRollover) performAction(e)
                repaint()
            }
            // Enter and exit are not filtered by button or enabled state, so rollover is tracked
            // even while the panel is disabled.
            MouseEvent.MOUSE_ENTERED -> {
                myRollover = true
                repaint()
            }
            MouseEvent.MOUSE_EXITED -> {
                myRollover = false
                repaint()
            }
        }
    }

    override fun getPreferredSize(): Dimension {
        // Width follows the BoxLayout of the labels, while the height is fixed to the toolbar's
        // default minimum button height, whatever the label fonts are.
        return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
    }

    /**
     * Precedence is PUSHED (hovered and pressed), then POPPED (hovered), then SELECTED (focused),
     * then NORMAL; a disabled button can only be SELECTED or NORMAL.
     */
    override fun getPopState(): Int {
        return if (myRollover && myMouseDown && isEnabled) {
            ActionButtonComponent.PUSHED
        } else if (myRollover && isEnabled) {
            ActionButtonComponent.POPPED
        } else if (isFocusOwner) ActionButtonComponent.SELECTED
        else ActionButtonComponent.NORMAL
    }

    private val backgroundColor: Color?
        get() {
            return when (popState) {
                ActionButtonComponent.POPPED, ActionButtonComponent.PUSHED -> {
                    // null here makes paintBackgroundNewUi return before drawing, so a hovered
                    // button with its host label hidden shows no highlight.
                    if (!_shouldShow) {
                        null
                    } else getHeaderBackgroundColor(this, popState)
                }
                else -> JBColor.namedColor(decryptString(-550386879, 550393201, 45740851313608L.toInt()), JBColor.foreground())
            }
        }

    // Strings are kept encrypted and decrypted on first use
    private companion object {
        /**
         * Applied cyclically during loading: character i of a segment uses entry i % 7, combined
         * with the block key.
         */
        private val LOAD_KEY_TABLE = intArrayOf(102, 8, 48, 55, 34, 63, 23)

        private val SUBSTITUTION_TABLE = intArrayOf(
            194, 134, 77, 84, 140, 110, 29, 190, 182, 136,
            53, 226, 208, 115, 141, 172, 146, 248, 206, 162,
            60, 227, 24, 199, 81, 240, 184, 58, 104, 56,
            128, 192, 72, 57, 34, 23, 198, 119, 116, 101,
            14, 183, 193, 71, 99, 1, 202, 153, 188, 221,
            214, 87, 150, 189, 129, 107, 103, 121, 237, 197,
            247, 176, 39, 100, 211, 106, 20, 36, 19, 45,
            166, 50, 52, 91, 114, 113, 122, 224, 181, 131,
            144, 40, 47, 80, 5, 251, 255, 133, 249, 66,
            236, 234, 61, 252, 209, 28, 62, 173, 16, 31,
            139, 37, 49, 235, 2, 163, 253, 25, 108, 120,
            151, 111, 225, 117, 232, 217, 8, 186, 147, 212,
            88, 238, 6, 200, 185, 242, 92, 195, 180, 222,
            15, 10, 75, 18, 68, 21, 215, 179, 155, 0,
            196, 230, 171, 38, 13, 164, 127, 97, 159, 210,
            165, 22, 158, 27, 245, 231, 137, 30, 228, 229,
            54, 90, 94, 125, 118, 246, 175, 138, 203, 70,
            201, 178, 169, 43, 204, 42, 32, 96, 148, 12,
            233, 85, 142, 33, 86, 63, 17, 154, 219, 78,
            174, 187, 216, 74, 160, 170, 76, 241, 161, 123,
            145, 167, 250, 95, 51, 48, 135, 41, 59, 82,
            35, 64, 130, 65, 152, 102, 213, 243, 79, 67,
            46, 105, 69, 244, 218, 126, 143, 7, 98, 254,
            149, 26, 89, 132, 239, 220, 93, 124, 3, 157,
            83, 11, 109, 205, 4, 112, 177, 223, 168, 44,
            156, 207, 55, 9, 73, 191
        )

        /**
         * Entries are filled once in the init block; decryptedStrings caches each decoded result
         * at the same slot.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            // Both blocks write into one array of 15 entries in order, so a string's slot is its
            // position across both blocks.
            val strings = arrayOfNulls<String>(15)
            var count = 0
            // Each block starts with a segment of a known length; every further segment is prefixed by its length
            for ((data, firstLength, blockKey) in listOf(Triple("", 6, 7), Triple("", 11, 120))) {
                var length = firstLength
                var position = 0
                while (true) {
                    val chars = data.substring(position, position + length).toCharArray()
                    for (i in chars.indices) {
                        chars[i] = (chars[i].code xor (blockKey xor LOAD_KEY_TABLE[i % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    position += length
                    if (position >= data.length) break
                    // After the first segment, the character at the current position holds the
                    // next segment's length and is skipped before reading that segment.
                    length = data[position].code
                    position++
                }
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(15)
        }

        private fun decryptString(index: Int, seed: Int, key: Int): String {
            // The slot is derived from index and key; it must fall within the 15 entries, or the
            // array access throws.
            val slot = (index xor key xor 0x7882) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // The first encoded character's low byte picks a shift from SUBSTITUTION_TABLE,
                // which is subtracted from both starting keys.
                val shift = SUBSTITUTION_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                // A negative result wraps into 0..255; for example a low byte of 10 with a shift
                // of 30 gives -20, which becomes 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // Each key rotates right by 3 within 8 bits and is mixed with the decoded
                        // character, so every character depends on all earlier ones at the same
                        // parity; for example a key of 1 rotates to 32 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Decoding happens once per slot; later calls return the cached, interned string.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
