/*
 * Shows a warning banner in the header of tool windows whose backend mode reports unsupported, but
 * only while the project has followers, and takes the banners away when the last follower leaves.
 * The constructor wires three listeners: tool-window-shown events and follower changes both go
 * through addNotification, and the session-disabled signal clears the per-decorator KEY flag. That
 * flag is set when the user closes a banner, so the banner is not put back for that window until
 * the session ends. The companion turns coded table entries into the message keys and the KEY name
 * on first use.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider
import javax.swing.JComponent

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {
  init {
    val connection = project.messageBus.connect()
    // The non-null assertion throws during construction if the project has no session for the
    // local client ID.
    val projectSession = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!

    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun toolWindowShown(toolWindow: ToolWindow) {
        // A window opened while nobody follows gets no banner; the follower listener below covers
        // windows that were already open when followers arrive.
        if (!hasFollowers()) {
          return
        }
        val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(toolWindow.id, projectSession)
        if (mode.isUnsupported) {
          addNotification(toolWindow)
        }
      }
    })

    // Captured by the follower handler below, so a change from three followers to two does not
    // re-scan or re-add banners, and removal runs only after a scan has happened.
    var isShown = false
    UserManager.getInstance(project).followers.advise(project.lifetime) {
      if (hasFollowers()) {
        if (!isShown) {
          isShown = true
          val toolWindowManager = ToolWindowManager.getInstance(project)
          for (id in toolWindowManager.toolWindowIds) {
            val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
            val mode = BackendToolWindowModeProvider.getBackendToolWindowMode(id, projectSession)
            if (mode.isUnsupported) {
              addNotification(toolWindow)
            }
          }
        }
      }
      else {
        if (isShown) {
          isShown = false
          val toolWindowManager = ToolWindowManager.getInstance(project)
          for (id in toolWindowManager.toolWindowIds) {
            val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
            removeNotification(toolWindow)
          }
        }
      }
    }

    // Clearing KEY on every eligible decorator means a banner the user closed in one session
    // appears again in the next one.
    UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      for (id in toolWindowManager.toolWindowIds) {
        val toolWindow = toolWindowManager.getToolWindow(id) ?: continue
        // Uses the same guards as addNotification, so only decorators that could have been flagged
        // are visited.
        if (toolWindow.contentManagerIfCreated == null) continue
        val decorator = (toolWindow as? ToolWindowEx)?.decorator ?: continue
        if (decorator !is InternalDecoratorImpl) continue
        ClientProperty.remove(decorator, KEY)
      }
    }
  }

  private fun hasFollowers(): Boolean {
    return !UserManager.getInstance(project).followers.isEmpty()
  }

  private fun addNotification(toolWindow: ToolWindow) {
    // Skips tool windows whose content was never created; such a window gets its banner later
    // through toolWindowShown.
    if (toolWindow.contentManagerIfCreated == null) return
    val decorator = (toolWindow as? ToolWindowEx)?.decorator ?: return
    if (decorator !is InternalDecoratorImpl) return
    // A banner the user closed stays closed until the session-disabled handler clears this flag.
    if (ClientProperty.get(decorator, KEY) == true) return
    // Never replaces a header another component already set; this also stops a second banner on
    // repeated shows.
    if (decorator.headerComponent == null) {
      val notificationPanel = MyNotification().apply {
        text = CodeWithMeBackendBundle.message(
          decodeString(-1774949940 - -(-10398).toChar().code, -1774818870 + -(-2614).toChar().code, 25320607098494L.toInt()))
        setToolTipText(CodeWithMeBackendBundle.message(
          decodeString(-1774949940 - -(-10397).toChar().code, -1774949940 - -(-26268).toChar().code, 25320607098494L.toInt())))
        setCloseAction {
          // If the header was replaced since the banner was shown, closing does nothing, so a
          // foreign header is neither removed nor flagged.
          if (decorator.headerComponent !is MyNotification) return@setCloseAction
          ClientProperty.put(decorator, KEY, true)
          decorator.headerComponent = null
        }
      }
      decorator.headerComponent = notificationPanel
    }
  }

  /**
   * Removes the header only when it is this tracker's own banner type, so other header components
   * survive.
   */
  private fun removeNotification(toolWindow: ToolWindow) {
    if (toolWindow.contentManagerIfCreated == null) return
    val decorator = (toolWindow as? ToolWindowEx)?.decorator ?: return
    if (decorator !is InternalDecoratorImpl) return

    val header: JComponent? = decorator.headerComponent
    if (header !is MyNotification) return

    decorator.headerComponent = null
  }

  /**
   * The private subclass is the marker that removeNotification and the close action check to tell
   * their own banner apart from any other header.
   */
  private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

  companion object {
    // Per-position masks applied to the packed string blobs.
    private val BLOB_MASK = intArrayOf(71, 104, 10, 46, 76, 103, 61)

    // Offsets selected by the first character of an encoded string.
    private val SUBSTITUTION = intArrayOf(
      199, 7, 214, 236, 162, 52, 251, 158, 183, 133, 254, 207, 193, 49, 98, 85,
      233, 94, 26, 102, 4, 161, 28, 248, 60, 252, 231, 187, 188, 240, 122, 192,
      48, 152, 178, 18, 120, 105, 195, 115, 12, 21, 226, 159, 11, 172, 223, 91,
      253, 203, 108, 186, 200, 154, 173, 175, 132, 230, 206, 78, 62, 104, 64, 246,
      46, 243, 150, 92, 149, 137, 15, 127, 99, 171, 239, 71, 215, 124, 83, 24,
      185, 0, 25, 176, 14, 224, 72, 191, 198, 237, 151, 57, 1, 35, 101, 67,
      106, 93, 155, 140, 87, 130, 139, 9, 163, 153, 56, 238, 179, 41, 96, 134,
      250, 129, 189, 190, 13, 20, 86, 208, 210, 121, 196, 8, 242, 144, 33, 69,
      249, 138, 73, 65, 113, 74, 184, 66, 79, 30, 22, 32, 211, 47, 55, 36,
      148, 23, 220, 38, 103, 167, 204, 58, 205, 89, 39, 244, 81, 45, 54, 34,
      125, 174, 160, 50, 118, 218, 90, 194, 209, 228, 116, 59, 147, 17, 241, 156,
      131, 95, 31, 235, 170, 68, 229, 100, 114, 53, 164, 143, 142, 44, 112, 169,
      247, 202, 165, 157, 136, 63, 80, 197, 5, 128, 16, 84, 37, 123, 75, 177,
      201, 221, 61, 219, 88, 225, 29, 255, 70, 43, 182, 10, 97, 19, 216, 27,
      135, 82, 234, 77, 110, 40, 119, 6, 222, 245, 3, 117, 227, 168, 180, 126,
      217, 51, 181, 212, 146, 107, 213, 109, 141, 111, 2, 232, 166, 76, 42, 145
    )

    /**
     * Must stay above KEY: KEY's initializer calls decodeString, which reads this table,
     * decodedStrings and SUBSTITUTION during companion initialization.
     */
    private val encodedStrings: Array<String?> = decodeStringTable()
    private val decodedStrings = arrayOfNulls<String>(8)

    val KEY: Key<Boolean> = Key.create(
      decodeString(1077657540 + (-28110).toChar().code, 1077657540 + 24564, 32550479443618L.toInt()))

    // Unpacks the length-prefixed chunks of both blobs into the encoded string table.
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(8)
      var count = 0
      // Each pair gives a blob and the length of its first chunk; every later chunk length is read
      // from the single character just before that chunk.
      for ((blob, firstChunkLength) in listOf("" to 7, "" to 30)) {
        var position = 0
        var chunkLength = firstChunkLength
        while (true) {
          val chars = blob.substring(position, position + chunkLength).toCharArray()
          for (j in chars.indices) {
            // The mask index restarts at zero for each chunk, so position j of every chunk uses
            // the same mask value.
            chars[j] = (chars[j].code xor (113 xor BLOB_MASK[j % 7])).toChar()
          }
          table[count++] = String(chars).intern()
          position += chunkLength
          if (position >= blob.length) break
          chunkLength = blob[position].code
          position++
        }
      }
      return table
    }

    // Decodes the selected table entry on first use and caches the result.
    private fun decodeString(indexKey: Int, charKey: Int, salt: Int): String {
      // Only the low 16 bits count, and the result must fall within 0 to 7 or the array access
      // throws.
      val index = (indexKey xor salt xor 0xe752) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first encoded character picks the offset taken away from both running
      // keys.
      val offset = SUBSTITUTION[chars[0].code and 0xff]
      val key = charKey xor salt
      // The result wraps into 0 to 255; for example a low key byte of 10 with an offset of 30
      // gives -20, which becomes 236.
      var evenKey = (key and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((key and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The even key is rotated right by three bits within a byte and mixed with the char just
          // decoded; for example key 9 and char 65 give ((1 or 288) xor 65) and 255, which is 96,
          // so each char depends on every earlier char at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Caching the result means later calls with the same index skip decoding and return the same
      // interned string.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
