/*
 * Listens for dynamic plugin load and unload events and turns each plugin id into a change set
 * that is handed to a delayed, batched stage. Each event calls a static method reflectively to
 * build the changes, then invokes a method on this whose argument shape matches applyChanges. The
 * (long, Set, long) and (Set, long) calls that follow match scheduleUpdate and unloadPlugins. A
 * 64-bit call key is passed along at every step, either split into 16, 32 and 16-bit parts or
 * XORed with a constant. Shared state lives in fields read through reflective handles.
 */
package com.intellij.ide.pluginsync.R;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import com.jetbrains.codeWithMe.model.l;
import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through handles that l resolves from a numeric id and a call key.
public class PluginSetSyncListener implements DynamicPluginListener {

  private final AtomicBoolean loadInProgress;
  private final AtomicBoolean unloadInProgress;

  /**
   * Holds whatever the constructor's reflective call returns when given a fresh empty HashSet, so
   * its concrete type depends on that call.
   */
  private final Set<PluginId> pluginIds;

  final RuntimeFlags flags;

  /**
   * The three parameters are the top 16 bits, middle 32 bits and low 16 bits of a 64-bit call key,
   * split that way by the callers below.
   */
  protected PluginSetSyncListener(short keyHigh, RuntimeFlags flags, int keyMiddle, char keyLow) {
    try {
      // the three key parts are packed back into one call key
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      this.flags = flags;
      loadInProgress = new AtomicBoolean(false);
      unloadInProgress = new AtomicBoolean(false);
      Object[] args = l.a(new HashSet<PluginId>());
      Method method = l.d(-8416005998469144720L, key);
      Set<PluginId> set;
      try {
        // Unwrapping the InvocationTargetException makes callers see the exception the invoked
        // method threw rather than the reflection wrapper; every reflective call below does the
        // same.
        set = (Set<PluginId>) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      pluginIds = set;
    } catch (Throwable t) {
      // rethrow lets any throwable, checked ones included, escape a constructor that declares
      // none.
      throw rethrow(t);
    }
  }

  @Override
  public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
    try {
      long key = 133771786170138L;
      // The XOR derives the key for the next stage, and the three shifts split it into high 16,
      // middle 32 and low 16 bits, the inverse of the constructor's packing, so the receiver
      // rebuilds the same value.
      long callKey = key ^ 0x1e15b48759c5L;
      int callKeyHigh = (int) (callKey >>> 48);
      int callKeyMiddle = (int) (callKey << 16 >>> 32);
      int callKeyLow = (int) (callKey << 48 >>> 48);
      Object[] args = l.a(pluginDescriptor.getPluginId());
      Method method = l.d(-5973993516676325362L, key);
      Object changes;
      try {
        changes = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The order short, int, changes, char matches applyChanges' parameter list, and the call
      // uses this as receiver.
      Object[] applyArgs = l.a((short) callKeyHigh, callKeyMiddle, changes, (char) callKeyLow);
      Method applyMethod = l.d(-5918349743798904864L, key);
      try {
        applyMethod.invoke(this, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
    try {
      long key = 4703183328527L;
      long callKey = key ^ 0x63f894dea3d0L;
      int callKeyHigh = (int) (callKey >>> 48);
      int callKeyMiddle = (int) (callKey << 16 >>> 32);
      int callKeyLow = (int) (callKey << 48 >>> 48);
      Object[] args = l.a(pluginDescriptor.getPluginId());
      Method method = l.d(6272776927188916763L, key);
      Object changes;
      try {
        changes = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] applyArgs = l.a((short) callKeyHigh, callKeyMiddle, changes, (char) callKeyLow);
      Method applyMethod = l.d(6325501041417547253L, key);
      try {
        applyMethod.invoke(this, applyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Rebuilds the call key from its parts, asks an object stored in a field for a delay for these
   * changes, and forwards key, changes and delay in scheduleUpdate's (long, Set, long) order.
   */
  void applyChanges(short keyHigh, int keyMiddle, Set<PluginId> changes, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long scheduleKey = key ^ 0x50850a86cbf5L;
      Object target = l.c(-857780818318320832L, key).get(this);
      Object[] args = l.a(changes);
      Method method = l.d(-858237556441616103L, key);
      long delay;
      try {
        // The invoked method must return a non-null Long, or unboxing throws a
        // NullPointerException.
        delay = (Long) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] scheduleArgs = l.a(scheduleKey, changes, delay);
      Method scheduleMethod = l.d(-802229661190117040L, key);
      try {
        scheduleMethod.invoke(this, scheduleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  void scheduleUpdate(long key, Set<PluginId> changes, long delay) {
    try {
      long runKey = key ^ 0x4ef80bc2298bL;
      // When mode is zero, a false first result ends the call, and a true one is replaced by the
      // result of calling a second stored object's handle with true. In any other mode the first
      // result alone decides.
      int mode = RuntimeFlags.flowMode();
      boolean result;
      Object pending = l.c(4606249264688550179L, key).get(this);
      Object[] args = l.a(changes);
      Method method = l.d(4606311395321154611L, key);
      try {
        result = (Boolean) method.invoke(pending, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (mode == 0) {
        if (!result) {
          return;
        }
        Object scheduled = l.c(4606381250739664643L, key).get(this);
        Object[] flagArgs = l.a(true);
        Method flagMethod = l.d(4341740352216810595L, key);
        try {
          result = (Boolean) flagMethod.invoke(scheduled, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // only the first caller schedules the delayed run
      if (!result) {
        // clearPending is handed over as a Runnable together with the delay and a key derived by
        // XOR, to a static method.
        Object[] runArgs = l.a(delay, (Runnable) this::clearPending, runKey);
        Method runMethod = l.d(4543941678038465464L, key);
        try {
          runMethod.invoke(null, runArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void unloadPlugins(Set<PluginId> changes, long key) {
    try {
      long checkKey = key ^ 0x15ffbb111b69L;
      long applyKey = key ^ 0x6e8b3dffdf41L;
      long retryKey = key ^ 0x3c59fd67c847L;
      int retryKeyHigh = (int) (retryKey >>> 48);
      int retryKeyMiddle = (int) (retryKey << 16 >>> 32);
      int retryKeyLow = (int) (retryKey << 48 >>> 48);
      int state = RuntimeFlags.flowState();
      boolean empty;
      Object[] args = l.d();
      Method method = l.d(4604402909274366822L, key);
      try {
        // The boolean returned for changes is used as the empty test. With a nonzero state an
        // empty set returns at once, and with state zero this value is later overwritten by the
        // busy result.
        empty = (Boolean) method.invoke(changes, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean retry;
      if (state != 0) {
        if (empty) {
          return;
        }
        retry = false;
      } else {
        retry = empty;
      }
      boolean retryAlways = false;
      // For a positive key with retry already set, the catch below still makes the retry call
      // before rethrowing, so a failing step does not skip it.
      try {
        Object busyFlag = l.c(4346094134709270189L, key).get(this);
        Object[] busyArgs = l.a(true);
        Method busyMethod = l.d(4607913612273371089L, key);
        boolean busy;
        try {
          busy = (Boolean) busyMethod.invoke(busyFlag, busyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With state zero only the busy result sets retry, and neither the checks, the apply nor
        // the reset in the finally run.
        if (state == 0) {
          retry = busy;
        } else if (busy) {
          // another run is in progress, try again later
          retry = true;
        } else {
          // The finally calls the flag's handle with false whenever this branch is entered, even
          // when the check or the apply throws, so the call with true above is always paired with
          // a call with false.
          try {
            Object[] checkArgs = l.a(checkKey);
            Method checkMethod = l.d(4350244367590417140L, key);
            boolean ready;
            try {
              ready = (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!ready) {
              retry = true;
            } else {
              RuntimeFlags target = (RuntimeFlags) l.c(4350390078134670087L, key).get(this);
              // The key's sign picks the path. A positive key compares a value read from the
              // target with a static field and applies only if they are the same object. A
              // negative key asks for a retry, and zero does neither.
              if (key > 0L) {
                Object source = l.c(4563176671786816035L, key).get(target);
                Object[] stateArgs = l.d();
                Method stateMethod = l.d(4608436833289281419L, key);
                Object current;
                try {
                  current = stateMethod.invoke(source, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (current != l.c(4563269923333910385L, key).get(null)) {
                  retry = true;
                } else {
                  target = (RuntimeFlags) l.c(4350390078134670087L, key).get(this);
                  // applyKey is key XOR its constant and goes to the apply call together with the
                  // changes.
                  Object[] applyArgs = l.a(applyKey, changes);
                  Method applyMethod = l.d(4346012992875174784L, key);
                  try {
                    applyMethod.invoke(target, applyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              } else if (key < 0L) {
                retry = true;
              }
            }
          } finally {
            Object flag = l.c(4346094134709270189L, key).get(this);
            Object[] resetArgs = l.a(false);
            Method resetMethod = l.d(4547218456791121866L, key);
            try {
              resetMethod.invoke(flag, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // A key of zero or below makes the retry unconditional once this branch finishes. For
          // example, key 0 with a passing check leaves retry false but still re-enters.
          retryAlways = key <= 0L;
        }
      } catch (Throwable t) {
        if (key > 0L && retry) {
          Object[] retryArgs = l.a((short) retryKeyHigh, retryKeyMiddle, changes, (char) retryKeyLow);
          Method retryMethod = l.d(4350457515431364194L, key);
          try {
            retryMethod.invoke(this, retryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        throw t;
      }
      // Without retryAlways, the retry runs only for a positive key with retry set, which is the
      // same condition the catch uses.
      if (!retryAlways) {
        if (key <= 0L) {
          return;
        }
        if (!retry) {
          return;
        }
      }
      // The retry is called with retryKey split into its 16, 32 and 16-bit parts, in applyChanges'
      // (short, int, Set, char) shape.
      Object[] retryArgs = l.a((short) retryKeyHigh, retryKeyMiddle, changes, (char) retryKeyLow);
      Method retryMethod = l.d(4350457515431364194L, key);
      try {
        retryMethod.invoke(this, retryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs as the delayed task. It first calls the scheduled object's handle with false, then copies
   * and empties the shared set, and then hands the copy on with a key derived by XOR.
   */
  private void clearPending() {
    try {
      long key = 61002897550854L;
      long unloadKey = key ^ 0x6c9d3a22d09eL;
      Object scheduled = l.c(-1386784233542343633L, key).get(this);
      Object[] args = l.a(false);
      Method method = l.d(-1187653405732982956L, key);
      try {
        method.invoke(scheduled, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet<PluginId> sync;
      // Locking the same set object that is copied and cleared makes the copy and the clear one
      // step for any code that also synchronizes on it. The field is read anew for each use inside
      // the block.
      synchronized ((Set<PluginId>) l.c(-1386916215172529649L, key).get(this)) {
        sync = new HashSet<>((Set<PluginId>) l.c(-1386916215172529649L, key).get(this));
        Object pending = l.c(-1386916215172529649L, key).get(this);
        Object[] clearArgs = l.d();
        Method clearMethod = l.d(-1383005164626576078L, key);
        try {
          clearMethod.invoke(pending, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The copy is passed on after the monitor is released, so the (Set, long) call, which
      // matches unloadPlugins, runs without holding the set's lock.
      Object[] unloadArgs = l.a(sync, unloadKey);
      Method unloadMethod = l.d(-1382928747162410338L, key);
      try {
        unloadMethod.invoke(this, unloadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown unchanged. The
    // RuntimeException return type lets callers write throw rethrow(t) so the compiler sees the
    // path end.
    throw (T) thrown;
  }
}
