/*
 * Routes each operation of interface d to another object through reflection. Most public methods
 * first call a lookup on this instance with a keyed form of their long key and the context, then
 * call the operation on the object that lookup returns, passing the original arguments. Q, b,
 * y(short, int, char) and y(String, long) skip the lookup and call straight onto an object read
 * from this instance. Methods that take their key as short, int and char parts pack them into one
 * long and split it back, so both reflective calls see the same 64-bit value. The @NotNull methods
 * test the result and, on null with a qualifying key, invoke a static reporter with a small code;
 * private static y(int) turns such a code into a thrown exception built from message strings kept
 * in a table that the static initializer fills and a(int, int, int) finishes and caches per entry.
 * Any Throwable from any step, checked or not, leaves through rethrow$ unchanged.
 */
package com.intellij.ide.b.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Forwards every call to the handler that is resolved for the given context.
class yx implements com.intellij.ide.b.d {
  /**
   * Set once from the second constructor argument; being final, it cannot change for the life of
   * this object.
   */
  final com.intellij.ide.b.E.G val$defaultMessages;
  /**
   * Set once from the first constructor argument, the enclosing instance this object works on
   * behalf of.
   */
  final U this$0;
  /**
   * Holds the eleven table entries produced by the static initializer; each entry still needs the
   * per-entry pass in a(int, int, int) before it is used as text.
   */
  private static final String[] a;
  /**
   * Cache parallel to a: slot i stays null until a(int, int, int) first computes entry i, after
   * which it holds the interned result and later calls return it directly.
   */
  private static final String[] b;

