package com.jetbrains.keyexchange;

/**
 * What the key exchange's agreement hands back (it is made through hidden calls), and the flag holder of its
 * checks: {@link #flowState()} answers a set of flags, which lets the ordinary path run.
 */
public class SharedSecret {
  private static final int[] FLOW_STATE = new int[2];

  public static int[] flowState() {
    return FLOW_STATE;
  }
}
