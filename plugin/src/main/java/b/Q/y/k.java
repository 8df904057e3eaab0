package b.Q.y;

import app.canvas.ViewPane;

/**
 * A service that follows a view while a layout update runs.
 */
public interface k {
  void attach(ViewPane view);
}
