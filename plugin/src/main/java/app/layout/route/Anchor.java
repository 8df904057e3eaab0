package app.layout.route;

import java.util.List;

/**
 * How an edge is routed: an offset of its ends, a mode (1 marks the edge as highlighted), its
 * style and the segments it should follow.
 */
public class Anchor {
  private double x;
  private double y;
  private final int mode;
  private final RouteStyle style;
  private List segments;

  public Anchor(RouteStyle style, int mode) {
    this.style = style;
    this.mode = mode;
  }

  Anchor copy() {
    Anchor copy = new Anchor(style, mode);
    copy.x = x;
    copy.y = y;
    copy.segments = segments;
    return copy;
  }

  public double getX() {
    return x;
  }

  public void setX(double x) {
    this.x = x;
  }

  public double getY() {
    return y;
  }

  public void setY(double y) {
    this.y = y;
  }

  void setSegments(List segments) {
    this.segments = segments;
  }

  public int mode() {
    return mode;
  }

  public RouteStyle style() {
    return style;
  }
}
