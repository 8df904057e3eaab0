/*
 * Coordinates a list of entries of type j for the y4 host methods. The constructor attaches
 * listeners to every entry and computes the value a watcher compares updates against. A Deque
 * holds earlier entries: y(long, j) pushes the current entry before replacing it, and D pops one
 * back. The overriding methods R, H, v, g and S each find an entry of one type and run it, w and t
 * send text built from a source field to a sink field, and b starts a runner and reports its
 * outcome. The static list builder turns entries into actions whose callbacks call those same host
 * methods. Almost every step is a Method from l.d invoked reflectively with an array from l.a, and
 * most methods derive per-call keys by XORing a base key with a constant.
 */
package com.intellij.ide.b.E.b;

import com.intellij.ide.b.E.ye;
import com.intellij.ide.statistics.y;
import com.intellij.platform.experiment.ab.impl.ABExperimentOption;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.l;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

class K extends z implements y4 {

  /**
   * Created as an empty ArrayList by the constructor, right after C is built.
   */
  private final List<j> c_2;

  @NotNull
  private final R i;

  @NotNull
  private final Executor d;

  /**
   * Stack of earlier entries, filled by y(long, j) and drained by D. It is the only Deque field
   * declared in this class, and both of those methods read a Deque from this object reflectively.
   */
  @NotNull
  private final Deque<j> J = new ArrayDeque<>();

  /**
   * Built once in the constructor from appModel, appContext, clientHost and a key derived as key ^
   * 0x292dd63be83d. This happens before any listener is registered.
   */
  @NotNull
  private final ye C;

  /**
   * Filled by the static initializer with 31 interned entries. decodeString only reads an entry by
   * slot and never writes to this array.
   */
  private static final String[] encodedStrings;
  /**
   * Cache with the same 31 slots as encodedStrings. A null slot has not been decoded yet, and
   * decodeString fills a slot the first time that slot is asked for.
   */
  private static final String[] decodedStrings;

  // Builds the encoded string table used by decodeString.
  static {
    // Parts are stored in the order they are cut out, and count is the next free index. Both
    // tables are sized 31, so decodeString indexes them with the same slot.
    String[] table = new String[31];
    int count = 0;
    String source = "";
    int length = ""
        .length();
    // chunk is the length of the part about to be cut. After each part, the character just past it
    // gives the length of the next part.
    char chunk = '\u001b';
    int offset = -1;
    // Runs in two passes that write into the same table. The first pass uses seed 84 and phase -1.
    // The second uses seed 42, phase 0, a second source and part length 13. break decode leaves
    // every loop at once when the second pass runs out of input.
    decode: while (true) {
      int seed = 84;
      offset++;
      // offset was just moved past the length character, so the part starts at the first character
      // after it.
      String part = source.substring(offset, offset + chunk);
      int phase = -1;
      while (true) {
        int stage = phase;
        int stageCopy = phase;
        char[] chars = part.toCharArray();
        int charCount = chars.length;
        int pos = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
        int state;
        if (charCount <= 1) {
          state = 0;
        } else {
          state = 1;
        }
        while (true) {
          if (state != 0) {
            int end = limit;
            char[] snapshot = buffer;
            int maskSnapshot = mask;
            limit = end;
            // Once pos reaches the part's length, every character has been transformed. The buffer
            // is then interned and stored.
            if (end <= pos) {
              String decoded = new String(buffer).intern();
              int endCopy = limit;
              // stage carries the pass number. The default branch handles the first pass (phase
              // -1), and case 0 handles the second pass (phase 0).
              switch (stage) {
                case 0:
                  table[count++] = decoded;
                  // Skips past the stored part. If the source still has characters, the one found
                  // there is the next part's length.
                  if ((offset += chunk) < length) {
                    chunk = source.charAt(offset);
                    break;
                  }
                  // End of the second pass: the table is published and an empty cache of the same
                  // size is created, which ends the initializer.
                  encodedStrings = table;
                  decodedStrings = new String[31];
                  break decode;
                default:
                  table[count++] = decoded;
                  if ((offset += chunk) < length) {
                    chunk = source.charAt(offset);
                    continue decode;
                  }
                  // End of the first pass: the second source is selected with part length 13.
                  // Control then falls out of the switch to re-seed with 42 and set phase 0.
                  source = "";
                  length = ""
                      .length();
                  chunk = '\r';
                  offset = -1;
                  break;
              }
              seed = 42;
              offset++;
              part = source.substring(offset, offset + chunk);
              phase = 0;
              break;
            }
            state = 0;
            continue;
          }
          int currentMask = mask;
          char[] view = buffer;
          int cursor = pos;
          while (true) {
            char[] target = view;
            int at = cursor;
            int maskAt = currentMask;
            char ch = view[cursor];
            int rotation;
            // The value XORed into each character depends on its position modulo 7, combined with
            // the pass seed. For example, the character at index 8 (8 % 7 = 1) is XORed with seed
            // ^ 84.
            switch (pos % 7) {
              case 0:
                rotation = 6;
                break;
              case 1:
                rotation = 84;
                break;
              case 2:
                rotation = 104;
                break;
              case 3:
                rotation = 40;
                break;
              case 4:
                rotation = 54;
                break;
              case 5:
                rotation = 35;
                break;
              default:
                rotation = 26;
                break;
            }
            target[at] = (char) (ch ^ (maskAt ^ rotation));
            pos++;
            // mask is the pass seed, 84 or 42, and never zero. So after each character, control
            // always goes back to the end-of-part check.
            if (mask != 0) {
              state = 1;
              break;
            }
            currentMask = mask;
            view = buffer;
            cursor = mask;
          }
        }
      }
    }
  }

