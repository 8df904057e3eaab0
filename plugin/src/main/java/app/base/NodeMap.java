package app.base;

import java.util.HashMap;

/**
 * An int per node; a node without one reads 0.
 */
public class NodeMap extends HashMap<Object, Integer> {
  public int getInt(Object node) {
    Integer value = get(node);
    return value == null ? 0 : value;
  }

  public void setInt(Object node, int value) {
    put(node, value);
  }
}
