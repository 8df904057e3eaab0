package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Leaves the node where it is.
 */
class DefaultAligner extends Alignment
{
  protected void align(BalloonNode node, List list, Rectangle2D bounds, double v)
  {
  }
}
