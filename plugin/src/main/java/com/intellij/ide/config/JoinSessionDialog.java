/*
 * Builds a dialog around a client session whose title, OK-button text, centre panel and bottom
 * button row come from reflective calls, each chosen by a long constant together with a 64-bit
 * key. Keys pass between constructors and helpers either whole or split into a short (top 16
 * bits), an int (middle 32 bits) and a char (low 16 bits), and are rebuilt with shifts before use.
 * The constructor resolves a settings object and the title, stores the three collaborators and
 * then makes a reflective call on this; init() then registers updateOkButtonText as a listener and
 * hides the cancel button. Strings come from a 13-entry table filled by the static initializer and
 * decoded per slot by decryptString. Every caught throwable is rethrown through sneakyThrow, after
 * unwrapping InvocationTargetException.
 */
package com.intellij.ide.config;

import com.intellij.ide.about.ClientSession;
import com.intellij.ide.codewithme.ui.ButtonBar;
import com.intellij.ide.config.settings.SettingsPage;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;
import com.jetbrains.codeWithMe.model.l;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Most calls are dispatched through the reflection table in {@link l}; the long values
 * select the target member, and the key parameters are split across short/int/char arguments.
 */
public class JoinSessionDialog extends DialogWrapper {
  /**
   * Set once by the second constructor, after the title is resolved and before the final
   * reflective call on this runs, so that call can see it.
   */
  private final ClientSession session;
  /**
   * The first constructor also hands this same object to the AppActionContext it builds, so that
   * listener and this dialog share one context.
   */
  private final AppContext connectionState;
  /**
   * When the first constructor is used, this is the AppActionContext created there; the second
   * constructor accepts any ActionContext2 the caller supplies.
   */
  private final ActionContext2 stateListener;
  /**
   * Filled by the static initializer with 13 entries; decryptString reads a slot here only the
   * first time that slot is asked for.
   */
  private static final String[] encryptedStrings;
  /**
   * Lazy cache parallel to encryptedStrings: a slot stays null until decryptString decodes it,
   * after which the interned result is returned directly.
   */
  private static final String[] decryptedStrings;

