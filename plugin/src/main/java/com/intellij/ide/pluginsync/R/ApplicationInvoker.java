/*
 * Builds a session proxy whose constructor works out two boolean flags and a value that may be
 * nulled, all from a packed 64-bit key. Every collaborator is reached through members that
 * ReflectionHelper resolves from numeric ids plus that key. startInBackground either hands
 * straight to the superclass or first looks up a descriptor and its state through the session's
 * store. When the state's check fails, it schedules refreshState on the application instead of
 * delegating. refreshState fetches a handler and a source from the same session and pushes an
 * update to the handler. Readable strings come from decode, which lazily decodes entries of the
 * table that the static initializer unpacks.
 */
package com.intellij.ide.pluginsync.R;

import com.intellij.ide.pluginsync.ClientHost;
import com.intellij.ide.pluginsync.Descriptor;
import com.intellij.ide.pluginsync.ParentRef;
import com.intellij.ide.config.AboutPage;
import com.intellij.ide.pluginsync.config.DetailInfo;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.shared.model.DescriptorData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

/**
 * Keys travel either as 64-bit longs or split into a short high part, an int middle part and a
 * char low part. For example, high 1, mid 2 and low 3 pack to 0x0001_00000002_0003, and the shifts
 * used throughout unpack that back to 1, 2 and 3.
 */
final class ApplicationInvoker extends RemoteSessionProxy {
  /**
   * Holds the result of the first reflective check in the constructor, made on value and a key
   * derived by XOR; it is fixed once the object is constructed.
   */
  private final boolean active;
  /**
   * Holds the result of the second reflective check, which gets the same value with its key split
   * into short, int and char parts.
   */
  private final boolean ready;
  /**
   * The tracker handed to the constructor, kept here as well as being passed to the superclass.
   */
  final EapFeedbackTracker owner;
  /**
   * The packed string table filled by the static initializer; decode reads its entries by index
   * from here.
   */
  private static final String[] encodedStrings;
  /**
   * A cache parallel to encodedStrings with seven slots, where decode stores each interned result
   * so that each entry is decoded only once.
   */
  private static final String[] decodedStrings;

