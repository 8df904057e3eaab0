/*
 * Opens consent and privacy dialogs, records consent choices and wraps consent requests in
 * futures. Almost every step builds an Object[] through l and invokes a java.lang.reflect.Method
 * returned by l.d for a long constant and the caller's key. Each method derives its own keys by
 * XORing that key with fixed constants. Some keys are split into short, int and char parts and
 * rebuilt later with shifts, so callers and callees must keep the same layout. The private helpers
 * have the same parameter shapes as the argument arrays the public methods build, and every method
 * rethrows failures unchecked through sneakyThrow.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.ide.config.ConsentService;
import com.intellij.ide.pluginsync.R.Channel;
import com.intellij.ide.pluginsync.R.ConsentContext;
import com.intellij.ide.pluginsync.R.ConsentTask;
import com.intellij.ide.pluginsync.R.ConsentType;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.l;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Has only static members. Shared state is limited to the two string arrays, which the static
 * block fills and decode reads.
 */
public final class ConsentDialogLauncher {
  /**
   * Holds the 15 coded entries that the static block produces, indexed by the slot that decode
   * computes.
   */
  private static final String[] encryptedStrings;
  /**
   * Holds the decode cache, with the same 15 slots. A slot stays null until decode first computes
   * that entry.
   */
  private static final String[] decryptedStrings;

