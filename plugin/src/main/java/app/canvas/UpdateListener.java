package app.canvas;

import b.layout.LayoutResult;

/**
 * Told when a layout update has been applied.
 */
public interface UpdateListener {
  void updated(LayoutResult result);
}
