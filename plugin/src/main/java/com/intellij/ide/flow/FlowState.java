package com.intellij.ide.flow;

/** Keeps the flow flags that the key exchange sets while it searches. */
public final class FlowState {
  private static volatile int[] current;

  private FlowState() {
  }

  public static void set(int[] flags) {
    current = flags;
  }
}