  // Decodes the encrypted string table; entries are decrypted lazily by a(int, int, int).
  static {
    // Both encoded sources store into this one array through the shared count, so together they
    // must yield at most eleven chunks or the store throws ArrayIndexOutOfBoundsException.
    String[] decoded = new String[11];
    int count = 0;
    String encoded = "";
    int encodedLength = ""
        .length();
    // Length of the first chunk only; every later chunk length is read from the char that
    // immediately follows the previous chunk.
    char chunkLength = '*';
    // Starts one before the first char because the loop increments position before each substring,
    // so the first chunk begins at index 0.
    int position = -1;
    outer: while (true) {
      // Every chunk of the first source uses seed 50; continue outer re-enters here, so the seed
      // is reset for each new chunk.
      int seed = 50;
      position++;
      String chunk = encoded.substring(position, position + chunkLength);
      // Minus one routes finished chunks to the default branch, which handles the first source;
      // mode becomes 0 once the second source starts.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int unusedMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int charIndex = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = seed;
        int decoding;
        // The flag only decides whether the end check or the first XOR step runs first; after that
        // the loop alternates one XOR step with one end check until the chunk is done.
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyCopy = key;
            limit = limitCopy;
            // All chars of the chunk have been transformed in place once charIndex reaches the
            // chunk length, so the buffer can now be turned into a string.
            if (limitCopy <= charIndex) {
              // Interning makes equal decoded entries share one String instance.
              String value = new String(buffer).intern();
              int remaining = limit;
              // Zero means the chunk came from the second source; any other mode means the first
              // source.
              switch (currentMode) {
                case 0:
                  decoded[count++] = value;
                  // Moves past the finished chunk; the char found there is the next chunk's
                  // length, and the increment after the switch steps over it to the chunk's first
                  // char.
                  if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    break;
                  }
                  // Reached after the last chunk of the second source: the filled array is
                  // published, and the eleven-slot cache for a(int, int, int) is allocated only
                  // now.
                  a = decoded;
                  b = new String[11];
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(position);
                    // Restarts the outer loop, which resets the seed to 50 and steps past the
                    // length char before reading the next first-source chunk.
                    continue outer;
                  }
                  // The first source is exhausted, so the state is reset for the second source:
                  // its first chunk length is 20 and position again starts one before its first
                  // char.
                  encoded = "";
                  encodedLength = ""
                      .length();
                  chunkLength = '\u0014';
                  position = -1;
                  break;
              }
              // All second-source chunks use seed 41, and mode 0 sends each finished one to case 0
              // above.
              seed = 41;
              position++;
              chunk = encoded.substring(position, position + chunkLength);
              mode = 0;
              // Leaves the per-character loop; the enclosing loop then re-reads mode and works on
              // the chunk just taken.
              break;
            }
            decoding = 0;
            continue;
          }
          int keyValue = key;
          char[] target = buffer;
          int targetIndex = charIndex;
          while (true) {
            char[] targetChars = target;
            int slot = targetIndex;
            int mask = keyValue;
            char current = target[targetIndex];
            int salt;
            // The salt cycles with period seven over the char index, so for example index 9 uses
            // the salt of case 2, as do indexes 2 and 16.
            switch (charIndex % 7) {
              case 0:
                salt = 40;
                break;
              case 1:
                salt = 106;
                break;
              case 2:
                salt = 84;
                break;
              case 3:
                salt = 98;
                break;
              case 4:
                salt = 15;
                break;
              case 5:
                salt = 96;
                break;
              default:
                salt = 51;
                break;
            }
            // Each char is XORed with seed XOR salt; because XOR undoes itself, applying the same
            // step to the result would restore the input char.
            targetChars[slot] = (char) (current ^ (mask ^ salt));
            charIndex++;
            // Both seeds used above are nonzero, so after each char control always returns to the
            // end check rather than staying in this loop.
            if (key != 0) {
              decoding = 1;
              break;
            }
            keyValue = key;
            target = buffer;
            targetIndex = key;
          }
        }
      }
    }
  }

  /**
   * Only stores the two references; nothing is checked here, so a null argument is kept as given.
   */
  yx(U outer, com.intellij.ide.b.E.G defaultMessages) {
    this$0 = outer;
    val$defaultMessages = defaultMessages;
  }

  @Override
  public com.intellij.ide.b.J y(short keyHigh, com.intellij.ide.b.M context, boolean flag, int keyMid,
      boolean secondFlag, char keyLow) {
    try {
      // Packs the parts into one long: keyHigh fills bits 48 to 63, keyMid bits 16 to 47 and
      // keyLow bits 0 to 15. For example keyHigh 1, keyMid 2 and keyLow 3 give 0x0001000000020003;
      // the shifts discard the sign extension of keyHigh and keyMid, so a negative part cannot
      // spill into the other fields.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // The lookup receives the key XORed with a constant that differs in every method, while the
      // operation receives callKey, which equals key because XOR with zero leaves it unchanged.
      long lookupKey = key ^ 0x301a52519b45L;
      long callKey = key ^ 0L;
      // Splits callKey back into the three parts. Continuing the example, 0x0001000000020003 gives
      // 1, 2 and 3; a keyHigh of -1 comes back as the int 65535, and the short cast below turns it
      // into -1 again.
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      // The lookup sees only the keyed value, the context and the first flag; secondFlag and the
      // split key go only to the operation.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context, flag);
      Method lookup = com.jetbrains.codeWithMe.model.l.d(-7948894228937906805L, key);
      Object delegate;
      try {
        // Invoked with this as receiver, so the target is an instance method; its return value is
        // the receiver of the operation below, and a null return makes that invoke throw
        // NullPointerException.
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping makes callers see the exception the target threw rather than the reflection
        // wrapper.
        throw e.getTargetException();
      }
      // Arguments keep this method's own parameter order, with the key parts taken from callKey,
      // so the operation receives exactly the values this method was given.
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a((short) callHigh, context, flag, callMid, secondFlag,
          (char) callLow);
      Method call = com.jetbrains.codeWithMe.model.l.d(-7939452205554843521L, key);
      try {
        // The cast fails with ClassCastException if the operation returns an object of another
        // type; a null result is returned unchanged.
        return (com.intellij.ide.b.J) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Catches everything, including the unwrapped target exceptions above, and rethrows it
      // unchanged through rethrow$; the throw keyword is there only so the compiler treats the
      // method as ending here.
      throw rethrow$(thrown);
    }
  }

  @Override
  public boolean y(com.intellij.ide.b.M context, boolean flag, boolean secondFlag, short keyHigh, int keyMid,
      char keyLow) {
    try {
      // Same packing as the other split-key methods; keyHigh, keyMid and keyLow end up in bits 48
      // to 63, 16 to 47 and 0 to 15 respectively.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // This constant differs from those of the sibling methods, so the same key reaches each
      // lookup as a different value.
      long lookupKey = key ^ 0x15c1753eeadfL;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      // The lookup gets the context and only the first flag; both flags reach the operation below.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context, flag);
      Method lookup = com.jetbrains.codeWithMe.model.l.d(-2290644410851945455L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(context, flag, secondFlag, (short) callHigh, callMid,
          (char) callLow);
      Method call = com.jetbrains.codeWithMe.model.l.d(-2282803672336760111L, key);
      try {
        // The Boolean result is unboxed for the primitive return type, so a null result from the
        // operation ends in NullPointerException.
        return (Boolean) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public void y(short keyHigh, com.intellij.ide.b.M context, boolean flag, boolean secondFlag, int keyMid,
      char keyLow) {
    try {
      // Rebuilds the 64-bit key from its three parts; the split below recovers them before they
      // are passed on.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long lookupKey = key ^ 0x5363878c56feL;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      // Only the keyed value, the context and the first flag decide which object receives the
      // call.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context, flag);
      Method lookup = com.jetbrains.codeWithMe.model.l.d(6635132288719726640L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a((short) callHigh, context, flag, secondFlag, callMid,
          (char) callLow);
      Method call = com.jetbrains.codeWithMe.model.l.d(6661567278825177303L, key);
      try {
        // The operation is invoked for its effect alone; whatever it returns is discarded.
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public void y(com.intellij.ide.b.M context, long key) {
    try {
      // The key arrives already whole, so no packing or splitting is needed; callKey is the key
      // itself.
      long lookupKey = key ^ 0x55304ccfeca2L;
      long callKey = key ^ 0L;
      // Unlike the split-key methods, the lookup here receives no flag, just the keyed value and
      // the context.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context);
      Method lookup = com.jetbrains.codeWithMe.model.l.d(9135450405354403424L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(context, callKey);
      Method call = com.jetbrains.codeWithMe.model.l.d(9131278395779312857L, key);
      try {
        // Arguments keep this method's order, context first and the unaltered key second; any
        // return value is discarded.
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public void y(com.intellij.ide.b.M context, yT option, long key) {
    try {
      // The lookup depends only on the keyed value and the context, so option has no influence on
      // which object is chosen.
      long lookupKey = key ^ 0x36cffde0736eL;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context);
      Method lookup = com.jetbrains.codeWithMe.model.l.d(-2230477799599674964L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // option is forwarded untouched between context and key.
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(context, option, callKey);
      Method call = com.jetbrains.codeWithMe.model.l.d(-2219492836483486619L, key);
      try {
        call.invoke(delegate, callArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public List y(long key, com.intellij.ide.b.M context, com.intellij.y.R.y scope) {
    try {
      // The lookup receives the keyed value and the context; scope is passed only to the
      // operation.
      long lookupKey = key ^ 0x45a691a2cfacL;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context);
      Method lookup = com.jetbrains.codeWithMe.model.l.d(6758129713903162734L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(callKey, context, scope);
      Method call = com.jetbrains.codeWithMe.model.l.d(6740655473447438547L, key);
      try {
        // Cast to the raw List type, so element types are not checked here; a null list is
        // returned as is.
        return (List) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public String H(short keyHigh, com.intellij.ide.b.M context, int keyMid, boolean flag, char keyLow) {
    try {
      // Packs keyHigh, keyMid and keyLow into bits 48 to 63, 16 to 47 and 0 to 15 of one long, as
      // in the other split-key methods.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long lookupKey = key ^ 0x7eb084cf6365L;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      // The lookup here takes no flag; flag is forwarded only to the operation.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context);
      Method lookup = com.jetbrains.codeWithMe.model.l.d(-1080714114015659609L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Argument order follows this method's signature: split key parts around the context and the
      // flag.
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a((short) callHigh, context, callMid, flag,
          (char) callLow);
      Method call = com.jetbrains.codeWithMe.model.l.d(-1045390946905768338L, key);
      try {
        // A null string from the operation is passed straight back; this method does not check it.
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public String E(long key, com.intellij.ide.b.M context, boolean flag) {
    try {
      // The flag goes to both calls here, to the lookup together with the keyed value and to the
      // operation together with the unchanged key.
      long lookupKey = key ^ 0x71c07ea719d2L;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context, flag);
      Method lookup = com.jetbrains.codeWithMe.model.l.d(1385027354748151580L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(callKey, context, flag);
      Method call = com.jetbrains.codeWithMe.model.l.d(1395570507317873135L, key);
      try {
        // Returns whatever string the operation yields, null included.
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public String y(com.intellij.ide.b.M context, boolean flag, long key) {
    try {
      // Same two-step route as E(long, M, boolean), but the operation takes its arguments with the
      // key last.
      long lookupKey = key ^ 0x7f85cdaf5657L;
      long callKey = key ^ 0L;
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context, flag);
      Method lookup = com.jetbrains.codeWithMe.model.l.d(6682661591994738841L, key);
      Object delegate;
      try {
        delegate = lookup.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(context, flag, callKey);
      Method call = com.jetbrains.codeWithMe.model.l.d(6682829278828557390L, key);
      try {
        // Result returned without a null check.
        return (String) call.invoke(delegate, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public String Q(long key, com.intellij.ide.b.M context, boolean flag) {
    try {
      // No lookup here: the key is used only to reach the handle and the target method and is
      // forwarded unchanged.
      long callKey = key ^ 0L;
      // Reads an object from this instance through the handle obtained from l.c; that object
      // receives the call, and if it is null the invoke below throws NullPointerException.
      Object defaults = com.jetbrains.codeWithMe.model.l.c(8031988148521503388L, key).get(this);
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(callKey, context, flag);
      Method call = com.jetbrains.codeWithMe.model.l.d(8031591780858173537L, key);
      try {
        // The flag and the context are forwarded exactly as received; a null result is returned
        // unchanged.
        return (String) call.invoke(defaults, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public String b(com.intellij.ide.b.M context, long key, boolean flag) {
    try {
      // As in Q, the key is forwarded unchanged and no lookup is made.
      long callKey = key ^ 0L;
      // The receiver is again read from this instance through the handle obtained from l.c rather
      // than chosen per context.
      Object defaults = com.jetbrains.codeWithMe.model.l.c(-3591036251623380031L, key).get(this);
      // Argument order follows this method's signature: context, key, flag.
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(context, callKey, flag);
      Method call = com.jetbrains.codeWithMe.model.l.d(-3591348962699361702L, key);
      try {
        return (String) call.invoke(defaults, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public com.intellij.ide.b.E.H y(short keyHigh, int keyMid, char keyLow) {
    try {
      // Packs the three parts into one long with keyHigh in bits 48 to 63, keyMid in 16 to 47 and
      // keyLow in 0 to 15.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      // Without a context there is nothing to look up, so the call goes straight to an object read
      // from this instance.
      Object defaults = com.jetbrains.codeWithMe.model.l.c(7954771622043880334L, key).get(this);
      // The split parts equal the original arguments, so the operation receives the same three
      // values this method was called with.
      Object[] callArgs = com.jetbrains.codeWithMe.model.l.a((short) callHigh, callMid, (char) callLow);
      Method call = com.jetbrains.codeWithMe.model.l.d(7953396585105114928L, key);
      try {
        return (com.intellij.ide.b.E.H) call.invoke(defaults, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  @NotNull
  public String H(@Nullable com.intellij.ide.b.M context, long key) {
    try {
      // Keyed value for the lookup; callKey below stays equal to key.
      long lookupKey = key ^ 0x6b3fb2ea0114L;
      long callKey = key ^ 0L;
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context);
        Method lookup = com.jetbrains.codeWithMe.model.l.d(-7822297689726575658L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(context, callKey);
        Method call = com.jetbrains.codeWithMe.model.l.d(-7822189233708288091L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The null check runs only for a key of zero or more; with a negative key a null result is
        // returned as is.
        if (key >= 0L && result == null) {
          // Code 0 identifies this method to the reporter; the sibling @NotNull methods pass 1, 2,
          // 4 or 5 for a null result and 3 for a null argument.
          Object[] errorArgs = com.jetbrains.codeWithMe.model.l.a(0);
          Method reportError = com.jetbrains.codeWithMe.model.l.d(-7821968691874026980L, key);
          try {
            // The null receiver means the target must be a static method; when it throws, the
            // exception is unwrapped and leaves through the outer handlers.
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  @NotNull
  public String E(@Nullable long key, @Nullable com.intellij.ide.b.M context) {
    try {
      // Keyed value for the lookup; the operation receives the key unchanged.
      long lookupKey = key ^ 0xe16eb856581L;
      long callKey = key ^ 0L;
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context);
        Method lookup = com.jetbrains.codeWithMe.model.l.d(-584068705620426941L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(callKey, context);
        Method call = com.jetbrains.codeWithMe.model.l.d(-583271379502447576L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A key of zero or more enables the check; code 1 tells the reporter which method found
        // the null result.
        if (key >= 0L && result == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.l.a(1);
          Method reportError = com.jetbrains.codeWithMe.model.l.d(-583306571309625719L, key);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        // Rethrows the same IllegalStateException unchanged.
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  @NotNull
  public String y(@Nullable long key, @Nullable com.intellij.ide.b.M context) {
    try {
      // Keyed value for the lookup only.
      long lookupKey = key ^ 0x79527d7c6ec3L;
      long callKey = key ^ 0L;
      try {
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context);
        Method lookup = com.jetbrains.codeWithMe.model.l.d(-241347338790276095L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(callKey, context);
        Method call = com.jetbrains.codeWithMe.model.l.d(-241943221231927915L, key);
        String result;
        try {
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Here the check needs a strictly positive key: with key 0 a null result is returned
        // without a report, unlike H and E above, which also check at zero.
        if (key > 0L && result == null) {
          // Code 2 identifies this method to the reporter.
          Object[] errorArgs = com.jetbrains.codeWithMe.model.l.a(2);
          Method reportError = com.jetbrains.codeWithMe.model.l.d(-241546731185420853L, key);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  @NotNull
  public String y(@Nullable short keyHigh, @NotNull int keyMid, char keyLow, @Nullable com.intellij.ide.b.M context,
      @NotNull String value) {
    try {
      // Packs keyHigh, keyMid and keyLow into one long as in the other split-key methods; the
      // parts are split again below for the operation.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long lookupKey = key ^ 0x3ef765d4ff35L;
      long callKey = key ^ 0L;
      int callHigh = (int) (callKey >>> 48);
      int callMid = (int) (callKey << 16 >>> 32);
      int callLow = (int) (callKey << 48 >>> 48);
      // When this value is nonzero the delegate is not called at all: result stays equal to value
      // and only the final null check below applies.
      int control = L.E();
      String result;
      done: {
        validated: {
          IllegalStateException e;
          try {
            result = value;
            if (control != 0) {
              break done;
            }
            // With control zero, a non-null value goes straight on to the lookup and the
            // operation.
            if (result != null) {
              break validated;
            }
          } catch (IllegalStateException e1) {
            try {
              throw a(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw a(e);
            }
          }
          try {
            // Code 3 reports a null value argument before any lookup is made; if the reporter
            // returns normally, the method continues to the lookup as for a non-null value.
            Object[] errorArgs = com.jetbrains.codeWithMe.model.l.a(3);
            Method reportError = com.jetbrains.codeWithMe.model.l.d(7877812942616515645L, key);
            try {
              reportError.invoke(null, errorArgs);
              break validated;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          // Rethrows the same IllegalStateException caught above, unchanged.
          throw a(e);
        }
        // Only the keyed value and the context choose the object; value and the key parts go to
        // the operation.
        Object[] lookupArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context);
        Method lookup = com.jetbrains.codeWithMe.model.l.d(7877016178261222903L, key);
        Object delegate;
        try {
          delegate = lookup.invoke(this, lookupArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The operation receives the split key parts in the same order as this method, then the
        // context and value.
        Object[] callArgs = com.jetbrains.codeWithMe.model.l.a((short) callHigh, callMid, (char) callLow, context,
            value);
        Method call = com.jetbrains.codeWithMe.model.l.d(7877482056342200792L, key);
        try {
          // Replaces result, so the null check below tests what the operation returned, not the
          // incoming value.
          result = (String) call.invoke(delegate, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      try {
        // The check depends only on keyLow: with keyLow 0 no report is made whatever keyHigh and
        // keyMid are, and any nonzero keyLow enables it.
        if (keyLow > '\0' && result == null) {
          // Code 4 reports a null result, distinct from code 3, which reported a null argument.
          Object[] errorArgs = com.jetbrains.codeWithMe.model.l.a(4);
          Method reportError = com.jetbrains.codeWithMe.model.l.d(7877812942616515645L, key);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  @NotNull
  public String y(String value, long key) {
    try {
      // The key is forwarded unchanged; no lookup is made.
      long callKey = key ^ 0L;
      try {
        // The receiver is read from this instance through the handle obtained from l.c rather than
        // chosen per context.
        Object defaults = com.jetbrains.codeWithMe.model.l.c(-2637965407207014769L, key).get(this);
        Object[] callArgs = com.jetbrains.codeWithMe.model.l.a(value, callKey);
        Method call = com.jetbrains.codeWithMe.model.l.d(-2638713664846026914L, key);
        String result;
        try {
          result = (String) call.invoke(defaults, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Needs a strictly positive key, so key 0 or below returns a null result unreported; code
        // 5 identifies this method.
        if (key > 0L && result == null) {
          Object[] errorArgs = com.jetbrains.codeWithMe.model.l.a(5);
          Method reportError = com.jetbrains.codeWithMe.model.l.d(-2636957746063711735L, key);
          try {
            reportError.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw a(e);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Resolves the handler for the context; falls back to a second lookup when only the defaults were found.
  private com.intellij.ide.b.d y_3(long key, com.intellij.ide.b.M context) {
    try {
      // The same keyed value is used for both lookups below; only the flag differs between them.
      long lookupKey = key ^ 0x7dcafa02988fL;
      // When this value is zero the first lookup's result is returned without comparing it.
      int control = L.b();
      // The first attempt always passes false as the flag.
      Object[] firstArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context, false);
      Method firstLookup = com.jetbrains.codeWithMe.model.l.d(-7897740340984814015L, key);
      com.intellij.ide.b.d found;
      int controlCopy;
      try {
        found = (com.intellij.ide.b.d) firstLookup.invoke(this, firstArgs);
        controlCopy = control;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.b.d result;
      fallback: {
        IllegalStateException e;
        try {
          result = found;
          if (controlCopy == 0) {
            return result;
          }
          // Compares by identity, not equals: only the very object read from this instance
          // triggers the second attempt.
          if (result == (com.intellij.ide.b.E.G) com.jetbrains.codeWithMe.model.l.c(-7897880792411048050L, key)
              .get(this)) {
            break fallback;
          }
        } catch (IllegalStateException e1) {
          try {
            throw a(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          // A result other than that object is returned as the first attempt produced it.
          return found;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw a(e);
      }
      // Second attempt with the flag set to true; the method constant matches the first call, so
      // the same target runs with only the flag changed.
      Object[] secondArgs = com.jetbrains.codeWithMe.model.l.a(lookupKey, context, true);
      Method secondLookup = com.jetbrains.codeWithMe.model.l.d(-7897740340984814015L, key);
      try {
        result = (com.intellij.ide.b.d) secondLookup.invoke(this, secondArgs);
        // Returned whatever it is, even if the second attempt yields the same object again; no
        // third attempt is made.
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Searches the registered entries for one whose context matches; returns the defaults when none does.
  private com.intellij.ide.b.d y(long key, com.intellij.ide.b.M context, boolean flag) {
    try {
      // Three keys derived from the incoming key by XOR with fixed constants: one for reading an
      // entry's children, one for reading a context and one for creating the result.
      long entriesKey = key ^ 0x1f0df90c41d0L;
      long contextKey = key ^ 0x71b4a386a60aL;
      long createKey = key ^ 0x58022d3f30c0L;
      // Split into the short, int and char parts that the creating method takes, using the same
      // bit layout as the public split-key methods.
      int createHigh = (int) (createKey >>> 48);
      int createMid = (int) (createKey << 16 >>> 32);
      int createLow = (int) (createKey << 48 >>> 48);
      long primaryKey = key ^ 0x18d86120985dL;
      // The walk below assumes this value is nonzero; the comments describe that case with a
      // positive key.
      int control = L.b();
      try {
        // A null context never reaches the registry walk: the object read from this instance is
        // returned at once.
        if (context == null) {
          return (com.intellij.ide.b.E.G) com.jetbrains.codeWithMe.model.l.c(786558223249829633L, key)
              .get(this);
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      // Two reflective reads, first from this and then from the object found there, reach the
      // container whose values are walked.
      Object outerInstance = com.jetbrains.codeWithMe.model.l.c(786449762479450064L, key).get(this);
      Object registry = com.jetbrains.codeWithMe.model.l.c(781094699912412702L, key).get(outerInstance);
      Object[] valuesArgs = com.jetbrains.codeWithMe.model.l.d();
      Method valuesMethod = com.jetbrains.codeWithMe.model.l.d(781253474556364262L, key);
      Object values;
      try {
        // The values object is obtained from the container, and its iterator drives the outer
        // scan.
        values = valuesMethod.invoke(registry, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.l.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.l.d(744468904991462534L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      scan: while (true) {
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.l.d();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.l.d(747236565908032507L, key);
        int state;
        try {
          // Recomputed at every pass of the scan, so each entry is examined at most once in
          // iteration order.
          state = ((Boolean) hasNextMethod.invoke(iterator, hasNextArgs)).booleanValue() ? 1 : 0;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        advance: while (true) {
          Object current = null;
          int exhausted;
          if (state != 0) {
            Object[] nextArgs = com.jetbrains.codeWithMe.model.l.d();
            Method nextMethod = com.jetbrains.codeWithMe.model.l.d(746844966270785196L, key);
            try {
              // current is set only when an entry remains; otherwise the exhausted flag switches
              // to the fallback.
              current = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            exhausted = 0;
          } else {
            exhausted = 1;
          }
          IllegalStateException e;
          select: while (true) {
            if (exhausted != 0) {
              // No entry matched: the same object returned for a null context is returned here as
              // well when the key is zero or more.
              current = (com.intellij.ide.b.E.G) com.jetbrains.codeWithMe.model.l.c(786558223249829633L, key)
                  .get(this);
              if (key >= 0L) {
                return (com.intellij.ide.b.d) current;
              }
              exhausted = 0;
              continue;
            }
            // Each registry value must be an L, or this cast throws ClassCastException.
            L entry = (L) current;
            try {
              // The flag chooses the test: false compares the context of the entry's primary
              // object, true compares the context of each of its children.
              state = flag ? 1 : 0;
            } catch (IllegalStateException e1) {
              e = e1;
              break;
            }
            match: while (true) {
              afterMatch: {
                noMatch: {
                  compare: {
                    IllegalStateException e1;
                    single: {
                      try {
                        // A negative key or a zero control skips both tests.
                        if (key < 0L || control == 0) {
                          break compare;
                        }
                        if (state == 0) {
                          break single;
                        }
                      } catch (IllegalStateException e2) {
                        e = e2;
                        break;
                      }
                      Object[] childrenArgs = com.jetbrains.codeWithMe.model.l.a(entriesKey);
                      Method childrenMethod = com.jetbrains.codeWithMe.model.l.d(759674297283211307L, key);
                      Iterable children;
                      try {
                        // Children are read from the entry with the children key and walked in
                        // their own iteration order.
                        children = (Iterable) childrenMethod.invoke(entry, childrenArgs);
                      } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                      Iterator childIterator = children.iterator();
                      while (true) {
                        Object[] childHasNextArgs = com.jetbrains.codeWithMe.model.l.d();
                        Method childHasNextMethod = com.jetbrains.codeWithMe.model.l.d(747236565908032507L,
                            key);
                        boolean hasMore;
                        try {
                          // Unboxed from the reflective result, so a null answer would throw
                          // NullPointerException.
                          hasMore = (Boolean) childHasNextMethod.invoke(childIterator, childHasNextArgs);
                        } catch (InvocationTargetException e2) {
                          throw e2.getTargetException();
                        }
                        if (hasMore) {
                          Object[] childNextArgs = com.jetbrains.codeWithMe.model.l.d();
                          Method childNextMethod = com.jetbrains.codeWithMe.model.l.d(746844966270785196L,
                              key);
                          Object element;
                          try {
                            element = childNextMethod.invoke(childIterator, childNextArgs);
                          } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                          }
                          // Each child must be a g, or this cast throws ClassCastException.
                          com.intellij.ide.b.g item = (com.intellij.ide.b.g) element;
                          Object[] contextArgs = com.jetbrains.codeWithMe.model.l.a(contextKey);
                          Method contextMethod = com.jetbrains.codeWithMe.model.l.d(752561243503726857L,
                              key);
                          com.intellij.ide.b.M itemContext;
                          try {
                            itemContext = (com.intellij.ide.b.M) contextMethod.invoke(item, contextArgs);
                          } catch (InvocationTargetException e2) {
                            throw e2.getTargetException();
                          }
                          // Equality is tested with the requested context as receiver, which the
                          // earlier null check guarantees is non-null; a null child context simply
                          // does not match under the usual equals contract.
                          state = context.equals(itemContext) ? 1 : 0;
                          if (control == 0) {
                            continue advance;
                          }
                          try {
                            if (key <= 0L) {
                              continue match;
                            }
                            // The first matching child ends the search: the entry produces the
                            // result from the three create-key parts.
                            if (state != 0) {
                              Object[] createArgs = com.jetbrains.codeWithMe.model.l.a((short) createHigh,
                                  createMid, (char) createLow);
                              Method createMethod = com.jetbrains.codeWithMe.model.l.d(760874679326332610L,
                                  key);
                              try {
                                return (com.intellij.ide.b.d) createMethod.invoke(entry, createArgs);
                              } catch (InvocationTargetException e2) {
                                throw e2.getTargetException();
                              }
                            }
                          } catch (IllegalStateException e2) {
                            throw a(e2);
                          }
                          // A child that does not match moves on to the next child of the same
                          // entry.
                          if (control != 0) {
                            continue;
                          }
                        }
                        // Reached when the children are exhausted without a match; with a positive
                        // key and nonzero control this leads to the next registry entry.
                        try {
                          state = control;
                          if (key >= 0L) {
                            if (key > 0L) {
                              if (state == 0) {
                                break;
                              }
                              break noMatch;
                            }
                            break afterMatch;
                          }
                          continue advance;
                        } catch (IllegalStateException e2) {
                          e1 = e2;
                          throw a(e1);
                        }
                      }
                    }
                    try {
                      // Flag false: the entry's primary object is read and its context compared
                      // instead of the children.
                      Object[] primaryArgs = com.jetbrains.codeWithMe.model.l.a(primaryKey);
                      Method primaryMethod = com.jetbrains.codeWithMe.model.l.d(759731381270358245L, key);
                      Object primary;
                      try {
                        primary = primaryMethod.invoke(entry, primaryArgs);
                      } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                      Object[] primaryContextArgs = com.jetbrains.codeWithMe.model.l.a(contextKey);
                      Method primaryContextMethod = com.jetbrains.codeWithMe.model.l.d(752561243503726857L, key);
                      com.intellij.ide.b.M primaryContext;
                      try {
                        primaryContext = (com.intellij.ide.b.M) primaryContextMethod.invoke(primary,
                            primaryContextArgs);
                      } catch (InvocationTargetException e2) {
                        throw e2.getTargetException();
                      }
                      // Same equality rule as for the children: the requested context is the
                      // receiver.
                      state = context.equals(primaryContext) ? 1 : 0;
                      break compare;
                    } catch (IllegalStateException e2) {
                      e1 = e2;
                    }
                    throw a(e1);
                  }
                  try {
                    if (key < 0L) {
                      break afterMatch;
                    }
                    // A match on the primary context returns the entry's created result, so the
                    // first matching entry in iteration order wins.
                    if (state != 0) {
                      Object[] createArgs = com.jetbrains.codeWithMe.model.l.a((short) createHigh, createMid,
                          (char) createLow);
                      Method createMethod = com.jetbrains.codeWithMe.model.l.d(760874679326332610L, key);
                      try {
                        return (com.intellij.ide.b.d) createMethod.invoke(entry, createArgs);
                      } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                      }
                    }
                  } catch (IllegalStateException e1) {
                    throw a(e1);
                  }
                }
                // Reached on no match; the nonzero control sends the scan on to the next entry.
                state = control;
              }
              if (state == 0) {
                exhausted = 1;
                continue select;
              }
              // Goes back to ask the registry iterator for its next entry.
              continue scan;
            }
            break;
          }
          throw a(e);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Throws the contract violation for the given code: IllegalArgumentException for a null argument
  // (code 3), IllegalStateException for a null result otherwise.
  private static void y(int code) {
    // Its low 32 bits, taken by the int cast, form the seed for every table read in this method,
    // so all message parts are finished with the same seed.
    long stringKey = 65910197464813L;
    int control = L.b();
    String format;
    formatChosen: {
      try {
        // Code 3 selects one format string and every other code another; each code, format and
        // argument read uses its own id, so each selects its own table entry.
        switch (code) {
          case 3:
            break;
          default:
            format = a(370665960 - 23301, -370665960 - -18581, (int) stringKey);
            break formatChosen;
        }
      } catch (IllegalStateException e) {
        throw a(e);
      }
      format = a(370665960 - 23302, 370665960 - 10670, (int) stringKey);
    }
    int argCount;
    countChosen: {
      IllegalStateException e;
      try {
        // With a nonzero control the count is 3 for code 3 and 2 for any other code, matching the
        // arguments filled in below.
        argCount = code;
        if (control == 0) {
          break countChosen;
        }
        switch (argCount) {
          case 3:
            argCount = 3;
            break countChosen;
          default:
            break;
        }
      } catch (IllegalStateException e1) {
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        argCount = 2;
        break countChosen;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    Object[] args;
    firstArgSet: {
      IllegalStateException e;
      firstArgAlternative: {
        IllegalStateException e1;
        firstArgFailed: {
          try {
            // Sized from the count above, so args[2] exists only for code 3, the one case that
            // writes it.
            args = new Object[argCount];
            if (control == 0) {
              break firstArgSet;
            }
            // The first argument also depends only on whether the code is 3.
            switch (code) {
              case 3:
                break firstArgAlternative;
              default:
                break;
            }
          } catch (IllegalStateException e2) {
            try {
              throw a(e2);
            } catch (IllegalStateException e3) {
              e1 = e3;
              break firstArgFailed;
            }
          }
          try {
            try {
              args[0] = a(370665960 - 23303, -370665960 - -14610, (int) stringKey);
              if (control == 0) {
                break firstArgAlternative;
              }
              break firstArgSet;
            } catch (IllegalStateException e2) {
              e1 = e2;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[0] = a(370665960 - 23304, -370665960 - -5845, (int) stringKey);
        break firstArgSet;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    secondArgSet: {
      IllegalStateException e;
      case5: {
        IllegalStateException e1;
        case4Failed: {
          case4: {
            IllegalStateException e2;
            case3Failed: {
              case3: {
                IllegalStateException e3;
                case2Failed: {
                  case2: {
                    IllegalStateException e4;
                    case1Failed: {
                      try {
                        // The second argument is the part that tells the codes apart: each of 1 to
                        // 5 selects a different entry, and code 0 or any other value falls to the
                        // default entry.
                        switch (code) {
                          case 1:
                            break;
                          case 2:
                            break case2;
                          case 3:
                            break case3;
                          case 4:
                            break case4;
                          case 5:
                            break case5;
                          default:
                            args[1] = a(370665960 - 23297, 370665960 - 16042, (int) stringKey);
                            if (control == 0) {
                              break;
                            }
                            break secondArgSet;
                        }
                      } catch (IllegalStateException e5) {
                        try {
                          throw a(e5);
                        } catch (IllegalStateException e6) {
                          e4 = e6;
                          break case1Failed;
                        }
                      }
                      try {
                        try {
                          args[1] = a(370665960 - 23298, 370665960 + 2320, (int) stringKey);
                          if (control == 0) {
                            break case2;
                          }
                          break secondArgSet;
                        } catch (IllegalStateException e5) {
                          e4 = e5;
                        }
                      } catch (IllegalStateException e5) {
                        e3 = e5;
                        break case2Failed;
                      }
                    }
                    try {
                      throw a(e4);
                    } catch (IllegalStateException e5) {
                      e3 = e5;
                      break case2Failed;
                    }
                  }
                  try {
                    try {
                      args[1] = a(370665960 - 23299, 370665960 + 2125, (int) stringKey);
                      if (control == 0) {
                        break case3;
                      }
                      break secondArgSet;
                    } catch (IllegalStateException e4) {
                      e3 = e4;
                    }
                  } catch (IllegalStateException e4) {
                    e2 = e4;
                    break case3Failed;
                  }
                }
                try {
                  throw a(e3);
                } catch (IllegalStateException e4) {
                  e2 = e4;
                  break case3Failed;
                }
              }
              try {
                try {
                  args[1] = a(370665960 - 23300, -370665960 - -13779, (int) stringKey);
                  if (control == 0) {
                    break case4;
                  }
                  break secondArgSet;
                } catch (IllegalStateException e3) {
                  e2 = e3;
                }
              } catch (IllegalStateException e3) {
                e1 = e3;
                break case4Failed;
              }
            }
            try {
              throw a(e2);
            } catch (IllegalStateException e3) {
              e1 = e3;
              break case4Failed;
            }
          }
          try {
            try {
              args[1] = a(370665960 - 23293, -370665960 - -502, (int) stringKey);
              if (control == 0) {
                break case5;
              }
              break secondArgSet;
            } catch (IllegalStateException e2) {
              e1 = e2;
            }
          } catch (IllegalStateException e2) {
            e = e2;
            throw a(e);
          }
        }
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[1] = a(370665960 - 23294, 370665960 - 1994, (int) stringKey);
        break secondArgSet;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    thirdArgSet: {
      IllegalStateException e;
      try {
        // Only code 3 gets a third argument; every other code skips to formatting with two.
        switch (code) {
          case 3:
            break;
          default:
            if (control == 0) {
              break;
            }
            break thirdArgSet;
        }
      } catch (IllegalStateException e1) {
        try {
          throw a(e1);
        } catch (IllegalStateException e2) {
          e = e2;
          throw a(e);
        }
      }
      try {
        args[2] = a(370665960 - 23295, 370665960 - 24177, (int) stringKey);
        break thirdArgSet;
      } catch (IllegalStateException e1) {
        e = e1;
      }
      throw a(e);
    }
    RuntimeException error;
    errorChosen: {
      String message;
      try {
        // Formats with the chosen arguments; surplus arguments are ignored, while a format asking
        // for more than are supplied throws MissingFormatArgumentException.
        message = String.format(format, args);
        // Code 3, the null-argument case, gets an IllegalArgumentException; every other code gets
        // an IllegalStateException carrying the same kind of message.
        switch (code) {
          case 3:
            break;
          default:
            error = new IllegalStateException(message);
            break errorChosen;
        }
      } catch (IllegalStateException e1) {
        throw a(e1);
      }
      error = new IllegalArgumentException(message);
    }
    // The method never returns normally: every path ends in this throw or in an earlier one.
    throw error;
  }

  /**
   * Returns the exception it is given, so each throw a(e) rethrows the same instance.
   */
  private static IllegalStateException a(IllegalStateException e) {
    return e;
  }

  // Decrypts and caches the string table entry selected by the given keys.
  private static String a(int id, int salt, int seed) {
    // The slot comes from the low 16 bits of id XOR seed XOR a fixed constant, and it must fall
    // within the eleven table entries or the array access throws ArrayIndexOutOfBoundsException.
    int index = (id ^ seed ^ 0xffffa00e) & 0xffff;
    // An entry is finished only on first use; later calls with the same slot return the cached
    // string.
    if (b[index] == null) {
      char[] chars = a[index].toCharArray();
      int shift;
      // The low 8 bits of the entry's first char pick the offset subtracted from both starting
      // keys.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 235;
          break;
        case 1:
          shift = 211;
          break;
        case 2:
          shift = 118;
          break;
        case 3:
          shift = 136;
          break;
        case 4:
          shift = 121;
          break;
        case 5:
          shift = 93;
          break;
        case 6:
          shift = 22;
          break;
        case 7:
          shift = 123;
          break;
        case 8:
          shift = 72;
          break;
        case 9:
          shift = 91;
          break;
        case 10:
          shift = 2;
          break;
        case 11:
          shift = 18;
          break;
        case 12:
          shift = 126;
          break;
        case 13:
          shift = 51;
          break;
        case 14:
          shift = 143;
          break;
        case 15:
          shift = 150;
          break;
        case 16:
          shift = 28;
          break;
        case 17:
          shift = 21;
          break;
        case 18:
          shift = 183;
          break;
        case 19:
          shift = 237;
          break;
        case 20:
          shift = 49;
          break;
        case 21:
          shift = 48;
          break;
        case 22:
          shift = 244;
          break;
        case 23:
          shift = 26;
          break;
        case 24:
          shift = 100;
          break;
        case 25:
          shift = 132;
          break;
        case 26:
          shift = 17;
          break;
        case 27:
          shift = 122;
          break;
        case 28:
          shift = 85;
          break;
        case 29:
          shift = 233;
          break;
        case 30:
          shift = 156;
          break;
        case 31:
          shift = 231;
          break;
        case 32:
          shift = 176;
          break;
        case 33:
          shift = 169;
          break;
        case 34:
          shift = 54;
          break;
        case 35:
          shift = 254;
          break;
        case 36:
          shift = 86;
          break;
        case 37:
          shift = 38;
          break;
        case 38:
          shift = 43;
          break;
        case 39:
          shift = 148;
          break;
        case 40:
          shift = 193;
          break;
        case 41:
          shift = 181;
          break;
        case 42:
          shift = 216;
          break;
        case 43:
          shift = 163;
          break;
        case 44:
          shift = 134;
          break;
        case 45:
          shift = 162;
          break;
        case 46:
          shift = 62;
          break;
        case 47:
          shift = 77;
          break;
        case 48:
          shift = 141;
          break;
        case 49:
          shift = 226;
          break;
        case 50:
          shift = 225;
          break;
        case 51:
          shift = 9;
          break;
        case 52:
          shift = 170;
          break;
        case 53:
          shift = 7;
          break;
        case 54:
          shift = 71;
          break;
        case 55:
          shift = 202;
          break;
        case 56:
          shift = 130;
          break;
        case 57:
          shift = 212;
          break;
        case 58:
          shift = 19;
          break;
        case 59:
          shift = 55;
          break;
        case 60:
          shift = 189;
          break;
        case 61:
          shift = 229;
          break;
        case 62:
          shift = 6;
          break;
        case 63:
          shift = 88;
          break;
        case 64:
          shift = 32;
          break;
        case 65:
          shift = 59;
          break;
        case 66:
          shift = 186;
          break;
        case 67:
          shift = 187;
          break;
        case 68:
          shift = 20;
          break;
        case 69:
          shift = 23;
          break;
        case 70:
          shift = 115;
          break;
        case 71:
          shift = 8;
          break;
        case 72:
          shift = 107;
          break;
        case 73:
          shift = 84;
          break;
        case 74:
          shift = 174;
          break;
        case 75:
          shift = 11;
          break;
        case 76:
          shift = 111;
          break;
        case 77:
          shift = 1;
          break;
        case 78:
          shift = 205;
          break;
        case 79:
          shift = 144;
          break;
        case 80:
          shift = 154;
          break;
        case 81:
          shift = 106;
          break;
        case 82:
          shift = 180;
          break;
        case 83:
          shift = 58;
          break;
        case 84:
          shift = 27;
          break;
        case 85:
          shift = 173;
          break;
        case 86:
          shift = 64;
          break;
        case 87:
          shift = 145;
          break;
        case 88:
          shift = 65;
          break;
        case 89:
          shift = 177;
          break;
        case 90:
          shift = 220;
          break;
        case 91:
          shift = 255;
          break;
        case 92:
          shift = 253;
          break;
        case 93:
          shift = 201;
          break;
        case 94:
          shift = 104;
          break;
        case 95:
          shift = 160;
          break;
        case 96:
          shift = 74;
          break;
        case 97:
          shift = 151;
          break;
        case 98:
          shift = 31;
          break;
        case 99:
          shift = 249;
          break;
        case 100:
          shift = 197;
          break;
        case 101:
          shift = 210;
          break;
        case 102:
          shift = 40;
          break;
        case 103:
          shift = 78;
          break;
        case 104:
          shift = 99;
          break;
        case 105:
          shift = 110;
          break;
        case 106:
          shift = 103;
          break;
        case 107:
          shift = 234;
          break;
        case 108:
          shift = 37;
          break;
        case 109:
          shift = 224;
          break;
        case 110:
          shift = 56;
          break;
        case 111:
          shift = 68;
          break;
        case 112:
          shift = 172;
          break;
        case 113:
          shift = 112;
          break;
        case 114:
          shift = 248;
          break;
        case 115:
          shift = 252;
          break;
        case 116:
          shift = 127;
          break;
        case 117:
          shift = 44;
          break;
        case 118:
          shift = 239;
          break;
        case 119:
          shift = 16;
          break;
        case 120:
          shift = 213;
          break;
        case 121:
          shift = 61;
          break;
        case 122:
          shift = 29;
          break;
        case 123:
          shift = 184;
          break;
        case 124:
          shift = 204;
          break;
        case 125:
          shift = 53;
          break;
        case 126:
          shift = 228;
          break;
        case 127:
          shift = 75;
          break;
        case 128:
          shift = 96;
          break;
        case 129:
          shift = 50;
          break;
        case 130:
          shift = 0;
          break;
        case 131:
          shift = 138;
          break;
        case 132:
          shift = 129;
          break;
        case 133:
          shift = 140;
          break;
        case 134:
          shift = 157;
          break;
        case 135:
          shift = 251;
          break;
        case 136:
          shift = 105;
          break;
        case 137:
          shift = 14;
          break;
        case 138:
          shift = 152;
          break;
        case 139:
          shift = 125;
          break;
        case 140:
          shift = 215;
          break;
        case 141:
          shift = 24;
          break;
        case 142:
          shift = 218;
          break;
        case 143:
          shift = 199;
          break;
        case 144:
          shift = 195;
          break;
        case 145:
          shift = 250;
          break;
        case 146:
          shift = 13;
          break;
        case 147:
          shift = 200;
          break;
        case 148:
          shift = 142;
          break;
        case 149:
          shift = 69;
          break;
        case 150:
          shift = 192;
          break;
        case 151:
          shift = 243;
          break;
        case 152:
          shift = 82;
          break;
        case 153:
          shift = 83;
          break;
        case 154:
          shift = 221;
          break;
        case 155:
          shift = 108;
          break;
        case 156:
          shift = 46;
          break;
        case 157:
          shift = 94;
          break;
        case 158:
          shift = 4;
          break;
        case 159:
          shift = 242;
          break;
        case 160:
          shift = 236;
          break;
        case 161:
          shift = 133;
          break;
        case 162:
          shift = 101;
          break;
        case 163:
          shift = 185;
          break;
        case 164:
          shift = 149;
          break;
        case 165:
          shift = 227;
          break;
        case 166:
          shift = 147;
          break;
        case 167:
          shift = 63;
          break;
        case 168:
          shift = 128;
          break;
        case 169:
          shift = 159;
          break;
        case 170:
          shift = 30;
          break;
        case 171:
          shift = 79;
          break;
        case 172:
          shift = 146;
          break;
        case 173:
          shift = 102;
          break;
        case 174:
          shift = 124;
          break;
        case 175:
          shift = 15;
          break;
        case 176:
          shift = 98;
          break;
        case 177:
          shift = 245;
          break;
        case 178:
          shift = 139;
          break;
        case 179:
          shift = 92;
          break;
        case 180:
          shift = 60;
          break;
        case 181:
          shift = 217;
          break;
        case 182:
          shift = 131;
          break;
        case 183:
          shift = 179;
          break;
        case 184:
          shift = 52;
          break;
        case 185:
          shift = 137;
          break;
        case 186:
          shift = 167;
          break;
        case 187:
          shift = 67;
          break;
        case 188:
          shift = 194;
          break;
        case 189:
          shift = 222;
          break;
        case 190:
          shift = 206;
          break;
        case 191:
          shift = 209;
          break;
        case 192:
          shift = 155;
          break;
        case 193:
          shift = 164;
          break;
        case 194:
          shift = 45;
          break;
        case 195:
          shift = 240;
          break;
        case 196:
          shift = 247;
          break;
        case 197:
          shift = 113;
          break;
        case 198:
          shift = 35;
          break;
        case 199:
          shift = 57;
          break;
        case 200:
          shift = 81;
          break;
        case 201:
          shift = 207;
          break;
        case 202:
          shift = 196;
          break;
        case 203:
          shift = 161;
          break;
        case 204:
          shift = 12;
          break;
        case 205:
          shift = 25;
          break;
        case 206:
          shift = 41;
          break;
        case 207:
          shift = 3;
          break;
        case 208:
          shift = 214;
          break;
        case 209:
          shift = 119;
          break;
        case 210:
          shift = 153;
          break;
        case 211:
          shift = 114;
          break;
        case 212:
          shift = 73;
          break;
        case 213:
          shift = 241;
          break;
        case 214:
          shift = 34;
          break;
        case 215:
          shift = 191;
          break;
        case 216:
          shift = 158;
          break;
        case 217:
          shift = 165;
          break;
        case 218:
          shift = 238;
          break;
        case 219:
          shift = 188;
          break;
        case 220:
          shift = 90;
          break;
        case 221:
          shift = 135;
          break;
        case 222:
          shift = 246;
          break;
        case 223:
          shift = 178;
          break;
        case 224:
          shift = 198;
          break;
        case 225:
          shift = 120;
          break;
        case 226:
          shift = 10;
          break;
        case 227:
          shift = 76;
          break;
        case 228:
          shift = 182;
          break;
        case 229:
          shift = 36;
          break;
        case 230:
          shift = 95;
          break;
        case 231:
          shift = 203;
          break;
        case 232:
          shift = 117;
          break;
        case 233:
          shift = 219;
          break;
        case 234:
          shift = 168;
          break;
        case 235:
          shift = 232;
          break;
        case 236:
          shift = 116;
          break;
        case 237:
          shift = 80;
          break;
        case 238:
          shift = 66;
          break;
        case 239:
          shift = 97;
          break;
        case 240:
          shift = 70;
          break;
        case 241:
          shift = 109;
          break;
        case 242:
          shift = 47;
          break;
        case 243:
          shift = 171;
          break;
        case 244:
          shift = 5;
          break;
        case 245:
          shift = 166;
          break;
        case 246:
          shift = 89;
          break;
        case 247:
          shift = 33;
          break;
        case 248:
          shift = 175;
          break;
        case 249:
          shift = 39;
          break;
        case 250:
          shift = 208;
          break;
        case 251:
          shift = 87;
          break;
        case 252:
          shift = 42;
          break;
        case 253:
          shift = 190;
          break;
        case 254:
          shift = 223;
          break;
        default:
          shift = 230;
          break;
      }
      int offset = shift;
      int mixed;
      // The even-position key starts as the low byte of salt XOR seed minus the offset, kept in 0
      // to 255: a low byte of 10 with an offset of 30 gives -20, which becomes 236.
      int evenKey = ((mixed = salt ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key uses bits 8 to 15 of the same mix, reduced and wrapped into 0 to 255
      // the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Every char is transformed, the first one included, even though it also chose the offset
      // above.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int slot = pos;
        char current = chars[slot];
        if (parity == 0) {
          chars[slot] = (char) (current ^ evenKey);
          // The key is rotated right by three within 8 bits and mixed with the char just produced,
          // so each step depends on all earlier chars at the same parity: a key of 8 rotates to 1,
          // because the high bits of 8 << 5 = 256 are masked away.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[slot] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned and stored, so every later request for this slot returns the same String instance
      // without redoing the work.
      b[index] = new String(chars).intern();
    }
    return b[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so no cast happens at run time and a checked
    // exception reaches callers undeclared; the method always throws and never yields the
    // RuntimeException its signature names.
    throw (T) thrown;
  }
}
