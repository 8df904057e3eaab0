package com.intellij.ide.b;

import java.util.List;

/** The texts and addresses of licence messages for one client (licence host). */
public interface d {
  com.intellij.ide.b.J y(short keyHigh, com.intellij.ide.b.M context, boolean flag, int keyMid, boolean secondFlag, char keyLow);
  boolean y(com.intellij.ide.b.M context, boolean flag, boolean secondFlag, short keyHigh, int keyMid, char keyLow);
  void y(short keyHigh, com.intellij.ide.b.M context, boolean flag, boolean secondFlag, int keyMid, char keyLow);
  void y(com.intellij.ide.b.M context, long key);
  void y(com.intellij.ide.b.M context, com.intellij.ide.b.R.yT option, long key);
  List y(long key, com.intellij.ide.b.M context, com.intellij.y.R.y scope);
  String H(short keyHigh, com.intellij.ide.b.M context, int keyMid, boolean flag, char keyLow);
  String E(long key, com.intellij.ide.b.M context, boolean flag);
  String y(com.intellij.ide.b.M context, boolean flag, long key);
  String Q(long key, com.intellij.ide.b.M context, boolean flag);
  String b(com.intellij.ide.b.M context, long key, boolean flag);
  com.intellij.ide.b.E.H y(short keyHigh, int keyMid, char keyLow);
  String H(com.intellij.ide.b.M context, long key);
  String E(long key, com.intellij.ide.b.M context);
  String y(long key, com.intellij.ide.b.M context);
  String y(short keyHigh, int keyMid, char keyLow, com.intellij.ide.b.M context, String value);
  String y(String value, long key);
}
