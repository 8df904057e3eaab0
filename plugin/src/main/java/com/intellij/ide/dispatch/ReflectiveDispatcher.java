/*
 * Forwards dispatch calls from an abstract base class to members that it resolves at run time
 * through ReflectiveAccess, using the caller's long key as the lookup input. Each call reads a
 * delegate field from this, packs the key and arguments into an array, invokes the resolved method
 * and unwraps any InvocationTargetException so the caller sees the callee's own exception. The
 * static key table is shared by every instance, and in the shown code only whether it is null is
 * tested. While it is null, currentActionEvent, resolveHandler and fail take their guarded
 * branches. Message strings for fail are held encoded and decoded lazily into a cache by
 * decodeString.
 */
package com.intellij.ide.dispatch;

import com.intellij.ide.config.ActionContext;
import com.intellij.ide.about.AccessStep;
import com.intellij.ide.about.Adapter;
import com.intellij.ide.about.Bridge;
import com.intellij.ide.about.Channel;
import com.intellij.ide.about.ClientSession;
import com.intellij.ide.about.ConnectTask;
import com.intellij.ide.about.ConsentModel;
import com.intellij.ide.about.Contract2;
import com.intellij.ide.about.Descriptor;
import com.intellij.ide.about.DisconnectTask;
import com.intellij.ide.about.Dispatchable;
import com.intellij.ide.about.Executor2;
import com.intellij.ide.core.config.about.FeatureFlags;
import com.intellij.ide.about.Listener;
import com.intellij.ide.about.ReadyTask;
import com.intellij.ide.statistics.EventContext;
import com.intellij.ide.core.view.TargetKind;
import com.jetbrains.codeWithMe.model.ReflectiveAccess;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply the wrapped target, and each Dispatchable operation is forwarded reflectively.
 * Every public and protected method catches Throwable and rethrows it unchanged through rethrow,
 * so checked exceptions reach callers without being declared.
 */
public abstract class ReflectiveDispatcher<M extends Dispatchable> implements Dispatchable {
  /**
   * Set once by the subclass constructor and final, so the reference cannot change after
   * construction.
   */
  protected final M target;
  /**
   * Static, so one table is shared by all instances and subclasses and by every thread. The static
   * initializer sets it to null, and the shown code never reads its contents, only whether it is
   * null.
   */
  private static int[] keyTable;

  protected ReflectiveDispatcher(M target) {
    this.target = target;
  }

