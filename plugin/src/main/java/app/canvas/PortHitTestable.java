package app.canvas;

/**
 * Tests whether a point lies on a port.
 */
public interface PortHitTestable {
  boolean contains(PortNode port, double x, double y);
}