  static {
    // The size 13 has to cover the total number of chunks stored across both passes below, since
    // each stored chunk takes the next index.
    String[] encrypted = new String[13];
    int count = 0;
    String source = "";
    int sourceLength = "".length();
    // First pass: chunks are read with XOR base 25 and a first chunk length of 33, the code of
    // '!'; after that each chunk length is the char found just before the chunk.
    char chunkLength = '!';
    // position starts at -1 because the top of the outer loop increments it before slicing, so the
    // first chunk begins at index 0.
    int position = -1;
    outer: while (true) {
      // The outer loop is re-entered only during the first pass, so the base is reset to 25 for
      // every first-pass chunk.
      int key = 25;
      position++;
      String chunk = source.substring(position, position + chunkLength);
      // -1 marks the first pass and 0 the second; the switch below uses it to decide what follows
      // once a chunk is stored.
      int state = -1;
      while (true) {
        int stateCopy = state;
        char[] chars = chunk.toCharArray();
        int charsLength = chars.length;
        int charIndex = 0;
        int limit = charsLength;
        char[] charArray = chars;
        int xorKey = key;
        int hasChars;
        // hasChars only steers whether the done-check or the XOR step runs next; either way each
        // char index from 0 up to the chunk length is transformed once before the chunk is stored.
        if (charsLength <= 1) {
          hasChars = 0;
        } else {
          hasChars = 1;
        }
        while (true) {
          if (hasChars != 0) {
            // Every char of this chunk has been transformed; it is interned and stored in the next
            // table slot.
            if (limit <= charIndex) {
              String decodedChunk = new String(charArray).intern();
              switch (stateCopy) {
                // Second pass: store, then either read the next length char and carry on with the
                // second pass, or publish both static arrays and leave the initializer.
                case 0:
                  encrypted[count++] = decodedChunk;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  encryptedStrings = encrypted;
                  decryptedStrings = new String[13];
                  break outer;
                // First pass: store, then either continue with the next first-pass chunk, or
                // switch to the second source with a chunk length of 16 and position reset to -1.
                default:
                  encrypted[count++] = decodedChunk;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    continue outer;
                  }
                  source = "";
                  sourceLength = "".length();
                  chunkLength = '\u0010';
                  position = -1;
                  break;
              }
              // Reached only for second-pass chunks: the base becomes 104, position steps over the
              // length char (or from -1 to 0 on the switch), and state 0 routes later chunks to
              // case 0.
              key = 104;
              position++;
              chunk = source.substring(position, position + chunkLength);
              state = 0;
              break;
            }
            hasChars = 0;
            continue;
          }
          int loopLimit = xorKey;
          char[] loopChars = charArray;
          int loopIndex = charIndex;
          while (true) {
            char[] writeChars = loopChars;
            int writeIndex = loopIndex;
            int writeKey = loopLimit;
            char current = loopChars[loopIndex];
            int mask;
            // The mask cycles with period 7 over the index within the chunk, and the value applied
            // is base ^ mask; for example index 10 in the first pass gives 10 % 7 = 3, mask 98,
            // and 25 ^ 98 = 123.
            switch (charIndex % 7) {
              case 0:
                mask = 3;
                break;
              case 1:
                mask = 30;
                break;
              case 2:
                mask = 80;
                break;
              case 3:
                mask = 98;
                break;
              case 4:
                mask = 90;
                break;
              case 5:
                mask = 38;
                break;
              default:
                mask = 28;
                break;
            }
            // XOR is its own inverse, so applying the same base and mask sequence to the result
            // would give back the source chunk.
            writeChars[writeIndex] = (char) (current ^ (writeKey ^ mask));
            charIndex++;
            // With a non-zero base, control returns to the done-check after every single char;
            // both passes use non-zero bases, 25 and 104.
            if (xorKey != 0) {
              hasChars = 1;
              break;
            }
            loopLimit = xorKey;
            loopChars = charArray;
            loopIndex = xorKey;
          }
        }
      }
    }
  }

  /**
   * Takes the whole key: XORs it with one constant and passes the result on split into short, int
   * and char, and builds the listener from the key XORed with another constant. Splitting
   * 0x0001_2345_6789_ABCDL gives short 0x0001, int 0x23456789 and char 0xABCD.
   */
  JoinSessionDialog(ClientSession session, AppContext connectionState, long key) {
    this(session, (short) (int) ((key ^ 0x2b3de855d55eL) >>> 48), connectionState,
         new AppActionContext(key ^ 0x6d5cb10c5c08L, connectionState), (int) ((key ^ 0x2b3de855d55eL) << 16 >>> 32),
         (char) (int) ((key ^ 0x2b3de855d55eL) << 48 >>> 48));
  }

  /**
   * The parameter order interleaves the key parts with the collaborators: high short, then middle
   * int, then low char.
   */
  JoinSessionDialog(ClientSession session, short keyHigh, AppContext connectionState, ActionContext2 stateListener,
                    int keyMid, char keyLow) {
    // The superclass constructor has to run first, so rebuilding the key and all reflective work
    // follow it.
    super(true);
    // Inverse of the split in the first constructor: the short fills bits 48-63 (its sign
    // extension is shifted out), the int is zero-extended into bits 16-47 by <<32>>>16, and the
    // char fills bits 0-15. Parts 0x0001, 0x23456789, 0xABCD rebuild to 0x0001_2345_6789_ABCDL.
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    // Per-step keys are derived by XOR with fixed constants, so one incoming key yields distinct
    // values for the settings lookup and for the title lookups.
    long factoryKey = key ^ 0x12d201b5b119L;
    long titleKey = key ^ 0x1e60d64bca05L;
    // titleKey is split again because the title call takes its key as short, int and char placed
    // around the string argument.
    int titleKeyHigh = (int) (titleKey >>> 48);
    int titleKeyMid = (int) (titleKey << 16 >>> 32);
    int titleKeyLow = (int) (titleKey << 48 >>> 48);
    try {
      // Fetches a settings object through a static reflective call; it becomes the receiver of the
      // Boolean query that follows.
      Object[] args = l.a(factoryKey);
      Method method = l.d(-6119737879945241323L, key);
      Object settings;
      try {
        settings = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] checkArgs = l.d();
      Method checkMethod = l.d(-6339547348620211299L, key);
      boolean alternativeTitle;
      try {
        // The answer chooses between two title strings; a null result would throw
        // NullPointerException on unboxing.
        alternativeTitle = (Boolean) checkMethod.invoke(settings, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String title;
      if (alternativeTitle) {
        // Both branches call the same title method with the same key parts and an empty varargs
        // array; they differ only in which decoded table slot supplies the string, selected
        // through decryptString's first argument.
        Object[] titleArgs = l.a((short) titleKeyHigh,
                                 decryptString(-1767347880 + -(char) -21663, -1767347880 + -(char) -16261, (int) key),
                                 titleKeyMid, (char) titleKeyLow, new Object[0]);
        Method titleMethod = l.d(-6124033476731949878L, key);
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        Object[] titleArgs = l.a((short) titleKeyHigh,
                                 decryptString(-1767347880 + -(char) -21662, -1767347880 + -(char) -11300, (int) key),
                                 titleKeyMid, (char) titleKeyLow, new Object[0]);
        Method titleMethod = l.d(-6124033476731949878L, key);
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      setTitle(title);
      this.session = session;
      this.connectionState = connectionState;
      this.stateListener = stateListener;
      // Cancel is disabled here; init() additionally hides its button, which only exists once
      // super.init() has built the button row.
      getCancelAction().setEnabled(false);
      // This reflective call on this comes last, so the title and all three fields are already in
      // place when it runs.
      Object[] initArgs = l.d();
      Method initMethod = l.d(-6339657276676346476L, key);
      try {
        initMethod.invoke(this, initArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void init() {
    try {
      long key = 4312838844196L;
      long listenerKey = key ^ 0x53f9e74d0c3cL;
      // super.init() builds the dialog's panels through createCenterPanel and createSouthPanel, so
      // the buttons used below exist only after it.
      super.init();
      Object target = l.c(3262112522734460229L, key).get(this);
      // Registers updateOkButtonText as a Consumer<Boolean> on an object read from this dialog,
      // together with a static value and listenerKey, so later Boolean notifications rewrite the
      // OK button text.
      Object[] args = l.a(l.c(3260903867342962929L, key).get(null),
                          (Consumer<Boolean>) this::updateOkButtonText, listenerKey);
      Method method = l.d(3261511772546723973L, key);
      try {
        method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // getButton returns the button DialogWrapper created for the cancel action, so this must
      // follow super.init().
      getButton(getCancelAction()).setVisible(false);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void show() {
    try {
      long key = 40900678790755L;
      // Runs a static reflective call with a value read from this dialog before super.show(), so
      // its effect is in place when the dialog appears; for a modal DialogWrapper super.show()
      // returns only after the dialog closes.
      Object[] args = l.a(l.c(3170603990088631915L, key).get(this), key ^ 0x45fd93a0bb11L);
      Method method = l.d(3172369253063601571L, key);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      super.show();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean canConfirm(short keyHigh, int keyMid, char keyLow) {
    try {
      // Rebuilds the 64-bit key from its three parts exactly as the second constructor does, then
      // asks an object read from this dialog a yes/no question keyed by queryKey; a null answer
      // throws NullPointerException when unboxed.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long queryKey = key ^ 0x55ebdc1b92c3L;
      Object target = l.c(-8492629131169793500L, key).get(this);
      Object[] args = l.a(l.c(-8493707494334306416L, key).get(null), queryKey);
      Method method = l.d(-8493277282596879351L, key);
      Object result;
      try {
        result = method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected @Nullable Border createContentPaneBorder() {
    // No border around the content pane; createSouthPanel gives the bottom panel
    // createDefaultBorder() itself.
    return null;
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 136186797074156L;
      // Replaces the default close-on-cancel: it only makes a reflective call on this with a
      // derived key and the int 1, the value DialogWrapper uses as CANCEL_EXIT_CODE, and never
      // calls super.
      Object[] args = l.a(key ^ 0x63c2ae6ed628L, 1);
      Method method = l.d(-6589963717800624983L, key);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 88724346684425L;
      // Same shape as doCancelAction but passes 0, DialogWrapper's OK_EXIT_CODE, and never calls
      // super.doOKAction().
      Object[] args = l.a(key ^ 0x48af64edb4cdL, 0);
      Method method = l.d(-4148213811934618036L, key);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected @NotNull JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtons, @NotNull List<? extends JButton> rightButtons, boolean showHelpButton) {
    try {
      long key = 54523036616650L;
      long optionKey = key ^ 0x1375b90c0aa6L;
      long panelKey = key ^ 0x51505c13fcaaL;
      int panelKeyHigh = (int) (panelKey >>> 48);
      int panelKeyMid = (int) (panelKey << 16 >>> 32);
      int panelKeyLow = (int) (panelKey << 48 >>> 48);
      // Read once before the buttons are walked; when set, the loop stops after the first
      // right-hand button and the method returns the superclass panel without rebuilding it.
      boolean bypassed = RuntimeFlags.isBypassed();
      // Built first so DialogWrapper's buttons exist; on the normal path this panel is later
      // emptied and refilled with its own layout.
      JPanel southPanel = super.createSouthPanel(leftButtons, rightButtons, showHelpButton);
      JBBox horizontalBox = JBBox.createHorizontalBox();
      // optionKey feeds a reflective call on this that returns the component placed at the start
      // of the row, followed by a 20-pixel horizontal gap.
      Object[] args = l.a(optionKey);
      Method method = l.d(-4203029660581406477L, key);
      JComponent optionComponent;
      try {
        optionComponent = (JComponent) method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      horizontalBox.add(optionComponent);
      horizontalBox.add(Box.createHorizontalStrut(20));
      Object[] iteratorArgs = l.d();
      Method iteratorMethod = l.d(-4135277364842187151L, key);
      Iterator<?> iterator;
      try {
        // The result is cast to Iterator; the loop asks it a Boolean question on each pass and,
        // while true, takes the next element as a JButton.
        iterator = (Iterator<?>) iteratorMethod.invoke(rightButtons, iteratorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = l.d();
        Method hasNextMethod = l.d(-4134334470403307718L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = l.d();
          Method nextMethod = l.d(-4135429754355508627L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          JButton button = (JButton) next;
          // Adding the button here moves it out of its previous container, since a Swing component
          // has only one parent.
          horizontalBox.add(button);
          if (bypassed) {
            break;
          }
          continue;
        }
        // Reached once the iterator reports no more elements: the old content is cleared and two
        // components are added under constraint strings taken from decoded table slots.
        southPanel.removeAll();
        // ShareButtonPanel receives the panelKey parts in short, int, char order, with a
        // ClientSession read reflectively from this dialog between them.
        southPanel.add(new ShareButtonPanel((short) panelKeyHigh, panelKeyMid,
                                            (ClientSession) l.c(-4203150976071223893L, key).get(this),
                                            (char) panelKeyLow),
                       decryptString(-1573233210 - -29330, -1573233210 - -10675, (int) key));
        southPanel.add(horizontalBox, decryptString(-1573233210 - -29331, 1573233210 - 10904, (int) key));
        // The default border restores spacing around the button row, since createContentPaneBorder
        // leaves the content pane without one.
        southPanel.setBorder(createDefaultBorder());
        break;
      }
      return southPanel;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected @Nullable JComponent createCenterPanel() {
    try {
      long key = 136024880198090L;
      // Delegates the centre content to a static reflective call given three values read from this
      // dialog and a derived key; the result is cast to JPanel.
      Object[] args = l.a(l.c(3723107264301679531L, key).get(this), l.c(3722613236343724482L, key).get(this),
                          l.c(3723669505338794933L, key).get(this), key ^ 0x2de14cb27bceL);
      Method method = l.d(3723896453649290168L, key);
      try {
        return (JPanel) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a status banner: asks an object read from this dialog for an Event context, gives that
   * context a Supplier of the dismiss action, creates a ButtonBar from it by a static call, then
   * attaches setupStateBinding as a Runnable before returning the bar. Each step gets its own key
   * derived from the argument by XOR with a fixed constant.
   */
  private JComponent createBannerPanel(long key) {
    try {
      long contextKey = key ^ 0x3027ab9ad7eaL;
      long dismissKey = key ^ 0x6cfff8b4fc7aL;
      long bannerKey = key ^ 0x374f42361042L;
      int bannerKeyHigh = (int) (bannerKey >>> 48);
      int bannerKeyMid = (int) (bannerKey << 16 >>> 32);
      int bannerKeyLow = (int) (bannerKey << 48 >>> 48);
      long bindingKey = key ^ 0x6ddb4619abc1L;
      Object holder = l.c(-3527027687241793779L, key).get(this);
      Object[] args = l.a(l.c(-3528024377241821612L, key).get(null), contextKey);
      Method method = l.d(-3528371829143355104L, key);
      Object result;
      try {
        result = method.invoke(holder, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Event bannerContext = (Event) result;
      // The Supplier defers creating the Runnable until the context asks for it; the Runnable it
      // returns calls dismiss() on this dialog.
      Object[] dismissArgs = l.a(l.c(-3527945737526413026L, key).get(null),
                                 (Supplier<Runnable>) this::createDismissRunnable, dismissKey);
      Method dismissMethod = l.d(-3527926106050992057L, key);
      try {
        dismissMethod.invoke(bannerContext, dismissArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The banner key goes in split form, short then int then char, with the context placed after
      // the short.
      Object[] bannerArgs = l.a((short) bannerKeyHigh, bannerContext, bannerKeyMid, (char) bannerKeyLow);
      Method bannerMethod = l.d(-3527828449504159031L, key);
      ButtonBar joinStatusBanner;
      try {
        joinStatusBanner = (ButtonBar) bannerMethod.invoke(null, bannerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // setupStateBinding is passed as a Runnable, so the binding step runs when the banner
      // invokes it, not here.
      Object[] bindingArgs = l.a((Runnable) this::setupStateBinding, bindingKey);
      Method bindingMethod = l.d(-3527764183285333953L, key);
      try {
        bindingMethod.invoke(joinStatusBanner, bindingArgs);
        return joinStatusBanner;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Decides whether to open settings, possibly after a confirmation, then runs a final step on the
   * context and closes with exitCode. Inactive flag: settings are shown without asking. Active
   * flag and a true query: same. Active and false: confirmation is asked; if declined the method
   * returns with the dialog open, otherwise a positive key leads either to the settings path or to
   * a reset call.
   */
  private void applyStateChange(long key, int exitCode) {
    try {
      long queryKey = key ^ 0xada6b6b6a42L;
      long confirmKey = key ^ 0x9cd30fe1a12L;
      long checkKey = key ^ 0x15929837f939L;
      long settingsKey = key ^ 0x199726250498L;
      long resetKey = key ^ 0x6e897370e3ebL;
      long finishKey = key ^ 0x54d864381ed6L;
      boolean active = RuntimeFlags.isActive();
      // Starts as the negation of the flag, so an inactive flag skips both the state query and the
      // confirmation.
      boolean showSettings = !active;
      if (active) {
        Object state = l.c(8261081644820955813L, key).get(this);
        Object[] args = l.a(l.c(8259906524543033105L, key).get(null), queryKey);
        Method method = l.d(8259758389364259976L, key);
        Object result;
        try {
          result = method.invoke(state, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When the flag is active, this query result alone picks between the settings path and the
        // confirmation path.
        showSettings = (Boolean) result;
      }
      if (!showSettings) {
        // Confirmation is a static call given a value read from this dialog and this dialog's root
        // pane.
        Object[] confirmArgs = l.a(l.c(8261574979141900492L, key).get(this), getRootPane(), confirmKey);
        Method confirmMethod = l.d(8259871058212124375L, key);
        boolean confirmed;
        try {
          confirmed = (Boolean) confirmMethod.invoke(null, confirmArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A false answer returns early: no settings, no final step, and close() is not called.
        if (!confirmed) {
          return;
        }
        AppContext context = (AppContext) l.c(8261574979141900492L, key).get(this);
        // Only a positive key reaches the settings check; with a zero or negative key a confirmed
        // run goes straight to the final step without showing settings.
        if (key > 0L) {
          Object[] checkArgs = l.a(checkKey);
          Method checkMethod = l.d(8261511436076678860L, key);
          boolean hasSettings;
          try {
            hasSettings = (Boolean) checkMethod.invoke(context, checkArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A true answer turns this into the settings path below; otherwise a static reset call
          // is made with the context and a static value, and settings stay hidden.
          if (hasSettings) {
            showSettings = true;
          }
          else {
            context = (AppContext) l.c(8261574979141900492L, key).get(this);
            Object[] resetArgs = l.a(context, l.c(8256992367898142628L, key).get(null), resetKey);
            Method resetMethod = l.d(8259681106998710173L, key);
            try {
              resetMethod.invoke(null, resetArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }
      if (showSettings) {
        Object context = l.c(8261574979141900492L, key).get(this);
        Object target = l.c(8256992367898142628L, key).get(null);
        Object state = l.c(8261081644820955813L, key).get(this);
        // Uses the same query method as the first state query but with a different static
        // argument; the result is cast to SettingsPage.
        Object[] pageArgs = l.a(l.c(8260017511180480687L, key).get(null), queryKey);
        Method pageMethod = l.d(8259758389364259976L, key);
        Object page;
        try {
          page = pageMethod.invoke(state, pageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Settings are opened by a static call given the context, a static value, the derived key
        // and that page.
        Object[] settingsArgs = l.a(context, target, settingsKey, (SettingsPage) page);
        Method settingsMethod = l.d(8259667806279278277L, key);
        try {
          settingsMethod.invoke(null, settingsArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // This final call and close(exitCode) run on every path except the declined confirmation.
      Object[] finishArgs = l.a(finishKey, l.c(8261574979141900492L, key).get(this));
      Method finishMethod = l.d(8261796548009291312L, key);
      try {
        finishMethod.invoke(null, finishArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // close(exitCode) ends the dialog and records exitCode, which getExitCode() then reports.
      close(exitCode);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Obtains a target by a static call, reads a static property object, computes a value by a
   * static call from a field of this dialog and the split provider key, then passes property and
   * value to a call on the target. createBannerPanel hands this method to the banner as a
   * Runnable.
   */
  private void setupStateBinding() {
    try {
      long key = 123217723500529L;
      long instanceKey = key ^ 0x5ae8eb8700c6L;
      long providerKey = key ^ 0x4127f2db1464L;
      int providerKeyHigh = (int) (providerKey >>> 48);
      int providerKeyMid = (int) (providerKey << 16 >>> 32);
      int providerKeyLow = (int) (providerKey << 48 >>> 48);
      long bindKey = key ^ 0x4093dc0b327aL;
      Object[] args = l.a(instanceKey);
      Method method = l.d(-6460501116432181731L, key);
      Object target;
      try {
        target = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object property = l.c(-6511128906944548719L, key).get(null);
      Object[] providerArgs = l.a((short) providerKeyHigh, l.c(-6516662538704693872L, key).get(this),
                                  providerKeyMid, (char) providerKeyLow);
      Method providerMethod = l.d(-6516099868583269142L, key);
      Object value;
      try {
        value = providerMethod.invoke(null, providerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] bindArgs = l.a(property, value, bindKey);
      Method bindMethod = l.d(-6515929506511333481L, key);
      try {
        bindMethod.invoke(target, bindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private Runnable createDismissRunnable() {
    // Adapts dismiss to the Supplier<Runnable> that createBannerPanel registers on the banner
    // context.
    return this::dismiss;
  }

  private void dismiss() {
    try {
      long key = 103201437173612L;
      // Same call pattern as doOKAction, with its own fixed key and the int 0, DialogWrapper's
      // OK_EXIT_CODE.
      Object[] args = l.a(key ^ 0x45c2aec7b7a8L, 0);
      Method method = l.d(-4248133693015679703L, key);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Chooses the OK button text: the decoded message when enabled is true, or when the flag is
   * active and the context answers true; otherwise a text computed from the context.
   */
  private void updateOkButtonText(Boolean enabled) {
    try {
      long key = 96357625412411L;
      long checkKey = key ^ 0x5a2f41f832c6L;
      long messageKey = key ^ 0x84b42e4db59L;
      int messageKeyHigh = (int) (messageKey >>> 48);
      int messageKeyMid = (int) (messageKey << 16 >>> 32);
      int messageKeyLow = (int) (messageKey << 48 >>> 48);
      long textKey = key ^ 0x676d37a2eb95L;
      boolean active = RuntimeFlags.isActive();
      // enabled is unboxed here, so a null notification throws NullPointerException before any
      // text is chosen.
      boolean useMessageText = enabled;
      // The context is asked only when the flag is active and enabled is false; an inactive flag
      // with false goes straight to the context-based text.
      if (active && !useMessageText) {
        AppContext context = (AppContext) l.c(-5091234621240257741L, key).get(this);
        Object[] args = l.a(checkKey);
        Method method = l.d(-5090889070551059149L, key);
        try {
          useMessageText = (Boolean) method.invoke(context, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text;
      if (useMessageText) {
        // The message lookup takes the string slot between the high short and middle int of
        // messageKey, plus an empty varargs array.
        Object[] args = l.a((short) messageKeyHigh,
                            decryptString(34078200 + (char) -20809, 34078200 + (char) -28852, (int) key),
                            messageKeyMid, (char) messageKeyLow, new Object[0]);
        Method method = l.d(-5017263060228391530L, key);
        try {
          text = (String) method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        AppContext context = (AppContext) l.c(-5091234621240257741L, key).get(this);
        // The alternative text comes from a static call given textKey and the context.
        Object[] args = l.a(textKey, context);
        Method method = l.d(-5090789097898374655L, key);
        try {
          text = (String) method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // setOKButtonText renames the OK action, so the visible button label changes.
      setOKButtonText(text);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes and caches an entry of the string table built in the static initializer.
  private static String decryptString(int key1, int key2, int key3) {
    // Only the low 16 bits of key1 ^ key3 ^ 0x1790 choose the slot; valid slots are 0 to 12
    // because both tables hold 13 entries, and any other value throws
    // ArrayIndexOutOfBoundsException.
    int obfuscatorSlot = (key1 ^ key3 ^ 0x1790) & 0xffff;
    // Decoding happens once per slot; later calls return the cached interned string.
    if (decryptedStrings[obfuscatorSlot] == null) {
      char[] chars = encryptedStrings[obfuscatorSlot].toCharArray();
      int t;
      // The low 8 bits of the still-encoded first char select a value from a fixed 256-entry
      // table; that char is then decoded along with the rest.
      switch (chars[0] & 0xff) {
        case 0:
          t = 206;
          break;
        case 1:
          t = 163;
          break;
        case 2:
          t = 89;
          break;
        case 3:
          t = 74;
          break;
        case 4:
          t = 193;
          break;
        case 5:
          t = 214;
          break;
        case 6:
          t = 83;
          break;
        case 7:
          t = 184;
          break;
        case 8:
          t = 2;
          break;
        case 9:
          t = 117;
          break;
        case 10:
          t = 207;
          break;
        case 11:
          t = 36;
          break;
        case 12:
          t = 156;
          break;
        case 13:
          t = 250;
          break;
        case 14:
          t = 98;
          break;
        case 15:
          t = 183;
          break;
        case 16:
          t = 175;
          break;
        case 17:
          t = 12;
          break;
        case 18:
          t = 81;
          break;
        case 19:
          t = 199;
          break;
        case 20:
          t = 157;
          break;
        case 21:
          t = 80;
          break;
        case 22:
          t = 14;
          break;
        case 23:
          t = 1;
          break;
        case 24:
          t = 113;
          break;
        case 25:
          t = 50;
          break;
        case 26:
          t = 136;
          break;
        case 27:
          t = 217;
          break;
        case 28:
          t = 95;
          break;
        case 29:
          t = 16;
          break;
        case 30:
          t = 145;
          break;
        case 31:
          t = 25;
          break;
        case 32:
          t = 196;
          break;
        case 33:
          t = 133;
          break;
        case 34:
          t = 159;
          break;
        case 35:
          t = 190;
          break;
        case 36:
          t = 8;
          break;
        case 37:
          t = 22;
          break;
        case 38:
          t = 105;
          break;
        case 39:
          t = 21;
          break;
        case 40:
          t = 92;
          break;
        case 41:
          t = 220;
          break;
        case 42:
          t = 179;
          break;
        case 43:
          t = 111;
          break;
        case 44:
          t = 203;
          break;
        case 45:
          t = 68;
          break;
        case 46:
          t = 236;
          break;
        case 47:
          t = 138;
          break;
        case 48:
          t = 58;
          break;
        case 49:
          t = 155;
          break;
        case 50:
          t = 19;
          break;
        case 51:
          t = 170;
          break;
        case 52:
          t = 29;
          break;
        case 53:
          t = 104;
          break;
        case 54:
          t = 141;
          break;
        case 55:
          t = 230;
          break;
        case 56:
          t = 62;
          break;
        case 57:
          t = 152;
          break;
        case 58:
          t = 148;
          break;
        case 59:
          t = 121;
          break;
        case 60:
          t = 35;
          break;
        case 61:
          t = 216;
          break;
        case 62:
          t = 254;
          break;
        case 63:
          t = 142;
          break;
        case 64:
          t = 172;
          break;
        case 65:
          t = 102;
          break;
        case 66:
          t = 198;
          break;
        case 67:
          t = 64;
          break;
        case 68:
          t = 27;
          break;
        case 69:
          t = 231;
          break;
        case 70:
          t = 122;
          break;
        case 71:
          t = 123;
          break;
        case 72:
          t = 61;
          break;
        case 73:
          t = 109;
          break;
        case 74:
          t = 218;
          break;
        case 75:
          t = 233;
          break;
        case 76:
          t = 212;
          break;
        case 77:
          t = 210;
          break;
        case 78:
          t = 144;
          break;
        case 79:
          t = 107;
          break;
        case 80:
          t = 151;
          break;
        case 81:
          t = 211;
          break;
        case 82:
          t = 234;
          break;
        case 83:
          t = 69;
          break;
        case 84:
          t = 118;
          break;
        case 85:
          t = 73;
          break;
        case 86:
          t = 108;
          break;
        case 87:
          t = 165;
          break;
        case 88:
          t = 255;
          break;
        case 89:
          t = 208;
          break;
        case 90:
          t = 243;
          break;
        case 91:
          t = 46;
          break;
        case 92:
          t = 38;
          break;
        case 93:
          t = 202;
          break;
        case 94:
          t = 149;
          break;
        case 95:
          t = 189;
          break;
        case 96:
          t = 76;
          break;
        case 97:
          t = 235;
          break;
        case 98:
          t = 40;
          break;
        case 99:
          t = 37;
          break;
        case 100:
          t = 30;
          break;
        case 101:
          t = 146;
          break;
        case 102:
          t = 9;
          break;
        case 103:
          t = 60;
          break;
        case 104:
          t = 103;
          break;
        case 105:
          t = 128;
          break;
        case 106:
          t = 65;
          break;
        case 107:
          t = 182;
          break;
        case 108:
          t = 238;
          break;
        case 109:
          t = 119;
          break;
        case 110:
          t = 147;
          break;
        case 111:
          t = 252;
          break;
        case 112:
          t = 186;
          break;
        case 113:
          t = 59;
          break;
        case 114:
          t = 178;
          break;
        case 115:
          t = 44;
          break;
        case 116:
          t = 139;
          break;
        case 117:
          t = 47;
          break;
        case 118:
          t = 77;
          break;
        case 119:
          t = 32;
          break;
        case 120:
          t = 223;
          break;
        case 121:
          t = 188;
          break;
        case 122:
          t = 124;
          break;
        case 123:
          t = 241;
          break;
        case 124:
          t = 120;
          break;
        case 125:
          t = 154;
          break;
        case 126:
          t = 100;
          break;
        case 127:
          t = 246;
          break;
        case 128:
          t = 166;
          break;
        case 129:
          t = 11;
          break;
        case 130:
          t = 153;
          break;
        case 131:
          t = 101;
          break;
        case 132:
          t = 6;
          break;
        case 133:
          t = 167;
          break;
        case 134:
          t = 26;
          break;
        case 135:
          t = 0;
          break;
        case 136:
          t = 78;
          break;
        case 137:
          t = 106;
          break;
        case 138:
          t = 90;
          break;
        case 139:
          t = 18;
          break;
        case 140:
          t = 112;
          break;
        case 141:
          t = 51;
          break;
        case 142:
          t = 160;
          break;
        case 143:
          t = 131;
          break;
        case 144:
          t = 10;
          break;
        case 145:
          t = 42;
          break;
        case 146:
          t = 143;
          break;
        case 147:
          t = 53;
          break;
        case 148:
          t = 242;
          break;
        case 149:
          t = 88;
          break;
        case 150:
          t = 34;
          break;
        case 151:
          t = 67;
          break;
        case 152:
          t = 135;
          break;
        case 153:
          t = 66;
          break;
        case 154:
          t = 110;
          break;
        case 155:
          t = 185;
          break;
        case 156:
          t = 17;
          break;
        case 157:
          t = 28;
          break;
        case 158:
          t = 99;
          break;
        case 159:
          t = 176;
          break;
        case 160:
          t = 114;
          break;
        case 161:
          t = 75;
          break;
        case 162:
          t = 204;
          break;
        case 163:
          t = 192;
          break;
        case 164:
          t = 228;
          break;
        case 165:
          t = 97;
          break;
        case 166:
          t = 72;
          break;
        case 167:
          t = 221;
          break;
        case 168:
          t = 115;
          break;
        case 169:
          t = 23;
          break;
        case 170:
          t = 3;
          break;
        case 171:
          t = 224;
          break;
        case 172:
          t = 197;
          break;
        case 173:
          t = 161;
          break;
        case 174:
          t = 63;
          break;
        case 175:
          t = 87;
          break;
        case 176:
          t = 96;
          break;
        case 177:
          t = 205;
          break;
        case 178:
          t = 162;
          break;
        case 179:
          t = 7;
          break;
        case 180:
          t = 232;
          break;
        case 181:
          t = 48;
          break;
        case 182:
          t = 79;
          break;
        case 183:
          t = 70;
          break;
        case 184:
          t = 194;
          break;
        case 185:
          t = 54;
          break;
        case 186:
          t = 31;
          break;
        case 187:
          t = 86;
          break;
        case 188:
          t = 247;
          break;
        case 189:
          t = 226;
          break;
        case 190:
          t = 56;
          break;
        case 191:
          t = 191;
          break;
        case 192:
          t = 5;
          break;
        case 193:
          t = 253;
          break;
        case 194:
          t = 158;
          break;
        case 195:
          t = 137;
          break;
        case 196:
          t = 245;
          break;
        case 197:
          t = 20;
          break;
        case 198:
          t = 209;
          break;
        case 199:
          t = 150;
          break;
        case 200:
          t = 249;
          break;
        case 201:
          t = 55;
          break;
        case 202:
          t = 52;
          break;
        case 203:
          t = 84;
          break;
        case 204:
          t = 132;
          break;
        case 205:
          t = 239;
          break;
        case 206:
          t = 240;
          break;
        case 207:
          t = 33;
          break;
        case 208:
          t = 171;
          break;
        case 209:
          t = 15;
          break;
        case 210:
          t = 91;
          break;
        case 211:
          t = 4;
          break;
        case 212:
          t = 93;
          break;
        case 213:
          t = 248;
          break;
        case 214:
          t = 49;
          break;
        case 215:
          t = 215;
          break;
        case 216:
          t = 129;
          break;
        case 217:
          t = 57;
          break;
        case 218:
          t = 85;
          break;
        case 219:
          t = 130;
          break;
        case 220:
          t = 168;
          break;
        case 221:
          t = 169;
          break;
        case 222:
          t = 45;
          break;
        case 223:
          t = 195;
          break;
        case 224:
          t = 24;
          break;
        case 225:
          t = 173;
          break;
        case 226:
          t = 126;
          break;
        case 227:
          t = 237;
          break;
        case 228:
          t = 213;
          break;
        case 229:
          t = 134;
          break;
        case 230:
          t = 181;
          break;
        case 231:
          t = 200;
          break;
        case 232:
          t = 82;
          break;
        case 233:
          t = 251;
          break;
        case 234:
          t = 41;
          break;
        case 235:
          t = 43;
          break;
        case 236:
          t = 244;
          break;
        case 237:
          t = 125;
          break;
        case 238:
          t = 140;
          break;
        case 239:
          t = 13;
          break;
        case 240:
          t = 201;
          break;
        case 241:
          t = 225;
          break;
        case 242:
          t = 71;
          break;
        case 243:
          t = 174;
          break;
        case 244:
          t = 164;
          break;
        case 245:
          t = 94;
          break;
        case 246:
          t = 39;
          break;
        case 247:
          t = 177;
          break;
        case 248:
          t = 116;
          break;
        case 249:
          t = 180;
          break;
        case 250:
          t = 222;
          break;
        case 251:
          t = 187;
          break;
        case 252:
          t = 229;
          break;
        case 253:
          t = 219;
          break;
        case 254:
          t = 227;
          break;
        default:
          t = 127;
          break;
      }
      int variant = t;
      int baseSeed1;
      // seedA is the low byte of key2 ^ key3 minus variant, kept in 0-255 by adding 256 when
      // negative; seedB does the same with bits 8-15. For key2 ^ key3 = 0x1234 and variant 0x20:
      // seedA = 0x34 - 0x20 = 0x14, seedB = 0x12 - 0x20 + 256 = 0xF2.
      int seedA = (baseSeed1 = key2 ^ key3) & 255;
      seedA -= variant;
      if (seedA < 0) {
        seedA += 256;
      }
      int seedB = (baseSeed1 & '\uFFFF') >>> 8;
      seedB -= variant;
      if (seedB < 0) {
        seedB += 256;
      }
      // Even indexes use seedA and odd ones seedB; after each char its seed is rotated right by 3
      // within 8 bits and XORed with the char, masked to 8 bits. For seedA 0x14 the rotation gives
      // 0x82 (0x14 >>> 3 = 0x02, 0x14 << 5 masked = 0x80).
      for (int i = 0; i < chars.length; i++) {
        int mod = i % 2;
        int j = i;
        char t2 = chars[j];
        if (mod == 0) {
          chars[j] = (char) (t2 ^ seedA);
          // chars[i] was overwritten on the line above, so the seed is fed the decoded char, not
          // the encoded one.
          seedA = ((seedA >>> 3 | seedA << 5) ^ chars[i]) & 255;
        } else {
          chars[j] = (char) (t2 ^ seedB);
          seedB = ((seedB >>> 3 | seedB << 5) ^ chars[i]) & 255;
        }
      }
      // Interning lets equal decoded strings share one instance.
      decryptedStrings[obfuscatorSlot] = (new String(chars)).intern();
    }
    return decryptedStrings[obfuscatorSlot];
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the throwable leaves as it is whatever its type;
    // callers infer T as RuntimeException, and the return type, never actually produced, lets them
    // write throw sneakyThrow(...) so the compiler sees the method end there.
    throw (T) thrown;
  }
}
