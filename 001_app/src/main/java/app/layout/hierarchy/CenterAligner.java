package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Moves the node's box so that its centre on the horizontal centre of the bounds.
 */
class CenterAligner extends Alignment
{
  protected void align(BalloonNode vv, List list, Rectangle2D b, double v)
  {
    Box box = vv.getBox();
    vv.translateX(b.getCenterX() - box.getCenterX());
  }
}
