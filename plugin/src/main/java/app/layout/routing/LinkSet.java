package app.layout.routing;

import java.util.ArrayList;

/**
 * The segments of an edge picked for routing, and the piece each label belongs to.
 */
public interface LinkSet {
  /** The picked segment numbers. */
  ArrayList indices();

  /** The piece that label n belongs to. */
  int indexAt(int n);
}
