package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Moves the node's box so that its left edge the given distance right of the bounds.
 */
class SpreadAligner extends Alignment
{
  protected void align(BalloonNode vv, List list, Rectangle2D b, double v)
  {
    Box box = vv.getBox();
    vv.translateX(b.getMaxX() + v - box.getMinX());
  }
}
