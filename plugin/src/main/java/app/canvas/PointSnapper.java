/*
 * Snaps any point to one fixed point. adjustPoint writes that point into the result and returns 3,
 * and matches accepts a candidate only when it equals that point exactly.
 */
package app.canvas;

import java.awt.geom.Point2D;

class PointSnapper extends PointSnapBase {

  private final Tool tool;
  private final app.geom.PortLabelBox point;

  PointSnapper(Tool tool, app.geom.PortLabelBox point, Grid grid) {
    super(1.0, grid);
    this.tool = tool;
    this.point = point;
  }

  public byte adjustPoint(final app.geom.PortLabelBox original, final Point2D.Double result,
                          final byte mode) {
    result.x = this.point.getX();
    result.y = this.point.getY();

    return 3;
  }

  public boolean matches(final app.geom.PortLabelBox original, final app.geom.PortLabelBox candidate,
                         final byte mode) {
    // The comparison is exact on doubles, so a candidate off by any rounding error does not match.
    return candidate.x == this.point.getX() && candidate.y == this.point.getY();
  }

  Tool getTool() {
    return tool;
  }

}
