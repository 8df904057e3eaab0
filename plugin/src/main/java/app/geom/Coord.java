package app.geom;

/**
 * A position on the integer grid of a tree layout: x is a width, y a height, in grid cells.
 */
public class Coord extends PortLabelBox {
  public Coord(double x, double y) {
    super(x, y);
  }
}
