package app.canvas;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints a framed box with a label in its middle.
 */
class Base {
  Rectangle2D frame = new Rectangle2D.Double();
  Color fill = Color.WHITE;
  Color line = Color.BLACK;
  String label;

  /** The filled box and its frame. */
  void draw(Graphics2D g) {
    if (fill != null) {
      g.setColor(fill);
      g.fill(frame);
    }
    paintFrame(g);
  }

  void paintFrame(Graphics2D g) {
    g.setColor(line);
    g.draw(frame);
  }

  void paintLabel(Graphics2D g) {
    if (label == null) return;
    FontMetrics metrics = g.getFontMetrics();
    g.setColor(line);
    g.drawString(label, (float) (frame.getCenterX() - metrics.stringWidth(label) / 2.0),
        (float) (frame.getCenterY() + metrics.getAscent() / 2.0 - 1));
  }
}
