package app.layout;

import app.geom.Transform;

/**
 * A label's place on an edge: the label, how its place is computed, and its offset.
 */
public class Slot {
  private final Label source;
  private final SlotMapper mapper;
  private final int index;
  private Transform offset;

  public Slot(Label source, SlotMapper mapper, Transform offset, int index) {
    this.source = source;
    this.mapper = mapper;
    this.offset = offset;
    this.index = index;
  }

  public Label source() {
    return source;
  }

  public SlotMapper mapper() {
    return mapper;
  }

  public Transform offset() {
    return offset;
  }

  public int index() {
    return index;
  }

  public void setTransform(Transform offset) {
    this.offset = offset;
  }
}
