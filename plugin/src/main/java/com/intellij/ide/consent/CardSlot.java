package com.intellij.ide.consent;

/** A card of a switchable panel, by name. */
public interface CardSlot {
  String name();

  int ordinal();
}
