/*
 * Snapper that stores the mouse offset from the element's origin in an OffsetSnap. Its owner is
 * read through a static accessor.
 */
package app.canvas;

class OffsetSnapper extends SnapBase {
  private final ComparableNode owner;

  OffsetSnapper(ComparableNode owner, double offset,
                Drawable drawable, boolean flag, double weight, Object data) {
    super(offset, drawable, flag, weight, data);
    this.owner = owner;
  }

  public Drawable snapTo(final Element element, final app.geom.PortLabelBox mouse) {
    // Example: mouse (15, 8) with origin (10, 3) gives offsets (5, 5).
    final double offsetX = mouse.x - element.getOrigin().x;
    final double offsetY = mouse.y - element.getOrigin().y;

    return new OffsetSnap(this, offsetX, offsetY);
  }

  static ComparableNode getOwner(OffsetSnapper offsetSnapper) {
    return offsetSnapper.owner;
  }

}
