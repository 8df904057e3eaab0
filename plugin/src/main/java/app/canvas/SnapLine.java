package app.canvas;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * A guide line that snaps are shown on, in its colour.
 */
class SnapLine implements BoundsLocator {
  private final Color color;

  SnapLine(Color color) {
    this.color = color;
  }

  /** A drawable showing the line along the diagonal of the bounds, with a marker at each end. */
  public Drawable locate(final Rectangle2D bounds) {
    return new Drawable() {
      public void paint(Graphics2D g) {
        g.setColor(color);
        g.draw(new Line2D.Double(bounds.getMinX(), bounds.getMinY(), bounds.getMaxX(), bounds.getMaxY()));
        drawMarker(g, bounds.getMinX(), bounds.getMinY());
        drawMarker(g, bounds.getMaxX(), bounds.getMaxY());
      }

      public Rectangle getBounds() {
        Rectangle r = bounds.getBounds();
        r.grow(4, 4);
        return r;
      }
    };
  }

  /** A small cross at the point. */
  static void drawMarker(Graphics2D g, double x, double y) {
    g.draw(new Line2D.Double(x - 3, y - 3, x + 3, y + 3));
    g.draw(new Line2D.Double(x - 3, y + 3, x + 3, y - 3));
  }
}
