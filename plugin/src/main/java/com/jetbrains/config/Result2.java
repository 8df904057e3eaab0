package com.jetbrains.config;

/** A pair of values: the ticket client's response with its flag, and the validator's trust data and algorithm lookups. */
public class Result2<A, B> {
  public final A first;
  public final B second;

  public Result2(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
