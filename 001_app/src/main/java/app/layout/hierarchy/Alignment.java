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
   * Uses each node's box. An empty list yields negative width and height.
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
    // rightAligner is a TrailingAligner, while justifyAligner is a RightAligner.
    rightAligner = new TrailingAligner();
    centerAligner = new CenterAligner();
    topAligner = new TopAligner();
    bottomAligner = new BottomAligner();
    justifyAligner = new RightAligner();
    spreadAligner = new SpreadAligner();
    defaultAligner = new DefaultAligner();
    // all holds six aligners and leaves out rightAligner and defaultAligner.
    all = new Alignment[]{leftAligner,
        spreadAligner, centerAligner, bottomAligner, justifyAligner, topAligner};
  }

  /**
   * Aligns <code>vv</code> with respect to the nodes in <code>s</code>.
   */
  final void alignList(BalloonNode vv, List s, double v)
  {
    align(vv, s, boundsOf(s), v);
  }

  /**
   * Aligns <code>vv</code> with respect to the nodes in <code>as</code>.
   */
  final void alignArray(BalloonNode vv, BalloonNode[] as, double v)
  {
    // The list is a fixed-size view of the array.
    alignList(vv, Arrays.asList(as), v);
  }

  protected abstract void align(BalloonNode vv, List list, Rectangle2D b, double v);

  /**
   * Uses the nodes' own extents rather than their boxes. An empty list returns the start rectangle
   * at Double.MAX_VALUE with size 0.
   */
  protected static Rectangle2D boundsOf(List s)
  {
    // calculate local bounding box
    Rectangle2D.Double bT = new Rectangle2D.Double(
        Double.MAX_VALUE, Double.MAX_VALUE, 0.0d, 0.0d);
    for (Object aS : s)
    {
      BalloonNode vv = (BalloonNode) aS;
      double v;
      v = vv.getMinX();
      if (v < bT.x)
      {
        bT.width += bT.x == Double.MAX_VALUE ? 0.0 : bT.x - v;
        bT.x = v;
      }
      v = vv.getMinY();
      if (v < bT.y)
      {
        bT.height += bT.y == Double.MAX_VALUE ? 0.0 : bT.y - v;
        bT.y = v;
      }
      v = vv.getMaxX();
      if (v > bT.x + bT.width)
      {
        bT.width = v - bT.x;
      }
      v = vv.getMaxY();
      if (v > bT.y + bT.height)
      {
        bT.height = v - bT.y;
      }
    }
    return bT;
  }

  static Rectangle2D unionBounds(List s)
  {
    // Unlike boundsOf, this measures each node's box.
    return union(s);
  }
}
