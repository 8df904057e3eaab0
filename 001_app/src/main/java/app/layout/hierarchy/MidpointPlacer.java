package app.layout.hierarchy;

import app.geom.Coord;
import app.graph.NodeList;
import app.graph.PortInsets;

class MidpointPlacer extends PlacementStrategy
{

  @Override
  public void place(PortInsets node, SlotArray bounds,
                    SlotArray alternative, SlotArray[] alternatives, final LayoutContext layoutContext)
  {
    int center = 0;
    int span = 0;
    int w2 = 0;
    int step = 0;
    PortInsets[] children = new NodeList(
        node.successors()).toNodeArray();
    for (int j = 0; j < children.length; ++j)
    {
      Coord t = layoutContext.getCoord(children[j]);
      span += t.getY();
      step = (int) t.getY();
      // Child x values are summed in pairs. w2 keeps the largest pair sum seen when a new pair
      // starts; the last pair's sum is compared after the loop.
      if (j % 2 == 0)
      {
        w2 = Math.max(w2, center);
        center = 0;
      }
      center += t.getX();
    }
    w2 = Math.max(w2, center);

    // round half of the span up to a multiple of the last child's y
    Coord ct = layoutContext.getCoord(node);
    // For example, span 7 gives 4, and a step of 3 rounds that up to 6. The node needs at least
    // one child whose truncated y is not 0, else the modulo divides by zero.
    center = (int) Math.ceil(span * 0.5);
    while (center % step != 0)
    {
      ++center;
    }
    center += ct.getY();
    if (center < alternative.size())
    {
      spreadRange(center, w2, alternative, bounds, alternatives);
    }
  }

  @Override
  public void assignPosition(PortInsets node, Coord parentCoord,
                             final LayoutContext layoutContext)
  {
  }

  @Override
  public int getPriority()
  {
    return (2);
  }
}
