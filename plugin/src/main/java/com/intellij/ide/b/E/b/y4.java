package com.intellij.ide.b.E.b;

/** A trial flow: its survey and step actions. */
public interface y4 extends j {
  java.util.concurrent.CompletionStage<Void> b();

  void R();

  void H();

  void v();

  void g(long key);

  void w();

  void S(long key);

  void t(short node, int middle, char pos);
}
