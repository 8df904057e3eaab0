package app.canvas;

/**
 * A snapping rule: its weight among other rules and the grid it works on, if any.
 */
abstract class PointSnapBase {
  final double weight;
  final Grid grid;

  PointSnapBase(double weight, Grid grid) {
    this.weight = weight;
    this.grid = grid;
  }
}
