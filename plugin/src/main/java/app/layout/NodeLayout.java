package app.layout;

/**
 * Where a node sits and how big it is; the location is the upper left corner.
 */
public class NodeLayout {
  private double x;
  private double y;
  private double width;
  private double height;

  public void setSize(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }
}
