// Stand-in for the host IDE's snapshot of the data that earlier providers gave.
package com.intellij.openapi.actionSystem;

public interface DataSnapshot {
  <T> T get(DataKey<T> key);
}
