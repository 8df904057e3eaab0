/*
 * Builds a Swing options panel that can show a tips checkbox, a subscription checkbox and a
 * collapsible HTML description opened by an arrow link and a toggle link, then answers questions
 * about what the user ticked. The constructor decides what to show from Notifications2's state, a
 * comparison of the given ClientHost with one fetched through the handler, and the application
 * info; on some paths it returns early and leaves the panel empty. It records what it added in the
 * flags ready, formAvailable and subscriptionAvailable, which isSubscriptionSelected,
 * isTipsEnabled and getTips read later. Text comes from a static string table through decode, and
 * handler methods are run reflectively through call.
 */
package com.intellij.ide.config;

import com.intellij.icons.AllIcons;
import com.intellij.ide.subscription.ClientHost;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.l;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SubscriptionOptionsPanel extends JPanel {
  private final JCheckBox subscriptionCheckBox;
  private final JCheckBox tipsCheckBox;
  /**
   * Set only when the tips checkbox is added, so isTipsEnabled cannot report true for a checkbox
   * the user never saw.
   */
  private boolean ready;
  /**
   * Set only when the subscription checkbox is added; isSubscriptionSelected starts from this
   * value.
   */
  private boolean formAvailable;
  /**
   * Gates getTips: while false, getTips returns null instead of a list.
   */
  private boolean subscriptionAvailable;
  /**
   * Run in insertion order after each click on the arrow link, once the description's visibility
   * has been updated.
   */
  private final List<Runnable> listeners = new ArrayList<>();
  /**
   * Filled once by the static initializer with 11 entries; decode indexes it by slot.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache in step with encodedStrings: a null slot means the entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Builds the encoded string table from length-prefixed chunks.
  static {
    // Each processed chunk becomes one entry, so the data can yield at most 11 entries before this
    // array overflows.
    String[] strings = new String[11];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk; after that, the character just past each chunk gives the next
    // chunk's length.
    char chunkLength = '\u0015';
    int position = -1;
    // Part of each character's XOR mask; the second block switches it, so the two blocks are read
    // with different keys.
    int xorKey = 68;
    boolean lastBlock = false;
    while (true) {
      position++;
      // Position is pre-incremented, so each chunk starts one past the length character that
      // introduced it.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the chunk; for example character
        // 8 uses the case-1 value, 122, combined with xorKey.
        switch (index % 7) {
          case 0: mask = 70; break;
          case 1: mask = 122; break;
          case 2: mask = 95; break;
          case 3: mask = 80; break;
          case 4: mask = 106; break;
          case 5: mask = 82; break;
          default: mask = 120; break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Position skips past the chunk; if data remains, the next char is the next chunk's length.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // After the first block runs out, one more block is read with its own data, length and key;
      // the second time the loop stops.
      if (lastBlock) {
        break;
      }
      lastBlock = true;
      data = "";
      dataLength = "".length();
      chunkLength = '\u0016';
      position = -1;
      xorKey = 14;
    }
    // decodedStrings starts all null and is filled on demand by decode.
    encodedStrings = strings;
    decodedStrings = new String[11];
  }

  private static IllegalStateException unwrap(IllegalStateException illegalState) {
    return illegalState;
  }

  /**
   * Always throws: the IllegalStateException's message is built from a format string and two
   * arguments, all three taken from decode.
   */
  private static void fail(int arg) {
    long seed = 117832794671944L;
    String message = String.format(decode(-366864930 + -(char) -3721, 366996000 - (char) -739, (int) seed),
        decode(-366864930 + -(char) -3720, 366864930 + (char) -4908, (int) seed),
        decode(-366864930 + -(char) -3719, -366864930 + -(char) -14590, (int) seed));
    throw new IllegalStateException(message);
  }

  /**
   * Returns a named UI color, with a fallback JBColor built from 0x2470B3 for the light theme and
   * DarculaColors.BLUE for the dark one.
   */
  private static @NotNull JBColor resolveColor(long seed) {
    try {
      JBColor color = JBColor.namedColor(decode(511041930 - 28309, -511041930 - -29110, (int) seed),
          new JBColor(new Color(0x2470B3), DarculaColors.BLUE));
      // A null color fails only for a positive seed; with seed of zero or less, null would be
      // returned as is.
      if (seed > 0L && color == null) fail(0);
      return color;
    } catch (IllegalStateException e) {
      throw unwrap(e);
    }
  }

  /**
   * The three parameters high, middle and low are packed into one 64-bit seed from which every key
   * below is derived by XOR.
   */
  SubscriptionOptionsPanel(short high, int middle, PluginHandler handler, ClientHost host, char low) {
    super(new GridBagLayout());
    // high fills bits 48 to 63, middle bits 16 to 47 and low bits 0 to 15; for high 1, middle 2,
    // low 3 the seed is 0x0001000000020003.
    long seed = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
    // Each derived key is split back into short, int and char by the reverse of the packing above.
    long messageKey = seed ^ 0x19a5e42042a0L;
    short messageHigh = (short) (messageKey >>> 48);
    int messageMiddle = (int) (messageKey << 16 >>> 32);
    char messageLow = (char) (messageKey << 48 >>> 48);
    long hostSeed = seed ^ 0x4610427cbabbL;
    long infoKey = seed ^ 0x49d5a9258146L;
    short infoHigh = (short) (infoKey >>> 48);
    int infoMiddle = (int) (infoKey << 16 >>> 32);
    char infoLow = (char) (infoKey << 48 >>> 48);
    long checkSeed = seed ^ 0x1a1355ef131aL;
    long paneSeed = seed ^ 0x69c6046cc893L;
    long linkSeed = seed ^ 0x6bcedffdd517L;
    try {
      // Read once here; the same state decides both which branch runs and whether the checkboxes
      // are added.
      boolean active = Notifications2.isActive();
      String tipsKey = decode(1530111180 - 5864, 1530111180 + 14754, (int) seed);
      // The product name is passed as the single format argument of the tips checkbox title.
      String productName = (String) call(l.d(2373443706655770421L, seed), handler, l.a(host));
      String title = (String) call(l.d(2568749686565446767L, seed), null,
          l.a(messageHigh, tipsKey, messageMiddle, messageLow, new Object[]{productName}));
      tipsCheckBox = new JCheckBox(title);
      String subscriptionTitle = (String) call(l.d(2568749686565446767L, seed), null,
          l.a(messageHigh, decode(1530111180 - 5861, 1530111180 + 8790, (int) seed), messageMiddle, messageLow,
              new Object[0]));
      subscriptionCheckBox = new JCheckBox(subscriptionTitle);

      boolean tipsAvailable = true;
      ClientHost currentHost = (ClientHost) call(l.d(2367617045953284015L, seed), handler, l.a(hostSeed));
      // The given host is compared with the one fetched through the handler; a match with the
      // active state takes the application-info path.
      boolean accepted = host.equals(currentHost);
      if (active && accepted) {
        ApplicationInfoEx info = getApplicationInfo(infoHigh, infoMiddle, infoLow);
        // With no subscription form id the constructor returns before any component is added,
        // leaving all three flags false and the panel empty.
        if (info.getSubscriptionFormId() == null) {
          return;
        }
        tipsAvailable = info.areSubscriptionTipsAvailable();
        // On this path subscriptionAvailable is set only when low is nonzero; getTips then returns
        // null for a zero low.
        if (low > '\0') {
          subscriptionAvailable = true;
        }
      } else {
        // The host is re-checked through the handler only when active; when inactive, accepted
        // stays false and the constructor returns.
        if (active) {
          accepted = (Boolean) call(l.d(2313162204955644659L, seed), handler, l.a(checkSeed, host));
        }
        if (!accepted) {
          return;
        }
        subscriptionAvailable = true;
      }

      // Every row anchors to the top left and stretches horizontally with equal weight.
      GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST)
          .setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);
      // Holds 1 or 0 from the active state unless middle is non-negative, in which case
      // messageHigh replaces it before the details text is built.
      short detailsSeed = (short) (active ? 1 : 0);
      // Checkboxes are added only when middle is non-negative and the state is active; otherwise
      // only the link row and description appear.
      if (middle >= 0) {
        if (active) {
          if (tipsAvailable) {
            // A 15-pixel gap separates the tips checkbox from the subscription checkbox below it.
            add(tipsCheckBox, bag.nextLine().insetBottom(15));
            ready = true;
          }
          add(subscriptionCheckBox, bag.nextLine());
          formAvailable = true;
        }
        detailsSeed = messageHigh;
      }

      String detailsText = (String) call(l.d(2568749686565446767L, seed), null,
          l.a(detailsSeed, decode(1530111180 - 5862, -1530111180 - -2039, (int) seed), messageMiddle, messageLow,
              new Object[0]));
      // Both panes share one text style from createHtmlPane; links in the description open through
      // BrowserHyperlinkListener.
      JEditorPane description = createHtmlPane(detailsText, paneSeed);
      description.addHyperlinkListener(new BrowserHyperlinkListener());
      // The description starts hidden and collapsed; expanded is shared by the toggle listener and
      // the arrow link so both see the same state.
      description.setVisible(false);
      AtomicBoolean expanded = new AtomicBoolean(false);

      String toggleText = (String) call(l.d(2568749686565446767L, seed), null,
          l.a(messageHigh, decode(1530111180 - 5867, 1530111180 + 22077, (int) seed), messageMiddle, messageLow,
              new Object[0]));
      JEditorPane toggle = createHtmlPane(toggleText, paneSeed);
      // DetailsToggleListener receives the panel, the shared flag and the description pane.
      toggle.addHyperlinkListener(new DetailsToggleListener(this, expanded, description));
      toggle.setFont(JBUI.Fonts.smallFont());

      // The arrow link's Runnable is passed in the argument array handed to call together with the
      // ArrowDown icon.
      IconLink link = (IconLink) call(l.d(2414798154949461851L, seed), null,
          l.a(null, AllIcons.General.ArrowDown, linkSeed, (Runnable) () -> {
            // The click flips expanded unless Notifications2 reports inactive, in which case the
            // flag is left unchanged but visibility and listeners still run.
            boolean inactive = Notifications2.isInactive();
            boolean value = expanded.get();
            if (!inactive) {
              value = !value;
            }
            expanded.set(value);
            description.setVisible(expanded.get());
            // Listeners run after visibility changes, so they see the description's new state.
            listeners.forEach(Runnable::run);
          }));
      Box box = JBBox.createHorizontalBox();
      box.add(link);
      box.add(toggle);
      // The link row sits 15 pixels below the checkboxes and the description 10 pixels below the
      // link row.
      add(box, bag.nextLine().insetTop(15));
      add(description, bag.nextLine().insetTop(10));
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns formAvailable alone, ignoring the checkbox, when seed is negative or Notifications2
   * reports inactive; otherwise both must hold.
   */
  boolean isSubscriptionSelected(long seed) {
    boolean inactive = Notifications2.isInactive();
    boolean sub = formAvailable;
    if (seed < 0L || inactive) return sub;
    return sub && subscriptionCheckBox.isSelected();
  }

  boolean isTipsEnabled(short high, int middle, char low) {
    boolean active = Notifications2.isActive();
    // When not active, ready alone is returned and the checkbox is not consulted.
    if (!active) return ready;
    return ready && tipsCheckBox.isSelected();
  }

  /**
   * Stores the listener for the arrow link's click handler; duplicates are kept and run once per
   * registration.
   */
  void addListener(Runnable listener, long seed) {
    listeners.add(listener);
  }

  /**
   * Builds the seed the same way as the constructor and derives the keys for the two checks from
   * it.
   */
  @Nullable
  List getTips(short high, int middle, char low) {
    long seed = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
    long selectionSeed = seed ^ 0x79efe82d320bL;
    long tipsSeed = seed ^ 0x456be712076eL;
    short tipsHigh = (short) (tipsSeed >>> 48);
    int tipsMiddle = (int) (tipsSeed << 16 >>> 32);
    char tipsLow = (char) (tipsSeed << 48 >>> 48);
    boolean active = Notifications2.isActive();
    // Returns null when the constructor set no subscription availability, for example after an
    // early return.
    if (!subscriptionAvailable) return null;
    List<String> list = new ArrayList<>();
    boolean selected = isSubscriptionSelected(selectionSeed);
    // For a non-negative high and active state, the first entry is added when the subscription is
    // selected, and selected is then replaced by the tips check.
    if (high >= 0 && active) {
      if (selected) list.add(decode(1571660370 - 16278, 1571660370 - 18204, (int) seed));
      selected = isTipsEnabled(tipsHigh, tipsMiddle, tipsLow);
    }
    // The second entry depends on whichever check selected holds last; for example active, high 0,
    // subscription ticked and tips unticked yields a one-entry list.
    if (active && selected) list.add(decode(1571660370 - 16275, -1571660370 - -(char) -26874, (int) seed));
    return list;
  }

  /**
   * Builds a read-only HTML viewer whose text is styled with the small font, the disabled label
   * color and resolveColor's link color.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription String text, long seed) {
    long colorSeed = seed ^ 0x73db412a3783L;
    JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
    HtmlBuilder builder = new HtmlBuilder();
    HtmlChunk.Element body = HtmlChunk.tag(decode(1600102560 - 23343, -1600102560 - -9722, (int) seed));
    JBFont font = JBUI.Fonts.smallFont();
    Color foreground = UIUtil.getLabelDisabledForeground();
    JBColor linkColor = resolveColor(colorSeed);
    // The element from decode carries the CSS font declaration as raw content, ahead of the body.
    builder.append(body.addRaw(UIUtil.getCssFontDeclaration(font, foreground, linkColor, null)));
    // The text is inserted raw, not escaped, so it is rendered as HTML markup.
    builder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
    pane.setText(builder.wrapWith(HtmlChunk.html()).toString());
    return pane;
  }

  /**
   * Uses the running application's info when an application exists, otherwise the shadow instance
   * unless Notifications2 reports inactive.
   */
  private static ApplicationInfoEx getApplicationInfo(short high, int middle, char low) {
    boolean inactive = Notifications2.isInactive();
    ApplicationInfo result = null;
    if (ApplicationManager.getApplication() != null) result = ApplicationInfo.getInstance();
    if (!inactive && result == null) result = ApplicationInfoImpl.getShadowInstance();
    // Returns null when there is no application and the state is inactive.
    return (ApplicationInfoEx) result;
  }

  // Invokes a reflectively resolved method and rethrows the exception it threw itself.
  private static Object call(Method method, Object target, Object[] args) throws Throwable {
    try {
      // A null target means the method is called as static.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      // The original exception from inside the invoked method is thrown instead of its reflective
      // wrapper; access errors propagate as they are.
      throw e.getTargetException();
    }
  }

  /**
   * Throws any Throwable, checked or not, without wrapping, because the unchecked cast to T is
   * erased at run time.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Never returns; the RuntimeException return type lets callers write throw rethrow(t) so the
    // compiler sees the path end.
    throw (T) thrown;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int index, int key, int seed) {
    // Only the low 16 bits of index XOR seed XOR the constant select the slot, which must land in
    // 0 to 10, the size of both tables.
    int slot = (index ^ seed ^ 0xffffaf27) & 0xffff;
    // Once a slot is cached, later calls return it even if key and seed differ.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first character picks a shift from a 256-entry table, 0 to 254 listed
      // and 255 in the default.
      switch (chars[0] & 0xff) {
        case 0: shift = 67; break;
        case 1: shift = 158; break;
        case 2: shift = 169; break;
        case 3: shift = 153; break;
        case 4: shift = 135; break;
        case 5: shift = 80; break;
        case 6: shift = 154; break;
        case 7: shift = 202; break;
        case 8: shift = 71; break;
        case 9: shift = 8; break;
        case 10: shift = 205; break;
        case 11: shift = 200; break;
        case 12: shift = 239; break;
        case 13: shift = 230; break;
        case 14: shift = 247; break;
        case 15: shift = 124; break;
        case 16: shift = 139; break;
        case 17: shift = 49; break;
        case 18: shift = 5; break;
        case 19: shift = 212; break;
        case 20: shift = 15; break;
        case 21: shift = 136; break;
        case 22: shift = 35; break;
        case 23: shift = 122; break;
        case 24: shift = 74; break;
        case 25: shift = 11; break;
        case 26: shift = 128; break;
        case 27: shift = 104; break;
        case 28: shift = 114; break;
        case 29: shift = 145; break;
        case 30: shift = 216; break;
        case 31: shift = 118; break;
        case 32: shift = 155; break;
        case 33: shift = 107; break;
        case 34: shift = 9; break;
        case 35: shift = 12; break;
        case 36: shift = 16; break;
        case 37: shift = 173; break;
        case 38: shift = 27; break;
        case 39: shift = 41; break;
        case 40: shift = 137; break;
        case 41: shift = 2; break;
        case 42: shift = 29; break;
        case 43: shift = 174; break;
        case 44: shift = 62; break;
        case 45: shift = 221; break;
        case 46: shift = 238; break;
        case 47: shift = 234; break;
        case 48: shift = 119; break;
        case 49: shift = 197; break;
        case 50: shift = 111; break;
        case 51: shift = 134; break;
        case 52: shift = 204; break;
        case 53: shift = 46; break;
        case 54: shift = 86; break;
        case 55: shift = 30; break;
        case 56: shift = 58; break;
        case 57: shift = 240; break;
        case 58: shift = 115; break;
        case 59: shift = 189; break;
        case 60: shift = 150; break;
        case 61: shift = 20; break;
        case 62: shift = 10; break;
        case 63: shift = 47; break;
        case 64: shift = 69; break;
        case 65: shift = 64; break;
        case 66: shift = 113; break;
        case 67: shift = 195; break;
        case 68: shift = 116; break;
        case 69: shift = 213; break;
        case 70: shift = 184; break;
        case 71: shift = 143; break;
        case 72: shift = 90; break;
        case 73: shift = 220; break;
        case 74: shift = 162; break;
        case 75: shift = 106; break;
        case 76: shift = 170; break;
        case 77: shift = 96; break;
        case 78: shift = 92; break;
        case 79: shift = 51; break;
        case 80: shift = 105; break;
        case 81: shift = 21; break;
        case 82: shift = 209; break;
        case 83: shift = 207; break;
        case 84: shift = 31; break;
        case 85: shift = 218; break;
        case 86: shift = 109; break;
        case 87: shift = 235; break;
        case 88: shift = 95; break;
        case 89: shift = 55; break;
        case 90: shift = 40; break;
        case 91: shift = 73; break;
        case 92: shift = 149; break;
        case 93: shift = 227; break;
        case 94: shift = 146; break;
        case 95: shift = 28; break;
        case 96: shift = 228; break;
        case 97: shift = 236; break;
        case 98: shift = 53; break;
        case 99: shift = 198; break;
        case 100: shift = 176; break;
        case 101: shift = 223; break;
        case 102: shift = 151; break;
        case 103: shift = 56; break;
        case 104: shift = 39; break;
        case 105: shift = 93; break;
        case 106: shift = 255; break;
        case 107: shift = 34; break;
        case 108: shift = 94; break;
        case 109: shift = 13; break;
        case 110: shift = 187; break;
        case 111: shift = 26; break;
        case 112: shift = 117; break;
        case 113: shift = 81; break;
        case 114: shift = 210; break;
        case 115: shift = 219; break;
        case 116: shift = 233; break;
        case 117: shift = 141; break;
        case 118: shift = 44; break;
        case 119: shift = 132; break;
        case 120: shift = 57; break;
        case 121: shift = 232; break;
        case 122: shift = 244; break;
        case 123: shift = 126; break;
        case 124: shift = 188; break;
        case 125: shift = 4; break;
        case 126: shift = 72; break;
        case 127: shift = 177; break;
        case 128: shift = 48; break;
        case 129: shift = 65; break;
        case 130: shift = 125; break;
        case 131: shift = 192; break;
        case 132: shift = 251; break;
        case 133: shift = 231; break;
        case 134: shift = 37; break;
        case 135: shift = 43; break;
        case 136: shift = 110; break;
        case 137: shift = 23; break;
        case 138: shift = 7; break;
        case 139: shift = 33; break;
        case 140: shift = 108; break;
        case 141: shift = 242; break;
        case 142: shift = 24; break;
        case 143: shift = 193; break;
        case 144: shift = 14; break;
        case 145: shift = 254; break;
        case 146: shift = 172; break;
        case 147: shift = 85; break;
        case 148: shift = 25; break;
        case 149: shift = 166; break;
        case 150: shift = 83; break;
        case 151: shift = 190; break;
        case 152: shift = 102; break;
        case 153: shift = 140; break;
        case 154: shift = 148; break;
        case 155: shift = 18; break;
        case 156: shift = 100; break;
        case 157: shift = 45; break;
        case 158: shift = 168; break;
        case 159: shift = 50; break;
        case 160: shift = 3; break;
        case 161: shift = 63; break;
        case 162: shift = 98; break;
        case 163: shift = 222; break;
        case 164: shift = 229; break;
        case 165: shift = 175; break;
        case 166: shift = 101; break;
        case 167: shift = 183; break;
        case 168: shift = 38; break;
        case 169: shift = 129; break;
        case 170: shift = 181; break;
        case 171: shift = 61; break;
        case 172: shift = 36; break;
        case 173: shift = 165; break;
        case 174: shift = 54; break;
        case 175: shift = 163; break;
        case 176: shift = 32; break;
        case 177: shift = 0; break;
        case 178: shift = 243; break;
        case 179: shift = 194; break;
        case 180: shift = 191; break;
        case 181: shift = 199; break;
        case 182: shift = 196; break;
        case 183: shift = 203; break;
        case 184: shift = 161; break;
        case 185: shift = 246; break;
        case 186: shift = 66; break;
        case 187: shift = 127; break;
        case 188: shift = 179; break;
        case 189: shift = 142; break;
        case 190: shift = 77; break;
        case 191: shift = 121; break;
        case 192: shift = 159; break;
        case 193: shift = 75; break;
        case 194: shift = 241; break;
        case 195: shift = 237; break;
        case 196: shift = 186; break;
        case 197: shift = 245; break;
        case 198: shift = 157; break;
        case 199: shift = 160; break;
        case 200: shift = 19; break;
        case 201: shift = 167; break;
        case 202: shift = 214; break;
        case 203: shift = 250; break;
        case 204: shift = 82; break;
        case 205: shift = 84; break;
        case 206: shift = 70; break;
        case 207: shift = 215; break;
        case 208: shift = 138; break;
        case 209: shift = 156; break;
        case 210: shift = 1; break;
        case 211: shift = 133; break;
        case 212: shift = 144; break;
        case 213: shift = 68; break;
        case 214: shift = 225; break;
        case 215: shift = 60; break;
        case 216: shift = 147; break;
        case 217: shift = 253; break;
        case 218: shift = 97; break;
        case 219: shift = 99; break;
        case 220: shift = 120; break;
        case 221: shift = 89; break;
        case 222: shift = 211; break;
        case 223: shift = 152; break;
        case 224: shift = 91; break;
        case 225: shift = 185; break;
        case 226: shift = 78; break;
        case 227: shift = 52; break;
        case 228: shift = 131; break;
        case 229: shift = 224; break;
        case 230: shift = 76; break;
        case 231: shift = 201; break;
        case 232: shift = 182; break;
        case 233: shift = 103; break;
        case 234: shift = 226; break;
        case 235: shift = 59; break;
        case 236: shift = 248; break;
        case 237: shift = 6; break;
        case 238: shift = 180; break;
        case 239: shift = 164; break;
        case 240: shift = 112; break;
        case 241: shift = 171; break;
        case 242: shift = 178; break;
        case 243: shift = 130; break;
        case 244: shift = 22; break;
        case 245: shift = 206; break;
        case 246: shift = 88; break;
        case 247: shift = 87; break;
        case 248: shift = 123; break;
        case 249: shift = 42; break;
        case 250: shift = 208; break;
        case 251: shift = 249; break;
        case 252: shift = 79; break;
        case 253: shift = 17; break;
        case 254: shift = 217; break;
        default: shift = 252; break;
      }
      // The low byte of key XOR seed seeds the even positions and the next byte the odd positions.
      int mixed = key ^ seed;
      // Subtraction is wrapped into 0 to 255; for a low byte of 10 and shift 67, the result is -57
      // plus 256, or 199.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys, so each stream depends only on its own
      // earlier characters.
      for (int j = 0; j < chars.length; j++) {
        if (j % 2 == 0) {
          chars[j] = (char) (chars[j] ^ evenKey);
          // After each character, the key is rotated right by three within 8 bits and XORed with
          // the character just produced.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
        } else {
          chars[j] = (char) (chars[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
        }
      }
      // Interned and cached so every later call for this slot returns the same String.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }
}
