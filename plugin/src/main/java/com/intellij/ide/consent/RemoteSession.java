/*
 * Connects a dialog model, remote channels and listener collections: it builds titles from
 * IdeBundle messages, submits labels and keeps the newest registration in a field, and passes
 * change, state and disposal notices to listeners. Apart from the constructor, the two boolean
 * field getters and the static helpers, each method finds a field or method through
 * ReflectionHelper, invokes it, unwraps InvocationTargetException and rethrows the cause unchanged
 * through rethrow. Caller keys are combined by XOR with constants, and several are split into
 * short, int and char parts, the same layout that onEvent and getTitle accept and reassemble into
 * 64 bits. In notifyChanged, getTitle, assignLabel and refresh, whether FlowGuard.token() is null,
 * together with key signs, picks the path taken. Static state sits in encodedStrings, filled once
 * by the static initializer, and in decodedCache, which decodeString fills on demand.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.pluginsync.config.NameNode;
import com.intellij.ide.pluginsync.R.Channel;
import com.intellij.ide.pluginsync.R.ConsentTask;
import com.intellij.ide.pluginsync.R.LazyValue;
import com.intellij.ide.pluginsync.R.RemoteException;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached through ReflectionHelper lookups selected by the long keys.
public class RemoteSession extends SessionBase {
  /**
   * Final and set once by the constructor; the annotation asks callers for a non-null wrapper.
   */
  @NotNull
  private final LazyValue<NameNode> lazyNameNode;
  private final boolean               persistent;
  /**
   * May be null, since the constructor accepts a null name and stores it unchanged.
   */
  @Nullable
  private final String                name;
  /**
   * The constructor does not set it, so it starts false; it is the only non-final boolean field
   * declared here.
   */
  private       boolean               initialized;
  /**
   * Starts null because the constructor leaves it unset.
   */
  private       Future<?>             pendingTask;

  /**
   * Passes the model to SessionBase and copies the lazy node, the persistence flag and the name
   * into fields.
   */
  public RemoteSession(ConsentDialogModel model,
                       @NotNull LazyValue<NameNode> lazyNameNode,
                       boolean persistent,
                       @Nullable String name,
                       long xorKey) {
    super(model);
    this.lazyNameNode = lazyNameNode;
    this.persistent = persistent;
    this.name = name;
  }

  /**
   * Reads an object held in a field of this session and asks it for a String through a method
   * found by reflection, passing a derived key as short, int and char parts. Anything the invoked
   * method throws reaches the caller as the same exception, because the reflection wrapper is
   * removed before rethrowing.
   */
  public @Nullable String getDisplayName(long xorKey) {
      try {
          // The XOR gives a second key from the caller's key, and the caller's key is also handed
          // to both ReflectionHelper lookups below.
          long key = xorKey ^ 0x3521ebbb85a4L;
          // The derived key is passed on split into short, int and char parts.
          int keyHigh = (int) (key >>> 48);
          // Bits 16 to 47: the left shift by 16 drops the top part and the unsigned right shift by
          // 32 brings the middle down. For example, key 0x0001000000020003 gives keyHigh 1, keyMid
          // 2 and keyLow 3.
          int keyMid = (int) (key << 16 >>> 32);
          int keyLow = (int) (key << 48 >>> 48);
          // The field is read at call time, so the method runs on whatever object that field holds
          // at that moment.
          Object target = ReflectionHelper.field(2077925533678031830L, xorKey).get(this);
          Object[] args = ReflectionHelper.args((short) keyHigh, keyMid, (char) keyLow);
          Method method = ReflectionHelper.method(2061739890350811509L, xorKey);
          try {
              // The cast throws ClassCastException if the invoked method returns anything other
              // than a String or null.
              return (String) method.invoke(target, args);
          } catch (InvocationTargetException e) {
              // Unwrapping makes the invoked method's own exception the one the caller sees, not
              // the reflection wrapper.
              throw e.getTargetException();
          }
      } catch (Throwable throwable) {
          // rethrow throws the caught Throwable as it is, checked or not; the throw keyword here
          // only tells the compiler that this path ends.
          throw rethrow(throwable);
      }
  }

  /**
   * Rebuilds the 64-bit code from the three parts a caller split off. It derives a second code and
   * passes it, with the channel and false, to a method on this session whose arguments fit
   * notifyChanged's parameter list.
   */
  @Override
  protected void onEvent(@NotNull Channel remoteChannel, short coded, int xorStr1, char xorStr2) {
      try {
          // This undoes the short, int and char split. The short is sign-extended, but the shift
          // left by 48 keeps only its 16 bits. The int is shifted left 32 and then unsigned right
          // 16, which drops its sign extension and puts it in bits 16 to 47. The char fills bits 0
          // to 15. For example, parts 1, 2 and 3 give 0x0001000000020003.
          long code = (long) coded << 48 | (long) xorStr1 << 32 >>> 16 | (long) xorStr2 << 48 >>> 48;
          // Only this derived value travels as an argument; the raw code goes to the method
          // lookup.
          long codeNotify = code ^ 0x41f383237ff3L;
          Object[] args = ReflectionHelper.args(codeNotify, remoteChannel, false);
          Method method = ReflectionHelper.method(5503832913574280833L, code);
          try {
              // The reflective call finishes before onEvent returns, so any listener work done
              // inside it happens first.
              method.invoke(this, args);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
      } catch (Throwable throwable) {
          throw rethrow(throwable);
      }
  }

  /**
   * Passes a channel change to this session's listener collections in up to three passes, guided
   * by FlowGuard.token() and by a check the channel runs on the derived key. With a token, value
   * listeners are fed first when the check fails, then every Listener gets the channel, and for
   * positive codes the check runs again; without a token only the first check counts. A passing
   * final check ends the method; otherwise a boolean field is set to true and each Listener
   * receives state.
   */
  private void notifyChanged(@NotNull long code, @NotNull Channel remoteChannel, boolean state) {
      try {
          long key = code ^ 0x123550b8bf00L;
          int keyHigh = (int) (key >>> 48);
          int keyMid = (int) (key << 16 >>> 32);
          int keyLow = (int) (key << 48 >>> 48);
          // The guard token and the key sign select between the control paths.
          String flowToken = FlowGuard.token();
          Object[] checkArgs = ReflectionHelper.args((short) keyHigh, keyMid, (char) keyLow);
          Method checkMethod = ReflectionHelper.method(3885072779570303737L, code);
          boolean checked;
          try {
              // The result is unboxed from Boolean, so a null answer from the channel's method
              // ends in NullPointerException, which rethrow passes on.
              checked = (Boolean) checkMethod.invoke(remoteChannel, checkArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          // Holds the collection walked by the last forEach and is assigned on both paths that
          // leave the labeled block.
          Object listeners;
          notify:
          {
              // The listener passes and the re-check run only with a guard token; with a null
              // token, control goes straight to the checked test below using the first result.
              if (flowToken != null) {
                  // Value listeners are fed only when the first check failed.
                  if (!checked) {
                      ((Collection<ValueListener>) ReflectionHelper.field(3815368544449834652L, code).get(this)).forEach(listener -> {
                          try {
                              // This key is a fixed literal, so the lookups and the derived value
                              // inside the lambda do not depend on the caller's code.
                              long lambdaKey = 94217707876753L;
                              long valueKey = lambdaKey ^ 0x4dc9b6fcfbdcL;
                              int valueHigh = (int) (valueKey >>> 48);
                              int valueMid = (int) (valueKey << 16 >>> 32);
                              int valueLow = (int) (valueKey << 48 >>> 48);
                              Object source = ReflectionHelper.field(8501837492601883642L, lambdaKey).get(this);
                              Object[] valueArgs = ReflectionHelper.args((short) valueHigh, valueMid, (char) valueLow);
                              Method valueMethod = ReflectionHelper.method(8349345426532414782L, lambdaKey);
                              Object value;
                              try {
                                  value = valueMethod.invoke(source, valueArgs);
                              } catch (InvocationTargetException e) {
                                  throw e.getTargetException();
                              }
                              Object[] acceptArgs = ReflectionHelper.args(value);
                              Method acceptMethod = ReflectionHelper.method(8250958525335198781L, lambdaKey);
                              try {
                                  // An exception from one listener leaves forEach, so listeners
                                  // later in iteration order are not called.
                                  acceptMethod.invoke(listener, acceptArgs);
                              } catch (InvocationTargetException e) {
                                  throw e.getTargetException();
                              }
                          } catch (Throwable throwable) {
                              // A lambda given to forEach cannot declare checked exceptions, so
                              // rethrow is what lets them leave unwrapped.
                              throw rethrow(throwable);
                          }
                      });
                  }
                  ((Collection<Listener>) ReflectionHelper.field(3815175582506424042L, code).get(this)).forEach(listener -> {
                      try {
                          long lambdaKey = 113105225849418L;
                          Object[] channelArgs = ReflectionHelper.args(lambdaKey ^ 0x15b674f561eeL, remoteChannel);
                          Method channelMethod = ReflectionHelper.method(2172360719176157137L, lambdaKey);
                          try {
                              channelMethod.invoke(listener, channelArgs);
                          } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                          }
                      } catch (Throwable throwable) {
                          throw rethrow(throwable);
                      }
                  });
                  // A zero or negative code skips the re-check and the field write and jumps to
                  // the final pass, with listeners taken from flowToken.
                  if (code <= 0L) {
                      listeners = flowToken;
                      break notify;
                  }
                  // Running the same check again after the listener passes lets the decision below
                  // reflect the channel's state after those calls.
                  Object[] recheckArgs = ReflectionHelper.args((short) keyHigh, keyMid, (char) keyLow);
                  Method recheckMethod = ReflectionHelper.method(3885072779570303737L, code);
                  try {
                      checked = (Boolean) recheckMethod.invoke(remoteChannel, recheckArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
              }
              // A passing check ends the method with no field change and no final listener pass.
              if (checked) {
                  return;
              }
              // The field is set to true before the final pass, so listeners run after this write;
              // nothing in this method sets it back.
              ReflectionHelper.field(3716091383623054561L, code).setBoolean(this, true);
              listeners = ReflectionHelper.field(3815175582506424042L, code).get(this);
          }
          ((Collection<Listener>) listeners).forEach(listener -> {
              try {
                  long lambdaKey = 129146992457217L;
                  Object[] stateArgs = ReflectionHelper.args(lambdaKey ^ 0x77f181f873e9L, state);
                  Method stateMethod = ReflectionHelper.method(-977837170198290418L, lambdaKey);
                  try {
                      stateMethod.invoke(listener, stateArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
              } catch (Throwable throwable) {
                  throw rethrow(throwable);
              }
          });
      } catch (Throwable throwable) {
          throw rethrow(throwable);
      }
  }

  /**
   * Builds a localized title from IdeBundle messages. It first fetches an untranslated string from
   * this session. The sign of coded, the guard token and whether that string is null then choose
   * among a formatted label title, the guard token itself, and a title built from the untranslated
   * string, whose form depends on a reflective readiness check.
   */
  public @NotNull @Nls String getTitle(short coded, int xorStr1, char xorStr2) {
      try {
          // Reassembled as in onEvent. The two derived codes feed separate lookups, one for the
          // untranslated text and one for the readiness check.
          long code = (long) coded << 48 | (long) xorStr1 << 32 >>> 16 | (long) xorStr2 << 48 >>> 48;
          long codeBundleUntranslated = code ^ 0x7e6abe89272aL;
          long codeIsReady = code ^ 0x11e1a1bc9c18L;
          String flowToken = FlowGuard.token();
          Object[] untranslatedArgs = ReflectionHelper.args(codeBundleUntranslated);
          Method untranslatedMethod = ReflectionHelper.method(4323033170369589523L, code);
          String untranslated;
          try {
              untranslated = (String) untranslatedMethod.invoke(this, untranslatedArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          String title;
          // The label path is taken when the high part is negative, no token exists, or no
          // untranslated text came back; in any other case control goes straight to the readiness
          // check.
          if (coded < 0 || flowToken == null || untranslated == null) {
              String titleKey = untranslated;
              // Here coded is non-negative and the token exists, so untranslated must be null, and
              // the key comes from a String field of this instead.
              if (coded >= 0 && flowToken != null) {
                  titleKey = (String) ReflectionHelper.field(4322941603459344548L, code).get(this);
              }
              String label;
              // Without a token, the key goes straight to IdeBundle.message. With a token, a null
              // key falls back to a message chosen by decodeString, and otherwise the label is the
              // field's value itself rather than a bundle lookup.
              if (flowToken == null) {
                  label = IdeBundle.message(titleKey, new Object[0]);
              } else if (titleKey == null) {
                  // decodeString gets the low 32 bits of code as its last argument, so which table
                  // entry it returns depends on the caller's code.
                  label = IdeBundle.message(decodeString(-969918000 - -12843, -969918000 - -17107, (int) code), new Object[0]);
              } else {
                  label = (String) ReflectionHelper.field(4322941603459344548L, code).get(this);
              }
              // The title message gets three parameters: the label and two more strings from
              // decodeString, both keyed by the same code.
              title = IdeBundle.message(decodeString(-969918000 - -12842, -969918000 - -16922, (int) code),
                      new Object[]{label, decodeString(-969918000 - -12841, 969918000 + 7494, (int) code),
                              decodeString(-969918000 - -12840, -969918000 - 2240, (int) code)});
              // A negative high part returns the guard token, and the title built above is
              // dropped.
              if (coded < 0) {
                  return flowToken;
              }
              // With a token and a non-negative high part, the formatted title is the result;
              // without a token, control goes on to the readiness check.
              if (flowToken != null) {
                  return title;
              }
          }
          // Reached when coded is non-negative and there is no token, or when the first condition
          // was false altogether.
          Object[] readyArgs = ReflectionHelper.args(codeIsReady);
          Method readyMethod = ReflectionHelper.method(4323166643175459637L, code);
          boolean ready;
          try {
              ready = (Boolean) readyMethod.invoke(this, readyArgs);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
          // When ready, a message formatted with the untranslated text is returned if a token
          // exists; without a token, this title is replaced below.
          if (ready) {
              title = IdeBundle.message(decodeString(-969918000 - -12847, 969918000 + 13307, (int) code), new Object[]{untranslated});
              if (flowToken != null) {
                  return title;
              }
          }
          // A fallback message with the untranslated text; it is the result whenever no earlier
          // return was taken, including the ready case without a token.
          title = IdeBundle.message(decodeString(-969918000 - -12846, -969918000 - 5905, (int) code), new Object[]{untranslated});
          return title;
      } catch (Throwable throwable) {
          throw rethrow(throwable);
      }
  }

  /**
   * Asks an object held in a field of this session for a Boolean through a reflected method,
   * passing a key derived from xorKey as short, int and char parts; a null answer fails on
   * unboxing with NullPointerException.
   */
  public boolean isReady(long xorKey) {
    try {
        // The constant differs from getDisplayName's, so for the same xorKey the two methods hand
        // their targets different derived keys.
        long key = xorKey ^ 0x26ca586a8c89L;
        int keyHigh = (int) (key >>> 48);
        int keyMid = (int) (key << 16 >>> 32);
        int keyLow = (int) (key << 48 >>> 48);
        Object target = ReflectionHelper.field(954337333470020158L, xorKey).get(this);
        Object[] args = ReflectionHelper.args((short) keyHigh, keyMid, (char) keyLow);
        Method method = ReflectionHelper.method(753589371422452986L, xorKey);
        try {
            return (Boolean) method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    } catch (Throwable throwable) {
        throw rethrow(throwable);
    }
  }

  /**
   * Submits a label through a reflected method and stores the result of registering it in a field
   * of this session, after cancelling any unfinished Future that field held. The sign of xorKey
   * and the guard token decide which object gets the submission and whether the given label or the
   * token is sent. A RemoteException is turned into a channel by a static method and passed, with
   * the split key, to an event method on this.
   */
  public void assignLabel(@NotNull long xorKey, @NotNull String labelToAssign) {
      try {
          // Four codes come from xorKey: codeLabel goes with the submitted label, codeChannel with
          // the registration, codeSubmit with the error conversion, and codeKey1 is split into
          // parts for the event call.
          long codeLabel = xorKey ^ 0x758cea96b185L;
          long codeChannel = xorKey ^ 0x54c20b0517f6L;
          long codeSubmit = xorKey ^ 0x5f0d2af21c0aL;
          long codeKey1 = xorKey ^ 0x73a0c154b10dL;
          int keyHigh = (int) (codeKey1 >>> 48);
          int keyMid = (int) (codeKey1 << 16 >>> 32);
          int keyLow = (int) (codeKey1 << 48 >>> 48);
          String flowToken = FlowGuard.token();
          Object target;
          String label;
          submit:
          {
              source:
              {
                  target = this;
                  // A non-negative key without a token leaves the block at once, so nothing is
                  // cancelled and the given label is submitted to the object read below.
                  if (xorKey >= 0L) {
                      if (flowToken == null) {
                          break source;
                      }
                      // Reads the field that later receives the new registration, which holds the
                      // earlier task if there is one.
                      target = ReflectionHelper.field(-185296513270326321L, xorKey).get(target);
                  }
                  // A negative key skips the read above, so target is still this and the test
                  // passes.
                  if ((Future<?>) target != null) {
                      target = this;
                      label = flowToken;
                      // A key of zero or below submits the token as the label to this session
                      // itself, with nothing cancelled.
                      if (xorKey <= 0L) {
                          break submit;
                      }
                      // Positive keys read the stored Future again and cancel it, allowing
                      // interruption, if it has not finished, before the new registration replaces
                      // it.
                      Object current = ReflectionHelper.field(-185296513270326321L, xorKey).get(target);
                      Object[] doneArgs = ReflectionHelper.noArgs();
                      Method doneMethod = ReflectionHelper.method(-545731291605601927L, xorKey);
                      boolean done;
                      try {
                          done = (Boolean) doneMethod.invoke(current, doneArgs);
                      } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                      }
                      if (!done) {
                          Object running = ReflectionHelper.field(-185296513270326321L, xorKey).get(this);
                          Object[] cancelArgs = ReflectionHelper.args(true);
                          Method cancelMethod = ReflectionHelper.method(-546431979473450475L, xorKey);
                          try {
                              cancelMethod.invoke(running, cancelArgs);
                          } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                          }
                      }
                  }
                  target = this;
              }
              // On a normal exit from the source block, the submission goes to an object read from
              // a different field of this, with the caller's label.
              target = ReflectionHelper.field(-185442425993153939L, xorKey).get(target);
              label = labelToAssign;
          }
          // Unwrapped target exceptions are thrown inside this try, so a RemoteException from
          // either the submission or the registration reaches the handler below.
          try {
              Object[] submitArgs = ReflectionHelper.args(label, codeLabel);
              Method submitMethod = ReflectionHelper.method(-422664350006032780L, xorKey);
              ConsentTask task;
              try {
                  task = (ConsentTask) submitMethod.invoke(target, submitArgs);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
              Object[] registerArgs = ReflectionHelper.args(codeChannel, task);
              Method registerMethod = ReflectionHelper.method(-185382696723195785L, xorKey);
              Object registered;
              try {
                  registered = registerMethod.invoke(this, registerArgs);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
              // Stored only after registration succeeds; on a RemoteException the field keeps its
              // earlier value.
              ReflectionHelper.field(-185296513270326321L, xorKey).set(this, registered);
          } catch (RemoteException e) {
              // The static method is called with null as its receiver, and its result becomes the
              // channel argument below.
              Object[] errorArgs = ReflectionHelper.args(codeSubmit, e);
              Method errorMethod = ReflectionHelper.method(-422184504154406631L, xorKey);
              Object channel;
              try {
                  channel = errorMethod.invoke(null, errorArgs);
              } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
              }
              // The arguments fit onEvent's parameter list (Channel, short, int, char), with the
              // key parts taken from codeKey1.
              Object[] eventArgs = ReflectionHelper.args(channel, (short) keyHigh, keyMid, (char) keyLow);
              Method eventMethod = ReflectionHelper.method(-185666425167016537L, xorKey);
              try {
                  eventMethod.invoke(this, eventArgs);
              } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
              }
          }
      } catch (Throwable throwable) {
          throw rethrow(throwable);
      }
  }

  /**
   * Reads a boolean field of this session directly; the lookup gets xorKey together with the
   * literal, and lookup failures come out unchanged through rethrow.
   */
  public boolean isActive(long xorKey) {
      try {
          return ReflectionHelper.field(-6348182043739957755L, xorKey).getBoolean(this);
      } catch (Throwable throwable) {
          throw rethrow(throwable);
      }
  }

  /**
   * Overrides SessionBase by reporting a boolean field of this session, found with a different
   * literal from the one isActive uses.
   */
  @Override
  public boolean isEnabled(long xorKey) {
    try {
        return ReflectionHelper.field(-1146962500050798746L, xorKey).getBoolean(this);
    } catch (Throwable throwable) {
        throw rethrow(throwable);
    }
  }

  @Override
  public void refresh(long xorKey) {
      try {
          long codeSubmitMessage = xorKey ^ 0x1f4b97d992f0L;
          String flowToken = FlowGuard.token();
          Object source;
          fetch:
          {
              // A cancellation needs both a token and a non-null Future; otherwise only the static
              // source lookup runs.
              if (flowToken != null && (Future<?>) ReflectionHelper.field(-6817432970760484927L, xorKey).get(this) != null) {
                  source = flowToken;
                  if (xorKey < 0L) {
                      break fetch;
                  }
                  Object current = ReflectionHelper.field(-6817432970760484927L, xorKey).get(this);
                  Object[] doneArgs = ReflectionHelper.noArgs();
                  Method doneMethod = ReflectionHelper.method(-6601431182319669897L, xorKey);
                  boolean done;
                  try {
                      done = (Boolean) doneMethod.invoke(current, doneArgs);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
                  // cancel(true) runs only for a Future that reports it is not done, and a
                  // finished one is left alone; the field is read again for each step.
                  if (!done) {
                      Object running = ReflectionHelper.field(-6817432970760484927L, xorKey).get(this);
                      Object[] cancelArgs = ReflectionHelper.args(true);
                      Method cancelMethod = ReflectionHelper.method(-6601008104224319973L, xorKey);
                      try {
                          cancelMethod.invoke(running, cancelArgs);
                      } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                      }
                  }
              }
              // Reached after the cancellation step or when either condition failed; the static
              // call's result becomes the source.
              Object[] sourceArgs = ReflectionHelper.noArgs();
              Method sourceMethod = ReflectionHelper.method(-6359296300377124293L, xorKey);
              try {
                  source = sourceMethod.invoke(null, sourceArgs);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
          }
          // true is the last argument here, where onEvent passes false in its own forwarding call.
          Object[] args = ReflectionHelper.args(codeSubmitMessage, source, true);
          Method method = ReflectionHelper.method(-6817653343812824190L, xorKey);
          try {
              method.invoke(this, args);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
      } catch (Throwable throwable) {
          throw rethrow(throwable);
      }
  }

  @Override
  void notifyDisposed(long xorKey) {
      try {
          ((Collection<Listener>) ReflectionHelper.field(2956630290415684368L, xorKey).get(this)).forEach(listener -> {
              try {
                  long lambdaKey = 96719090320227L;
                  Object[] args = ReflectionHelper.args(this, lambdaKey ^ 0x5490120add38L);
                  Method method = ReflectionHelper.method(-8715497951570547889L, lambdaKey);
                  try {
                      method.invoke(listener, args);
                  } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                  }
              } catch (Throwable throwable) {
                  throw rethrow(throwable);
              }
          });
      } catch (Throwable throwable) {
          throw rethrow(throwable);
      }
  }

    /**
     * Returns an entry of the encoded table. It decodes the entry once and caches the interned
     * result, so later calls with the same index get the same instance. The index comes from i and
     * fKey, and two seeds for alternating characters come from xKey and fKey. A table value chosen
     * by the first encoded character shifts both seeds.
     */
    private static String decodeString(int i, int xKey, int fKey) {
        // Only the low 16 bits are kept, and the result must fall within the 18 entries of both
        // tables; any other index throws ArrayIndexOutOfBoundsException.
        int idx = (i ^ fKey ^ 0x546b) & 0xFFFF;
        // A null cache entry means the string has not yet been decoded.
        if (decodedCache[idx] == null) {
            // toCharArray returns a new array, so decoding in place leaves encodedStrings
            // unchanged.
            char[] chars = encodedStrings[idx].toCharArray();
            int ran = 0;

            // The low byte of the first encoded character picks one value here; masking leaves 0
            // to 255, and only 255 falls to the default.
            switch (chars[0] & 0xFF) {
                case 0:
                    ran = 147;
                    break;
                case 1:
                    ran = 71;
                    break;
                case 2:
                    ran = 163;
                    break;
                case 3:
                    ran = 242;
                    break;
                case 4:
                    ran = 0;
                    break;
                case 5:
                    ran = 24;
                    break;
                case 6:
                    ran = 58;
                    break;
                case 7:
                    ran = 133;
                    break;
                case 8:
                    ran = 75;
                    break;
                case 9:
                    ran = 106;
                    break;
                case 10:
                    ran = 140;
                    break;
                case 11:
                    ran = 107;
                    break;
                case 12:
                    ran = 236;
                    break;
                case 13:
                    ran = 145;
                    break;
                case 14:
                    ran = 85;
                    break;
                case 15:
                    ran = 177;
                    break;
                case 16:
                    ran = 203;
                    break;
                case 17:
                    ran = 128;
                    break;
                case 18:
                    ran = 246;
                    break;
                case 19:
                    ran = 5;
                    break;
                case 20:
                    ran = 240;
                    break;
                case 21:
                    ran = 217;
                    break;
                case 22:
                    ran = 42;
                    break;
                case 23:
                    ran = 67;
                    break;
                case 24:
                    ran = 110;
                    break;
                case 25:
                    ran = 191;
                    break;
                case 26:
                    ran = 84;
                    break;
                case 27:
                    ran = 160;
                    break;
                case 28:
                    ran = 169;
                    break;
                case 29:
                    ran = 195;
                    break;
                case 30:
                    ran = 244;
                    break;
                case 31:
                    ran = 141;
                    break;
                case 32:
                    ran = 197;
                    break;
                case 33:
                    ran = 43;
                    break;
                case 34:
                    ran = 229;
                    break;
                case 35:
                    ran = 221;
                    break;
                case 36:
                    ran = 146;
                    break;
                case 37:
                    ran = 49;
                    break;
                case 38:
                    ran = 68;
                    break;
                case 39:
                    ran = 210;
                    break;
                case 40:
                    ran = 80;
                    break;
                case 41:
                    ran = 251;
                    break;
                case 42:
                    ran = 220;
                    break;
                case 43:
                    ran = 27;
                    break;
                case 44:
                    ran = 238;
                    break;
                case 45:
                    ran = 14;
                    break;
                case 46:
                    ran = 233;
                    break;
                case 47:
                    ran = 216;
                    break;
                case 48:
                    ran = 28;
                    break;
                case 49:
                    ran = 97;
                    break;
                case 50:
                    ran = 184;
                    break;
                case 51:
                    ran = 139;
                    break;
                case 52:
                    ran = 10;
                    break;
                case 53:
                    ran = 137;
                    break;
                case 54:
                    ran = 175;
                    break;
                case 55:
                    ran = 6;
                    break;
                case 56:
                    ran = 201;
                    break;
                case 57:
                    ran = 171;
                    break;
                case 58:
                    ran = 249;
                    break;
                case 59:
                    ran = 125;
                    break;
                case 60:
                    ran = 74;
                    break;
                case 61:
                    ran = 153;
                    break;
                case 62:
                    ran = 93;
                    break;
                case 63:
                    ran = 144;
                    break;
                case 64:
                    ran = 13;
                    break;
                case 65:
                    ran = 105;
                    break;
                case 66:
                    ran = 180;
                    break;
                case 67:
                    ran = 108;
                    break;
                case 68:
                    ran = 155;
                    break;
                case 69:
                    ran = 218;
                    break;
                case 70:
                    ran = 121;
                    break;
                case 71:
                    ran = 54;
                    break;
                case 72:
                    ran = 134;
                    break;
                case 73:
                    ran = 69;
                    break;
                case 74:
                    ran = 99;
                    break;
                case 75:
                    ran = 8;
                    break;
                case 76:
                    ran = 151;
                    break;
                case 77:
                    ran = 198;
                    break;
                case 78:
                    ran = 219;
                    break;
                case 79:
                    ran = 227;
                    break;
                case 80:
                    ran = 214;
                    break;
                case 81:
                    ran = 115;
                    break;
                case 82:
                    ran = 193;
                    break;
                case 83:
                    ran = 205;
                    break;
                case 84:
                    ran = 225;
                    break;
                case 85:
                    ran = 17;
                    break;
                case 86:
                    ran = 44;
                    break;
                case 87:
                    ran = 36;
                    break;
                case 88:
                    ran = 51;
                    break;
                case 89:
                    ran = 253;
                    break;
                case 90:
                    ran = 181;
                    break;
                case 91:
                    ran = 77;
                    break;
                case 92:
                    ran = 239;
                    break;
                case 93:
                    ran = 2;
                    break;
                case 94:
                    ran = 167;
                    break;
                case 95:
                    ran = 232;
                    break;
                case 96:
                    ran = 76;
                    break;
                case 97:
                    ran = 135;
                    break;
                case 98:
                    ran = 61;
                    break;
                case 99:
                    ran = 223;
                    break;
                case 100:
                    ran = 46;
                    break;
                case 101:
                    ran = 131;
                    break;
                case 102:
                    ran = 230;
                    break;
                case 103:
                    ran = 21;
                    break;
                case 104:
                    ran = 176;
                    break;
                case 105:
                    ran = 11;
                    break;
                case 106:
                    ran = 136;
                    break;
                case 107:
                    ran = 19;
                    break;
                case 108:
                    ran = 250;
                    break;
                case 109:
                    ran = 172;
                    break;
                case 110:
                    ran = 87;
                    break;
                case 111:
                    ran = 12;
                    break;
                case 112:
                    ran = 37;
                    break;
                case 113:
                    ran = 204;
                    break;
                case 114:
                    ran = 178;
                    break;
                case 115:
                    ran = 211;
                    break;
                case 116:
                    ran = 53;
                    break;
                case 117:
                    ran = 120;
                    break;
                case 118:
                    ran = 226;
                    break;
                case 119:
                    ran = 207;
                    break;
                case 120:
                    ran = 173;
                    break;
                case 121:
                    ran = 132;
                    break;
                case 122:
                    ran = 62;
                    break;
                case 123:
                    ran = 89;
                    break;
                case 124:
                    ran = 35;
                    break;
                case 125:
                    ran = 79;
                    break;
                case 126:
                    ran = 127;
                    break;
                case 127:
                    ran = 100;
                    break;
                case 128:
                    ran = 196;
                    break;
                case 129:
                    ran = 1;
                    break;
                case 130:
                    ran = 70;
                    break;
                case 131:
                    ran = 126;
                    break;
                case 132:
                    ran = 113;
                    break;
                case 133:
                    ran = 31;
                    break;
                case 134:
                    ran = 3;
                    break;
                case 135:
                    ran = 29;
                    break;
                case 136:
                    ran = 170;
                    break;
                case 137:
                    ran = 149;
                    break;
                case 138:
                    ran = 243;
                    break;
                case 139:
                    ran = 86;
                    break;
                case 140:
                    ran = 55;
                    break;
                case 141:
                    ran = 38;
                    break;
                case 142:
                    ran = 174;
                    break;
                case 143:
                    ran = 252;
                    break;
                case 144:
                    ran = 91;
                    break;
                case 145:
                    ran = 248;
                    break;
                case 146:
                    ran = 200;
                    break;
                case 147:
                    ran = 16;
                    break;
                case 148:
                    ran = 183;
                    break;
                case 149:
                    ran = 48;
                    break;
                case 150:
                    ran = 65;
                    break;
                case 151:
                    ran = 90;
                    break;
                case 152:
                    ran = 66;
                    break;
                case 153:
                    ran = 235;
                    break;
                case 154:
                    ran = 30;
                    break;
                case 155:
                    ran = 98;
                    break;
                case 156:
                    ran = 154;
                    break;
                case 157:
                    ran = 112;
                    break;
                case 158:
                    ran = 222;
                    break;
                case 159:
                    ran = 56;
                    break;
                case 160:
                    ran = 213;
                    break;
                case 161:
                    ran = 119;
                    break;
                case 162:
                    ran = 26;
                    break;
                case 163:
                    ran = 88;
                    break;
                case 164:
                    ran = 39;
                    break;
                case 165:
                    ran = 122;
                    break;
                case 166:
                    ran = 32;
                    break;
                case 167:
                    ran = 111;
                    break;
                case 168:
                    ran = 179;
                    break;
                case 169:
                    ran = 237;
                    break;
                case 170:
                    ran = 7;
                    break;
                case 171:
                    ran = 185;
                    break;
                case 172:
                    ran = 22;
                    break;
                case 173:
                    ran = 208;
                    break;
                case 174:
                    ran = 202;
                    break;
                case 175:
                    ran = 41;
                    break;
                case 176:
                    ran = 224;
                    break;
                case 177:
                    ran = 157;
                    break;
                case 178:
                    ran = 117;
                    break;
                case 179:
                    ran = 255;
                    break;
                case 180:
                    ran = 159;
                    break;
                case 181:
                    ran = 81;
                    break;
                case 182:
                    ran = 123;
                    break;
                case 183:
                    ran = 161;
                    break;
                case 184:
                    ran = 4;
                    break;
                case 185:
                    ran = 64;
                    break;
                case 186:
                    ran = 228;
                    break;
                case 187:
                    ran = 190;
                    break;
                case 188:
                    ran = 60;
                    break;
                case 189:
                    ran = 212;
                    break;
                case 190:
                    ran = 23;
                    break;
                case 191:
                    ran = 52;
                    break;
                case 192:
                    ran = 25;
                    break;
                case 193:
                    ran = 94;
                    break;
                case 194:
                    ran = 150;
                    break;
                case 195:
                    ran = 162;
                    break;
                case 196:
                    ran = 206;
                    break;
                case 197:
                    ran = 143;
                    break;
                case 198:
                    ran = 18;
                    break;
                case 199:
                    ran = 34;
                    break;
                case 200:
                    ran = 152;
                    break;
                case 201:
                    ran = 82;
                    break;
                case 202:
                    ran = 231;
                    break;
                case 203:
                    ran = 20;
                    break;
                case 204:
                    ran = 95;
                    break;
                case 205:
                    ran = 215;
                    break;
                case 206:
                    ran = 50;
                    break;
                case 207:
                    ran = 92;
                    break;
                case 208:
                    ran = 57;
                    break;
                case 209:
                    ran = 189;
                    break;
                case 210:
                    ran = 9;
                    break;
                case 211:
                    ran = 148;
                    break;
                case 212:
                    ran = 241;
                    break;
                case 213:
                    ran = 59;
                    break;
                case 214:
                    ran = 96;
                    break;
                case 215:
                    ran = 182;
                    break;
                case 216:
                    ran = 245;
                    break;
                case 217:
                    ran = 199;
                    break;
                case 218:
                    ran = 188;
                    break;
                case 219:
                    ran = 130;
                    break;
                case 220:
                    ran = 114;
                    break;
                case 221:
                    ran = 194;
                    break;
                case 222:
                    ran = 45;
                    break;
                case 223:
                    ran = 164;
                    break;
                case 224:
                    ran = 47;
                    break;
                case 225:
                    ran = 158;
                    break;
                case 226:
                    ran = 101;
                    break;
                case 227:
                    ran = 73;
                    break;
                case 228:
                    ran = 118;
                    break;
                case 229:
                    ran = 247;
                    break;
                case 230:
                    ran = 63;
                    break;
                case 231:
                    ran = 254;
                    break;
                case 232:
                    ran = 186;
                    break;
                case 233:
                    ran = 138;
                    break;
                case 234:
                    ran = 40;
                    break;
                case 235:
                    ran = 156;
                    break;
                case 236:
                    ran = 142;
                    break;
                case 237:
                    ran = 165;
                    break;
                case 238:
                    ran = 166;
                    break;
                case 239:
                    ran = 129;
                    break;
                case 240:
                    ran = 78;
                    break;
                case 241:
                    ran = 33;
                    break;
                case 242:
                    ran = 104;
                    break;
                case 243:
                    ran = 187;
                    break;
                case 244:
                    ran = 124;
                    break;
                case 245:
                    ran = 234;
                    break;
                case 246:
                    ran = 168;
                    break;
                case 247:
                    ran = 116;
                    break;
                case 248:
                    ran = 209;
                    break;
                case 249:
                    ran = 83;
                    break;
                case 250:
                    ran = 103;
                    break;
                case 251:
                    ran = 102;
                    break;
                case 252:
                    ran = 109;
                    break;
                case 253:
                    ran = 192;
                    break;
                case 254:
                    ran = 72;
                    break;
                default:
                    ran = 15;
                    break;
            }
            // Both seeds come from xKey ^ fKey: s from its low byte and j from its second byte,
            // each reduced by the table value modulo 256.
            int mixed = xKey ^ fKey;
            int s = (mixed & 0xFF) - ran;
            // Wraps a negative difference back into 0 to 255; for example, 16 - 40 = -24 becomes
            // 232.
            if (s < 0) {
                s += 256;
            }
            int j = ((mixed & 0xFFFF) >>> 8) - ran;
            if (j < 0) {
                j += 256;
            }
            // Even positions are XORed with s and odd positions with j, so each character depends
            // on the earlier ones at the same parity.
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ s);
                    // s >>> 3 | s << 5, masked to 8 bits, rotates right by 3; for example, 1
                    // becomes 32. The decoded character is then mixed into the seed.
                    s = ((s >>> 3 | s << 5) ^ chars[index]) & 0xFF;
                } else {
                    chars[index] = (char) (chars[index] ^ j);
                    j = ((j >>> 3 | j << 5) ^ chars[index]) & 0xFF;
                }
            }
            // Interning makes equal decoded strings share one instance, and the cache serves every
            // later call for this index.
            decodedCache[idx] = new String(chars).intern();
        }
        return decodedCache[idx];
    }

    /**
     * Throws any Throwable without wrapping it. T is taken as an unchecked type where it is
     * called, so checked exceptions pass without a throws clause. The RuntimeException return type
     * lets callers write throw rethrow(t), which ends the path for the compiler; the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Filled once by the static initializer and read by decodeString, which decodes copies, so
     * entries stay as unpacked.
     */
    private static final String[] encodedStrings;
    /**
     * Filled lazily by decodeString, with the same 18 slots as the encoded table.
     */
    private static final String[] decodedCache;

    // Unpacks the length-prefixed chunks of the packed literals into the table read by decodeString.
    static {
        // The two packed literals together must give at most 18 chunks, or storing into strings
        // throws ArrayIndexOutOfBoundsException.
        String[] strings = new String[18];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk length is the character '$', value 36, used as a number; later lengths
        // are read from the packed text itself.
        char chunkLength = '$';
        // Starts at -1 because each pass begins with offset++, which steps past a length
        // character; for the first chunk that lands on index 0.
        int offset = -1;
        int key = 110;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            // The do-while body runs before the length test, so every chunk needs at least one
            // character.
            do {
                int mask;
                // The mask cycles with period 7 over the position in the chunk; positions 0 and 7
                // share 112 and position 8 uses 79. It is XORed with key, which differs between
                // the two packed parts.
                switch (index % 7) {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 79;
                        break;
                    case 2:
                        mask = 90;
                        break;
                    case 3:
                        mask = 117;
                        break;
                    case 4:
                        mask = 43;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 116;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            // After a chunk, offset points at the next length character if one remains, and the
            // next pass's offset++ steps past it.
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0011';
            offset = -1;
            key = 81;
            lastPart = true;
        }
        // The tables are assigned only after both parts are unpacked; the cache starts all null,
        // so each entry is decoded on first use.
        encodedStrings = strings;
        decodedCache = new String[18];
    }
}
