package app.layout.hierarchy;

import java.util.Comparator;

/**
 * Keeps edges in the order they have; only the fallback, if any, may reorder them.
 */
class FixedOrder implements Comparator {
  private final Comparator fallback;

  FixedOrder(Comparator fallback) {
    this.fallback = fallback;
  }

  public int compare(Object left, Object right) {
    return fallback == null ? 0 : fallback.compare(left, right);
  }
}
