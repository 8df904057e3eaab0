package app.canvas;

import java.awt.geom.GeneralPath;

/**
 * An ordered list of path segments.
 */
public interface SegmentList {

  /**
   * Returns the segment count.
   */
  int size();

  /**
   * Returns a copy of this list.
   */
  SegmentList copy();

  /**
   * Returns this list in reverse order.
   */
  SegmentList reversed();

  /**
   * Writes coordinates to the given array.
   */
  int fillDoubles(double[] out);

  /**
   * @see #fillDoubles
   */
  int fillFloats(float[] out);

  /**
   * Appends this list of segments to the given object.
   */
  void appendTo(GeneralPath sink);
}
