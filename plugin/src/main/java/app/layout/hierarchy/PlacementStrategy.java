package app.layout.hierarchy;

import app.geom.Coord;
import app.graph.DataProvider;
import app.graph.PortInsets;
import java.util.Comparator;

abstract class PlacementStrategy
{
  private boolean flag = false;

  /**
   * Indices into the segments array. spreadRange marks the first range under slot and the second
   * under altSlot.
   */
  int slot = 0;
  int altSlot = 1;

  public boolean isFlagged()
  {
    return flag;
  }

  public void setFlagged(boolean flagged)
  {
    flag = flagged;
  }

  /**
   * Determine placement for a specific tree node.
   */
  abstract void place(PortInsets node, SlotArray slot, SlotArray alternative, SlotArray[] segments, LayoutContext layoutContext);

  /**
   * Assign placement for a specific tree node.
   */
  abstract void assignPosition(PortInsets node, Coord coord, LayoutContext layoutContext);

  /**
   * Value written into the segments for the slots claimed by this strategy.
   */
  abstract int getPriority();

  /**
   * Hands the node to the context's scheduler, unless no comparator is
   * registered for it and this instance is flagged.
   */
  protected void scheduleNode(LayoutContext layoutContext, PortInsets node, Comparator comparator)
  {
    DataProvider scheduledNodes = layoutContext
        .getComparators();
    // A missing provider counts the same as no comparator for this node.
    if (((Comparator) (scheduledNodes == null || scheduledNodes
        .get(node) == null ? null : scheduledNodes
        .get(node))) == null)
    {
      if (isFlagged())
      {
        return;
      }
    }
    layoutContext.getScheduler().schedule(node, null, comparator);
  }

  public void spreadRange(int top, int bottom, SlotArray alternative,
                          SlotArray slot, SlotArray[] segments)
  {
    // Walks up from bottom while top is below the stored entry, lowering entries to top. For
    // example, [9, 9, 4] with bottom 0 and top 5 becomes [5, 5, 4].
    for (int arrayPos = bottom; arrayPos < alternative.size()
        && top < alternative.get(arrayPos); ++arrayPos)
    {
      segments[this.slot].set(arrayPos, getPriority());
      alternative.set(arrayPos,
              Math.min(top, alternative.get(arrayPos)));
    }
    // Same walk with top and bottom swapped, applied to slot.
    for (int parentPos = top; parentPos < slot.size()
        && bottom < slot.get(parentPos); ++parentPos)
    {
      segments[altSlot].set(parentPos,
          getPriority());
      slot.set(parentPos,
              Math.min(bottom, slot.get(parentPos)));
    }
  }
}
