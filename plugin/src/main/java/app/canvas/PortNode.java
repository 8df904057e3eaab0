package app.canvas;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * A port on a node: its box, its layout data and whether it may be highlighted.
 */
public class PortNode {
  private final Rectangle2D.Double bounds;
  private final boolean highlightable;
  private PortLayoutData layoutData;

  public PortNode(double x, double y, double width, double height, boolean highlightable) {
    this.bounds = new Rectangle2D.Double(x, y, width, height);
    this.highlightable = highlightable;
  }

  public Rectangle2D getBounds() {
    return (Rectangle2D) bounds.clone();
  }

  public boolean isHighlightable() {
    return highlightable;
  }

  /** True when the port lies in the part of the graphics context that is painted. */
  static boolean shouldPaint(PortNode port, Graphics2D g) {
    Shape clip = g.getClip();
    return clip == null || clip.intersects(port.bounds);
  }

  static PortLayoutData getLayoutData(PortNode port) {
    return port.layoutData;
  }

  void setLayoutData(PortLayoutData data) {
    layoutData = data;
  }
}
