package app.canvas;

/**
 * A snap to a line: its offset, the drawable that shows it, whether it runs horizontally, its
 * weight and its data. snapTo gives the drawable that shows the snap of an element.
 */
abstract class SnapBase extends PointSnapBase {
  final double offset;
  final Drawable drawable;
  final boolean horizontal;
  final Object data;

  SnapBase(double offset, Drawable drawable, boolean horizontal, double weight, Object data) {
    super(weight, null);
    this.offset = offset;
    this.drawable = drawable;
    this.horizontal = horizontal;
    this.data = data;
  }

  public abstract Drawable snapTo(Element element, app.geom.PortLabelBox mouse);
}
