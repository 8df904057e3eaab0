/*
 * Runs a consent flow and the dialogs around it. show2 gets an agreement service and a consent
 * dialog and asks the service whether consent is confirmed. Depending on that answer, it may open
 * a modal exit dialog and act on its exit code, or it may show a message naming the active client,
 * and it finishes with one more call on the consent dialog. Nearly every call goes through a
 * Method returned by ReflectionHelper.lookup for a numeric id and the caller's key, with arguments
 * packed by ReflectionHelper.arguments. Keys passed onward are the incoming key XOR a fixed
 * constant, some split into short, int and char parts. Several strings given to text lookups come
 * from decode(), which fills the decoded cache lazily from the encoded table that the static
 * initializer builds.
 */
package com.intellij.ide.config;

import com.intellij.agreement.result.ActionResult;
import com.intellij.ide.consent.AgreementService;
import com.intellij.ide.consent.ClientHost;
import com.intellij.ide.consent.ConsentEntry;
import com.intellij.ide.statistics.EventEntity;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Implements ConsentFlow through show2; the other members are static helpers that take the key or
 * its three parts explicitly.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class ConfirmationDialogs implements ConsentFlow {

  /**
   * Packed records, one per slot of a nine-slot table; decode() picks a slot by the index it
   * computes and reads it only when that slot of decoded is still null.
   */
  private static final String[] encoded;
  /**
   * Lazy cache parallel to encoded and of the same length; a null slot means that index has not
   * been decoded yet, and once filled a slot is returned as is on later calls.
   */
  private static final String[] decoded;

  // Builds the table of encrypted strings that decode() unpacks on demand.
  static {
    // Nine slots, the same count used for decoded below, so every index valid for one array is
    // valid for the other.
    final String[] strings = new String[9];
    int index = 0;
    // The first record has no length prefix: its length is the initial value of bits, and i starts
    // at -1 so the first i++ lands on position 0. Every later record is preceded by one char that
    // holds its length.
    String source = "";
    int L = source.length();
    char bits = '\u0015';
    int i = -1;
    outer:
    while (true) {
      // XOR base for records of the first source; records of the second source use 21 instead, set
      // just before each of them is cut out.
      int block = 72;
      i++;
      String block0 = source.substring(i, i + bits);
      // j = -1 marks the first source and sends its records through the default branch; after the
      // switch to the second source j is set to 0, so those records go through case 0.
      int j = -1;
      while (true) {
        char[] ca = block0.toCharArray();
        int k = 0;
        do {
          int key;
          // A seven-step key cycle: the character at position k is XORed with block ^ key[k % 7],
          // so the mask repeats every seven characters within one record.
          switch (k % 7) {
            case 0:
              key = 108;
              break;
            case 1:
              key = 61;
              break;
            case 2:
              key = 62;
              break;
            case 3:
              key = 20;
              break;
            case 4:
              key = 49;
              break;
            case 5:
              key = 65;
              break;
            default:
              key = 2;
              break;
          }
          // Worked mask: in the first source at k = 0 the mask is 72 ^ 108 = 36, and at k = 1 it
          // is 72 ^ 61 = 117; the cycle restarts at k = 7.
          ca[k] = (char) (ca[k] ^ (block ^ key));
          k++;
        } while (k < ca.length);
        // Interned so equal records share one String instance.
        String value = new String(ca).intern();
        switch (j) {
          case 0:
            strings[index++] = value;
            // Step past the record; if data remains, the char at the new position is the next
            // record's length, and the following i++ skips that length char before the substring
            // is taken.
            if ((i += bits) < L) {
              bits = source.charAt(i);
              break;
            }
            // Second source used up: publish the table and a same-sized empty cache. These are the
            // only assignments to the two static final fields, so this branch must be the one that
            // ends the outer loop.
            encoded = strings;
            decoded = new String[9];
            break outer;
          default:
            strings[index++] = value;
            if ((i += bits) < L) {
              bits = source.charAt(i);
              // Restarts the outer loop, which resets block to 72 and advances i past the length
              // char, so the next record of the first source is unpacked with the first-source
              // base.
              continue outer;
            }
            // First source used up: switch to the second source, whose first record is 0x13 long
            // and also has no prefix, and continue in the inner loop with base 21.
            source = "";
            L = source.length();
            bits = '\u0013';
            i = -1;
            break;
        }
        // Second-source records always use base 21; this line and the next two repeat the cut-out
        // step because these records stay in the inner loop instead of returning to the outer one.
        block = 21;
        i++;
        block0 = source.substring(i, i + bits);
        j = 0;
      }
    }
  }

  /**
   * Entry point of the flow. It fetches the agreement service and consent dialog, asks the service
   * about consent, and then takes one of three paths. An early finish runs the dialog action, an
   * exit-dialog path uses the exit code, and a message path may show the active client's name
   * before the dialog action runs. Any throwable from a reflective call leaves through sneakyThrow
   * without being wrapped.
   */
  @Override
  public void show2(final long key, final AppContext appContext) {
    try {
      // Each step gets its own key, the incoming key XOR a fixed constant, so the callees never
      // see the raw key.
      final long serviceKey = key ^ 0x1425192d1884L;
      final long dialogKey = key ^ 0x2ca7453ff162L;
      final long agreementKey = key ^ 0x77a8b6c248b3L;
      // Split into 16 high bits, 32 middle bits and 16 low bits, the shape that isAllowed and
      // getConfigurable reassemble; e.g. 0x0001234567890ABC gives high 0x0001, middle 0x23456789,
      // low 0x0ABC.
      short agreementHigh = (short) (agreementKey >>> 48);
      int agreementMiddle = (int) (agreementKey << 16 >>> 32);
      char agreementLow = (char) (agreementKey << 48 >>> 48);
      final long dialogActionKey = key ^ 0x2b653774f274L;
      final long fallbackKey = key ^ 0x6eb7eeeeaa62L;
      final long exitDialogKey = key ^ 0x67ccd4b487a0L;
      final long exitSetupKey = key ^ 0x1c3ccefdb4baL;
      final long allowedKey = key ^ 0x4e060dbcfdd6L;
      short allowedHigh = (short) (allowedKey >>> 48);
      int allowedMiddle = (int) (allowedKey << 16 >>> 32);
      char allowedLow = (char) (allowedKey << 48 >>> 48);
      final long exitActionKey = key ^ 0x32b849bcc99eL;
      final long hostKey = key ^ 0x4722688f9b83L;
      final long hostCheckKey = key ^ 0x47826d1a9a34L;
      final long messageKey = key ^ 0x5b8199280a1bL;
      // Sampled once; every later test of active in this method uses this one value, even if
      // Notifications2 would answer differently by then.
      final int active = Notifications2.isActive() ? 1 : 0;

      Object[] args = ReflectionHelper.arguments(serviceKey);
      Method method = ReflectionHelper.lookup(184458629578241160L, key);
      AgreementService service;
      try {
        service = (AgreementService) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Rethrows the exception raised inside the invoked method rather than the reflection
        // wrapper, so callers see the target's own exception type; every call site below does the
        // same.
        throw e.getTargetException();
      }

      args = ReflectionHelper.arguments(appContext, dialogKey);
      method = ReflectionHelper.lookup(9456037414091127L, key);
      ConsentDialog dialog;
      try {
        dialog = (ConsentDialog) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      boolean consentConfirmed;
      // The agreement parts are passed to the service instance; the Boolean result is unboxed, so
      // a null return would throw NullPointerException here.
      args = ReflectionHelper.arguments(agreementHigh, agreementMiddle, agreementLow);
      method = ReflectionHelper.lookup(176708535719793564L, key);
      try {
        consentConfirmed = (Boolean) method.invoke(service, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With active set, a confirmed consent runs the dialog action and returns at once; an
      // unconfirmed one is replaced by the answer of a static fallback check before the
      // exit-dialog test below.
      if (active != 0) {
        if (consentConfirmed) {
          args = ReflectionHelper.arguments(dialogActionKey);
          method = ReflectionHelper.lookup(10769435693455055L, key);
          try {
            method.invoke(dialog, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (active != 0) {
            return;
          }
        }
        // Only reached when active is set and the service did not confirm consent; this answer
        // decides whether the exit-dialog path is entered.
        args = ReflectionHelper.arguments(fallbackKey);
        method = ReflectionHelper.lookup(20220887613334499L, key);
        try {
          consentConfirmed = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Exit-dialog path: build the dialog, run one setup call on it, then compute a 0/1 code from
      // a check with the same argument shape as isAllowed.
      if (consentConfirmed) {
        args = ReflectionHelper.arguments(exitDialogKey, appContext);
        method = ReflectionHelper.lookup(10731046826810804L, key);
        ExitDialog exitDialog;
        try {
          exitDialog = (ExitDialog) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        args = ReflectionHelper.arguments(exitSetupKey);
        method = ReflectionHelper.lookup(10932349491413241L, key);
        try {
          method.invoke(exitDialog, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // The same allowed-key parts and appContext are passed again on the message path, so both
        // paths ask the same question.
        args = ReflectionHelper.arguments(allowedHigh, allowedMiddle, allowedLow, appContext);
        method = ReflectionHelper.lookup(10878528607268566L, key);
        int code;
        try {
          // Boolean folded to an int so it can be compared with active and with the exit code in
          // the block below.
          code = ((Boolean) method.invoke(null, args)).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // target starts as the exit dialog and is replaced by the exit action only when the
        // labeled block runs to its end.
        Object target = exitDialog;
        resolve:
        {
          // For key > 0 with active set, code 1 returns at once, otherwise the dialog's exit code
          // must equal 3 to return. For key < 0 the code is compared with active instead. Any
          // other outcome fetches the exit action from the exit dialog.
          int expected = active;
          if (key >= 0L) {
            if (expected != 0) {
              if (code != 0) {
                return;
              }
              if (key <= 0L) {
                break resolve;
              }
              // Replaces the allowed flag with the exit code read from the dialog, so 3 is
              // compared with an exit code, not with a boolean.
              code = exitDialog.getExitCode();
            }
            expected = 3;
          }
          if (code == expected) {
            return;
          }
          // Reached only when the comparison above fails; the invoke result becomes target and is
          // cast to ExitAction below.
          args = ReflectionHelper.arguments(exitActionKey);
          method = ReflectionHelper.lookup(11078502482188635L, key);
          try {
            target = method.invoke(target, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        final ExitAction exitAction = (ExitAction) target;

        // proceed takes active's value; when it is non-zero the method returns after this block,
        // and when it is zero control falls through to the message path.
        int proceed = active;
        if (key > 0L) {
          if (proceed != 0 && key >= 0L) {
            // A null exit action skips client handling but still runs the dialog action below.
            if (exitAction != null) {
              // Fetches the active client from appContext with the same host key that the message
              // path uses later.
              args = ReflectionHelper.arguments(hostKey);
              method = ReflectionHelper.lookup(136082270322140823L, key);
              Object activeClient;
              try {
                activeClient = method.invoke(appContext, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // Wraps the client with a static call; the result then receives a mapping function
              // and, after that, a consumer.
              args = ReflectionHelper.arguments(activeClient);
              method = ReflectionHelper.lookup(120864408838463474L, key);
              Object wrappedClient;
              try {
                wrappedClient = method.invoke(null, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // Maps each client host to a ClientEntry by invoking a method on the consent dialog
              // with the host and the lambda's own fixed key; any failure inside is rethrown
              // unchecked so it passes through the Function interface.
              args = ReflectionHelper.arguments((Function<ClientHost, ClientEntry>) clientHost -> {
                try {
                  long lambdaKey = 86218401697401L;
                  Object[] callArgs = ReflectionHelper.arguments(clientHost, lambdaKey ^ 0x5b9cceeabf65L);
                  Method callMethod = ReflectionHelper.lookup(-3628504949659451271L, lambdaKey);
                  try {
                    return (ClientEntry) callMethod.invoke(dialog, callArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
              method = ReflectionHelper.lookup(120790571057173690L, key);
              Object clientEntry;
              try {
                clientEntry = method.invoke(wrappedClient, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // Gives each resulting entry the exit action together with a key derived from the
              // lambda's constant; exitAction is captured, which is why it is declared final
              // above.
              args = ReflectionHelper.arguments((Consumer<ClientEntry>) entry -> {
                try {
                  long lambdaKey = 71568152356083L;
                  Object[] callArgs = ReflectionHelper.arguments(lambdaKey ^ 0x7bda84ff739fL, exitAction);
                  Method callMethod = ReflectionHelper.lookup(7434923361527877382L, lambdaKey);
                  try {
                    callMethod.invoke(entry, callArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
              method = ReflectionHelper.lookup(121018822739815267L, key);
              try {
                method.invoke(clientEntry, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Same dialog action call and key as the early finish and the method's last step.
            args = ReflectionHelper.arguments(dialogActionKey);
            method = ReflectionHelper.lookup(10769435693455055L, key);
            try {
              method.invoke(dialog, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Reset from active so the return test below depends on active even when the inner
          // branch was skipped.
          proceed = active;
        }
        if (proceed != 0) {
          return;
        }
      }

      // Message path: reached when consent was not confirmed, or when the exit-dialog path fell
      // through with proceed at zero.
      args = ReflectionHelper.arguments(hostKey);
      method = ReflectionHelper.lookup(136082270322140823L, key);
      ClientHost activeClient;
      try {
        activeClient = (ClientHost) method.invoke(appContext, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Same allowed check as on the exit-dialog path, evaluated again here rather than reused.
      args = ReflectionHelper.arguments(allowedHigh, allowedMiddle, allowedLow, appContext);
      method = ReflectionHelper.lookup(10878528607268566L, key);
      boolean b;
      try {
        b = (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With active clear, b stays the allowed answer. With active set, this branch runs only when
      // b is false, and b is then replaced by a static host check on the active client.
      if (active == 0 || !b) {
        if (active != 0) {
          args = ReflectionHelper.arguments(activeClient, hostCheckKey);
          method = ReflectionHelper.lookup(20179821049386815L, key);
          Boolean hostAllowed;
          try {
            hostAllowed = (Boolean) method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          b = hostAllowed;
        }
        // When b holds, asks appContext for a name for the active client and shows it in a
        // MessageBox built with the message key.
        if (b) {
          args = ReflectionHelper.arguments(activeClient);
          method = ReflectionHelper.lookup(128400193982408205L, key);
          String name;
          try {
            name = (String) method.invoke(appContext, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          new MessageBox(messageKey, name).show();
        }
      }

      // The final dialog action, run on every path that reaches the end of the method.
      args = ReflectionHelper.arguments(dialogActionKey);
      method = ReflectionHelper.lookup(10769435693455055L, key);
      try {
        method.invoke(dialog, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow analysis.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the 64-bit key from its parts, then runs a chain of calls. It gets clients from
   * appContext and turns them into one object with a static call. Three mapping steps follow, each
   * through the same method id and each given a Function, and the last call passes Boolean false.
   * Its result is returned as the allowed flag.
   */
  private static boolean isAllowed(final short keyHigh, final int keyMiddle, final char keyLow, final AppContext appContext) {
    try {
      // Reassembly undoes the split in show2: the int is shifted left 32 then right 16 so its sign
      // extension is dropped and its bits land in positions 16 to 47. E.g. high 0x0001, middle
      // 0x23456789, low 0x0ABC give back 0x0001234567890ABC.
      final long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object[] args = ReflectionHelper.arguments(key ^ 0x92465336655L);
      Method method = ReflectionHelper.lookup(-273250506867254463L, key);
      Object clients;
      try {
        clients = method.invoke(appContext, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionHelper.arguments(clients);
      method = ReflectionHelper.lookup(-253561073327594972L, key);
      Object stream;
      try {
        stream = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // First mapping: each ClientHost becomes a ConsentEntry by a call on appContext with key
      // parts derived from the lambda's constant and the host.
      args = ReflectionHelper.arguments((Function<ClientHost, ConsentEntry>) clientHost -> {
        try {
          long lambdaKey = 3313487590487L;
          long partsKey = lambdaKey ^ 0x6b9a3d4f0c04L;
          Object[] callArgs = ReflectionHelper.arguments((short) (int) (partsKey >>> 48),
                                                         (int) (partsKey << 16 >>> 32),
                                                         (char) (int) (partsKey << 48 >>> 48), clientHost);
          Method callMethod = ReflectionHelper.lookup(3912918934802383873L, lambdaKey);
          try {
            return (ConsentEntry) callMethod.invoke(appContext, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      method = ReflectionHelper.lookup(-253489775558219412L, key);
      Object entries;
      try {
        entries = method.invoke(stream, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Second mapping: each ConsentEntry becomes an ActionResult through one call with a
      // constant-derived key.
      args = ReflectionHelper.arguments((Function<ConsentEntry, ActionResult>) entry -> {
        try {
          long lambdaKey = 133098429930896L;
          Object[] callArgs = ReflectionHelper.arguments(lambdaKey ^ 0x75a605a37189L);
          Method callMethod = ReflectionHelper.lookup(-2528135614354336809L, lambdaKey);
          try {
            return (ActionResult) callMethod.invoke(entry, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      method = ReflectionHelper.lookup(-253489775558219412L, key);
      Object results;
      try {
        results = method.invoke(entries, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Third mapping: reads a Boolean from each ActionResult and negates it unless Notifications2
      // reports inactive; inactive is sampled each time the lambda runs.
      args = ReflectionHelper.arguments((Function<ActionResult, Boolean>) actionResult -> {
        try {
          long lambdaKey = 111783642318328L;
          long flagKey = lambdaKey ^ 0x7e68c59affe7L;
          boolean inactive = Notifications2.isInactive();
          Object[] callArgs = ReflectionHelper.arguments(flagKey);
          Method callMethod = ReflectionHelper.lookup(-4286492019155843320L, lambdaKey);
          boolean value;
          try {
            value = (Boolean) callMethod.invoke(actionResult, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!inactive) {
            value = !value;
          }
          return value;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      method = ReflectionHelper.lookup(-253489775558219412L, key);
      Object flags;
      try {
        flags = method.invoke(results, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Boolean false is the only argument to the last call; its result is cast and unboxed on
      // return, so a null result would throw NullPointerException here.
      args = ReflectionHelper.arguments(Boolean.valueOf(false));
      method = ReflectionHelper.lookup(-198208682427047023L, key);
      Object isAllowed;
      try {
        isAllowed = method.invoke(flags, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) isAllowed;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the modal, fixed-size exit dialog. It packs the dialog first so getSize reflects the
   * preferred layout, then widens it to at least 670 pixels and keeps the packed height; a packed
   * width of 540 becomes 670, while 720 stays 720.
   */
  private static ExitDialog createWindow(final long key, final AppContext appContext) {
    final ExitDialog dialog = new ExitDialog(appContext, key ^ 0x213cda7538c7L);
    dialog.pack();
    final Dimension size = dialog.getSize();
    int width = Math.max(size.width, 670);
    dialog.setSize(width, size.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  /**
   * Builds the modal consent dialog and sets a title fetched by a lookup from the split title key
   * and a decoded string. It packs the dialog and raises the preferred size to at least 800 by
   * 540, both scaled by JBUI.scale. With key at zero or below it returns before applying that
   * size. With active set it applies the size and an 800 by 540 minimum window size, and returns
   * the dialog.
   */
  private @NotNull static ConsentDialog createDialog(AppContext appContext, long key) {
    try {
      long dialogKey = key ^ 0x194f5efbdbafL;
      long titleKey = key ^ 0x34308bec92faL;
      short titleKeyHigh = (short) (titleKey >>> 48);
      int titleKeyMiddle = (int) (titleKey << 16 >>> 32);
      char titleKeyLow = (char) (titleKey << 48 >>> 48);
      boolean active = Notifications2.isActive();
      ConsentDialog dialog = new ConsentDialog(dialogKey, appContext);
      dialog.setModal(true);
      // The trailing empty Object array fills the last argument of the text lookup; the decoded
      // string's index depends on the runtime key through (int) key.
      Object[] args = ReflectionHelper.arguments(titleKeyHigh,
                                                 decode(-889178880 - -26575, 889178880 - (char) -24885, (int) key),
                                                 titleKeyMiddle, titleKeyLow, new Object[0]);
      Method method = ReflectionHelper.lookup(-865775592540343243L, key);
      String title;
      try {
        title = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.setTitle(title);
      dialog.pack();
      final Dimension size = dialog.getPreferredSize();
      // JBUI.scale adjusts the minimum for the screen scale, so on a 2x display the floor is 1600
      // by 1080 pixels.
      size.width = Math.max(JBUI.scale(800), size.width);
      size.height = Math.max(JBUI.scale(540), size.height);
      ConsentDialog result = dialog;
      if (key <= 0L) {
        return result;
      }
      int width = size.width;
      if (active) {
        result.setSize(width, size.height);
        dialog.getWindow()
          .setMinimumSize(new JBDimension(800, 540));
        result = dialog;
        if (result != null) return result;
        width = 0;
      }
      // Reached only when active is clear: the computed width goes to a static call, and the
      // dialog is returned without its size being set.
      args = ReflectionHelper.arguments(width);
      method = ReflectionHelper.lookup(-1061756888820947019L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fetches a title from a static call given the derived title key and appContext. When key is
   * zero or above and no title came back, it also calls a static method with the int 1 and then
   * returns the title as received.
   */
  @Nls
  @NotNull
  static String getTitle(AppContext appContext, long key) {
    try {
      final long titleKey = key ^ 0x139ece7e931cL;
      Object[] args = ReflectionHelper.arguments(titleKey, appContext);
      Method method = ReflectionHelper.lookup(-4480915902140091768L, key);
      String title;
      try {
        title = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (key >= 0L && title == null) {
        args = ReflectionHelper.arguments(1);
        method = ReflectionHelper.lookup(-4581945104585664865L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return title;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks the user to confirm in a message dialog. Message, title, confirm label and cancel label
   * come from four calls through one lookup id, all with the same text-key parts and each with its
   * own decoded string. The result is true only when the pressed button's label equals the confirm
   * label.
   */
  private static boolean askConfirm(long key, Component comp) {
    try {
      long textKey = key ^ 0x29c32a2f60e5L;
      short textKeyHigh = (short) (textKey >>> 48);
      int textKeyMiddle = (int) (textKey << 16 >>> 32);
      char textKeyLow = (char) (textKey << 48 >>> 48);
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] args = ReflectionHelper.arguments(textKeyHigh,
                                                 decode(1791202620 - 9835, -1791202620 - -(char) -28216, (int) key),
                                                 textKeyMiddle, textKeyLow, new Object[0]);
      Method method = ReflectionHelper.lookup(136014382188332586L, key);
      String message;
      try {
        message = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.arguments(textKeyHigh,
                                        decode(1791202620 - 9834, 1791202620 - 28603, (int) key),
                                        textKeyMiddle, textKeyLow, new Object[]{});
      method = ReflectionHelper.lookup(136014382188332586L, key);
      String title;
      try {
        title = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.arguments(textKeyHigh,
                                        decode(1791202620 - 9833, -1791202620 - -10379, (int) key),
                                        textKeyMiddle, textKeyLow, new Object[0]);
      method = ReflectionHelper.lookup(136014382188332586L, key);
      String confirmText;
      try {
        confirmText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.arguments(textKeyHigh,
                                        decode(1791202620 - 9832, -1791202620 - -(char) -27482, (int) key),
                                        textKeyMiddle, textKeyLow, new Object[0]);
      method = ReflectionHelper.lookup(136014382188332586L, key);
      String cancelText;
      try {
        cancelText = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Buttons are passed as cancel then confirm, and the comparison is made on confirmText, so a
      // closed dialog that returns no label yields false instead of throwing.
      return confirmText.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{cancelText, confirmText})
                                  .show(null, comp));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the key from its three parts and derives a second key, splitting it again for the
   * static call. Returns that call's result cast to EventEntity, which throws ClassCastException
   * if another type comes back.
   */
  static EventEntity getConfigurable(AppContext appContext, short keyHigh, int keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long configurableKey = key ^ 0x733d2d32d572L;
      Object[] args = ReflectionHelper.arguments(appContext,
                                                 (short) (int) (configurableKey >>> 48),
                                                 (int) (configurableKey << 16 >>> 32),
                                                 (char) (int) (configurableKey << 48 >>> 48));
      Method method = ReflectionHelper.lookup(-8264837671447316363L, key);
      try {
        return (EventEntity) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Forwards appContext and a derived init key to a static call; exceptions from the target pass
   * through unwrapped.
   */
  static void initialize(AppContext appContext, long key) {
    try {
      long initKey = key ^ 0x245d62ce496eL;
      Object[] args = ReflectionHelper.arguments(appContext, initKey);
      Method method = ReflectionHelper.lookup(-2415648315299012644L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same forwarding pattern as initialize but with the key first and appContext second, matching a
   * different target signature.
   */
  static void refresh(AppContext appContext, long key) {
    try {
      long refreshKey = key ^ 0x68e5dd593575L;
      Object[] args = ReflectionHelper.arguments(refreshKey, appContext);
      Method method = ReflectionHelper.lookup(6414515711057937811L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Always ends by throwing IllegalStateException. The message is a decoded format string filled
   * with two arguments. The second argument depends on i, with 1 choosing one decoded string and
   * any other value another, but only when Notifications2 is not inactive; otherwise that slot
   * stays null.
   */
  private static void throwError(int i) {
    // A fixed key, so the decoded strings used here do not depend on any caller's key.
    long l = 21529321453394L;
    boolean inactive = Notifications2.isInactive();
    String fmt = decode(-1349627790 - -(char) -30578,
                        1349627790 - (char) -26287,
                        (int) l);
    Object[] formatArgs = new Object[2];
    formatArgs[0] = decode(-1349627790 - -(char) -30575,
                           1349627790 - (char) -22751,
                           (int) l);
    if (!inactive) {
      switch (i) {
        case 1:
          formatArgs[1] = decode(-1349627790 - -(char) -30565,
                                 1349627790 - (char) -28039,
                                 (int) l);
          break;
        default:
          formatArgs[1] = decode(-1349627790 - -(char) -30576,
                                 -1349627790 - -(char) -25730,
                                 (int) l);
          break;
      }
    }
    String message = String.format(fmt, formatArgs);
    throw new IllegalStateException(message);
  }

  /**
   * Returns the string at the index derived from i1 and i3, decoding it once and caching it. The
   * first character picks a base from a 256-entry table. The low and high bytes of i2 ^ i3, each
   * minus that base modulo 256, seed two masks. Even positions use the first mask and odd
   * positions the second.
   */
  private static String decode(final int i1, final int i2, final int i3) {
    // The index must fall within the nine slots of encoded, otherwise the array access throws
    // ArrayIndexOutOfBoundsException.
    final int i4 = (i1 ^ i3 ^ 0x6e57) & 0xffff;
    if (decoded[i4] == null) {
      final char[] ca = encoded[i4].toCharArray();
      final int i8;
      // Only the low eight bits of the first character select the base, so every char value maps
      // onto one of the 256 cases.
      switch (ca[0] & 0xff) {
        case 0:
          i8 = 73;
          break;
        case 1:
          i8 = 158;
          break;
        case 2:
          i8 = 67;
          break;
        case 3:
          i8 = 112;
          break;
        case 4:
          i8 = 160;
          break;
        case 5:
          i8 = 42;
          break;
        case 6:
          i8 = 165;
          break;
        case 7:
          i8 = 254;
          break;
        case 8:
          i8 = 129;
          break;
        case 9:
          i8 = 233;
          break;
        case 10:
          i8 = 216;
          break;
        case 11:
          i8 = 26;
          break;
        case 12:
          i8 = 209;
          break;
        case 13:
          i8 = 242;
          break;
        case 14:
          i8 = 51;
          break;
        case 15:
          i8 = 155;
          break;
        case 16:
          i8 = 66;
          break;
        case 17:
          i8 = 153;
          break;
        case 18:
          i8 = 141;
          break;
        case 19:
          i8 = 100;
          break;
        case 20:
          i8 = 78;
          break;
        case 21:
          i8 = 144;
          break;
        case 22:
          i8 = 195;
          break;
        case 23:
          i8 = 247;
          break;
        case 24:
          i8 = 59;
          break;
        case 25:
          i8 = 200;
          break;
        case 26:
          i8 = 50;
          break;
        case 27:
          i8 = 125;
          break;
        case 28:
          i8 = 69;
          break;
        case 29:
          i8 = 234;
          break;
        case 30:
          i8 = 13;
          break;
        case 31:
          i8 = 75;
          break;
        case 32:
          i8 = 39;
          break;
        case 33:
          i8 = 115;
          break;
        case 34:
          i8 = 235;
          break;
        case 35:
          i8 = 149;
          break;
        case 36:
          i8 = 152;
          break;
        case 37:
          i8 = 215;
          break;
        case 38:
          i8 = 154;
          break;
        case 39:
          i8 = 140;
          break;
        case 40:
          i8 = 239;
          break;
        case 41:
          i8 = 81;
          break;
        case 42:
          i8 = 63;
          break;
        case 43:
          i8 = 168;
          break;
        case 44:
          i8 = 21;
          break;
        case 45:
          i8 = 83;
          break;
        case 46:
          i8 = 194;
          break;
        case 47:
          i8 = 185;
          break;
        case 48:
          i8 = 44;
          break;
        case 49:
          i8 = 110;
          break;
        case 50:
          i8 = 23;
          break;
        case 51:
          i8 = 27;
          break;
        case 52:
          i8 = 135;
          break;
        case 53:
          i8 = 106;
          break;
        case 54:
          i8 = 61;
          break;
        case 55:
          i8 = 113;
          break;
        case 56:
          i8 = 175;
          break;
        case 57:
          i8 = 36;
          break;
        case 58:
          i8 = 43;
          break;
        case 59:
          i8 = 251;
          break;
        case 60:
          i8 = 103;
          break;
        case 61:
          i8 = 85;
          break;
        case 62:
          i8 = 18;
          break;
        case 63:
          i8 = 68;
          break;
        case 64:
          i8 = 176;
          break;
        case 65:
          i8 = 74;
          break;
        case 66:
          i8 = 243;
          break;
        case 67:
          i8 = 35;
          break;
        case 68:
          i8 = 171;
          break;
        case 69:
          i8 = 210;
          break;
        case 70:
          i8 = 127;
          break;
        case 71:
          i8 = 48;
          break;
        case 72:
          i8 = 227;
          break;
        case 73:
          i8 = 202;
          break;
        case 74:
          i8 = 37;
          break;
        case 75:
          i8 = 156;
          break;
        case 76:
          i8 = 108;
          break;
        case 77:
          i8 = 255;
          break;
        case 78:
          i8 = 117;
          break;
        case 79:
          i8 = 197;
          break;
        case 80:
          i8 = 245;
          break;
        case 81:
          i8 = 62;
          break;
        case 82:
          i8 = 224;
          break;
        case 83:
          i8 = 157;
          break;
        case 84:
          i8 = 237;
          break;
        case 85:
          i8 = 128;
          break;
        case 86:
          i8 = 121;
          break;
        case 87:
          i8 = 55;
          break;
        case 88:
          i8 = 186;
          break;
        case 89:
          i8 = 5;
          break;
        case 90:
          i8 = 118;
          break;
        case 91:
          i8 = 183;
          break;
        case 92:
          i8 = 98;
          break;
        case 93:
          i8 = 143;
          break;
        case 94:
          i8 = 12;
          break;
        case 95:
          i8 = 230;
          break;
        case 96:
          i8 = 236;
          break;
        case 97:
          i8 = 136;
          break;
        case 98:
          i8 = 41;
          break;
        case 99:
          i8 = 105;
          break;
        case 100:
          i8 = 58;
          break;
        case 101:
          i8 = 126;
          break;
        case 102:
          i8 = 120;
          break;
        case 103:
          i8 = 181;
          break;
        case 104:
          i8 = 32;
          break;
        case 105:
          i8 = 47;
          break;
        case 106:
          i8 = 45;
          break;
        case 107:
          i8 = 119;
          break;
        case 108:
          i8 = 139;
          break;
        case 109:
          i8 = 123;
          break;
        case 110:
          i8 = 20;
          break;
        case 111:
          i8 = 151;
          break;
        case 112:
          i8 = 77;
          break;
        case 113:
          i8 = 22;
          break;
        case 114:
          i8 = 122;
          break;
        case 115:
          i8 = 34;
          break;
        case 116:
          i8 = 97;
          break;
        case 117:
          i8 = 147;
          break;
        case 118:
          i8 = 244;
          break;
        case 119:
          i8 = 107;
          break;
        case 120:
          i8 = 201;
          break;
        case 121:
          i8 = 53;
          break;
        case 122:
          i8 = 64;
          break;
        case 123:
          i8 = 82;
          break;
        case 124:
          i8 = 177;
          break;
        case 125:
          i8 = 2;
          break;
        case 126:
          i8 = 102;
          break;
        case 127:
          i8 = 95;
          break;
        case 128:
          i8 = 198;
          break;
        case 129:
          i8 = 221;
          break;
        case 130:
          i8 = 219;
          break;
        case 131:
          i8 = 60;
          break;
        case 132:
          i8 = 217;
          break;
        case 133:
          i8 = 94;
          break;
        case 134:
          i8 = 150;
          break;
        case 135:
          i8 = 249;
          break;
        case 136:
          i8 = 231;
          break;
        case 137:
          i8 = 142;
          break;
        case 138:
          i8 = 138;
          break;
        case 139:
          i8 = 163;
          break;
        case 140:
          i8 = 145;
          break;
        case 141:
          i8 = 84;
          break;
        case 142:
          i8 = 104;
          break;
        case 143:
          i8 = 28;
          break;
        case 144:
          i8 = 101;
          break;
        case 145:
          i8 = 212;
          break;
        case 146:
          i8 = 88;
          break;
        case 147:
          i8 = 238;
          break;
        case 148:
          i8 = 189;
          break;
        case 149:
          i8 = 166;
          break;
        case 150:
          i8 = 162;
          break;
        case 151:
          i8 = 170;
          break;
        case 152:
          i8 = 241;
          break;
        case 153:
          i8 = 213;
          break;
        case 154:
          i8 = 17;
          break;
        case 155:
          i8 = 79;
          break;
        case 156:
          i8 = 1;
          break;
        case 157:
          i8 = 218;
          break;
        case 158:
          i8 = 14;
          break;
        case 159:
          i8 = 180;
          break;
        case 160:
          i8 = 99;
          break;
        case 161:
          i8 = 253;
          break;
        case 162:
          i8 = 167;
          break;
        case 163:
          i8 = 190;
          break;
        case 164:
          i8 = 56;
          break;
        case 165:
          i8 = 214;
          break;
        case 166:
          i8 = 19;
          break;
        case 167:
          i8 = 31;
          break;
        case 168:
          i8 = 192;
          break;
        case 169:
          i8 = 91;
          break;
        case 170:
          i8 = 71;
          break;
        case 171:
          i8 = 65;
          break;
        case 172:
          i8 = 187;
          break;
        case 173:
          i8 = 199;
          break;
        case 174:
          i8 = 223;
          break;
        case 175:
          i8 = 250;
          break;
        case 176:
          i8 = 86;
          break;
        case 177:
          i8 = 9;
          break;
        case 178:
          i8 = 173;
          break;
        case 179:
          i8 = 248;
          break;
        case 180:
          i8 = 6;
          break;
        case 181:
          i8 = 52;
          break;
        case 182:
          i8 = 229;
          break;
        case 183:
          i8 = 222;
          break;
        case 184:
          i8 = 11;
          break;
        case 185:
          i8 = 116;
          break;
        case 186:
          i8 = 90;
          break;
        case 187:
          i8 = 174;
          break;
        case 188:
          i8 = 96;
          break;
        case 189:
          i8 = 179;
          break;
        case 190:
          i8 = 191;
          break;
        case 191:
          i8 = 16;
          break;
        case 192:
          i8 = 46;
          break;
        case 193:
          i8 = 132;
          break;
        case 194:
          i8 = 184;
          break;
        case 195:
          i8 = 172;
          break;
        case 196:
          i8 = 76;
          break;
        case 197:
          i8 = 232;
          break;
        case 198:
          i8 = 24;
          break;
        case 199:
          i8 = 133;
          break;
        case 200:
          i8 = 178;
          break;
        case 201:
          i8 = 203;
          break;
        case 202:
          i8 = 124;
          break;
        case 203:
          i8 = 208;
          break;
        case 204:
          i8 = 87;
          break;
        case 205:
          i8 = 252;
          break;
        case 206:
          i8 = 40;
          break;
        case 207:
          i8 = 164;
          break;
        case 208:
          i8 = 206;
          break;
        case 209:
          i8 = 4;
          break;
        case 210:
          i8 = 10;
          break;
        case 211:
          i8 = 49;
          break;
        case 212:
          i8 = 8;
          break;
        case 213:
          i8 = 57;
          break;
        case 214:
          i8 = 29;
          break;
        case 215:
          i8 = 93;
          break;
        case 216:
          i8 = 7;
          break;
        case 217:
          i8 = 137;
          break;
        case 218:
          i8 = 169;
          break;
        case 219:
          i8 = 246;
          break;
        case 220:
          i8 = 196;
          break;
        case 221:
          i8 = 226;
          break;
        case 222:
          i8 = 30;
          break;
        case 223:
          i8 = 205;
          break;
        case 224:
          i8 = 207;
          break;
        case 225:
          i8 = 159;
          break;
        case 226:
          i8 = 146;
          break;
        case 227:
          i8 = 109;
          break;
        case 228:
          i8 = 148;
          break;
        case 229:
          i8 = 130;
          break;
        case 230:
          i8 = 89;
          break;
        case 231:
          i8 = 193;
          break;
        case 232:
          i8 = 111;
          break;
        case 233:
          i8 = 188;
          break;
        case 234:
          i8 = 225;
          break;
        case 235:
          i8 = 211;
          break;
        case 236:
          i8 = 80;
          break;
        case 237:
          i8 = 54;
          break;
        case 238:
          i8 = 33;
          break;
        case 239:
          i8 = 15;
          break;
        case 240:
          i8 = 161;
          break;
        case 241:
          i8 = 70;
          break;
        case 242:
          i8 = 204;
          break;
        case 243:
          i8 = 38;
          break;
        case 244:
          i8 = 92;
          break;
        case 245:
          i8 = 0;
          break;
        case 246:
          i8 = 240;
          break;
        case 247:
          i8 = 72;
          break;
        case 248:
          i8 = 182;
          break;
        case 249:
          i8 = 131;
          break;
        case 250:
          i8 = 114;
          break;
        case 251:
          i8 = 134;
          break;
        case 252:
          i8 = 3;
          break;
        case 253:
          i8 = 220;
          break;
        case 254:
          i8 = 25;
          break;
        default:
          i8 = 228;
          break;
      }
      int i5 = i8;
      // Subtract the base and wrap into 0 to 255; e.g. with (i2 ^ i3) & 0xffff = 0x1234 and a base
      // of 73, the low mask is 52 - 73 + 256 = 235 and the high mask is 18 - 73 + 256 = 201.
      int i6 = (i2 ^ i3) & 0xff;
      i6 -= i5;
      if (i6 < 0) {
        i6 += 256;
      }
      int i7 = ((i2 ^ i3) & 0xffff) >>> 8;
      i7 -= i5;
      if (i7 < 0) {
        i7 += 256;
      }
      // After each character is unmasked, its mask is rotated right by 3 bits within a byte and
      // XORed with that unmasked character, so each mask depends on all earlier characters of its
      // parity; e.g. 235 rotated gives 125 before the XOR.
      for (int i = 0; i < ca.length; ++i) {
        if (i % 2 == 0) {
          ca[i] = (char) (ca[i] ^ i6);
          i6 = ((i6 >>> 3 | i6 << 5) ^ ca[i]) & 0xff;
        } else {
          ca[i] = (char) (ca[i] ^ i7);
          i7 = ((i7 >>> 3 | i7 << 5) ^ ca[i]) & 0xff;
        }
      }
      // Interned and stored, so later calls with the same index return the cached instance without
      // decoding again.
      decoded[i4] = new String(ca).intern();
    }
    return decoded[i4];
  }

  /**
   * Throws e as is, without wrapping, even when it is a checked exception, because the cast to the
   * type parameter is unchecked and erased. The RuntimeException return type lets callers write
   * throw sneakyThrow(e) where the compiler needs a statement that ends the path; it never
   * actually returns.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
    throw (T) e;
  }
}
