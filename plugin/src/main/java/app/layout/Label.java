package app.layout;

import app.geom.Transform;

/**
 * A label of an edge: its number on the edge and where it was last put.
 */
public class Label {
  private final int index;
  private Transform location;

  public Label(int index) {
    this.index = index;
  }

  public int index() {
    return index;
  }

  /** Puts the label at the given place, in world coordinates. */
  public void apply(Transform location) {
    this.location = location;
  }

  public Transform location() {
    return location;
  }
}
