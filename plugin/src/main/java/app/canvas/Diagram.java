package app.canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * A model of node looks and the views that show it.
 */
public class Diagram extends GraphModel {
  private final List<ViewPane> views = new ArrayList<>();

  public void add(Context item) {
    super.add(item);
    item.diagram = this;
  }

  void addView(ViewPane view) {
    views.add(view);
  }

  public void removeView(ViewPane view) {
    views.remove(view);
  }

  void repaintViews() {
    for (ViewPane view : views) view.repaint();
  }
}
