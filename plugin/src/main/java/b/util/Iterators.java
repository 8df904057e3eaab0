package b.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Iterators over lists, either way.
 */
public final class Iterators {
  private Iterators() {
  }

  public static Iterator forward(List list) {
    return new ArrayList(list).iterator();
  }

  public static Iterator backward(List list) {
    List copy = new ArrayList(list);
    Collections.reverse(copy);
    return copy.iterator();
  }
}
