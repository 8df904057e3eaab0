/*
 * Wires a list of handlers (type j) to a host and an application context. The constructor
 * validates its arguments, builds the handler map v, finds the Q handler w, runs the setup
 * overload and registers listeners that pass events between this object and each handler. Nearly
 * every call goes through a Method that l.d returns for a numeric key and the long magic value,
 * with arguments packed by l.a. Each InvocationTargetException is unwrapped, and any throwable
 * leaves through rethrow as an unchecked throw. Some key longs are split into short, int and char
 * parts and rebuilt by the overload that receives them, and exception messages come from a packed
 * string table that decrypt decodes lazily.
 */
package com.intellij.ide.b.E.b;

import com.intellij.ide.statistics.y;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.l;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class yh extends G implements I {

  /**
   * Handler map, assigned once in the constructor from the return value of the reflective call
   * that gets the handler list and mapKey. No copy is made here, so v refers to whatever Map that
   * call returned.
   */
  private final Map<com.intellij.ide.b.E.v, j> v;

  /**
   * Set once in the constructor from the value returned when the find result is given a Supplier
   * of IllegalStateException. The cast to Q is done there, so a result of any other type fails
   * construction with ClassCastException.
   */
  private final Q w;

  private boolean S;

  /**
   * Packed table with 22 slots, filled by the static block and read only by decrypt through a
   * computed slot number.
   */
  private static final String[] encrypted;

  /**
   * Cache that runs in parallel with encrypted. A slot stays null until decrypt first decodes it,
   * and later calls return the stored interned string.
   */
  private static final String[] decrypted;

  // Unpacks the encrypted string table.
  static {
    // count is the next free slot. Each finished chunk is stored there and count advances, so the
    // packed data must yield at most 22 chunks.
    String[] table = new String[22];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0012';
    int offset = -1;
    // One pass per chunk. offset is incremented before substring, so each chunk starts one
    // position past its length char.
    outer:
    while (true) {
      // seed is the XOR base for the chunk. It is 21 while the first packed string is read
      // (continue outer resets it) and 94 after the switch to the second string.
      int seed = 21;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // stage -1 marks the first packed string and 0 the second. The switch below reads it through
      // currentStage to pick the end-of-chunk handling.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int stageCopy = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int step = seed;
        int pending;
        // pending tells the loop below to check first whether the chunk is finished. A chunk of
        // one char skips that check and XORs its only char right away.
        if (charCount <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        // Alternates between the end check and XORing one char. Each char is therefore XORed
        // exactly once, in order, before the finished chunk is stored.
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int stepCopy = step;
            limit = limitCopy;
            // The chunk is done once index reaches its length. The XOR worked in place on the
            // chunk's char array, so buffer already holds the decoded text.
            if (limitCopy <= index) {
              // Interning makes equal decoded strings share one instance.
              String text = new String(buffer).intern();
              int limitAfter = limit;
              // Case 0 handles chunks of the second packed string and the default case those of
              // the first. Both store the text and read the next length char while chunks remain.
              switch (currentStage) {
                case 0:
                  table[count++] = text;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // Both static arrays are published only after the last chunk of the second
                  // string. decrypted gets the same 22 slots, all null, ready for lazy filling.
                  encrypted = table;
                  decrypted = new String[22];
                  break outer;
                default:
                  table[count++] = text;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue outer;
                  }
                  // The first string is exhausted, so its variables are reloaded for the second
                  // string. The first chunk length is now 10, and offset goes back to -1 so that
                  // the increment below lands on 0.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\n';
                  offset = -1;
                  break;
              }
              // Shared by both stages for the next chunk: use seed 94, skip the length char, cut
              // the chunk and set stage 0 so later chunks go through case 0.
              seed = 94;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            // Not finished yet, so clear pending and continue to the XOR step for the char at
            // index.
            pending = 0;
            continue;
          }
          int stepValue = step;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] targetRef = target;
            int positionRef = position;
            int stepRef = stepValue;
            char ch = target[position];
            int mask;
            // The mask cycles through seven values by the char's position in the chunk. Example:
            // the char at position 8 has 8 % 7 = 1, so mask 15; with seed 21 it is XORed with 21 ^
            // 15 = 26.
            switch (index % 7) {
              case 0:
                mask = 49;
                break;
              case 1:
                mask = 15;
                break;
              case 2:
                mask = 80;
                break;
              case 3:
                mask = 9;
                break;
              case 4:
                mask = 77;
                break;
              case 5:
                mask = 122;
                break;
              default:
                mask = 106;
                break;
            }
            // XOR is its own inverse, so applying the same seed ^ mask value again would restore
            // the packed char.
            targetRef[positionRef] = (char) (ch ^ (stepRef ^ mask));
            index++;
            // The seed is 21 or 94 and never zero, so each pass XORs one char, sets pending and
            // goes back to the end check.
            if (step != 0) {
              pending = 1;
              break;
            }
            stepValue = step;
            target = buffer;
            position = step;
          }
        }
      }
    }
  }

  public yh(@NotNull long magic,
            @NotNull com.intellij.ide.b.c agreement,
            @NotNull com.intellij.ide.b.M host,
            @NotNull com.intellij.ide.b.E.yl appContext,
            @NotNull List sequence)
      throws IllegalAccessException {
    // The superclass receives magic XORed with a constant, and a fifth value read through l.c with
    // null as the receiver, cast to D.
    super(agreement, host, appContext, magic ^ 0x51a5c597aeaL,
          (com.intellij.ide.b.E.D) l.c(5854596411763181215L, magic).get(null));
    // checkKey is split into a 16-bit high part (bits 48–63), a 32-bit middle (bits 16–47) and a
    // 16-bit low part (bits 0–15). Example: 0x0001_0000_0002_0003 gives high 1, middle 2 and low
    // 3, which the four-argument y overload rebuilds into the same long.
    long checkKey = magic ^ 0x3f7ca73663c1L;
    int checkHigh = (int) (checkKey >>> 48);
    int checkMid = (int) (checkKey << 16 >>> 32);
    int checkLow = (int) (checkKey << 48 >>> 48);
    long mapKey = magic ^ 0x2d7214100981L;
    long findKey = magic ^ 0x42e9129faff5L;
    long setupKey = magic ^ 0x608eb590dca6L;
    // listenKey and itemListenKey are XORed with the same constant, so they always hold equal
    // values.
    long listenKey = magic ^ 0x33ec845b70a0L;
    long itemListenKey = magic ^ 0x33ec845b70a0L;
    // flag, read once from f.b(), later decides whether the handler loop visits every handler.
    boolean flag = f.b();
    // Each null argument is passed to y(int) with its position, 0 to 3. y(int) ends in a throw on
    // every path, so construction stops at the first null argument.
    if (agreement == null) {
      y(0);
    }
    if (host == null) {
      y(1);
    }
    if (appContext == null) {
      y(2);
    }
    if (sequence == null) {
      y(3);
    }
    try {
      // Before any other work, a boolean on this is set to false through the object that l.c
      // returns.
      l.c(5848928112043129840L, magic).setBoolean(this, false);
      // The split key goes in as short, List, int and char, the parameter order of the
      // four-argument y overload that rebuilds it.
      Object[] checkArgs = l.a((short) checkHigh, sequence, checkMid, (char) checkLow);
      Method checkMethod = l.d(5849174350886691013L, magic);
      try {
        // Reflection wraps any exception from the invoked method in InvocationTargetException.
        // Throwing getTargetException brings the original exception back, and the outer catch
        // passes it to rethrow. Every reflective call in this class is unwrapped the same way.
        checkMethod.invoke(this, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = l.a(sequence, mapKey);
      Method mapMethod = l.d(5849097483750222442L, magic);
      Map map;
      try {
        map = (Map) mapMethod.invoke(this, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The returned Map is stored as v before the handler lookup, the setup call and the listener
      // registrations that follow.
      v = map;
      // The find call gets findKey, the list and Q.class, the argument shape of the y(long, List,
      // Class) overload, which returns an Optional.
      Object[] findArgs = l.a(findKey, sequence, Q.class);
      Method findMethod = l.d(5849274621277709297L, magic);
      Object found;
      try {
        found = findMethod.invoke(this, findArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The supplier builds an IllegalStateException whose message is two decrypted parts around
      // String.valueOf(host). The host text is computed only when the supplier is called.
      Object[] orElseArgs = l.a((Supplier<IllegalStateException>) () -> {
        long stringKey = 111272289609803L;
        String hostText = String.valueOf(host);
        return new IllegalStateException(decrypt(-1723046220 + -(char) -19848, -1723046220 + -(char) -31421, (int) stringKey)
                                         + hostText
                                         + decrypt(-1723046220 + -(char) -19850, -1723046220 + -(char) -9462, (int) stringKey));
      });
      Method orElseMethod = l.d(5849230726995160815L, magic);
      Object marker;
      try {
        // The supplier is passed to a method of the find result. That method's return value, cast
        // to Q, becomes w.
        marker = orElseMethod.invoke(found, orElseArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      w = (Q) marker;
      // Setup gets host, appContext and setupKey, the argument shape of y(M, yl, long).
      Object[] setupArgs = l.a(host, appContext, setupKey);
      Method setupMethod = l.d(5849421722597658713L, magic);
      try {
        setupMethod.invoke(this, setupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Consumer<j> passes each handler it receives to a method on this, along with a fixed
      // key XORed with a constant, the argument shape of b(long, j). Consumer.accept cannot
      // declare checked exceptions, so failures are unwrapped and rethrown unchecked inside the
      // lambda.
      Object[] listenArgs = l.a(l.c(5849367133592411144L, magic).get(null), (Consumer<j>) handler -> {
        try {
          long innerKey = 16554331852908L;
          Object[] innerArgs = l.a(innerKey ^ 0x5ea0363de8a2L, handler);
          Method innerMethod = l.d(-3245957428366739364L, innerKey);
          try {
            innerMethod.invoke(this, innerArgs);
            return;
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }, listenKey);
      // This registration calls l.d with the same arguments that forwardMethod uses below, so both
      // registrations go through the same lookup.
      Method listenMethod = l.d(5904413532708824892L, magic);
      try {
        listenMethod.invoke(this, listenArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The handler list is walked through an Iterator obtained reflectively from sequence and
      // advanced by two more reflective calls. l.d() with no arguments supplies their empty
      // argument arrays.
      Object[] iteratorArgs = l.d();
      Method iteratorMethod = l.d(5975952670048428547L, magic);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(sequence, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = l.d();
        Method hasNextMethod = l.d(5975633335607874376L, magic);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          break;
        }
        Object[] nextArgs = l.d();
        Method nextMethod = l.d(5975804892258340383L, magic);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Every element is cast to j. A list element of any other type fails construction with
        // ClassCastException.
        j item = (j) next;
        try {
          // Each handler gets a Consumer of y values. The consumer passes the payload to a method
          // on this, together with a static value and a fixed key.
          Object[] itemArgs = l.a(l.c(5898873071896368083L, magic).get(null), (Consumer<y>) payload -> {
            try {
              long innerKey = 10332533773822L;
              Object[] innerArgs = l.a(l.c(6312757306256594325L, innerKey).get(null), innerKey ^ 0x2cb0c8530ae7L, payload);
              Method innerMethod = l.d(6327171711064998820L, innerKey);
              try {
                innerMethod.invoke(this, innerArgs);
                return;
              } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, itemListenKey);
          Method itemMethod = l.d(5899530485376257049L, magic);
          try {
            itemMethod.invoke(item, itemArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Loop exit rule. With flag true, every handler is visited. With flag false, a positive
          // magic returns from the constructor after the first handler, which also skips the
          // change forwarding below; a zero or negative magic leaves the loop after the first
          // handler and goes on.
          boolean keepGoing = flag;
          if (magic > 0L) {
            if (!keepGoing) {
              return;
            }
            keepGoing = flag;
          }
          if (keepGoing) {
            continue;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        break;
      }
      // Fans each change out to every handler in sequence, in list order, calling a method on the
      // handler with a static value, a fixed key and the change. A handler that throws stops the
      // fan-out, and the remaining handlers do not see that change.
      Object[] forwardArgs = l.a(l.c(5899066384365617280L, magic).get(null),
                                 (Consumer<com.intellij.ide.b.E.c>) change -> sequence.forEach((Consumer<j>) handler -> {
        try {
          long innerKey = 113366249455653L;
          Object[] innerArgs = l.a(l.c(4774015154891559709L, innerKey).get(null), innerKey ^ 0x42ce50551f3cL, change);
          Method innerMethod = l.d(4777730675400482696L, innerKey);
          try {
            innerMethod.invoke(handler, innerArgs);
            return;
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      }), listenKey);
      Method forwardMethod = l.d(5904413532708824892L, magic);
      try {
        forwardMethod.invoke(this, forwardArgs);
        // Normal completion returns here, once both listener registrations on this have succeeded.
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // rethrow lets checked exceptions from the reflective calls escape, although the constructor
      // declares only IllegalAccessException.
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds its key, fetches the host and checks the handler list. With the f.y() flag false and
   * a non-negative high part, it throws IllegalStateException naming the host unless three
   * conditions hold: a no-argument boolean method called on the list returns false, at least one
   * item is a Q, and at least one item is a ys. A null list is first passed to a reflective report
   * call with code 4.
   */
  private void y(@NotNull short highOrder,
                 @NotNull List sequence,
                 int midOrder,
                 char lowOrder) {
    try {
      // Reverses the constructor's split. The high part moves to bits 48–63. The middle int is
      // shifted left 32 and then unsigned right 16, so it lands in bits 16–47 without sign bits.
      // The char fills bits 0–15. With high 1, middle 2 and low 3 the result is
      // 0x0001_0000_0002_0003 again.
      long magic = (long) highOrder << 48 | (long) midOrder << 32 >>> 16 | (long) lowOrder << 48 >>> 48;
      long hostKey = magic ^ 0x4e415db62affL;
      boolean flag = f.y();
      Object value;
      resolved: {
        checked: {
          IllegalStateException e;
          try {
            value = sequence;
            if (flag) {
              break resolved;
            }
            // A non-null list skips the report call. A null list reaches it with code 4 before the
            // host lookup.
            if (value != null) {
              break checked;
            }
          } catch (IllegalStateException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalStateException again) {
              e = again;
              throw passThrough(e);
            }
          }
          try {
            Object[] reportArgs = l.a(4);
            Method reportMethod = l.d(3669483698163886392L, magic);
            try {
              reportMethod.invoke(null, reportArgs);
              break checked;
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (IllegalStateException caught) {
            e = caught;
          }
          throw passThrough(e);
        }
        // The host comes from a method on this, called with a static value and hostKey. In this
        // method it is used only to build exception messages.
        Object[] hostArgs = l.a(l.c(3603044830042433892L, magic).get(null), hostKey);
        Method hostMethod = l.d(3618165258542200650L, magic);
        try {
          value = (Object) hostMethod.invoke(this, hostArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      com.intellij.ide.b.M host = (com.intellij.ide.b.M) value;
      boolean condition;
      verified: {
        IllegalStateException error;
        IllegalStateException rethrown;
        failed: {
          boolean skip;
          secondCheck: {
            firstDone: {
              firstCheck: {
                IllegalStateException firstError;
                try {
                  Object[] emptyArgs = l.d();
                  Method emptyMethod = l.d(3595449199232812383L, magic);
                  try {
                    // First requirement: the no-argument boolean method called on the list must
                    // return false. With the flag false and a non-negative high part, a true
                    // result throws IllegalStateException.
                    condition = (Boolean) emptyMethod.invoke(sequence, emptyArgs);
                  } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                  skip = flag;
                  // A negative high part skips the throw on a true result and the Q check. It goes
                  // straight to the ys stage, with condition still holding the query result.
                  if (highOrder < 0) {
                    break secondCheck;
                  }
                  if (skip) {
                    break firstDone;
                  }
                  if (!condition) {
                    break firstCheck;
                  }
                } catch (IllegalStateException caught) {
                  try {
                    throw passThrough(caught);
                  } catch (IllegalStateException again) {
                    firstError = again;
                    throw passThrough(firstError);
                  }
                }
                try {
                  String hostText = String.valueOf(host);
                  throw new IllegalStateException(decrypt(-317058330 - -6436, -317058330 - -16305, (int) magic)
                                                  + hostText + decrypt(-317058330 - -6437, -317058330 - 3256, (int) magic));
                } catch (IllegalStateException caught) {
                  firstError = caught;
                }
                throw passThrough(firstError);
              }
              // Second requirement: ContainerUtil.exists is true when any element is a Q, so a
              // list with no Q element fails at the check below.
              condition = ContainerUtil.exists(sequence, given -> isMarker((j) given));
            }
            try {
              if (highOrder < 0) {
                break verified;
              }
              skip = flag;
            } catch (IllegalStateException caught) {
              error = caught;
              break failed;
            }
          }
          secondDone: {
            try {
              if (skip) {
                break verified;
              }
              // condition true means a Q was found and the ys check follows. Otherwise the code
              // falls through to the throw below.
              if (condition) {
                break secondDone;
              }
            } catch (IllegalStateException caught) {
              error = caught;
              break failed;
            }
            try {
              // No Q handler: throws IllegalStateException with a decrypted message around the
              // host text.
              String hostText = String.valueOf(host);
              throw new IllegalStateException(decrypt(-317058330 - -6434, 317058330 + 1267, (int) magic) + hostText
                                              + decrypt(-317058330 - -6435, -317058330 - -8278, (int) magic));
            } catch (IllegalStateException caught) {
              rethrown = caught;
              throw passThrough(rethrown);
            }
          }
          // Third requirement, enforced at the final check: at least one element must be a ys.
          condition = ContainerUtil.exists(sequence, given -> isConnectTask((j) given));
          break verified;
        }
        try {
          throw passThrough(error);
        } catch (IllegalStateException caught) {
          rethrown = caught;
        }
        throw passThrough(rethrown);
      }
      try {
        // The result of the last stage decides. false throws IllegalStateException with another
        // decrypted message naming the host.
        if (!condition) {
          String hostText = String.valueOf(host);
          throw new IllegalStateException(decrypt(-317058330 - -6440, -317058330 - -26205, (int) magic) + hostText
                                          + decrypt(-317058330 - -6441, -317058330 - -21180, (int) magic));
        }
        return;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sets up this object for a host and an application context. A null host or appContext goes to a
   * reflective report call with code 5 or 6. It then registers a handler-resolving BiFunction,
   * attaches the map's keys and a default entry, and, only when appContext returns this very host,
   * runs an optional text action and links each listed item with this in both directions.
   */
  private void y(@NotNull com.intellij.ide.b.M host, @NotNull com.intellij.ide.b.E.yl appContext, long magic) {
    try {
      // itemKey and selfKey use the same XOR constant, so they are always equal. The command and
      // opener keys are split into short, int and char parts for methods that take them in that
      // form.
      long registerKey = magic ^ 0x13befbf9edbL;
      long attachKey = magic ^ 0x26a28ceed007L;
      long ownerKey = magic ^ 0x51692a5f71d8L;
      long commandKey = magic ^ 0x5c53e501dd8bL;
      int commandHigh = (int) (commandKey >>> 48);
      int commandMid = (int) (commandKey << 16 >>> 32);
      int commandLow = (int) (commandKey << 48 >>> 48);
      long openerKey = magic ^ 0x60c37548f4c9L;
      int openerHigh = (int) (openerKey >>> 48);
      int openerMid = (int) (openerKey << 16 >>> 32);
      int openerLow = (int) (openerKey << 48 >>> 48);
      long listKey = magic ^ 0x254716e25117L;
      long itemKey = magic ^ 0x536231cbac06L;
      long selfKey = magic ^ 0x536231cbac06L;
      boolean flag = f.y();
      try {
        if (host == null) {
          Object[] reportArgs = l.a(5);
          Method reportMethod = l.d(-8247287146629327265L, magic);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      registered: {
        try {
          // A negative magic skips both the appContext null check and the BiFunction registration.
          if (magic < 0L) {
            break registered;
          }
          if (appContext == null) {
            Object[] reportArgs = l.a(6);
            Method reportMethod = l.d(-8247287146629327265L, magic);
            try {
              reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        Object[] registerArgs = l.a(l.c(-8247426944148307794L, magic).get(null), registerKey,
                                    l.c(-8254631282564413451L, magic).get(null),
                                    l.c(-8248330466292411227L, magic).get(null),
                                    (BiFunction<yC, com.intellij.ide.b.E.v, j>) (source, key) -> {
          try {
            long innerKey = 138569986769203L;
            long lookupKey = innerKey ^ 0x7c8f87bfec05L;
            boolean innerFlag = f.y();
            Object handler;
            resolved: {
              fromMap: {
                IllegalStateException error;
                try {
                  Object[] innerArgs = l.a(lookupKey);
                  Method innerMethod = l.d(-8981109485002796422L, innerKey);
                  try {
                    handler = (Object) innerMethod.invoke(source, innerArgs);
                  } catch (InvocationTargetException failure) {
                    throw failure.getTargetException();
                  }
                  if (innerFlag) {
                    break resolved;
                  }
                  if (handler == null) {
                    break fromMap;
                  }
                } catch (IllegalStateException caught) {
                  try {
                    throw passThrough(caught);
                  } catch (IllegalStateException again) {
                    error = again;
                    throw passThrough(error);
                  }
                }
                try {
                  // This lambda must return a j, and here it returns a Q, so Q is a subtype of j.
                  // The same holds for w and for the instanceof Q test on j elements.
                  return (Q) l.c(-8960914716052299247L, innerKey).get(this);
                } catch (IllegalStateException caught) {
                  error = caught;
                }
                throw passThrough(error);
              }
              Object registry = l.c(-8960520859520443863L, innerKey).get(this);
              Object[] innerArgs = l.a(key);
              Method innerMethod = l.d(-9200794438734912934L, innerKey);
              try {
                handler = (Object) innerMethod.invoke(registry, innerArgs);
              } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }
            }
            return (j) handler;
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        Method registerMethod = l.d(-8247325962438986074L, magic);
        try {
          registerMethod.invoke(this, registerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The key set is copied into a new ArrayList before it is attached, so the attached list
      // does not follow later changes to the map.
      Object target = l.c(-8248237267489580371L, magic).get(null);
      Object handlerMap = l.c(-8248157241972861948L, magic).get(this);
      Object[] keySetArgs = l.d();
      Method keySetMethod = l.d(-8164365442557430945L, magic);
      Set set;
      try {
        set = (Set) keySetMethod.invoke(handlerMap, keySetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] attachArgs = l.a(target, attachKey, new ArrayList(set));
      Method attachMethod = l.d(-8273487209595414204L, magic);
      try {
        attachMethod.invoke(this, attachArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A second attach, with the same l.d arguments, but now with two static values read through
      // l.c in place of the key list.
      Object[] defaultArgs = l.a(l.c(-8248330466292411227L, magic).get(null), attachKey,
                                 l.c(-8171708383221052544L, magic).get(null));
      Method defaultMethod = l.d(-8273487209595414204L, magic);
      try {
        defaultMethod.invoke(this, defaultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] ownerArgs = l.a(ownerKey);
      Method ownerMethod = l.d(-8286388696373681592L, magic);
      com.intellij.ide.b.M owner;
      try {
        owner = (com.intellij.ide.b.M) ownerMethod.invoke(appContext, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reference comparison: the text action and the item linking run only when appContext hands
      // back this exact host object, not one that is merely equal.
      if (host == owner) {
        Object[] commandArgs = l.a((short) commandHigh, commandMid, (char) commandLow);
        Method commandMethod = l.d(-8269075102415081553L, magic);
        String text;
        try {
          text = (String) commandMethod.invoke(appContext, commandArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object items;
        listed: {
          try {
            items = text;
            // With a non-negative magic, a non-null text is passed to a method on this together
            // with the split opener key and an empty yu array. A null text skips that call.
            if (magic < 0L) {
              break listed;
            }
            if (items != null) {
              Object[] openArgs = l.a(l.c(-8244416287405936041L, magic).get(null), (short) openerHigh, openerMid, text,
                                      (char) openerLow, new yu[0]);
              Method openMethod = l.d(-8256882073907867735L, magic);
              try {
                openMethod.invoke(this, openArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (IllegalStateException e) {
            throw passThrough(e);
          }
          // items is replaced by the result of a method on this called with listKey, and the loop
          // below walks that result with reflective Iterator calls.
          Object[] listArgs = l.a(listKey);
          Method listMethod = l.d(-8248116918191638781L, magic);
          try {
            items = listMethod.invoke(this, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] iteratorArgs = l.d();
        Method iteratorMethod = l.d(-8194095269842223451L, magic);
        Object iterable = items;
        Iterator iterator;
        try {
          iterator = (Iterator) iteratorMethod.invoke(iterable, iteratorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        do {
          Object[] hasNextArgs = l.d();
          Method hasNextMethod = l.d(-8193219434606555154L, magic);
          boolean hasNext;
          try {
            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // An exhausted iterator returns from the method, so an empty item list links nothing.
          if (!hasNext) {
            return;
          }
          Object[] nextArgs = l.d();
          Method nextMethod = l.d(-8194244074517474631L, magic);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          j item = (j) next;
          // Each item is linked both ways. this gets a Consumer that passes a yS status on to the
          // item, and the item gets a Consumer that passes it on to this. Each lambda captures its
          // own item from the current pass.
          Object[] subscribeArgs = l.a(l.c(-8244416287405936041L, magic).get(null), (Consumer<yS>) status -> {
            try {
              long innerKey = 89853387430205L;
              Object[] innerArgs = l.a(l.c(6608647478608176244L, innerKey).get(null), innerKey ^ 0x746dec6f0624L, status);
              Method innerMethod = l.d(6581410659081225872L, innerKey);
              try {
                innerMethod.invoke(item, innerArgs);
                return;
              } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, itemKey);
          Method subscribeMethod = l.d(-8262187366139118694L, magic);
          try {
            subscribeMethod.invoke(this, subscribeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] notifyArgs = l.a(l.c(-8244416287405936041L, magic).get(null), (Consumer<yS>) status -> {
            try {
              long innerKey = 76344182915574L;
              Object[] innerArgs = l.a(l.c(4863242227132054719L, innerKey).get(null), innerKey ^ 0x60ba30b51eefL, status);
              Method innerMethod = l.d(4883851632150321068L, innerKey);
              try {
                innerMethod.invoke(this, innerArgs);
                return;
              } catch (InvocationTargetException failure) {
                throw failure.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }, selfKey);
          Method notifyMethod = l.d(-8252504134429683521L, magic);
          try {
            notifyMethod.invoke(item, notifyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        while (!flag);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a new list sized one more than the int returned by the first reflective call. The
   * first call on the list gets a single value read from this, and the second gets the collection
   * obtained from the object read first. Both reads of that object use the same l.c arguments, so
   * they read the same thing.
   */
  @NotNull
  private List y_3(long magic) {
    try {
      Object handlerMap = l.c(-2549162770154781421L, magic).get(this);
      Object[] sizeArgs = l.d();
      Method sizeMethod = l.d(-2319142091978044968L, magic);
      int size;
      try {
        size = (Integer) sizeMethod.invoke(handlerMap, sizeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ArrayList list = new ArrayList<>(size + 1);
      try {
        Object[] addArgs = l.a(l.c(-2549539052803474133L, magic).get(this));
        Method addMethod = l.d(-2582572857268597762L, magic);
        try {
          addMethod.invoke(list, addArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object sameMap = l.c(-2549162770154781421L, magic).get(this);
        Object[] valuesArgs = l.d();
        Method valuesMethod = l.d(-2348343590226546825L, magic);
        Object values;
        try {
          values = valuesMethod.invoke(sameMap, valuesArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] addAllArgs = l.a(values);
        Method addAllMethod = l.d(-2549444140542542999L, magic);
        try {
          addAllMethod.invoke(list, addAllArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (magic >= 0L && list == null) {
          Object[] reportArgs = l.a(7);
          Method reportMethod = l.d(-2549911164379084984L, magic);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return list;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Looks up the host through a method on this. When the f.b() flag is true and the host is
   * non-null, it passes the host to another method on this and attaches the result to a static
   * target with attachKey. Otherwise it returns right after the lookup.
   */
  @Override
  public void x(long magic) {
    try {
      long hostKey = magic ^ 0x629985d75eecL;
      long attachKey = magic ^ 0x558846291b73L;
      boolean flag = f.b();
      Object[] hostArgs = l.a(l.c(5049585173945769335L, magic).get(null), hostKey);
      Method hostMethod = l.d(5054554979024520025L, magic);
      Object value;
      try {
        value = hostMethod.invoke(this, hostArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.b.M host = (com.intellij.ide.b.M) value;
      boolean enabled = flag;
      present: {
        IllegalStateException e;
        try {
          // A false flag and a null host both end the method here, before anything is attached.
          if (!enabled) {
            return;
          }
          if (host != null) {
            break present;
          }
        } catch (IllegalStateException caught) {
          try {
            throw passThrough(caught);
          } catch (IllegalStateException again) {
            e = again;
            throw passThrough(e);
          }
        }
        try {
          return;
        } catch (IllegalStateException caught) {
          e = caught;
        }
        throw passThrough(e);
      }
      Object target = l.c(5045680573342551169L, magic).get(null);
      Object[] wrapArgs = l.a(host);
      Method wrapMethod = l.d(5115432951468137338L, magic);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(this, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] attachArgs = l.a(target, attachKey, wrapped);
      Method attachMethod = l.d(5069601951513317936L, magic);
      try {
        attachMethod.invoke(this, attachArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Starts a ys task at most once. With the f.b() flag true and a non-negative magic, it returns
   * without starting in any of these cases: the latch is already set, the item is not a ys, its
   * state is not the expected static value, the static acceptance check fails, or the item's
   * adapter reports itself active. Otherwise it starts the task when the adapter's list is null or
   * a boolean query on that list returns true, and then sets the latch.
   */
  private void b(long magic, j item) {
    try {
      long stateKey = magic ^ 0x436add802248L;
      long acceptKey = magic ^ 0x5c83f198a6ecL;
      int acceptHigh = (int) (acceptKey >>> 48);
      int acceptMid = (int) (acceptKey << 16 >>> 32);
      int acceptLow = (int) (acceptKey << 48 >>> 48);
      long activeKey = magic ^ 0x70f2d540b461L;
      long listKey = magic ^ 0x5326bc4555f8L;
      long startKey = magic ^ 0x5c450a548da1L;
      boolean flag = f.b();
      j candidate;
      picked: {
        boolean test;
        checked: {
          try {
            // The latch is read with the same l.c arguments as the setBoolean call after the
            // start, so both touch the same boolean on this.
            test = l.c(4205697354841460870L, magic).getBoolean(this);
            if (!flag) {
              break checked;
            }
            if (test) {
              return;
            }
          } catch (IllegalStateException e) {
            throw passThrough(e);
          }
          try {
            candidate = item;
            if (!flag) {
              break picked;
            }
            test = candidate instanceof ys;
          } catch (IllegalStateException e) {
            throw passThrough(e);
          }
        }
        if (!test) {
          return;
        }
        candidate = item;
      }
      ys task = (ys) candidate;
      Object value;
      resolved: {
        try {
          Object[] stateArgs = l.a(l.c(4232101526323341143L, magic).get(null), stateKey);
          Method stateMethod = l.d(4227410890207573122L, magic);
          Object state;
          try {
            state = (Object) stateMethod.invoke(item, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Identity comparison with a static value read through l.c and cast to yB. Any other
          // state ends the method.
          if (state != (yB) l.c(4233296876848551791L, magic).get(null)) {
            return;
          }
          value = task;
          if (!flag) {
            break resolved;
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
        Object taskValue = value;
        try {
          // The split key goes in as short, int, value and char, the parameter order of the static
          // y(short, int, P, char) overload. The null receiver means invoke calls a static method.
          Object[] acceptArgs = l.a((short) acceptHigh, acceptMid, taskValue, (char) acceptLow);
          Method acceptMethod = l.d(4204457595352834103L, magic);
          boolean accepted;
          try {
            accepted = (Boolean) acceptMethod.invoke(null, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!accepted) {
            return;
          }
          // The adapter is read from the item with the same l.d arguments as the state read. Only
          // the static first value differs.
          Object[] adapterArgs = l.a(l.c(4232005211078454074L, magic).get(null), stateKey);
          Method adapterMethod = l.d(4227410890207573122L, magic);
          try {
            value = (Object) adapterMethod.invoke(item, adapterArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalStateException e) {
          throw passThrough(e);
        }
      }
      yC adapter = (yC) value;
      IllegalStateException error;
      start: {
        InvocationTargetException failure;
        invokeFailed: {
          Object outcome;
          converted: {
            IllegalStateException earlier;
            IllegalStateException later;
            failed: {
              boolean enabled;
              ready: {
                listed: {
                  IllegalStateException current;
                  try {
                    outcome = adapter;
                    enabled = flag;
                    if (magic < 0L) {
                      break ready;
                    }
                    if (!enabled) {
                      break listed;
                    }
                    Object[] activeArgs = l.a(activeKey);
                    Method activeMethod = l.d(4233371605854639222L, magic);
                    Object target = outcome;
                    boolean active;
                    try {
                      active = (Boolean) activeMethod.invoke(target, activeArgs);
                    } catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                    // An active adapter ends the method without starting the task or touching the
                    // latch.
                    if (active) {
                      return;
                    }
                  } catch (IllegalStateException caught) {
                    try {
                      throw passThrough(caught);
                    } catch (IllegalStateException again) {
                      current = again;
                      throw passThrough(current);
                    }
                  }
                  try {
                    // The list is read from the adapter with listKey. On this path it is read
                    // again at the fetched step, with the same arguments.
                    Object[] listArgs = l.a(listKey);
                    Method listMethod = l.d(4224832923263495047L, magic);
                    try {
                      outcome = (Object) listMethod.invoke(adapter, listArgs);
                      break listed;
                    } catch (InvocationTargetException invocation) {
                      throw invocation.getTargetException();
                    }
                  } catch (IllegalStateException caught) {
                    current = caught;
                  }
                  throw passThrough(current);
                }
                try {
                  if (magic < 0L) {
                    break converted;
                  }
                  enabled = flag;
                } catch (IllegalStateException caught) {
                  earlier = caught;
                  break failed;
                }
              }
              fetched: {
                try {
                  if (!enabled) {
                    break fetched;
                  }
                  // A null list from the adapter goes straight to starting the task, skipping the
                  // boolean query.
                  if (outcome == null) {
                    break start;
                  }
                } catch (IllegalStateException caught) {
                  earlier = caught;
                  break failed;
                }
                try {
                  Object[] listArgs = l.a(listKey);
                  Method listMethod = l.d(4224832923263495047L, magic);
                  try {
                    outcome = (Object) listMethod.invoke(adapter, listArgs);
                  } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                  }
                } catch (IllegalStateException caught) {
                  later = caught;
                  throw passThrough(later);
                }
              }
              try {
                // The outcome is cast to List, and a no-argument method is called on it. Its
                // Boolean result decides whether the task starts.
                List list = (List) outcome;
                Object[] checkArgs = l.d();
                Method checkMethod = l.d(4130527449862245864L, magic);
                try {
                  outcome = checkMethod.invoke(list, checkArgs);
                  break converted;
                } catch (InvocationTargetException invocation) {
                  failure = invocation;
                  break invokeFailed;
                }
              } catch (IllegalStateException caught) {
                error = caught;
                throw passThrough(error);
              }
            }
            try {
              throw passThrough(earlier);
            } catch (IllegalStateException caught) {
              later = caught;
            }
            throw passThrough(later);
          }
          try {
            boolean done;
            try {
              // This branch never runs. It exists only so that the catch of
              // InvocationTargetException below is legal Java, which rejects a catch of a checked
              // exception that the try block cannot throw.
              if (false) {
                throw (InvocationTargetException) null;
              }
              done = (Boolean) outcome;
            } catch (InvocationTargetException invocation) {
              failure = invocation;
              break invokeFailed;
            }
            // true starts the task. false returns without starting it, and the latch stays clear.
            if (done) {
              break start;
            }
            return;
          } catch (IllegalStateException caught) {
            error = caught;
            throw passThrough(error);
          }
        }
        try {
          // An InvocationTargetException from the list query is unwrapped here, so the caller sees
          // the exception the query itself threw.
          throw failure.getTargetException();
        } catch (IllegalStateException caught) {
          error = caught;
          throw passThrough(error);
        }
      }
      try {
        Object[] startArgs = l.a(startKey);
        Method startMethod = l.d(4200414498973108436L, magic);
        try {
          startMethod.invoke(task, startArgs);
        } catch (InvocationTargetException invocation) {
          throw invocation.getTargetException();
        }
        // The latch is set only after the start call returns normally. A start that throws leaves
        // it clear, so a later call can try again.
        l.c(4205697354841460870L, magic).setBoolean(this, true);
        return;
      } catch (IllegalStateException caught) {
        error = caught;
      }
      throw passThrough(error);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Static acceptance test. It rebuilds its key the same way as the four-argument instance
   * overload. With the f.b() flag true and a non-zero low part, a null delegate is reported with
   * code 8. It returns true only when the adapter read from the delegate is non-null, is not
   * active, and yields a result that is the same object as a static value; any other outcome
   * returns false.
   */
  private static boolean y(@NotNull short highOrder,
                           int midOrder,
                           @NotNull P delegate,
                           char lowOrder) {
    try {
      long magic = (long) highOrder << 48 | (long) midOrder << 32 >>> 16 | (long) lowOrder << 48 >>> 48;
      long stateKey = magic ^ 0x1fe92c1884a4L;
      long activeKey = magic ^ 0x2c7124d8128dL;
      long resultKey = magic ^ 0xfa54dddf314L;
      boolean flag = f.b();
      Object value;
      resolved: {
        checked: {
          IllegalStateException e;
          try {
            value = delegate;
            // A false flag skips the null report and the adapter read.
            if (!flag) {
              break resolved;
            }
            if (value != null) {
              break checked;
            }
          } catch (IllegalStateException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalStateException again) {
              e = again;
              throw passThrough(e);
            }
          }
          try {
            Object[] reportArgs = l.a(8);
            Method reportMethod = l.d(-7154022626580789405L, magic);
            try {
              reportMethod.invoke(null, reportArgs);
              break checked;
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (IllegalStateException caught) {
            e = caught;
          }
          throw passThrough(e);
        }
        Object[] adapterArgs = l.a(l.c(-7178800769166107578L, magic).get(null), stateKey);
        Method adapterMethod = l.d(-7185885398262345106L, magic);
        try {
          value = (Object) adapterMethod.invoke(delegate, adapterArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      yC adapter = (yC) value;
      Object result;
      done: {
        IllegalStateException e;
        IllegalStateException rethrown;
        failed: {
          boolean enabled;
          check: {
            try {
              result = adapter;
              enabled = flag;
              // A zero low part skips both the null-adapter test and the second flag read, and
              // goes straight to the active check.
              if (lowOrder <= '\0') {
                break check;
              }
              if (enabled) {
                if (result == null) {
                  return false;
                }
                result = adapter;
              }
            } catch (IllegalStateException caught) {
              throw passThrough(caught);
            }
            try {
              if (lowOrder <= '\0') {
                break done;
              }
              enabled = flag;
            } catch (IllegalStateException caught) {
              e = caught;
              break failed;
            }
          }
          try {
            if (!enabled) {
              break done;
            }
            Object[] activeArgs = l.a(activeKey);
            Method activeMethod = l.d(-7182210578597252454L, magic);
            Object target = result;
            boolean active;
            try {
              active = (Boolean) activeMethod.invoke(target, activeArgs);
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
            // An active adapter yields false before its result is ever requested.
            if (active) {
              return false;
            }
          } catch (IllegalStateException caught) {
            e = caught;
            break failed;
          }
          try {
            Object[] resultArgs = l.a(resultKey);
            Method resultMethod = l.d(-7183870690642735765L, magic);
            try {
              result = (Object) resultMethod.invoke(adapter, resultArgs);
              break done;
            } catch (InvocationTargetException invocation) {
              throw invocation.getTargetException();
            }
          } catch (IllegalStateException caught) {
            rethrown = caught;
            throw passThrough(rethrown);
          }
        }
        try {
          throw passThrough(e);
        } catch (IllegalStateException caught) {
          rethrown = caught;
        }
        throw passThrough(rethrown);
      }
      try {
        // Reference comparison with a static value cast to com.intellij.ide.b.Q.y. A result that
        // is equal but a different object yields false.
        if (result == (com.intellij.ide.b.Q.y) l.c(-7176737877359250652L, magic)
            .get(null)) {
          return true;
        }
        return false;
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds an insertion-ordered map from the handlers. A null list goes to a reflective report
   * call with code 9. There is one find each for yW, ys and y6, in that order, and each result
   * gets a Consumer that puts the handler into the map under a key read through l.c. In a
   * LinkedHashMap, putting a key that is already present replaces its value but keeps its original
   * position.
   */
  private Map y(@NotNull List handlers, long magic) {
    try {
      long findKey = magic ^ 0x6f9b068fa674L;
      try {
        if (handlers == null) {
          Object[] reportArgs = l.a(9);
          Method reportMethod = l.d(6389638058513482616L, magic);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      LinkedHashMap map = new LinkedHashMap<>();
      // Each find gets findKey, the list and a class, the same argument shape as the y(long, List,
      // Class) overload. All three finds call l.d with the same arguments.
      Object[] firstFindArgs = l.a(findKey, handlers, yW.class);
      Method firstFindMethod = l.d(6390011063771277936L, magic);
      Object firstFound;
      try {
        firstFound = firstFindMethod.invoke(this, firstFindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The put runs only when the find result calls this Consumer. The map key comes from a
      // static value, and the handler is the value.
      Object[] firstPutArgs = l.a((Consumer<j>) handler -> {
        try {
          long innerKey = 28873042827060L;
          Object[] putArgs = l.a(l.c(1631064597653224194L, innerKey).get(null), handler);
          Method putMethod = l.d(1613118441176766698L, innerKey);
          try {
            putMethod.invoke(map, putArgs);
            return;
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method firstApplyMethod = l.d(6372303264817984160L, magic);
      try {
        firstApplyMethod.invoke(firstFound, firstPutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondFindArgs = l.a(findKey, handlers, ys.class);
      Method secondFindMethod = l.d(6390011063771277936L, magic);
      Object secondFound;
      try {
        secondFound = secondFindMethod.invoke(this, secondFindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondPutArgs = l.a((Consumer<j>) handler -> {
        try {
          long innerKey = 133781496018863L;
          Object[] putArgs = l.a(l.c(3902712532551840561L, innerKey).get(null), handler);
          Method putMethod = l.d(3961357060356126833L, innerKey);
          try {
            putMethod.invoke(map, putArgs);
            return;
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method secondApplyMethod = l.d(6372303264817984160L, magic);
      try {
        secondApplyMethod.invoke(secondFound, secondPutArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdFindArgs = l.a(findKey, handlers, y6.class);
      Method thirdFindMethod = l.d(6390011063771277936L, magic);
      Object thirdFound;
      try {
        thirdFound = thirdFindMethod.invoke(this, thirdFindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdPutArgs = l.a((Consumer<j>) handler -> {
        try {
          long innerKey = 121165899757471L;
          Object[] putArgs = l.a(l.c(-697536491603101359L, innerKey).get(null), handler);
          Method putMethod = l.d(-663851184839788479L, innerKey);
          try {
            putMethod.invoke(map, putArgs);
            return;
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method thirdApplyMethod = l.d(6372303264817984160L, magic);
      try {
        thirdApplyMethod.invoke(thirdFound, thirdPutArgs);
        // The map is returned after the third put step. Its iteration order follows the order of
        // the three insert steps: yW, then ys, then y6.
        return map;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * ContainerUtil.find returns the first element for which matchesClass is true, or null when none
   * matches or the list is empty. That element, or null, goes to a static method that l.d returns,
   * and its result is cast to Optional.
   */
  private Optional y(long magic,
                     List handlers,
                     Class handlerClass) {
    try {
      Object[] args = l.a((j) ContainerUtil.find(handlers,
                                                 given -> matchesClass(handlerClass, (j) given)));
      Method wrapMethod = l.d(-136792553172164539L, magic);
      try {
        return (Optional) wrapMethod.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * isAssignableFrom is true when the item's runtime class is handlerClass or a subtype, so a
   * subclass of ys matches ys.class. A null item throws NullPointerException at getClass.
   */
  private static boolean matchesClass(Class handlerClass, j item) {
    return handlerClass.isAssignableFrom(item.getClass());
  }

  /**
   * instanceof is false for null, so a null element never counts as a ys.
   */
  private static boolean isConnectTask(j item) {
    return item instanceof ys;
  }

  /**
   * The same rule holds here: a null element is never counted as a Q.
   */
  private static boolean isMarker(j item) {
    return item instanceof Q;
  }

  // Builds and throws the exception reporting a null argument or result.
  private static void y(int index) {
    // index is a report code. Code 7 selects one message pattern and every other code selects the
    // other. Every path ends in a throw, so the method never returns normally.
    long stringKey = 75002845605114L;
    boolean flag = f.b();
    String pattern;
    chosen: {
      try {
        switch (index) {
          case 7:
            break;
          default:
            pattern = decrypt(-168293880 - -9862, -168293880 - -10352, (int) stringKey);
            break chosen;
        }
      } catch (IllegalStateException e) {
        throw passThrough(e);
      }
      pattern = decrypt(-168293880 - -9849, 168293880 - 4221, (int) stringKey);
    }
    int size;
    sized: {
      IllegalStateException error;
      try {
        // With the flag true, code 7 gets a two-slot argument array and every other code gets
        // three slots.
        size = index;
        if (!flag) {
          break sized;
        }
        switch (size) {
          case 7:
            size = 2;
            break sized;
          default:
            break;
        }
      } catch (IllegalStateException caught) {
        try {
          throw passThrough(caught);
        } catch (IllegalStateException again) {
          error = again;
          throw passThrough(error);
        }
      }
      try {
        size = 3;
        break sized;
      } catch (IllegalStateException caught) {
        error = caught;
      }
      throw passThrough(error);
    }
    // First format argument by code, with the flag true: 1 and 5 share one text; 2 and 6 share
    // another; 3, 4 and 9 share a third; 7 and 8 get one text each; every remaining code, 0
    // included, gets the default text.
    Object[] args;
    firstArgument: {
      IllegalStateException fifthError;
      fifthGroup: {
        IllegalStateException fourthError;
        fourthFailed: {
          fourthGroup: {
            IllegalStateException thirdError;
            thirdFailed: {
              thirdGroup: {
                IllegalStateException secondError;
                secondFailed: {
                  secondGroup: {
                    IllegalStateException firstError;
                    firstFailed: {
                      firstGroup: {
                        IllegalStateException defaultError;
                        defaultFailed: {
                          try {
                            args = new Object[size];
                            if (!flag) {
                              break firstArgument;
                            }
                            switch (index) {
                              case 1:
                              case 5:
                                break firstGroup;
                              case 2:
                              case 6:
                                break secondGroup;
                              case 3:
                              case 4:
                              case 9:
                                break thirdGroup;
                              case 7:
                                break fourthGroup;
                              case 8:
                                break fifthGroup;
                              default:
                                break;
                            }
                          } catch (IllegalStateException caught) {
                            try {
                              throw passThrough(caught);
                            } catch (IllegalStateException again) {
                              defaultError = again;
                              break defaultFailed;
                            }
                          }
                          try {
                            try {
                              args[0] = decrypt(-168293880 - -9848, -168293880 - -6229, (int) stringKey);
                              if (!flag) {
                                break firstGroup;
                              }
                              break firstArgument;
                            } catch (IllegalStateException caught) {
                              defaultError = caught;
                            }
                          } catch (IllegalStateException caught) {
                            firstError = caught;
                            break firstFailed;
                          }
                        }
                        try {
                          throw passThrough(defaultError);
                        } catch (IllegalStateException caught) {
                          firstError = caught;
                          break firstFailed;
                        }
                      }
                      try {
                        try {
                          args[0] = decrypt(-168293880 - -9851, 168293880 + 2524, (int) stringKey);
                          if (!flag) {
                            break secondGroup;
                          }
                          break firstArgument;
                        } catch (IllegalStateException caught) {
                          firstError = caught;
                        }
                      } catch (IllegalStateException caught) {
                        secondError = caught;
                        break secondFailed;
                      }
                    }
                    try {
                      throw passThrough(firstError);
                    } catch (IllegalStateException caught) {
                      secondError = caught;
                      break secondFailed;
                    }
                  }
                  try {
                    try {
                      args[0] = decrypt(-168293880 - -9850, 168293880 - 19713, (int) stringKey);
                      if (!flag) {
                        break thirdGroup;
                      }
                      break firstArgument;
                    } catch (IllegalStateException caught) {
                      secondError = caught;
                    }
                  } catch (IllegalStateException caught) {
                    thirdError = caught;
                    break thirdFailed;
                  }
                }
                try {
                  throw passThrough(secondError);
                } catch (IllegalStateException caught) {
                  thirdError = caught;
                  break thirdFailed;
                }
              }
              try {
                try {
                  args[0] = decrypt(-168293880 - -9853, -168293880 - -20612, (int) stringKey);
                  if (!flag) {
                    break fourthGroup;
                  }
                  break firstArgument;
                } catch (IllegalStateException caught) {
                  thirdError = caught;
                }
              } catch (IllegalStateException caught) {
                fourthError = caught;
                break fourthFailed;
              }
            }
            try {
              throw passThrough(thirdError);
            } catch (IllegalStateException caught) {
              fourthError = caught;
              break fourthFailed;
            }
          }
          try {
            try {
              args[0] = decrypt(-168293880 - -9852, 168293880 - 27477, (int) stringKey);
              if (!flag) {
                break fifthGroup;
              }
              break firstArgument;
            } catch (IllegalStateException caught) {
              fourthError = caught;
            }
          } catch (IllegalStateException caught) {
            fifthError = caught;
            throw passThrough(fifthError);
          }
        }
        try {
          throw passThrough(fourthError);
        } catch (IllegalStateException caught) {
          fifthError = caught;
          throw passThrough(fifthError);
        }
      }
      try {
        args[0] = decrypt(-168293880 - -9855, -168293880 - -15527, (int) stringKey);
        break firstArgument;
      } catch (IllegalStateException caught) {
        fifthError = caught;
      }
      throw passThrough(fifthError);
    }
    // Second format argument: code 7 gets one text and every other code gets a different one.
    secondArgument: {
      IllegalStateException error;
      try {
        switch (index) {
          case 7:
            break;
          default:
            args[1] = decrypt(-168293880 - -9854, -168293880 - -10237, (int) stringKey);
            if (!flag) {
              break;
            }
            break secondArgument;
        }
      } catch (IllegalStateException caught) {
        try {
          throw passThrough(caught);
        } catch (IllegalStateException again) {
          error = again;
          throw passThrough(error);
        }
      }
      try {
        args[1] = decrypt(-168293880 - -9873, -168293880 - -6090, (int) stringKey);
        break secondArgument;
      } catch (IllegalStateException caught) {
        error = caught;
      }
      throw passThrough(error);
    }
    // Third format argument: code 4 gets one text; 5 and 6 share another; 8 and 9 get one each;
    // the remaining codes get the default. Code 7 writes nothing here, since its array has only
    // two slots.
    thirdArgument: {
      IllegalStateException fourthError;
      fourthGroup: {
        IllegalStateException thirdError;
        thirdFailed: {
          thirdGroup: {
            IllegalStateException secondError;
            secondFailed: {
              secondGroup: {
                IllegalStateException firstError;
                firstFailed: {
                  firstGroup: {
                    IllegalStateException defaultError;
                    defaultFailed: {
                      try {
                        switch (index) {
                          case 4:
                            break;
                          case 5:
                          case 6:
                            break firstGroup;
                          case 7:
                            break secondGroup;
                          case 8:
                            break thirdGroup;
                          case 9:
                            break fourthGroup;
                          default:
                            args[2] = decrypt(-168293880 - -9872, -168293880 - -4991, (int) stringKey);
                            if (!flag) {
                              break;
                            }
                            break thirdArgument;
                        }
                      } catch (IllegalStateException caught) {
                        try {
                          throw passThrough(caught);
                        } catch (IllegalStateException again) {
                          defaultError = again;
                          break defaultFailed;
                        }
                      }
                      try {
                        try {
                          args[2] = decrypt(-168293880 - -9875, 168293880 - 21582, (int) stringKey);
                          if (!flag) {
                            break firstGroup;
                          }
                          break thirdArgument;
                        } catch (IllegalStateException caught) {
                          defaultError = caught;
                        }
                      } catch (IllegalStateException caught) {
                        firstError = caught;
                        break firstFailed;
                      }
                    }
                    try {
                      throw passThrough(defaultError);
                    } catch (IllegalStateException caught) {
                      firstError = caught;
                      break firstFailed;
                    }
                  }
                  try {
                    try {
                      args[2] = decrypt(-168293880 - -9874, -168293880 - -7632, (int) stringKey);
                      if (!flag) {
                        break secondGroup;
                      }
                      break thirdArgument;
                    } catch (IllegalStateException caught) {
                      firstError = caught;
                    }
                  } catch (IllegalStateException caught) {
                    secondError = caught;
                    break secondFailed;
                  }
                }
                try {
                  throw passThrough(firstError);
                } catch (IllegalStateException caught) {
                  secondError = caught;
                  break secondFailed;
                }
              }
              try {
                try {
                  if (!flag) {
                    break thirdGroup;
                  }
                  break thirdArgument;
                } catch (IllegalStateException caught) {
                  secondError = caught;
                }
              } catch (IllegalStateException caught) {
                thirdError = caught;
                break thirdFailed;
              }
            }
            try {
              throw passThrough(secondError);
            } catch (IllegalStateException caught) {
              thirdError = caught;
              break thirdFailed;
            }
          }
          try {
            try {
              args[2] = decrypt(-168293880 - -9877, 168293880 - 13461, (int) stringKey);
              if (!flag) {
                break fourthGroup;
              }
              break thirdArgument;
            } catch (IllegalStateException caught) {
              thirdError = caught;
            }
          } catch (IllegalStateException caught) {
            fourthError = caught;
            throw passThrough(fourthError);
          }
        }
        try {
          throw passThrough(thirdError);
        } catch (IllegalStateException caught) {
          fourthError = caught;
          throw passThrough(fourthError);
        }
      }
      try {
        args[2] = decrypt(-168293880 - -9876, -168293880 - -1815, (int) stringKey);
        break thirdArgument;
      } catch (IllegalStateException caught) {
        fourthError = caught;
      }
      throw passThrough(fourthError);
    }
    RuntimeException exception;
    built: {
      String message;
      try {
        // String.format puts the chosen arguments into the pattern's specifiers in order.
        message = String.format(pattern, args);
        switch (index) {
          case 7:
            break;
          default:
            // Every code except 7 throws IllegalArgumentException. Code 7 falls through to the
            // IllegalStateException below.
            exception = new IllegalArgumentException(message);
            break built;
        }
      } catch (IllegalStateException caught) {
        throw passThrough(caught);
      }
      exception = new IllegalStateException(message);
    }
    throw exception;
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) rethrows the same
   * IllegalStateException object with its original stack trace.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  // Decrypts an entry of the string table on first use and caches it.
  private static String decrypt(int index, int key, int salt) {
    // The slot is index XOR salt XOR a constant, keeping the low 16 bits. Callers compute index
    // and key from constant expressions, and the slot must fall within the 22-entry tables,
    // otherwise the lookup throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ salt ^ 0x1c73) & 0xffff;
    // Lazy cache: the first call for a slot decodes and stores it, and later calls return the
    // stored string. Access is not synchronized, so concurrent first calls may each decode the
    // slot; each stores an equal interned string.
    if (decrypted[slot] == null) {
      char[] chars = encrypted[slot].toCharArray();
      int seed;
      // The low byte of the first packed char picks seed from a fixed table with one entry for
      // each byte value.
      switch (chars[0] & 0xff) {
        case 0:
          seed = 69;
          break;
        case 1:
          seed = 186;
          break;
        case 2:
          seed = 150;
          break;
        case 3:
          seed = 7;
          break;
        case 4:
          seed = 158;
          break;
        case 5:
          seed = 44;
          break;
        case 6:
          seed = 62;
          break;
        case 7:
          seed = 222;
          break;
        case 8:
          seed = 65;
          break;
        case 9:
          seed = 175;
          break;
        case 10:
          seed = 55;
          break;
        case 11:
          seed = 218;
          break;
        case 12:
          seed = 247;
          break;
        case 13:
          seed = 64;
          break;
        case 14:
          seed = 138;
          break;
        case 15:
          seed = 115;
          break;
        case 16:
          seed = 18;
          break;
        case 17:
          seed = 109;
          break;
        case 18:
          seed = 209;
          break;
        case 19:
          seed = 228;
          break;
        case 20:
          seed = 212;
          break;
        case 21:
          seed = 235;
          break;
        case 22:
          seed = 47;
          break;
        case 23:
          seed = 21;
          break;
        case 24:
          seed = 230;
          break;
        case 25:
          seed = 14;
          break;
        case 26:
          seed = 46;
          break;
        case 27:
          seed = 190;
          break;
        case 28:
          seed = 111;
          break;
        case 29:
          seed = 164;
          break;
        case 30:
          seed = 255;
          break;
        case 31:
          seed = 4;
          break;
        case 32:
          seed = 224;
          break;
        case 33:
          seed = 81;
          break;
        case 34:
          seed = 80;
          break;
        case 35:
          seed = 155;
          break;
        case 36:
          seed = 239;
          break;
        case 37:
          seed = 35;
          break;
        case 38:
          seed = 101;
          break;
        case 39:
          seed = 91;
          break;
        case 40:
          seed = 22;
          break;
        case 41:
          seed = 129;
          break;
        case 42:
          seed = 213;
          break;
        case 43:
          seed = 171;
          break;
        case 44:
          seed = 205;
          break;
        case 45:
          seed = 38;
          break;
        case 46:
          seed = 215;
          break;
        case 47:
          seed = 100;
          break;
        case 48:
          seed = 87;
          break;
        case 49:
          seed = 159;
          break;
        case 50:
          seed = 179;
          break;
        case 51:
          seed = 119;
          break;
        case 52:
          seed = 133;
          break;
        case 53:
          seed = 217;
          break;
        case 54:
          seed = 182;
          break;
        case 55:
          seed = 168;
          break;
        case 56:
          seed = 68;
          break;
        case 57:
          seed = 197;
          break;
        case 58:
          seed = 154;
          break;
        case 59:
          seed = 238;
          break;
        case 60:
          seed = 82;
          break;
        case 61:
          seed = 96;
          break;
        case 62:
          seed = 102;
          break;
        case 63:
          seed = 11;
          break;
        case 64:
          seed = 70;
          break;
        case 65:
          seed = 17;
          break;
        case 66:
          seed = 149;
          break;
        case 67:
          seed = 73;
          break;
        case 68:
          seed = 244;
          break;
        case 69:
          seed = 236;
          break;
        case 70:
          seed = 57;
          break;
        case 71:
          seed = 193;
          break;
        case 72:
          seed = 151;
          break;
        case 73:
          seed = 6;
          break;
        case 74:
          seed = 8;
          break;
        case 75:
          seed = 167;
          break;
        case 76:
          seed = 176;
          break;
        case 77:
          seed = 36;
          break;
        case 78:
          seed = 184;
          break;
        case 79:
          seed = 51;
          break;
        case 80:
          seed = 141;
          break;
        case 81:
          seed = 27;
          break;
        case 82:
          seed = 223;
          break;
        case 83:
          seed = 216;
          break;
        case 84:
          seed = 28;
          break;
        case 85:
          seed = 196;
          break;
        case 86:
          seed = 31;
          break;
        case 87:
          seed = 241;
          break;
        case 88:
          seed = 200;
          break;
        case 89:
          seed = 165;
          break;
        case 90:
          seed = 67;
          break;
        case 91:
          seed = 185;
          break;
        case 92:
          seed = 114;
          break;
        case 93:
          seed = 29;
          break;
        case 94:
          seed = 180;
          break;
        case 95:
          seed = 76;
          break;
        case 96:
          seed = 86;
          break;
        case 97:
          seed = 126;
          break;
        case 98:
          seed = 132;
          break;
        case 99:
          seed = 163;
          break;
        case 100:
          seed = 56;
          break;
        case 101:
          seed = 251;
          break;
        case 102:
          seed = 34;
          break;
        case 103:
          seed = 125;
          break;
        case 104:
          seed = 181;
          break;
        case 105:
          seed = 124;
          break;
        case 106:
          seed = 58;
          break;
        case 107:
          seed = 203;
          break;
        case 108:
          seed = 142;
          break;
        case 109:
          seed = 112;
          break;
        case 110:
          seed = 242;
          break;
        case 111:
          seed = 233;
          break;
        case 112:
          seed = 234;
          break;
        case 113:
          seed = 173;
          break;
        case 114:
          seed = 152;
          break;
        case 115:
          seed = 104;
          break;
        case 116:
          seed = 50;
          break;
        case 117:
          seed = 61;
          break;
        case 118:
          seed = 140;
          break;
        case 119:
          seed = 12;
          break;
        case 120:
          seed = 137;
          break;
        case 121:
          seed = 199;
          break;
        case 122:
          seed = 139;
          break;
        case 123:
          seed = 105;
          break;
        case 124:
          seed = 225;
          break;
        case 125:
          seed = 220;
          break;
        case 126:
          seed = 89;
          break;
        case 127:
          seed = 120;
          break;
        case 128:
          seed = 33;
          break;
        case 129:
          seed = 198;
          break;
        case 130:
          seed = 123;
          break;
        case 131:
          seed = 128;
          break;
        case 132:
          seed = 183;
          break;
        case 133:
          seed = 131;
          break;
        case 134:
          seed = 48;
          break;
        case 135:
          seed = 194;
          break;
        case 136:
          seed = 240;
          break;
        case 137:
          seed = 160;
          break;
        case 138:
          seed = 78;
          break;
        case 139:
          seed = 79;
          break;
        case 140:
          seed = 116;
          break;
        case 141:
          seed = 204;
          break;
        case 142:
          seed = 110;
          break;
        case 143:
          seed = 0;
          break;
        case 144:
          seed = 13;
          break;
        case 145:
          seed = 42;
          break;
        case 146:
          seed = 169;
          break;
        case 147:
          seed = 144;
          break;
        case 148:
          seed = 66;
          break;
        case 149:
          seed = 16;
          break;
        case 150:
          seed = 211;
          break;
        case 151:
          seed = 226;
          break;
        case 152:
          seed = 9;
          break;
        case 153:
          seed = 178;
          break;
        case 154:
          seed = 189;
          break;
        case 155:
          seed = 214;
          break;
        case 156:
          seed = 246;
          break;
        case 157:
          seed = 103;
          break;
        case 158:
          seed = 170;
          break;
        case 159:
          seed = 3;
          break;
        case 160:
          seed = 253;
          break;
        case 161:
          seed = 108;
          break;
        case 162:
          seed = 72;
          break;
        case 163:
          seed = 106;
          break;
        case 164:
          seed = 148;
          break;
        case 165:
          seed = 146;
          break;
        case 166:
          seed = 113;
          break;
        case 167:
          seed = 245;
          break;
        case 168:
          seed = 127;
          break;
        case 169:
          seed = 77;
          break;
        case 170:
          seed = 49;
          break;
        case 171:
          seed = 10;
          break;
        case 172:
          seed = 37;
          break;
        case 173:
          seed = 30;
          break;
        case 174:
          seed = 93;
          break;
        case 175:
          seed = 92;
          break;
        case 176:
          seed = 107;
          break;
        case 177:
          seed = 130;
          break;
        case 178:
          seed = 252;
          break;
        case 179:
          seed = 250;
          break;
        case 180:
          seed = 208;
          break;
        case 181:
          seed = 54;
          break;
        case 182:
          seed = 41;
          break;
        case 183:
          seed = 75;
          break;
        case 184:
          seed = 25;
          break;
        case 185:
          seed = 172;
          break;
        case 186:
          seed = 24;
          break;
        case 187:
          seed = 117;
          break;
        case 188:
          seed = 206;
          break;
        case 189:
          seed = 166;
          break;
        case 190:
          seed = 59;
          break;
        case 191:
          seed = 229;
          break;
        case 192:
          seed = 207;
          break;
        case 193:
          seed = 231;
          break;
        case 194:
          seed = 99;
          break;
        case 195:
          seed = 5;
          break;
        case 196:
          seed = 134;
          break;
        case 197:
          seed = 60;
          break;
        case 198:
          seed = 23;
          break;
        case 199:
          seed = 135;
          break;
        case 200:
          seed = 201;
          break;
        case 201:
          seed = 43;
          break;
        case 202:
          seed = 84;
          break;
        case 203:
          seed = 40;
          break;
        case 204:
          seed = 177;
          break;
        case 205:
          seed = 221;
          break;
        case 206:
          seed = 248;
          break;
        case 207:
          seed = 202;
          break;
        case 208:
          seed = 195;
          break;
        case 209:
          seed = 243;
          break;
        case 210:
          seed = 32;
          break;
        case 211:
          seed = 157;
          break;
        case 212:
          seed = 85;
          break;
        case 213:
          seed = 2;
          break;
        case 214:
          seed = 90;
          break;
        case 215:
          seed = 192;
          break;
        case 216:
          seed = 71;
          break;
        case 217:
          seed = 118;
          break;
        case 218:
          seed = 39;
          break;
        case 219:
          seed = 210;
          break;
        case 220:
          seed = 227;
          break;
        case 221:
          seed = 162;
          break;
        case 222:
          seed = 26;
          break;
        case 223:
          seed = 15;
          break;
        case 224:
          seed = 237;
          break;
        case 225:
          seed = 88;
          break;
        case 226:
          seed = 156;
          break;
        case 227:
          seed = 20;
          break;
        case 228:
          seed = 52;
          break;
        case 229:
          seed = 97;
          break;
        case 230:
          seed = 187;
          break;
        case 231:
          seed = 188;
          break;
        case 232:
          seed = 63;
          break;
        case 233:
          seed = 161;
          break;
        case 234:
          seed = 45;
          break;
        case 235:
          seed = 254;
          break;
        case 236:
          seed = 232;
          break;
        case 237:
          seed = 249;
          break;
        case 238:
          seed = 83;
          break;
        case 239:
          seed = 136;
          break;
        case 240:
          seed = 94;
          break;
        case 241:
          seed = 74;
          break;
        case 242:
          seed = 191;
          break;
        case 243:
          seed = 174;
          break;
        case 244:
          seed = 145;
          break;
        case 245:
          seed = 147;
          break;
        case 246:
          seed = 219;
          break;
        case 247:
          seed = 19;
          break;
        case 248:
          seed = 143;
          break;
        case 249:
          seed = 98;
          break;
        case 250:
          seed = 95;
          break;
        case 251:
          seed = 1;
          break;
        case 252:
          seed = 121;
          break;
        case 253:
          seed = 153;
          break;
        case 254:
          seed = 122;
          break;
        default:
          seed = 53;
          break;
      }
      int base = seed;
      int mixed;
      // Two starting keys. evenKey is the low byte of key ^ salt minus seed, and oddKey is the
      // next byte minus seed, each wrapped into 0–255. Example: a low byte of 10 with a seed of 20
      // gives 10 - 20 = -10, and adding 256 makes it 246.
      int evenKey = ((mixed = key ^ salt) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions use oddKey. After each char, its key is
      // rotated right by 3 within 8 bits and XORed with the decoded char, so each output char
      // depends on the earlier chars of the same parity. Rotation example: a key of 1 becomes 1
      // >>> 3 | 1 << 5 = 32 before the XOR, and & 0xff keeps the result in byte range.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning makes every caller get the same instance for a given slot's text.
      decrypted[slot] = new String(chars).intern();
    }
    return decrypted[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown as it is.
    // The RuntimeException return type lets callers write throw rethrow(x) where Java needs a
    // throw statement, although the method never returns.
    throw (T) thrown;
  }
}
