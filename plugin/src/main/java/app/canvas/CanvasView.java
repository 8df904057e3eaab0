package app.canvas;

/**
 * A view that maps its pixels to world coordinates.
 */
public interface CanvasView {
  double toWorldX(int viewX);

  double toWorldY(int viewY);
}
