/*
 * Holds an offset and a left and a right point path, bound to a PortRouter. The node constructor
 * starts both paths at half the node's width and zero.
 */
package app.layout.hierarchy;

import app.graph.PointPath;
import app.graph.PortInsets;

class PortOffset
{
  double offset;

  PointPath rightPath;

  PointPath leftPath;

  private final PortRouter outer;

  PortOffset(PortRouter router, PointPath leftPath,
                         PointPath rightPath, double offset)
  {
    outer = router;
    this.leftPath = leftPath;
    this.rightPath = rightPath;
    this.offset = offset;
  }

  PortOffset(PortRouter router)
  {
    this(router, new PointPath(), new PointPath(),
        0.0);
  }

  /**
   * Each path gets its own PathPoint at (width/2, 0); for a node 40 wide, both paths start at (20,
   * 0).
   */
  PortOffset(PortRouter router,
                         PortInsets incidentNode)
  {
    this(router);

    PathPoint point;
    point = new PathPoint(PortRouter.graphOf(router)
        .getWidth(incidentNode) / 2.0, 0.0);
    rightPath.addPoint(point);

    point = new PathPoint(PortRouter.graphOf(router)
        .getWidth(incidentNode) / 2.0, 0.0);
    leftPath.addPoint(point);
  }

  public String toString()
  {
    return ("offset=" + offset);
  }

}
