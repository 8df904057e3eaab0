package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Moves the node's box so that its centre on the horizontal centre of the bounds.
 */
class CenterAligner extends Alignment
{
  protected void align(BalloonNode node, List list, Rectangle2D bounds, double v)
  {
    Box box = node.getBox();
    node.translateX(bounds.getCenterX() - box.getCenterX());
  }
}
