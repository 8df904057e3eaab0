package app.canvas;

import java.awt.Point;
import java.awt.geom.Rectangle2D;
import javax.swing.JComponent;

/**
 * A region of the world that a component shows whole, stretched to its size.
 */
class ClipRegion {
  private final Rectangle2D bounds;

  ClipRegion(Rectangle2D bounds) {
    this.bounds = bounds;
  }

  void getBounds(Rectangle2D.Double out) {
    out.setRect(bounds);
  }

  /** Sets p to the component pixel showing the world point; false if the region lacks it. */
  boolean toViewPoint(JComponent component, double x, double y, Point p) {
    if (!bounds.contains(x, y)) return false;
    p.x = (int) ((x - bounds.getX()) * component.getWidth() / bounds.getWidth());
    p.y = (int) ((y - bounds.getY()) * component.getHeight() / bounds.getHeight());
    return true;
  }
}
