package com.intellij.ide.consent;

/** Hears which card of the onboarding panel is current. */
@FunctionalInterface
public interface StateListener {
  void stateChanged(CardSlot state);
}
