/*
 * Holds one entry type that, once built, runs a sequence of reflective calls resolved through l.
 * Each call looks up a Method with l.d, builds its arguments with l.a and invokes it; an
 * InvocationTargetException is unwrapped so the caller sees the exception the target threw. The
 * constructor checks its arguments, stores the executor and a new ye, then runs an init call. N
 * fills three yx entries, the third only when its gate passes. D publishes a list and registers a
 * completion callback that records either the converted value or an error text.
 */
package com.intellij.ide.b.E.b;

import com.intellij.icons.AllIcons;
import com.intellij.ide.b.E.ye;
import com.intellij.y.R.y;
import com.jetbrains.codeWithMe.model.l;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Extends z and implements yW; D overrides a method from one of them, and every other call goes
 * through reflection, so the shown code gives no direct call sites for its collaborators.
 */
public final class o extends z implements yW {
  // Both fields are also reached through the reflective lookup table in l.
  @NotNull
  private final Executor d;
  @NotNull
  private ye c;

  /**
   * Every other key this object uses comes from entryId by XOR with a fixed constant, so one
   * entryId fixes the values passed to super, to ye and to the init call. Any null argument makes
   * failWithMessage throw IllegalArgumentException before any field is assigned.
   */
  public o(@NotNull long entryId,
           @NotNull com.intellij.ide.b.c agreementService,
           @NotNull com.intellij.ide.b.M clientHost,
           @NotNull com.intellij.ide.b.E.yl appContext,
           @NotNull com.intellij.ide.b.Q.n appModel,
           @NotNull Executor executor,
           @NotNull com.intellij.ide.b.E.D actionContext) {
    // super receives its own key derived from entryId, separate from the two keys derived below.
    super(agreementService, clientHost, appContext, appModel, actionContext, entryId ^ 0x35953b70a042L);
    // These keys are XORs of the same entryId with different constants, so each callee gets its
    // own value even though all come from one id.
    long proxyKey = entryId ^ 0x1207327d286dL;
    long linksKey = entryId ^ 0x6011b938cfcdL;
    // The indexes 0 to 5 pick the message argument in failWithMessage; index 0 falls to that
    // method's default case, and indexes 1 to 5 each have their own case.
    if (agreementService == null) failWithMessage(0);
    if (clientHost == null) failWithMessage(1);
    if (appContext == null) failWithMessage(2);
    if (appModel == null) failWithMessage(3);
    if (executor == null) failWithMessage(4);
    if (actionContext == null) failWithMessage(5);

    try {
      // Assigned inside the try, so a failure in any reflective step below still leaves d set for
      // the partly built object.
      this.d = executor;
      // The ye is built from the same appModel, appContext and clientHost that went to super, plus
      // a key of its own.
      ye proxy = new ye(appModel, appContext, proxyKey, clientHost);
      // Stores the new ye through the handle that l.c returns, and does so before the init method
      // below is invoked.
      l.c(-718511608555847197L, entryId).set(this, proxy);
      Object[] args = l.a(linksKey);
      // Both the handle and the Method are chosen by a fixed id paired with entryId, so a
      // different entryId changes what l resolves.
      Method initMethod = l.d(-718332041700386464L, entryId);
      try {
        // The init method runs on this with the arguments that l.a built from linksKey.
        initMethod.invoke(this, args);
      } catch (InvocationTargetException ex) {
        // Rethrows the real cause, not the reflection wrapper, so callers see the target's
        // exception type.
        throw ex.getTargetException();
      }
    } catch (Throwable throwable) {
      // rethrow lets any Throwable, checked ones included, leave the constructor without a throws
      // clause.
      throw rethrow(throwable);
    }
  }