  /**
   * Wires the object to its collaborators in a fixed order. It checks the arguments, stores
   * context and executor, validates the inbox and builds C. It then links state listeners both
   * ways with executor2, registers executor2 and the inbox, and runs the initial set-up. Next it
   * attaches listeners to every inbox entry, registers a completion handler, reads the initial
   * value and finally registers the update watcher. Every reflective call gets a key derived from
   * key.
   */
  K(@NotNull com.intellij.ide.b.c agreementService, @NotNull com.intellij.ide.b.M clientHost,
    @NotNull com.intellij.ide.b.E.yl appContext,
    @NotNull com.intellij.ide.b.Q.n appModel, @NotNull R context, @NotNull X executor2, @NotNull long key,
    @NotNull List inbox, @NotNull Executor executor) throws IllegalAccessException {
    // The superclass receives the first four collaborators, a value read statically through l.c,
    // and key ^ 0xebfdf366012.
    super(agreementService, clientHost, appContext, appModel,
        (com.intellij.ide.b.E.D) l.c(4018119711669877159L, key).get(null), key ^ 0xebfdf366012L);
    // Each callee gets its own key: the base XORed with a fixed constant. subscribeKey and
    // listenKey are equal because they use the same constant. Registrations on this object use
    // subscribeKey, and registrations on entries and executor2 use listenKey.
    long checkKey = key ^ 0x701588d9955cL;
    long sinkKey = key ^ 0x292dd63be83dL;
    long subscribeKey = key ^ 0x6b2f0e6a16a4L;
    long listenKey = key ^ 0x6b2f0e6a16a4L;
    long initKey = key ^ 0x5af20cdc3f54L;
    long flagKey = key ^ 0x1eefb34f6aa5L;
    long lookupKey = key ^ 0x29fe70b12f3aL;
    long valueKey = key ^ 0x39b21174588aL;
    // flowFlag is read once and steers several branches below. The comments here follow the path
    // taken when it is true.
    boolean flowFlag = f.b();
    // Each null argument is reported through R with its position, from 0 for agreementService to 7
    // for executor. R throws an IllegalArgumentException on every path, so construction stops at
    // the first null argument.
    if (agreementService == null) {
      R(0);
    }
    if (clientHost == null) {
      R(1);
    }
    if (appContext == null) {
      R(2);
    }
    if (appModel == null) {
      R(3);
    }
    if (context == null) {
      R(4);
    }
    if (executor2 == null) {
      R(5);
    }
    if (inbox == null) {
      R(6);
    }
    if (executor == null) {
      R(7);
    }
    try {
      this.i = context;
      d = executor;
      // Before anything else, the inbox goes through a static reflective check keyed with
      // checkKey.
      Object[] checkArgs = l.a(inbox, checkKey);
      Method checkMethod = l.d(4018299099081602584L, key);
      try {
        checkMethod.invoke(null, checkArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping rethrows the callee's own exception rather than the InvocationTargetException
        // wrapper. rethrow then lets it escape without a throws clause. Every reflective call in
        // this class repeats this pattern.
        throw e.getTargetException();
      }
      C = new ye(appModel, appContext, sinkKey, clientHost);
      c_2 = new ArrayList<>();
      // Registers on this object a Consumer of yS, keyed with subscribeKey. The consumer forwards
      // each state it receives to a method of executor2, together with a key derived from the
      // lambda's own base key.
      Object[] stateArgs = l.a(l.c(4018240219345512154L, key).get(null), (Consumer<yS>) state -> {
        try {
          // Each lambda starts from its own fixed base key instead of the constructor's key, and
          // derives its call keys from that base.
          long innerKey = 13005095811843L;
          Object[] innerArgs = l.a(l.c(-5081018219183576987L, innerKey).get(null), innerKey ^ 0x2e068f4fe41aL, state);
          Method innerMethod = l.d(-5085825718208600914L, innerKey);
          try {
            innerMethod.invoke(executor2, innerArgs);
            return;
          } catch (InvocationTargetException innerException) {
            throw innerException.getTargetException();
          }
        } catch (Throwable thrown) {
          // Consumer.accept declares no checked exceptions, so anything the callee throws is
          // passed on unchecked through rethrow.
          throw rethrow(thrown);
        }
      }, subscribeKey);
      Method subscribeMethod = l.d(4032102724809982264L, key);
      try {
        subscribeMethod.invoke(this, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reverse link: a Consumer of yS registered on executor2 that hands each state back to a
      // method of this object. States therefore travel both ways between this object and
      // executor2.
      Object[] stateListenerArgs = l.a(l.c(4018240219345512154L, key).get(null), (Consumer<yS>) state -> {
        try {
          long innerKey = 31479901771621L;
          Object[] innerArgs = l.a(l.c(-3091000229164022781L, innerKey).get(null), innerKey ^ 0x39740f0e887cL, state);
          Method innerMethod = l.d(-3074352291181788865L, innerKey);
          try {
            innerMethod.invoke(this, innerArgs);
            return;
          } catch (InvocationTargetException innerException) {
            throw innerException.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenKey);
      Method listenMethod = l.d(4024827715629738525L, key);
      try {
        listenMethod.invoke(executor2, stateListenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A field of this object is read reflectively and executor2 is passed to a method on it. The
      // same field is read again just below to hand over the inbox.
      Object registry = l.c(3980098532007988187L, key).get(this);
      Object[] registryArgs = l.a(executor2);
      Method registryMethod = l.d(3752485829900064970L, key);
      try {
        registryMethod.invoke(registry, registryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object registryAgain = l.c(3980098532007988187L, key).get(this);
      Object[] inboxArgs = l.a(inbox);
      Method inboxMethod = l.d(3772515401810700170L, key);
      try {
        inboxMethod.invoke(registryAgain, inboxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Runs an initial set-up call on this object with initKey and clientHost. The private
      // y(long, M) below takes the same argument shape.
      Object[] initArgs = l.a(initKey, clientHost);
      Method initMethod = l.d(3980150547461242082L, key);
      try {
        initMethod.invoke(this, initArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Walks the inbox through a reflectively obtained Iterator. hasNext and next are looked up
      // again on each pass of the loop.
      Object[] iteratorArgs = l.d();
      Method iteratorMethod = l.d(3813002460318516231L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(inbox, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = l.d();
        Method hasNextMethod = l.d(3812840347714893132L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = l.d();
          Method nextMethod = l.d(3812871170838554651L, key);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Every element is cast to j. An element of any other type fails here with
          // ClassCastException before it gets any listener.
          j task = (j) next;
          try {
            // Before any listener is attached, each entry receives false through a setter keyed
            // with flagKey.
            Object[] flagArgs = l.a(l.c(4018133053909634681L, key).get(null), flagKey, Boolean.valueOf(false));
            Method flagMethod = l.d(4023038956649179665L, key);
            try {
              flagMethod.invoke(task, flagArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Four listeners go on each entry, all keyed with listenKey: yC changes, Boolean
            // enabled flags, yS states and y values. Each listener forwards what it receives to a
            // method of this object under its own derived key.
            Object[] changeArgs = l.a(l.c(4022718151258701143L, key).get(null), (Consumer<yC>) change -> {
              try {
                long innerKey = 31941536294049L;
                Object[] innerArgs = l.a(l.c(-6426998483504599990L, innerKey).get(null), innerKey ^ 0x38d984befbb8L, change);
                Method innerMethod = l.d(-6444170250781723909L, innerKey);
                try {
                  innerMethod.invoke(this, innerArgs);
                  return;
                } catch (InvocationTargetException innerException) {
                  throw innerException.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            }, listenKey);
            Method changeMethod = l.d(4024827715629738525L, key);
            try {
              changeMethod.invoke(task, changeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] enabledArgs = l.a(l.c(4018133053909634681L, key).get(null), (Consumer<Boolean>) enabled -> {
              try {
                long innerKey = 139956220494864L;
                Object[] innerArgs = l.a(l.c(-8759779684103110699L, innerKey).get(null), innerKey ^ 0x5a9f6b9cdb09L, enabled);
                Method innerMethod = l.d(-8781782833860324790L, innerKey);
                try {
                  innerMethod.invoke(this, innerArgs);
                  return;
                } catch (InvocationTargetException innerException) {
                  throw innerException.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            }, listenKey);
            Method enabledMethod = l.d(4024827715629738525L, key);
            try {
              enabledMethod.invoke(task, enabledArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] taskStateArgs = l.a(l.c(4018240219345512154L, key).get(null), (Consumer<yS>) state -> {
              try {
                long innerKey = 63484490848949L;
                Object[] innerArgs = l.a(l.c(-7436944130571417133L, innerKey).get(null), innerKey ^ 0x1c6851d4c5acL, state);
                Method innerMethod = l.d(-7456393090494247697L, innerKey);
                try {
                  innerMethod.invoke(this, innerArgs);
                  return;
                } catch (InvocationTargetException innerException) {
                  throw innerException.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            }, listenKey);
            Method taskStateMethod = l.d(4024827715629738525L, key);
            try {
              taskStateMethod.invoke(task, taskStateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] valueArgs = l.a(l.c(4024345657148011991L, key).get(null), (Consumer<y>) value -> {
              try {
                long innerKey = 8151379007761L;
                Object[] innerArgs = l.a(l.c(-2633368425428117126L, innerKey).get(null), innerKey ^ 0x22bc975e8608L, value);
                Method innerMethod = l.d(-2656649711827316917L, innerKey);
                try {
                  innerMethod.invoke(this, innerArgs);
                  return;
                } catch (InvocationTargetException innerException) {
                  throw innerException.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            }, listenKey);
            Method valueMethod = l.d(4024827715629738525L, key);
            try {
              valueMethod.invoke(task, valueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // If key is positive and flowFlag is false, the loop stops here without registering
            // the completion handler. If flowFlag is true, the loop moves on to the next entry.
            boolean proceed = flowFlag;
            if (key > 0L) {
              if (!proceed) {
                break;
              }
              proceed = flowFlag;
            }
            if (proceed) {
              continue;
            }
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
        }
        // Reached once the iterator is exhausted. Registers on this object a Consumer of c that
        // handles each completion in three steps. It gives the completion a Supplier of a
        // statically read D, then notifies executor2, then passes the completion to every inbox
        // entry in iteration order.
        Object[] completionArgs = l.a(l.c(4024504326343812740L, key).get(null), (Consumer<com.intellij.ide.b.E.c>) completion -> {
          try {
            long innerKey = 37702705572818L;
            long supplierKey = innerKey ^ 0x6c56bbdd5ac4L;
            long notifyKey = innerKey ^ 0x79f2b0d34cbL;
            Object[] innerArgs = l.a(l.c(7589795570054253217L, innerKey).get(null), (Supplier<com.intellij.ide.b.E.D>) () -> {
              try {
                return (com.intellij.ide.b.E.D) l.c(-8796813473819898993L, 124711733725076L).get(null);
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            }, supplierKey);
            Method innerMethod = l.d(7616793463583493881L, innerKey);
            try {
              innerMethod.invoke(completion, innerArgs);
            } catch (InvocationTargetException innerException) {
              throw innerException.getTargetException();
            }
            Object[] notifyArgs = l.a(l.c(7617821367177361642L, innerKey).get(null), notifyKey, completion);
            Method notifyMethod = l.d(7618592953621263487L, innerKey);
            try {
              notifyMethod.invoke(executor2, notifyArgs);
            } catch (InvocationTargetException innerException) {
              throw innerException.getTargetException();
            }
            // The lambda reads the inbox when a completion arrives. Entries added to or removed
            // from the list after construction are seen here.
            inbox.forEach((Consumer<j>) listed -> {
              try {
                long listedKey = 129347544192761L;
                Object[] listedArgs = l.a(l.c(-7738125606406109759L, listedKey).get(null), listedKey ^ 0x5071613ec9e0L, completion);
                Method listedMethod = l.d(-7741131391889290924L, listedKey);
                try {
                  listedMethod.invoke(listed, listedArgs);
                  return;
                } catch (InvocationTargetException listedException) {
                  throw listedException.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, subscribeKey);
        Method completionMethod = l.d(4032102724809982264L, key);
        try {
          completionMethod.invoke(this, completionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Leaves the loop after the single completion registration.
        break;
      }
      // Looks up the current yC with lookupKey. Its value becomes the reference the watcher below
      // compares every update against.
      Object[] lookupArgs = l.a(l.c(4022718151258701143L, key).get(null), lookupKey);
      Method lookupMethod = l.d(4031611853549744783L, key);
      Object found;
      try {
        found = lookupMethod.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      yC currentChange = (yC) found;
      com.intellij.y.R.y initialValue;
      // On the flowFlag path, a null change leaves initialValue null. Otherwise the value is read
      // from the change with valueKey.
      resolved: {
        Object resolvedValue;
        fetched: {
          present: {
            IllegalArgumentException failure;
            try {
              resolvedValue = currentChange;
              if (!flowFlag) {
                break fetched;
              }
              if (resolvedValue != null) {
                break present;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw passThrough(caught);
              } catch (IllegalArgumentException rethrown) {
                failure = rethrown;
                throw passThrough(failure);
              }
            }
            try {
              initialValue = null;
              break resolved;
            } catch (IllegalArgumentException caught) {
              failure = caught;
            }
            throw passThrough(failure);
          }
          Object[] getArgs = l.a(valueKey);
          Method getMethod = l.d(4022829081976366837L, key);
          try {
            resolvedValue = (Object) getMethod.invoke(currentChange, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        initialValue = (com.intellij.y.R.y) resolvedValue;
      }
      com.intellij.y.R.y initial = initialValue;
      try {
        // Registers the watcher on this object with subscribeKey. For each yC update, it reads the
        // current entry and the update's value. It asks this object to reset with true only when
        // all three hold: the entry is a ys or an X, the value is non-null, and the value is a
        // different object from the initial one.
        Object[] watchArgs = l.a(l.c(4022718151258701143L, key).get(null), (Consumer<yC>) update -> {
          try {
            long innerKey = 53665088379713L;
            long taskKey = innerKey ^ 0x220a502b81c7L;
            long emptyKey = innerKey ^ 0x119258eb17eeL;
            long readKey = innerKey ^ 0x324631eef677L;
            long resetKey = innerKey ^ 0x151b93d5c458L;
            // innerFlow is read again for every update. When it is false, all of the null, empty
            // and type checks below run. When it is true, most of them are bypassed.
            boolean innerFlow = f.y();
            Object[] taskArgs = l.a(l.c(-7367038295782170449L, innerKey).get(null), taskKey);
            Method taskMethod = l.d(-7417953693484671886L, innerKey);
            Object taskResult;
            try {
              taskResult = taskMethod.invoke(this, taskArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            // current is the entry that this object reports through taskKey when the update
            // arrives.
            j current = (j) taskResult;
            boolean skip = innerFlow;
            com.intellij.y.R.y value;
            valueResolved: {
              valueMissing: {
                Object candidate;
                try {
                  candidate = update;
                  if (!skip) {
                    // A null update, or one whose emptiness query returns true, yields value null.
                    // A null value ends the callback without a reset.
                    if (candidate == null) {
                      break valueMissing;
                    }
                    candidate = update;
                  }
                } catch (IllegalArgumentException failure) {
                  throw passThrough(failure);
                }
                valueRead: {
                  IllegalArgumentException failure;
                  try {
                    if (skip) {
                      break valueRead;
                    }
                    Object[] emptyArgs = l.a(emptyKey);
                    Method emptyMethod = l.d(-7408258198188361735L, innerKey);
                    Object receiver = candidate;
                    boolean empty;
                    try {
                      empty = (Boolean) emptyMethod.invoke(receiver, emptyArgs);
                    } catch (InvocationTargetException rethrown) {
                      throw rethrown.getTargetException();
                    }
                    if (empty) {
                      break valueMissing;
                    }
                  } catch (IllegalArgumentException rethrown) {
                    try {
                      throw passThrough(rethrown);
                    } catch (IllegalArgumentException caught) {
                      failure = caught;
                      throw passThrough(failure);
                    }
                  }
                  try {
                    Object[] readArgs = l.a(readKey);
                    Method readMethod = l.d(-7408704750313191416L, innerKey);
                    try {
                      candidate = (Object) readMethod.invoke(update, readArgs);
                      break valueRead;
                    } catch (InvocationTargetException rethrown) {
                      throw rethrown.getTargetException();
                    }
                  } catch (IllegalArgumentException rethrown) {
                    failure = rethrown;
                  }
                  throw passThrough(failure);
                }
                value = (com.intellij.y.R.y) candidate;
                break valueResolved;
              }
              value = null;
            }
            com.intellij.y.R.y updated = value;
            IllegalArgumentException failure;
            IllegalArgumentException rethrown;
            checkFailed: {
              typeMatched: {
                boolean matches;
                typeChecked: {
                  IllegalArgumentException caught;
                  try {
                    // The entry must be a ys, or failing that an X. Any other entry type returns
                    // without reacting to the update.
                    matches = current instanceof ys;
                    if (skip) {
                      break typeChecked;
                    }
                    if (matches) {
                      break typeMatched;
                    }
                  } catch (IllegalArgumentException inner) {
                    try {
                      throw passThrough(inner);
                    } catch (IllegalArgumentException innermost) {
                      caught = innermost;
                      throw passThrough(caught);
                    }
                  }
                  try {
                    matches = current instanceof X;
                    break typeChecked;
                  } catch (IllegalArgumentException inner) {
                    caught = inner;
                  }
                  throw passThrough(caught);
                }
                try {
                  if (!matches) {
                    return;
                  }
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                  break checkFailed;
                }
              }
              com.intellij.y.R.y compared;
              valueCompared: {
                try {
                  try {
                    compared = updated;
                    if (skip) {
                      break valueCompared;
                    }
                  } catch (IllegalArgumentException caught) {
                    failure = caught;
                    break checkFailed;
                  }
                  if (compared == null) {
                    return;
                  }
                } catch (IllegalArgumentException caught) {
                  rethrown = caught;
                  throw passThrough(rethrown);
                }
                compared = updated;
              }
              try {
                // Values are compared by reference, so an equal but distinct object still triggers
                // the reset. Example: the initial value is A and a ys entry is current. An update
                // carrying B calls reset with true; an update carrying A itself does nothing.
                if (compared != initial) {
                  Object[] resetArgs = l.a(l.c(-7404395743805398908L, innerKey).get(null), resetKey, Boolean.valueOf(true));
                  Method resetMethod = l.d(-7389957775110386405L, innerKey);
                  try {
                    resetMethod.invoke(this, resetArgs);
                    return;
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                }
                return;
              } catch (IllegalArgumentException caught) {
                throw passThrough(caught);
              }
            }
            try {
              throw passThrough(failure);
            } catch (IllegalArgumentException caught) {
              rethrown = caught;
            }
            throw passThrough(rethrown);
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, subscribeKey);
        Method watchMethod = l.d(4032102724809982264L, key);
        try {
          watchMethod.invoke(this, watchArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // If the static c.y() returns non-null, construction ends here. Otherwise f.y is called
        // with !flowFlag before the constructor returns.
        if (com.intellij.ide.b.c.y() != null) {
          return;
        }
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
      f.y(!flowFlag);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Validates a list of entries. It throws IllegalArgumentException when the first reflective
   * boolean query on the list returns true. It throws IllegalStateException when no x entry or no
   * ys entry is present. The order of these checks depends on the sign of key and on flowFlag; the
   * comments below follow key positive with flowFlag true.
   */
  private static void y(List tasks, long key) {
    try {
      boolean flowFlag = f.b();
      boolean present;
      checked: {
        IllegalArgumentException failure;
        IllegalArgumentException rethrown;
        failed: {
          boolean proceed;
          secondCheck: {
            firstChecked: {
              nonEmpty: {
                IllegalArgumentException stepFailure;
                try {
                  Object[] emptyArgs = l.d();
                  Method emptyMethod = l.d(-6810412036776618554L, key);
                  try {
                    // present holds the result of the first query. On the traced path, true throws
                    // and false moves on to the search for an x.
                    present = (Boolean) emptyMethod.invoke(tasks, emptyArgs);
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                  proceed = flowFlag;
                  if (key <= 0L) {
                    break secondCheck;
                  }
                  if (!proceed) {
                    break firstChecked;
                  }
                  if (!present) {
                    break nonEmpty;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw passThrough(caught);
                  } catch (IllegalArgumentException inner) {
                    stepFailure = inner;
                    throw passThrough(stepFailure);
                  }
                }
                // The message comes from decodeString. The index arithmetic is fixed, so only the
                // key changes which slot is read.
                try {
                  throw new IllegalArgumentException(decodeString(-1220785980 + -(char) -8750,
                      -1220917050 - -(char) -5361, (int) key));
                } catch (IllegalArgumentException caught) {
                  stepFailure = caught;
                }
                throw passThrough(stepFailure);
              }
              // ContainerUtil.exists stops at the first element that is an x, and present now
              // records whether one was found.
              present = ContainerUtil.exists(tasks, task -> task instanceof x);
            }
            try {
              if (key < 0L) {
                break checked;
              }
              proceed = flowFlag;
            } catch (IllegalArgumentException stepFailure) {
              failure = stepFailure;
              break failed;
            }
          }
          found: {
            try {
              // With no x entry, an IllegalStateException is thrown before the ys search runs, so
              // a missing x is reported first.
              if (!proceed) {
                break checked;
              }
              if (present) {
                break found;
              }
            } catch (IllegalArgumentException stepFailure) {
              failure = stepFailure;
              break failed;
            }
            try {
              throw new IllegalStateException(decodeString(-1220785980 + -(char) -8751, 1220785980 + (char) -2137,
                  (int) key));
            } catch (IllegalArgumentException stepFailure) {
              rethrown = stepFailure;
              throw passThrough(rethrown);
            }
          }
          // The second requirement: some element must be a ys.
          present = ContainerUtil.exists(tasks, task -> task instanceof ys);
          break checked;
        }
        try {
          throw passThrough(failure);
        } catch (IllegalArgumentException stepFailure) {
          rethrown = stepFailure;
        }
        throw passThrough(rethrown);
      }
      try {
        // Final gate on the result of whichever search ran last. False means a required type is
        // missing.
        if (!present) {
          throw new IllegalStateException(decodeString(-1220785980 + -(char) -8748, -1220917050 - -(char) -8007,
              (int) key));
        }
        return;
      } catch (IllegalArgumentException failure) {
        throw passThrough(failure);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sets three values on this object through one reflective setter, in fixed order, each call
   * keyed with setKey. First a flag gets false, then the given client, then the first X found in a
   * list read from this object. If no X is present, ContainerUtil.find returns null and null is
   * set.
   */
  private void y(long key, com.intellij.ide.b.M client) {
    try {
      long setKey = key ^ 0x441dbf9355f1L;
      Object[] flagArgs = l.a(l.c(618994583146475821L, key)
          .get(null), setKey, Boolean.valueOf(false));
      Method flagMethod = l.d(637480935527177394L, key);
      try {
        flagMethod.invoke(this, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clientArgs = l.a(l.c(617463068932674549L, key).get(null), setKey, client);
      Method clientMethod = l.d(637480935527177394L, key);
      try {
        clientMethod.invoke(this, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] taskArgs = l.a(l.c(606390240117190918L, key).get(null), setKey,
          (j) ContainerUtil.find((List) l.c(605870992098587791L, key).get(this),
              task -> task instanceof X));
      Method taskMethod = l.d(637480935527177394L, key);
      try {
        taskMethod.invoke(this, taskArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Makes task the current entry and remembers the previous one. The value returned by the take
   * call is pushed onto a Deque read from this object, then the same slot is set to task. D
   * reverses one such step. Example: with A current and an empty deque, a Runnable is passed to
   * the setter, A is pushed and B becomes current. Entering C afterwards pushes B without passing
   * another Runnable.
   */
  private void y(@NotNull long key, @NotNull j task) {
    try {
      long runKey = key ^ 0x44f13a908f07L;
      long takeKey = key ^ 0x73e0f96eca98L;
      boolean flowFlag = f.b();
      try {
        // A null task is reported with index 8 through a static reflective call. This continues
        // the 0 to 7 numbering the constructor passes to R.
        if (task == null) {
          Object[] failArgs = l.a(8);
          Method failMethod = l.d(-3269977896875279231L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object value;
      queued: {
        scheduled: {
          IllegalArgumentException failure;
          try {
            value = (Deque) l.c(-3270936372633792794L, key).get(this);
            InvocationTargetException inner;
            // On the traced path (key non-negative, flowFlag true), value is replaced by the
            // deque's own boolean answer. With flowFlag false, the emptiness test and the Runnable
            // are skipped and the method goes straight to the push.
            if (key >= 0L) {
              if (!flowFlag) {
                break queued;
              }
              Object[] emptyArgs = l.d();
              Method emptyMethod = l.d(-3271007472282095893L, key);
              Object queue = value;
              try {
                value = emptyMethod.invoke(queue, emptyArgs);
              } catch (InvocationTargetException caught) {
                inner = caught;
                throw inner.getTargetException();
              }
            }
            boolean empty;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              empty = (Boolean) value;
            } catch (InvocationTargetException caught) {
              inner = caught;
              throw inner.getTargetException();
            }
            // Only an empty deque leads to the Runnable. While entries are stacked, no further
            // Runnable is passed.
            if (!empty) {
              break scheduled;
            }
          } catch (IllegalArgumentException inner) {
            try {
              throw passThrough(inner);
            } catch (IllegalArgumentException caught) {
              failure = caught;
              throw passThrough(failure);
            }
          }
          try {
            // A Runnable is handed to the setter together with runKey. When it runs, it calls a
            // method of this object with its own derived key. The Runnable is not run here.
            Object[] runArgs = l.a(l.c(-3270787411815431684L, key).get(null), runKey, (Runnable) () -> {
              try {
                long innerKey = 94619878815051L;
                Object[] innerArgs = l.a(innerKey ^ 0x23168a3f9b8dL);
                Method innerMethod = l.d(-590599152312476509L, innerKey);
                try {
                  innerMethod.invoke(this, innerArgs);
                  return;
                } catch (InvocationTargetException innerException) {
                  throw innerException.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
            Method runMethod = l.d(-3301480045277772220L, key);
            try {
              runMethod.invoke(this, runArgs);
              break scheduled;
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
          } catch (IllegalArgumentException inner) {
            failure = inner;
          }
          throw passThrough(failure);
        }
        value = (Deque) l.c(-3270936372633792794L, key).get(this);
      }
      // take returns the value held in the slot that task replaces below. It is read before the
      // push so that the old entry is what gets remembered.
      Object[] takeArgs = l.a(l.c(-3270646486329644048L, key).get(null), takeKey);
      Method takeMethod = l.d(-3291722857514936531L, key);
      Object taken;
      try {
        taken = takeMethod.invoke(this, takeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] addArgs = l.a((j) taken);
      Method addMethod = l.d(-3270850500787441420L, key);
      Object queue = value;
      try {
        addMethod.invoke(queue, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Writing task last keeps the order: read the old entry, push it, then store the new one.
      // Swapping the last two steps would push task itself.
      Object[] setArgs = l.a(l.c(-3270646486329644048L, key).get(null), runKey, task);
      Method setMethod = l.d(-3301480045277772220L, key);
      try {
        setMethod.invoke(this, setArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Leaves the current entry: the Deque read from this object is polled, and the result is set
   * back as current through a setter keyed with setKey. When key is positive and flowFlag is set,
   * the deque is checked afterwards. Once it is empty, a second slot is set to null, which ends
   * the nesting begun by the first y(long, j).
   */
  private void D(long key) {
    try {
      long setKey = key ^ 0x50cd912e31dfL;
      boolean flowFlag = f.b();
      Object slot = l.c(7801431260400686376L, key).get(null);
      Object queue = l.c(7801176353591308350L, key).get(this);
      Object[] pollArgs = l.d();
      Method pollMethod = l.d(7800325569571693007L, key);
      Object next;
      try {
        next = pollMethod.invoke(queue, pollArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] setArgs = l.a(slot, setKey, (j) next);
      Method setMethod = l.d(7851706373205342364L, key);
      boolean proceed;
      try {
        setMethod.invoke(this, setArgs);
        proceed = flowFlag;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      K self;
      clear: {
        IllegalArgumentException failure;
        try {
          self = this;
          // A non-positive key returns right after the entry is restored, without the emptiness
          // check or the clear.
          if (key <= 0L) {
            return;
          }
          if (!proceed) {
            break clear;
          }
          Object pending = l.c(7801176353591308350L, key).get(self);
          Object[] emptyArgs = l.d();
          Method emptyMethod = l.d(7801105593288396851L, key);
          boolean empty;
          try {
            empty = (Boolean) emptyMethod.invoke(pending, emptyArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
          // Entries are still stacked, so the second slot keeps its value.
          if (!empty) {
            return;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw passThrough(caught);
          } catch (IllegalArgumentException inner) {
            failure = inner;
            throw passThrough(failure);
          }
        }
        try {
          self = this;
          break clear;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw passThrough(failure);
      }
      Object[] clearArgs = l.a(l.c(7801290159006334756L, key).get(null), setKey, null);
      Method clearMethod = l.d(7851706373205342364L, key);
      K receiver = self;
      try {
        clearMethod.invoke(receiver, clearArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Starts the flow and returns a stage that completes after its outcome has been reported. If the
   * SHOW_TRIAL_SURVEY experiment option is enabled and this object's state equals a statically
   * read D, the first y6 entry is set and an already completed future is returned. Otherwise the
   * value of the current yC decides how a runner is started, and a handler reports its result or
   * error.
   */
  @Override
  public CompletionStage<Void> b() {
    try {
      // Fixed base key. Each call key below is derived from it with its own XOR constant.
      long key = 57591637784253L;
      long stateKey = key ^ 0x1426bc9405ecL;
      long setKey = key ^ 0x11b46a4ee9a4L;
      long changeKey = key ^ 0x26a5a9b0ac3bL;
      long valueKey = key ^ 0x36e9c875db8bL;
      long runKey = key ^ 0x13778bd37515L;
      long splitKey = key ^ 0x200d6701c014L;
      // splitKey is cut into its top 16 bits, middle 32 bits and low 16 bits, for a callee that
      // takes (short, int, char). t shows the reverse packing with a worked example.
      int keyHigh = (int) (splitKey >>> 48);
      int keyMiddle = (int) (splitKey << 16 >>> 32);
      int keyLow = (int) (splitKey << 48 >>> 48);
      // altFlow comes from f.y, not f.b. When it is true, the survey check and the yC read are
      // skipped and current keeps the option object.
      boolean altFlow = f.y();
      Object current;
      resolved: {
        readValue: {
          IllegalArgumentException failure;
          IllegalArgumentException rethrown;
          failed: {
            try {
              current = ABExperimentOption.SHOW_TRIAL_SURVEY;
              if (altFlow) {
                break resolved;
              }
              // A disabled option goes straight to reading the current yC value.
              if (!((ABExperimentOption) current).isEnabled()) {
                break readValue;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw passThrough(caught);
              } catch (IllegalArgumentException inner) {
                failure = inner;
                break failed;
              }
            }
            try {
              try {
                Object[] stateArgs = l.a(stateKey);
                Method stateMethod = l.d(-5458550581940734896L, key);
                try {
                  current = (com.intellij.ide.b.E.D) stateMethod.invoke(this, stateArgs);
                } catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
                if (altFlow) {
                  break resolved;
                }
              } catch (IllegalArgumentException caught) {
                failure = caught;
                break failed;
              }
              // The survey path runs only when the state is that exact constant, compared by
              // reference. Any other state falls back to the yC value.
              if (current != (com.intellij.ide.b.E.D) l.c(-5421711845103600986L,
                  key).get(null)) {
                break readValue;
              }
            } catch (IllegalArgumentException caught) {
              rethrown = caught;
              throw passThrough(rethrown);
            }
            // ContainerUtil.find returns the first y6 in the list read from this object, or null
            // if there is none. Either result is passed to the setter.
            y6 survey = (y6) ContainerUtil.find((List) l.c(-5459161144769754918L,
                key).get(this), task -> task instanceof y6);
            Object[] surveyArgs = l.a(l.c(-5458643002560918189L, key).get(null), setKey, survey);
            Method surveyMethod = l.d(-5436517508058980121L, key);
            try {
              surveyMethod.invoke(this, surveyArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            // The returned future comes from a static call given a single null argument. No runner
            // is started on this path and no handler is attached.
            Object[] doneArgs = l.a(null);
            Method doneMethod = l.d(-5427122701505157836L, key);
            try {
              return (CompletableFuture) doneMethod.invoke(null, doneArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          }
          try {
            throw passThrough(failure);
          } catch (IllegalArgumentException caught) {
            rethrown = caught;
          }
          throw passThrough(rethrown);
        }
        // Reads the current yC through a lookup on this object, then its value with valueKey. That
        // value is what matched is computed from.
        Object[] changeArgs = l.a(l.c(-5422052541789260583L, key).get(null), changeKey);
        Method changeMethod = l.d(-5408217574798806642L, key);
        Object changeResult;
        try {
          changeResult = changeMethod.invoke(this, changeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        yC change = (yC) changeResult;
        Object[] valueArgs = l.a(valueKey);
        Method valueMethod = l.d(-5416991528804522508L, key);
        try {
          current = (Object) valueMethod.invoke(change, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean matched;
      try {
        // matched records whether the value is the statically read Q.y constant, by reference. It
        // chooses the runner call here and the status set later in the handler.
        matched = current == (com.intellij.ide.b.Q.y) l.c(-5406532181881185349L, key)
            .get(null);
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      CompletableFuture future;
      started: {
        K self;
        direct: {
          checkFirst: {
            IllegalArgumentException failure;
            try {
              self = this;
              if (altFlow) {
                break direct;
              }
              // Unless altFlow is set, a field is first set to the result of a static no-argument
              // call, before either runner call.
              Object setField = l.c(-5417092013624656298L, key).get(null);
              Object[] noArgs = l.d();
              Method argumentMethod = l.d(-5420855040166554602L, key);
              Object argument;
              try {
                argument = argumentMethod.invoke(null, noArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              Object[] setArgs = l.a(setField, setKey, argument);
              Method setMethod = l.d(-5436517508058980121L, key);
              K receiver = self;
              try {
                setMethod.invoke(receiver, setArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              // If the value matched, the runner is called with a fresh static argument and
              // runKey. Otherwise, and on the altFlow path, it is called with the three parts of
              // splitKey.
              if (!matched) {
                break checkFirst;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw passThrough(caught);
              } catch (IllegalArgumentException inner) {
                failure = inner;
                throw passThrough(failure);
              }
            }
            try {
              Object runner = l.c(-5458465939333333632L, key).get(this);
              Object[] noArgs = l.d();
              Method argumentMethod = l.d(-5251564378483860101L, key);
              Object argument;
              try {
                argument = argumentMethod.invoke(null, noArgs);
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              Object[] runArgs = l.a(argument, runKey);
              Method runMethod = l.d(-5458427392312632550L, key);
              try {
                future = (CompletableFuture) runMethod.invoke(runner, runArgs);
                break started;
              } catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            } catch (IllegalArgumentException caught) {
              failure = caught;
            }
            throw passThrough(failure);
          }
          self = this;
        }
        // The runner is read from the same field in both branches; only the method and its
        // arguments differ.
        Object runner = l.c(-5458465939333333632L, key).get(self);
        Object[] runArgs = l.a((short) keyHigh, keyMiddle, (char) keyLow);
        Method runMethod = l.d(-5458878340195348955L, key);
        try {
          future = (CompletableFuture) runMethod.invoke(runner, runArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      CompletableFuture pending = future;
      // The handler receives the runner's result or its error. On success, it sets a status,
      // reports a wrapped result, and sets a second slot to null. On error, it reports a value
      // built from null in the first slot and the wrapped error in the second. Example: an error E
      // leaves the first slot with the value built from null and the second with the wrapped E.
      Object[] handleArgs = l.a((BiFunction<com.intellij.y.R.y, Throwable, Void>) (result, error) -> {
        try {
          long innerKey = 29179270502356L;
          long statusKey = innerKey ^ 0x6febd0347c64L;
          long reportKey = innerKey ^ 0x3f5ca75fc8cdL;
          long clearKey = innerKey ^ 0x4baadbb95593L;
          long failKey = innerKey ^ 0x38faae963125L;
          boolean innerFlow = f.b();
          reported: {
            IllegalArgumentException stepFailure;
            failedPath: {
              IllegalArgumentException chainFailure;
              IllegalArgumentException chainRethrown;
              chainFailed: {
                try {
                  if (!innerFlow) {
                    break reported;
                  }
                  if (error != null) {
                    break failedPath;
                  }
                } catch (IllegalArgumentException innerCaught) {
                  try {
                    throw passThrough(innerCaught);
                  } catch (IllegalArgumentException innerRethrown) {
                    chainFailure = innerRethrown;
                    break chainFailed;
                  }
                }
                y status;
                statusChosen: {
                  notMatched: {
                    try {
                      try {
                        // Status depends on matched: the value started with runKey gets one
                        // statically read y constant, and the other start gets another.
                        if (!matched) {
                          break notMatched;
                        }
                      } catch (IllegalArgumentException innerCaught) {
                        chainFailure = innerCaught;
                        break chainFailed;
                      }
                      status = (y) l.c(-7662856676787480914L, innerKey)
                          .get(null);
                      break statusChosen;
                    } catch (IllegalArgumentException innerCaught) {
                      chainRethrown = innerCaught;
                      throw passThrough(chainRethrown);
                    }
                  }
                  status = (y) l.c(-7687376570656781088L, innerKey).get(null);
                }
                try {
                  Object[] statusArgs = l.a(status, statusKey);
                  Method statusMethod = l.d(-7661049149085418668L, innerKey);
                  try {
                    statusMethod.invoke(this, statusArgs);
                  } catch (InvocationTargetException innerCaught) {
                    throw innerCaught.getTargetException();
                  }
                  // The result goes through a static wrap call before being reported with
                  // reportKey into a statically named slot.
                  Object reportField = l.c(-7657331666391998657L, innerKey).get(null);
                  Object[] wrapArgs = l.a(result);
                  Method wrapMethod = l.d(-7663765019597417785L, innerKey);
                  Object wrapped;
                  try {
                    wrapped = wrapMethod.invoke(null, wrapArgs);
                  } catch (InvocationTargetException innerCaught) {
                    throw innerCaught.getTargetException();
                  }
                  Object[] reportArgs = l.a(reportField, reportKey, wrapped);
                  Method reportMethod = l.d(-7645789688562531954L, innerKey);
                  try {
                    reportMethod.invoke(this, reportArgs);
                  } catch (InvocationTargetException innerCaught) {
                    throw innerCaught.getTargetException();
                  }
                  // On success, the slot that the error branch fills is set to null, so it holds
                  // nothing from an earlier failure.
                  Object[] clearArgs = l.a(l.c(-7664334321717773652L,
                      innerKey).get(null), clearKey, null);
                  Method clearMethod = l.d(-7660907866947548165L, innerKey);
                  try {
                    clearMethod.invoke(this, clearArgs);
                  } catch (InvocationTargetException innerCaught) {
                    throw innerCaught.getTargetException();
                  }
                  if (!innerFlow) {
                    break failedPath;
                  }
                  // Returning null completes the resulting stage with no value, which suits
                  // CompletionStage<Void>.
                  return null;
                } catch (IllegalArgumentException innerCaught) {
                  stepFailure = innerCaught;
                  throw passThrough(stepFailure);
                }
              }
              try {
                throw passThrough(chainFailure);
              } catch (IllegalArgumentException innerCaught) {
                chainRethrown = innerCaught;
              }
              throw passThrough(chainRethrown);
            }
            try {
              // On an error, the first slot gets the wrap of null, so no earlier result stays in
              // it.
              Object reportField = l.c(-7657331666391998657L, innerKey).get(null);
              Object[] wrapArgs = l.a(null);
              Method wrapMethod = l.d(-7663765019597417785L, innerKey);
              Object wrapped;
              try {
                wrapped = wrapMethod.invoke(null, wrapArgs);
              } catch (InvocationTargetException chainFailure) {
                throw chainFailure.getTargetException();
              }
              Object[] reportArgs = l.a(reportField, reportKey, wrapped);
              Method reportMethod = l.d(-7645789688562531954L, innerKey);
              try {
                reportMethod.invoke(this, reportArgs);
                break reported;
              } catch (InvocationTargetException chainFailure) {
                throw chainFailure.getTargetException();
              }
            } catch (IllegalArgumentException chainFailure) {
              stepFailure = chainFailure;
            }
            throw passThrough(stepFailure);
          }
          // The error is wrapped by a static call keyed with failKey and reported into the slot
          // the success path sets to null. Success leaves that slot null and failure fills it.
          Object errorField = l.c(-7664334321717773652L, innerKey).get(null);
          Object[] failArgs = l.a(failKey, error);
          Method failMethod = l.d(-7661031665045983411L, innerKey);
          Object wrappedError;
          try {
            wrappedError = failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException stepFailure) {
            throw stepFailure.getTargetException();
          }
          Object[] reportArgs = l.a(errorField, reportKey, wrappedError);
          Method reportMethod = l.d(-7645789688562531954L, innerKey);
          try {
            reportMethod.invoke(this, reportArgs);
            return null;
          } catch (InvocationTargetException stepFailure) {
            throw stepFailure.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, l.c(-5458851624495001731L, key).get(this));
      Method handleMethod = l.d(-5420875584646361120L, key);
      try {
        return (CompletableFuture) handleMethod.invoke(pending, handleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the first x entry. The entry, or null if none exists, goes through a static check
   * together with a decoded message. The result of that check is then passed with runKey to a
   * method of this object. The action builder below uses host.R() as the runnable for x entries.
   */
  @Override
  public void R() {
    try {
      long key = 81933098572793L;
      long runKey = key ^ 0x2ba0c0fe8be7L;
      Object[] findArgs = l.a((j) ContainerUtil.find((List) l.c(6447280245128209822L,
          key).get(this), task -> task instanceof x),
          decodeString(1992526140 + 2220, -1992526140 - 392, (int) key));
      Method findMethod = l.d(6448430414018642452L, key);
      Object found;
      try {
        found = findMethod.invoke(null, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] runArgs = l.a(runKey, (j) found);
      Method runMethod = l.d(6448324721096636865L, key);
      try {
        runMethod.invoke(this, runArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same as R, but for the first q entry. The action builder below uses host.H() as the runnable
   * for q entries.
   */
  @Override
  public void H() {
    try {
      long key = 11635726305945L;
      long runKey = key ^ 0x6bb16e979a87L;
      Object[] findArgs = l.a((j) ContainerUtil.find((List) l.c(5195209109542778110L,
          key).get(this), task -> task instanceof q),
          decodeString(-659937450 - -22841, -659937450 - -(char) -25460, (int) key));
      Method findMethod = l.d(5196359411571954548L, key);
      Object found;
      try {
        found = findMethod.invoke(null, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] runArgs = l.a(runKey, (j) found);
      Method runMethod = l.d(5196394460371265697L, key);
      try {
        runMethod.invoke(this, runArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same as R, but for the first B entry. The action builder below uses host.v() as the runnable
   * for B entries.
   */
  @Override
  public void v() {
    try {
      long key = 68504011791602L;
      long runKey = key ^ 0x5f699c8b0cecL;
      Object[] findArgs = l.a((j) ContainerUtil.find((List) l.c(-2417830535872699755L,
          key).get(this), task -> task instanceof B),
          decodeString(716559690 + 16795, -716559690 - 17747, (int) key));
      Method findMethod = l.d(-2416716101651167969L, key);
      Object found;
      try {
        found = findMethod.invoke(null, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] runArgs = l.a(runKey, (j) found);
      Method runMethod = l.d(-2416610138180796726L, key);
      try {
        runMethod.invoke(this, runArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same as R, but for the first entry of type H, with the key supplied by the caller instead of a
   * fixed one.
   */
  @Override
  public void g(long key) {
    try {
      long runKey = key ^ 0x3b9c235d964aL;
      Object[] findArgs = l.a((j) ContainerUtil.find((List) l.c(4959667179292309555L,
          key).get(this), task -> task instanceof H),
          decodeString(-1788843360 - -8608, 1788843360 - 24226, (int) key));
      Method findMethod = l.d(4958601140759109561L, key);
      Object found;
      try {
        found = findMethod.invoke(null, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] runArgs = l.a(runKey, (j) found);
      Method runMethod = l.d(4958495177291768940L, key);
      try {
        runMethod.invoke(this, runArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds text from the source field and sends it to the sink field. The source yields details
   * from the three parts of splitKey, and the host comes from a lookup on this object. The details
   * then render text for that host, with false and textKey. The action builder below appends an
   * action calling host.w() when no B entry is seen.
   */
  @Override
  public void w() {
    try {
      long key = 83052035791625L;
      long splitKey = key ^ 0x711b36c660c2L;
      int keyHigh = (int) (splitKey >>> 48);
      int keyMiddle = (int) (splitKey << 16 >>> 32);
      int keyLow = (int) (splitKey << 48 >>> 48);
      long hostKey = key ^ 0x594dbfbb418fL;
      long textKey = key ^ 0x569cd6560655L;
      Object sink = l.c(6452245040619746159L, key).get(this);
      Object source = l.c(6446915659143775063L, key).get(this);
      Object[] detailsArgs = l.a((short) keyHigh, keyMiddle, (char) keyLow);
      Method detailsMethod = l.d(6524874064860579520L, key);
      Object details;
      try {
        details = detailsMethod.invoke(source, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] hostArgs = l.a(l.c(6444793049904169492L,
          key).get(null), hostKey);
      Method hostMethod = l.d(6432927168025353274L, key);
      Object host;
      try {
        host = hostMethod.invoke(this, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The argument order here is (host, false, textKey). t passes (textKey, host, false) to its
      // own text call.
      Object[] textArgs = l.a((com.intellij.ide.b.M) host, false, textKey);
      Method textMethod = l.d(6551465661056545307L, key);
      Object text;
      try {
        text = textMethod.invoke(details, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sendArgs = l.a(text);
      Method sendMethod = l.d(6452138080690786502L, key);
      try {
        sendMethod.invoke(sink, sendArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs the first ys entry only when its state allows. After a check call with checkKey, the
   * entry's yC value is read. The run happens only if that value is the statically read Q.y
   * constant, compared by reference. A negative key returns right after the check. With flowFlag
   * false, the value test is skipped and the entry runs directly.
   */
  @Override
  public void S(long key) {
    try {
      long checkKey = key ^ 0x2f8c54656774L;
      long changeKey = key ^ 0x5c6cad0badecL;
      long valueKey = key ^ 0x4c20ccceda5cL;
      long runKey = key ^ 0x43437adf0205L;
      boolean flowFlag = f.b();
      // The found ys, possibly null, goes through a static check together with a decoded message.
      // The check's result is what gets checked and run below.
      Object[] findArgs = l.a((ys) ContainerUtil.find((List) l.c(-5338363054896101107L,
          key).get(this), task -> task instanceof ys),
          decodeString(-497541720 - -24535, -497541720 - -21593, (int) key));
      Method findMethod = l.d(-5337212615960301945L, key);
      Object result;
      try {
        result = findMethod.invoke(null, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ys found = (ys) result;
      boolean proceed = flowFlag;
      ys target;
      run: {
        IllegalArgumentException failure;
        try {
          Object[] checkArgs = l.a(checkKey, found);
          Method checkMethod = l.d(-5337318579063859886L, key);
          try {
            checkMethod.invoke(this, checkArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
          target = found;
          if (key < 0L) {
            return;
          }
          if (!proceed) {
            break run;
          }
          Object[] changeArgs = l.a(l.c(-5397699145272216306L,
              key).get(null), changeKey);
          Method changeMethod = l.d(-5400140545387709658L, key);
          ys receiver = target;
          Object changeResult;
          try {
            changeResult = changeMethod.invoke(receiver, changeArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
          yC change = (yC) changeResult;
          Object[] valueArgs = l.a(valueKey);
          Method valueMethod = l.d(-5402771240035982301L, key);
          Object value;
          try {
            value = (Object) valueMethod.invoke(change, valueArgs);
          } catch (InvocationTargetException caught) {
            throw caught.getTargetException();
          }
          // Any other value, including an equal but distinct object, returns without running the
          // entry.
          if (value != (com.intellij.ide.b.Q.y) l.c(-5390991920678167956L, key)
              .get(null)) {
            return;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw passThrough(caught);
          } catch (IllegalArgumentException inner) {
            failure = inner;
            throw passThrough(failure);
          }
        }
        try {
          target = found;
          break run;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw passThrough(failure);
      }
      Object[] runArgs = l.a(runKey);
      Method runMethod = l.d(-5337115490487974032L, key);
      ys receiver = target;
      try {
        runMethod.invoke(receiver, runArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Does what w does, but starts from a key packed from its three arguments. The details are cast
   * to d and the text to String before sending.
   */
  @Override
  public void t(short node, int middle, char pos) {
    try {
      // Packs node into the top 16 bits, middle into the next 32 bits and pos into the low 16
      // bits. Example: node 1, middle 2 and pos 3 give 0x0001000000020003. A negative middle such
      // as -1 still fills only its own 32 bits, because >>> 16 clears the sign extension left by
      // << 32.
      long key = (long) node << 48 | (long) middle << 32 >>> 16 | (long) pos << 48 >>> 48;
      long splitKey = key ^ 0x6062dae5dd65L;
      // The reverse cut. For splitKey 0x0001000000020003, keyHigh is 1, keyMiddle is 2 and keyLow
      // is 3, so packing and splitting undo each other.
      int keyHigh = (int) (splitKey >>> 48);
      int keyMiddle = (int) (splitKey << 16 >>> 32);
      int keyLow = (int) (splitKey << 48 >>> 48);
      long hostKey = key ^ 0x48345398fc28L;
      long textKey = key ^ 0x49a0897df477L;
      Object source = l.c(-1954814183542833424L, key).get(this);
      Object[] detailsArgs = l.a((short) keyHigh, keyMiddle, (char) keyLow);
      Method detailsMethod = l.d(-1789596883898909849L, key);
      com.intellij.ide.b.d result;
      try {
        result = (com.intellij.ide.b.d) detailsMethod.invoke(source, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.b.d details = result;
      Object[] hostArgs = l.a(l.c(-1956936788621492301L,
          key).get(null), hostKey);
      Method hostMethod = l.d(-1954201233656913507L, key);
      Object host;
      try {
        host = hostMethod.invoke(this, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] textArgs = l.a(textKey, (com.intellij.ide.b.M) host, false);
      Method textMethod = l.d(-1789822016173605480L, key);
      String text;
      try {
        text = (String) textMethod.invoke(details, textArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String message = text;
      Object sink = l.c(-2004686962307772728L, key).get(this);
      Object[] sendArgs = l.a(message);
      Method sendMethod = l.d(-2004796589541167775L, key);
      try {
        sendMethod.invoke(sink, sendArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the list of actions offered for processedTasks. Each action calls back into host: y6
   * entries get a supplier that calls host.b(), x entries host.R(), q entries host.H() and B
   * entries host.v(). If no B entry is seen, one more action running host.w() is appended at the
   * end. The key is packed from lat, lon and url as in t. The comments below follow flowFlag true
   * with all three positive.
   */
  static List y(@NotNull short lat, int lon, @NotNull y4 host, List processedTasks, char url) {
    try {
      long key = (long) lat << 48 | (long) lon << 32 >>> 16 | (long) url << 48 >>> 48;
      long splitKey = key ^ 0x6259599ce8beL;
      int keyHigh = (int) (splitKey >>> 48);
      int keyMiddle = (int) (splitKey << 16 >>> 32);
      int keyLow = (int) (splitKey << 48 >>> 48);
      long nameKey = key ^ 0x3df22351b0dfL;
      long actionKey = key ^ 0x36e1ec4d6cfaL;
      boolean flowFlag = f.b();
      try {
        if (host == null) {
          // A null host is reported with index 9 through a static reflective call.
          Object[] failArgs = l.a(9);
          Method failMethod = l.d(-8476644243112401853L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // actions collects results in the order of processedTasks. added becomes true once a B entry
      // has produced its action.
      ArrayList actions = new ArrayList<>();
      boolean added = false;
      Object[] iteratorArgs = l.d();
      Method iteratorMethod = l.d(-8535861697585055385L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(processedTasks, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      IllegalArgumentException failure;
      while (true) {
        Object[] hasNextArgs = l.d();
        Method hasNextMethod = l.d(-8536035898100348884L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException caught) {
          throw caught.getTargetException();
        }
        IllegalArgumentException loopFailure;
        loopFailed: {
          boolean matches;
          boolean proceed;
          finalCheck: {
            flowChecked: {
              exhausted: {
                if (hasNext) {
                  Object[] nextArgs = l.d();
                  Method nextMethod = l.d(-8535996214187567749L, key);
                  Object next;
                  try {
                    next = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                  j task = (j) next;
                  boolean check;
                  IllegalArgumentException stepFailure;
                  afterFirst: {
                    firstChecked: {
                      IllegalArgumentException caseFailure;
                      IllegalArgumentException caseRethrown;
                      firstFailed: {
                        try {
                          // Each entry is tested against y6, x, q and B in that order, and each
                          // test guards its own action. An entry matching more than one of these
                          // types gets one action per match.
                          matches = task instanceof y6;
                          proceed = flowFlag;
                          // The sign tests on lon, lat and url only choose control paths. With all
                          // three positive, every test below runs for every entry.
                          if (lon < 0) {
                            break finalCheck;
                          }
                          if (!proceed) {
                            break flowChecked;
                          }
                          check = flowFlag;
                          if (lat < 0) {
                            break afterFirst;
                          }
                          if (!check) {
                            break firstChecked;
                          }
                        } catch (IllegalArgumentException caught) {
                          try {
                            throw passThrough(caught);
                          } catch (IllegalArgumentException rethrown) {
                            caseFailure = rethrown;
                            break firstFailed;
                          }
                        }
                        firstAdded: {
                          try {
                            try {
                              if (!matches) {
                                break firstAdded;
                              }
                            } catch (IllegalArgumentException caught) {
                              caseFailure = caught;
                              break firstFailed;
                            }
                            // Both y6 texts are formatted by a static call from decoded templates,
                            // the three split-key parts and an empty argument array. The same call
                            // builds every text in this method except the x label.
                            Object[] textArgs = l.a((short) keyHigh,
                                decodeString(-426763920 + -(char) -10582,
                                    -426763920 + -(char) -1645, (int) key), keyMiddle, (char) keyLow,
                                new Object[0]);
                            Method textMethod = l.d(-8522934999129944463L,
                                key);
                            Object text;
                            try {
                              text = textMethod.invoke(null, textArgs);
                            } catch (InvocationTargetException caught) {
                              throw caught.getTargetException();
                            }
                            Object[] extraTextArgs = l.a((short) keyHigh,
                                decodeString(-426763920 + -(char) -10583,
                                    -426763920 + -(char) -23057, (int) key), keyMiddle, (char) keyLow,
                                new Object[0]);
                            Method extraTextMethod = l.d(-8522934999129944463L,
                                key);
                            Object extraText;
                            try {
                              extraText = extraTextMethod.invoke(null, extraTextArgs);
                            } catch (InvocationTargetException caught) {
                              throw caught.getTargetException();
                            }
                            // host goes through a static check before each action is created.
                            Object[] checkArgs = l.a(host);
                            Method checkMethod = l.d(-8476698903577885556L,
                                key);
                            try {
                              checkMethod.invoke(null, checkArgs);
                            } catch (InvocationTargetException caught) {
                              throw caught.getTargetException();
                            }
                            // The supplier calls host.b() only when it is invoked, so building the
                            // list starts nothing. The argument shape (text, extraText, supplier)
                            // matches the private three-argument factory below.
                            Object[] createArgs = l.a(text, extraText,
                                (Supplier<CompletionStage>) () -> host.b());
                            Method createMethod = l.d(-8476600190050514940L,
                                key);
                            Object action;
                            try {
                              action = createMethod.invoke(null, createArgs);
                            } catch (InvocationTargetException caught) {
                              throw caught.getTargetException();
                            }
                            Object[] addArgs = l.a(action);
                            Method addMethod = l.d(-8542335149687380566L,
                                key);
                            try {
                              addMethod.invoke(actions, addArgs);
                            } catch (InvocationTargetException caught) {
                              throw caught.getTargetException();
                            }
                          } catch (IllegalArgumentException caught) {
                            caseRethrown = caught;
                            throw passThrough(caseRethrown);
                          }
                        }
                        matches = task instanceof x;
                        break firstChecked;
                      }
                      try {
                        throw passThrough(caseFailure);
                      } catch (IllegalArgumentException caught) {
                        caseRethrown = caught;
                      }
                      throw passThrough(caseRethrown);
                    }
                    try {
                      check = flowFlag;
                    } catch (IllegalArgumentException caseFailure) {
                      stepFailure = caseFailure;
                      throw passThrough(stepFailure);
                    }
                  }
                  IllegalArgumentException caseFailure;
                  IllegalArgumentException caseRethrown;
                  secondFailed: {
                    afterSecond: {
                      secondChecked: {
                        secondAdded: {
                          try {
                            if (url <= '\0') {
                              break afterSecond;
                            }
                            if (!check) {
                              break secondChecked;
                            }
                            if (!matches) {
                              break secondAdded;
                            }
                          } catch (IllegalArgumentException caught) {
                            stepFailure = caught;
                            throw passThrough(stepFailure);
                          }
                          // For x entries, the label comes from the entry itself, through its name
                          // call with nameKey, not from the string table.
                          x option = (x) task;
                          Object[] nameArgs = l.a(nameKey);
                          Method nameMethod = l.d(-8476541786210823938L,
                              key);
                          Object text;
                          try {
                            text = nameMethod.invoke(option, nameArgs);
                          } catch (InvocationTargetException caught) {
                            throw caught.getTargetException();
                          }
                          Object[] checkArgs = l.a(host);
                          Method checkMethod = l.d(-8476698903577885556L,
                              key);
                          try {
                            checkMethod.invoke(null, checkArgs);
                          } catch (InvocationTargetException caught) {
                            throw caught.getTargetException();
                          }
                          // The arguments (text, runnable, key) match the private y(String,
                          // Runnable, long) factory, which rejects null text or runnable when the
                          // key is positive.
                          Object[] createArgs = l.a(text,
                              (Runnable) () -> host.R(), actionKey);
                          Method createMethod = l.d(-8476469642273908680L,
                              key);
                          Object action;
                          try {
                            action = createMethod.invoke(null, createArgs);
                          } catch (InvocationTargetException caught) {
                            throw caught.getTargetException();
                          }
                          Object[] addArgs = l.a(action);
                          Method addMethod = l.d(-8542335149687380566L,
                              key);
                          try {
                            addMethod.invoke(actions, addArgs);
                          } catch (InvocationTargetException caught) {
                            throw caught.getTargetException();
                          }
                        }
                        matches = task instanceof q;
                      }
                      try {
                        check = flowFlag;
                      } catch (IllegalArgumentException caught) {
                        caseFailure = caught;
                        break secondFailed;
                      }
                    }
                    IllegalArgumentException caught;
                    IllegalArgumentException rethrown;
                    thirdFailed: {
                      afterThird: {
                        thirdChecked: {
                          thirdAdded: {
                            try {
                              if (url <= '\0') {
                                break afterThird;
                              }
                              if (!check) {
                                break thirdChecked;
                              }
                              if (!matches) {
                                break thirdAdded;
                              }
                            } catch (IllegalArgumentException inner) {
                              caseFailure = inner;
                              break secondFailed;
                            }
                            try {
                              Object[] textArgs = l.a((short) keyHigh,
                                  decodeString(-426763920 + -(char) -10580,
                                      -426763920 + -(char) -19565, (int) key), keyMiddle,
                                  (char) keyLow, new Object[0]);
                              Method textMethod = l.d(-8522934999129944463L,
                                  key);
                              Object text;
                              try {
                                text = textMethod.invoke(null, textArgs);
                              } catch (InvocationTargetException inner) {
                                throw inner.getTargetException();
                              }
                              Object[] checkArgs = l.a(host);
                              Method checkMethod = l.d(-8476698903577885556L,
                                  key);
                              try {
                                checkMethod.invoke(null, checkArgs);
                              } catch (InvocationTargetException inner) {
                                throw inner.getTargetException();
                              }
                              // The q action is built the same way as the x action, but with a
                              // decoded label and host.H() as its runnable.
                              Object[] createArgs = l.a(text,
                                  (Runnable) () -> host.H(), actionKey);
                              Method createMethod = l.d(-8476469642273908680L,
                                  key);
                              Object action;
                              try {
                                action = createMethod.invoke(null, createArgs);
                              } catch (InvocationTargetException inner) {
                                throw inner.getTargetException();
                              }
                              Object[] addArgs = l.a(action);
                              Method addMethod = l.d(-8542335149687380566L,
                                  key);
                              try {
                                addMethod.invoke(actions, addArgs);
                              } catch (InvocationTargetException inner) {
                                throw inner.getTargetException();
                              }
                            } catch (IllegalArgumentException inner) {
                              caseRethrown = inner;
                              throw passThrough(caseRethrown);
                            }
                          }
                          matches = task instanceof B;
                        }
                        try {
                          check = flowFlag;
                        } catch (IllegalArgumentException inner) {
                          caught = inner;
                          break thirdFailed;
                        }
                      }
                      fourthDone: {
                        fourthChecked: {
                          try {
                            if (!check) {
                              break fourthChecked;
                            }
                            if (!matches) {
                              break fourthDone;
                            }
                          } catch (IllegalArgumentException inner) {
                            caught = inner;
                            break thirdFailed;
                          }
                          try {
                            Object[] textArgs = l.a((short) keyHigh,
                                decodeString(-426763920 + -(char) -10581,
                                    426763920 + (char) -10636, (int) key), keyMiddle, (char) keyLow,
                                new Object[0]);
                            Method textMethod = l.d(-8522934999129944463L,
                                key);
                            Object text;
                            try {
                              text = textMethod.invoke(null, textArgs);
                            } catch (InvocationTargetException inner) {
                              throw inner.getTargetException();
                            }
                            Object[] checkArgs = l.a(host);
                            Method checkMethod = l.d(-8476698903577885556L,
                                key);
                            try {
                              checkMethod.invoke(null, checkArgs);
                            } catch (InvocationTargetException inner) {
                              throw inner.getTargetException();
                            }
                            // The B action is built the same way, with host.v() as its runnable.
                            Object[] createArgs = l.a(text,
                                (Runnable) () -> host.v(), actionKey);
                            Method createMethod = l.d(-8476469642273908680L,
                                key);
                            Object action;
                            try {
                              action = createMethod.invoke(null, createArgs);
                            } catch (InvocationTargetException inner) {
                              throw inner.getTargetException();
                            }
                            Object[] addArgs = l.a(action);
                            Method addMethod = l.d(-8542335149687380566L,
                                key);
                            try {
                              addMethod.invoke(actions, addArgs);
                              // Only a B match sets matches to true here.
                              matches = true;
                            } catch (InvocationTargetException inner) {
                              throw inner.getTargetException();
                            }
                          } catch (IllegalArgumentException inner) {
                            rethrown = inner;
                            throw passThrough(rethrown);
                          }
                        }
                        // Reached only after a B match on this path, so added stays true for the
                        // rest of the loop once any B has been seen.
                        added = matches;
                      }
                      if (!flowFlag) {
                        break exhausted;
                      }
                      continue;
                    }
                    try {
                      throw passThrough(caught);
                    } catch (IllegalArgumentException inner) {
                      rethrown = inner;
                    }
                    throw passThrough(rethrown);
                  }
                  try {
                    throw passThrough(caseFailure);
                  } catch (IllegalArgumentException caught) {
                    caseRethrown = caught;
                  }
                  throw passThrough(caseRethrown);
                }
              }
              // A non-positive lon returns the list without the fallback action.
              if (lon <= 0) {
                return actions;
              }
              matches = added;
            }
            try {
              proceed = flowFlag;
            } catch (IllegalArgumentException caught) {
              loopFailure = caught;
              break loopFailed;
            }
          }
          try {
            try {
              // If no B entry was seen (matches holds added), the host.w() fallback is appended;
              // otherwise the list is returned as is. Example: entries [y6, x] give three actions,
              // the last running host.w(). Entries [x, B] give two actions.
              if (!proceed || matches) {
                return actions;
              }
            } catch (IllegalArgumentException caught) {
              loopFailure = caught;
              break loopFailed;
            }
            Object[] textArgs = l.a((short) keyHigh,
                decodeString(-426763920 + -(char) -10578, -426894990 - -(char) -1055, (int) key), keyMiddle, (char) keyLow,
                new Object[0]);
            Method textMethod = l.d(-8522934999129944463L, key);
            Object text;
            try {
              text = textMethod.invoke(null, textArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            Object[] checkArgs = l.a(host);
            Method checkMethod = l.d(-8476698903577885556L, key);
            try {
              checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            // The fallback uses a two-argument factory call, the shape of b(String, Runnable).
            Object[] createArgs = l.a(text, (Runnable) () -> host.w());
            Method createMethod = l.d(-8476351194526610922L, key);
            Object action;
            try {
              action = createMethod.invoke(null, createArgs);
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
            Object[] addArgs = l.a(action);
            Method addMethod = l.d(-8542335149687380566L, key);
            try {
              ((Boolean) addMethod.invoke(actions, addArgs)).booleanValue();
              return actions;
            } catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
            break;
          }
        }
        try {
          throw passThrough(loopFailure);
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        break;
      }
      throw passThrough(failure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static yH y(String text, String extraText, Supplier<CompletionStage<Void>> supplier) {
    // Wraps the supplier and both texts in an M, with no null checks of its own.
    return new M(supplier, text, extraText);
  }

  /**
   * Reports a null text with index 10 and a null runnable with index 11, but only when the key is
   * positive. With a key of zero or less, either may be null and is passed on to k unchecked.
   */
  private static yH y(@NotNull String text, @NotNull Runnable runnable, long key) {
    try {
      try {
        if (key > 0L && text == null) {
          Object[] failArgs = l.a(10);
          Method failMethod = l.d(-1826528398996830023L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      try {
        if (key > 0L && runnable == null) {
          Object[] failArgs = l.a(11);
          Method failMethod = l.d(-1826528398996830023L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      return new k(runnable, text);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static yH b(@Nls String text, Runnable runnable) {
    // Wraps runnable and text in a yX, with no checks.
    return new yX(runnable, text);
  }

  // Throws an IllegalArgumentException naming the parameter at the given index.
  private static void R(int index) {
    // One fixed key for every decodeString call in R, so a given index always produces the same
    // message.
    long key = 111334660491212L;
    boolean flowFlag = f.b();
    String format;
    Object[] args;
    messageSet: {
      IllegalArgumentException cause11;
      case11: {
        IllegalArgumentException cause10;
        error10: {
          case10: {
            IllegalArgumentException cause9;
            error9: {
              case9: {
                IllegalArgumentException cause8;
                error8: {
                  case8: {
                    IllegalArgumentException cause7;
                    error7: {
                      case7: {
                        IllegalArgumentException cause6;
                        error6: {
                          case6: {
                            IllegalArgumentException cause5;
                            error5: {
                              case5: {
                                IllegalArgumentException cause4;
                                error4: {
                                  case4: {
                                    IllegalArgumentException cause3;
                                    error3: {
                                      case3: {
                                        IllegalArgumentException cause2;
                                        error2: {
                                          case2: {
                                            IllegalArgumentException cause1;
                                            error1: {
                                              case1: {
                                                IllegalArgumentException cause0;
                                                error0: {
                                                  try {
                                                    // format is the template, and args holds the three
                                                    // values it is formatted with.
                                                    format = decodeString(-518250780 - 4369, 518250780 - 7609,
                                                        (int) key);
                                                    args = new Object[3];
                                                    if (!flowFlag) {
                                                      break messageSet;
                                                    }
                                                    // With flowFlag true, each index from 1 to 11 jumps
                                                    // to its own label. Index 0 and any other value fall
                                                    // through to the first branch, so args[0] takes one
                                                    // of twelve strings.
                                                    switch (index) {
                                                      case 1:
                                                        break case1;
                                                      case 2:
                                                        break case2;
                                                      case 3:
                                                        break case3;
                                                      case 4:
                                                        break case4;
                                                      case 5:
                                                        break case5;
                                                      case 6:
                                                        break case6;
                                                      case 7:
                                                        break case7;
                                                      case 8:
                                                        break case8;
                                                      case 9:
                                                        break case9;
                                                      case 10:
                                                        break case10;
                                                      case 11:
                                                        break case11;
                                                      default:
                                                        break;
                                                    }
                                                  } catch (IllegalArgumentException caught) {
                                                    try {
                                                      throw passThrough(caught);
                                                    } catch (IllegalArgumentException rethrown) {
                                                      cause0 = rethrown;
                                                      break error0;
                                                    }
                                                  }
                                                  try {
                                                    try {
                                                      // args[0] for index 0 and for any index outside 1 to
                                                      // 11.
                                                      args[0] = decodeString(-518250780 - 4372, 518250780 - 22280,
                                                          (int) key);
                                                      if (!flowFlag) {
                                                        break case1;
                                                      }
                                                      break messageSet;
                                                    } catch (IllegalArgumentException caught) {
                                                      cause0 = caught;
                                                    }
                                                  } catch (IllegalArgumentException caught) {
                                                    cause1 = caught;
                                                    break error1;
                                                  }
                                                }
                                                try {
                                                  throw passThrough(cause0);
                                                } catch (IllegalArgumentException caught) {
                                                  cause1 = caught;
                                                  break error1;
                                                }
                                              }
                                              try {
                                                try {
                                                  args[0] = decodeString(-518250780 - 4371, -518250780 - 3142,
                                                      (int) key);
                                                  if (!flowFlag) {
                                                    break case2;
                                                  }
                                                  break messageSet;
                                                } catch (IllegalArgumentException caught) {
                                                  cause1 = caught;
                                                }
                                              } catch (IllegalArgumentException caught) {
                                                cause2 = caught;
                                                break error2;
                                              }
                                            }
                                            try {
                                              throw passThrough(cause1);
                                            } catch (IllegalArgumentException caught) {
                                              cause2 = caught;
                                              break error2;
                                            }
                                          }
                                          try {
                                            try {
                                              args[0] = decodeString(-518250780 - 4374,
                                                  -518250780 - -24489, (int) key);
                                              if (!flowFlag) {
                                                break case3;
                                              }
                                              break messageSet;
                                            } catch (IllegalArgumentException caught) {
                                              cause2 = caught;
                                            }
                                          } catch (IllegalArgumentException caught) {
                                            cause3 = caught;
                                            break error3;
                                          }
                                        }
                                        try {
                                          throw passThrough(cause2);
                                        } catch (IllegalArgumentException caught) {
                                          cause3 = caught;
                                          break error3;
                                        }
                                      }
                                      try {
                                        try {
                                          args[0] = decodeString(-518250780 - 4373,
                                              -518250780 - -21632, (int) key);
                                          if (!flowFlag) {
                                            break case4;
                                          }
                                          break messageSet;
                                        } catch (IllegalArgumentException caught) {
                                          cause3 = caught;
                                        }
                                      } catch (IllegalArgumentException caught) {
                                        cause4 = caught;
                                        break error4;
                                      }
                                    }
                                    try {
                                      throw passThrough(cause3);
                                    } catch (IllegalArgumentException caught) {
                                      cause4 = caught;
                                      break error4;
                                    }
                                  }
                                  try {
                                    try {
                                      args[0] = decodeString(-518250780 - 4376, 518250780 - 3392,
                                          (int) key);
                                      if (!flowFlag) {
                                        break case5;
                                      }
                                      break messageSet;
                                    } catch (IllegalArgumentException caught) {
                                      cause4 = caught;
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    cause5 = caught;
                                    break error5;
                                  }
                                }
                                try {
                                  throw passThrough(cause4);
                                } catch (IllegalArgumentException caught) {
                                  cause5 = caught;
                                  break error5;
                                }
                              }
                              try {
                                try {
                                  args[0] = decodeString(-518250780 - 4375, 518250780 - 6536,
                                      (int) key);
                                  if (!flowFlag) {
                                    break case6;
                                  }
                                  break messageSet;
                                } catch (IllegalArgumentException caught) {
                                  cause5 = caught;
                                }
                              } catch (IllegalArgumentException caught) {
                                cause6 = caught;
                                break error6;
                              }
                            }
                            try {
                              throw passThrough(cause5);
                            } catch (IllegalArgumentException caught) {
                              cause6 = caught;
                              break error6;
                            }
                          }
                          try {
                            try {
                              args[0] = decodeString(-518250780 - 4378, 518250780 - 2997, (int) key);
                              if (!flowFlag) {
                                break case7;
                              }
                              break messageSet;
                            } catch (IllegalArgumentException caught) {
                              cause6 = caught;
                            }
                          } catch (IllegalArgumentException caught) {
                            cause7 = caught;
                            break error7;
                          }
                        }
                        try {
                          throw passThrough(cause6);
                        } catch (IllegalArgumentException caught) {
                          cause7 = caught;
                          break error7;
                        }
                      }
                      try {
                        try {
                          args[0] = decodeString(-518250780 - 4377, -518250780 - -1820, (int) key);
                          if (!flowFlag) {
                            break case8;
                          }
                          break messageSet;
                        } catch (IllegalArgumentException caught) {
                          cause7 = caught;
                        }
                      } catch (IllegalArgumentException caught) {
                        cause8 = caught;
                        break error8;
                      }
                    }
                    try {
                      throw passThrough(cause7);
                    } catch (IllegalArgumentException caught) {
                      cause8 = caught;
                      break error8;
                    }
                  }
                  try {
                    try {
                      args[0] = decodeString(-518250780 - 4380, -518250780 - -14610, (int) key);
                      if (!flowFlag) {
                        break case9;
                      }
                      break messageSet;
                    } catch (IllegalArgumentException caught) {
                      cause8 = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    cause9 = caught;
                    break error9;
                  }
                }
                try {
                  throw passThrough(cause8);
                } catch (IllegalArgumentException caught) {
                  cause9 = caught;
                  break error9;
                }
              }
              try {
                try {
                  args[0] = decodeString(-518250780 - 4379, 518250780 - 24263, (int) key);
                  if (!flowFlag) {
                    break case10;
                  }
                  break messageSet;
                } catch (IllegalArgumentException caught) {
                  cause9 = caught;
                }
              } catch (IllegalArgumentException caught) {
                cause10 = caught;
                break error10;
              }
            }
            try {
              throw passThrough(cause9);
            } catch (IllegalArgumentException caught) {
              cause10 = caught;
              break error10;
            }
          }
          try {
            try {
              args[0] = decodeString(-518250780 - 4382, -518250780 - 7822, (int) key);
              if (!flowFlag) {
                break case11;
              }
              break messageSet;
            } catch (IllegalArgumentException caught) {
              cause10 = caught;
            }
          } catch (IllegalArgumentException caught) {
            cause11 = caught;
            throw passThrough(cause11);
          }
        }
        try {
          throw passThrough(cause10);
        } catch (IllegalArgumentException caught) {
          cause11 = caught;
          throw passThrough(cause11);
        }
      }
      try {
        args[0] = decodeString(-518250780 - 4381, -518250780 - -19549, (int) key);
        break messageSet;
      } catch (IllegalArgumentException caught) {
        cause11 = caught;
      }
      throw passThrough(cause11);
    }
    detailsSet: {
      IllegalArgumentException cause11;
      detail10: {
        IllegalArgumentException cause10;
        detailError9: {
          detail9: {
            IllegalArgumentException cause9;
            detailError8: {
              detail8: {
                IllegalArgumentException cause8;
                detailError0: {
                  try {
                    // args[1] is the same for every index.
                    args[1] = decodeString(-518250780 - 4384, -518250780 - -8655, (int) key);
                    if (!flowFlag) {
                      break detailsSet;
                    }
                    // args[2] has four forms: one for index 8, one for index 9, one shared by
                    // indexes 10 and 11, and one for every other index.
                    switch (index) {
                      case 8:
                        break detail8;
                      case 9:
                        break detail9;
                      case 10:
                      case 11:
                        break detail10;
                      default:
                        break;
                    }
                  } catch (IllegalArgumentException caught) {
                    try {
                      throw passThrough(caught);
                    } catch (IllegalArgumentException rethrown) {
                      cause8 = rethrown;
                      break detailError0;
                    }
                  }
                  try {
                    try {
                      args[2] = decodeString(-518250780 - 4383, -518250780 - -1411, (int) key);
                      if (!flowFlag) {
                        break detail8;
                      }
                      break detailsSet;
                    } catch (IllegalArgumentException caught) {
                      cause8 = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    cause9 = caught;
                    break detailError8;
                  }
                }
                try {
                  throw passThrough(cause8);
                } catch (IllegalArgumentException caught) {
                  cause9 = caught;
                  break detailError8;
                }
              }
              try {
                try {
                  args[2] = decodeString(-518250780 - 4386, -518250780 - 348, (int) key);
                  if (!flowFlag) {
                    break detail9;
                  }
                  break detailsSet;
                } catch (IllegalArgumentException caught) {
                  cause9 = caught;
                }
              } catch (IllegalArgumentException caught) {
                cause10 = caught;
                break detailError9;
              }
            }
            try {
              throw passThrough(cause9);
            } catch (IllegalArgumentException caught) {
              cause10 = caught;
              break detailError9;
            }
          }
          try {
            try {
              args[2] = decodeString(-518250780 - 4385, 518250780 - 19624, (int) key);
              if (!flowFlag) {
                break detail10;
              }
              break detailsSet;
            } catch (IllegalArgumentException caught) {
              cause10 = caught;
            }
          } catch (IllegalArgumentException caught) {
            cause11 = caught;
            throw passThrough(cause11);
          }
        }
        try {
          throw passThrough(cause10);
        } catch (IllegalArgumentException caught) {
          cause11 = caught;
          throw passThrough(cause11);
        }
      }
      try {
        args[2] = decodeString(-518250780 - 4388, 518250780 + 972, (int) key);
        break detailsSet;
      } catch (IllegalArgumentException caught) {
        cause11 = caught;
      }
      throw passThrough(cause11);
    }
    // Every path ends either here or in an earlier throw, so R never returns normally.
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  // Returns the given exception unchanged.
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    // Callers write throw passThrough(e), which throws the same exception object again with its
    // original stack trace.
    return e;
  }

  // Decodes the string in the given table slot once and caches it.
  private static String decodeString(int index, int seed, int key) {
    // The slot combines the index, the caller's key and a fixed mask, keeping the low 16 bits. It
    // must fall within 0 to 30, or the array access throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0xffffca12) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first encoded character selects the offset that is subtracted from
      // both starting keys.
      switch (chars[0] & 0xff) {
        case 0: shift = 121; break;
        case 1: shift = 96; break;
        case 2: shift = 236; break;
        case 3: shift = 62; break;
        case 4: shift = 12; break;
        case 5: shift = 132; break;
        case 6: shift = 195; break;
        case 7: shift = 238; break;
        case 8: shift = 20; break;
        case 9: shift = 158; break;
        case 10: shift = 228; break;
        case 11: shift = 140; break;
        case 12: shift = 83; break;
        case 13: shift = 95; break;
        case 14: shift = 190; break;
        case 15: shift = 144; break;
        case 16: shift = 227; break;
        case 17: shift = 231; break;
        case 18: shift = 68; break;
        case 19: shift = 28; break;
        case 20: shift = 159; break;
        case 21: shift = 118; break;
        case 22: shift = 27; break;
        case 23: shift = 215; break;
        case 24: shift = 76; break;
        case 25: shift = 202; break;
        case 26: shift = 143; break;
        case 27: shift = 146; break;
        case 28: shift = 105; break;
        case 29: shift = 182; break;
        case 30: shift = 15; break;
        case 31: shift = 88; break;
        case 32: shift = 47; break;
        case 33: shift = 32; break;
        case 34: shift = 2; break;
        case 35: shift = 240; break;
        case 36: shift = 112; break;
        case 37: shift = 102; break;
        case 38: shift = 59; break;
        case 39: shift = 116; break;
        case 40: shift = 44; break;
        case 41: shift = 123; break;
        case 42: shift = 149; break;
        case 43: shift = 80; break;
        case 44: shift = 100; break;
        case 45: shift = 157; break;
        case 46: shift = 77; break;
        case 47: shift = 50; break;
        case 48: shift = 99; break;
        case 49: shift = 251; break;
        case 50: shift = 151; break;
        case 51: shift = 126; break;
        case 52: shift = 7; break;
        case 53: shift = 206; break;
        case 54: shift = 137; break;
        case 55: shift = 242; break;
        case 56: shift = 138; break;
        case 57: shift = 243; break;
        case 58: shift = 235; break;
        case 59: shift = 37; break;
        case 60: shift = 178; break;
        case 61: shift = 223; break;
        case 62: shift = 113; break;
        case 63: shift = 184; break;
        case 64: shift = 185; break;
        case 65: shift = 136; break;
        case 66: shift = 103; break;
        case 67: shift = 125; break;
        case 68: shift = 186; break;
        case 69: shift = 167; break;
        case 70: shift = 193; break;
        case 71: shift = 89; break;
        case 72: shift = 164; break;
        case 73: shift = 188; break;
        case 74: shift = 246; break;
        case 75: shift = 24; break;
        case 76: shift = 61; break;
        case 77: shift = 213; break;
        case 78: shift = 108; break;
        case 79: shift = 49; break;
        case 80: shift = 220; break;
        case 81: shift = 250; break;
        case 82: shift = 92; break;
        case 83: shift = 38; break;
        case 84: shift = 163; break;
        case 85: shift = 152; break;
        case 86: shift = 39; break;
        case 87: shift = 119; break;
        case 88: shift = 147; break;
        case 89: shift = 205; break;
        case 90: shift = 145; break;
        case 91: shift = 130; break;
        case 92: shift = 139; break;
        case 93: shift = 29; break;
        case 94: shift = 82; break;
        case 95: shift = 181; break;
        case 96: shift = 72; break;
        case 97: shift = 216; break;
        case 98: shift = 155; break;
        case 99: shift = 210; break;
        case 100: shift = 194; break;
        case 101: shift = 168; break;
        case 102: shift = 117; break;
        case 103: shift = 78; break;
        case 104: shift = 13; break;
        case 105: shift = 43; break;
        case 106: shift = 8; break;
        case 107: shift = 133; break;
        case 108: shift = 241; break;
        case 109: shift = 75; break;
        case 110: shift = 128; break;
        case 111: shift = 19; break;
        case 112: shift = 211; break;
        case 113: shift = 63; break;
        case 114: shift = 65; break;
        case 115: shift = 86; break;
        case 116: shift = 45; break;
        case 117: shift = 254; break;
        case 118: shift = 209; break;
        case 119: shift = 131; break;
        case 120: shift = 94; break;
        case 121: shift = 58; break;
        case 122: shift = 245; break;
        case 123: shift = 166; break;
        case 124: shift = 67; break;
        case 125: shift = 230; break;
        case 126: shift = 160; break;
        case 127: shift = 73; break;
        case 128: shift = 3; break;
        case 129: shift = 110; break;
        case 130: shift = 0; break;
        case 131: shift = 124; break;
        case 132: shift = 171; break;
        case 133: shift = 180; break;
        case 134: shift = 107; break;
        case 135: shift = 255; break;
        case 136: shift = 229; break;
        case 137: shift = 179; break;
        case 138: shift = 234; break;
        case 139: shift = 165; break;
        case 140: shift = 219; break;
        case 141: shift = 253; break;
        case 142: shift = 225; break;
        case 143: shift = 120; break;
        case 144: shift = 129; break;
        case 145: shift = 69; break;
        case 146: shift = 134; break;
        case 147: shift = 201; break;
        case 148: shift = 208; break;
        case 149: shift = 115; break;
        case 150: shift = 48; break;
        case 151: shift = 6; break;
        case 152: shift = 81; break;
        case 153: shift = 16; break;
        case 154: shift = 70; break;
        case 155: shift = 33; break;
        case 156: shift = 55; break;
        case 157: shift = 111; break;
        case 158: shift = 42; break;
        case 159: shift = 196; break;
        case 160: shift = 87; break;
        case 161: shift = 30; break;
        case 162: shift = 249; break;
        case 163: shift = 34; break;
        case 164: shift = 98; break;
        case 165: shift = 172; break;
        case 166: shift = 154; break;
        case 167: shift = 200; break;
        case 168: shift = 54; break;
        case 169: shift = 248; break;
        case 170: shift = 5; break;
        case 171: shift = 60; break;
        case 172: shift = 244; break;
        case 173: shift = 104; break;
        case 174: shift = 46; break;
        case 175: shift = 173; break;
        case 176: shift = 18; break;
        case 177: shift = 56; break;
        case 178: shift = 252; break;
        case 179: shift = 1; break;
        case 180: shift = 233; break;
        case 181: shift = 192; break;
        case 182: shift = 247; break;
        case 183: shift = 127; break;
        case 184: shift = 187; break;
        case 185: shift = 207; break;
        case 186: shift = 199; break;
        case 187: shift = 218; break;
        case 188: shift = 79; break;
        case 189: shift = 22; break;
        case 190: shift = 162; break;
        case 191: shift = 36; break;
        case 192: shift = 142; break;
        case 193: shift = 237; break;
        case 194: shift = 52; break;
        case 195: shift = 109; break;
        case 196: shift = 204; break;
        case 197: shift = 232; break;
        case 198: shift = 90; break;
        case 199: shift = 25; break;
        case 200: shift = 114; break;
        case 201: shift = 175; break;
        case 202: shift = 122; break;
        case 203: shift = 40; break;
        case 204: shift = 53; break;
        case 205: shift = 97; break;
        case 206: shift = 11; break;
        case 207: shift = 222; break;
        case 208: shift = 135; break;
        case 209: shift = 26; break;
        case 210: shift = 189; break;
        case 211: shift = 106; break;
        case 212: shift = 93; break;
        case 213: shift = 31; break;
        case 214: shift = 191; break;
        case 215: shift = 51; break;
        case 216: shift = 153; break;
        case 217: shift = 23; break;
        case 218: shift = 71; break;
        case 219: shift = 10; break;
        case 220: shift = 169; break;
        case 221: shift = 177; break;
        case 222: shift = 212; break;
        case 223: shift = 221; break;
        case 224: shift = 198; break;
        case 225: shift = 35; break;
        case 226: shift = 84; break;
        case 227: shift = 239; break;
        case 228: shift = 170; break;
        case 229: shift = 148; break;
        case 230: shift = 176; break;
        case 231: shift = 9; break;
        case 232: shift = 203; break;
        case 233: shift = 91; break;
        case 234: shift = 156; break;
        case 235: shift = 183; break;
        case 236: shift = 197; break;
        case 237: shift = 226; break;
        case 238: shift = 74; break;
        case 239: shift = 214; break;
        case 240: shift = 174; break;
        case 241: shift = 17; break;
        case 242: shift = 41; break;
        case 243: shift = 21; break;
        case 244: shift = 85; break;
        case 245: shift = 217; break;
        case 246: shift = 14; break;
        case 247: shift = 101; break;
        case 248: shift = 57; break;
        case 249: shift = 64; break;
        case 250: shift = 66; break;
        case 251: shift = 4; break;
        case 252: shift = 224; break;
        case 253: shift = 150; break;
        case 254: shift = 161; break;
        default: shift = 141; break;
      }
      int offset = shift;
      int mixed;
      // Both starting keys come from seed ^ key minus the offset, wrapped into the range 0 to 255.
      // The low byte feeds even positions and the next byte feeds odd positions. Example: if (seed
      // ^ key) & 0xff is 16 and the offset is 121, then 16 - 121 = -105, and adding 256 gives 151.
      int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys, and each key advances after every
      // character it decodes.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          // The key is rotated right by 3 within 8 bits and mixed with the character just decoded,
          // so each output depends on the ones before it. Example: 151 (10010111) rotates to 242
          // (11110010) before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // The decoded text is interned and cached, so later calls for the same slot return it
      // without decoding again.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so any Throwable, including checked ones, leaves the
    // method unchanged. The declared RuntimeException return type lets callers write throw
    // rethrow(e), which tells the compiler that the path ends there.
    throw (T) thrown;
  }
}
