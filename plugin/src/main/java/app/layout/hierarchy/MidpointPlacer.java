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
    int maxPairSum = 0;
    int step = 0;
    PortInsets[] children = new NodeList(
        node.successors()).toNodeArray();
    for (int j = 0; j < children.length; ++j)
    {
      Coord coord = layoutContext.getCoord(children[j]);
      span += coord.getY();
      step = (int) coord.getY();
      // Child x values are summed in pairs. maxPairSum keeps the largest pair sum seen when a new
      // pair starts; the last pair's sum is compared after the loop.
      if (j % 2 == 0)
      {
        maxPairSum = Math.max(maxPairSum, center);
        center = 0;
      }
      center += coord.getX();
    }
    maxPairSum = Math.max(maxPairSum, center);

    // round half of the span up to a multiple of the last child's y
    Coord nodeCoord = layoutContext.getCoord(node);
    // For example, span 7 gives 4, and a step of 3 rounds that up to 6. The node needs at least
    // one child whose truncated y is not 0, else the modulo divides by zero.
    center = (int) Math.ceil(span * 0.5);
    while (center % step != 0)
    {
      ++center;
    }
    center += nodeCoord.getY();
    if (center < alternative.size())
    {
      spreadRange(center, maxPairSum, alternative, bounds, alternatives);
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
