package app.base;

/**
 * The style marks of each edge.
 */
public interface EdgeStyles {
  Object get(Object edge);
}