  /**
   * The caller supplies key; every call, handle and argument below is derived from it, and N must
   * run with the same key the handles were registered under. Entries are written in a fixed order,
   * and the third is written only when the gate in the enable block lets control through.
   */
  private void N(long key) {
    try {
      // Six keys come from key: updateKey goes to every update call, filterKey to the item query,
      // itemKey to each yx, and textKey and checkKey are each split into three parts below.
      long updateKey = key ^ 0x45d4ee316538L;
      long filterKey = key ^ 0x34221fc25e65L;
      long textKey = key ^ 0x3fe9dd8f5a43L;
      // The 64-bit key is split into its top 16 bits, its middle 32 bits and its low 16 bits; for
      // 0x0001_00000002_0003 that gives high 1, mid 2 and low 3.
      short textHigh = (short)(int)(textKey >>> 48);
      int textMid = (int)(textKey << 16 >>> 32);
      char textLow = (char)(int)(textKey << 48 >>> 48);
      long itemKey = key ^ 0x4a1dd9276cbaL;
      long checkKey = key ^ 0x23cc8d4d4291L;
      short checkHigh = (short)(int)(checkKey >>> 48);
      int checkMid = (int)(checkKey << 16 >>> 32);
      char checkLow = (char)(int)(checkKey << 48 >>> 48);

      // The first write sets a static target to false under updateKey, before any text is
      // computed.
      Object[] args = l.a(l.c(4164534089303623671L, key).get(null), updateKey, Boolean.valueOf(false));
      Method method = l.d(4040230525859556475L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The item query runs on the object stored in an instance field, read again each time it is
      // needed.
      Object proxy = l.c(4058255314813386358L, key).get(this);
      args = l.a(filterKey);
      method = l.d(4163199700998186035L, key);
      Object items;
      try {
        // The query takes filterKey, and its result is passed to a static method whose return
        // value becomes the receiver of the mapping call.
        items = method.invoke(proxy, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The query result is wrapped as the sole argument of a static call whose return value is
      // then mapped.
      args = l.a(items);
      method = l.d(4068512929275831849L, key);
      Object values;
      try {
        values = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Each element is mapped through H::Q for the first two entries; the third entry uses H::b
      // instead.
      args = l.a((Function<com.intellij.ide.b.E.H, String>) com.intellij.ide.b.E.H::Q);
      method = l.d(4068444933261389153L, key);
      Object mapped;
      try {
        mapped = method.invoke(values, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The mapped result is turned into the String text by a call that receives an empty-string
      // argument; the cast below fails if that call returns anything else.
      args = l.a("");
      method = l.d(4121562462391199644L, key);
      Object joined;
      try {
        joined = method.invoke(mapped, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String text = (String) joined;

      // Each title is produced by the same static method, called with the three parts of textKey,
      // a table string and an empty varargs array; only the table string differs between titles.
      Object firstTarget = l.c(4164444480930982966L, key).get(null);
      args = l.a(textHigh, decodeString(1654496610 - (char) -24138, 1654365540 + (char) -3023, (int) key), textMid, textLow, new Object[0]);
      method = l.d(4270870909479173260L, key);
      String firstTitle;
      try {
        firstTitle = (String) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The first entry pairs its title with the external-link icon, itemKey and the text built
      // above.
      args = l.a(firstTarget, updateKey, new yx(firstTitle, AllIcons.Ide.External_link_arrow, itemKey, text));
      method = l.d(4040230525859556475L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // f.b() is read before the second entry is written, and that value later decides whether the
      // third entry is written.
      boolean flag = f.b();
      Object secondTarget = l.c(4164684375085336140L, key).get(null);
      args = l.a(textHigh, decodeString(1654496610 - (char) -24139, -1654496610 - -(char) -3612, (int) key), textMid, textLow, new Object[0]);
      method = l.d(4270870909479173260L, key);
      String secondTitle;
      try {
        secondTitle = (String) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The second entry reuses the same text and icon as the first and differs only in its target
      // and title.
      args = l.a(secondTarget, updateKey, new yx(secondTitle, AllIcons.Ide.External_link_arrow, itemKey, text));
      method = l.d(4040230525859556475L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The labeled block lets one case skip its remaining steps while still reaching the third
      // entry below.
      enable: {
        // These two writes always run first: one target is set to false and the other to null.
        args = l.a(l.c(4164566497998104646L, key).get(null), updateKey, Boolean.valueOf(false));
        method = l.d(4040230525859556475L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // This target is the one the third entry writes later; if N returns early it stays null.
        args = l.a(l.c(4164220759565434447L, key).get(null), updateKey, null);
        method = l.d(4040230525859556475L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // Cases traced: with key > 0 and flag false, the block is left and the third entry is
        // still written; with key > 0 and flag true, the check call decides; with key <= 0, flag
        // alone decides.
        boolean enabled = flag;
        if (key > 0L) {
          if (!enabled) {
            break enable;
          }
          // The check call takes the three parts of checkKey, and its Boolean result replaces the
          // flag.
          args = l.a(checkHigh, checkMid, checkLow);
          method = l.d(4064772311443900917L, key);
          try {
            enabled = (Boolean) method.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        // Returning here leaves the gate target at false and the third target at null.
        if (!enabled) {
          return;
        }
        // This is reached only when the gate passed; the target that was set to false just above
        // is now set to true.
        args = l.a(l.c(4164566497998104646L, key).get(null), updateKey, Boolean.valueOf(true));
        method = l.d(4040230525859556475L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      // The third entry recomputes its text from a fresh item query, because its mapper is H::b,
      // not H::Q.
      Object thirdTarget = l.c(4164220759565434447L, key).get(null);
      args = l.a(textHigh, decodeString(1654496610 - (char) -24140, -1654496610 - -(char) -1613, (int) key), textMid, textLow, new Object[0]);
      method = l.d(4270870909479173260L, key);
      String thirdTitle;
      try {
        thirdTitle = (String) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      proxy = l.c(4058255314813386358L, key).get(this);
      args = l.a(filterKey);
      method = l.d(4163199700998186035L, key);
      try {
        items = method.invoke(proxy, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = l.a(items);
      method = l.d(4068512929275831849L, key);
      try {
        values = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = l.a((Function<com.intellij.ide.b.E.H, String>) com.intellij.ide.b.E.H::b);
      method = l.d(4068444933261389153L, key);
      try {
        mapped = method.invoke(values, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = l.a("");
      method = l.d(4121562462391199644L, key);
      try {
        joined = method.invoke(mapped, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The third write fills the target that was set to null inside the enable block.
      args = l.a(thirdTarget, updateKey, new yx(thirdTitle, icon, itemKey, (String) joined));
      method = l.d(4040230525859556475L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (IllegalArgumentException ex) {
      throw unwrapError(ex);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Unlike N, D uses a fixed key rather than one supplied by the caller. It picks a list from a
   * permission check, applies a second permission result, runs an update with an idle value, then
   * publishes the list and attaches a callback while holding the monitor of an instance field. The
   * callback runs whenever the publish result completes.
   */
  @Override
  public void D() {
    try {
      // With a fixed key, every derived key and every handle D resolves is the same on each call.
      long key = 84724410652102L;
      long permission = key ^ 0x5fcac0ca8f40L;
      long enabledList = key ^ 0x5bf708f32f10L;
      long errorList = key ^ 0x68db0334cadfL;
      long publishKey = key ^ 0x6d67dc3cda76L;
      // publishKey is split the same way as in N: top 16 bits, middle 32 bits and low 16 bits.
      short publishHigh = (short)(int)(publishKey >>> 48);
      int publishMid = (int)(publishKey << 16 >>> 32);
      char publishLow = (char)(int)(publishKey << 48 >>> 48);

      // The same check method runs twice with permission, each time against a different static
      // target.
      Object[] args = l.a(l.c(-7625640082074556400L, key).get(null), permission);
      Method method = l.d(-7527380116755868939L, key);
      Object state;
      try {
        state = method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      List disabledList;
      // The result is unboxed, so it must be a Boolean; a null result throws NullPointerException
      // here.
      if ((Boolean) state) {
        // When the first check passes, the list comes from a static call that takes a table
        // string; otherwise it comes from a different static call with the arguments l.d() builds.
        args = l.a(decodeString(-1885835160 - -(char) -7200, -1885835160 - -(char) -27507, (int) key));
        method = l.d(-7529025314837419199L, key);
        try {
          disabledList = (List) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } else {
        args = l.d();
        method = l.d(-7753567523158229504L, key);
        try {
          disabledList = (List) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      // The second check uses the same method and permission but a different target; its result
      // feeds the call below.
      args = l.a(l.c(-7625528592261265503L, key).get(null), permission);
      method = l.d(-7527380116755868939L, key);
      Object enabled;
      try {
        enabled = method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The second check's result is passed, unboxed, along with enabledList to a static call.
      args = l.a(enabledList, (Boolean) enabled);
      method = l.d(-7521614484692980905L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // A static provider, errorList and the result of a no-argument static call are passed
      // together to a method on this.
      Object provider = l.c(-7518224198054847187L, key).get(null);
      args = l.d();
      method = l.d(-7512505140242892947L, key);
      Object idle;
      try {
        idle = method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      args = l.a(provider, errorList, idle);
      method = l.d(-7496552405643181156L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The publish call and the attachment of its callback both run while holding the monitor of
      // the object read from the field, so they do not interleave with other code that locks the
      // same object.
      synchronized ((com.intellij.ide.b.E.yl) l.c(-7514541048630128239L, key).get(this)) {
        Object feedback = l.c(-7625411785399098935L, key).get(this);
        // The publish arguments are the three parts of publishKey and the list chosen at the start
        // of D.
        args = l.a(publishHigh, publishMid, publishLow, disabledList);
        Method publish = l.d(-7624872634057197122L, key);
        Object result;
        try {
          result = publish.invoke(feedback, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // The callback gets the published value and an error, and it is attached together with a
        // second argument read from this instance.
        Object[] completionArgs = l.a((BiConsumer<y, Throwable>) (value, error) -> {
          try {
            long lambdaKey = 65326824590464L;
            long clearKey = lambdaKey ^ 0x4e0812156730L;
            long stateKey = lambdaKey ^ 0x1ebf657ed399L;
            long resetKey = lambdaKey ^ 0x6a4919984ec7L;
            long errorKey = lambdaKey ^ 0x19196cb72a71L;
            // When f.y() returns true, both branches below are skipped and control goes straight
            // to the error-text step, which then runs with the error exactly as passed, null
            // included.
            boolean blocked = f.y();
            if (!blocked) {
              // A null error is the success path: first a clear call, then the converted value is
              // stored under stateKey, then a reset target is set to null.
              if (error == null) {
                Object[] callArgs = l.a(l.c(-8143579529676648966L, lambdaKey).get(null), clearKey);
                Method call = l.d(-8144094170469539840L, lambdaKey);
                try {
                  call.invoke(this, callArgs);
                } catch (InvocationTargetException exception) {
                  throw exception.getTargetException();
                }
                // The value passes through a static conversion call before it is stored.
                Object target = l.c(-8147134284088753045L, lambdaKey).get(null);
                callArgs = l.a(value);
                call = l.d(-8146739380175386221L, lambdaKey);
                Object converted;
                try {
                  converted = call.invoke(null, callArgs);
                } catch (InvocationTargetException exception) {
                  throw exception.getTargetException();
                }
                callArgs = l.a(target, stateKey, converted);
                call = l.d(-8164864314419455270L, lambdaKey);
                try {
                  call.invoke(this, callArgs);
                } catch (InvocationTargetException exception) {
                  throw exception.getTargetException();
                }
                // The reset write uses a different static target from the state write and always
                // passes null.
                callArgs = l.a(l.c(-8145057440899243528L, lambdaKey).get(null), resetKey, null);
                call = l.d(-8143953977101676369L, lambdaKey);
                try {
                  call.invoke(this, callArgs);
                } catch (InvocationTargetException exception) {
                  throw exception.getTargetException();
                }
                // Returning here keeps the success path from reaching the error-text step.
                return;
              }

              // On failure the value slot is cleared before the error is reported.
              Object target = l.c(-8147134284088753045L, lambdaKey).get(null);
              // The same conversion is called with null, and its result replaces the stored value
              // before the error text is written.
              Object[] callArgs = l.a(null);
              Method call = l.d(-8146739380175386221L, lambdaKey);
              Object converted;
              try {
                converted = call.invoke(null, callArgs);
              } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
              }
              callArgs = l.a(target, stateKey, converted);
              call = l.d(-8164864314419455270L, lambdaKey);
              try {
                call.invoke(this, callArgs);
              } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
              }
            }

            // The error text is computed by a static call from errorKey and the error, then
            // written to a static container under stateKey.
            Object container = l.c(-8145057440899243528L, lambdaKey).get(null);
            Object[] callArgs = l.a(errorKey, error);
            Method call = l.d(-8144006032137702375L, lambdaKey);
            Object errorText;
            try {
              errorText = call.invoke(null, callArgs);
            } catch (InvocationTargetException exception) {
              throw exception.getTargetException();
            }
            callArgs = l.a(container, stateKey, errorText);
            call = l.d(-8164864314419455270L, lambdaKey);
            try {
              call.invoke(this, callArgs);
            } catch (InvocationTargetException exception) {
              throw exception.getTargetException();
            }
          } catch (Throwable throwable) {
            // Throwables from the callback body are rethrown unchecked, so they go to whatever
            // invokes the callback.
            throw rethrow(throwable);
          }
        }, l.c(-7625207249643167583L, key).get(this));
        Method whenComplete = l.d(-7512384487211427114L, key);
        try {
          // The callback is attached to the publish result; that result is the receiver of the
          // resolved method.
          whenComplete.invoke(result, completionArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
    } catch (IllegalArgumentException ex) {
      throw unwrapError(ex);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Always throws IllegalArgumentException and never returns normally. Every message part comes
   * from the string table under a fixed key.
   */
  private static void failWithMessage(int dataKey) {
    long key = 94639966903592L;
    // When f.b() returns false the switch is skipped and args[0] stays null; only args[1] and
    // args[2] are filled.
    boolean active = f.b();
    String message = decodeString(-362539620 - -1797, 362539620 - 25352, (int) key);
    Object[] args = new Object[3];
    if (active) {
      // dataKey comes from the constructor's null checks; 1 to 5 each have a case, and 0 or any
      // other value takes the default.
      switch (dataKey) {
        case 1:
          args[0] = decodeString(-362539620 - -1799, 362539620 - 5893, (int) key);
          break;
        case 2:
          args[0] = decodeString(-362539620 - -1798, -362539620 - 5520, (int) key);
          break;
        case 3:
          args[0] = decodeString(-362539620 - -1809, -362539620 - -20257, (int) key);
          break;
        case 4:
          args[0] = decodeString(-362539620 - -1808, 362539620 - 19445, (int) key);
          break;
        case 5:
          args[0] = decodeString(-362539620 - -1811, -362539620 - 4052, (int) key);
          break;
        default:
          args[0] = decodeString(-362539620 - -1796, -362539620 - -20580, (int) key);
      }
    }

    // These two parts do not depend on dataKey, so every call passes the same second and third
    // arguments.
    args[1] = decodeString(-362539620 - -1810, -362539620 - -24360, (int) key);
    args[2] = decodeString(-362539620 - -1805, -362539620 - -18293, (int) key);
    // The format string comes from the table, and the three parts fill its placeholders in order.
    message = String.format(message, args);
    throw new IllegalArgumentException(message);
  }


  /**
   * Returns its argument unchanged, so a catch block that throws its result rethrows the caught
   * exception itself.
   */
  private static IllegalArgumentException unwrapError(IllegalArgumentException exception) {
    return exception;
  }

  // Decodes an entry of the encoded string table once and caches the result.
  private static String decodeString(int global, int obfKey, int callSite) {
    // global, callSite and a constant are XORed and the low 16 bits are kept; the result must lie
    // in 0 to 12, the table size, or the array access throws ArrayIndexOutOfBoundsException.
    int index = (global ^ callSite ^ 0xffffc18d) & 0xFFFF;
    // A filled slot is returned straight away, so each entry is decoded at most once, when first
    // requested.
    if (o.decodedStrings[index] == null) {
      // toCharArray gives a copy, so decoding in place leaves the encoded entry unchanged.
      char[] pool = o.encodedStrings[index].toCharArray();
      int seed = 0;
      // The low byte of the first encoded char picks a seed from a fixed substitution table; 0 to
      // 254 have explicit cases and 255 falls to the default, 234.
      switch (pool[0] & 0xFF) {
        case 0:
          seed = 59;
          break;
        case 1:
          seed = 123;
          break;
        case 2:
          seed = 26;
          break;
        case 3:
          seed = 69;
          break;
        case 4:
          seed = 42;
          break;
        case 5:
          seed = 33;
          break;
        case 6:
          seed = 157;
          break;
        case 7:
          seed = 50;
          break;
        case 8:
          seed = 156;
          break;
        case 9:
          seed = 55;
          break;
        case 10:
          seed = 3;
          break;
        case 11:
          seed = 199;
          break;
        case 12:
          seed = 127;
          break;
        case 13:
          seed = 78;
          break;
        case 14:
          seed = 186;
          break;
        case 15:
          seed = 102;
          break;
        case 16:
          seed = 31;
          break;
        case 17:
          seed = 107;
          break;
        case 18:
          seed = 145;
          break;
        case 19:
          seed = 235;
          break;
        case 20:
          seed = 174;
          break;
        case 21:
          seed = 70;
          break;
        case 22:
          seed = 91;
          break;
        case 23:
          seed = 200;
          break;
        case 24:
          seed = 130;
          break;
        case 25:
          seed = 210;
          break;
        case 26:
          seed = 85;
          break;
        case 27:
          seed = 172;
          break;
        case 28:
          seed = 217;
          break;
        case 29:
          seed = 119;
          break;
        case 30:
          seed = 43;
          break;
        case 31:
          seed = 8;
          break;
        case 32:
          seed = 163;
          break;
        case 33:
          seed = 24;
          break;
        case 34:
          seed = 222;
          break;
        case 35:
          seed = 255;
          break;
        case 36:
          seed = 92;
          break;
        case 37:
          seed = 94;
          break;
        case 38:
          seed = 232;
          break;
        case 39:
          seed = 223;
          break;
        case 40:
          seed = 249;
          break;
        case 41:
          seed = 212;
          break;
        case 42:
          seed = 32;
          break;
        case 43:
          seed = 41;
          break;
        case 44:
          seed = 62;
          break;
        case 45:
          seed = 220;
          break;
        case 46:
          seed = 28;
          break;
        case 47:
          seed = 17;
          break;
        case 48:
          seed = 202;
          break;
        case 49:
          seed = 152;
          break;
        case 50:
          seed = 37;
          break;
        case 51:
          seed = 117;
          break;
        case 52:
          seed = 82;
          break;
        case 53:
          seed = 153;
          break;
        case 54:
          seed = 243;
          break;
        case 55:
          seed = 224;
          break;
        case 56:
          seed = 239;
          break;
        case 57:
          seed = 252;
          break;
        case 58:
          seed = 177;
          break;
        case 59:
          seed = 214;
          break;
        case 60:
          seed = 136;
          break;
        case 61:
          seed = 216;
          break;
        case 62:
          seed = 242;
          break;
        case 63:
          seed = 181;
          break;
        case 64:
          seed = 105;
          break;
        case 65:
          seed = 87;
          break;
        case 66:
          seed = 251;
          break;
        case 67:
          seed = 65;
          break;
        case 68:
          seed = 38;
          break;
        case 69:
          seed = 23;
          break;
        case 70:
          seed = 238;
          break;
        case 71:
          seed = 54;
          break;
        case 72:
          seed = 63;
          break;
        case 73:
          seed = 148;
          break;
        case 74:
          seed = 101;
          break;
        case 75:
          seed = 151;
          break;
        case 76:
          seed = 188;
          break;
        case 77:
          seed = 171;
          break;
        case 78:
          seed = 165;
          break;
        case 79:
          seed = 192;
          break;
        case 80:
          seed = 18;
          break;
        case 81:
          seed = 144;
          break;
        case 82:
          seed = 52;
          break;
        case 83:
          seed = 44;
          break;
        case 84:
          seed = 22;
          break;
        case 85:
          seed = 36;
          break;
        case 86:
          seed = 75;
          break;
        case 87:
          seed = 93;
          break;
        case 88:
          seed = 215;
          break;
        case 89:
          seed = 175;
          break;
        case 90:
          seed = 227;
          break;
        case 91:
          seed = 160;
          break;
        case 92:
          seed = 68;
          break;
        case 93:
          seed = 108;
          break;
        case 94:
          seed = 143;
          break;
        case 95:
          seed = 208;
          break;
        case 96:
          seed = 126;
          break;
        case 97:
          seed = 244;
          break;
        case 98:
          seed = 219;
          break;
        case 99:
          seed = 90;
          break;
        case 100:
          seed = 81;
          break;
        case 101:
          seed = 230;
          break;
        case 102:
          seed = 67;
          break;
        case 103:
          seed = 254;
          break;
        case 104:
          seed = 111;
          break;
        case 105:
          seed = 184;
          break;
        case 106:
          seed = 203;
          break;
        case 107:
          seed = 100;
          break;
        case 108:
          seed = 14;
          break;
        case 109:
          seed = 250;
          break;
        case 110:
          seed = 142;
          break;
        case 111:
          seed = 162;
          break;
        case 112:
          seed = 71;
          break;
        case 113:
          seed = 96;
          break;
        case 114:
          seed = 57;
          break;
        case 115:
          seed = 6;
          break;
        case 116:
          seed = 139;
          break;
        case 117:
          seed = 98;
          break;
        case 118:
          seed = 73;
          break;
        case 119:
          seed = 45;
          break;
        case 120:
          seed = 245;
          break;
        case 121:
          seed = 131;
          break;
        case 122:
          seed = 207;
          break;
        case 123:
          seed = 147;
          break;
        case 124:
          seed = 61;
          break;
        case 125:
          seed = 140;
          break;
        case 126:
          seed = 115;
          break;
        case 127:
          seed = 218;
          break;
        case 128:
          seed = 213;
          break;
        case 129:
          seed = 236;
          break;
        case 130:
          seed = 191;
          break;
        case 131:
          seed = 84;
          break;
        case 132:
          seed = 120;
          break;
        case 133:
          seed = 53;
          break;
        case 134:
          seed = 246;
          break;
        case 135:
          seed = 169;
          break;
        case 136:
          seed = 13;
          break;
        case 137:
          seed = 88;
          break;
        case 138:
          seed = 74;
          break;
        case 139:
          seed = 128;
          break;
        case 140:
          seed = 190;
          break;
        case 141:
          seed = 206;
          break;
        case 142:
          seed = 12;
          break;
        case 143:
          seed = 183;
          break;
        case 144:
          seed = 209;
          break;
        case 145:
          seed = 137;
          break;
        case 146:
          seed = 201;
          break;
        case 147:
          seed = 40;
          break;
        case 148:
          seed = 211;
          break;
        case 149:
          seed = 124;
          break;
        case 150:
          seed = 221;
          break;
        case 151:
          seed = 132;
          break;
        case 152:
          seed = 159;
          break;
        case 153:
          seed = 51;
          break;
        case 154:
          seed = 173;
          break;
        case 155:
          seed = 83;
          break;
        case 156:
          seed = 29;
          break;
        case 157:
          seed = 103;
          break;
        case 158:
          seed = 34;
          break;
        case 159:
          seed = 231;
          break;
        case 160:
          seed = 49;
          break;
        case 161:
          seed = 237;
          break;
        case 162:
          seed = 228;
          break;
        case 163:
          seed = 5;
          break;
        case 164:
          seed = 21;
          break;
        case 165:
          seed = 204;
          break;
        case 166:
          seed = 205;
          break;
        case 167:
          seed = 1;
          break;
        case 168:
          seed = 170;
          break;
        case 169:
          seed = 20;
          break;
        case 170:
          seed = 193;
          break;
        case 171:
          seed = 240;
          break;
        case 172:
          seed = 27;
          break;
        case 173:
          seed = 99;
          break;
        case 174:
          seed = 138;
          break;
        case 175:
          seed = 185;
          break;
        case 176:
          seed = 80;
          break;
        case 177:
          seed = 168;
          break;
        case 178:
          seed = 121;
          break;
        case 179:
          seed = 118;
          break;
        case 180:
          seed = 30;
          break;
        case 181:
          seed = 89;
          break;
        case 182:
          seed = 233;
          break;
        case 183:
          seed = 15;
          break;
        case 184:
          seed = 86;
          break;
        case 185:
          seed = 146;
          break;
        case 186:
          seed = 194;
          break;
        case 187:
          seed = 112;
          break;
        case 188:
          seed = 125;
          break;
        case 189:
          seed = 64;
          break;
        case 190:
          seed = 189;
          break;
        case 191:
          seed = 47;
          break;
        case 192:
          seed = 225;
          break;
        case 193:
          seed = 178;
          break;
        case 194:
          seed = 56;
          break;
        case 195:
          seed = 76;
          break;
        case 196:
          seed = 106;
          break;
        case 197:
          seed = 25;
          break;
        case 198:
          seed = 122;
          break;
        case 199:
          seed = 72;
          break;
        case 200:
          seed = 39;
          break;
        case 201:
          seed = 198;
          break;
        case 202:
          seed = 196;
          break;
        case 203:
          seed = 166;
          break;
        case 204:
          seed = 134;
          break;
        case 205:
          seed = 129;
          break;
        case 206:
          seed = 104;
          break;
        case 207:
          seed = 158;
          break;
        case 208:
          seed = 176;
          break;
        case 209:
          seed = 179;
          break;
        case 210:
          seed = 150;
          break;
        case 211:
          seed = 60;
          break;
        case 212:
          seed = 9;
          break;
        case 213:
          seed = 167;
          break;
        case 214:
          seed = 48;
          break;
        case 215:
          seed = 97;
          break;
        case 216:
          seed = 135;
          break;
        case 217:
          seed = 113;
          break;
        case 218:
          seed = 7;
          break;
        case 219:
          seed = 161;
          break;
        case 220:
          seed = 149;
          break;
        case 221:
          seed = 133;
          break;
        case 222:
          seed = 114;
          break;
        case 223:
          seed = 226;
          break;
        case 224:
          seed = 2;
          break;
        case 225:
          seed = 35;
          break;
        case 226:
          seed = 66;
          break;
        case 227:
          seed = 180;
          break;
        case 228:
          seed = 197;
          break;
        case 229:
          seed = 155;
          break;
        case 230:
          seed = 0;
          break;
        case 231:
          seed = 4;
          break;
        case 232:
          seed = 116;
          break;
        case 233:
          seed = 77;
          break;
        case 234:
          seed = 79;
          break;
        case 235:
          seed = 16;
          break;
        case 236:
          seed = 109;
          break;
        case 237:
          seed = 154;
          break;
        case 238:
          seed = 141;
          break;
        case 239:
          seed = 253;
          break;
        case 240:
          seed = 187;
          break;
        case 241:
          seed = 95;
          break;
        case 242:
          seed = 241;
          break;
        case 243:
          seed = 19;
          break;
        case 244:
          seed = 195;
          break;
        case 245:
          seed = 10;
          break;
        case 246:
          seed = 247;
          break;
        case 247:
          seed = 182;
          break;
        case 248:
          seed = 229;
          break;
        case 249:
          seed = 248;
          break;
        case 250:
          seed = 11;
          break;
        case 251:
          seed = 164;
          break;
        case 252:
          seed = 58;
          break;
        case 253:
          seed = 46;
          break;
        case 254:
          seed = 110;
          break;
        default:
          seed = 234;
      }

      int k = seed;
      // Two 8-bit running keys come from obfKey XOR callSite: its low byte and its second byte,
      // each minus the seed and wrapped into 0 to 255. Example: for 0x1234 with seed 59, the low
      // key is 52 - 59 + 256 = 249 and the other is 18 - 59 + 256 = 215.
      int k2 = (obfKey ^ callSite) & 0xFF;
      k2 -= k;
      if (k2 < 0) k2 += 256;
      k = ((obfKey ^ callSite) & 0xFFFF) >>> 8;
      k -= seed;
      if (k < 0) k += 256;

      // Even positions use the low-byte key and odd positions the other, so the two keys advance
      // independently.
      for (int i = 0; i < pool.length; ++i) {
        if (i % 2 == 0) {
          pool[i] = (char) (pool[i] ^ k2);
          // After each char its key is rotated right by 3 within 8 bits and XORed with the decoded
          // char, then masked; for 249 the rotate gives 63 before the XOR.
          k2 = (k2 >>> 3 | k2 << 5) ^ pool[i];
          k2 &= 0xFF;
        } else {
          pool[i] = (char) (pool[i] ^ k);
          k = (k >>> 3 | k << 5) ^ pool[i];
          k &= 0xFF;
        }
      }

      // Interning makes repeated reads of a slot return the same String instance.
      o.decodedStrings[index] = (new String(pool)).intern();
    }

    return o.decodedStrings[index];
  }

  /**
   * Filled by the static initializer with 13 entries, still encoded.
   */
  private static final String[] encodedStrings;
  /**
   * Starts with all slots null; decodeString fills each slot on first use.
   */
  private static final String[] decodedStrings;

  static {
    // The table has 13 slots, and the loop below writes one entry per chunk into consecutive
    // slots.
    String[] initEncoded = new String[13];
    int initOffset = 0;
    String initSource = "";
    int initLength = "".length();
    // The first chunk's length is given here; each later chunk's length is stored in the source
    // char just before that chunk, which is why the loop reads that char and then steps past it.
    char initChunkSize = '\u0019';
    int i = -1;
    // The key changes between the two parts: 57 for the first and 106 for the second.
    int key = 57;
    boolean secondPart = false;

    // Each pass decodes one chunk; the loop ends only after the second part's source is used up.
    while (true) {
      ++i;
      char[] arr = initSource.substring(i, i + initChunkSize).toCharArray();
      int t = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the chunk; at position 9, 9 % 7
        // = 2 picks 127, and with key 57 each char is XORed with 57 ^ 127 = 70.
        switch (t % 7) {
          case 0:
            mask = 55;
            break;
          case 1:
            mask = 18;
            break;
          case 2:
            mask = 127;
            break;
          case 3:
            mask = 99;
            break;
          case 4:
            mask = 17;
            break;
          case 5:
            mask = 94;
            break;
          default:
            mask = 72;
        }
        arr[t] = (char) (arr[t] ^ (key ^ mask));
        ++t;
      } while (t < arr.length);

      // initOffset advances once per chunk, so the entries keep the order of the chunks across
      // both parts.
      initEncoded[initOffset++] = (new String(arr)).intern();
      // More chunks remain when the index is still inside the source; the char at that index is
      // the next chunk's length.
      if ((i += initChunkSize) < initLength) {
        initChunkSize = initSource.charAt(i);
        continue;
      }
      // After the second part the loop stops; otherwise the state is reset once to read the second
      // part.
      if (secondPart) {
        break;
      }

      // The second part of the table uses its own chunk size and key.
      initSource = "";
      initLength = "".length();
      // Resetting i to -1 makes the first chunk of the second part start at index 0, as in the
      // first part.
      initChunkSize = '\u0018';
      i = -1;
      key = 106;
      secondPart = true;
    }

    // Both tables are assigned only after both parts are read, and the decoded table matches the
    // encoded one in size.
    encodedStrings = initEncoded;
    decodedStrings = new String[13];
  }

  /**
   * Because of erasure, the cast to T is not checked at run time, so any Throwable, checked ones
   * included, can be thrown from a method without a throws clause.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Never returns; the RuntimeException return type only lets callers write throw rethrow(x), so
    // the compiler knows that path ends.
    throw (T) thrown;
  }
}