  /**
   * Returns a field of this, found from a fixed constant and the caller's key and cast to
   * Dispatchable. A lookup failure or a value that is not a Dispatchable reaches the caller as the
   * original exception, thrown by rethrow.
   */
  public Dispatchable getDelegate(long key) {
    try {
      return (Dispatchable) ReflectiveAccess.field(-5633054614363401251L, key).get(this);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns the AWT event that is being dispatched on the calling thread, or null when no event is
   * being dispatched or it is not an ActionEvent. The three parameters are packed into encodedId
   * and take no further part in the result.
   */
  @Nullable
  protected ActionEvent currentActionEvent(short callerId, int commandId, char key) {
    long encodedId = ((long) callerId << 48) | (((long) commandId << 32) >>> 16) | (((long) key << 48) >>> 48);
    int[] keys = getKeyTable();
    // EventQueue.getCurrentEvent returns null when the calling thread is not dispatching an event,
    // so the result is null on any non-event thread.
    AWTEvent event = EventQueue.getCurrentEvent();
    // Without a key table, a null event or one of another type gives null here. With a table, a
    // null event still casts and returns null.
    try {
      // with a key table installed the event is cast without the type check
      if (keys == null && !(event instanceof ActionEvent)) {
        return null;
      }
    }
    catch (MatchException e) {
      // wrap returns the same exception, so a MatchException leaves unchanged and is then passed
      // up by the outer handler if there is one.
      throw wrap(e);
    }
    // The cast is checked at run time, so an event of another type throws ClassCastException here
    // when the key table is set.
    return (ActionEvent) event;
  }

  /**
   * Calls a method on a delegate field of this with arguments built from the key and returns its
   * ActionContext. For a positive key a null result first triggers a second, static call.
   */
  @Override
  @NotNull
  public ActionContext invokeTarget(long key) {
    try {
      // XOR with zero leaves the key unchanged, so seed equals key.
      long seed = key ^ 0;
      // Computed once before any call so the later null check depends only on the key's sign. Zero
      // and negative keys skip the follow-up call.
      boolean filter = key > 0;
      try {
        // The delegate comes from a field of this rather than from target, so the field that is
        // read depends on the key passed in.
        Object delegate = ReflectiveAccess.field(-5202662207170832958L, key).get(this);
        Object[] args = ReflectiveAccess.arguments(seed);
        Method invokeTargetCall = ReflectiveAccess.method(-5717538697173639353L, key);

        ActionContext result;
        try {
          // Invoked reflectively, and the cast to ActionContext throws ClassCastException if the
          // method returns any other type.
          result = (ActionContext) invokeTargetCall.invoke(delegate, args);
        }
        catch (InvocationTargetException e) {
          // Unwrapping means callers see the delegate's own exception instead of the reflection
          // wrapper.
          throw e.getTargetException();
        }

        // The follow-up method is static, so invoke gets null as receiver, and its arguments are
        // built from zero instead of the key.
        if (filter && result == null) {
          Object[] nullArgs = ReflectiveAccess.arguments(0);
          Method nullResultCall = ReflectiveAccess.method(-5212049908066158309L, key);
          try {
            nullResultCall.invoke(null, nullArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // If the follow-up call returns normally, the value from the first call is returned as it
        // stands.
        return result;
      }
      catch (MatchException e) {
        // MatchException is rethrown as the same object and then reaches the outer Throwable
        // handler.
        throw wrap(e);
      }
    }
    catch (Throwable throwable) {
      // Every failure, checked or not, leaves through rethrow as the original Throwable, so no
      // wrapper type is added.
      throw rethrow(throwable);
    }
  }

  /**
   * Asks this object for an ActionContext, maps its enum ordinal through a static int array and
   * returns one of two static TargetKind fields. Values 1 and 2 in the array select the fields,
   * and any other value ends in MatchException.
   */
  @NotNull
  protected TargetKind lookupSingleton(long key) {
    try {
      // Unlike invokeTarget, the seed here is the key XORed with a constant, so the two methods
      // pass different argument values for the same key.
      long seed = key ^ 0x61aa766736abL;

      TargetKind singleton;
      try {
        // Read from a static field, hence get(null). It is indexed by ordinal, so an ordinal past
        // its end throws ArrayIndexOutOfBoundsException.
        int[] switchMap = (int[]) ReflectiveAccess.field(-9151249342829692989L, key).get(null);
        Object[] args = ReflectiveAccess.arguments(seed);
        Method invokeTargetCall = ReflectiveAccess.method(-9151047772002909366L, key);

        ActionContext context;
        try {
          // The receiver is this, not a delegate, so a subclass override of the resolved method
          // decides which context comes back.
          context = (ActionContext) invokeTargetCall.invoke(this, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // A null context throws NullPointerException at ordinal(). For example, if the context has
        // ordinal 3 and switchMap[3] is 2, the second static field is returned.
        switch (switchMap[context.ordinal()]) {
          case 1:
            singleton = (TargetKind) ReflectiveAccess.field(-8765551938032303747L, key).get(null);
            break;
          case 2:
            singleton = (TargetKind) ReflectiveAccess.field(-8671431232954379622L, key).get(null);
            break;
          default:
            // Thrown inside the try, caught by the MatchException handler below, passed to wrap
            // and rethrown as the same object.
            throw new MatchException(null, null);
        }

        // Here zero counts as non-negative, unlike invokeTarget, so key 0 with a null field value
        // also makes the static follow-up call, with arguments built from 1.
        if (key >= 0 && singleton == null) {
          Object[] nullArgs = ReflectiveAccess.arguments(1);
          Method nullResultCall = ReflectiveAccess.method(-9151185167245848656L, key);

          try {
            nullResultCall.invoke(null, nullArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return singleton;
      }
      catch (MatchException e) {
        throw wrap(e);
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Builds arguments from the key XORed with a constant plus a value read from a field of this,
   * then calls a static method and returns its EventContext, which may be null.
   */
  @Nullable
  public EventContext createInstance(long key) {
    try {
      Object[] args = ReflectiveAccess.arguments(key ^ 0x6e21cda78409L, ReflectiveAccess.field(8457001016477767507L, key).get(this));
      Method createInstanceCall = ReflectiveAccess.method(8458310057191616476L, key);

      try {
        // Static call, so no receiver is passed. A return value of another type throws
        // ClassCastException.
        return (EventContext) createInstanceCall.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Walks a chain of type tests on the dispatcher and returns a static EventContext field or the
   * result of a two-step reflective call. The filter flag set at the end of one step is tested at
   * the start of the next step that runs, so skipped steps carry the previous test result forward.
   */
  @Nullable
  protected static EventContext resolveHandler(@Nullable long key, @Nullable Dispatchable dispatcher) {
    try {
      // lookupSeed goes with the static field into the first call of each two-step path, and seed
      // (equal to key) goes into the second call.
      long lookupSeed = key ^ 0x7f7543feef4fL;
      long seed = key ^ 0;
      int[] keys = getKeyTable();
      try {
        // each step runs only for its sign of the key and while no key table is installed
        boolean filter = dispatcher instanceof ReadyTask;
        // When a key table is installed every guarded step is skipped, filter stays as the
        // ReadyTask test, and the method goes straight to the final check.
        if (keys == null) {
          if (filter) {
            return (EventContext) ReflectiveAccess.field(-1063531817359508531L, key).get(null);
          }
          filter = dispatcher instanceof ConnectTask;
        }

        // Steps guarded by key > 0 are skipped for key 0. For key 0 and a Descriptor, filter is
        // set true at the end of the fourth step, the fifth and sixth steps are skipped, and the
        // seventh step returns its own static field.
        if (key >= 0 && keys == null) {
          if (filter) {
            return (EventContext) ReflectiveAccess.field(-580296958563588663L, key).get(null);
          }
          filter = dispatcher instanceof ConsentModel;
        }

        if (key > 0 && keys == null) {
          if (filter) {
            return (EventContext) ReflectiveAccess.field(-580178249808860361L, key).get(null);
          }
          filter = dispatcher instanceof Bridge;
        }

        // Returns the same static field as the previous step, so when both steps run, ConsentModel
        // and Bridge dispatchers get the same value.
        if (key >= 0 && keys == null) {
          if (filter) {
            return (EventContext) ReflectiveAccess.field(-580178249808860361L, key).get(null);
          }
          filter = dispatcher instanceof Descriptor;
        }

        if (key > 0 && keys == null) {
          if (filter) {
            return (EventContext) ReflectiveAccess.field(-1063458233499839144L, key).get(null);
          }
          filter = dispatcher instanceof Adapter;
        }

        if (key > 0 && keys == null) {
          if (filter) {
            return (EventContext) ReflectiveAccess.field(-580382955449220018L, key).get(null);
          }
          filter = dispatcher instanceof DisconnectTask;
        }

        if (key >= 0 && keys == null) {
          if (filter) {
            return (EventContext) ReflectiveAccess.field(-1063840844947546484L, key).get(null);
          }
          filter = dispatcher instanceof AccessStep;
        }

        if (key > 0 && keys == null) {
          if (filter) {
            return (EventContext) ReflectiveAccess.field(-690795091177340367L, key).get(null);
          }
          filter = dispatcher instanceof Executor2;
        }

        if (key >= 0 && keys == null) {
          if (filter) {
            return (EventContext) ReflectiveAccess.field(-690795091177340367L, key).get(null);
          }
          filter = dispatcher instanceof Listener;
        }

        // Here the match is not a plain field read: a method is called on the dispatcher with a
        // static field value and lookupSeed, and its result is passed to a static method that
        // produces the EventContext.
        if (key >= 0 && keys == null) {
          if (filter) {
            Object[] farmArgs = ReflectiveAccess.arguments(ReflectiveAccess.field(-627310086286406105L, key).get(null), lookupSeed);
            Method farmCall = ReflectiveAccess.method(-599546300034287227L, key);

            Object result;
            try {
              // The dispatcher is the receiver, so the resolved method must be applicable to its
              // runtime type or invoke throws IllegalArgumentException.
              result = farmCall.invoke(dispatcher, farmArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            // The cast throws ClassCastException if the first call returns anything other than a
            // Dispatchable. A null result passes the cast.
            Object[] sinkArgs = ReflectiveAccess.arguments(seed, (Dispatchable) result);
            Method wrapAndSinkCall = ReflectiveAccess.method(-1051421123328955435L, key);

            try {
              return (EventContext) wrapAndSinkCall.invoke(null, sinkArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          filter = dispatcher instanceof ClientSession;
        }

        // Runs for every key sign while no table is installed. For a negative key only the first
        // step and this one run, so a ConnectTask dispatcher reaches the two-step path here.
        if (keys == null) {
          if (filter) {
            Object[] farmArgs = ReflectiveAccess.arguments(ReflectiveAccess.field(-652734453047493845L, key).get(null), lookupSeed);
            Method farmCall = ReflectiveAccess.method(-599546300034287227L, key);

            Object result;
            try {
              result = farmCall.invoke(dispatcher, farmArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            Object[] sinkArgs = ReflectiveAccess.arguments(seed, (Dispatchable) result);
            Method wrapAndSinkCall = ReflectiveAccess.method(-1051421123328955435L, key);

            try {
              return (EventContext) wrapAndSinkCall.invoke(null, sinkArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // For a negative key, any dispatcher that is neither a ReadyTask nor a ConnectTask is
          // returned itself.
          if (key < 0) {
            // The cast is checked at run time, so a dispatcher that is not an EventContext throws
            // ClassCastException, while a null dispatcher returns null.
            return (EventContext) (Object) dispatcher;
          }
          filter = dispatcher instanceof Contract2;
        }

        // A false flag after the chain, including the case with a key table where the dispatcher
        // is not a ReadyTask, gives null.
        if (!filter) {
          return null;
        }

        // Same two-step path as above, differing only in the static field passed as the first
        // argument.
        Object[] farmArgs = ReflectiveAccess.arguments(ReflectiveAccess.field(-622571924519617927L, key).get(null), lookupSeed);
        Method farmCall = ReflectiveAccess.method(-599546300034287227L, key);

        Object result;
        try {
          result = farmCall.invoke(dispatcher, farmArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] sinkArgs = ReflectiveAccess.arguments(seed, (Dispatchable) result);
        Method wrapAndSinkCall = ReflectiveAccess.method(-1051421123328955435L, key);

        try {
          return (EventContext) wrapAndSinkCall.invoke(null, sinkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (MatchException e) {
        throw wrap(e);
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Forwards a set request to a delegate field of this. The argument order flag, key, value must
   * match the parameters of the resolved method.
   */
  @Override
  public void invokeSetter(FeatureFlags managed, long key, Object value) {
    try {
      long seed = key ^ 0;
      Object delegate = ReflectiveAccess.field(6594514343824554378L, key).get(this);
      // seed equals key, since XOR with zero changes nothing.
      Object[] args = ReflectiveAccess.arguments(managed, seed, value);
      Method invokeSetterCall = ReflectiveAccess.method(6733350324698775732L, key);

      try {
        invokeSetterCall.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Forwards a get request and returns whatever the resolved method returns, without any cast, so
   * a null result passes through.
   */
  @Override
  public Object invokeGetter(FeatureFlags dispatchType, long key) {
    try {
      long seed = key ^ 0;
      Object delegate = ReflectiveAccess.field(2169429670345260053L, key).get(this);
      Object[] args = ReflectiveAccess.arguments(dispatchType, seed);
      Method invokeGetterCall = ReflectiveAccess.method(1793141442964657866L, key);

      try {
        return invokeGetterCall.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Forwards to a delegate with the key placed first, before the two flags and the function. A
   * null function is passed through as it is.
   */
  @Override
  public Channel invokeWithFunction(
    long methodEncoder, FeatureFlags controlId, FeatureFlags methodId, Function argumentCall
  ) {
    try {
      long methodHash = methodEncoder ^ 0;
      Object delegate = ReflectiveAccess.field(-4263415086629919013L, methodEncoder).get(this);
      // The array order must match the resolved method's parameters, or invoke throws
      // IllegalArgumentException.
      Object[] args = ReflectiveAccess.arguments(methodHash, controlId, methodId, argumentCall);
      Method invokeWithFunctionCall = ReflectiveAccess.method(-4273131381995450528L, methodEncoder);

      try {
        return (Channel) invokeWithFunctionCall.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Same forwarding pattern, with the key placed second among five arguments. The cast of the
   * result to Channel throws ClassCastException for any other type.
   */
  @Override
  public Channel invokeWithBiFunction(
    FeatureFlags dispatchType, long methodHash, FeatureFlags templateKey, FeatureFlags propertyName, BiFunction resolveArgs
  ) {
    try {
      long encodedMethodHash = methodHash ^ 0;
      Object delegate = ReflectiveAccess.field(1538063119680550742L, methodHash).get(this);
      Object[] args = ReflectiveAccess.arguments(dispatchType, encodedMethodHash, templateKey, propertyName, resolveArgs);
      Method invokeWithBiFunctionCall = ReflectiveAccess.method(1530711979725055033L, methodHash);
      try {
        return (Channel) invokeWithBiFunctionCall.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Here the key is the last parameter and is also placed last in the argument array.
   */
  @Override
  public Channel invokeWithConsumer(FeatureFlags managed, Consumer eventResolver, long dispatch) {
    try {
      long seed = dispatch ^ 0;
      Object delegate = ReflectiveAccess.field(2847715444935361931L, dispatch).get(this);
      // Argument order flag, consumer, key; the consumer is handed to the delegate unchanged.
      Object[] args = ReflectiveAccess.arguments(managed, eventResolver, seed);
      Method invokeWithConsumerCall = ReflectiveAccess.method(2413758240156023993L, dispatch);
      try {
        return (Channel) invokeWithConsumerCall.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Forwards with two flags, then the key, then the consumer, matching the order of the method's
   * own parameters.
   */
  @Override
  public Channel invokeWithTwoArgsAndConsumer(
    FeatureFlags methodId, FeatureFlags flag, long dispatch, Consumer dataParser
  ) {
    try {
      long flags = dispatch ^ 0;
      Object delegate = ReflectiveAccess.field(7657261049487706186L, dispatch).get(this);
      // flags equals dispatch unchanged, since it is computed by XOR with zero.
      Object[] args = ReflectiveAccess.arguments(methodId, flag, flags, dataParser);
      Method invokeWithTwoArgsAndConsumerCall = ReflectiveAccess.method(7800419278088674756L, dispatch);
      try {
        return (Channel) invokeWithTwoArgsAndConsumerCall.invoke(delegate, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * encodedStrings is filled once by the static initializer. decodedStrings has the same length
   * and starts with all entries null until decodeString fills them.
   */
  private static final String[] encodedStrings; private static final String[] decodedStrings;

  static {
    // Splits each of two encoded segments into parts and unmasks each part into the next slot of
    // strings. The length of each part is given by the character just before it.
    String[] strings = new String[4];
    int count = 0;
    // Sets the shared table to null before any instance exists, so the guarded branches are active
    // by default.
    setKeyTable(null);
    String data = "";
    int dataLength = "".length();
    // The char is used as a number, so '*' gives a first part length of 42, and '\t' later gives
    // 9.
    char partLength = '*';
    int position = -1;
    int partKey = 50;
    boolean lastSegment = false;
    while (true) {
      // Starting at -1 and stepping past the length character means each substring begins just
      // after the character that gave its length.
      position++;
      char[] chars = data.substring(position, position + partLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by index, so character 7 uses the same mask as
        // character 0.
        switch (index % 7) {
          case 0:
            mask = 82;
            break;
          case 1:
            mask = 89;
            break;
          case 2:
            mask = 38;
            break;
          case 3:
            mask = 65;
            break;
          case 4:
            mask = 76;
            break;
          case 5:
            mask = 14;
            break;
          default:
            mask = 38;
            break;
        }
        // XOR with partKey ^ mask is its own inverse, so masking with the same values restores the
        // original text.
        chars[index] = (char) (chars[index] ^ (partKey ^ mask));
        index++;
      } while (index < chars.length);
      // count grows by one per part and strings has four slots, so a fifth part would throw
      // ArrayIndexOutOfBoundsException.
      strings[count++] = new String(chars).intern();
      // If the end of the segment is not reached, the character at position is the length of the
      // next part, and the loop top then steps past it.
      if ((position += partLength) < dataLength) {
        partLength = data.charAt(position);
        continue;
      }
      // Ends after the second segment. After the first one, the loop resets position and switches
      // to the second segment's length and key.
      if (lastSegment) {
        break;
      }
      // the second segment is split into other lengths and uses another key
      data = "";
      dataLength = "".length();
      partLength = '\t';
      position = -1;
      partKey = 105;
      lastSegment = true;
    }
    // Assigned only after both segments are processed, so decodeString sees the full array.
    encodedStrings = strings;
    decodedStrings = new String[4];
  }

  // throws an IllegalStateException whose message depends on dispatchType
  private static void fail(int dispatchType) {
    // Narrowed to int before each use, so only its low 32 bits reach decodeString.
    long key = 1883997405953L;
    int[] keys = getKeyTable();
    String format;
    Object[] args;
    try {
      // Builds a format string and two arguments from the decoded-string cache. Each call passes
      // different selector and salt values, so each one reads its own slot.
      format = decodeString(1493280510 - (char) -6091, 1493149440 + (char) -624, (int) key);
      args = new Object[2];
      args[0] = decodeString(1493280510 - (char) -6090, -1493280510 - -(char) -17156, (int) key);
      // With a key table installed args[1] stays null, and String.format renders it as the text
      // null.
      if (keys == null) {
        switch (dispatchType) {
          case 1:
            args[1] = decodeString(1493280510 - (char) -6092, -1493280510 - -(char) -7812, (int) key);
            break;
          default:
            args[1] = decodeString(1493280510 - (char) -6093, 1493149440 + (char) -324, (int) key);
            break;
        }
      }
    } catch (MatchException e) {
      throw wrap(e);
    }

    // Throws IllegalFormatException if the decoded format does not suit the two arguments, before
    // the IllegalStateException is reached.
    String message = String.format(format, args);

    // Unchecked, so callers need no throws clause, and the method never returns normally.
    throw new IllegalStateException(message);
  }

  /**
   * Stores the reference as given. Every instance and static caller sees the new value on its next
   * read, and setting null restores the default branches.
   */
  public static void setKeyTable(int[] keys) {
    ReflectiveDispatcher.keyTable = keys;
  }

  public static int[] getKeyTable() {
    return keyTable;
  }

  /**
   * Returns its argument unchanged, so throw wrap(e) rethrows the original MatchException.
   */
  private static MatchException wrap(MatchException exception) {
    return exception;
  }

  /**
   * Returns the decoded string for a slot chosen from selector and key, decoding it on first use
   * and caching it. The seed comes from the first character's low byte, and two running keys, one
   * for even and one for odd character positions, are derived from salt and key.
   */
  private static String decodeString(int selector, int salt, int key) {
    // Masking with 0xFFFF keeps the slot in 0 to 65535, and it must also be within the four-slot
    // arrays.
    int slot = (selector ^ key ^ 0xFFFFBDC8) & 0xFFFF;
    // A cached entry is returned without decoding again, so each slot is decoded once per class
    // load when calls do not overlap.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed;
      // The low byte of the first encoded character selects one of 256 seeds. Values above 254
      // take the default entry.
      switch (chars[0] & 0xFF) {
        case 0:
          seed = 253;
          break;
        case 1:
          seed = 204;
          break;
        case 2:
          seed = 59;
          break;
        case 3:
          seed = 36;
          break;
        case 4:
          seed = 176;
          break;
        case 5:
          seed = 137;
          break;
        case 6:
          seed = 10;
          break;
        case 7:
          seed = 57;
          break;
        case 8:
          seed = 180;
          break;
        case 9:
          seed = 113;
          break;
        case 10:
          seed = 150;
          break;
        case 11:
          seed = 182;
          break;
        case 12:
          seed = 186;
          break;
        case 13:
          seed = 32;
          break;
        case 14:
          seed = 244;
          break;
        case 15:
          seed = 22;
          break;
        case 16:
          seed = 24;
          break;
        case 17:
          seed = 108;
          break;
        case 18:
          seed = 68;
          break;
        case 19:
          seed = 201;
          break;
        case 20:
          seed = 214;
          break;
        case 21:
          seed = 167;
          break;
        case 22:
          seed = 238;
          break;
        case 23:
          seed = 207;
          break;
        case 24:
          seed = 243;
          break;
        case 25:
          seed = 169;
          break;
        case 26:
          seed = 239;
          break;
        case 27:
          seed = 102;
          break;
        case 28:
          seed = 88;
          break;
        case 29:
          seed = 55;
          break;
        case 30:
          seed = 121;
          break;
        case 31:
          seed = 4;
          break;
        case 32:
          seed = 45;
          break;
        case 33:
          seed = 163;
          break;
        case 34:
          seed = 73;
          break;
        case 35:
          seed = 158;
          break;
        case 36:
          seed = 70;
          break;
        case 37:
          seed = 161;
          break;
        case 38:
          seed = 72;
          break;
        case 39:
          seed = 6;
          break;
        case 40:
          seed = 41;
          break;
        case 41:
          seed = 37;
          break;
        case 42:
          seed = 17;
          break;
        case 43:
          seed = 49;
          break;
        case 44:
          seed = 188;
          break;
        case 45:
          seed = 53;
          break;
        case 46:
          seed = 86;
          break;
        case 47:
          seed = 112;
          break;
        case 48:
          seed = 170;
          break;
        case 49:
          seed = 43;
          break;
        case 50:
          seed = 136;
          break;
        case 51:
          seed = 134;
          break;
        case 52:
          seed = 229;
          break;
        case 53:
          seed = 206;
          break;
        case 54:
          seed = 157;
          break;
        case 55:
          seed = 90;
          break;
        case 56:
          seed = 221;
          break;
        case 57:
          seed = 14;
          break;
        case 58:
          seed = 48;
          break;
        case 59:
          seed = 126;
          break;
        case 60:
          seed = 83;
          break;
        case 61:
          seed = 230;
          break;
        case 62:
          seed = 35;
          break;
        case 63:
          seed = 99;
          break;
        case 64:
          seed = 50;
          break;
        case 65:
          seed = 92;
          break;
        case 66:
          seed = 174;
          break;
        case 67:
          seed = 193;
          break;
        case 68:
          seed = 154;
          break;
        case 69:
          seed = 218;
          break;
        case 70:
          seed = 255;
          break;
        case 71:
          seed = 236;
          break;
        case 72:
          seed = 226;
          break;
        case 73:
          seed = 91;
          break;
        case 74:
          seed = 245;
          break;
        case 75:
          seed = 106;
          break;
        case 76:
          seed = 118;
          break;
        case 77:
          seed = 31;
          break;
        case 78:
          seed = 210;
          break;
        case 79:
          seed = 87;
          break;
        case 80:
          seed = 141;
          break;
        case 81:
          seed = 191;
          break;
        case 82:
          seed = 52;
          break;
        case 83:
          seed = 139;
          break;
        case 84:
          seed = 213;
          break;
        case 85:
          seed = 42;
          break;
        case 86:
          seed = 177;
          break;
        case 87:
          seed = 233;
          break;
        case 88:
          seed = 16;
          break;
        case 89:
          seed = 98;
          break;
        case 90:
          seed = 33;
          break;
        case 91:
          seed = 205;
          break;
        case 92:
          seed = 105;
          break;
        case 93:
          seed = 178;
          break;
        case 94:
          seed = 135;
          break;
        case 95:
          seed = 237;
          break;
        case 96:
          seed = 162;
          break;
        case 97:
          seed = 240;
          break;
        case 98:
          seed = 15;
          break;
        case 99:
          seed = 96;
          break;
        case 100:
          seed = 164;
          break;
        case 101:
          seed = 200;
          break;
        case 102:
          seed = 159;
          break;
        case 103:
          seed = 75;
          break;
        case 104:
          seed = 78;
          break;
        case 105:
          seed = 209;
          break;
        case 106:
          seed = 65;
          break;
        case 107:
          seed = 172;
          break;
        case 108:
          seed = 26;
          break;
        case 109:
          seed = 165;
          break;
        case 110:
          seed = 217;
          break;
        case 111:
          seed = 138;
          break;
        case 112:
          seed = 40;
          break;
        case 113:
          seed = 189;
          break;
        case 114:
          seed = 124;
          break;
        case 115:
          seed = 211;
          break;
        case 116:
          seed = 225;
          break;
        case 117:
          seed = 231;
          break;
        case 118:
          seed = 179;
          break;
        case 119:
          seed = 155;
          break;
        case 120:
          seed = 77;
          break;
        case 121:
          seed = 100;
          break;
        case 122:
          seed = 156;
          break;
        case 123:
          seed = 212;
          break;
        case 124:
          seed = 74;
          break;
        case 125:
          seed = 5;
          break;
        case 126:
          seed = 93;
          break;
        case 127:
          seed = 194;
          break;
        case 128:
          seed = 101;
          break;
        case 129:
          seed = 117;
          break;
        case 130:
          seed = 235;
          break;
        case 131:
          seed = 80;
          break;
        case 132:
          seed = 79;
          break;
        case 133:
          seed = 187;
          break;
        case 134:
          seed = 196;
          break;
        case 135:
          seed = 148;
          break;
        case 136:
          seed = 111;
          break;
        case 137:
          seed = 116;
          break;
        case 138:
          seed = 38;
          break;
        case 139:
          seed = 220;
          break;
        case 140:
          seed = 153;
          break;
        case 141:
          seed = 67;
          break;
        case 142:
          seed = 127;
          break;
        case 143:
          seed = 125;
          break;
        case 144:
          seed = 145;
          break;
        case 145:
          seed = 223;
          break;
        case 146:
          seed = 248;
          break;
        case 147:
          seed = 146;
          break;
        case 148:
          seed = 114;
          break;
        case 149:
          seed = 27;
          break;
        case 150:
          seed = 8;
          break;
        case 151:
          seed = 254;
          break;
        case 152:
          seed = 251;
          break;
        case 153:
          seed = 130;
          break;
        case 154:
          seed = 19;
          break;
        case 155:
          seed = 250;
          break;
        case 156:
          seed = 144;
          break;
        case 157:
          seed = 30;
          break;
        case 158:
          seed = 47;
          break;
        case 159:
          seed = 140;
          break;
        case 160:
          seed = 224;
          break;
        case 161:
          seed = 39;
          break;
        case 162:
          seed = 44;
          break;
        case 163:
          seed = 202;
          break;
        case 164:
          seed = 175;
          break;
        case 165:
          seed = 76;
          break;
        case 166:
          seed = 252;
          break;
        case 167:
          seed = 25;
          break;
        case 168:
          seed = 64;
          break;
        case 169:
          seed = 63;
          break;
        case 170:
          seed = 110;
          break;
        case 171:
          seed = 7;
          break;
        case 172:
          seed = 184;
          break;
        case 173:
          seed = 21;
          break;
        case 174:
          seed = 115;
          break;
        case 175:
          seed = 3;
          break;
        case 176:
          seed = 54;
          break;
        case 177:
          seed = 142;
          break;
        case 178:
          seed = 107;
          break;
        case 179:
          seed = 66;
          break;
        case 180:
          seed = 132;
          break;
        case 181:
          seed = 242;
          break;
        case 182:
          seed = 241;
          break;
        case 183:
          seed = 232;
          break;
        case 184:
          seed = 171;
          break;
        case 185:
          seed = 1;
          break;
        case 186:
          seed = 82;
          break;
        case 187:
          seed = 129;
          break;
        case 188:
          seed = 18;
          break;
        case 189:
          seed = 197;
          break;
        case 190:
          seed = 104;
          break;
        case 191:
          seed = 149;
          break;
        case 192:
          seed = 133;
          break;
        case 193:
          seed = 20;
          break;
        case 194:
          seed = 143;
          break;
        case 195:
          seed = 215;
          break;
        case 196:
          seed = 23;
          break;
        case 197:
          seed = 246;
          break;
        case 198:
          seed = 94;
          break;
        case 199:
          seed = 173;
          break;
        case 200:
          seed = 58;
          break;
        case 201:
          seed = 203;
          break;
        case 202:
          seed = 61;
          break;
        case 203:
          seed = 81;
          break;
        case 204:
          seed = 9;
          break;
        case 205:
          seed = 216;
          break;
        case 206:
          seed = 71;
          break;
        case 207:
          seed = 181;
          break;
        case 208:
          seed = 62;
          break;
        case 209:
          seed = 247;
          break;
        case 210:
          seed = 12;
          break;
        case 211:
          seed = 190;
          break;
        case 212:
          seed = 2;
          break;
        case 213:
          seed = 183;
          break;
        case 214:
          seed = 119;
          break;
        case 215:
          seed = 60;
          break;
        case 216:
          seed = 166;
          break;
        case 217:
          seed = 69;
          break;
        case 218:
          seed = 51;
          break;
        case 219:
          seed = 28;
          break;
        case 220:
          seed = 192;
          break;
        case 221:
          seed = 219;
          break;
        case 222:
          seed = 89;
          break;
        case 223:
          seed = 151;
          break;
        case 224:
          seed = 122;
          break;
        case 225:
          seed = 97;
          break;
        case 226:
          seed = 13;
          break;
        case 227:
          seed = 0;
          break;
        case 228:
          seed = 109;
          break;
        case 229:
          seed = 234;
          break;
        case 230:
          seed = 199;
          break;
        case 231:
          seed = 34;
          break;
        case 232:
          seed = 123;
          break;
        case 233:
          seed = 131;
          break;
        case 234:
          seed = 227;
          break;
        case 235:
          seed = 84;
          break;
        case 236:
          seed = 152;
          break;
        case 237:
          seed = 147;
          break;
        case 238:
          seed = 195;
          break;
        case 239:
          seed = 249;
          break;
        case 240:
          seed = 95;
          break;
        case 241:
          seed = 185;
          break;
        case 242:
          seed = 46;
          break;
        case 243:
          seed = 228;
          break;
        case 244:
          seed = 160;
          break;
        case 245:
          seed = 103;
          break;
        case 246:
          seed = 208;
          break;
        case 247:
          seed = 11;
          break;
        case 248:
          seed = 56;
          break;
        case 249:
          seed = 222;
          break;
        case 250:
          seed = 128;
          break;
        case 251:
          seed = 168;
          break;
        case 252:
          seed = 85;
          break;
        case 253:
          seed = 120;
          break;
        case 254:
          seed = 29;
          break;
        default:
          seed = 198;
          break;
      }
      // The low byte of mixed sets the even-position key and its second byte sets the odd-position
      // key.
      int mixed = salt ^ key;
      // The subtraction is taken modulo 256: for example, a low byte of 10 and a seed of 20 give
      // -10, which the next step turns into 246.
      int evenKey = (mixed & 0xFF) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even indices use evenKey and odd indices use oddKey, so the two interleaved streams are
      // decoded independently.
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          // The key is rotated right by 3 within 8 bits and XORed with the character just decoded,
          // so each later character depends on all earlier ones at the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xFF;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xFF;
        }
      }
      // Interned, so equal decoded texts share one String instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * The unchecked cast to T is erased, so the original Throwable is thrown unchanged while the
   * compiler treats it as unchecked. The RuntimeException return type lets callers write throw
   * rethrow(x), and the method never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
