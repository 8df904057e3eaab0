package com.intellij.ide.b.R;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;

/**
 * A source of licences for the IDE's clients. Its static answers are the flags that guard the ordinary path of
 * the licence classes. Started, it gives the licence it will find ({@link #y_6}); stopped ({@link #Q}), it gives none.
 */
public abstract class L {
  private final r last;
  private final CompletableDeferred<Object> found = CompletableDeferredKt.CompletableDeferred(null);

  protected L(short keyHigh, r last, int keyMiddle, char keyLow) {
    this.last = last;
  }

  public static int E() {
    return 0;
  }

  public static int b() {
    return 1;
  }

  protected abstract boolean c(long key);

  public abstract com.intellij.ide.b.d y_3(short keyHigh, int keyMiddle, char keyLow);

  public abstract com.intellij.ide.b.g y_4(long key);

  public abstract String y(short keyHigh, int keyMiddle, char keyLow);

  public abstract com.intellij.ide.b.Z y_5(long key);

  protected abstract boolean v(long key);

  public abstract void y(com.intellij.ide.b.v parent, long key);

  protected abstract void H_3(long key);

  protected abstract void R(short keyHigh, int keyMiddle, char keyLow);

  /** The licence this source will give, once found. */
  public Deferred y_6(long key) {
    return found;
  }

  /** Stops the source: the licence it would give is given up. */
  protected void Q(long key) {
    found.cancel(null);
  }
}
