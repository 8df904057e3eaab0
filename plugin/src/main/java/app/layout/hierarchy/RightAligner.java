/*
 * Shifts the node along x so that its box's right edge meets the right edge of the union of the
 * list's boxes.
 */
package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;
import java.util.List;

class RightAligner extends Alignment
{
  protected void align(BalloonNode node, List list, Rectangle2D bounds, double v)
  {
    Box box = node.getBox();
    Rectangle2D union = unionBounds(list);
    node.translateX(-box.getMinX() + union.getMaxX() -
        box.getWidth());
  }
}
