package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Moves the node's box so that its bottom edge on the bottom edge of the bounds.
 */
class BottomAligner extends Alignment
{
  protected void align(BalloonNode node, List list, Rectangle2D bounds, double v)
  {
    Box box = node.getBox();
    node.translateY(bounds.getMaxY() - box.getMaxY());
  }
}
