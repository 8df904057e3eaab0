package app.layout;

import app.geom.PortLabelBox;
import app.geom.Transform;

/**
 * Keeps a label at a fixed offset from the point where its edge starts.
 */
public class SlotMapper {
  /** The label's place in world coordinates, from its offset to the edge's start point. */
  public Transform transform(int index, PortLabelBox origin, Bounds source, Bounds target, Transform offset) {
    return new Transform(origin.x + offset.dx, origin.y + offset.dy);
  }

  /** The offset to the edge's start point of a label at the given place. */
  public Transform transform(Transform place, PortLabelBox origin, Bounds source, Bounds target) {
    return new Transform(place.dx - origin.x, place.dy - origin.y);
  }
}
