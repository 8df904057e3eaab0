package app.layout.hierarchy;

import app.graph.DataMap;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.PortInsets;
import app.layout.LayoutGraph;

/**
 * Base class for child placers that store a priority for every child of a node.
 */
public abstract class AbstractPlacer implements ChildPlacer, Cloneable
{

  DataProvider leftPlacements;

  DataProvider rightPlacements;

  // graph of the node being handled, only set during a call
  protected LayoutGraph layout;

  protected Placement leftPlacement(PortInsets node)
  {
    return (Placement) leftPlacements.get(node);
  }

  protected Placement rightPlacement(PortInsets node)
  {
    return (Placement) rightPlacements.get(node);
  }

  /**
   * Computes the priority stored for a child node.
   */
  protected abstract byte computePriority(PortInsets node);

  public void placeAll(
      PortInsets node, DataMap coreMap)
  {
    // layout is valid only during this call. The finally block clears it even if computePriority
    // throws.
    layout = node.getGraph();
    try
    {
      // store a priority for every child
      for (Edge edge = node.firstOutEdge(); edge != null;
           edge = edge.nextOutEdge())
      {
        PortInsets child = edge.target();
        // Only direct children of node get a priority. The byte is stored as an int.
        coreMap.setInt(child,
            computePriority(child));
      }
    }
    finally
    {
      layout = null;
    }
  }

  protected abstract Placement placeNode(PortInsets node, byte dir);

  public LayoutStep createStep(BoxPlacer boxPlacer,
                               final LayoutGraph layout,
                               PortInsets node)
  {
    // This placer contributes no layout step.
    return null;
  }

  public Placement run(DataProvider rightPlacements,
                           DataProvider leftPlacements, LayoutGraph layout,
                           PortInsets node, byte dir)
  {
    // Note the parameter order: rightPlacements comes first. These fields are set only while
    // placeNode runs, so leftPlacement and rightPlacement work only inside it.
    this.leftPlacements = leftPlacements;
    this.rightPlacements = rightPlacements;
    this.layout = layout;
    try
    {
      return placeNode(node, dir);
    }
    finally
    {
      this.leftPlacements = null;
      this.rightPlacements = null;
      this.layout = null;
    }
  }

  public Object clone()
  {
    try
    {
      // This is Object's field-by-field copy, so providers and layout are shared with the
      // original. Cloneable is implemented, so the catch should not run.
      return super.clone();
    } catch (CloneNotSupportedException e)
    {
      throw new RuntimeException(e.toString());
    }
  }
}
