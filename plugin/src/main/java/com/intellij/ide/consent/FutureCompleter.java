package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Completes a future with the choice a consent dialog reports. */
final class FutureCompleter implements Consumer<Object> {
  private final long key;
  private final CompletableFuture<Object> future;

  FutureCompleter(long key, CompletableFuture<Object> future) {
    this.key = key;
    this.future = future;
  }

  @Override
  public void accept(Object choice) {
    future.complete(choice);
  }
}
