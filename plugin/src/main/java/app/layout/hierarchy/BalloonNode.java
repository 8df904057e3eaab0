package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;

/**
 * A node of a balloon layout: its own extent and the box around its subtree, moved together.
 */
class BalloonNode {
  private final Rectangle2D.Double own;
  private final Box box;

  BalloonNode(Rectangle2D own, Rectangle2D subtree) {
    this.own = new Rectangle2D.Double(own.getX(), own.getY(), own.getWidth(), own.getHeight());
    this.box = new Box(subtree);
  }

  Box getBox() {
    return box;
  }

  double getMinX() {
    return own.getMinX();
  }

  double getMinY() {
    return own.getMinY();
  }

  double getMaxX() {
    return own.getMaxX();
  }

  double getMaxY() {
    return own.getMaxY();
  }

  void translateX(double dx) {
    own.x += dx;
    box.x += dx;
  }

  void translateY(double dy) {
    own.y += dy;
    box.y += dy;
  }
}
