/*
 * Builds a centred panel for an AccessStep, made of two reflectively created components stacked
 * vertically with fixed and flexible gaps. The two private builders each create an empty panel and
 * subscribe a Consumer to the step object, read from a field of this. That Consumer clears the
 * panel and rebuilds it whenever it receives a value: a title for the header, or a list of
 * RoleEntry objects for the role buttons. Every long key argument is XORed with a constant to
 * derive the per-call keys passed to ReflectionHelper. Every reflective failure is unwrapped from
 * InvocationTargetException and rethrown unchecked through sneakyThrow. Display strings come from
 * a small table that is unmasked once at class load and decoded lazily per slot.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.about.AccessStep;
import com.intellij.ide.about.RoleEntry;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;

class AccessRolesPanel extends BasePanel<AccessStep> {
  /**
   * Holds the ten masked entries filled by the static initializer; decode indexes this array and
   * decodedStrings by the same slot, so both must keep the same length.
   */
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the masked string table: two blocks of length-prefixed chunks, each chunk XOR-masked.
  static {
    // The table has room for exactly ten entries; a data layout yielding more chunks would
    // overflow strings and fail class initialization.
    String[] strings = new String[10];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0015';
    // Starts at -1 because each pass pre-increments offset, which also steps over the length
    // character read at the end of the previous pass.
    int offset = -1;
    int seed = 29;
    boolean secondBlock = false;
    while (true) {
      offset++;
      // Each chunk is chunkLength characters starting just after its length character; the first
      // length of each block is seeded directly rather than read from the data.
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask depends only on the position modulo 7, combined with the block's seed, so
        // positions 1 and 8 use the same key: with seed 29, mask 82 gives 29 ^ 82 = 79 as the XOR
        // value.
        switch (index % 7) {
          case 0:
            mask = 112;
            break;
          case 1:
            mask = 82;
            break;
          case 2:
            mask = 39;
            break;
          case 3:
            mask = 96;
            break;
          case 4:
            mask = 117;
            break;
          case 5:
            mask = 67;
            break;
          default:
            mask = 28;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal unmasked strings share one instance across the class.
      strings[count++] = new String(chars).intern();
      // After moving past the chunk, the character at the new offset is the next chunk's length;
      // only when offset reaches the block's end does the loop fall through to the block switch.
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // The reset below runs once: the first exhausted block switches to the second block's data,
      // seed and first length, and exhausting the second block ends the loop.
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0012';
      offset = -1;
      seed = 113;
      secondBlock = true;
    }
    encodedStrings = strings;
    // Starts all null; decode fills each slot on first use and returns the cached value
    // afterwards.
    decodedStrings = new String[10];
  }

  /**
   * The superclass receives only the key XORed with a constant, never the raw value passed in.
   */
  AccessRolesPanel(@NotNull AccessStep step, long key) {
    super(step, key ^ 0x5e92c96a5c78L);
  }

  @Override
  protected boolean isBannerVisible() {
    return true;
  }

  /**
   * Any Throwable, including the target of an InvocationTargetException, is rethrown through
   * sneakyThrow, so the override needs no throws clause.
   */
  @Override
  @NotNull
  JPanel createContentPanel(long key) {
    try {
      // Each of the three keys is derived from the same input by a different XOR constant, so each
      // reflective call receives its own argument key.
      long panelKey = key ^ 0x1afe423e538eL;
      long headerKey = key ^ 0x3d9f1f9a070cL;
      long rolesKey = key ^ 0x3280a68ffec2L;
      Object[] panelArgs = ReflectionHelper.args(panelKey);
      // The panel factory is invoked with a null receiver, so the resolved method must be static;
      // the two later lookups are invoked on this.
      Method createPanel = ReflectionHelper.method(-5368760303871401042L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping passes on the invoked method's own exception rather than the reflection
        // wrapper.
        throw e.getTargetException();
      }
      // The groups are attached to the layout before they are filled; because the same group
      // objects are used, components added later still take part in the layout.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      Object[] headerArgs = ReflectionHelper.args(headerKey);
      Method createHeader = ReflectionHelper.method(-5430055588257396610L, key);
      JComponent header;
      try {
        header = (JComponent) createHeader.invoke(this, headerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] rolesArgs = ReflectionHelper.args(rolesKey);
      Method createRoles = ReflectionHelper.method(-5429809105986563263L, key);
      JComponent roleButtons;
      try {
        roleButtons = (JComponent) createRoles.invoke(this, rolesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Flexible gaps (min 0, preferred 0, max Short.MAX_VALUE) on both sides take up any spare
      // width, and the CENTER parallel group centres both components against each other.
      horizontal.addGap(0, 0, Short.MAX_VALUE)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(header)
                    .addComponent(roleButtons)).addGap(0, 0, Short.MAX_VALUE);
      // Filler gaps above and below centre the stack vertically, with fixed scaled gaps between:
      // at a 2x scale the 40 between the components becomes 80 pixels and the 14 below the buttons
      // becomes 28.
      vertical.addGap(0, 0, Short.MAX_VALUE).addComponent(header).addGap(JBUI.scale(40)).addComponent(roleButtons)
        .addGap(JBUI.scale(14)).addGap(0, 0, Short.MAX_VALUE);
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Ignores its three key parts and reports zero spacing to BasePanel.
   */
  @Override
  int getSpacing(short keyHigh, int keyMid, char keyLow) {
    return 0;
  }

  /**
   * Returns the panel at once; its content is produced only by the listener registered here, which
   * rebuilds it from each title it receives.
   */
  @NotNull
  private JComponent createHeaderPanel(long key) {
    try {
      long panelKey = key ^ 0x27615da45482L;
      long listenerKey = key ^ 0x2fac7adb93f0L;
      Object[] panelArgs = ReflectionHelper.args(panelKey);
      Method createPanel = ReflectionHelper.method(-5588288267316566878L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The step is read reflectively from a field of this, and the subscription below is invoked
      // on that object.
      AccessStep step = (AccessStep) ReflectionHelper.field(-5588900271111379763L, key).get(this);
      // The subscription arguments are a value read from a static field, the title listener, and
      // the derived listener key.
      Object[] subscribeArgs = ReflectionHelper.args(ReflectionHelper.field(-5588436605250484152L, key).get(null),
                                                     (Consumer<String>) title -> {
        try {
          long lambdaKey = 66523570312852L;
          // The packed value is split into a 16-bit high part, a 32-bit middle part and a 16-bit
          // low part: for packed 0x0001_0000_0002_0003, first is 1, second is 2 and third is 3.
          long packed = lambdaKey ^ 0x6368f92b76f6L;
          int first = (int) (packed >>> 48);
          int second = (int) (packed << 16 >>> 32);
          int third = (int) (packed << 48 >>> 48);
          // The flag is read before clearing, but the panel is cleared and given a new empty
          // layout in either case, so a false flag leaves the header empty.
          boolean proceed = ControlFlags.enabled();
          // Removing all children and installing a fresh GroupLayout keeps components from a
          // previous title out of the rebuilt layout.
          panel.removeAll();
          GroupLayout layout = new GroupLayout(panel);
          panel.setLayout(layout);
          GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontal);
          layout.setVerticalGroup(vertical);
          // This return skips the revalidate and repaint at the end, so the cleared state is not
          // laid out again here.
          if (!proceed) {
            return;
          }
          // A null title skips the labels but still revalidates and repaints, so the header ends
          // up empty.
          if (title != null) {
            // The icon is loaded at 48 in the panel's own scale context, so it follows the panel's
            // HiDPI scale.
            JLabel iconLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
            JLabel titleLabel = new JLabel(title);
            // The subtitle comes from a static reflective call that receives the three packed
            // parts and a string decoded from the table; the three int arguments to decode select
            // the slot and its unmasking key.
            Object[] messageArgs = ReflectionHelper.args((short) first,
                                                         decode(-1178188230 - -(char) -8589, 1178188230 - (char) -14539, (int) lambdaKey),
                                                         second, (char) third, new Object[0]);
            Method message = ReflectionHelper.method(1725005066586951737L, lambdaKey);
            String subtitle;
            try {
              subtitle = (String) message.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            JLabel subtitleLabel = new JLabel(subtitle);
            // Only the title gets a larger bold font; the subtitle keeps the default label font.
            titleLabel.setFont(JBFont.regular().biggerOn(17.0F).asBold());
            // The horizontal group is a CENTER parallel group, so the icon, title and subtitle are
            // each centred on the same axis.
            horizontal.addComponent(iconLabel).addComponent(titleLabel).addComponent(subtitleLabel);
            // The vertical order is a scaled top gap of 8, then the icon, 14, the title, 6, and
            // the subtitle.
            vertical.addGap(JBUI.scale(8)).addComponent(iconLabel).addGap(JBUI.scale(14)).addComponent(titleLabel)
              .addGap(JBUI.scale(6)).addComponent(subtitleLabel);
          }
          // The components change after the panel may already be showing, so it must be laid out
          // and painted again.
          panel.revalidate();
          panel.repaint();
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, listenerKey);
      Method subscribe = ReflectionHelper.method(-5580157881192255671L, key);
      try {
        // The title listener is registered on the step object, not on this panel.
        subscribe.invoke(step, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Follows the same pattern as the header builder, but its listener turns a list of RoleEntry
   * items into one fixed-size button each, followed by one trailing button, and links the buttons'
   * widths.
   */
  @NotNull
  private JComponent createRoleButtonsPanel(long key) {
    try {
      long panelKey = key ^ 0x287ee4b1ad4cL;
      long listenerKey = key ^ 0x20b3c3ce6a3eL;
      Object[] panelArgs = ReflectionHelper.args(panelKey);
      Method createPanel = ReflectionHelper.method(5457349490242035052L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AccessStep step = (AccessStep) ReflectionHelper.field(5457856763481529603L, key).get(this);
      Object[] subscribeArgs = ReflectionHelper.args(ReflectionHelper.field(5455719041189198278L, key).get(null),
                                                     (Consumer<List>) roles -> {
        try {
          long lambdaKey = 92273349162062L;
          // Each derived key goes to a different reflective call, in the same way as in the outer
          // method.
          long textKey = lambdaKey ^ 0x5b5f229b5eb3L;
          long tooltipKey = lambdaKey ^ 0x8d313b2e4baL;
          long buttonKey = lambdaKey ^ 0x322dcce1f570L;
          long styleKey = lambdaKey ^ 0x3c1b74cb5445L;
          // The packed value is split into three parts exactly as in the header listener; these
          // parts are later passed to the decoration call for the first button.
          long packed = lambdaKey ^ 0x78ba35cece63L;
          int first = (int) (packed >>> 48);
          int second = (int) (packed << 16 >>> 32);
          int third = (int) (packed << 48 >>> 48);
          long extraButtonKey = lambdaKey ^ 0x4220a2cc3bceL;
          // The panel is cleared before the flag check, so a set flag leaves it empty, and the
          // early return then skips the revalidate and repaint.
          panel.removeAll();
          boolean omitButtons = ControlFlags.disabled();
          GroupLayout layout = new GroupLayout(panel);
          panel.setLayout(layout);
          GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
          GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
          layout.setHorizontalGroup(horizontal);
          layout.setVerticalGroup(vertical);
          // Collects only the role buttons for linkSize; the trailing button is never added to it.
          ArrayList buttons = new ArrayList<>();
          if (omitButtons) {
            return;
          }
          // A null list produces no role buttons and no trailing button, but the code still
          // reaches the size linking and repaint with an empty list.
          if (roles != null) {
            int index = 0;
            // The list size is fetched reflectively at the top of every pass, so the bound is read
            // from the list each time rather than cached.
            while (true) {
              Object[] sizeArgs = ReflectionHelper.noArgs();
              Method size = ReflectionHelper.method(-691239045225344202L, lambdaKey);
              int count;
              try {
                count = (Integer) size.invoke(roles, sizeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (index >= count) {
                break;
              }
              Object[] getArgs = ReflectionHelper.args(index);
              Method get = ReflectionHelper.method(-691162229478241359L, lambdaKey);
              Object item;
              try {
                item = get.invoke(roles, getArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Every item must be a RoleEntry; any other type raises ClassCastException, which
              // leaves through sneakyThrow.
              RoleEntry entry = (RoleEntry) item;
              Object[] textArgs = ReflectionHelper.args(textKey);
              Method text = ReflectionHelper.method(-644459376090373836L, lambdaKey);
              String buttonText;
              try {
                buttonText = (String) text.invoke(entry, textArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] tooltipArgs = ReflectionHelper.args(tooltipKey);
              Method tooltip = ReflectionHelper.method(-644548389322968934L, lambdaKey);
              String tooltipText;
              try {
                tooltipText = (String) tooltip.invoke(entry, tooltipArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A static reflective call receives the entry before its button is built; its return
              // value is not used.
              Object[] entryArgs = ReflectionHelper.args(entry);
              Method prepare = ReflectionHelper.method(-662353367186638818L, lambdaKey);
              try {
                prepare.invoke(null, entryArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The Supplier captures this iteration's entry and calls activate only when invoked,
              // so each button activates its own role.
              Object[] buttonArgs = ReflectionHelper.args(buttonText, tooltipText,
                                                          (Supplier<CompletionStage>) () -> entry.activate(), buttonKey);
              Method createButton = ReflectionHelper.method(-616751758626860524L, lambdaKey);
              JButton button;
              try {
                button = (JButton) createButton.invoke(this, buttonArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Only the first role button gets the extra styling.
              if (index == 0) {
                // The first button goes through two instance calls: one with the style key, then
                // one that also receives the three packed parts.
                Object[] styleArgs = ReflectionHelper.args(styleKey, button);
                Method style = ReflectionHelper.method(-654977360804538707L, lambdaKey);
                try {
                  style.invoke(this, styleArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] decorateArgs = ReflectionHelper.args(button, (short) first, second, (char) third);
                Method decorate = ReflectionHelper.method(-670475480585605975L, lambdaKey);
                try {
                  decorate.invoke(this, decorateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object[] addArgs = ReflectionHelper.args(button);
              Method add = ReflectionHelper.method(-689140389111881287L, lambdaKey);
              try {
                // The add call is made reflectively on the local list, so buttons holds exactly
                // the role buttons created by this pass.
                add.invoke(buttons, addArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Preferred and maximum sizes are both fixed at the scaled size, so a button never
              // grows past it: at a 1.5x scale that is 429 by 69 pixels.
              int width = JBUI.scale(286);
              int height = JBUI.scale(46);
              horizontal.addComponent(button, GroupLayout.DEFAULT_SIZE, width, width);
              vertical.addComponent(button, GroupLayout.DEFAULT_SIZE, height, height);
              Object[] sizeArgs1 = ReflectionHelper.noArgs();
              Method size1 = ReflectionHelper.method(-691239045225344202L, lambdaKey);
              int count1;
              try {
                count1 = (Integer) size1.invoke(roles, sizeArgs1);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Gaps go only between buttons: with three roles, a 6 gap follows indices 0 and 1
              // but not index 2.
              if (index < count1 - 1) {
                vertical.addGap(JBUI.scale(6));
              }
              index++;
            }
            // After the role buttons comes a scaled 24 gap, then a trailing button from a static
            // reflective call, then an 8 gap; this button has no fixed size and is not
            // size-linked.
            vertical.addGap(JBUI.scale(24));
            Object[] extraArgs = ReflectionHelper.args(extraButtonKey);
            Method createExtra = ReflectionHelper.method(-616215656627840424L, lambdaKey);
            JButton extraButton;
            try {
              extraButton = (JButton) createExtra.invoke(null, extraArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            horizontal.addComponent(extraButton);
            vertical.addComponent(extraButton);
            vertical.addGap(JBUI.scale(8));
          }
          // Passing a zero-length JButton array makes toArray return a JButton array, which is
          // then passed to linkSize as a Component array.
          Object[] toArrayArgs = ReflectionHelper.args(new JButton[0]);
          Method toArray = ReflectionHelper.method(-616227099704392129L, lambdaKey);
          Object linked;
          try {
            linked = toArray.invoke(buttons, toArrayArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Axis 0 is the horizontal axis, so all role buttons take a single shared width.
          layout.linkSize(0, (Component[]) linked);
          panel.revalidate();
          panel.repaint();
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, listenerKey);
      Method subscribe = ReflectionHelper.method(5422691187102684807L, key);
      try {
        subscribe.invoke(step, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Lazily unmasks an entry of the string table and caches it.
  private static String decode(int index, int key, int seed) {
    // The slot is the low 16 bits of index ^ seed ^ 0x3239 and must land in 0 to 9; any other
    // value throws an index exception. The key only matters on the first call for a slot, because
    // later calls return the cached string.
    int slot = (index ^ seed ^ 0x3239) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The first character's low byte picks a shift from a fixed 256-way table, with the default
      // case covering 255; that first character is then unmasked along with the rest.
      switch (chars[0] & 0xff) {
        case 0: shift = 75; break;
        case 1: shift = 147; break;
        case 2: shift = 250; break;
        case 3: shift = 158; break;
        case 4: shift = 125; break;
        case 5: shift = 84; break;
        case 6: shift = 36; break;
        case 7: shift = 50; break;
        case 8: shift = 168; break;
        case 9: shift = 79; break;
        case 10: shift = 237; break;
        case 11: shift = 115; break;
        case 12: shift = 41; break;
        case 13: shift = 89; break;
        case 14: shift = 29; break;
        case 15: shift = 43; break;
        case 16: shift = 136; break;
        case 17: shift = 172; break;
        case 18: shift = 20; break;
        case 19: shift = 70; break;
        case 20: shift = 187; break;
        case 21: shift = 131; break;
        case 22: shift = 242; break;
        case 23: shift = 170; break;
        case 24: shift = 92; break;
        case 25: shift = 31; break;
        case 26: shift = 156; break;
        case 27: shift = 149; break;
        case 28: shift = 102; break;
        case 29: shift = 122; break;
        case 30: shift = 108; break;
        case 31: shift = 166; break;
        case 32: shift = 140; break;
        case 33: shift = 174; break;
        case 34: shift = 176; break;
        case 35: shift = 127; break;
        case 36: shift = 206; break;
        case 37: shift = 67; break;
        case 38: shift = 232; break;
        case 39: shift = 62; break;
        case 40: shift = 148; break;
        case 41: shift = 59; break;
        case 42: shift = 99; break;
        case 43: shift = 94; break;
        case 44: shift = 38; break;
        case 45: shift = 123; break;
        case 46: shift = 83; break;
        case 47: shift = 196; break;
        case 48: shift = 160; break;
        case 49: shift = 1; break;
        case 50: shift = 161; break;
        case 51: shift = 228; break;
        case 52: shift = 255; break;
        case 53: shift = 47; break;
        case 54: shift = 4; break;
        case 55: shift = 30; break;
        case 56: shift = 164; break;
        case 57: shift = 25; break;
        case 58: shift = 167; break;
        case 59: shift = 224; break;
        case 60: shift = 204; break;
        case 61: shift = 80; break;
        case 62: shift = 117; break;
        case 63: shift = 233; break;
        case 64: shift = 219; break;
        case 65: shift = 243; break;
        case 66: shift = 52; break;
        case 67: shift = 109; break;
        case 68: shift = 61; break;
        case 69: shift = 58; break;
        case 70: shift = 135; break;
        case 71: shift = 145; break;
        case 72: shift = 185; break;
        case 73: shift = 71; break;
        case 74: shift = 146; break;
        case 75: shift = 121; break;
        case 76: shift = 16; break;
        case 77: shift = 100; break;
        case 78: shift = 141; break;
        case 79: shift = 110; break;
        case 80: shift = 215; break;
        case 81: shift = 221; break;
        case 82: shift = 143; break;
        case 83: shift = 139; break;
        case 84: shift = 11; break;
        case 85: shift = 111; break;
        case 86: shift = 64; break;
        case 87: shift = 76; break;
        case 88: shift = 179; break;
        case 89: shift = 165; break;
        case 90: shift = 113; break;
        case 91: shift = 24; break;
        case 92: shift = 57; break;
        case 93: shift = 13; break;
        case 94: shift = 14; break;
        case 95: shift = 82; break;
        case 96: shift = 87; break;
        case 97: shift = 220; break;
        case 98: shift = 12; break;
        case 99: shift = 213; break;
        case 100: shift = 182; break;
        case 101: shift = 209; break;
        case 102: shift = 86; break;
        case 103: shift = 78; break;
        case 104: shift = 234; break;
        case 105: shift = 19; break;
        case 106: shift = 188; break;
        case 107: shift = 134; break;
        case 108: shift = 77; break;
        case 109: shift = 8; break;
        case 110: shift = 104; break;
        case 111: shift = 254; break;
        case 112: shift = 238; break;
        case 113: shift = 56; break;
        case 114: shift = 15; break;
        case 115: shift = 222; break;
        case 116: shift = 197; break;
        case 117: shift = 144; break;
        case 118: shift = 51; break;
        case 119: shift = 191; break;
        case 120: shift = 114; break;
        case 121: shift = 178; break;
        case 122: shift = 198; break;
        case 123: shift = 239; break;
        case 124: shift = 142; break;
        case 125: shift = 235; break;
        case 126: shift = 248; break;
        case 127: shift = 93; break;
        case 128: shift = 126; break;
        case 129: shift = 151; break;
        case 130: shift = 18; break;
        case 131: shift = 231; break;
        case 132: shift = 7; break;
        case 133: shift = 35; break;
        case 134: shift = 154; break;
        case 135: shift = 119; break;
        case 136: shift = 199; break;
        case 137: shift = 39; break;
        case 138: shift = 253; break;
        case 139: shift = 55; break;
        case 140: shift = 85; break;
        case 141: shift = 81; break;
        case 142: shift = 245; break;
        case 143: shift = 252; break;
        case 144: shift = 202; break;
        case 145: shift = 10; break;
        case 146: shift = 120; break;
        case 147: shift = 27; break;
        case 148: shift = 201; break;
        case 149: shift = 28; break;
        case 150: shift = 186; break;
        case 151: shift = 90; break;
        case 152: shift = 190; break;
        case 153: shift = 69; break;
        case 154: shift = 3; break;
        case 155: shift = 229; break;
        case 156: shift = 150; break;
        case 157: shift = 180; break;
        case 158: shift = 96; break;
        case 159: shift = 42; break;
        case 160: shift = 223; break;
        case 161: shift = 208; break;
        case 162: shift = 5; break;
        case 163: shift = 169; break;
        case 164: shift = 118; break;
        case 165: shift = 184; break;
        case 166: shift = 203; break;
        case 167: shift = 240; break;
        case 168: shift = 132; break;
        case 169: shift = 37; break;
        case 170: shift = 44; break;
        case 171: shift = 23; break;
        case 172: shift = 249; break;
        case 173: shift = 157; break;
        case 174: shift = 200; break;
        case 175: shift = 105; break;
        case 176: shift = 65; break;
        case 177: shift = 181; break;
        case 178: shift = 45; break;
        case 179: shift = 112; break;
        case 180: shift = 103; break;
        case 181: shift = 40; break;
        case 182: shift = 49; break;
        case 183: shift = 9; break;
        case 184: shift = 116; break;
        case 185: shift = 230; break;
        case 186: shift = 66; break;
        case 187: shift = 194; break;
        case 188: shift = 153; break;
        case 189: shift = 22; break;
        case 190: shift = 2; break;
        case 191: shift = 217; break;
        case 192: shift = 241; break;
        case 193: shift = 246; break;
        case 194: shift = 32; break;
        case 195: shift = 155; break;
        case 196: shift = 91; break;
        case 197: shift = 124; break;
        case 198: shift = 227; break;
        case 199: shift = 236; break;
        case 200: shift = 72; break;
        case 201: shift = 173; break;
        case 202: shift = 137; break;
        case 203: shift = 214; break;
        case 204: shift = 21; break;
        case 205: shift = 17; break;
        case 206: shift = 189; break;
        case 207: shift = 207; break;
        case 208: shift = 68; break;
        case 209: shift = 0; break;
        case 210: shift = 226; break;
        case 211: shift = 34; break;
        case 212: shift = 205; break;
        case 213: shift = 63; break;
        case 214: shift = 53; break;
        case 215: shift = 211; break;
        case 216: shift = 130; break;
        case 217: shift = 183; break;
        case 218: shift = 98; break;
        case 219: shift = 107; break;
        case 220: shift = 88; break;
        case 221: shift = 159; break;
        case 222: shift = 177; break;
        case 223: shift = 138; break;
        case 224: shift = 171; break;
        case 225: shift = 129; break;
        case 226: shift = 152; break;
        case 227: shift = 193; break;
        case 228: shift = 74; break;
        case 229: shift = 162; break;
        case 230: shift = 192; break;
        case 231: shift = 218; break;
        case 232: shift = 54; break;
        case 233: shift = 195; break;
        case 234: shift = 6; break;
        case 235: shift = 101; break;
        case 236: shift = 73; break;
        case 237: shift = 26; break;
        case 238: shift = 60; break;
        case 239: shift = 244; break;
        case 240: shift = 106; break;
        case 241: shift = 212; break;
        case 242: shift = 95; break;
        case 243: shift = 175; break;
        case 244: shift = 210; break;
        case 245: shift = 251; break;
        case 246: shift = 97; break;
        case 247: shift = 133; break;
        case 248: shift = 33; break;
        case 249: shift = 225; break;
        case 250: shift = 163; break;
        case 251: shift = 128; break;
        case 252: shift = 216; break;
        case 253: shift = 46; break;
        case 254: shift = 48; break;
        default: shift = 247; break;
      }
      // Each starting mask is one byte of key ^ seed minus the shift, wrapped into 0 to 255: a low
      // byte of 16 with shift 75 gives 16 - 75 = -59, and adding 256 gives 197.
      int mixed = key ^ seed;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use separate running masks. After each character is unmasked, its
      // mask is rotated right by 3 within 8 bits and XORed with the plain character, so each
      // character depends on the ones before it at the same parity: 197 (11000101) rotates to 184
      // (10111000).
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // The result is interned and cached, so every later call for this slot returns the same
      // instance without unmasking again.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
    // return type only lets callers write throw sneakyThrow(t), and the method always throws.
    throw (T) thrown;
  }
}
