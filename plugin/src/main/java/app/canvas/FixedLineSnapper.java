/*
 * Snaps by mapping the mouse offset from the element's origin through the host's start and end
 * mappings. It hands the resulting zero-width vertical span to the fixed snap line, whose locate
 * result is returned.
 */
package app.canvas;

import java.awt.geom.Rectangle2D;

class FixedLineSnapper extends SnapBase {
  private final SnapLine fixedSnapLine;

  private final LineSnapHost host;

  FixedLineSnapper(LineSnapHost host, double offset,
                   Drawable drawable, boolean flag, double weight, Object data,
                   SnapLine fixedSnapLine) {
    super(offset, drawable, flag, weight, data);
    this.host = host;

    this.fixedSnapLine = fixedSnapLine;
  }

  public Drawable snapTo(final Element element, final app.geom.PortLabelBox mouse) {
    // Offsets are relative to the element's origin, not absolute mouse coordinates.
    final double offsetX = mouse.x - element.getOrigin().x;
    final double offsetY = mouse.y - element.getOrigin().y;

    final double yValue1 = LineSnapHost.getStart(host).mapY(offsetY);
    final double yValue2 = LineSnapHost.getEnd(host).mapY(offsetY);
    // Ordering the two mapped y values keeps the rectangle height non-negative whichever mapping
    // yields the larger value.
    final double yMinimum = Math.min(yValue1, yValue2);
    final double yMaximum = Math.max(yValue1, yValue2);

    // The x position comes from the start mapping only.
    final double xValue = LineSnapHost.getStart(host).mapX(offsetX);

    // A zero-width rectangle describing the vertical extent of the line.
    final Rectangle2D.Double axisBounds = new Rectangle2D.Double(xValue,
        yMinimum, 0.0D, yMaximum - yMinimum);

    return fixedSnapLine.locate(axisBounds);
  }

}
