package com.intellij.ide.b.R;

import java.util.Date;

/** A licence read from a key or certificate: its owner, dates and checks. */
public interface y_ {
  String Q(long seed);
  c y_4(long seed);
  String b_4(long seed);
  Date y_5(long seed);
  boolean y_3(long seed);
  boolean y(boolean option, long seed);
  Date b(long seed);
  String H(short seedHigh, int seedMiddle, char seedLow);
  boolean Q_3(long seed);
  boolean b_3(long seed);
  boolean H(long seed);
  boolean R(long seed);
  boolean g(long seed);
  boolean E(short seedHigh, int seedMiddle, char seedLow);
  int y_6(long seed);
  Date E_3(short seedHigh, int seedMiddle, char seedLow);
}
