package com.intellij.ide.config;

import java.util.function.Consumer;

/** Hands a runnable to a consumer when run. */
final class ConsumerRunnable implements Runnable {
  private final Consumer<Runnable> consumer;
  private final Runnable runnable;

  ConsumerRunnable(Consumer<Runnable> consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override
  public void run() {
    consumer.accept(runnable);
  }
}
