/*
 * A cursor over the tool state's list that steps with wrap-around. Release moves back and wraps to
 * the last element; activate moves forward and wraps to the first.
 */
package app.canvas;

import app.base.ListCursor;

class SelectionState extends ListCursor implements Selectable {
  private final ToolState toolState;

  SelectionState(ToolState toolState) {
    super(toolState);
    this.toolState = toolState;
  }

  public Target currentTarget() {
    return (Target) current();
  }

  public void release() {
    prev();
    if (!ok()) {
      toLast();
    }
  }

  public void activate() {
    next();
    if (!ok()) {
      toFirst();
    }
  }

}
