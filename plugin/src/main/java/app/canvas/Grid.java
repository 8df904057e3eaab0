package app.canvas;

/**
 * A grid of points spacing apart.
 */
class Grid {
  final double spacing;

  Grid(double spacing) {
    this.spacing = spacing;
  }
}
