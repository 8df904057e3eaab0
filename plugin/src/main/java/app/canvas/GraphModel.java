package app.canvas;

import b.graph.ElementCursor;
import java.util.ArrayList;
import java.util.List;

/**
 * The node looks of a diagram, in order.
 */
public class GraphModel {
  private final List<Context> items = new ArrayList<>();

  public List<Context> items() {
    return items;
  }

  public ElementCursor itemCursor() {
    return new ElementCursor(items);
  }

  public void add(Context item) {
    items.add(item);
  }
}
