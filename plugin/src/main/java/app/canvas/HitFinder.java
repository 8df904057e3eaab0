package app.canvas;

/**
 * Finds contact points and anchors.
 */
public interface HitFinder {

  /**
   * Searches for a contact point for the given anchor.
   */
  app.geom.PortLabelBox findPoint(PortNode node, Anchor anchor);

  /**
   * Searches for an anchor at the given point.
   */
  public Anchor findTarget(Context node, app.geom.PortLabelBox needle);
}
