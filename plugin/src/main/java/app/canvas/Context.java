package app.canvas;

import b.graph.CursorElement;
import b.graph.IteratedElement;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The look of a node: a box with colours and a line style, painted as a rectangle.
 */
public class Context implements CursorElement, IteratedElement {
  /** Always false: the branches it guards never run. */
  static final boolean altFlow = false;
  /** Always false: the branches it guards never run. */
  static final boolean ENABLED = false;

  private double x;
  private double y;
  private double width;
  private double height;
  private Color fillColor = Color.WHITE;
  private Color lineColor = Color.BLACK;
  private Color textColor = Color.BLACK;
  private Style style;
  private boolean highlighted;
  BasicStroke stroke = new BasicStroke(1f);
  Diagram diagram;

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public Rectangle2D getBounds() {
    return new Rectangle2D.Double(x, y, width, height);
  }

  public Color getFillColor() {
    return fillColor;
  }

  public void setFillColor(Color color) {
    fillColor = color;
  }

  public Color getLineColor() {
    return lineColor;
  }

  public void setLineColor(Color color) {
    lineColor = color;
  }

  public Color getTextColor() {
    return textColor;
  }

  public void setTextColor(Color color) {
    textColor = color;
  }

  public Style getStyle() {
    return style;
  }

  public void setStyle(Style style) {
    this.style = style;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  public void setHighlighted(boolean highlighted) {
    this.highlighted = highlighted;
  }

  public boolean contains(double px, double py) {
    return getBounds().contains(px, py);
  }

  /**
   * Whether the line from (x1, y1) to (x2, y2) crosses the box; result gets the crossing point
   * nearest to (x1, y1).
   */
  public boolean matches(double x1, double y1, double x2, double y2, Point2D result) {
    Rectangle2D box = getBounds();
    if (!box.intersectsLine(x1, y1, x2, y2)) return false;
    double lo = 0.0;
    double hi = 1.0;
    if (box.contains(x1, y1)) {
      result.setLocation(x1, y1);
      return true;
    }
    for (int i = 0; i < 50; i++) {
      double mid = (lo + hi) / 2;
      if (box.intersectsLine(x1, y1, x1 + (x2 - x1) * mid, y1 + (y2 - y1) * mid)) hi = mid; else lo = mid;
    }
    result.setLocation(x1 + (x2 - x1) * hi, y1 + (y2 - y1) * hi);
    return true;
  }

  /** Fills the box and draws its outline; a highlighted box gets a double-width outline. */
  public void paint(Graphics2D g) {
    Rectangle2D box = getBounds();
    if (fillColor != null) {
      g.setColor(fillColor);
      g.fill(box);
    }
    if (lineColor != null) {
      g.setColor(lineColor);
      g.setStroke(highlighted ? new BasicStroke(stroke.getLineWidth() * 2) : stroke);
      g.draw(box);
    }
  }

  /** Asks the views of the diagram that shows this node to paint again. */
  public void repaint() {
    if (diagram != null) diagram.repaintViews();
  }
}
