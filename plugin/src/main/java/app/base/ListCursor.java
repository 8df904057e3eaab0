package app.base;

import java.util.List;

/**
 * Cursor over a list that can step both ways; it is off the list before the first and after the
 * last entry.
 */
public class ListCursor {
  private final List<?> list;
  private int index;

  public ListCursor(List<?> list) {
    this.list = list;
  }

  public Object current() {
    return list.get(index);
  }

  public boolean ok() {
    return index >= 0 && index < list.size();
  }

  public void next() {
    index++;
  }

  public void prev() {
    index--;
  }

  public void toFirst() {
    index = 0;
  }

  public void toLast() {
    index = list.size() - 1;
  }
}
