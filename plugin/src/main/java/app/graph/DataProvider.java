package app.graph;

/**
 * Read access to a value per graph element.
 */
public interface DataProvider {
  Object get(Object key);

  boolean getBool(Object key);
}
