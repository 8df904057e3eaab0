package app.base;

import java.util.HashMap;

/**
 * Style marks per edge, as arrays.
 */
public class StyleMap extends HashMap<Object, Object> implements EdgeStyles {
  public Object get(Object edge) {
    return super.get(edge);
  }
}
