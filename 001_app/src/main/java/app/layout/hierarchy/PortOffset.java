package app.layout.hierarchy;

import app.graph.PointPath;
import app.graph.PortInsets;

class PortOffset
{
  double offset;

  PointPath rightPath;

  PointPath leftPath;

  private final PortRouter outer;

  PortOffset(PortRouter function, PointPath path,
                         PointPath path2, double d)
  {
    outer = function;
    leftPath = path;
    rightPath = path2;
    offset = d;
  }

  PortOffset(PortRouter function)
  {
    // Starts with two empty paths and offset 0.
    this(function, new PointPath(), new PointPath(),
        0.0);
  }

  PortOffset(PortRouter function,
                         PortInsets incidentNode)
  {
    this(function);

    // Both paths start at half the node's width with y 0. Each gets its own point object.
    PathPoint bp;
    bp = new PathPoint(PortRouter.graphOf(function)
        .getWidth(incidentNode) / 2.0, 0.0);
    rightPath.addPoint(bp);

    bp = new PathPoint(PortRouter.graphOf(function)
        .getWidth(incidentNode) / 2.0, 0.0);
    leftPath.addPoint(bp);
  }

  public String toString()
  {
    return ("offset=" + offset);
  }

}
