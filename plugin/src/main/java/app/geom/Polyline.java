package app.geom;

import java.util.ArrayList;
import java.util.List;

/**
 * The segments of an edge's path, with the styles of its two ends.
 */
public class Polyline {
  private final List<Segment> segments = new ArrayList<>();
  private final Object sourceStyle;
  private final Object targetStyle;

  /**
   * Joins consecutive points; two points give one segment.
   */
  public Polyline(List<PortLabelBox> points, Object sourceStyle, Object targetStyle) {
    for (int i = 1; i < points.size(); i++) {
      segments.add(new Segment(points.get(i - 1), points.get(i)));
    }
    this.sourceStyle = sourceStyle;
    this.targetStyle = targetStyle;
  }

  public int size() {
    return segments.size();
  }

  public Segment get(int index) {
    return segments.get(index);
  }

  public SegmentIterator iterator() {
    return new SegmentIterator(segments);
  }

  /** Style of the source end. */
  public Object defaultStyle() {
    return sourceStyle;
  }

  /** Style of the target end. */
  public Object fullStyle() {
    return targetStyle;
  }
}
