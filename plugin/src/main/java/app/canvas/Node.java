package app.canvas;

import app.geom.PortLabelBox;

/**
 * A node of a view, shown by its look; it finds anchors on itself.
 */
class Node implements HitFinder {
  final Context look;

  Node(Context look) {
    this.look = look;
  }

  /** The world point of an anchor on this node, or null for an anchor elsewhere. */
  public PortLabelBox findPoint(PortNode port, Anchor anchor) {
    if (!(anchor instanceof AnchorPoint) || ((AnchorPoint) anchor).node != this) return null;
    AnchorPoint point = (AnchorPoint) anchor;
    return new PortLabelBox(look.getX() + point.offsetX, look.getY() + point.offsetY);
  }

  /** An anchor at the needle if the given look contains it, else null. */
  public Anchor findTarget(Context node, PortLabelBox needle) {
    return node.contains(needle.x, needle.y)
        ? new AnchorPoint(this, needle.x - node.getX(), needle.y - node.getY()) : null;
  }
}
