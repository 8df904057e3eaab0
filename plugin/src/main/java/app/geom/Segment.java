package app.geom;

/**
 * A straight piece of a polyline, from start to end.
 */
public class Segment {
  private final PortLabelBox start;
  private final PortLabelBox end;

  public Segment(PortLabelBox start, PortLabelBox end) {
    this.start = start;
    this.end = end;
  }

  public PortLabelBox start() {
    return start;
  }

  public PortLabelBox end() {
    return end;
  }

  public double dx() {
    return end.x - start.x;
  }

  public double dy() {
    return end.y - start.y;
  }

  /** True when the segment runs some way along the x axis. */
  public boolean hasStubA() {
    return dx() != 0.0;
  }

  /** True when the segment runs some way along the y axis. */
  public boolean hasStubB() {
    return dy() != 0.0;
  }
}
