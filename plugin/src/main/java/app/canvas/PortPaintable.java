package app.canvas;

import java.awt.Graphics2D;

/**
 * Paints a port.
 */
public interface PortPaintable {
  void paint(PortNode port, Graphics2D g);
}
