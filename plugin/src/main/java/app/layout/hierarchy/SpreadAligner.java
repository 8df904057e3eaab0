package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Moves the node's box so that its left edge the given distance right of the bounds.
 */
class SpreadAligner extends Alignment
{
  protected void align(BalloonNode node, List list, Rectangle2D bounds, double v)
  {
    Box box = node.getBox();
    node.translateX(bounds.getMaxX() + v - box.getMinX());
  }
}
