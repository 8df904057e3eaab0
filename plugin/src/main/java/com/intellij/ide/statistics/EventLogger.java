/*
 * Records usage-statistics events. Most public methods get a builder from an instance method of
 * this logger and add named entries to it in a fixed order. They then build a list of pairs from
 * it and pass that list, with an event id read from a static field, to a static logging call.
 * Every method, field and argument on that path is found at run time through ReflectionHelper from
 * a numeric id plus the caller's key, and each step's key is that key XORed with a constant. Each
 * instance holds a nullable pending record and a nullable session record; some methods store these
 * and others call them or null them out, with RuntimeFlags deciding whether a null check is
 * skipped. Exceptions from reflected calls are unwrapped and rethrown as is, without being
 * declared.
 */
package com.intellij.ide.statistics;

import com.intellij.ide.statistics.StatisticsState;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances are made only through the package-private constructor. Apart from the two records, all
 * state an instance holds is fixed when it is constructed.
 */
public class EventLogger {
  private static final AtomicInteger counter =
    new AtomicInteger(0);

  /**
   * Set once in the constructor from the Long result of a static no-argument call, unboxed; final,
   * so never changed afterwards.
   */
  private final long startTime;
  /**
   * Set once in the constructor from the Integer result of a no-argument call made on the value of
   * a static field.
   */
  private final int bootIndex;

  /**
   * Nullable pending record. Volatile, so a record stored by one thread is seen by later reads in
   * other threads. The methods below reach their record only through reflected field handles and
   * cast what they read to PendingLog.
   */
  private volatile PendingLog pending;
  /**
   * Nullable session record, under the same volatile visibility rule; reflected reads below cast
   * what they get to SessionLog.
   */
  private volatile SessionLog session;

  /**
   * Shared by every instance in the class loader; null until setBuildNumber runs.
   */
  private static String buildNumber = null;

