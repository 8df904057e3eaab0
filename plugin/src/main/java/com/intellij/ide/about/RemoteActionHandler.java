/*
 * Builds a panel's presentation spec and binds a client host to it, and supplies static helpers
 * that act on the focused dialog and turn an IDE action id into a runnable. The constructor
 * combines three key parts into one 64-bit seed and XORs it with constants to get the seeds for
 * each step. It looks up a runnable reflectively and wraps it in at most one ActionWrapper. It
 * then fetches a label and a title, stores the spec and the host through a reflective setter, and
 * binds a host-derived description using appContext::describe. Strings come from decrypt, which
 * fills a 12-slot cache the first time each slot is asked for. Most methods catch every Throwable
 * and rethrow it unchanged through sneakyThrow, so none of them declare checked exceptions.
 */
package com.intellij.ide.about;

import com.intellij.ide.DataManager;
import com.intellij.ide.remote.ClientHost;
import com.intellij.ide.config.AppContext;
import com.intellij.ide.config.JoinSessionDialog;
import com.intellij.ide.remote.config.PanelType;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receives its dispatcher seed and panel type from the super call, and its spec and host state
 * from reflective setters on this instance.
 */
class RemoteActionHandler extends ReflectiveDispatcher implements RemoteActionContract {

  /**
   * Created last in the static initializer, after both string arrays are assigned.
   */
  private static final Logger LOG;
  /**
   * Twelve entries filled once by the static initializer and read only by decrypt, using the first
   * character's low byte and the rest of each entry.
   */
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Lazily filled cache parallel to ENCRYPTED_STRINGS; a null slot means decrypt has not produced
   * that entry yet.
   */
  private static final String[] DECRYPTED_STRINGS;

