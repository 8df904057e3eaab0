/*
 * Keeps a value per flag together with a list of consumers per flag, and offers subscribe, set,
 * get and derived-binding operations on them. Every field read goes through a handle from l.c and
 * every call through a Method from l.d, each resolved from a numeric key plus a caller-supplied
 * long; the steps are named here by the local variables that hold those handles. invokeSetter
 * passes the flag and a new Box2 to put, returns early when the old and new values compare as
 * unchanged, and otherwise passes the value to each consumer in the flag's list.
 * invokeWithConsumer adds a consumer to that list and, when a box already exists, calls it at
 * once. The two-flag and function methods build listeners that read the other flag and dispatch a
 * combined or mapped result, and they return Channel lambdas that close what they opened.
 */
package com.intellij.ide.about;

import com.intellij.ide.config.ActionContext;
import com.intellij.openapi.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.l;
import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through reflective handles resolved from numeric keys.
public class ReflectiveDispatcher implements Dispatchable {

  /**
   * Assigned once in the constructor, after a null check that calls reportNull(0).
   */
  @NotNull
  private final ActionContext model;
  /**
   * The consumer lists that the factory in invokeWithConsumer hands out are CopyOnWriteArrayList,
   * whose iterators work on a snapshot. A consumer added or removed while a notification pass is
   * running therefore does not disturb that pass.
   */
  private final Map<FeatureFlags<?>, List<Consumer<?>>> listeners;
  /**
   * invokeSetter creates a fresh Box2 on every call, even for a null value, so a flag set to null
   * still has a non-null box. invokeWithConsumer's box != null test then treats that flag as
   * bound.
   */
  private final Map<FeatureFlags<?>, Box2<?>> bindings;

  /**
   * Static, so one table is shared by every instance. The static initializer installs a fresh
   * four-element array here before it starts decoding.
   */
  private static String stringTable[];

  /**
   * Raw entries stored in the order their chunks appear in the encoded data; decodeString reads
   * from here, and the array is only assigned once the second segment has ended.
   */
  private static final String[] DECODED_S_TABLE;
  /**
   * Holds each entry decodeString has finished, at the same index as its raw entry, so later calls
   * for that index skip the decoding work.
   */
  private static final String[] DECODE_J_CACHE;