  /**
   * Both final fields are assigned inside one try block, so any failure, including checked
   * reflection errors, leaves through sneakyThrow and no half-built logger is returned.
   */
  EventLogger() {
    try {
      // The same key goes to every lookup in the constructor; only the ids differ.
      long key = 107757824870873L;
      Object[] timeArgs = ReflectionHelper.noArgs();
      Method timeMethod = ReflectionHelper.method(-8622874947811620078L, key);
      long time;
      try {
        // The receiver is null, so the resolved method has to be static. The Long result is
        // unboxed here, and a null result would raise NullPointerException on this line.
        time = (Long) timeMethod.invoke(null, timeArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so the caller sees the invoked method's own exception.
        // Every invoke in this class uses this pattern.
        throw e.getTargetException();
      }
      startTime = time;
      // Static field read; its value becomes the receiver of the next call.
      Object source = ReflectionHelper.field(-8416634689388618127L, key).get(null);
      Object[] indexArgs = ReflectionHelper.noArgs();
      Method indexMethod = ReflectionHelper.method(-8416579006527926715L, key);
      int index;
      try {
        // The Integer result is unboxed before it is stored, so a non-Integer result fails here
        // with ClassCastException.
        index = (Integer) indexMethod.invoke(source, indexArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      bootIndex = index;
    } catch (Throwable thrown) {
      // Rethrows the same throwable object unchanged, checked or not, without a throws clause on
      // the constructor.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Wraps eventId.log(pairs) in a Runnable and passes it, with a key derived by XOR, to a static
   * method. The log call runs only if and when that method runs the Runnable. The lambda captures
   * eventId and pairs by reference, so it logs whatever the list holds at that moment.
   */
  private static void logVarargEvent(long key, VarargEventId eventId, List pairs) {
    try {
      Object[] args = ReflectionHelper.args(key ^ 0xf4f7242739aL, (Runnable) () -> eventId.log(pairs));
      Method method = ReflectionHelper.method(5043315224668293004L, key);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a fresh EventBuilder with two entries. The first is an int read from an instance field
   * of this logger. The second is a long instance field subtracted from the Long result of a
   * static no-argument call. Both entries use one resolved builder method, and each call returns
   * the builder for the next. Example: a long field holding 1000 and a current value of 1750 make
   * the second entry 750.
   */
  @NotNull
  private EventBuilder createBuilder(long key) {
    try {
      // The derived key is split into three parts. These travel as the short, int and char
      // arguments of each entry call, here and in every log method below.
      long pairKey = key ^ 0x1f64d82fc0a0L;
      // Top 16 bits. Example: pairKey 0x0001_0000_0002_0003 gives 1 here.
      int pairHigh = (int) (pairKey >>> 48);
      // The left shift by 16 drops the top 16 bits, and the unsigned right shift by 32 keeps what
      // were bits 47 to 16; the same example gives 2.
      int pairMid = (int) (pairKey << 16 >>> 32);
      // Low 16 bits; the example gives 3. It is later cast to char, which is unsigned, so the
      // value survives the cast whole.
      int pairLow = (int) (pairKey << 48 >>> 48);
      try {
        EventBuilder builder = new EventBuilder();
        // An instance field of this logger is read with getInt and boxed to Integer to fit the
        // Object argument array. The pair parts are cast back to short and char so they match the
        // target's parameter types.
        Object[] indexArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(1585244627012605065L, key).get(null), pairMid,
                                                   (char) pairLow,
                                                   Integer.valueOf(ReflectionHelper.field(1583089884552679042L, key).getInt(this)));
        Method indexMethod = ReflectionHelper.method(1584312011258391475L, key);
        Object withIndex;
        try {
          withIndex = indexMethod.invoke(builder, indexArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Static field read, cast to EventField, and used as the entry's field argument for the
        // elapsed value.
        EventField field = (EventField) ReflectionHelper.field(1585166852446599285L, key).get(null);
        Object[] timeArgs = ReflectionHelper.noArgs();
        Method timeMethod = ReflectionHelper.method(1628143251909596639L, key);
        long now;
        try {
          now = (Long) timeMethod.invoke(null, timeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] elapsedArgs = ReflectionHelper.args((short) pairHigh, field, pairMid, (char) pairLow,
                                                     Long.valueOf(now - ReflectionHelper.field(1583074442899985280L, key).getLong(this)));
        // Same method id as the first entry. It is called on the builder that the first call
        // returned, not on the original builder.
        Method elapsedMethod = ReflectionHelper.method(1584312011258391475L, key);
        EventBuilder result;
        try {
          // The result is cast to EventBuilder, so the chained call has to return one or this line
          // throws ClassCastException.
          result = (EventBuilder) elapsedMethod.invoke(withIndex, elapsedArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return result;
      } catch (IllegalStateException e) {
        throw rethrown(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Calls one static method whose only argument is a key derived from the caller's. It reads
   * nothing from this instance and builds no entries.
   */
  public void flush(long key) {
    try {
      Object[] args = ReflectionHelper.args(key ^ 0x52d48b2f713dL);
      Method method = ReflectionHelper.method(-6280945622610243914L, key);
      try {
        method.invoke(null, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with three boolean entries added in the order first, second, third. It gets a
   * builder from an instance method of this logger, chains each entry onto the builder the
   * previous call returned, builds a List of pairs, then passes a static event id and that list to
   * a static call.
   */
  public void logTimestampEvent(long key, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
    try {
      // Separate keys for the builder, entry, build and log steps, each derived by XOR; the
      // caller's key itself goes only to the ReflectionHelper lookups.
      long builderKey = key ^ 0x4ce954c68e60L;
      long pairKey = key ^ 0x538d8ce94ec0L;
      // pairKey is split into 16, 32 and 16 bits, in the same way as traced in createBuilder.
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x2ffb1a1ce97cL;
      long logKey = key ^ 0x67cd0cb8de8bL;
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-7233600314261236266L, key);
      Object builder;
      try {
        // The receiver is this, so the builder comes from an instance method of this logger that
        // takes the derived builder key.
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The flag is boxed with Boolean.valueOf; a static field supplies the field object the entry
      // is filed under.
      Object[] firstArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-7234801802299583849L, key).get(null), pairMid,
                                                 (char) pairLow, Boolean.valueOf(firstFlag));
      Method firstMethod = ReflectionHelper.method(-7233669922336381485L, key);
      Object withFirst;
      try {
        withFirst = firstMethod.invoke(builder, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-7234681165139152663L, key).get(null), pairMid,
                                                  (char) pairLow, Boolean.valueOf(secondFlag));
      // Same method id as the first entry call, so all three entries go through one builder method
      // and differ only by field and value.
      Method secondMethod = ReflectionHelper.method(-7233669922336381485L, key);
      Object withSecond;
      try {
        withSecond = secondMethod.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-7234671776159196409L, key).get(null), pairMid,
                                                 (char) pairLow, Boolean.valueOf(thirdFlag));
      Method thirdMethod = ReflectionHelper.method(-7233669922336381485L, key);
      Object withThird;
      try {
        withThird = thirdMethod.invoke(withSecond, thirdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-7233545172001943808L, key);
      List pairs;
      try {
        // The build result is cast to List and handed to the logging call unchanged.
        pairs = (List) buildMethod.invoke(withThird, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The event id is read from a static field at log time, after the pairs are built. A failing
      // read here still leaves nothing logged.
      Object[] logArgs = ReflectionHelper.args(logKey, ReflectionHelper.field(-7234585213995256251L, key).get(null), pairs);
      Method logMethod = ReflectionHelper.method(-7233464691261941083L, key);
      try {
        // Null receiver, so the logging method is static; its result is ignored.
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same flow as logTimestampEvent with two boolean entries. Here the key arrives split across a
   * short, an int and a char, with the two flags between them in the parameter list.
   */
  public void logBooleanPair(short keyHigh, boolean firstFlag, int keyMid, boolean secondFlag, char keyLow) {
    try {
      // packs the three key parts into one key
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // Each derived key is the packed key XORed with its own constant, so a different packed key
      // changes all of them together.
      long builderKey = key ^ 0xd8c5455e7fbL;
      long pairKey = key ^ 0x12e88c7a275bL;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x6e9e1a8f80e7L;
      long logKey = key ^ 0x26a80c2bb710L;
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-1007021036503466931L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first flag's entry; the short and char casts restore the argument types the entry
      // method expects.
      Object[] firstArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-999972257957215064L, key).get(null), pairMid,
                                                 (char) pairLow, Boolean.valueOf(firstFlag));
      Method firstMethod = ReflectionHelper.method(-1006670047040172984L, key);
      Object withFirst;
      try {
        withFirst = firstMethod.invoke(builder, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-1000048705852380616L, key).get(null), pairMid,
                                                  (char) pairLow, Boolean.valueOf(secondFlag));
      // Same method id as the first entry, applied to the builder the first call returned.
      Method secondMethod = ReflectionHelper.method(-1006670047040172984L, key);
      Object withSecond;
      try {
        withSecond = secondMethod.invoke(withFirst, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-1007106915202341221L, key);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withSecond, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The static event id field is read here, just before the log call, as in logTimestampEvent.
      Object[] logArgs = ReflectionHelper.args(logKey, ReflectionHelper.field(-999830588770625211L, key).get(null), pairs);
      Method logMethod = ReflectionHelper.method(-1006885104266300610L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with no entries added in this method: it gets a builder, builds it, and passes
   * the result with a static event id to the static log call.
   */
  public void logCountEvent(short keyHigh, int keyMid, char keyLow) {
    try {
      // Example: keyHigh 1, keyMid 2, keyLow 3 pack to 0x0001_0000_0002_0003. The short is
      // sign-extended, but shifting left 48 keeps only its low 16 bits. The int's shift left 32
      // then unsigned right 16 drops its sign extension and puts it in bits 47 to 16. The char is
      // already unsigned.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long builderKey = key ^ 0x22d8520f9a88L;
      long buildKey = key ^ 0x41ca1cd5fd94L;
      long logKey = key ^ 0x9fc0a71ca63L;
      // The event id is read before the builder is made, so a failing field read stops the call
      // before any builder work.
      Object eventId = ReflectionHelper.field(-8113148638578375869L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-8109442616660655810L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-8109532893394756632L, key);
      Object pairs;
      try {
        // The build result is kept as Object with no cast, unlike the methods that cast it to
        // List.
        pairs = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Derived log key, event id and built pairs, in that order, as in every log call in this
      // class.
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-8109298472503914931L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same three steps as logCountEvent, with its own event id field, method ids and XOR constants.
   */
  public void logFailure(short keyHigh, int keyMid, char keyLow) {
    try {
      // The key is packed from its three parts as traced in logCountEvent.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long builderKey = key ^ 0x31af3102f33eL;
      long buildKey = key ^ 0x52bd7fd89422L;
      long logKey = key ^ 0x1a8b697ca3d5L;
      Object eventId = ReflectionHelper.field(-1810958044708660864L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-1818491556151531384L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-1818550743732227490L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-1818346532500133893L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same three steps as logCountEvent, with its own event id, method ids and XOR constants; no
   * entries are added here.
   */
  public void logStart(short keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long builderKey = key ^ 0xfbe2e6b7d12L;
      long buildKey = key ^ 0x6cac60b11a0eL;
      long logKey = key ^ 0x249a76152df9L;
      Object eventId = ReflectionHelper.field(7562374606477401385L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(7561356314600007332L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(7561275127618927730L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(7561492541513509335L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same three steps as logCountEvent, but the key arrives already packed into one long.
   */
  public void logEnd(long key) {
    try {
      long builderKey = key ^ 0x49ba9444dc90L;
      long buildKey = key ^ 0x2aa8da9ebb8cL;
      long logKey = key ^ 0x629ecc3a8c7bL;
      Object eventId = ReflectionHelper.field(-3931403388305765680L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-3932465437038852314L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-3932401487948849680L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-3932320444568172459L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds nothing itself. It forwards to an instance method of this logger, passing notify, a
   * derived key, pairFlag and a null last argument, in that order.
   */
  public void logListEvent(long key, boolean notify, boolean pairFlag) {
    try {
      // The booleans are autoboxed and the last argument is a literal null, so the target's last
      // parameter has to accept null.
      Object[] args = ReflectionHelper.args(notify, key ^ 0x40d3b77fbe36L, pairFlag, null);
      Method method = ReflectionHelper.method(-405213638978516951L, key);
      try {
        method.invoke(this, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds two boolean entries, slice then notify. Depending on RuntimeFlags.isEnabled and on
   * sources, it then returns without logging, logs only those two entries, or first adds four
   * more. Each of those four entries records whether a value read from a static field is contained
   * in sources.
   */
  public void logSetEvent(boolean sliceEvent, long key, boolean notify, @Nullable Set sources) {
    try {
      long builderKey = key ^ 0x2f46f1c751b4L;
      long pairKey = key ^ 0x302229e89114L;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x4c54bf1d36a8L;
      long logKey = key ^ 0x462a9b9015fL;
      // Read once, before any building, so a change to the flag during this call does not change
      // the branch taken.
      boolean enabled = RuntimeFlags.isEnabled();
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(4920593231509441026L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] sliceArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(4919927422398656211L, key).get(null), pairMid,
                                                 (char) pairLow, Boolean.valueOf(sliceEvent));
      Method sliceMethod = ReflectionHelper.method(4920380675279272455L, key);
      Object withSlice;
      try {
        withSlice = sliceMethod.invoke(builder, sliceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(4920115305844214103L, key).get(null), pairMid,
                                                  (char) pairLow, Boolean.valueOf(notify));
      Method notifyMethod = ReflectionHelper.method(4920380675279272455L, key);
      EventBuilder withNotify;
      boolean skipSources;
      try {
        // The builder returned by the notify entry is cast to EventBuilder because the later
        // entries and the build step all use it.
        withNotify = (EventBuilder) notifyMethod.invoke(withSlice, notifyArgs);
        // Assigned only after the notify entry succeeds, so the choice below rests on the flag
        // value read at entry.
        skipSources = enabled;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Labeled block: break sourcesAdded jumps to the build and log steps; the only other normal
      // exit is the early return.
      sourcesAdded:
      {
        IllegalStateException e;
        try {
          // When enabled, the method returns here after adding two entries, and nothing is built
          // or logged. Example: enabled true with any sources, including null, logs no event.
          if (skipSources) {
            return;
          }
          // With null sources the four membership entries are skipped, and the event is logged
          // with the slice and notify entries only.
          if (sources == null) {
            break sourcesAdded;
          }
        } catch (IllegalStateException e1) {
          // rethrown returns its argument, so this inner try catches the same exception and throws
          // it again unchanged.
          try {
            throw rethrown(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw rethrown(e);
          }
        }
        try {
          // Each of the four blocks reads one static field for the entry and a second static field
          // for the value looked up in sources.
          Object firstField = ReflectionHelper.field(4920089437663638706L, key).get(null);
          Object[] firstContainsArgs = ReflectionHelper.args(ReflectionHelper.field(4920614980162549792L, key).get(null));
          Method firstContainsMethod = ReflectionHelper.method(5144091786809406456L, key);
          boolean firstContained;
          try {
            // Called on sources with one argument and unboxed to boolean. All four lookups use the
            // same method id and differ only in the value looked up.
            firstContained = (Boolean) firstContainsMethod.invoke(sources, firstContainsArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] firstArgs = ReflectionHelper.args((short) pairHigh, firstField, pairMid, (char) pairLow, Boolean.valueOf(firstContained));
          Method firstMethod = ReflectionHelper.method(4920380675279272455L, key);
          try {
            // The returned builder is not kept; the later entries and the build step keep using
            // withNotify.
            firstMethod.invoke(withNotify, firstArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object secondField = ReflectionHelper.field(4920269898407983016L, key).get(null);
          Object[] secondContainsArgs = ReflectionHelper.args(ReflectionHelper.field(4920828725250801989L, key).get(null));
          Method secondContainsMethod = ReflectionHelper.method(5144091786809406456L, key);
          boolean secondContained;
          try {
            secondContained = (Boolean) secondContainsMethod.invoke(sources, secondContainsArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] secondArgs = ReflectionHelper.args((short) pairHigh, secondField, pairMid, (char) pairLow, Boolean.valueOf(secondContained));
          Method secondMethod = ReflectionHelper.method(4920380675279272455L, key);
          try {
            secondMethod.invoke(withNotify, secondArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object thirdField = ReflectionHelper.field(4920224177425486484L, key).get(null);
          Object[] thirdContainsArgs = ReflectionHelper.args(ReflectionHelper.field(4920813498901286468L, key).get(null));
          Method thirdContainsMethod = ReflectionHelper.method(5144091786809406456L, key);
          boolean thirdContained;
          try {
            thirdContained = (Boolean) thirdContainsMethod.invoke(sources, thirdContainsArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] thirdArgs = ReflectionHelper.args((short) pairHigh, thirdField, pairMid, (char) pairLow, Boolean.valueOf(thirdContained));
          Method thirdMethod = ReflectionHelper.method(4920380675279272455L, key);
          try {
            thirdMethod.invoke(withNotify, thirdArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object fourthField = ReflectionHelper.field(4920453978420759138L, key).get(null);
          Object[] fourthContainsArgs = ReflectionHelper.args(ReflectionHelper.field(4920967340863943999L, key).get(null));
          Method fourthContainsMethod = ReflectionHelper.method(5144091786809406456L, key);
          boolean fourthContained;
          try {
            fourthContained = (Boolean) fourthContainsMethod.invoke(sources, fourthContainsArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          Object[] fourthArgs = ReflectionHelper.args((short) pairHigh, fourthField, pairMid, (char) pairLow, Boolean.valueOf(fourthContained));
          Method fourthMethod = ReflectionHelper.method(4920380675279272455L, key);
          try {
            fourthMethod.invoke(withNotify, fourthArgs);
            // Leaves the labeled block after the fourth entry, so the throw below is skipped and
            // the build step runs.
            break sourcesAdded;
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
        } catch (IllegalStateException e1) {
          e = e1;
        }
        // Reached only when an IllegalStateException was caught in the membership block; it is
        // thrown again as is.
        throw rethrown(e);
      }
      Object eventId = ReflectionHelper.field(4920936420656076745L, key).get(null);
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(4920511699352867028L, key);
      Object pairs;
      try {
        // Built from withNotify whether or not the four membership entries were added.
        pairs = buildMethod.invoke(withNotify, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(4920729736084292977L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with one boolean entry, rowCount, chained onto the builder. The build result is
   * cast to List, and the event id comes from a static field read at log time.
   */
  public void logSessionFlag(long key, boolean rowCount) {
    try {
      long builderKey = key ^ 0x4430af5bc42dL;
      long pairKey = key ^ 0x5b547774048dL;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x2722e181a331L;
      long logKey = key ^ 0x6f14f72594c6L;
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-3328127074336284773L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boxed rowCount with its static field object, plus the three key parts split from pairKey.
      Object[] rowCountArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-3326512170068436774L, key).get(null), pairMid,
                                                    (char) pairLow, Boolean.valueOf(rowCount));
      Method rowCountMethod = ReflectionHelper.method(-3327633106450829410L, key);
      Object withRowCount;
      try {
        withRowCount = rowCountMethod.invoke(builder, rowCountArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-3328089599929465523L, key);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withRowCount, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, ReflectionHelper.field(-3326761635092629667L, key).get(null), pairs);
      Method logMethod = ReflectionHelper.method(-3327989795122245400L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with two entries, group then enricher. The key is packed from a short, an int
   * and a char. enricher may be null and is passed to the entry call as is.
   */
  public void logFullEvent(short keyHigh, int keyMid, char keyLow, @NotNull EventGroup group,
                           @Nullable EventContext enricher) {
    try {
      // Packed in the same way as traced in logCountEvent.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long builderKey = key ^ 0x204db12bcca2L;
      long pairKey = key ^ 0x3f2969040c02L;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x435ffff1abbeL;
      long logKey = key ^ 0xb69e9559c49L;
      // The event id is read before any builder work, so a failing read stops the call early.
      Object eventId = ReflectionHelper.field(-2790346035683588475L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-2783371414636112108L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // group is the entry value, passed unchanged; nothing here checks it against null.
      Object[] groupArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-2785337011206533833L, key).get(null), pairMid,
                                                 (char) pairLow, group);
      Method groupMethod = ReflectionHelper.method(-2783581718167476463L, key);
      Object withGroup;
      try {
        withGroup = groupMethod.invoke(builder, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enricherArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-2784957323039968998L, key).get(null), pairMid,
                                                    (char) pairLow, enricher);
      // Same method id as the group entry, called on the builder the group call returned.
      Method enricherMethod = ReflectionHelper.method(-2783581718167476463L, key);
      Object withEnricher;
      try {
        withEnricher = enricherMethod.invoke(withGroup, enricherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-2783466078645760574L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withEnricher, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-2783226128990660505L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with one entry, group. The key arrives already packed and is passed after the
   * group.
   */
  public void logGroup(@NotNull EventGroup group, long key) {
    try {
      long builderKey = key ^ 0x163eb4f1af6aL;
      long pairKey = key ^ 0x95a6cde6fcaL;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x752cfa2bc876L;
      long logKey = key ^ 0x3d1aec8fff81L;
      Object eventId = ReflectionHelper.field(-5003703694469998824L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-5001445293901138724L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The group goes in as the value of the entry, filed under a static field object, with the
      // three key parts.
      Object[] groupArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-5003419136834720001L, key).get(null), pairMid,
                                                 (char) pairLow, group);
      Method groupMethod = ReflectionHelper.method(-5001654893220379431L, key);
      Object withGroup;
      try {
        withGroup = groupMethod.invoke(builder, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-5001508888162193910L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withGroup, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-5001307962577814609L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds the same entries, in the same order, as logFullEvent, group then enricher; the key comes
   * packed and last.
   */
  public void logGroupContext(@NotNull EventGroup group, @Nullable EventContext enricher, long key) {
    try {
      long builderKey = key ^ 0x65c0dee0829fL;
      long pairKey = key ^ 0x7aa406cf423fL;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x6d2903ae583L;
      long logKey = key ^ 0x4ee4869ed274L;
      Object eventId = ReflectionHelper.field(-7531588123630701830L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-7538392459946485463L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-7537553308747955446L, key).get(null), pairMid,
                                                 (char) pairLow, group);
      Method groupMethod = ReflectionHelper.method(-7537901381520168660L, key);
      Object withGroup;
      try {
        withGroup = groupMethod.invoke(builder, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // enricher may be null and is passed as the entry value unchanged.
      Object[] enricherArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-7537726580783628505L, key).get(null), pairMid,
                                                    (char) pairLow, enricher);
      Method enricherMethod = ReflectionHelper.method(-7537901381520168660L, key);
      Object withEnricher;
      try {
        withEnricher = enricherMethod.invoke(withGroup, enricherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-7538355262060297217L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withEnricher, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-7538257107596454310L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with three entries in the order input event, enricher, group; the first two may
   * be null and are passed as they are.
   */
  public void logInputEvent(@Nullable FusInputEvent inputEvent, @Nullable EventContext enricher,
                            @NotNull EventGroup group, long key) {
    try {
      long builderKey = key ^ 0x32418e28b74fL;
      long pairKey = key ^ 0x2d25560777efL;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x5153c0f2d053L;
      long logKey = key ^ 0x1965d656e7a4L;
      Object eventId = ReflectionHelper.field(-6725392336624908567L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-6723196402268099335L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] inputArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-6725338603007644136L, key).get(null), pairMid,
                                                 (char) pairLow, inputEvent);
      // One method id serves all three entry calls, each applied to the builder the previous call
      // returned.
      Method inputMethod = ReflectionHelper.method(-6722843860166746884L, key);
      Object withInput;
      try {
        withInput = inputMethod.invoke(builder, inputArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enricherArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-6722526114321331465L, key).get(null), pairMid,
                                                    (char) pairLow, enricher);
      Method enricherMethod = ReflectionHelper.method(-6722843860166746884L, key);
      Object withEnricher;
      try {
        withEnricher = enricherMethod.invoke(withInput, enricherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-6722347353324767526L, key).get(null), pairMid,
                                                 (char) pairLow, group);
      Method groupMethod = ReflectionHelper.method(-6722843860166746884L, key);
      Object withGroup;
      try {
        withGroup = groupMethod.invoke(withEnricher, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-6723251553148651985L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withGroup, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-6723051152693369974L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Calls one method on the stored pending record with a derived key, reading
   * RuntimeFlags.isActive once at entry to pick the path. When active and the field is null, it
   * returns and does nothing. When active and the field is set, it reads the field again and calls
   * the second value. When not active, it calls the first value without checking it for null.
   */
  public void notifyPending(short keyHigh, int keyMid, char keyLow) {
    try {
      // Packed from its three parts as traced in logCountEvent.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long notifyKey = key ^ 0x43a91417ba11L;
      boolean active = RuntimeFlags.isActive();
      PendingLog current;
      resolved:
      {
        IllegalStateException e;
        try {
          // First read of the pending record field on this instance, through a reflected handle.
          current = (PendingLog) ReflectionHelper.field(3414702206086633405L, key).get(this);
          // The inactive path skips the null check and goes straight to the call with this first
          // value.
          if (!active) {
            break resolved;
          }
          if (current == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw rethrown(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw rethrown(e);
          }
        }
        try {
          // Second read of the same field. A record stored by another thread between the two reads
          // is the one that gets called.
          current = (PendingLog) ReflectionHelper.field(3414702206086633405L, key).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        // Reached only when the second read throws IllegalStateException.
        throw rethrown(e);
      }
      Object[] args = ReflectionHelper.args(notifyKey);
      Method method = ReflectionHelper.method(3415888900312377093L, key);
      try {
        // The receiver is the pending record, so the resolved method is an instance method called
        // on it.
        method.invoke(current, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stores a new PendingLog built from the arguments in an instance field, then logs an event with
   * four entries in the order enricher, fieldName, event, group. After the log call, if
   * StatisticsState.current() returns null, it sets the active flag to the opposite of the enabled
   * flag read at entry; otherwise it returns and leaves the flag as it is.
   */
  public void logEntityContext(@NotNull EventGroup group, long key, @Nullable EventContext enricher, @Nullable String fieldName,
                               @Nullable FusInputEvent event) {
    try {
      long pendingKey = key ^ 0x1322d57fbc0fL;
      long builderKey = key ^ 0x777fbe3d8f6cL;
      long pairKey = key ^ 0x681b66124fccL;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x146df0e7e870L;
      long logKey = key ^ 0x5c5be643df87L;
      // Read before the record is created and before logging; the final flag update uses this
      // value even if the flag changes in between.
      boolean enabled = RuntimeFlags.isEnabled();
      // Built with this logger, a derived key and the same group, enricher, field name and event
      // that are logged below.
      PendingLog created = new PendingLog(this, pendingKey, group, enricher, fieldName, event);
      // Stored before any building, so the new record is in place even if a later step throws. It
      // replaces any earlier record, and that earlier record is not called.
      ReflectionHelper.field(-7310913026492341676L, key).set(this, created);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-7309010967080921894L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enricherArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-7307214486098529580L, key).get(null), pairMid,
                                                    (char) pairLow, enricher);
      Method enricherMethod = ReflectionHelper.method(-7309082577698200353L, key);
      Object withEnricher;
      try {
        withEnricher = enricherMethod.invoke(builder, enricherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-7311025521146279200L, key).get(null), pairMid,
                                                (char) pairLow, fieldName);
      Method nameMethod = ReflectionHelper.method(-7309082577698200353L, key);
      Object withName;
      try {
        withName = nameMethod.invoke(withEnricher, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] eventArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-7311161807684184517L, key).get(null), pairMid,
                                                 (char) pairLow, event);
      Method eventMethod = ReflectionHelper.method(-7309082577698200353L, key);
      Object withEvent;
      try {
        withEvent = eventMethod.invoke(withName, eventArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-7307607660124238087L, key).get(null), pairMid,
                                                 (char) pairLow, group);
      Method groupMethod = ReflectionHelper.method(-7309082577698200353L, key);
      Object withGroup;
      try {
        withGroup = groupMethod.invoke(withEvent, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-7308933815254249972L, key);
      List pairs;
      try {
        // The build result is cast to List and passed on unchanged.
        pairs = (List) buildMethod.invoke(withGroup, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] logArgs = ReflectionHelper.args(logKey, ReflectionHelper.field(-7310873799113388649L, key).get(null), pairs);
        Method logMethod = ReflectionHelper.method(-7308874185571607639L, key);
        try {
          logMethod.invoke(null, logArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Checked only after the log call returns; a failing log call never reaches the flag
        // update.
        if (StatisticsState.current() != null) {
          return;
        }
      } catch (IllegalStateException e) {
        try {
          throw rethrown(e);
        } catch (IllegalStateException e1) {
          throw rethrown(e1);
        }
      }
      // Example: enabled true at entry and no current state set active to false. Later
      // notifyPending and clearPending calls then take their inactive paths.
      RuntimeFlags.setActive(!enabled);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Nulls the pending record field on every normal return. When active and the field is set, it
   * first reads the field again and calls a method on that record with withInstallationID and a
   * derived key. When not active, or when the field is null, it only clears the field.
   */
  public void clearPending(boolean withInstallationID, long key) {
    try {
      long clearKey = key ^ 0x13693636eb03L;
      // Read once at entry; it decides whether the stored record is called before being cleared.
      boolean active = RuntimeFlags.isActive();
      EventLogger target;
      cleared:
      {
        checked:
        {
          IllegalStateException e;
          try {
            // target is always this. It is assigned on each path so the receiver of the final set
            // is definitely assigned whichever block exits.
            target = this;
            if (!active) {
              break cleared;
            }
            // The field is null-checked through the same reflected handle that the final set
            // writes.
            if (ReflectionHelper.field(-1669610933105881078L, key).get(target) == null) {
              break checked;
            }
          } catch (IllegalStateException e1) {
            try {
              throw rethrown(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw rethrown(e);
            }
          }
          try {
            Object current = ReflectionHelper.field(-1669610933105881078L, key).get(this);
            // withInstallationID is autoboxed and passed ahead of the derived key.
            Object[] args = ReflectionHelper.args(withInstallationID, clearKey);
            Method method = ReflectionHelper.method(-1670610575315941709L, key);
            try {
              method.invoke(current, args);
              // After a successful call the inner block is left, and the field is cleared below.
              break checked;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          // Reached only when an IllegalStateException was caught around the record call; the
          // field then stays as it was.
          throw rethrown(e);
        }
        target = this;
      }
      // Runs on every path that does not throw, so a stored record is dropped whether or not it
      // was called.
      ReflectionHelper.field(-1669610933105881078L, key).set(target, null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Calls one method on the stored session record with a derived key. This is the same shape as
   * notifyPending but keyed on RuntimeFlags.isEnabled: when enabled it skips the null check, and
   * when not enabled with no session stored it returns.
   */
  public void logTimestamp(long key) {
    try {
      long sessionKey = key ^ 0x417ce18111acL;
      boolean enabled = RuntimeFlags.isEnabled();
      SessionLog current;
      resolved:
      {
        IllegalStateException e;
        try {
          // First read of the session field; the enabled path uses this value directly.
          current = (SessionLog) ReflectionHelper.field(-4114318493259864732L, key).get(this);
          if (enabled) {
            break resolved;
          }
          if (current == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw rethrown(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw rethrown(e);
          }
        }
        try {
          // Second read of the same field on the not-enabled path; this is the value that is
          // called.
          current = (SessionLog) ReflectionHelper.field(-4114318493259864732L, key).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw rethrown(e);
      }
      Object[] args = ReflectionHelper.args(sessionKey);
      Method method = ReflectionHelper.method(-4114249302127205896L, key);
      try {
        // The receiver is the session record; its method gets only the derived key.
        method.invoke(current, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same paths as notifyPending, keyed on RuntimeFlags.isActive, but acting on the session record
   * and passing flag after the derived key.
   */
  public void logDetails(long key, boolean flag) {
    try {
      long sessionKey = key ^ 0x2069693e2f47L;
      boolean active = RuntimeFlags.isActive();
      SessionLog current;
      resolved:
      {
        IllegalStateException e;
        try {
          current = (SessionLog) ReflectionHelper.field(-96252251875582679L, key).get(this);
          if (!active) {
            break resolved;
          }
          if (current == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw rethrown(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw rethrown(e);
          }
        }
        try {
          // Re-read on the active path after the null check, so the value called can differ from
          // the one checked.
          current = (SessionLog) ReflectionHelper.field(-96252251875582679L, key).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw rethrown(e);
      }
      // flag is autoboxed and follows the derived key in the argument array.
      Object[] args = ReflectionHelper.args(sessionKey, flag);
      Method method = ReflectionHelper.method(-96068346093742090L, key);
      try {
        method.invoke(current, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same paths as logTimestamp, keyed on isEnabled, calling a different method on the session
   * record with its own derived key.
   */
  public void resetSession(long key) {
    try {
      long sessionKey = key ^ 0x7e28b79d20b0L;
      boolean enabled = RuntimeFlags.isEnabled();
      SessionLog current;
      resolved:
      {
        IllegalStateException e;
        try {
          // First read of the session field; the enabled path uses it without a null check.
          current = (SessionLog) ReflectionHelper.field(1132746572311768123L, key).get(this);
          if (enabled) {
            break resolved;
          }
          if (current == null) {
            return;
          }
        } catch (IllegalStateException e1) {
          try {
            throw rethrown(e1);
          } catch (IllegalStateException e2) {
            e = e2;
            throw rethrown(e);
          }
        }
        try {
          current = (SessionLog) ReflectionHelper.field(1132746572311768123L, key).get(this);
          break resolved;
        } catch (IllegalStateException e1) {
          e = e1;
        }
        throw rethrown(e);
      }
      Object[] args = ReflectionHelper.args(sessionKey);
      Method method = ReflectionHelper.method(1132798816202379733L, key);
      try {
        method.invoke(current, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stores a new SessionLog, built with a derived key and this logger, replacing any stored
   * session without calling it.
   */
  public void startSession(long key) {
    try {
      SessionLog created = new SessionLog(key ^ 0x2d3d3a594e13L, this);
      ReflectionHelper.field(4701255495454974653L, key).set(this, created);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same shape as clearPending, for the session record, but keyed on isEnabled. When enabled it
   * only clears the field. When not enabled and a session is stored, it first calls that session
   * with the derived key and resetSession.
   */
  public void clearSession(long key, boolean resetSession) {
    try {
      long sessionKey = key ^ 0xd180529b8dL;
      boolean enabled = RuntimeFlags.isEnabled();
      EventLogger target;
      cleared:
      {
        checked:
        {
          IllegalStateException e;
          try {
            target = this;
            // Enabled leaves the outer block at once, skipping both the null check and the call.
            if (enabled) {
              break cleared;
            }
            if (ReflectionHelper.field(-2654580976423012182L, key).get(target) == null) {
              break checked;
            }
          } catch (IllegalStateException e1) {
            try {
              throw rethrown(e1);
            } catch (IllegalStateException e2) {
              e = e2;
              throw rethrown(e);
            }
          }
          try {
            Object current = ReflectionHelper.field(-2654580976423012182L, key).get(this);
            // The derived key comes first and resetSession, autoboxed, second.
            Object[] args = ReflectionHelper.args(sessionKey, resetSession);
            Method method = ReflectionHelper.method(-2655402050682391917L, key);
            try {
              method.invoke(current, args);
              break checked;
            } catch (InvocationTargetException e1) {
              throw e1.getTargetException();
            }
          } catch (IllegalStateException e1) {
            e = e1;
          }
          throw rethrown(e);
        }
        target = this;
      }
      // Runs on every path that does not throw, leaving the session field null.
      ReflectionHelper.field(-2654580976423012182L, key).set(target, null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with four entries in the order flag, group, entity, client provider; the event
   * id is read before any builder work.
   */
  public void logEntityEvent(boolean flag, @NotNull EventGroup group, long key,
                             @NotNull @Nullable EventEntity entity, @Nullable ClientProvider clientProvider) {
    try {
      long builderKey = key ^ 0x7ac03da9756eL;
      long pairKey = key ^ 0x65a4e586b5ceL;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x19d273731272L;
      long logKey = key ^ 0x51e465d72585L;
      Object eventId = ReflectionHelper.field(6959401223724849233L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(6958942131157331672L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      // flag is boxed and filed under a static field object along with the three key parts.
      Object[] flagArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(6960001232324536729L, key).get(null), pairMid,
                                                (char) pairLow, Boolean.valueOf(flag));
      Method flagMethod = ReflectionHelper.method(6958872457622691549L, key);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(builder, flagArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] groupArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(6959227127531828475L, key).get(null), pairMid,
                                                 (char) pairLow, group);
      Method groupMethod = ReflectionHelper.method(6958872457622691549L, key);
      Object withGroup;
      try {
        withGroup = groupMethod.invoke(withFlag, groupArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] entityArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(6959259111575658439L, key).get(null), pairMid,
                                                  (char) pairLow, entity);
      // entity goes in as the entry value unchanged; no null check is made here.
      Method entityMethod = ReflectionHelper.method(6958872457622691549L, key);
      Object withEntity;
      try {
        withEntity = entityMethod.invoke(withGroup, entityArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      // clientProvider may be null and is passed as the value of the last entry.
      Object[] providerArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(6959362677348056913L, key).get(null), pairMid,
                                                    (char) pairLow, clientProvider);
      Method providerMethod = ReflectionHelper.method(6958872457622691549L, key);
      Object withProvider;
      try {
        withProvider = providerMethod.invoke(withEntity, providerArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(6959045301931537422L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withProvider, buildArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(6959086278636708267L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with two entries, flag then group. The key is packed from a short, an int and a
   * char, with the flag between the first two parts in the parameter list.
   */
  public void logRecordEvent(short keyHigh, boolean flag, int keyMid, char keyLow, @NotNull EventGroup group) {
    try {
      // Packed in the same way as traced in logCountEvent.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long builderKey = key ^ 0x6f14f624b81aL;
      long pairKey = key ^ 0x70702e0b78baL;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0xc06b8fedf06L;
      long logKey = key ^ 0x4430ae5ae8f1L;
      Object eventId = ReflectionHelper.field(-5917430242442441649L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-5915701125525527636L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-5916900972894755603L, key).get(null), pairMid,
                                                (char) pairLow, Boolean.valueOf(flag));
      Method flagMethod = ReflectionHelper.method(-5915772274432781399L, key);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(builder, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] groupArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-5917675039401559665L, key).get(null), pairMid,
                                                 (char) pairLow, group);
      Method groupMethod = ReflectionHelper.method(-5915772274432781399L, key);
      Object withGroup;
      try {
        withGroup = groupMethod.invoke(withFlag, groupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-5915641937398384262L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withGroup, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-5915564088466707233L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with two entries, flag then entity. Unlike most methods here, it reads the event
   * id only after the entries are added.
   */
  public void logEntityEventFlag(boolean flag, EventEntity entity, long key) {
    try {
      long builderKey = key ^ 0x2229f66172d8L;
      long pairKey = key ^ 0x3d4d2e4eb278L;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x413bb8bb15c4L;
      long logKey = key ^ 0x90dae1f2233L;
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(7432478797135997294L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] flagArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(7431147016953277999L, key).get(null), pairMid,
                                                (char) pairLow, Boolean.valueOf(flag));
      Method flagMethod = ReflectionHelper.method(7432269006676007275L, key);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(builder, flagArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] entityArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(7431530525243086961L, key).get(null), pairMid,
                                                  (char) pairLow, entity);
      Method entityMethod = ReflectionHelper.method(7432269006676007275L, key);
      EventBuilder withEntity;
      try {
        // Cast to EventBuilder because it is the receiver of the build step.
        withEntity = (EventBuilder) entityMethod.invoke(withFlag, entityArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      // Read after the entries, so a failing field read here comes after the builder work is done.
      Object eventId = ReflectionHelper.field(7431791689614730065L, key).get(null);
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(7432388803860558776L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withEntity, buildArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(7432624870798108189L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with three entries in the order flag, entity, enricher; entity and enricher may
   * be null. The event id is read after the entries.
   */
  public void logEntityEventContext(long key, boolean flag, @Nullable EventEntity entity, @Nullable EventContext enricher) {
    try {
      long builderKey = key ^ 0x10bc3816d4fL;
      long pairKey = key ^ 0x1e6f1baeadefL;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x62198d5b0a53L;
      long logKey = key ^ 0x2a2f9bff3da4L;
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(8697114111215531769L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] flagArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(8698597080959300024L, key).get(null), pairMid,
                                                (char) pairLow, Boolean.valueOf(flag));
      Method flagMethod = ReflectionHelper.method(8697465087988958972L, key);
      Object withFlag;
      try {
        withFlag = flagMethod.invoke(builder, flagArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] entityArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(8697922584072030182L, key).get(null), pairMid,
                                                  (char) pairLow, entity);
      Method entityMethod = ReflectionHelper.method(8697465087988958972L, key);
      Object withEntity;
      try {
        withEntity = entityMethod.invoke(withFlag, entityArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] enricherArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(8697850935088435447L, key).get(null), pairMid,
                                                    (char) pairLow, enricher);
      Method enricherMethod = ReflectionHelper.method(8697465087988958972L, key);
      EventBuilder withEnricher;
      try {
        // Cast to EventBuilder because this builder is the one that is built.
        withEnricher = (EventBuilder) enricherMethod.invoke(withEntity, enricherArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object eventId = ReflectionHelper.field(8697745213395528088L, key).get(null);
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(8697019461700611119L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withEnricher, buildArgs);
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(8697259925610936714L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e1) {
        throw e1.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same three steps as logCountEvent with its own ids and a key that arrives packed; no entries
   * are added.
   */
  public void logMarkStart(long key) {
    try {
      long builderKey = key ^ 0x6cff7838cd3fL;
      long buildKey = key ^ 0xfed36e2aa23L;
      long logKey = key ^ 0x47db20469dd4L;
      Object eventId = ReflectionHelper.field(-2819760408100330975L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-2827637414389852535L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-2827582254943089569L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-2827501738767017478L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with one entry, enricher, which may be null and is passed as is.
   */
  public void logHistory(@Nullable EventContext enricher, long key) {
    try {
      long builderKey = key ^ 0x22dfeffad5ffL;
      long pairKey = key ^ 0x3dbb37d5155fL;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x41cda120b2e3L;
      long logKey = key ^ 0x9fbb7848514L;
      Object eventId = ReflectionHelper.field(-4604491086518752300L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-4610990163421409719L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The enricher is filed under a static field object, with the three parts split from
      // pairKey.
      Object[] enricherArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(-4610319859337303993L, key).get(null), pairMid,
                                                    (char) pairLow, enricher);
      Method enricherMethod = ReflectionHelper.method(-4610637364655931828L, key);
      Object withEnricher;
      try {
        withEnricher = enricherMethod.invoke(builder, enricherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-4611080414899383137L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(withEnricher, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-4610845962867572422L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same three steps as logCountEvent, with its own ids and a packed key; no entries are added.
   */
  public void logDetailsStart(long key) {
    try {
      long builderKey = key ^ 0x65289922cde7L;
      long buildKey = key ^ 0x63ad7f8aafbL;
      long logKey = key ^ 0x4e0cc15c9d0cL;
      Object eventId = ReflectionHelper.field(-2880510603907167595L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-2874916043423590831L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-2874878499750851449L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-2874778764671968990L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same three steps as logCountEvent, with the key packed from a short, an int and a char.
   */
  public void logRecordStart(short keyHigh, int keyMid, char keyLow) {
    try {
      // Packed in the same way as traced in logCountEvent.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long builderKey = key ^ 0x44ae09dde00bL;
      long buildKey = key ^ 0x27bc47078717L;
      long logKey = key ^ 0x6f8a51a3b0e0L;
      Object eventId = ReflectionHelper.field(-726571563907651902L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(-723357078934684739L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(-723319518628257429L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(-723220852994526002L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same three steps as logCountEvent with a packed key and its own event id field.
   */
  public void logHistoryStart(long key) {
    try {
      long builderKey = key ^ 0x4c7de4522ef4L;
      long buildKey = key ^ 0x2f6faa8849e8L;
      long logKey = key ^ 0x6759bc2c7e1fL;
      Object eventId = ReflectionHelper.field(4257575505813696738L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(4253955797192193346L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(4254010938912518036L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(4254092558895217201L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same three steps as logCountEvent with a packed key; it differs from logMarkStart only by its
   * ids and XOR constants.
   */
  public void logMark(long key) {
    try {
      long builderKey = key ^ 0x2ef5bc214436L;
      long buildKey = key ^ 0x4de7f2fb232aL;
      long logKey = key ^ 0x5d1e45f14ddL;
      Object eventId = ReflectionHelper.field(5896416775251720739L, key).get(null);
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(5893932948505878400L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(5893851684759848278L, key);
      Object pairs;
      try {
        pairs = buildMethod.invoke(builder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, eventId, pairs);
      Method logMethod = ReflectionHelper.method(5894068613390242035L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with one entry carrying payload unchanged. The build result is cast to List, and
   * the event id is read at log time.
   */
  public void logQuery(EventPayload payload, long key) {
    try {
      long builderKey = key ^ 0x6cc991a777f3L;
      long pairKey = key ^ 0x73ad4988b753L;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0xfdbdf7d10efL;
      long logKey = key ^ 0x47edc9d92718L;
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(7065645296120753221L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // payload is the entry value, with no null check here.
      Object[] payloadArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(7067408984672792444L, key).get(null), pairMid,
                                                   (char) pairLow, payload);
      Method payloadMethod = ReflectionHelper.method(7066138644613405760L, key);
      Object withPayload;
      try {
        withPayload = payloadMethod.invoke(builder, payloadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(7065700165691438739L, key);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withPayload, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, ReflectionHelper.field(7067484730416021181L, key).get(null), pairs);
      Method logMethod = ReflectionHelper.method(7065780650726499126L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event with one entry, enricher, which may be null. The List result and the event id
   * read at log time match logQuery.
   */
  public void logGroupList(long key, @Nullable EventContext enricher) {
    try {
      long builderKey = key ^ 0x16d479ef7432L;
      long pairKey = key ^ 0x9b0a1c0b492L;
      int pairHigh = (int) (pairKey >>> 48);
      int pairMid = (int) (pairKey << 16 >>> 32);
      int pairLow = (int) (pairKey << 48 >>> 48);
      long buildKey = key ^ 0x75c63735132eL;
      long logKey = key ^ 0x3df0219124d9L;
      Object[] args = ReflectionHelper.args(builderKey);
      Method method = ReflectionHelper.method(7047936517421395844L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enricherArgs = ReflectionHelper.args((short) pairHigh, ReflectionHelper.field(7046425360506866058L, key).get(null), pairMid,
                                                    (char) pairLow, enricher);
      Method enricherMethod = ReflectionHelper.method(7047726276175437697L, key);
      Object withEnricher;
      try {
        withEnricher = enricherMethod.invoke(builder, enricherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = ReflectionHelper.args(buildKey);
      Method buildMethod = ReflectionHelper.method(7047872560272045394L, key);
      List pairs;
      try {
        pairs = (List) buildMethod.invoke(withEnricher, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] logArgs = ReflectionHelper.args(logKey, ReflectionHelper.field(7049647064700308198L, key).get(null), pairs);
      Method logMethod = ReflectionHelper.method(7048071901010829559L, key);
      try {
        logMethod.invoke(null, logArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stores the given value as it is, null included, for every instance to share.
   */
  public static void setBuildNumber(String buildNumberFromIDE) {
    buildNumber = buildNumberFromIDE;
  }

  /**
   * Returns null until setBuildNumber has been called.
   */
  public static String getBuildNumber() {
    return buildNumber;
  }

  /**
   * Returns its argument unchanged. Callers throw the result, so the exception keeps its original
   * stack trace.
   */
  private static IllegalStateException rethrown(IllegalStateException e) {
    return e;
  }

  // throws any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased, so the original object is thrown as it is. No
    // RuntimeException is ever returned; the return type only lets callers write throw
    // sneakyThrow(...) and so end a path.
    throw (T) thrown;
  }
}
