package com.intellij.ide.consent;

import javax.swing.JPanel;
import java.awt.CardLayout;
import java.util.function.Consumer;

/** Shows the onboarding panel's card that its model names. */
final class CardHandler implements Consumer<CardSlot> {
  private final ConsentPanel panel;
  private final CardLayout layout;
  private final JPanel cards;

  CardHandler(ConsentPanel panel, CardLayout layout, JPanel cards) {
    this.panel = panel;
    this.layout = layout;
    this.cards = cards;
  }

  @Override
  public void accept(CardSlot slot) {
    layout.show(cards, slot.name());
  }
}