  /**
   * page and details must be non-null, but the check runs only after the superclass constructor,
   * because Java requires super(...) to come first. So the superclass receives them unchecked.
   */
  ApplicationInvoker(
      EapFeedbackTracker tracker,
      String name,
      @NotNull ClientHost host,
      @NotNull AboutPage page,
      long key,
      @NlsContexts.DetailedDescription DetailInfo details,
      @NlsContexts.DetailedDescription ParentRef parentRef,
      String value) {
    // The superclass gets the key XORed with a constant, and gets null instead of value when
    // isIgnoredValue says so. The constant mixed into isIgnoredValue's key is below 2^48, so the
    // high short it receives equals the caller's top 16 bits.
    super(
        tracker,
        name,
        host,
        page,
        details,
        key ^ 0x243b16924e00L,
        parentRef,
        isIgnoredValue((short) ((key ^ 0x67ef14c485e4L) >>> 48), (int) ((key ^ 0x67ef14c485e4L) << 16 >>> 32),
                (char) ((key ^ 0x67ef14c485e4L) << 48 >>> 48), value)
            ? null
            : value);
    // Each check gets its own key by XOR with a distinct constant. Only the second key is split
    // into parts, because its check takes a short, an int and a char rather than a long.
    long primaryKey = key ^ 0x1f3522deb2beL;
    long secondaryKey = key ^ 0x4832741e4e2eL;
    int secondaryHigh = (int) (secondaryKey >>> 48);
    int secondaryMid = (int) (secondaryKey << 16 >>> 32);
    int secondaryLow = (int) (secondaryKey << 48 >>> 48);
    // A null page throws IllegalArgumentException with argument position 0, and a null details
    // with position 1; reportNull never returns normally.
    if (page == null) {
      reportNull(0);
    }
    if (details == null) {
      reportNull(1);
    }
    owner = tracker;
    try {
      // The first check is a static method, hence the null receiver, resolved from an id and the
      // full key. Its Boolean result is unboxed into active.
      Object[] primaryArgs = ReflectionHelper.argsStringLong(value, primaryKey);
      Method primaryCheck =
          ReflectionHelper.resolveMethod(
              -3796799174337769691L, key);
      boolean primaryResult;
      try {
        primaryResult = (Boolean) primaryCheck.invoke(null, primaryArgs);
      } catch (InvocationTargetException e) {
        // Rethrows the invoked method's own exception rather than the reflection wrapper, so the
        // outer catch passes on the original failure.
        throw e.getTargetException();
      }
      this.active = primaryResult;
      // The same pattern, with the second key split as a high short, a middle int and a low char
      // around the value; the result becomes ready.
      Object[] secondaryArgs =
          ReflectionHelper.argsShortIntStringChar(
              (short) secondaryHigh,
              secondaryMid,
              value,
              (char) secondaryLow);
      Method secondaryCheck =
          ReflectionHelper.resolveMethod(
              -3796727060110046456L, key);
      boolean secondaryResult;
      try {
        secondaryResult = (Boolean) secondaryCheck.invoke(null, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.ready = secondaryResult;
    } catch (Throwable t) {
      // Any failure, checked or not, leaves the constructor unchecked via sneakyThrow, so
      // construction either sets both flags or throws.
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns at once when FlowFlags.primary() is 0. Otherwise the superclass runs when force is
   * true, when the field tests below reject the lookup, or when the state check passes. When the
   * check fails, refreshState is scheduled and the superclass is skipped.
   */
  @Override
  public void startInBackground(
      short keyHigh, int keyMid, char keyLow, boolean force) {
    try {
      // Reassembles the 64-bit key from its three parts; every derived key and every member
      // resolved below depends on it.
      long key =
          (long) keyHigh << 48
              | (long) keyMid << 32 >>> 16
              | (long) keyLow << 48 >>> 48;
      long descriptorKey = key ^ 0x62fd35752acdL;
      long sourceKey = key ^ 0x741fd43ca3ffL;
      long stateKey = key ^ 0x631a5506213L;
      long checkKey = key ^ 0x6774ca26d001L;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      // XOR with 0 leaves the key unchanged, so the parts split from superKey equal keyHigh,
      // keyMid and keyLow. The superclass therefore receives exactly the key parts this method was
      // called with.
      long superKey = key ^ 0L;
      int superHigh = (int) (superKey >>> 48);
      int superMid = (int) (superKey << 16 >>> 32);
      int superLow = (int) (superKey << 48 >>> 48);
      // flag gates the whole method: 0 means return at once. A nonzero value also passes every
      // later flag test, so those tests never change the path once execution gets past here.
      int flag = FlowFlags.primary();
      int superFlag;
      superCall:
      {
        delegate:
        {
          if (flag == 0) {
            return;
          }
          // force skips every lookup and goes straight to the superclass call with the unchanged
          // key parts.
          if (force) {
            break delegate;
          }
          Object target;
          resolved:
          {
            fromSession:
            {
              checked:
              {
                target = this;
                // With keyMid 0 or negative, no lookup happens, and this itself is cast to
                // Descriptor below.
                if (keyMid <= 0) {
                  break resolved;
                }
                // With keyLow 0, the field tests are skipped and the descriptor is looked up
                // through the session unconditionally.
                if (flag == 0 || keyLow <= '\0') {
                  break fromSession;
                }
                // When this boolean field of this is true, the descriptor is looked up. When it is
                // false, a second boolean field decides, and if that one is also false the method
                // goes to the superclass call.
                if (ReflectionHelper.resolveField(3168660880879398157L, key)
                    .getBoolean(target)) {
                  break checked;
                }
                superFlag = flag;
                if (keyMid < 0) {
                  break superCall;
                }
                if (superFlag == 0) {
                  break delegate;
                }
                if (!ReflectionHelper.resolveField(3168771489141027520L, key)
                    .getBoolean(this)) {
                  break delegate;
                }
              }
              target = this;
            }
            // target is this on every path reaching here. Its session field holds the store field
            // whose lookup method takes descriptorKey and returns the descriptor.
            Object session =
                ReflectionHelper.resolveField(3168790850629486171L, key).get(target);
            Object store =
                ReflectionHelper.resolveField(2920852948371550769L, key).get(session);
            Object[] lookupArgs = ReflectionHelper.argsLong(descriptorKey);
            Method lookup =
                ReflectionHelper.resolveMethod(
                    2928325968480714351L, key);
            try {
              target = lookup.invoke(store, lookupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          // The cast holds either the lookup result or this, depending on the branch taken above.
          // A null lookup result passes the cast and is handled below.
          Descriptor descriptor = (Descriptor) target;
          SessionState state;
          found:
          {
            missing:
            {
              Object data = descriptor;
              // For nonnegative keyHigh, a null descriptor jumps to the fallback state; otherwise
              // a getter on the descriptor supplies its data. For negative keyHigh, the descriptor
              // object itself is cast to DescriptorData.
              if (keyHigh >= 0) {
                if (flag != 0) {
                  if (data == null) {
                    break missing;
                  }
                  data = descriptor;
                }
                Object[] dataArgs = ReflectionHelper.emptyArgs();
                Method dataGetter =
                    ReflectionHelper.resolveMethod(
                        2922072327394562540L, key);
                try {
                  data = dataGetter.invoke(data, dataArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              DescriptorData descriptorData = (DescriptorData) data;
              // With data present, a state is built by a method on the session field, given a
              // source fetched from the store with sourceKey, plus stateKey and the descriptor.
              // break found then skips the fallback.
              if (descriptorData != null) {
                Object stateOwner =
                    ReflectionHelper.resolveField(3168790850629486171L, key).get(this);
                Object session =
                    ReflectionHelper.resolveField(3168790850629486171L, key).get(this);
                Object store =
                    ReflectionHelper.resolveField(2920852948371550769L, key).get(session);
                Object[] sourceArgs = ReflectionHelper.argsLong(sourceKey);
                Method sourceGetter =
                    ReflectionHelper.resolveMethod(
                        2928745759222828067L, key);
                Object source;
                try {
                  source = sourceGetter.invoke(store, sourceArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] stateArgs =
                    ReflectionHelper.argsObjectLongObject(source, stateKey, descriptor);
                Method stateFactory =
                    ReflectionHelper.resolveMethod(
                        2922379518049317105L, key);
                try {
                  state = (SessionState) stateFactory.invoke(stateOwner, stateArgs);
                  break found;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            }
            // Reached when the descriptor or its data is null: a static field, read with a null
            // receiver, supplies the state instead.
            state =
                (SessionState) ReflectionHelper.resolveField(2922626201252611978L, key)
                    .get(null);
          }

          // result starts as flag, which is nonzero here. So for negative keyHigh it stays nonzero
          // and the superclass is called without checking the state.
          int result = flag;
          if (keyHigh >= 0) {
            if (result == 0) {
              return;
            }
            Object[] checkArgs =
                ReflectionHelper.argsShortIntChar((short) checkHigh, checkMid, (char) checkLow);
            Method check =
                ReflectionHelper.resolveMethod(
                    2921602144749310683L, key);
            try {
              // The state's check takes the split checkKey. True maps to 1 and leads to the
              // superclass call; false maps to 0 and leads to scheduling refreshState.
              result = ((Boolean) check.invoke(state, checkArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (result != 0) {
            break delegate;
          }

          // Schedules refreshState() through the application
          Application application = ApplicationManager.getApplication();
          // The method reference binds this, so the scheduled refreshState later runs on this
          // instance. The method returns right after scheduling, and the superclass is not called
          // on this path.
          Object[] scheduleArgs =
              ReflectionHelper.argsRunnable((Runnable) this::refreshState);
          Method schedule =
              ReflectionHelper.resolveMethod(
                  2946988157384663616L, key);
          try {
            schedule.invoke(application, scheduleArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Reached from force, from the field tests or from a passing check. Casting superHigh back
        // to short restores keyHigh; for example, 0xFFFF becomes -1.
        superFlag = (short) superHigh;
      }
      super.startInBackground((short) superFlag, superMid, (char) superLow, force);
    } catch (Throwable t) {
      // Failures from reflection or from the invoked members leave unchecked through sneakyThrow.
      throw sneakyThrow(t);
    }
  }

  /**
   * Decides whether the constructor passes null instead of value. With FlowFlags.secondary()
   * nonzero, only the first check counts. With it at zero, the result is true if either check is
   * true, and the second check runs only when the first returns false.
   */
  private static boolean isIgnoredValue(short keyHigh, int keyMid, char keyLow, String value) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long primaryKey = key ^ 0x78da361a375aL;
      long secondaryKey = key ^ 0x2fdd60dacbcaL;
      int secondaryHigh = (int) (secondaryKey >>> 48);
      int secondaryMid = (int) (secondaryKey << 16 >>> 32);
      int secondaryLow = (int) (secondaryKey << 48 >>> 48);
      // flag is read once, so both flag tests below see the same value; a nonzero flag always
      // returns right after the first check.
      int flag = FlowFlags.secondary();
      boolean result;
      Object[] primaryArgs = ReflectionHelper.argsStringLong(value, primaryKey);
      Method primaryCheck =
        ReflectionHelper.resolveMethod(
          5668739641753029313L, key);
      try {
        result = (Boolean) primaryCheck.invoke(null, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag != 0) {
        return result;
      }
      if (result) {
        return true;
      }

      // Only reached when flag is 0 and the first check returned false.
      Object[] secondaryArgs =
        ReflectionHelper.argsShortIntStringChar((short) secondaryHigh, secondaryMid, value, (char) secondaryLow);
      Method secondaryCheck =
        ReflectionHelper.resolveMethod(
          5668685260066623212L, key);
      try {
        result = (Boolean) secondaryCheck.invoke(null, secondaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag != 0) {
        return result;
      }
      if (result) {
        return true;
      }

      return false;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Passes a table string and value to a static two-String method resolved from key, and returns
   * its Boolean result. The string is decoded with the key's low 32 bits as the mask.
   */
  private static boolean matchesPrimary(String value, long key) {
    try {
      Object[] args =
          ReflectionHelper.argsStringString(
              decode(-811716510 - 18947, -811716510 + -(char) -23219, (int) key), value);
      Method check =
          ReflectionHelper.resolveMethod(8844213622660624852L, key);
      try {
        return (Boolean) check.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Works like matchesPrimary, but takes the key split into parts and reassembles it first. The
   * string mask is the low 32 bits of the reassembled key.
   */
  private static boolean matchesSecondary(short keyHigh, int keyMid, String value, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object[] args =
          ReflectionHelper.argsStringString(
              decode(-1721997660 - -(char) -19414, -1721997660 - -(char) -8839, (int) key), value);
      Method check =
          ReflectionHelper.resolveMethod(
              -8778463000880509628L, key);
      try {
        return (Boolean) check.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs with no arguments when scheduled by startInBackground, so it uses a fixed key rather than
   * one passed in. It gets a handler from the session and fetches a source from the session's
   * store. It then hands both, together with a boolean field of this, to the handler's update
   * method.
   */
  private void refreshState() {
    try {
      long key = 63091695486275L;
      long handlerKey = key ^ 0x3f397c83e88L;
      int handlerHigh = (int) (handlerKey >>> 48);
      int handlerMid = (int) (handlerKey << 16 >>> 32);
      int handlerLow = (int) (handlerKey << 48 >>> 48);
      long sourceKey = key ^ 0x26f518e15db4L;
      long updateKey = key ^ 0x8923d7b58b6L;
      int updateHigh = (int) (updateKey >>> 48);
      int updateMid = (int) (updateKey << 16 >>> 32);
      int updateLow = (int) (updateKey << 48 >>> 48);
      Object session =
          ReflectionHelper.resolveField(557256331065256473L, key).get(this);
      Object[] handlerArgs =
          ReflectionHelper.argsShortIntChar((short) handlerHigh, handlerMid, (char) handlerLow);
      Method handlerGetter =
          ReflectionHelper.resolveMethod(
              336264736172428554L, key);
      Object handler;
      try {
        // The handler getter is invoked on the session with the split handlerKey as a short, an
        // int and a char.
        handler = handlerGetter.invoke(session, handlerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object currentSession =
          ReflectionHelper.resolveField(557256331065256473L, key).get(this);
      Object store =
          ReflectionHelper.resolveField(345369335158185587L, key).get(currentSession);
      Object[] sourceArgs = ReflectionHelper.argsLong(sourceKey);
      Method sourceGetter =
          ReflectionHelper.resolveMethod(
              348955826503156648L, key);
      Object source;
      try {
        source = sourceGetter.invoke(store, sourceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The arguments go in this order: high short, source, a fixed false, the boolean field of
      // this, middle int and low char.
      Object[] updateArgs =
          ReflectionHelper.argsShortObjectBooleanBooleanIntChar(
              (short) updateHigh,
              source,
              false,
              ReflectionHelper.resolveField(557240404523540098L, key).getBoolean(this),
              updateMid,
              (char) updateLow);
      Method update =
          ReflectionHelper.resolveMethod(
              343589375592290401L, key);
      // The update's return value is ignored; only its side effects on the handler matter here.
      try {
        update.invoke(handler, updateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Throws the exception for a null argument at the given parameter position
  private static void reportNull(int argument) {
    // A fixed key whose low 32 bits mask every decode call in this method.
    long key = 60414984712614L;
    int flag = FlowFlags.primary();
    // formatArgs has three slots. Slots 1 and 2 are the same for both argument positions; slot 0
    // depends on argument.
    String format = decode(-1974700620 - 2241, -1974700620 - -267, (int) key);
    Object[] formatArgs = new Object[3];
    fill:
    {
      // With flag 0, slot 0 stays null and String.format receives null for it.
      if (flag == 0) {
        break fill;
      }
      // Any position other than 1 selects one string and leaves the block; position 1 falls
      // through to the other string.
      if (argument != 1) {
        formatArgs[0] = decode(-1974700620 - 2242, 1974700620 + 29138, (int) key);
        if (flag != 0) {
          break fill;
        }
      }
      formatArgs[0] = decode(-1974700620 - 2239, -1974700620 - 20002, (int) key);
    }
    formatArgs[1] = decode(-1974700620 - 2240, 1974700620 - 408, (int) key);
    formatArgs[2] = decode(-1974700620 - 2237, -1974700620 - 14340, (int) key);
    // The exception is always thrown, never returned, so the constructor continues only when both
    // checked arguments are non-null.
    String message = String.format(format, formatArgs);
    throw new IllegalArgumentException(message);
  }

  // Returns the string table entry for the given id, decrypting it on first use
  private static String decode(int id, int salt, int mask) {
    // These are local copies of the static array references, so writes to internedStrings land in
    // decodedStrings.
    String[] stringCodes = encodedStrings;
    String[] internedStrings = decodedStrings;
    // The index is id XOR mask XOR a constant, keeping 16 bits; for example, if id XOR mask equals
    // 0xffff9d57, the index is 0. Callers must land in 0 to 6, since the table has seven entries.
    int index = (id ^ mask ^ 0xffff9d57) & 0xffff;
    // Decoding happens once per entry; later calls return the cached interned string directly.
    if (internedStrings[index] == null) {
      char[] chars = stringCodes[index].toCharArray();
      int shift;
      // The low byte of the first char picks a shift from a fixed 256-way table, with default
      // covering 255. The shift is read before position 0 itself is decoded below.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 155;
          break;
        case 1:
          shift = 85;
          break;
        case 2:
          shift = 240;
          break;
        case 3:
          shift = 79;
          break;
        case 4:
          shift = 92;
          break;
        case 5:
          shift = 0;
          break;
        case 6:
          shift = 209;
          break;
        case 7:
          shift = 172;
          break;
        case 8:
          shift = 9;
          break;
        case 9:
          shift = 107;
          break;
        case 10:
          shift = 143;
          break;
        case 11:
          shift = 125;
          break;
        case 12:
          shift = 254;
          break;
        case 13:
          shift = 255;
          break;
        case 14:
          shift = 5;
          break;
        case 15:
          shift = 117;
          break;
        case 16:
          shift = 115;
          break;
        case 17:
          shift = 42;
          break;
        case 18:
          shift = 191;
          break;
        case 19:
          shift = 31;
          break;
        case 20:
          shift = 174;
          break;
        case 21:
          shift = 197;
          break;
        case 22:
          shift = 83;
          break;
        case 23:
          shift = 232;
          break;
        case 24:
          shift = 239;
          break;
        case 25:
          shift = 126;
          break;
        case 26:
          shift = 75;
          break;
        case 27:
          shift = 46;
          break;
        case 28:
          shift = 35;
          break;
        case 29:
          shift = 187;
          break;
        case 30:
          shift = 228;
          break;
        case 31:
          shift = 145;
          break;
        case 32:
          shift = 7;
          break;
        case 33:
          shift = 199;
          break;
        case 34:
          shift = 132;
          break;
        case 35:
          shift = 140;
          break;
        case 36:
          shift = 178;
          break;
        case 37:
          shift = 149;
          break;
        case 38:
          shift = 142;
          break;
        case 39:
          shift = 84;
          break;
        case 40:
          shift = 147;
          break;
        case 41:
          shift = 96;
          break;
        case 42:
          shift = 250;
          break;
        case 43:
          shift = 73;
          break;
        case 44:
          shift = 20;
          break;
        case 45:
          shift = 40;
          break;
        case 46:
          shift = 95;
          break;
        case 47:
          shift = 158;
          break;
        case 48:
          shift = 4;
          break;
        case 49:
          shift = 36;
          break;
        case 50:
          shift = 32;
          break;
        case 51:
          shift = 86;
          break;
        case 52:
          shift = 168;
          break;
        case 53:
          shift = 200;
          break;
        case 54:
          shift = 103;
          break;
        case 55:
          shift = 188;
          break;
        case 56:
          shift = 64;
          break;
        case 57:
          shift = 59;
          break;
        case 58:
          shift = 47;
          break;
        case 59:
          shift = 194;
          break;
        case 60:
          shift = 156;
          break;
        case 61:
          shift = 181;
          break;
        case 62:
          shift = 202;
          break;
        case 63:
          shift = 146;
          break;
        case 64:
          shift = 39;
          break;
        case 65:
          shift = 82;
          break;
        case 66:
          shift = 175;
          break;
        case 67:
          shift = 57;
          break;
        case 68:
          shift = 216;
          break;
        case 69:
          shift = 162;
          break;
        case 70:
          shift = 114;
          break;
        case 71:
          shift = 90;
          break;
        case 72:
          shift = 76;
          break;
        case 73:
          shift = 70;
          break;
        case 74:
          shift = 102;
          break;
        case 75:
          shift = 68;
          break;
        case 76:
          shift = 11;
          break;
        case 77:
          shift = 21;
          break;
        case 78:
          shift = 74;
          break;
        case 79:
          shift = 38;
          break;
        case 80:
          shift = 71;
          break;
        case 81:
          shift = 170;
          break;
        case 82:
          shift = 152;
          break;
        case 83:
          shift = 231;
          break;
        case 84:
          shift = 3;
          break;
        case 85:
          shift = 69;
          break;
        case 86:
          shift = 34;
          break;
        case 87:
          shift = 22;
          break;
        case 88:
          shift = 24;
          break;
        case 89:
          shift = 144;
          break;
        case 90:
          shift = 198;
          break;
        case 91:
          shift = 48;
          break;
        case 92:
          shift = 225;
          break;
        case 93:
          shift = 212;
          break;
        case 94:
          shift = 135;
          break;
        case 95:
          shift = 164;
          break;
        case 96:
          shift = 183;
          break;
        case 97:
          shift = 169;
          break;
        case 98:
          shift = 41;
          break;
        case 99:
          shift = 55;
          break;
        case 100:
          shift = 196;
          break;
        case 101:
          shift = 89;
          break;
        case 102:
          shift = 217;
          break;
        case 103:
          shift = 106;
          break;
        case 104:
          shift = 213;
          break;
        case 105:
          shift = 78;
          break;
        case 106:
          shift = 134;
          break;
        case 107:
          shift = 110;
          break;
        case 108:
          shift = 58;
          break;
        case 109:
          shift = 118;
          break;
        case 110:
          shift = 245;
          break;
        case 111:
          shift = 137;
          break;
        case 112:
          shift = 14;
          break;
        case 113:
          shift = 138;
          break;
        case 114:
          shift = 56;
          break;
        case 115:
          shift = 221;
          break;
        case 116:
          shift = 219;
          break;
        case 117:
          shift = 166;
          break;
        case 118:
          shift = 67;
          break;
        case 119:
          shift = 215;
          break;
        case 120:
          shift = 19;
          break;
        case 121:
          shift = 13;
          break;
        case 122:
          shift = 167;
          break;
        case 123:
          shift = 26;
          break;
        case 124:
          shift = 124;
          break;
        case 125:
          shift = 66;
          break;
        case 126:
          shift = 150;
          break;
        case 127:
          shift = 18;
          break;
        case 128:
          shift = 109;
          break;
        case 129:
          shift = 157;
          break;
        case 130:
          shift = 60;
          break;
        case 131:
          shift = 127;
          break;
        case 132:
          shift = 128;
          break;
        case 133:
          shift = 12;
          break;
        case 134:
          shift = 17;
          break;
        case 135:
          shift = 201;
          break;
        case 136:
          shift = 101;
          break;
        case 137:
          shift = 97;
          break;
        case 138:
          shift = 186;
          break;
        case 139:
          shift = 229;
          break;
        case 140:
          shift = 226;
          break;
        case 141:
          shift = 247;
          break;
        case 142:
          shift = 65;
          break;
        case 143:
          shift = 88;
          break;
        case 144:
          shift = 105;
          break;
        case 145:
          shift = 27;
          break;
        case 146:
          shift = 52;
          break;
        case 147:
          shift = 120;
          break;
        case 148:
          shift = 176;
          break;
        case 149:
          shift = 141;
          break;
        case 150:
          shift = 87;
          break;
        case 151:
          shift = 203;
          break;
        case 152:
          shift = 160;
          break;
        case 153:
          shift = 53;
          break;
        case 154:
          shift = 210;
          break;
        case 155:
          shift = 129;
          break;
        case 156:
          shift = 205;
          break;
        case 157:
          shift = 10;
          break;
        case 158:
          shift = 223;
          break;
        case 159:
          shift = 243;
          break;
        case 160:
          shift = 151;
          break;
        case 161:
          shift = 111;
          break;
        case 162:
          shift = 8;
          break;
        case 163:
          shift = 123;
          break;
        case 164:
          shift = 113;
          break;
        case 165:
          shift = 15;
          break;
        case 166:
          shift = 195;
          break;
        case 167:
          shift = 237;
          break;
        case 168:
          shift = 81;
          break;
        case 169:
          shift = 165;
          break;
        case 170:
          shift = 80;
          break;
        case 171:
          shift = 163;
          break;
        case 172:
          shift = 235;
          break;
        case 173:
          shift = 98;
          break;
        case 174:
          shift = 1;
          break;
        case 175:
          shift = 246;
          break;
        case 176:
          shift = 249;
          break;
        case 177:
          shift = 6;
          break;
        case 178:
          shift = 108;
          break;
        case 179:
          shift = 122;
          break;
        case 180:
          shift = 49;
          break;
        case 181:
          shift = 99;
          break;
        case 182:
          shift = 179;
          break;
        case 183:
          shift = 153;
          break;
        case 184:
          shift = 192;
          break;
        case 185:
          shift = 23;
          break;
        case 186:
          shift = 44;
          break;
        case 187:
          shift = 16;
          break;
        case 188:
          shift = 242;
          break;
        case 189:
          shift = 208;
          break;
        case 190:
          shift = 214;
          break;
        case 191:
          shift = 130;
          break;
        case 192:
          shift = 220;
          break;
        case 193:
          shift = 252;
          break;
        case 194:
          shift = 29;
          break;
        case 195:
          shift = 177;
          break;
        case 196:
          shift = 161;
          break;
        case 197:
          shift = 112;
          break;
        case 198:
          shift = 30;
          break;
        case 199:
          shift = 33;
          break;
        case 200:
          shift = 230;
          break;
        case 201:
          shift = 139;
          break;
        case 202:
          shift = 238;
          break;
        case 203:
          shift = 37;
          break;
        case 204:
          shift = 43;
          break;
        case 205:
          shift = 133;
          break;
        case 206:
          shift = 248;
          break;
        case 207:
          shift = 25;
          break;
        case 208:
          shift = 204;
          break;
        case 209:
          shift = 51;
          break;
        case 210:
          shift = 233;
          break;
        case 211:
          shift = 222;
          break;
        case 212:
          shift = 211;
          break;
        case 213:
          shift = 154;
          break;
        case 214:
          shift = 93;
          break;
        case 215:
          shift = 72;
          break;
        case 216:
          shift = 173;
          break;
        case 217:
          shift = 94;
          break;
        case 218:
          shift = 193;
          break;
        case 219:
          shift = 180;
          break;
        case 220:
          shift = 159;
          break;
        case 221:
          shift = 61;
          break;
        case 222:
          shift = 91;
          break;
        case 223:
          shift = 189;
          break;
        case 224:
          shift = 234;
          break;
        case 225:
          shift = 116;
          break;
        case 226:
          shift = 190;
          break;
        case 227:
          shift = 77;
          break;
        case 228:
          shift = 253;
          break;
        case 229:
          shift = 50;
          break;
        case 230:
          shift = 184;
          break;
        case 231:
          shift = 136;
          break;
        case 232:
          shift = 54;
          break;
        case 233:
          shift = 241;
          break;
        case 234:
          shift = 185;
          break;
        case 235:
          shift = 227;
          break;
        case 236:
          shift = 224;
          break;
        case 237:
          shift = 131;
          break;
        case 238:
          shift = 45;
          break;
        case 239:
          shift = 236;
          break;
        case 240:
          shift = 63;
          break;
        case 241:
          shift = 2;
          break;
        case 242:
          shift = 251;
          break;
        case 243:
          shift = 207;
          break;
        case 244:
          shift = 28;
          break;
        case 245:
          shift = 121;
          break;
        case 246:
          shift = 218;
          break;
        case 247:
          shift = 62;
          break;
        case 248:
          shift = 104;
          break;
        case 249:
          shift = 148;
          break;
        case 250:
          shift = 100;
          break;
        case 251:
          shift = 171;
          break;
        case 252:
          shift = 119;
          break;
        case 253:
          shift = 244;
          break;
        case 254:
          shift = 206;
          break;
        default:
          shift = 182;
          break;
      }
      int mixed;
      // Both starting keys come from salt XOR mask: the low byte and the next byte, each minus
      // shift and wrapped into 0 to 255. For example, a byte of 10 with shift 20 gives -10, which
      // wraps to 246.
      int evenKey = ((mixed = salt ^ mask) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys, so each parity forms its own chain.
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ evenKey);
          // Each key is rotated right by 3 within 8 bits and then XORed with the decoded char, so
          // each char's result depends on every earlier char of the same parity. For example, key
          // 1 rotates to 32 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning makes equal decoded strings share one instance.
      internedStrings[index] = new String(chars).intern();
    }
    return internedStrings[index];
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the throwable is rethrown unchanged, checked or
    // not. The RuntimeException return type only lets callers write throw sneakyThrow(t); no value
    // is ever returned.
    throw (T) thrown;
  }

  // Unpacks the encrypted string table
  static {
    // Seven slots, matching the size of the decodedStrings array created at the end.
    String[] table = new String[7];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Chunk lengths are stored as chars. The first length is given here, and each later length is
    // the char right after the previous chunk.
    char chunkLength = ')';
    int position = -1;
    readChunks:
    while (true) {
      // Chunks of the first packed string are XORed with key 61 mixed with the mask; chunks of the
      // second use key 42.
      int key = 61;
      // position starts at -1, so this increment lands on the first chunk char. Later increments
      // step past the length char just read.
      position++;
      String chunk = packed.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        do {
          int mask;
          // The mask cycles through seven values by index, so char i is XORed with key XOR mask(i
          // mod 7). For example, index 8 uses the index-1 mask, 41.
          switch (index % 7) {
            case 0:
              mask = 27;
              break;
            case 1:
              mask = 41;
              break;
            case 2:
              mask = 4;
              break;
            case 3:
              mask = 103;
              break;
            case 4:
              mask = 4;
              break;
            case 5:
              mask = 78;
              break;
            default:
              mask = 14;
              break;
          }
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < charCount);
        String value = new String(chars).intern();
        // stage is -1 for chunks of the first packed string and 0 for the second. The static
        // arrays are assigned only after the second string is exhausted.
        if (stage == 0) {
          table[count++] = value;
          if ((position += chunkLength) < packedLength) {
            chunkLength = packed.charAt(position);
          } else {
            // The table is published only after all chunks are decoded, together with the empty
            // cache array that decode fills.
            encodedStrings = table;
            decodedStrings = new String[7];
            break readChunks;
          }
        } else {
          // First-string chunks loop back through readChunks, where key is reset to 61. When that
          // string runs out, the second string is loaded and decoding continues below with key 42.
          table[count++] = value;
          if ((position += chunkLength) < packedLength) {
            chunkLength = packed.charAt(position);
            continue readChunks;
          }
          // Resetting position to -1 makes the increment below land on the first chunk char of the
          // second string.
          packed = "";
          packedLength = ""
              .length();
          chunkLength = '\u0017';
          position = -1;
        }
        key = 42;
        position++;
        chunk = packed.substring(position, position + chunkLength);
        stage = 0;
      }
    }
  }
}
