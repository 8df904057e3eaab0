// Stand-in for the host IDE's receiver of the data that a provider gives for an action.
package com.intellij.openapi.actionSystem;

import java.util.function.Supplier;

public interface DataSink {
  <T> void set(DataKey<T> key, T data);

  /** Gives [key] a value computed only when an action asks for it. */
  <T> void lazy(DataKey<T> key, Supplier<? extends T> data);

  /** Says that [key] has no value, so that no later provider gives one. */
  <T> void lazyNull(DataKey<T> key);
}
