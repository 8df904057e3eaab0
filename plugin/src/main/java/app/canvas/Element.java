package app.canvas;

import app.geom.PortLabelBox;

/**
 * Something that is moved by its origin.
 */
class Element {
  private final PortLabelBox origin;

  Element(PortLabelBox origin) {
    this.origin = origin;
  }

  PortLabelBox getOrigin() {
    return origin;
  }
}
