package com.intellij.ide.b.E;

/** A licence link: its title and details. */
public interface H {
  String Q();

  String b();
}
