package app.canvas;

import java.awt.Graphics2D;

/**
 * The painter part of a realizer configuration.
 */
public interface g2 {
  void paint(MutablePortState state, Graphics2D g);
}
