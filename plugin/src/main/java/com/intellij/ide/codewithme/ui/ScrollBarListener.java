package com.intellij.ide.codewithme.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Follows the vertical scroll bar of a licence list: while it shows, the separators above and below the list show,
 * and the actions below keep their border for a scrolled list.
 */
final class ScrollBarListener extends ComponentAdapter {
  private final JComponent panel;
  private final JComponent topSeparator;
  private final JComponent bottomSeparator;
  private final JScrollPane scrollPane;
  private final Border scrolledBorder;
  private final JComponent actions;
  private final Border plainBorder;

  ScrollBarListener(JComponent panel, JComponent topSeparator, JComponent bottomSeparator, JScrollPane scrollPane,
                    Border scrolledBorder, JComponent actions) {
    this.panel = panel;
    this.topSeparator = topSeparator;
    this.bottomSeparator = bottomSeparator;
    this.scrollPane = scrollPane;
    this.scrolledBorder = scrolledBorder;
    this.actions = actions;
    this.plainBorder = actions.getBorder();
  }

  @Override
  public void componentShown(ComponentEvent event) {
    update(true);
  }

  @Override
  public void componentHidden(ComponentEvent event) {
    update(false);
  }

  private void update(boolean scrolled) {
    topSeparator.setVisible(scrolled);
    bottomSeparator.setVisible(scrolled);
    actions.setBorder(scrolled ? scrolledBorder : plainBorder);
    panel.revalidate();
  }
}
