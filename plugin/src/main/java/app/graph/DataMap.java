package app.graph;

import java.util.HashMap;
import java.util.Map;

/**
 * A value per graph element; a missing int reads 0 and a missing flag false.
 */
public class DataMap implements DataProvider, YCursor {
  private final Map<Object, Object> values = new HashMap<>();

  public Object get(Object key) {
    return values.get(key);
  }

  public boolean getBool(Object key) {
    return Boolean.TRUE.equals(values.get(key));
  }

  public int getInt(Object key) {
    Object value = values.get(key);
    return value == null ? 0 : ((Number) value).intValue();
  }

  public void set(Object key, Object value) {
    values.put(key, value);
  }

  public void setInt(Object key, int value) {
    values.put(key, value);
  }
}
