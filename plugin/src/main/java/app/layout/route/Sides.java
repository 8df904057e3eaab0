package app.layout.route;

import app.layout.Endpoint;
import app.layout.routing.LinkSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The segments of an edge picked for routing, the join at each segment, and for each label the
 * piece it belongs to and whether it stays fixed.
 */
public class Sides implements LinkSet {
  private final ArrayList indices;
  private final Endpoint[] endpoints;
  private final int[] pieceOfLabel;
  private final boolean[] fixedLabel;

  /**
   * endpoints, pieceOfLabel and fixedLabel may be null; endpoints is indexed by segment.
   */
  public Sides(List<Integer> indices, Endpoint[] endpoints, int[] pieceOfLabel, boolean[] fixedLabel) {
    this.indices = new ArrayList(indices);
    this.endpoints = endpoints;
    this.pieceOfLabel = pieceOfLabel;
    this.fixedLabel = fixedLabel;
  }

  public ArrayList indices() {
    return indices;
  }

  /** The join at the given segment, or null. */
  Endpoint endpointAt(int segment) {
    return endpoints != null && segment >= 0 && segment < endpoints.length ? endpoints[segment] : null;
  }

  public int indexAt(int n) {
    return pieceOfLabel[n];
  }

  boolean isFixed(int n) {
    return fixedLabel != null && fixedLabel[n];
  }
}