  // Unpacks the string table read by decode().
  static {
    // Room for exactly 15 entries in total across both packed parts; any extra chunk would
    // overflow this array.
    String[] strings = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Sets the length of the first chunk; each later chunk length is read from the character that
    // follows the previous chunk.
    char chunkLength = '\u0012';
    int seed = 81;
    // Starts at -1 because the loop increments position before reading, so the first chunk starts
    // at index 0; each later chunk starts one past its length character.
    int position = -1;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Picks the mask from index mod 7, so the seven masks repeat along the chunk. For example,
        // index 8 gives 8 % 7 = 1, so the mask is 42, and with seed 81 the character is XORed with
        // 81 ^ 42 = 123.
        switch (index % 7) {
          case 0:
            mask = 87;
            break;
          case 1:
            mask = 42;
            break;
          case 2:
            mask = 115;
            break;
          case 3:
            mask = 96;
            break;
          case 4:
            mask = 32;
            break;
          case 5:
            mask = 85;
            break;
          default:
            mask = 13;
            break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      } while (index < chars.length);
      // Interns the result so that identical entries share one String instance.
      strings[count++] = new String(chars).intern();
      // Moves to the character just after the chunk; if that is still inside the packed text, it
      // holds the next chunk's length. For example, with length 18 starting at 0, position becomes
      // 18, the length is read there, and the next chunk begins at 19.
      position += chunkLength;
      if (position < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // Runs a second pass over another packed text with its own first length (20) and seed (109).
      // lastPart makes sure the loop stops after that second pass instead of cycling.
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = ""
          .length();
      chunkLength = '\u0014';
      seed = 109;
      position = -1;
      lastPart = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[15];
  }

  /**
   * XORs the key with a constant to get the key that is passed on as the last argument of the main
   * call.
   */
  public static void sendConsentRecord(long key, @NotNull @NlsSafe ConsentContext context, @NotNull @NlsSafe String pluginVersion) {
    try {
      long recordKey = key ^ 0x141d2568c132L;
      // Although pluginVersion is marked @NotNull, a null value first triggers a separate call
      // with the code 0. The main call is reached only if that call returns normally.
      if (pluginVersion == null) {
        Object[] args = l.a(0);
        Method method = l.d(1727172700902819564L, key);
        invoke(method, null, args);
      }
      // The second element is a static value fetched through l.c with the same key and read via
      // get(null).
      Object[] args = l.a(context, l.c(1728033036662238533L, key).get(null), pluginVersion, recordKey);
      Method method = l.d(1728108071679897581L, key);
      invoke(method, null, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Derives two keys, one for fetching the consent and one for building the dialog around it.
   */
  public static void showConsentDialog(@NotNull @NlsSafe String pluginVersion, long key) {
    try {
      long consentKey = key ^ 0x24e8a41b7fedL;
      long dialogKey = key ^ 0x735032915a2eL;
      if (pluginVersion == null) {
        Object[] args = l.a(1);
        Method method = l.d(-1091771918287019571L, key);
        invoke(method, null, args);
      }
      Object[] args = l.a(consentKey);
      Method method = l.d(-1091253648087288025L, key);
      // Reads the consent through a static reflective call whose only argument is consentKey.
      Consent eapFeedbackConsent = (Consent) invoke(method, null, args);
      Object dialog = eapFeedbackConsent;
      // Only a positive key leads to the null test and to the second call that wraps the consent
      // into a dialog. A null consent ends the method without showing anything.
      if (key > 0L) {
        if (dialog == null) {
          return;
        }
        Object[] dialogArgs = l.a(dialogKey, pluginVersion, eapFeedbackConsent);
        Method dialogMethod = l.d(-1091199626249136687L, key);
        dialog = invoke(dialogMethod, null, dialogArgs);
      }
      DialogWrapper wrapper = (DialogWrapper) dialog;
      // Hides the startup splash before show(), so the splash does not stay in front of the
      // dialog.
      SplashManagerKt.hideSplash();
      wrapper.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void submitConsentChoice(short keyHigh, int keyMiddle, ConsentContext context, ConsentOwner owner, char keyLow) {
    try {
      // The three parts together form the lookup key.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long choiceKey = key ^ 0x6064b31fb5e1L;
      // The value produced by the first call is passed to the second call along with the context,
      // the owner and choiceKey.
      Object[] args = l.d();
      Method method = l.d(7144678434356200004L, key);
      Object value = invoke(method, null, args);
      Object[] submitArgs = l.a(context, owner, value, choiceKey);
      Method submitMethod = l.d(7144975494247635774L, key);
      invoke(submitMethod, null, submitArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void showPrivacyDialog(ConsentContext context, ConsentOwner consentOwner, @NotNull @NlsSafe String label, long key) {
    try {
      // Splits the derived key the same way submitConsentChoice and createDialog reassemble it.
      // The top 16 bits go to keyHigh, the middle 32 bits to keyMiddle and the low 16 bits to
      // keyLow.
      long dialogKey = key ^ 0x27f88d2a37e7L;
      int keyHigh = (int) (dialogKey >>> 48);
      int keyMiddle = (int) (dialogKey << 16 >>> 32);
      int keyLow = (int) (dialogKey << 48 >>> 48);
      if (label == null) {
        Object[] args = l.a(2);
        Method method = l.d(-2969505519720970274L, key);
        invoke(method, null, args);
      }
      // This argument order (context, owner, short, label, int, char) matches the parameters of
      // the private createDialog overload that takes a ConsentContext.
      Object[] args = l.a(context, consentOwner, (short) keyHigh, label, keyMiddle, (char) keyLow);
      Method method = l.d(-2970338477311744879L, key);
      DialogWrapper wrapper = (DialogWrapper) invoke(method, null, args);
      SplashManagerKt.hideSplash();
      wrapper.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void logConsentDecision(long key, AppModel appModel, boolean owner, @Nullable String type) {
    try {
      // decisionKey goes first in the second call, and the result of the first call goes last.
      long decisionKey = key ^ 0x5dd3da73ada3L;
      Object[] args = l.d();
      Method method = l.d(2399838194746212399L, key);
      Object value = invoke(method, null, args);
      Object[] logArgs = l.a(decisionKey, appModel, owner, type, value);
      Method logMethod = l.d(2396665771196831723L, key);
      invoke(logMethod, null, logArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void showConsentPrompt(long key, AppModel appModel, boolean currentUser, @Nullable @NotNull @NlsSafe String state, @NotNull @NlsSafe String pluginVersion) {
    try {
      // Uses separate derived keys: dialogKey builds the dialog and stateKey goes to the state
      // call.
      long dialogKey = key ^ 0x11da8b5be8dcL;
      long stateKey = key ^ 0xf1a2f0e95a6L;
      if (pluginVersion == null) {
        Object[] args = l.a(3);
        Method method = l.d(-8294785053777125897L, key);
        invoke(method, null, args);
      }
      Object[] args = l.a(appModel, l.c(-8295479055064522224L, key).get(null), pluginVersion, dialogKey);
      Method method = l.d(-8294675225096297752L, key);
      DialogWrapper dialog = (DialogWrapper) invoke(method, null, args);
      // Passes appModel as the target here, so this is an instance call on the model rather than a
      // static one. It runs after the dialog is built and before show(). No splash hiding happens
      // on this path.
      Object[] stateArgs = l.a(currentUser, stateKey, state);
      Method stateMethod = l.d(-8295407946485445192L, key);
      invoke(stateMethod, appModel, stateArgs);
      dialog.show();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static CompletableFuture sendConsentAsync(@Nullable String state, ConsentContext context, ConsentType type, Map pluginSlot, long seed) {
    try {
      // Splits taskKey into short, int and char parts interleaved with the other arguments, using
      // the same bit layout as the other key splits.
      long taskKey = seed ^ 0x42b406ce25deL;
      Object[] args = l.a(state, type, (short) (int) (taskKey >>> 48), pluginSlot, (int) (taskKey << 16 >>> 32),
          (char) (int) (taskKey << 48 >>> 48));
      Method method = l.d(2938532214667747352L, seed);
      // Calls a method on context as the target to produce the ConsentTask that the supplier below
      // reads from.
      ConsentTask task = (ConsentTask) invoke(method, context, args);
      // The supplier does no work when it is created. It calls a method on task each time it is
      // asked for a value, using a fixed key instead of the seed.
      Object[] asyncArgs = l.a((Supplier<Channel>) () -> {
        try {
          long key = 116449502137300L;
          Object[] resultArgs = l.d();
          Method resultMethod = l.d(-8450462298784353998L, key);
          return (Channel) invoke(resultMethod, task, resultArgs);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method asyncMethod = l.d(3152476339851953142L, seed);
      return (CompletableFuture) invoke(asyncMethod, null, asyncArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static CompletableFuture requestConsentAsync(ConsentContext context, long key, @NotNull @NlsSafe ConsentType type, @NotNull @NlsSafe String label, Map state) {
    try {
      long scheduleKey = key ^ 0x6f134af2158cL;
      if (label == null) {
        Object[] args = l.a(5);
        Method method = l.d(-3815386580252141031L, key);
        invoke(method, null, args);
      }
      // Fills the arguments in the order of scheduleConsentAsync's parameters, with
      // consentRequired set to true and buttonDescription set to null.
      Object[] args = l.a(context, type, true, null, label, scheduleKey, state);
      Method method = l.d(-3815551961433960412L, key);
      return (CompletableFuture) invoke(method, null, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static CompletableFuture scheduleConsentAsync(ConsentContext context, ConsentType type, boolean consentRequired, @Nullable String buttonDescription, @NotNull @NlsSafe String label,
      long seed, Map pluginSlot) {
    try {
      // The null-label check applies only when seed is not negative.
      if (seed >= 0L && label == null) {
        Object[] args = l.a(6);
        Method method = l.d(-2413532416683192427L, seed);
        invoke(method, null, args);
      }
      // The future is returned right away, before the posted task runs. Nothing in this class
      // completes it directly, so completion depends on the FutureCompleter handed to the model.
      CompletableFuture future = new CompletableFuture<>();
      // Defers model setup and the dialog to the Swing event thread. An exception in that task is
      // rethrown on the event thread, not through the returned future.
      SwingUtilities.invokeLater(() -> {
        try {
          long key = 5554035695120L;
          long completerKey = key ^ 0x4585c9e77064L;
          long packedKey = key ^ 0x614e00c0cb3eL;
          int keyHigh = (int) (packedKey >>> 48);
          int keyMiddle = (int) (packedKey << 16 >>> 32);
          int keyLow = (int) (packedKey << 48 >>> 48);
          long showKey = key ^ 0xff4a19d90e6L;
          ContextAppModel model = new ContextAppModel(context, type);
          // Passes the completer to the model before the show call. This order means the model
          // already holds the completer when the dialog is opened.
          Object[] callbackArgs = l.a((short) keyHigh, new FutureCompleter(completerKey, future), keyMiddle, (char) keyLow);
          Method callbackMethod = l.d(2019731768154333224L, key);
          invoke(callbackMethod, model, callbackArgs);
          // showKey, the model, consentRequired, buttonDescription and label are passed to a
          // static call. Their order matches the createDialog overload that takes an AppModel,
          // with two extra arguments.
          Object[] showArgs = l.a(showKey, model, consentRequired, buttonDescription, label);
          Method showMethod = l.d(2019856690566425262L, key);
          invoke(showMethod, null, showArgs);
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      return future;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NlsSafe
  private static String getAppVersion() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Returns true as soon as a value it needs is null: the channel when the guard is present, the
   * object read from the channel, or the String obtained from the service. Otherwise the result is
   * the Boolean from a final call on the channel, which receives the split checkKey.
   */
  private static boolean checkConsentRequired(long key, Channel channel) {
    try {
      long checkKey = key ^ 0x3380f77adb56L;
      int keyHigh = (int) (checkKey >>> 48);
      int keyMiddle = (int) (checkKey << 16 >>> 32);
      int keyLow = (int) (checkKey << 48 >>> 48);
      // Whether FlowGuard.token() returns null decides which calls are made below.
      String guard = FlowGuard.token();
      Object value = channel;
      if (guard != null) {
        if (value == null) {
          return true;
        }
        Object[] args = l.d();
        Method method = l.d(5889852314857045444L, key);
        value = invoke(method, channel, args);
      }
      // Only when key is not negative is the value cast to ConsentService and a String read from
      // it.
      if (key >= 0L) {
        if (guard != null) {
          if (value == null) {
            return true;
          }
          Object[] args = l.d();
          Method method = l.d(5889852314857045444L, key);
          value = invoke(method, channel, args);
        }
        ConsentService service = (ConsentService) value;
        Object[] args = l.d();
        Method method = l.d(5924820190423798138L, key);
        value = invoke(method, service, args);
      }
      String text = (String) value;
      if (text == null) {
        return true;
      }
      Object[] args = l.a((short) keyHigh, keyMiddle, (char) keyLow);
      Method method = l.d(5889772277344614063L, key);
      return (Boolean) invoke(method, channel, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  static Consent getEapFeedbackConsent(long key) {
    try {
      String guard = FlowGuard.token();
      // Takes the first part of the result for the EAP feedback consent condition and treats it as
      // the list of consents.
      List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
          .getFirst();
      Object[] args = l.d();
      Method method = l.d(-8324996907796169574L, key);
      Iterator iterator = (Iterator) invoke(method, consents, args);
      Object value = iterator;
      if (key >= 0L) {
        if (guard == null) {
          return (Consent) value;
        }
        Object[] checkArgs = l.d();
        Method checkMethod = l.d(-8325813229544665647L, key);
        value = invoke(checkMethod, value, checkArgs);
      }
      // Returns null when the check on the iterator yields false. Otherwise it returns one element
      // read from that same iterator, so at most one consent is consumed.
      if (!(Boolean) value) {
        return null;
      }
      Object[] readArgs = l.d();
      Method readMethod = l.d(-8325149366490476410L, key);
      return (Consent) invoke(readMethod, iterator, readArgs);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static DialogWrapper createDialog(ConsentContext context, ConsentOwner consentOwner, short keyHigh, @NotNull @NlsSafe String label, int keyMiddle, char keyLow) {
    try {
      // Rebuilds the key from its parts with the same shifts as submitConsentChoice.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long dialogKey = key ^ 0x4a4716c8512L;
      if (label == null) {
        Object[] args = l.a(7);
        Method method = l.d(-2221095341337186247L, key);
        invoke(method, null, args);
      }
      // Wraps the context in a new ContextAppModel whose ConsentType is a static value read
      // through l.c.
      Object[] args = l.a(new ContextAppModel(context, (ConsentType) l.c(-2135679691704780138L, key).get(null)), consentOwner, label, dialogKey);
      Method method = l.d(-2220994063936418010L, key);
      return (DialogWrapper) invoke(method, null, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static DialogWrapper createDialog(AppModel appModel, ConsentOwner owner, @NotNull @NlsSafe String value, long key) {
    try {
      long dialogKey = key ^ 0x2862e5d8ede7L;
      String guard = FlowGuard.token();
      String label = value;
      // Checks for a null label only when the guard is present. The reassignment afterwards leaves
      // label equal to value.
      if (guard != null) {
        if (label == null) {
          Object[] args = l.a(8);
          Method method = l.d(7223511201529918763L, key);
          invoke(method, null, args);
        }
        label = value;
      }
      // Passes label, dialogKey and a supplier in the order of configureDialog's parameters. The
      // ConsentDialog is built only when the supplier is asked for it, and its key constant is an
      // XOR of two literals.
      Object[] args = l.a(label, dialogKey,
          (Supplier<DialogWrapper>) () -> new ConsentDialog(0x6dd72829869fL ^ 0x56e08941e457L, appModel, owner, value));
      Method method = l.d(7219937466066463581L, key);
      return (DialogWrapper) invoke(method, null, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static DialogWrapper createPrivacyDialog(long key, @NotNull @NlsSafe String value, Consent consent) {
    try {
      long dialogKey = key ^ 0x752123b6232fL;
      String guard = FlowGuard.token();
      String label = value;
      // Follows the same guard and null-check pattern as the AppModel overload of createDialog,
      // using code 9.
      if (guard != null) {
        if (label == null) {
          Object[] args = l.a(9);
          Method method = l.d(-6127344751066727453L, key);
          invoke(method, null, args);
        }
        label = value;
      }
      // Defers construction of the ConsentPrompt to the supplier. It captures the original value
      // and the consent.
      Object[] args = l.a(label, dialogKey,
          (Supplier<DialogWrapper>) () -> new ConsentPrompt(0xe446be4f423L ^ 0x26ab894e4bdbL, value, consent));
      Method method = l.d(-6126580371933747819L, key);
      return (DialogWrapper) invoke(method, null, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static DialogWrapper configureDialog(@NotNull @NlsSafe String buttonLabel, long key, @NotNull Supplier supplier) {
    try {
      String guard = FlowGuard.token();
      // Reports code 10 for a null label, but only when the key is positive. Code 11 below covers
      // a null supplier.
      if (key > 0L && buttonLabel == null) {
        Object[] args = l.a(10);
        Method method = l.d(-8513992111527946036L, key);
        invoke(method, null, args);
      }
      Object created = supplier;
      // When the guard is present, the dialog comes from a call on the supplier, so the dialog is
      // created only at this point.
      if (guard != null) {
        if (created == null) {
          Object[] args = l.a(11);
          Method method = l.d(-8513992111527946036L, key);
          invoke(method, null, args);
        }
        Object[] args = l.d();
        Method method = l.d(-8481108844228135996L, key);
        created = invoke(method, supplier, args);
      }
      DialogWrapper dialog = (DialogWrapper) created;
      // Sets every dialog built here to a fixed 600 by 500 size and makes it not resizable.
      // JBColor.background() gives the content and root panes the background color of the current
      // theme.
      dialog.setSize(600, 500);
      dialog.getContentPanel().setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      dialog.setResizable(false);
      // Gets the title by resolving a bundle key from the string table and formatting it with
      // buttonLabel.
      dialog.setTitle(IdeBundle.message(decode(-380758350 - 30831, -380758350 - 19381, (int) key), new Object[]{buttonLabel}));
      dialog.getWindow().addWindowListener(new DialogRepaintListener(dialog));
      return dialog;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static Channel awaitResult(ConsentTask future) {
    try {
      long key = 79357714318662L;
      // Passes a 30000-millisecond duration (30 seconds) to the call on the task.
      Object[] args = l.a(30000L, TimeUnit.MILLISECONDS);
      Method method = l.d(4912200247016909375L, key);
      return (Channel) invoke(method, future, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * The parameter named consentRequired is a Map and is passed on in scheduleConsentAsync's
   * pluginSlot position.
   */
  private static CompletionStage chainConsentFuture(ConsentContext context, ConsentType type, String buttonLabel, Map consentRequired, Channel futureRef) {
    try {
      long key = 80516366493681L;
      long checkKey = key ^ 0x7bad0933458L;
      long scheduleKey = key ^ 0x2a3e2e72bb65L;
      String guard = FlowGuard.token();
      Channel channel = futureRef;
      // With the guard present, a static check on (checkKey, channel) runs first. These arguments
      // have the same shape as checkConsentRequired's parameters.
      if (guard != null) {
        Object[] args = l.a(checkKey, channel);
        Method method = l.d(7342516843810070048L, key);
        boolean required = (Boolean) invoke(method, null, args);
        // When the check returns true, a value is read from futureRef and passed as the button
        // description. A new dialog is scheduled with consentRequired set to false and that future
        // is returned.
        if (required) {
          Object[] valueArgs = l.d();
          Method valueMethod = l.d(7342345817109665349L, key);
          Object value = invoke(valueMethod, futureRef, valueArgs);
          Object[] scheduleArgs = l.a(context, type, false, value, buttonLabel, scheduleKey, consentRequired);
          Method scheduleMethod = l.d(7342321606400655053L, key);
          return (CompletableFuture) invoke(scheduleMethod, null, scheduleArgs);
        }
        channel = futureRef;
      }
      // Otherwise the channel is passed to a one-argument static call whose future is returned.
      Object[] args = l.a(channel);
      Method method = l.d(7341573225595499640L, key);
      return (CompletableFuture) invoke(method, null, args);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Throws the error reported for an argument at the given position.
  private static void formatConsentError(int code) {
    // Never returns normally and always ends by throwing. The format string and its three
    // arguments come from the string table.
    long key = 23919077818220L;
    String guard = FlowGuard.token();
    String format = decode(405006300 - (char) -775, -404875230 + -(char) -13231, (int) key);
    Object[] args = new Object[3];
    // Chooses args[0] by whether the code is 11. When the guard is null, args[0] and args[2] stay
    // null, and String.format renders them as "null".
    if (guard != null) {
      if (code == 11) {
        args[0] = decode(405006300 - (char) -773, 404875230 + (char) -26289, (int) key);
      } else {
        args[0] = decode(405006300 - (char) -772, -404875230 + -(char) -8472, (int) key);
      }
    }
    args[1] = decode(405006300 - (char) -778, 404875230 + (char) -12538, (int) key);
    if (guard != null) {
      // Maps codes 7 and 8 to one shared entry and codes 10 and 11 to another. Code 0 and any code
      // not listed fall to the default entry.
      switch (code) {
        case 1:
          args[2] = decode(405006300 - (char) -776, 404875230 + (char) -16680, (int) key);
          break;
        case 2:
          args[2] = decode(405006300 - (char) -777, 405006300 - (char) -5156, (int) key);
          break;
        case 3:
          args[2] = decode(405006300 - (char) -782, -404875230 + -(char) -8846, (int) key);
          break;
        case 4:
          args[2] = decode(405006300 - (char) -783, -404875230 + -(char) -1233, (int) key);
          break;
        case 5:
          args[2] = decode(405006300 - (char) -780, -405006300 - -(char) -5089, (int) key);
          break;
        case 6:
          args[2] = decode(405006300 - (char) -781, -404875230 + -(char) -25166, (int) key);
          break;
        case 7, 8:
          args[2] = decode(405006300 - (char) -786, -404875230 + -(char) -19880, (int) key);
          break;
        case 9:
          args[2] = decode(405006300 - (char) -787, -404875230 + -(char) -5414, (int) key);
          break;
        case 10, 11:
          args[2] = decode(405006300 - (char) -784, 404875230 + (char) -1960, (int) key);
          break;
        default:
          args[2] = decode(405006300 - (char) -779, -404875230 + -(char) -8680, (int) key);
          break;
      }
    }
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  // Decodes an entry of the string table once and caches it.
  private static String decode(int index, int seed, int key) {
    // Takes the low 16 bits of index XOR key XOR 0x158e as the slot. The slot must fall between 0
    // and 14 to index the 15-entry tables.
    int slot = (index ^ key ^ 0x158e) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      // Reads the shift from the first character's low byte before the loop rewrites that
      // character. Masking with 0xff keeps the lookup in 0 to 255, so the default covers only 255.
      int shift = switch (chars[0] & 0xff) {
        case 0 -> 192;
        case 1 -> 131;
        case 2 -> 9;
        case 3 -> 97;
        case 4 -> 190;
        case 5 -> 46;
        case 6 -> 40;
        case 7 -> 28;
        case 8 -> 151;
        case 9 -> 109;
        case 10 -> 187;
        case 11 -> 246;
        case 12 -> 123;
        case 13 -> 70;
        case 14 -> 141;
        case 15 -> 101;
        case 16 -> 69;
        case 17 -> 55;
        case 18 -> 129;
        case 19 -> 17;
        case 20 -> 200;
        case 21 -> 25;
        case 22 -> 57;
        case 23 -> 144;
        case 24 -> 77;
        case 25 -> 30;
        case 26 -> 12;
        case 27 -> 163;
        case 28 -> 164;
        case 29 -> 92;
        case 30 -> 106;
        case 31 -> 47;
        case 32 -> 244;
        case 33 -> 216;
        case 34 -> 89;
        case 35 -> 135;
        case 36 -> 87;
        case 37 -> 100;
        case 38 -> 67;
        case 39 -> 150;
        case 40 -> 191;
        case 41 -> 188;
        case 42 -> 27;
        case 43 -> 170;
        case 44 -> 248;
        case 45 -> 60;
        case 46 -> 161;
        case 47 -> 173;
        case 48 -> 85;
        case 49 -> 218;
        case 50 -> 240;
        case 51 -> 15;
        case 52 -> 176;
        case 53 -> 215;
        case 54 -> 139;
        case 55 -> 126;
        case 56 -> 208;
        case 57 -> 212;
        case 58 -> 71;
        case 59 -> 225;
        case 60 -> 53;
        case 61 -> 83;
        case 62 -> 23;
        case 63 -> 38;
        case 64 -> 245;
        case 65 -> 230;
        case 66 -> 22;
        case 67 -> 52;
        case 68 -> 222;
        case 69 -> 2;
        case 70 -> 116;
        case 71 -> 198;
        case 72 -> 20;
        case 73 -> 39;
        case 74 -> 223;
        case 75 -> 112;
        case 76 -> 18;
        case 77 -> 1;
        case 78 -> 62;
        case 79 -> 253;
        case 80 -> 99;
        case 81 -> 6;
        case 82 -> 235;
        case 83 -> 228;
        case 84 -> 211;
        case 85 -> 65;
        case 86 -> 78;
        case 87 -> 34;
        case 88 -> 104;
        case 89 -> 206;
        case 90 -> 4;
        case 91 -> 231;
        case 92 -> 241;
        case 93 -> 74;
        case 94 -> 108;
        case 95 -> 254;
        case 96 -> 199;
        case 97 -> 125;
        case 98 -> 107;
        case 99 -> 196;
        case 100 -> 152;
        case 101 -> 54;
        case 102 -> 81;
        case 103 -> 128;
        case 104 -> 136;
        case 105 -> 183;
        case 106 -> 172;
        case 107 -> 24;
        case 108 -> 43;
        case 109 -> 134;
        case 110 -> 142;
        case 111 -> 82;
        case 112 -> 63;
        case 113 -> 234;
        case 114 -> 210;
        case 115 -> 213;
        case 116 -> 146;
        case 117 -> 195;
        case 118 -> 42;
        case 119 -> 219;
        case 120 -> 73;
        case 121 -> 186;
        case 122 -> 233;
        case 123 -> 127;
        case 124 -> 203;
        case 125 -> 221;
        case 126 -> 194;
        case 127 -> 72;
        case 128 -> 79;
        case 129 -> 75;
        case 130 -> 207;
        case 131 -> 149;
        case 132 -> 174;
        case 133 -> 232;
        case 134 -> 193;
        case 135 -> 80;
        case 136 -> 117;
        case 137 -> 220;
        case 138 -> 118;
        case 139 -> 121;
        case 140 -> 153;
        case 141 -> 59;
        case 142 -> 21;
        case 143 -> 31;
        case 144 -> 19;
        case 145 -> 48;
        case 146 -> 49;
        case 147 -> 156;
        case 148 -> 26;
        case 149 -> 247;
        case 150 -> 166;
        case 151 -> 154;
        case 152 -> 158;
        case 153 -> 249;
        case 154 -> 132;
        case 155 -> 182;
        case 156 -> 119;
        case 157 -> 113;
        case 158 -> 255;
        case 159 -> 7;
        case 160 -> 16;
        case 161 -> 133;
        case 162 -> 76;
        case 163 -> 147;
        case 164 -> 145;
        case 165 -> 160;
        case 166 -> 41;
        case 167 -> 252;
        case 168 -> 204;
        case 169 -> 209;
        case 170 -> 205;
        case 171 -> 138;
        case 172 -> 226;
        case 173 -> 11;
        case 174 -> 189;
        case 175 -> 177;
        case 176 -> 169;
        case 177 -> 217;
        case 178 -> 155;
        case 179 -> 98;
        case 180 -> 115;
        case 181 -> 35;
        case 182 -> 157;
        case 183 -> 237;
        case 184 -> 88;
        case 185 -> 93;
        case 186 -> 58;
        case 187 -> 45;
        case 188 -> 10;
        case 189 -> 102;
        case 190 -> 95;
        case 191 -> 84;
        case 192 -> 180;
        case 193 -> 143;
        case 194 -> 214;
        case 195 -> 120;
        case 196 -> 37;
        case 197 -> 243;
        case 198 -> 168;
        case 199 -> 239;
        case 200 -> 179;
        case 201 -> 56;
        case 202 -> 90;
        case 203 -> 124;
        case 204 -> 238;
        case 205 -> 162;
        case 206 -> 229;
        case 207 -> 137;
        case 208 -> 91;
        case 209 -> 32;
        case 210 -> 130;
        case 211 -> 68;
        case 212 -> 5;
        case 213 -> 44;
        case 214 -> 3;
        case 215 -> 227;
        case 216 -> 61;
        case 217 -> 8;
        case 218 -> 202;
        case 219 -> 36;
        case 220 -> 110;
        case 221 -> 181;
        case 222 -> 111;
        case 223 -> 167;
        case 224 -> 171;
        case 225 -> 86;
        case 226 -> 105;
        case 227 -> 66;
        case 228 -> 201;
        case 229 -> 250;
        case 230 -> 148;
        case 231 -> 122;
        case 232 -> 94;
        case 233 -> 165;
        case 234 -> 51;
        case 235 -> 185;
        case 236 -> 0;
        case 237 -> 184;
        case 238 -> 96;
        case 239 -> 14;
        case 240 -> 178;
        case 241 -> 29;
        case 242 -> 114;
        case 243 -> 33;
        case 244 -> 251;
        case 245 -> 50;
        case 246 -> 197;
        case 247 -> 159;
        case 248 -> 140;
        case 249 -> 224;
        case 250 -> 175;
        case 251 -> 64;
        case 252 -> 103;
        case 253 -> 242;
        case 254 -> 13;
        default -> 236;
      };
      // Derives the even and odd starting keys from the low and second bytes of seed XOR key, each
      // minus the shift and wrapped into 0 to 255. For example, a low byte of 16 with a shift of
      // 40 gives 16 - 40 + 256 = 232.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Alternates the two running keys by position. After each character, its key is rotated
      // right by 3 within 8 bits and XORed with the just-produced character. For example, 232
      // rotates to 29 before that XOR, so each output depends on earlier characters of the same
      // parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Caches the interned result, so later calls for the same slot skip the work and return the
      // same instance.
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Calls the resolved method and rethrows what the call itself threw.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      // Any reflection failure other than InvocationTargetException, such as an access error,
      // propagates unchanged.
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * T is inferred as RuntimeException at each call site, which lets checked throwables escape
   * without being declared. The return type lets callers write throw sneakyThrow(t), but the
   * method never actually returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