  static {
    // Each unpacked chunk goes into the next slot, so the two blocks together must yield exactly
    // twelve chunks.
    String[] decoded = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The first chunk's length is given here; each later length is the character found right after
    // the previous chunk.
    char chunkLength = '\u001a';
    int position = -1;
    // Each character is XORed with mask ^ key, so the same seven-step key cycle gives different
    // results in the two blocks.
    int mask = 65;
    boolean lastPart = false;
    while (true) {
      // Pre-increment skips the length character: position starts at -1 so the first chunk begins
      // at 0, and later it steps past the length read at position.
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int key;
        // The key repeats every seven characters and restarts at index 0 for each chunk.
        switch (index % 7) {
          case 0:
            key = 79;
            break;
          case 1:
            key = 113;
            break;
          case 2:
            key = 52;
            break;
          case 3:
            key = 23;
            break;
          case 4:
            key = 98;
            break;
          case 5:
            key = 30;
            break;
          default:
            key = 108;
            break;
        }
        chars[index] = (char)(chars[index] ^ (mask ^ key));
        index++;
      }
      while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // If data remains, the character at the new position is the next chunk's length, and the
      // loop's increment steps over it.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // After the second block, lastPart is true and unpacking stops; after the first, the block
      // below is loaded.
      if (lastPart) {
        break;
      }
      // the second packed block uses another length and mask
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0015';
      position = -1;
      mask = 98;
      lastPart = true;
    }
    ENCRYPTED_STRINGS = decoded;
    DECRYPTED_STRINGS = new String[12];
    // Logger.getInstance takes the class, so the log category follows this class.
    LOG = Logger.getInstance(RemoteActionHandler.class);
  }

  /**
   * The three key parts are combined by seedOf; every reflective lookup in the constructor depends
   * on that seed.
   */
  RemoteActionHandler(short keyHigh,
                      @NotNull ClientHost host,
                      @NotNull AppContext appContext,
                      int keyMiddle,
                      char keyLow) {
    // The super call must come first, so the seed is built inline here and again below, and the
    // panel type is read through readStatic, which can throw without a try block in the
    // expression.
    super(seedOf(keyHigh, keyMiddle, keyLow) ^ 0x6f47285818dcL,
          (PanelType)readStatic(-4139202836450553554L, seedOf(keyHigh, keyMiddle, keyLow)));
    long seed = seedOf(keyHigh, keyMiddle, keyLow);
    long runnableSeed = seed ^ 0x721d2f77707aL;
    long textSeed = seed ^ 0x108888b8a46bL;
    // Splits textSeed back into the 16/32/16-bit parts that seedOf packs, e.g. 0x0001000000020003
    // gives textHigh 1, textMiddle 2, textLow 3; the short and char casts below restore the
    // parameter types.
    int textHigh = (int)(textSeed >>> 48);
    int textMiddle = (int)(textSeed << 16 >>> 32);
    int textLow = (int)(textSeed << 48 >>> 48);
    long propertySeed = seed ^ 0x6ab5bb069b10L;
    long bindSeed = seed ^ 0x4fffcd860441L;
    try {
      // The id passed to decrypt evaluates to -933979025; the label and title lookups below use
      // -933979026 and -933979027.
      Object[] findArgs = ReflectionHelper.args(decrypt(-934004820 - -25795, -934004820 - -(char)-18469, (int)seed), runnableSeed);
      Method findMethod = ReflectionHelper.method(-4042421517620940263L, seed);
      Runnable runnable;
      try {
        // A null receiver means a static method is invoked; the result may be null, and then no
        // action is offered.
        runnable = (Runnable)findMethod.invoke(null, findArgs);
      }
      catch (InvocationTargetException e) {
        // Unwrapping makes callers see the exception the target threw, not the reflection wrapper;
        // each invoke below repeats this pattern.
        throw e.getTargetException();
      }

      ActionWrapper action;
      if (runnable != null) {
        Object[] labelArgs = ReflectionHelper.args((short)textHigh,
                                                   decrypt(-934004820 - -25794, 934004820 - (char)-19211, (int)seed),
                                                   textMiddle, (char)textLow, new Object[0]);
        // Uses the same method key as the title lookup below; only the decrypted string argument
        // differs between label and title.
        Method labelMethod = ReflectionHelper.method(-4220716075262033244L, seed);
        String label;
        try {
          label = (String)labelMethod.invoke(null, labelArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The handler ignores its argument; it first makes one reflective static call and only
        // then runs the runnable, so if that call throws, the runnable does not run.
        action = new ActionWrapper(label, ignored -> {
          try {
            // The key parts here come from this fixed constant, not from the constructor's
            // arguments, so every instance's handler passes the same values.
            long closeSeed = 117553519672633L;
            long closeKey = closeSeed ^ 0x37666d1cb42L;
            Object[] closeArgs = ReflectionHelper.args((short)(int)(closeKey >>> 48),
                                                       (int)(closeKey << 16 >>> 32),
                                                       (char)(int)(closeKey << 48 >>> 48));
            Method closeMethod = ReflectionHelper.method(4524323586642165141L, closeSeed);
            try {
              closeMethod.invoke(null, closeArgs);
            }
            catch (InvocationTargetException closeError) {
              throw closeError.getTargetException();
            }
            runnable.run();
          }
          catch (Throwable lambdaError) {
            // Lets a checked exception leave the lambda without being declared by the functional
            // type ActionWrapper expects.
            throw sneakyThrow(lambdaError);
          }
        });
      }
      else {
        action = null;
      }
      // Yields one element when a runnable was found, and an empty array otherwise, never an array
      // holding null.
      ActionWrapper[] actions = action != null ? new ActionWrapper[]{action} : new ActionWrapper[0];

      Object[] titleArgs = ReflectionHelper.args((short)textHigh,
                                                 decrypt(-934004820 - -25793, 934004820 - (char)-17627, (int)seed),
                                                 textMiddle, (char)textLow, new Object[0]);
      Method titleMethod = ReflectionHelper.method(-4220716075262033244L, seed);
      String title;
      try {
        title = (String)titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The spec carries the title, a false flag, and the zero-or-one action built above.
      ActionPresentationSpec spec = new ActionPresentationSpec(title, false, actions);

      // The setter receives the property object read from a static field, propertySeed, and the
      // value; the same setter is called again below for the host.
      Object[] specArgs = ReflectionHelper.args(ReflectionHelper.field(-4145224902013215122L, seed).get(null), propertySeed, spec);
      Method setSpecMethod = ReflectionHelper.method(-4163042253524463021L, seed);
      try {
        setSpecMethod.invoke(this, specArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // This property field key is read again at the bind step, so the host is stored before the
      // bind runs.
      Object[] hostArgs = ReflectionHelper.args(ReflectionHelper.field(-4147668146642068204L, seed).get(null), propertySeed, host);
      Method setHostMethod = ReflectionHelper.method(-4163042253524463021L, seed);
      try {
        setHostMethod.invoke(this, hostArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object owner = ReflectionHelper.field(-4138576759291822935L, seed).get(null);
      Object hostProperty = ReflectionHelper.field(-4147668146642068204L, seed).get(null);
      // The bind gets bindSeed, an owner object, the host property, and a function that maps a
      // ClientHost to a String using appContext.
      Object[] bindArgs = ReflectionHelper.args(bindSeed, owner, hostProperty,
                                                (Function<ClientHost, String>)appContext::describe);
      Method bindMethod = ReflectionHelper.method(-4135778951945226886L, seed);
      try {
        bindMethod.invoke(this, bindArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // Any failure, including an unwrapped target exception, leaves the constructor unchanged and
      // undeclared.
      throw sneakyThrow(thrown);
    }
  }

  // packs the three key parts into one seed
  private static long seedOf(short high, int middle, char low) {
    // Places high in bits 48–63, middle in bits 16–47 and low in bits 0–15; e.g. high 1, middle 2,
    // low 3 gives 0x0001000000020003. The shifts drop the sign extension of middle and low.
    return (long)high << 48 | (long)middle << 32 >>> 16 | (long)low << 48 >>> 48;
  }

  /**
   * Reads a static field found by key and seed, using a null receiver for the static read.
   */
  private static Object readStatic(long key, long seed) {
    try {
      return ReflectionHelper.field(key, seed).get(null);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns null when FeatureFlags.isEnabled() is true and the focused dialog is not a
   * JoinSessionDialog; otherwise returns the Boolean from an instance method invoked reflectively
   * on that dialog.
   */
  @Nullable
  private static Boolean isFocusedDialogOfKind(long seed) {
    try {
      // The key parts passed to the dialog method are split from seed ^ constant the same way the
      // constructor splits textSeed.
      long key = seed ^ 0x77062a360720L;
      int keyHigh = (int)(key >>> 48);
      int keyMiddle = (int)(key << 16 >>> 32);
      int keyLow = (int)(key << 48 >>> 48);
      boolean enabled = FeatureFlags.isEnabled();
      // The dialog is taken from the current keyboard focus, so the result depends on the window
      // focused when this is called.
      DialogWrapper dialog = DialogWrapper.findInstanceFromFocus();
      if (enabled && !(dialog instanceof JoinSessionDialog)) {
        return null;
      }
      JoinSessionDialog joinDialog = (JoinSessionDialog)dialog;
      Object[] args = ReflectionHelper.args((short)keyHigh, keyMiddle, (char)keyLow);
      Method method = ReflectionHelper.method(-8319708000506827776L, seed);
      boolean result;
      try {
        result = (Boolean)method.invoke(joinDialog, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Closes the focused dialog unless a reflective check returns FALSE. The exit code is 1 only
   * when FeatureFlags.isActive() is true and keyLow is zero.
   */
  private static void closeFocusedDialog(short keyHigh, int keyMiddle, char keyLow) {
    try {
      long seed = seedOf(keyHigh, keyMiddle, keyLow);
      long checkSeed = seed ^ 0x59b52f98791eL;
      int exitCode = FeatureFlags.isActive() ? 1 : 0;
      Object[] args = ReflectionHelper.args(checkSeed);
      Method method = ReflectionHelper.method(-750702552106323497L, seed);
      Boolean matches;
      try {
        matches = (Boolean)method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boolean.FALSE.equals returns false for null, so a null check result lets the close
      // proceed.
      if (Boolean.FALSE.equals(matches)) {
        return;
      }
      DialogWrapper dialog = DialogWrapper.findInstanceFromFocus();
      // With a nonzero keyLow the code returns early when the code is 0 and no dialog has focus;
      // otherwise it forces the code to 0. For example, keyLow 5 with the flag active closes with
      // 0.
      if (keyLow > '\0') {
        if (exitCode == 0 && dialog == null) {
          return;
        }
        exitCode = 0;
      }
      // The second argument true is passed to DialogWrapper.close along with the chosen exit code.
      dialog.close(exitCode, true);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the Runnable built by a reflective static call with actionId and createSeed, or null
   * after logging when that call fails with an Exception.
   */
  @Nullable
  private static Runnable findRunnable(@NotNull String actionId, long seed) {
    try {
      long createSeed = seed ^ 0x3201ab4c5996L;
      try {
        Object[] args = ReflectionHelper.args(actionId, createSeed);
        Method method = ReflectionHelper.method(-5223199911270975343L, seed);
        try {
          return (Runnable)method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          // An unwrapped target that is an Exception is caught by the inner handler and logged; an
          // Error passes to the outer catch and is rethrown.
          throw e.getTargetException();
        }
      }
      catch (Exception e) {
        ((Logger)ReflectionHelper.field(-5223188372638270802L, seed).get(null)).error(e);
        // Logging goes through a Logger read from a static field; the caller then sees null, as it
        // does when no action is found.
        return null;
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a runnable that performs the action with a prepared event, or null when there is no
   * application, the host is a JetBrains client, the check fails, or the action, context or
   * enabled state is missing.
   */
  @Nullable
  private static Runnable createActionRunnable(@NotNull String actionId, long seed) {
    try {
      long checkSeed = seed ^ 0x3f550aee6280L;
      long contextSeed = seed ^ 0x53cb2e030b7aL;
      boolean enabled = FeatureFlags.isEnabled();

      // With a positive seed, no application instance means nothing can be looked up, so null is
      // returned before any platform call.
      if (seed > 0L && ApplicationManager.getApplication() == null) {
        return null;
      }

      // Starts as the JetBrains-client test; only the branch below, taken for a positive seed with
      // the flag on, replaces it with the reflective check result.
      boolean skip = PlatformUtils.isJetBrainsClient();
      if (seed > 0L && enabled) {
        if (skip) {
          return null;
        }
        Object[] args = ReflectionHelper.args(checkSeed);
        Method method = ReflectionHelper.method(-1294047250543072695L, seed);
        Boolean matches;
        try {
          matches = (Boolean)method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Only an explicit FALSE skips; a null result is treated like TRUE.
        skip = Boolean.FALSE.equals(matches);
      }
      if (skip) {
        return null;
      }

      AnAction action = ActionManager.getInstance().getAction(actionId);
      Object found = action;
      // For a non-negative seed, a missing action ends here, and the data context comes from a
      // reflective static call with contextSeed.
      if (seed >= 0L) {
        if (found == null) {
          return null;
        }
        Object[] args = ReflectionHelper.args(contextSeed);
        Method method = ReflectionHelper.method(-1291068888657804623L, seed);
        try {
          found = method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DataContext context = (DataContext)found;
      if (context == null) {
        return null;
      }

      // The event is built once here with no presentation or input event; the returned runnable
      // reuses it, so it carries the context captured now.
      AnActionEvent event = AnActionEvent.createEvent(action, context, null,
                                                      decrypt(1282388880 + 496, -1282388880 - 16097, (int)seed),
                                                      ActionUiKind.NONE, null);
      // For a non-negative seed with the flag on, updateAction refreshes the presentation before
      // the enabled-and-visible test. For a negative seed, the test runs without an update.
      if (seed < 0L || enabled) {
        if (seed >= 0L) {
          ActionUtil.updateAction(action, event);
        }
        if (!event.getPresentation().isEnabledAndVisible()) {
          return null;
        }
      }

      // The lambda captures the action and the event; nothing is performed until the caller runs
      // it.
      return () -> ActionUtil.performAction(action, event);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Prefers the project of the most recently focused window; with a positive seed it falls back to
   * the first open project, and it returns null when no project is open or the project is
   * disposed.
   */
  @Nullable
  private static DataContext findProjectContext(long seed) {
    int flag = FeatureFlags.isActive() ? 1 : 0;
    Project project = null;
    Window window = WindowManager.getInstance().getMostRecentFocusedWindow();
    // With the flag off and no focused window, project stays null and the fallback below decides.
    if (flag != 0 || window != null) {
      Object found = window;
      if (flag == 0) {
        // The project comes from the window's own data context, so it matches the window the user
        // last focused.
        found = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(window));
      }
      project = (Project)found;
    }

    if (seed > 0L && flag == 0 && project == null) {
      Project[] projects = ProjectManager.getInstance().getOpenProjects();
      if (projects.length == 0) {
        return null;
      }
      // Takes the first element of the array that getOpenProjects returns.
      project = projects[0];
    }
    // A disposed project gives null instead of a context built on it.
    if (flag == 0 && project.isDisposed()) {
      return null;
    }
    return SimpleDataContext.getProjectContext(project);
  }

  /**
   * Returns the cached string for the slot, decoding it on first use; later calls with the same
   * slot return the cached string even if key differs.
   */
  private static String decrypt(int id, int key, int seed) {
    // Only the low 16 bits count, and only results 0 through 11 index the 12-entry arrays.
    int slot = (id ^ seed ^ 0x5866) & 0xffff;
    if (DECRYPTED_STRINGS[slot] == null) {
      char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
      // The offset comes from the stored first character before the loop overwrites it.
      int offset = keyFor(chars[0] & 0xff);
      int mixed = key ^ seed;
      // Wraps into 0–255: a low byte of 16 with an offset of 40 gives -24, and adding 256 gives
      // 232.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key uses the second byte of mixed, wrapped the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          // Rotates the 8-bit key right by 3 and XORs in the decoded character, so each key
          // depends on all earlier same-parity characters; e.g. key 0x01 rotates to 0x20 before
          // the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned so that every caller gets the same instance for a slot.
      DECRYPTED_STRINGS[slot] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[slot];
  }

  /**
   * Maps each byte value 0–254 to its own listed byte; 255 falls through to the default. Callers
   * mask with 0xff, so no other input reaches it.
   */
  private static int keyFor(int value) {
    switch (value) {
      case 0:
        return 221;
      case 1:
        return 162;
      case 2:
        return 177;
      case 3:
        return 56;
      case 4:
        return 7;
      case 5:
        return 79;
      case 6:
        return 115;
      case 7:
        return 250;
      case 8:
        return 49;
      case 9:
        return 6;
      case 10:
        return 147;
      case 11:
        return 210;
      case 12:
        return 167;
      case 13:
        return 145;
      case 14:
        return 116;
      case 15:
        return 44;
      case 16:
        return 252;
      case 17:
        return 104;
      case 18:
        return 164;
      case 19:
        return 209;
      case 20:
        return 232;
      case 21:
        return 50;
      case 22:
        return 208;
      case 23:
        return 233;
      case 24:
        return 189;
      case 25:
        return 140;
      case 26:
        return 151;
      case 27:
        return 107;
      case 28:
        return 235;
      case 29:
        return 203;
      case 30:
        return 146;
      case 31:
        return 100;
      case 32:
        return 159;
      case 33:
        return 46;
      case 34:
        return 18;
      case 35:
        return 169;
      case 36:
        return 76;
      case 37:
        return 229;
      case 38:
        return 175;
      case 39:
        return 230;
      case 40:
        return 241;
      case 41:
        return 222;
      case 42:
        return 108;
      case 43:
        return 12;
      case 44:
        return 150;
      case 45:
        return 110;
      case 46:
        return 34;
      case 47:
        return 8;
      case 48:
        return 149;
      case 49:
        return 80;
      case 50:
        return 58;
      case 51:
        return 113;
      case 52:
        return 67;
      case 53:
        return 65;
      case 54:
        return 4;
      case 55:
        return 38;
      case 56:
        return 142;
      case 57:
        return 182;
      case 58:
        return 94;
      case 59:
        return 192;
      case 60:
        return 248;
      case 61:
        return 224;
      case 62:
        return 188;
      case 63:
        return 213;
      case 64:
        return 61;
      case 65:
        return 99;
      case 66:
        return 109;
      case 67:
        return 178;
      case 68:
        return 171;
      case 69:
        return 176;
      case 70:
        return 238;
      case 71:
        return 103;
      case 72:
        return 14;
      case 73:
        return 92;
      case 74:
        return 29;
      case 75:
        return 141;
      case 76:
        return 125;
      case 77:
        return 96;
      case 78:
        return 220;
      case 79:
        return 156;
      case 80:
        return 90;
      case 81:
        return 234;
      case 82:
        return 160;
      case 83:
        return 1;
      case 84:
        return 136;
      case 85:
        return 205;
      case 86:
        return 51;
      case 87:
        return 26;
      case 88:
        return 191;
      case 89:
        return 55;
      case 90:
        return 37;
      case 91:
        return 154;
      case 92:
        return 68;
      case 93:
        return 33;
      case 94:
        return 42;
      case 95:
        return 240;
      case 96:
        return 89;
      case 97:
        return 16;
      case 98:
        return 200;
      case 99:
        return 190;
      case 100:
        return 112;
      case 101:
        return 129;
      case 102:
        return 23;
      case 103:
        return 242;
      case 104:
        return 25;
      case 105:
        return 216;
      case 106:
        return 24;
      case 107:
        return 185;
      case 108:
        return 60;
      case 109:
        return 2;
      case 110:
        return 59;
      case 111:
        return 77;
      case 112:
        return 70;
      case 113:
        return 19;
      case 114:
        return 255;
      case 115:
        return 31;
      case 116:
        return 199;
      case 117:
        return 163;
      case 118:
        return 120;
      case 119:
        return 30;
      case 120:
        return 10;
      case 121:
        return 225;
      case 122:
        return 173;
      case 123:
        return 53;
      case 124:
        return 98;
      case 125:
        return 139;
      case 126:
        return 148;
      case 127:
        return 237;
      case 128:
        return 88;
      case 129:
        return 101;
      case 130:
        return 15;
      case 131:
        return 187;
      case 132:
        return 124;
      case 133:
        return 36;
      case 134:
        return 117;
      case 135:
        return 75;
      case 136:
        return 214;
      case 137:
        return 71;
      case 138:
        return 183;
      case 139:
        return 81;
      case 140:
        return 32;
      case 141:
        return 180;
      case 142:
        return 62;
      case 143:
        return 27;
      case 144:
        return 144;
      case 145:
        return 3;
      case 146:
        return 114;
      case 147:
        return 35;
      case 148:
        return 13;
      case 149:
        return 73;
      case 150:
        return 48;
      case 151:
        return 39;
      case 152:
        return 20;
      case 153:
        return 127;
      case 154:
        return 97;
      case 155:
        return 195;
      case 156:
        return 246;
      case 157:
        return 17;
      case 158:
        return 161;
      case 159:
        return 40;
      case 160:
        return 126;
      case 161:
        return 138;
      case 162:
        return 83;
      case 163:
        return 254;
      case 164:
        return 157;
      case 165:
        return 194;
      case 166:
        return 244;
      case 167:
        return 215;
      case 168:
        return 174;
      case 169:
        return 158;
      case 170:
        return 64;
      case 171:
        return 87;
      case 172:
        return 130;
      case 173:
        return 207;
      case 174:
        return 78;
      case 175:
        return 223;
      case 176:
        return 243;
      case 177:
        return 202;
      case 178:
        return 153;
      case 179:
        return 211;
      case 180:
        return 102;
      case 181:
        return 63;
      case 182:
        return 106;
      case 183:
        return 66;
      case 184:
        return 105;
      case 185:
        return 28;
      case 186:
        return 135;
      case 187:
        return 45;
      case 188:
        return 123;
      case 189:
        return 85;
      case 190:
        return 197;
      case 191:
        return 155;
      case 192:
        return 186;
      case 193:
        return 86;
      case 194:
        return 132;
      case 195:
        return 111;
      case 196:
        return 5;
      case 197:
        return 43;
      case 198:
        return 231;
      case 199:
        return 47;
      case 200:
        return 198;
      case 201:
        return 239;
      case 202:
        return 134;
      case 203:
        return 128;
      case 204:
        return 196;
      case 205:
        return 93;
      case 206:
        return 119;
      case 207:
        return 168;
      case 208:
        return 219;
      case 209:
        return 152;
      case 210:
        return 165;
      case 211:
        return 204;
      case 212:
        return 133;
      case 213:
        return 226;
      case 214:
        return 74;
      case 215:
        return 193;
      case 216:
        return 179;
      case 217:
        return 245;
      case 218:
        return 172;
      case 219:
        return 84;
      case 220:
        return 201;
      case 221:
        return 21;
      case 222:
        return 91;
      case 223:
        return 247;
      case 224:
        return 0;
      case 225:
        return 166;
      case 226:
        return 9;
      case 227:
        return 184;
      case 228:
        return 170;
      case 229:
        return 236;
      case 230:
        return 206;
      case 231:
        return 11;
      case 232:
        return 131;
      case 233:
        return 41;
      case 234:
        return 118;
      case 235:
        return 72;
      case 236:
        return 137;
      case 237:
        return 217;
      case 238:
        return 249;
      case 239:
        return 143;
      case 240:
        return 54;
      case 241:
        return 52;
      case 242:
        return 251;
      case 243:
        return 253;
      case 244:
        return 228;
      case 245:
        return 82;
      case 246:
        return 95;
      case 247:
        return 122;
      case 248:
        return 69;
      case 249:
        return 22;
      case 250:
        return 227;
      case 251:
        return 212;
      case 252:
        return 121;
      case 253:
        return 57;
      case 254:
        return 218;
      default:
        return 181;
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so the original throwable propagates as is. T is inferred as
    // RuntimeException at call sites, so callers can write throw sneakyThrow(e) without declaring
    // a checked exception.
    throw (T)thrown;
  }
}
