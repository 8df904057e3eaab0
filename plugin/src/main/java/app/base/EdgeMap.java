package app.base;

import java.util.HashMap;

/**
 * A value per edge.
 */
public class EdgeMap extends HashMap<Object, Object> {
}
