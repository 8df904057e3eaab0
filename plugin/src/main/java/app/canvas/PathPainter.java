package app.canvas;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Describes the painting style of a path.
 */
public interface PathPainter {

  /**
   * Draws the given path to the given graphics context.
   */
  public void drawPath(final Canvas canvas,
                       final ToolState state,
                       final GeneralPath path,
                       final Graphics2D g);

}
