package app.canvas;

/**
 * An anchor at an offset relative to a node.
 */
final class AnchorPoint implements Anchor {
  final Node node;
  final double offsetX;
  final double offsetY;

  /**
   * Offsets are relative to node, not absolute coordinates.
   */
  AnchorPoint(Node node, double offsetX, double offsetY) {
    this.node = node;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
  }

  public HitFinder getNode() {
    return node;
  }

}
