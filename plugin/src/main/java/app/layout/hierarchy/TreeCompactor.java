package app.layout.hierarchy;

import app.geom.Coord;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.PortInsets;
import app.graph.YCursor;

/**
 * Placement strategy that searches alternative slots for a node together with
 * its children, so that the whole subtree can be moved to a more compact
 * position.
 */
class TreeCompactor extends PlacementStrategy {
  private LayoutContext layoutContext;

  @Override
  public void place(PortInsets node, SlotArray slot, SlotArray alternative,
                    SlotArray[] alternatives, final LayoutContext layoutContext) {
    // Stored before scheduling so that layoutContextOf returns the context of the current call to
    // the ChildComparator given this instance.
    this.layoutContext = layoutContext;
    scheduleNode(layoutContext, node, new ChildComparator(this, null));
    // indent for tree level
    Coord coord = layoutContext.getCoord(node);
    int globalX = (int) coord.getX();
    int globalY = (int) coord.getY();

    // get child list
    PortInsets[] successors = new NodeList(
        node.successors()).toNodeArray();

    // get spaces to left and right sides of children
    SlotArray[] leftSpaces = new SlotArray[successors.length];
    SlotArray[] rightSpaces = new SlotArray[successors.length];
    layoutContext.computeSpaces(successors, rightSpaces, leftSpaces);
    // Tries every x from one past the parent up to getMaxX, exclusive. Each accepted offset is
    // recorded, so one call can claim several slots.
    for (int offset = globalX + 1; offset < layoutContext.getMaxX();
         offset++) {
      int tmpY = globalY;
      int tmpX = globalX;
      for (int j = 0;
           j < successors.length; ++j) {
        int childOffset = layoutContext.offsetOf(successors[j],
            offset - globalX, rightSpaces[j]);
        // Child offsets add up in order, so each child lies below the ones before it. For example,
        // globalY 10 with offsets 2 and 3 gives 15.
        tmpY += childOffset;
        if (tmpY < layoutContext.getMaxY()) {
          // tmpX keeps the widest left extent over all children and is never less than globalX.
          tmpX = Math.max(tmpX, leftSpaces[j].get(childOffset) + globalX);
        }
      }
      // test if new slot is valid, and place node
      if (tmpY < layoutContext.getMaxY()) {
        // The slot is accepted only if it lies inside the x range and the children fit at or left
        // of the tried offset.
        if (tmpX < layoutContext.getMaxX() && tmpX <= offset) {
          spreadRange(tmpY, tmpX, alternative, slot, alternatives);
        }
      }
    }
  }

  @Override
  public void assignPosition(PortInsets node, Coord parentCoord,
                             final LayoutContext layoutContext) {
    // get slot segments
    SlotArray[] segments = layoutContext.getSegments(node);

    // set offset for slot segments
    SlotArray position = layoutContext.getPosition(node);
    SlotArray parentPosition = layoutContext.getParentPosition(node);

    // find relative position to parent
    int relativePosition = (int) (parentCoord.getX() - layoutContext
        .getCoord(node.firstInEdge().source()).getX());

    // find valid position within slot
    int rPosition = position.get(relativePosition);
    int associatedSlot = parentPosition.get(rPosition);

    int slotPosition = segments[slot].get(associatedSlot);
    // slot type 3 moves the whole subtree
    if (slotPosition == 3) {
      YCursor cursor = layoutContext
          .childOffsets(associatedSlot, node);
      // adjust position of child nodes accordingly
      for (NodeCursor nc = node.successors(); nc.ok(); nc
          .next()) {
        PortInsets child = nc.node();
        layoutContext.setOffset(child, cursor
            .getInt(child));
      }
    }
    // save slot position
    layoutContext.setSlotType(node, slotPosition);
    layoutContext.setCoord(node, new Coord(associatedSlot,
        rPosition));
  }

  @Override
  public int getPriority() {
    // Written into the segments for every slot this strategy claims.
    return (1);
  }

  static LayoutContext layoutContextOf(TreeCompactor compactor) {
    return compactor.layoutContext;
  }
}
