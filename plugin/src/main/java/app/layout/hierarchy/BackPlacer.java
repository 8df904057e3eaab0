package app.layout.hierarchy;

import app.geom.Coord;
import app.graph.NodeCursor;
import app.graph.PortInsets;
import app.graph.YCursor;

/**
 * Placement strategy that tries the offsets between the end of the first
 * child's space and its first used position.
 */
class BackPlacer extends PlacementStrategy
{
  // temporarily stored node
  private PortInsets node;

  // layout context of the current call
  private LayoutContext layoutContext;

  @Override
  public void place(PortInsets node, SlotArray slot,
                    SlotArray alternativeSlot, SlotArray[] slots, final LayoutContext layoutContext)
  {
    this.node = node;
    this.layoutContext = layoutContext;
    placeChildren(LayoutContext.visibleChildren(node, layoutContext.getGraph()
        .getDataProvider(GroupingPlacer.HIDDEN_KEY)).toArray(new PortInsets[0]), slot, alternativeSlot, slots);
    // The context is marked changed on every call, whether or not a slot was claimed.
    layoutContext.setChanged(true);
  }

  private void placeChildren(PortInsets[] children,
                             SlotArray slot, SlotArray alternativeSlot, SlotArray[] slots)
  {
    SlotArray[] segments = new SlotArray[children.length];
    SlotArray[] largerSegments = new SlotArray[children.length];

    layoutContext.computeSpaces(children, largerSegments, segments);
    // indent for tree level

    Coord parentCoord = layoutContext
        .getCoord(node);

    int globalX = (int) parentCoord.getX();
    int globalY = (int) parentCoord.getY();

    // Only the first child is considered, so the node needs at least one child.
    SlotArray smallSpace = segments[0];
    SlotArray largeSpace = largerSegments[0];

    // set start and endpoint
    int startx = Math.max(globalX, smallSpace.get(
        smallSpace.size() - 1));

    int endx = Math.max(globalX,
        minOffset(smallSpace)) + 1;

    // finding new child offset and slot
    int offsetX = startx;

    // iterate over all slots
    for (; offsetX < endx;)
    {
      int tmpY = globalY;
      int tmpX = globalX;
      // find next legal spot
      int childOffset = layoutContext
          .offsetOf(children[0], offsetX, largeSpace);

      tmpY += childOffset;
      if (tmpY < layoutContext.getMaxY())
      {
        tmpX = Math.max(tmpX, smallSpace.get(
            childOffset));
      }
      // if valid new slot was found
      if (tmpY < layoutContext.getMaxY())
      {
        // The slot is accepted only inside the x range and at or left of the tried offset.
        if (tmpX < layoutContext.getMaxX() && tmpX <= offsetX)
        {
          spreadRange(tmpY, tmpX, alternativeSlot,
              slot, slots);
        }
      }
      ++offsetX;
    }
  }

  private static int minOffset(SlotArray space)
  {
    for (int i = 0; i < space.size();
         ++i)
    {
      // Integer.MAX_VALUE marks an unused entry. A negative first used entry is raised to 0, and
      // an all-unused space gives 0.
      if (space.get(i) != Integer.MAX_VALUE)
      {
        return Math.max(0, space.get(i));
      }
    }
    return 0;
  }

  @Override
  public void assignPosition(PortInsets node, Coord parentCoord,
                             final LayoutContext layoutContext)
  {
    // get slot segments
    SlotArray[] segments = layoutContext.getSegments(node);

    SlotArray position = layoutContext.getPosition(node);
    // find relative position to parent
    PortInsets parent = node.firstInEdge().source();
    // Takes whichever is larger, the given parent x or the parent's stored x.
    int relativePosition = (int) Math.max(parentCoord
        .getX(), layoutContext
        .getCoord(parent).getX());

    int slotPosition = segments[slot].get(relativePosition);
    // slot type 3 moves the whole subtree
    if (slotPosition == 3)
    {
      YCursor cursor = layoutContext
          .childOffsets(relativePosition, node);
      // adjust position of child nodes accordingly
      for (NodeCursor nc = node.successors(); nc.ok(); nc
          .next())
      {
        PortInsets child = nc.node();
        layoutContext.setOffset(child, cursor
            .getInt(child));
      }
    }
    // save slot position
    layoutContext.setSlotType(node, slotPosition);
    layoutContext.setCoord(node, new Coord(relativePosition,
        position.get(relativePosition)));
  }

  @Override
  public int getPriority()
  {
    // Written into the segments for slots this strategy claims.
    return (5);
  }
}
