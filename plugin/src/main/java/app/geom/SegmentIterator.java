package app.geom;

import java.util.List;

/**
 * Cursor over segments: next() reads the current segment, advance() moves on.
 */
public class SegmentIterator {
  private final List<Segment> segments;
  private int index;

  public SegmentIterator(List<Segment> segments) {
    this.segments = segments;
  }

  public boolean hasNext() {
    return index < segments.size();
  }

  public Segment next() {
    return segments.get(index);
  }

  public void advance() {
    index++;
  }
}
