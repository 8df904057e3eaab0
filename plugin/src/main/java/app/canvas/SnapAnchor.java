package app.canvas;

/**
 * A fixed point that offsets are counted from.
 */
class SnapAnchor {
  final double x;
  final double y;

  SnapAnchor(double x, double y) {
    this.x = x;
    this.y = y;
  }

  double mapX(double offset) {
    return x + offset;
  }

  double mapY(double offset) {
    return y + offset;
  }
}
