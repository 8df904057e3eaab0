package b.box;

import java.awt.geom.Rectangle2D;

/**
 * The box of a port label.
 */
public class PortLabelBox extends Rectangle2D.Double {
  public PortLabelBox(double x, double y, double width, double height) {
    super(x, y, width, height);
  }
}
