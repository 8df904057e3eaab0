package b.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * Cursor over a fixed list of elements, in both directions.
 */
public class ElementCursor {
  private final List<? extends CursorElement> elements;
  private int index;

  public ElementCursor(List<? extends CursorElement> elements) {
    this.elements = new ArrayList<>(elements);
  }

  public void toEnd() {
    index = elements.size() - 1;
  }

  public boolean isValid() {
    return index >= 0 && index < elements.size();
  }

  public CursorElement current() {
    return elements.get(index);
  }

  public void next() {
    index++;
  }

  public void previous() {
    index--;
  }
}
