package app.canvas;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Shows a magnifying lens in a view; the lens follows the mouse.
 */
public class MagnifierViewMode extends MouseMotionAdapter {
  final ViewPane editorView;
  private final MagnifierView lens;

  public MagnifierViewMode(ViewPane editorView) {
    this.editorView = editorView;
    this.lens = new MagnifierView(this, new ViewPane());
    editorView.addDrawable(lens);
  }

  Diagram getDiagram() {
    return editorView.getDiagram();
  }

  static Drawable getMagnifierDrawable(MagnifierViewMode mode) {
    return mode.lens;
  }

  public void mouseMoved(MouseEvent event) {
    lens.setCenter(new app.geom.PortLabelBox(editorView.toWorldX(event.getX()), editorView.toWorldY(event.getY())));
    editorView.repaint();
  }
}