  // Decodes the obfuscated string table.
  static {
    // One slot per chunk; count is the next free slot and grows by one for each finished chunk.
    String[] table = new String[7];
    int count = 0;
    String encoded = "";
    int encodedLength = ""
      .length();
    // Length of the first chunk. After each chunk, the character that follows it gives the length
    // of the next chunk.
    char chunkLength = '>';
    String[] initialTable = new String[4];
    // Starts one before the data because the outer loop increments it before each substring. After
    // a chunk, that same increment steps past the length character.
    int offset = -1;
    setStringTable(initialTable);
    // Each pass of this loop reads one chunk, resets the XOR seed to the first segment's value and
    // moves past the length character.
    outer:
    while (true) {
      // XOR seed for the first segment; the second segment switches to 16 further down.
      int seed = 74;
      offset++;
      String chunk = encoded.substring(offset, offset + chunkLength);
      // -1 marks the first segment and selects the default branch of the switch; 0 marks the
      // second segment, whose end publishes the table.
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        int previousPhase = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = seed;
        int decoding;
        // Chunks of one character go straight to the XOR step. Longer chunks first pass the
        // end-of-chunk test, which fails at index 0 and leads to the same step.
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int currentLimit = limit;
            char[] currentBuffer = buffer;
            int currentKey = key;
            limit = currentLimit;
            // Reached once every character in the buffer has been XORed. The buffer becomes an
            // interned string, and the phase decides whether decoding continues, switches segment
            // or ends.
            if (currentLimit <= index) {
              String decoded = new String(buffer).intern();
              int finalLimit = limit;
              switch (currentPhase) {
                // Second segment: once offset passes the end of its data, the table is published,
                // the seven-slot cache is created and the labelled outer loop is left.
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(offset);
                    break;
                  }
                  DECODED_S_TABLE = table;
                  DECODE_J_CACHE = new String[7];
                  break outer;
                // First segment: more data means the next chunk is read through continue outer. At
                // the end of the data, the state is reset for the second segment, with a chunk
                // length of nine and offset back to -1.
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < encodedLength) {
                    chunkLength = encoded.charAt(offset);
                    continue outer;
                  }
                  encoded = "";
                  encodedLength = ""
                    .length();
                  chunkLength = '\t';
                  offset = -1;
                  break;
              }
              // Only reached after the first segment ends. Offset is -1 here, so this increment
              // starts the second segment at position 0 with seed 16 and phase 0.
              seed = 16;
              offset++;
              chunk = encoded.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int xorKey = key;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] targetChars = target;
            int targetIndex = position;
            int mixKey = xorKey;
            char original = target[position];
            int salt;
            // The mask for each character is the seed XOR one of seven salts chosen by position,
            // so the pattern repeats every seven characters; for example, index 9 uses the same
            // salt as index 2.
            switch (index % 7) {
              case 0:
                salt = 122;
                break;
              case 1:
                salt = 8;
                break;
              case 2:
                salt = 66;
                break;
              case 3:
                salt = 39;
                break;
              case 4:
                salt = 83;
                break;
              case 5:
                salt = 97;
                break;
              default:
                salt = 88;
                break;
            }
            targetChars[targetIndex] = (char) (original ^ (mixKey ^ salt));
            index++;
            // key stays equal to the seed for the whole chunk, and both seeds are nonzero. Each
            // character is therefore XORed exactly once before control returns to the end-of-chunk
            // test.
            if (key != 0) {
              decoding = 1;
              break;
            }
            xorKey = key;
            target = buffer;
            position = key;
          }
        }
      }
    }
  }

  /**
   * model is checked before the maps are created. reportNull never returns, so a null model always
   * ends construction with an exception.
   */
  public ReflectiveDispatcher(@NotNull long modelId, @NotNull ActionContext model) {
    if (model == null) {
      reportNull(0);
    }
    listeners = new HashMap<>();
    bindings = new HashMap<>();
    this.model = model;
  }

  @Override
  @NotNull
  public ActionContext invokeTarget(long modelId) {
    // Two layers: IllegalArgumentException goes back out unchanged through passThrough. Then every
    // Throwable, including the unwrapped cause of a failed reflective call, leaves through
    // sneakyThrow without being wrapped.
    try {
      try {
        // The l.c handle for this key and modelId is read against this instance, and the result is
        // cast to ActionContext.
        ActionContext current = (ActionContext) l.c(-5745093907854410988L, modelId).get(this);
        // Only a positive modelId combined with a null result triggers the report. With a modelId
        // of zero or below, current is returned whatever it holds.
        if (modelId > 0L && current == null) {
          Object[] reportArgs = l.a(1);
          Method report = l.d(-5745001272923827461L, modelId);
          try {
            // Static call, hence the null receiver; its argument array comes from l.a(1).
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the caller sees the invoked method's own
            // exception. Every invoke in this class follows this pattern.
            throw e.getTargetException();
          }
        }
        return current;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Channel invokeWithConsumer(com.intellij.ide.core.config.about.FeatureFlags flag, Consumer consumer, long modelId) {
    try {
      // The listener map is read through a handle, and lookup is then invoked on it with the flag
      // and a factory that builds an empty CopyOnWriteArrayList. Its result is cast to List and
      // used as this flag's consumer list.
      Object listenerMap = l.c(2308889601812684815L, modelId).get(this);
      Object[] lookupArgs = l.a(flag, (Function<FeatureFlags, List>) key -> new CopyOnWriteArrayList<>());
      Method lookup = l.d(2309188456424259150L, modelId);
      Object found;
      try {
        found = lookup.invoke(listenerMap, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      List list = (List) found;
      // The consumer goes to add on that list. The closing Channel below captures the same list
      // object and passes the same consumer to remove.
      Object[] addArgs = l.a(consumer);
      Method add = l.d(2501726314777235054L, modelId);
      try {
        add.invoke(list, addArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The flag's current Box2, taken from the binding map, or null when the lookup yields
      // nothing.
      Object bindingMap = l.c(2308837011599834625L, modelId).get(this);
      Object[] bindingArgs = l.a(flag);
      Method binding = l.d(2484606171641626737L, modelId);
      Object bound;
      try {
        bound = binding.invoke(bindingMap, bindingArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Box2 box = (Box2) bound;
      try {
        // With a positive modelId and an existing box, the consumer is called once before this
        // method returns. It receives the value read out of the box by an l.c handle, so a late
        // subscriber sees the current state right away.
        if (modelId > 0L && box != null) {
          Object[] acceptArgs = l.a(l.c(2309077152755522197L, modelId).get(box));
          Method accept = l.d(2480425244449679659L, modelId);
          try {
            accept.invoke(consumer, acceptArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      // The returned Channel is a lambda that resolves remove with a fixed key instead of the
      // caller's modelId, and invokes it on the captured list.
      return () -> {
        try {
          long key = 59186243511668L;
          Object[] removeArgs = l.a(consumer);
          Method remove = l.d(2846021465515404795L, key);
          try {
            remove.invoke(list, removeArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Channel invokeWithTwoArgsAndConsumer(com.intellij.ide.core.config.about.FeatureFlags from, com.intellij.ide.core.config.about.FeatureFlags to, long modelId, Consumer consumer) {
    try {
      // Derived once, then passed as the long argument to both subscribe calls.
      long subscribeKey = modelId ^ 0x10413be24dc1L;
      // Runs when from changes. It reads to through a lookup on this and passes Pair(value,
      // toValue) to the consumer.
      Consumer fromConsumer = value -> {
        try {
          long key = 91077812846598L;
          // The lookup receives (flag, long), the same shape as invokeGetter's parameters.
          Object[] lookupArgs = l.a(to, key ^ 0x401104029a80L);
          Method lookup = l.d(-9058638318590916811L, key);
          Object toValue;
          try {
            toValue = lookup.invoke(this, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] acceptArgs = l.a(new Pair(value, toValue));
          Method accept = l.d(-9119156621278442955L, key);
          try {
            accept.invoke(consumer, acceptArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      // Mirror of fromConsumer. It reads from and builds Pair(fromValue, value), so from stays in
      // the first slot of the Pair whichever flag fired.
      Consumer toConsumer = value -> {
        try {
          long key = 127879164349081L;
          Object[] lookupArgs = l.a(from, key ^ 0x668a8086501fL);
          Method lookup = l.d(5248495571544657322L, key);
          Object fromValue;
          try {
            fromValue = lookup.invoke(this, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] acceptArgs = l.a(new Pair(fromValue, value));
          Method accept = l.d(5471057459664175274L, key);
          try {
            accept.invoke(consumer, acceptArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      // The arguments (flag, consumer, long) have the same order as invokeWithConsumer's
      // parameters. Both subscribe calls resolve the same method key with modelId.
      Object[] fromArgs = l.a(from, fromConsumer, subscribeKey);
      Method subscribeFrom = l.d(7823196199370316381L, modelId);
      Channel subscription;
      try {
        subscription = (Channel) subscribeFrom.invoke(this, fromArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Channel fromSubscription = subscription;
      Object[] toArgs = l.a(to, toConsumer, subscribeKey);
      Method subscribeTo = l.d(7823196199370316381L, modelId);
      Channel toSubscription;
      try {
        toSubscription = (Channel) subscribeTo.invoke(this, toArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Closing invokes the close handle on the from subscription first, then on the to
      // subscription, each with the argument array from l.d().
      return () -> {
        try {
          long key = 136315399777923L;
          Object[] firstCloseArgs = l.d();
          Method firstClose = l.d(3285269812245135763L, key);
          try {
            firstClose.invoke(fromSubscription, firstCloseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondCloseArgs = l.d();
          Method secondClose = l.d(3285269812245135763L, key);
          try {
            secondClose.invoke(toSubscription, secondCloseArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void invokeSetter(com.intellij.ide.core.config.about.FeatureFlags flag, long modelId, Object value) {
    try {
      // Read once per call and checked at both exits of the fetch block below.
      boolean guard = FeatureFlags.isEnabled();
      Object bindingMap = l.c(6632631027452592640L, modelId).get(this);
      // A new Box2 wraps the value on every call. The put result is taken as the previous Box2 and
      // drives the change check.
      Object[] putArgs = l.a(flag, new Box2(value));
      Method put = l.d(6795876016127299783L, modelId);
      Object previous;
      try {
        previous = put.invoke(bindingMap, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Box2 box = (Box2) previous;
      Object consumers;
      fetch:
      {
        consumers = box;
        if (!guard) {
          break fetch;
        }
        // With no previous box, the comparison is skipped and the consumers are fetched and
        // called.
        if (consumers != null) {
          consumers = l.c(6632122949066548884L, modelId).get(box);
          if (!guard) {
            break fetch;
          }
          // Static comparison of what the previous box holds, read through an l.c handle, against
          // the new value.
          Object[] compareArgs = l.a(consumers, value);
          Method compare = l.d(6822369488012006853L, modelId);
          boolean unchanged;
          try {
            unchanged = (Boolean) compare.invoke(null, compareArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // An unchanged value ends the call here: put has already run, but no consumer is called.
          // For example, setting a flag to 3 when its box already holds 3 notifies nobody.
          if (unchanged) {
            return;
          }
        }
        // The consumer list is fetched with (flag, fallback), where the fallback comes from a
        // static factory that takes no arguments.
        Object listenerMap = l.c(6632578617627253774L, modelId).get(this);
        Object[] fallbackArgs = l.d();
        Method fallbackFactory = l.d(6825948170050155743L, modelId);
        Object fallback;
        try {
          fallback = fallbackFactory.invoke(null, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] getArgs = l.a(flag, fallback);
        Method get = l.d(6632226710347436201L, modelId);
        try {
          consumers = get.invoke(listenerMap, getArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((List) consumers).forEach((Consumer<Consumer>) consumer -> {
        try {
          long key = 14143854124773L;
          Object[] acceptArgs = l.a(value);
          Method accept = l.d(-6948665724264770346L, key);
          try {
            accept.invoke(consumer, acceptArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Object invokeGetter(com.intellij.ide.core.config.about.FeatureFlags flag, long modelId) {
    try {
      // Reads the flag's Box2 and then chains three resolved calls: a static wrap of the box, a
      // map with Box2::getValue, and a final call on the mapped result with one null argument. The
      // result of that final call is returned.
      Object bindingMap = l.c(1843346461009741727L, modelId).get(this);
      Object[] getArgs = l.a(flag);
      Method get = l.d(2010112827031452143L, modelId);
      Object bound;
      try {
        bound = get.invoke(bindingMap, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cast lets a null box through unchanged when the flag has nothing bound, leaving the
      // wrap and final steps to decide the outcome.
      Object[] wrapArgs = l.a((Box2) bound);
      Method wrap = l.d(1788263514664519310L, modelId);
      Object wrapped;
      try {
        wrapped = wrap.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = l.a((Function<Box2<Object>, Object>) Box2::getValue);
      Method map = l.d(1788342302386113990L, modelId);
      Object mapped;
      try {
        mapped = map.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = l.a(null);
      Method fallback = l.d(1843601714559993659L, modelId);
      try {
        return fallback.invoke(mapped, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Channel invokeWithFunction(long modelId, com.intellij.ide.core.config.about.FeatureFlags target, com.intellij.ide.core.config.about.FeatureFlags source, Function function) {
    try {
      // The listener applies function to each source value and passes (target, key, mapped) to a
      // dispatch on this. That shape matches invokeSetter's (flag, long, value) parameters.
      Object[] subscribeArgs = l.a(source, (Consumer<Object>) value -> {
        try {
          long key = 17803930292422L;
          // Dispatch key derived from the listener's fixed key, not from the caller's modelId.
          long dispatchKey = key ^ 0x35e43fa28fdfL;
          Object[] applyArgs = l.a(value);
          Method apply = l.d(-3353632464546590271L, key);
          Object mapped;
          try {
            mapped = apply.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] dispatchArgs = l.a(target, dispatchKey, mapped);
          Method dispatch = l.d(-3245203685849987428L, key);
          try {
            dispatch.invoke(this, dispatchArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, modelId ^ 0x508acba5e350L);
      // Subscribes with (source, listener, modelId XOR a constant) and returns the Channel that
      // this subscribe call produces.
      Method subscribe = l.d(-4467338053997759284L, modelId);
      try {
        return (Channel) subscribe.invoke(this, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public Channel invokeWithBiFunction(com.intellij.ide.core.config.about.FeatureFlags result, long modelId, com.intellij.ide.core.config.about.FeatureFlags left, com.intellij.ide.core.config.about.FeatureFlags right, BiFunction function) {
    try {
      // Derived once and shared by both subscribe calls below.
      long subscribeKey = modelId ^ 0x5259de7432ddL;
      // Runs when left changes. It reads right, calls function(value, rightValue) and dispatches
      // the result to the result flag.
      Consumer leftListener = value -> {
        try {
          long key = 97127580108331L;
          long lookupKey = key ^ 0x4a92f6451cadL;
          long dispatchKey = key ^ 0x7d8335bb5932L;
          Object[] lookupArgs = l.a(right, lookupKey);
          Method lookup = l.d(316460278506193176L, key);
          Object rightValue;
          try {
            rightValue = lookup.invoke(this, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = l.a(value, rightValue);
          Method apply = l.d(378092205175635979L, key);
          Object combined;
          try {
            combined = apply.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] dispatchArgs = l.a(result, dispatchKey, combined);
          Method dispatch = l.d(296094177853591665L, key);
          try {
            dispatch.invoke(this, dispatchArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      // Mirror for right. It reads left and calls function(leftValue, value), so function receives
      // left first and right second whichever flag changed.
      Consumer rightListener = value -> {
        try {
          long key = 107279870952526L;
          long lookupKey = key ^ 0x7356ba359ec8L;
          long dispatchKey = key ^ 0x444779cbdb57L;
          Object[] lookupArgs = l.a(left, lookupKey);
          Method lookup = l.d(-8790618321456036995L, key);
          Object leftValue;
          try {
            leftValue = lookup.invoke(this, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] applyArgs = l.a(leftValue, value);
          Method apply = l.d(-8693502955801410962L, key);
          Object combined;
          try {
            combined = apply.invoke(function, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] dispatchArgs = l.a(result, dispatchKey, combined);
          Method dispatch = l.d(-8755338720448163308L, key);
          try {
            dispatch.invoke(this, dispatchArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };

      // Both subscribe calls resolve the same method key and pass the same derived long.
      Object[] leftArgs = l.a(left, leftListener, subscribeKey);
      Method subscribeLeft = l.d(1409012496101090625L, modelId);
      Channel subscription;
      try {
        subscription = (Channel) subscribeLeft.invoke(this, leftArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Channel leftChannel = subscription;
      Object[] rightArgs = l.a(right, rightListener, subscribeKey);
      Method subscribeRight = l.d(1409012496101090625L, modelId);
      Channel rightChannel;
      try {
        rightChannel = (Channel) subscribeRight.invoke(this, rightArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Closes the left channel first, then the right one, each through the same close handle.
      return () -> {
        try {
          long key = 103501888252788L;
          Object[] firstCloseArgs = l.d();
          Method firstClose = l.d(7521216595433931876L, key);
          try {
            firstClose.invoke(leftChannel, firstCloseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] secondCloseArgs = l.d();
          Method secondClose = l.d(7521216595433931876L, key);
          try {
            secondClose.invoke(rightChannel, secondCloseArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Never returns: it picks a message and format arguments from decoded table entries, formats
   * them and throws. The exception built at the end is IllegalStateException for index 1 and
   * IllegalArgumentException for any other index; the constructor passes 0.
   */
  private static void reportNull(int index) {
    long key = 75176947263134L;
    boolean guard = FeatureFlags.isEnabled();
    String message;
    messageReady:
    {
      try {
        // Index 1 falls through to the second message below; every other index takes the first
        // message and jumps past it.
        switch (index) {
          case 1:
            break;
          default:
            message = decodeString(2134737090 - (char) -21959, -2134737090 - -(char) -10741, (int) key);
            break messageReady;
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      message = decodeString(2134737090 - (char) -21958, 2134737090 - (char) -4121, (int) key);
    }
    int argCount;
    countReady:
    {
      IllegalArgumentException e;
      try {
        // When guard is on, index 1 gets two format arguments and every other index gets three.
        // When guard is off, the count stays equal to index.
        argCount = index;
        if (!guard) {
          break countReady;
        }
        switch (argCount) {
          case 1:
            argCount = 2;
            break countReady;
          default:
            break;
        }
      } catch (IllegalArgumentException caught) {
        try {
          throw passThrough(caught);
        } catch (IllegalArgumentException rethrown) {
          e = rethrown;
          throw passThrough(e);
        }
      }
      try {
        argCount = 3;
        break countReady;
      } catch (IllegalArgumentException caught) {
        e = caught;
      }
      throw passThrough(e);
    }
    Object[] args;
    argsReady:
    {
      IllegalArgumentException e;
      alternateFirst:
      {
        IllegalArgumentException pending;
        failed:
        {
          try {
            // With guard on, index 1 fills slot 0 through the alternateFirst branch and every
            // other index fills it through the default branch.
            args = new Object[argCount];
            if (!guard) {
              break argsReady;
            }
            switch (index) {
              case 1:
                break alternateFirst;
              default:
                break;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw passThrough(caught);
            } catch (IllegalArgumentException rethrown) {
              pending = rethrown;
              break failed;
            }
          }
          try {
            try {
              args[0] = decodeString(2134737090 - (char) -21961, -2134737090 - -(char) -20656, (int) key);
              if (!guard) {
                break alternateFirst;
              }
              break argsReady;
            } catch (IllegalArgumentException caught) {
              pending = caught;
            }
          } catch (IllegalArgumentException caught) {
            e = caught;
            throw passThrough(e);
          }
        }
        try {
          throw passThrough(pending);
        } catch (IllegalArgumentException caught) {
          e = caught;
          throw passThrough(e);
        }
      }
      try {
        args[0] = decodeString(2134737090 - (char) -21960, -2134737090 - -(char) -4329, (int) key);
        break argsReady;
      } catch (IllegalArgumentException caught) {
        e = caught;
      }
      throw passThrough(e);
    }
    secondArg:
    {
      IllegalArgumentException e;
      try {
        // Slot 1 takes one of two decoded entries, again chosen by whether index is 1.
        switch (index) {
          case 1:
            break;
          default:
            args[1] = decodeString(2134737090 - (char) -21963, 2134737090 - (char) -22635, (int) key);
            if (!guard) {
              break;
            }
            break secondArg;
        }
      } catch (IllegalArgumentException caught) {
        try {
          throw passThrough(caught);
        } catch (IllegalArgumentException rethrown) {
          e = rethrown;
          throw passThrough(e);
        }
      }
      try {
        args[1] = decodeString(2134737090 - (char) -21962, 2134737090 - (char) -10172, (int) key);
        break secondArg;
      } catch (IllegalArgumentException caught) {
        e = caught;
      }
      throw passThrough(e);
    }
    try {
      // Only the three-argument case has a slot 2, so index 1 skips this step.
      switch (index) {
        case 1:
          break;
        default:
          args[2] = decodeString(2134737090 - (char) -21965, 2134737090 - (char) -12115, (int) key);
          break;
      }
    } catch (IllegalArgumentException e) {
      try {
        throw passThrough(e);
      } catch (IllegalArgumentException rethrown) {
        throw passThrough(rethrown);
      }
    }
    RuntimeException e;
    exceptionReady:
    {
      String formatted;
      try {
        // String.format fills the message's placeholders from args, and the exception type is
        // chosen after formatting.
        formatted = String.format(message, args);
        switch (index) {
          case 1:
            break;
          default:
            e = new IllegalArgumentException(formatted);
            break exceptionReady;
        }
      } catch (IllegalArgumentException caught) {
        throw passThrough(caught);
      }
      // Reached only for index 1.
      e = new IllegalStateException(formatted);
    }
    throw e;
  }

  /**
   * Static: replaces the table that every caller of getStringTable sees.
   */
  public static void setStringTable(String[] strings) {
    stringTable = strings;
  }

  /**
   * Returns the array itself, not a copy, so changes made through it are visible to every caller.
   */
  public static String[] getStringTable() {
    return stringTable;
  }

  /**
   * Identity function: it returns its argument, so call sites can write throw passThrough(e) and
   * keep the original exception and its stack trace.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  /**
   * Decodes one table entry on first use and caches it. The index is key XOR param XOR 0x7017 cut
   * to 16 bits, while size XOR param seeds the two running keys.
   */
  private static String decodeString(int key, int size, int param) {
    int ix = (key ^ param ^ 0x7017) & 0xffff;
    // On a cache miss the raw entry is decoded once, and the interned result is returned on every
    // later call with the same index.
    if (DECODE_J_CACHE[ix] == null) {
      char[] cs = DECODED_S_TABLE[ix].toCharArray();
      int offset;
      // The low byte of the first raw character picks a shift from a fixed 256-entry switch, and
      // the default covers the last byte value.
      switch (cs[0] & 0xff) {
        case 0: offset = 33; break;
        case 1: offset = 152; break;
        case 2: offset = 57; break;
        case 3: offset = 51; break;
        case 4: offset = 79; break;
        case 5: offset = 189; break;
        case 6: offset = 192; break;
        case 7: offset = 81; break;
        case 8: offset = 21; break;
        case 9: offset = 182; break;
        case 10: offset = 123; break;
        case 11: offset = 132; break;
        case 12: offset = 38; break;
        case 13: offset = 22; break;
        case 14: offset = 50; break;
        case 15: offset = 251; break;
        case 16: offset = 2; break;
        case 17: offset = 154; break;
        case 18: offset = 208; break;
        case 19: offset = 1; break;
        case 20: offset = 111; break;
        case 21: offset = 69; break;
        case 22: offset = 207; break;
        case 23: offset = 247; break;
        case 24: offset = 155; break;
        case 25: offset = 164; break;
        case 26: offset = 214; break;
        case 27: offset = 67; break;
        case 28: offset = 116; break;
        case 29: offset = 246; break;
        case 30: offset = 223; break;
        case 31: offset = 94; break;
        case 32: offset = 160; break;
        case 33: offset = 45; break;
        case 34: offset = 53; break;
        case 35: offset = 44; break;
        case 36: offset = 74; break;
        case 37: offset = 55; break;
        case 38: offset = 125; break;
        case 39: offset = 75; break;
        case 40: offset = 71; break;
        case 41: offset = 170; break;
        case 42: offset = 24; break;
        case 43: offset = 28; break;
        case 44: offset = 206; break;
        case 45: offset = 91; break;
        case 46: offset = 114; break;
        case 47: offset = 10; break;
        case 48: offset = 66; break;
        case 49: offset = 106; break;
        case 50: offset = 205; break;
        case 51: offset = 215; break;
        case 52: offset = 30; break;
        case 53: offset = 118; break;
        case 54: offset = 242; break;
        case 55: offset = 122; break;
        case 56: offset = 65; break;
        case 57: offset = 131; break;
        case 58: offset = 226; break;
        case 59: offset = 221; break;
        case 60: offset = 98; break;
        case 61: offset = 31; break;
        case 62: offset = 184; break;
        case 63: offset = 228; break;
        case 64: offset = 70; break;
        case 65: offset = 169; break;
        case 66: offset = 245; break;
        case 67: offset = 203; break;
        case 68: offset = 39; break;
        case 69: offset = 219; break;
        case 70: offset = 78; break;
        case 71: offset = 236; break;
        case 72: offset = 49; break;
        case 73: offset = 144; break;
        case 74: offset = 84; break;
        case 75: offset = 46; break;
        case 76: offset = 202; break;
        case 77: offset = 168; break;
        case 78: offset = 61; break;
        case 79: offset = 120; break;
        case 80: offset = 12; break;
        case 81: offset = 100; break;
        case 82: offset = 8; break;
        case 83: offset = 6; break;
        case 84: offset = 141; break;
        case 85: offset = 63; break;
        case 86: offset = 165; break;
        case 87: offset = 151; break;
        case 88: offset = 134; break;
        case 89: offset = 188; break;
        case 90: offset = 181; break;
        case 91: offset = 191; break;
        case 92: offset = 217; break;
        case 93: offset = 89; break;
        case 94: offset = 212; break;
        case 95: offset = 234; break;
        case 96: offset = 139; break;
        case 97: offset = 185; break;
        case 98: offset = 135; break;
        case 99: offset = 35; break;
        case 100: offset = 158; break;
        case 101: offset = 138; break;
        case 102: offset = 127; break;
        case 103: offset = 172; break;
        case 104: offset = 58; break;
        case 105: offset = 227; break;
        case 106: offset = 211; break;
        case 107: offset = 163; break;
        case 108: offset = 40; break;
        case 109: offset = 149; break;
        case 110: offset = 231; break;
        case 111: offset = 82; break;
        case 112: offset = 249; break;
        case 113: offset = 235; break;
        case 114: offset = 97; break;
        case 115: offset = 190; break;
        case 116: offset = 112; break;
        case 117: offset = 20; break;
        case 118: offset = 241; break;
        case 119: offset = 180; break;
        case 120: offset = 229; break;
        case 121: offset = 194; break;
        case 122: offset = 250; break;
        case 123: offset = 104; break;
        case 124: offset = 225; break;
        case 125: offset = 60; break;
        case 126: offset = 56; break;
        case 127: offset = 198; break;
        case 128: offset = 233; break;
        case 129: offset = 95; break;
        case 130: offset = 136; break;
        case 131: offset = 133; break;
        case 132: offset = 117; break;
        case 133: offset = 129; break;
        case 134: offset = 93; break;
        case 135: offset = 153; break;
        case 136: offset = 19; break;
        case 137: offset = 209; break;
        case 138: offset = 99; break;
        case 139: offset = 200; break;
        case 140: offset = 23; break;
        case 141: offset = 178; break;
        case 142: offset = 237; break;
        case 143: offset = 239; break;
        case 144: offset = 147; break;
        case 145: offset = 83; break;
        case 146: offset = 199; break;
        case 147: offset = 177; break;
        case 148: offset = 36; break;
        case 149: offset = 11; break;
        case 150: offset = 54; break;
        case 151: offset = 37; break;
        case 152: offset = 107; break;
        case 153: offset = 140; break;
        case 154: offset = 9; break;
        case 155: offset = 171; break;
        case 156: offset = 59; break;
        case 157: offset = 157; break;
        case 158: offset = 121; break;
        case 159: offset = 102; break;
        case 160: offset = 73; break;
        case 161: offset = 26; break;
        case 162: offset = 204; break;
        case 163: offset = 243; break;
        case 164: offset = 196; break;
        case 165: offset = 213; break;
        case 166: offset = 145; break;
        case 167: offset = 18; break;
        case 168: offset = 90; break;
        case 169: offset = 252; break;
        case 170: offset = 254; break;
        case 171: offset = 72; break;
        case 172: offset = 43; break;
        case 173: offset = 216; break;
        case 174: offset = 220; break;
        case 175: offset = 110; break;
        case 176: offset = 85; break;
        case 177: offset = 224; break;
        case 178: offset = 173; break;
        case 179: offset = 166; break;
        case 180: offset = 162; break;
        case 181: offset = 248; break;
        case 182: offset = 179; break;
        case 183: offset = 137; break;
        case 184: offset = 143; break;
        case 185: offset = 92; break;
        case 186: offset = 27; break;
        case 187: offset = 7; break;
        case 188: offset = 150; break;
        case 189: offset = 48; break;
        case 190: offset = 186; break;
        case 191: offset = 115; break;
        case 192: offset = 25; break;
        case 193: offset = 210; break;
        case 194: offset = 62; break;
        case 195: offset = 32; break;
        case 196: offset = 103; break;
        case 197: offset = 128; break;
        case 198: offset = 146; break;
        case 199: offset = 47; break;
        case 200: offset = 130; break;
        case 201: offset = 34; break;
        case 202: offset = 68; break;
        case 203: offset = 108; break;
        case 204: offset = 77; break;
        case 205: offset = 232; break;
        case 206: offset = 15; break;
        case 207: offset = 80; break;
        case 208: offset = 187; break;
        case 209: offset = 255; break;
        case 210: offset = 5; break;
        case 211: offset = 201; break;
        case 212: offset = 13; break;
        case 213: offset = 175; break;
        case 214: offset = 64; break;
        case 215: offset = 29; break;
        case 216: offset = 218; break;
        case 217: offset = 124; break;
        case 218: offset = 253; break;
        case 219: offset = 126; break;
        case 220: offset = 222; break;
        case 221: offset = 42; break;
        case 222: offset = 167; break;
        case 223: offset = 96; break;
        case 224: offset = 197; break;
        case 225: offset = 4; break;
        case 226: offset = 76; break;
        case 227: offset = 41; break;
        case 228: offset = 156; break;
        case 229: offset = 113; break;
        case 230: offset = 195; break;
        case 231: offset = 17; break;
        case 232: offset = 183; break;
        case 233: offset = 86; break;
        case 234: offset = 88; break;
        case 235: offset = 230; break;
        case 236: offset = 16; break;
        case 237: offset = 119; break;
        case 238: offset = 244; break;
        case 239: offset = 142; break;
        case 240: offset = 0; break;
        case 241: offset = 14; break;
        case 242: offset = 159; break;
        case 243: offset = 176; break;
        case 244: offset = 193; break;
        case 245: offset = 101; break;
        case 246: offset = 87; break;
        case 247: offset = 238; break;
        case 248: offset = 3; break;
        case 249: offset = 148; break;
        case 250: offset = 105; break;
        case 251: offset = 161; break;
        case 252: offset = 52; break;
        case 253: offset = 240; break;
        case 254: offset = 109; break;
        default: offset = 174; break;
      }

      int shift = offset;
      int mixed;
      // evenKey is the low byte of size XOR param minus the shift, wrapped into 0 to 255. For
      // example, a low byte of 10 and a shift of 40 give 10 - 40 = -30, which wraps to 226.
      int evenKey = ((mixed = size ^ param) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // oddKey comes from the second byte of the same mixed value, with the same subtraction and
      // wrap.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even positions use evenKey and odd positions use oddKey. Each key then changes after its
      // character, so every output depends on the earlier characters of the same parity.
      for (int i = 0; i < cs.length; i++) {
        int parity = i % 2;
        int pos = i;
        char c = cs[pos];
        if (parity == 0) {
          cs[pos] = (char) (c ^ evenKey);
          // The key is rotated right by three bits within a byte and XORed with the character just
          // written. For example, a key of 1 becomes 32 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ cs[i]) & 0xff;
        } else {
          cs[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ cs[i]) & 0xff;
        }
      }

      // Stored interned, so equal decoded strings share one instance across the program.
      DECODE_J_CACHE[ix] = new String(cs).intern();
    }
    return DECODE_J_CACHE[ix];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the type parameter is unchecked and erased, so the original throwable is thrown
    // as is. The declared RuntimeException return lets callers write throw sneakyThrow(t) and have
    // every path type-check as ending in a throw.
    throw (T) thrown;
  }
}
