/*
 * Defines the alignments for the children of a balloon node as shared instances, all created once
 * in the static block, plus an array holding six of them. Callers go through alignList or
 * alignArray, which work out the bounding rectangle from the nodes' own extents and pass it to the
 * subclass's align. unionBounds gives a second rectangle, built from the nodes' boxes instead.
 */
package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

/**
 * Predefined alignments for the children of a balloon node.
 */
public abstract class Alignment
{
  public static final Alignment leftAligner;
  public static final Alignment rightAligner;
  public static final Alignment centerAligner;
  public static final Alignment topAligner;
  public static final Alignment bottomAligner;
  public static final Alignment justifyAligner;
  public static final Alignment spreadAligner;

  static final Alignment defaultAligner;

  public static final Alignment[]
      all;

  /**
   * Takes the min and max over each node's box; an empty list keeps the start values, so width and
   * height come out as negative infinity.
   */
  private static Rectangle2D union(List list)
  {
    double minX = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;
    for (Object aList : list)
    {
      BalloonNode node = (BalloonNode) aList;
      Box box = node.getBox();
      minX = Math.min(minX, box.getMinX());
      maxX = Math.max(maxX, box.getMaxX());
      minY = Math.min(minY, box.getMinY());
      maxY = Math.max(maxY, box.getMaxY());
    }
    return new Rectangle2D.Double(minX, minY, maxX - minX,
        maxY - minY);
  }

  static
  {
    leftAligner = new LeftAligner();
    rightAligner = new TrailingAligner();
    centerAligner = new CenterAligner();
    topAligner = new TopAligner();
    bottomAligner = new BottomAligner();
    justifyAligner = new RightAligner();
    spreadAligner = new SpreadAligner();
    defaultAligner = new DefaultAligner();
    // Holds six aligners in this order; rightAligner and defaultAligner are not in it.
    all = new Alignment[]{leftAligner,
        spreadAligner, centerAligner, bottomAligner, justifyAligner, topAligner};
  }

  /**
   * Aligns <code>node</code> with respect to <code>nodes</code>.
   */
  final void alignList(BalloonNode node, List nodes, double v)
  {
    align(node, nodes, boundsOf(nodes), v);
  }

  /**
   * Aligns <code>node</code> with respect to <code>nodes</code>.
   */
  final void alignArray(BalloonNode node, BalloonNode[] nodes, double v)
  {
    alignList(node, Arrays.asList(nodes), v);
  }

  protected abstract void align(BalloonNode node, List list, Rectangle2D bounds, double v);

  /**
   * Grows the rectangle one node at a time and keeps the right and bottom edges fixed when the
   * left or top edge moves; an empty list returns x and y at Double.MAX_VALUE with zero size.
   */
  protected static Rectangle2D boundsOf(List s)
  {
    // calculate local bounding box
    Rectangle2D.Double bounds = new Rectangle2D.Double(
        Double.MAX_VALUE, Double.MAX_VALUE, 0.0d, 0.0d);
    for (Object aS : s)
    {
      BalloonNode node = (BalloonNode) aS;
      double v;
      v = node.getMinX();
      if (v < bounds.x)
      {
        // The first node only sets x, because width is still zero. For nodes spanning 10..20 and
        // then 5..8, width grows by 5 to 15, so the result spans 5..20.
        bounds.width += bounds.x == Double.MAX_VALUE ? 0.0 : bounds.x - v;
        bounds.x = v;
      }
      v = node.getMinY();
      if (v < bounds.y)
      {
        bounds.height += bounds.y == Double.MAX_VALUE ? 0.0 : bounds.y - v;
        bounds.y = v;
      }
      v = node.getMaxX();
      if (v > bounds.x + bounds.width)
      {
        bounds.width = v - bounds.x;
      }
      v = node.getMaxY();
      if (v > bounds.y + bounds.height)
      {
        bounds.height = v - bounds.y;
      }
    }
    return bounds;
  }

  static Rectangle2D unionBounds(List s)
  {
    return union(s);
  }
}
