package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Moves the node's box so that its right edge on the right edge of the bounds.
 */
class TrailingAligner extends Alignment
{
  protected void align(BalloonNode node, List list, Rectangle2D bounds, double v)
  {
    Box box = node.getBox();
    node.translateX(bounds.getMaxX() - box.getMaxX());
  }
}
