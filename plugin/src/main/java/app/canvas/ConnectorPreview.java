/*
 * Paints a horizontal preview line for a connector tool and reports a rectangle around it. Both
 * are computed from the tool's current origin and the mouse point captured at construction.
 */
package app.canvas;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Draws a horizontal line through the origin of a
 * {@link app.canvas.ConnectorTool ConnectorTool}, reaching past the mouse
 * position.
 */
class ConnectorPreview implements Drawable {
  private final app.geom.PortLabelBox newMouseCoordinates;
  private final ConnectorTool tool;

  ConnectorPreview(ConnectorTool tool, final app.geom.PortLabelBox newMouseCoordinates) {
    this.tool = tool;
    this.newMouseCoordinates = newMouseCoordinates;
  }

  public void paint(Graphics2D g) {
    final double offsetA = Math.min(tool.getOrigin().x,
        newMouseCoordinates.x);
    final double offsetB = Math.max(tool.getOrigin().x,
        newMouseCoordinates.x);

    // The line sits at the origin's y and overshoots the outer x value on each side by 60.
    Line2D line = new Line2D.Double(offsetA - 60.0, tool
        .getOrigin().y, offsetB + 60.0, tool.getOrigin().y);
    g.draw(line);

    SnapLine.drawMarker(g, tool.getOrigin().x, tool.getOrigin().y);
  }

  public Rectangle getBounds() {
    final double offsetA = Math.min(tool.getOrigin().x,
        newMouseCoordinates.x);
    final double offsetB = Math.max(tool.getOrigin().x,
        newMouseCoordinates.x);

    // Example: origin x 100 and mouse x 40 give x = -30 and width 190, so the box runs from 10
    // left of the line's start to its end at 160. The height is 40, centred on the origin's y, and
    // the int casts truncate toward zero.
    return new Rectangle((int) (offsetA - 60.0 - 10.0),
        (int) (tool.getOrigin().y - 20.0),
        (int) (offsetB - offsetA + 130.0),
        40);
  }

}
