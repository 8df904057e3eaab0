package app.canvas;

/**
 * A surface that can be asked to paint again.
 */
public interface Canvas {
  void repaint();
}
