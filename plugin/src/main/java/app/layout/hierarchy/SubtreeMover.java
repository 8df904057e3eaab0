package app.layout.hierarchy;

import app.geom.Coord;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.NodeCursor;
import app.graph.PortInsets;
import app.graph.YCursor;
import app.layout.NodeLayout;

class SubtreeMover extends PlacementStrategy
{
	// temporarily stored parent node
	private PortInsets parent;

	// layout context of the current call
	private LayoutContext layoutContext;

	// helper node that takes the visible children of the parent
	private PortInsets helper;

  // filter for hidden children
  private DataProvider hiddenFilter;
	
  // moves the edges to all children that are not hidden to a new helper node
  private boolean moveHidden(NodeCursor cursor)
  {
    // first select the edges to all non hidden children
    EdgeList selected= new EdgeList();
		// Returns false before creating anything, so place leaves the graph unchanged.
		if (hiddenFilter==null) return false;
    while(cursor.ok())
    {
      PortInsets child= cursor.node();
      if (!hiddenFilter.getBool(child))
      {
        selected.add(child.edgeFrom(parent));
      }
      cursor.next();
    }
    // Edges are collected first and moved afterwards, so changing them does not disturb the cursor
    // over the parent's children.
    Edge[] adj= selected.toEdgeArray();

    // create new fake subtree root
    helper=layoutContext.getGraph().createNode();
    NodeLayout helperLayout= layoutContext.getGraph().getLayout(helper);
    helperLayout.setSize(1.0,1.0);
    helperLayout.setLocation(0.0,0.0);

    // move subtrees to new node;
    for(int i=0; i<adj.length;++i)
    {
      layoutContext.getGraph().changeEdge(adj[i],helper, adj[i].target());
    }
		// The helper becomes a child of parent, so it is counted among the successors read in
		// place.
		layoutContext.getGraph().createEdge(parent,helper);
		return true;
	}

	@Override
	public void place(PortInsets node, SlotArray slot, SlotArray alternative,
			SlotArray[] alternatives, final LayoutContext layoutContext) {
    parent = node;
    this.layoutContext = layoutContext;
		hiddenFilter= layoutContext.getGraph().getDataProvider(GroupingPlacer.HIDDEN_KEY);
    // nothing to do without a hidden filter
		if (!moveHidden(node.successors())) return;

		// outDegree is read after the move, so the array holds the hidden children plus the
		// helper.
		PortInsets[] successors= new PortInsets[node.outDegree()];
		int i=0;
		for(NodeCursor nc=node.successors(); nc.ok(); ) {
			successors[i]= nc.node();
			nc.next();
      i++;
		}
    placeChildren(successors,slot,alternative,alternatives);

    // The helper is dissolved after placement, so the graph regains its earlier edges.
    relinkChildren();
	}

  private void placeChildren ( PortInsets[] children,SlotArray slot, SlotArray alternative, SlotArray[] alternatives)
  {
    // set start and endpoint
    int startx = minChildOffset();

    Coord parentCoord=layoutContext.getCoord(parent);
    int parentY= (int)parentCoord.getY();

    // find optimal offset
    for (int pos= startx; pos<layoutContext.getMaxX();++pos)
    {
      // get position
      int cpos= childOffset(pos);

      // cpos equal to getMaxY is still processed. childOffset maps unused entries to exactly
      // getMaxY.
      if (cpos>layoutContext.getMaxY())
      {
        continue;
      }

      // An offset of 0, which is also the result for a helper without children, falls back to the
      // parent's y.
      if (cpos == 0)
      {
        cpos = parentY;
      }

      int xpos= minOffsetAt(cpos);
      if (xpos>=layoutContext.getMaxY())
      {
        continue;
      }
      
      for (int i = 0; i < children.length; ++i)
      {
        PortInsets child= children[i];

        // The helper is skipped here. Its children enter through childOffset and minOffsetAt.
        if (child == helper)
        {
          continue;
        }

        SlotArray childSpace =
            layoutContext.getParentPosition(child);
        // cpos keeps adding each child's offset, and every sum is compared against getMaxX.
        cpos += layoutContext.offsetOf(child,pos,null);
        if (cpos<layoutContext.getMaxX())
        {
          xpos = (int) Math.max(xpos, childSpace
              .get(cpos) + parentCoord.getX());
        }
      }

      // if valid new slot was found
      if (cpos< layoutContext.getMaxX() &&
          xpos< layoutContext.getMaxY())
      {
        spreadRange(cpos, xpos, alternative,
            slot, alternatives);
      }
    }
  }

  public void assignPosition(PortInsets node, Coord parentCoord,
                             final LayoutContext layoutContext)
  {
    SlotArray position =
        layoutContext.getPosition(node);

    SlotArray parentPosition =
        layoutContext.getParentPosition(node);

    int parentX= (int) parentCoord.getX();

    int slotPosition = position.get(parentX);

    int associatedSlot= parentPosition.get(
        slotPosition);

    int slotType = layoutContext.getSegments(node)[slot].get(associatedSlot);
    // save slot position
    layoutContext.setSlotType(node, slotType);
    layoutContext.setCoord(node, new Coord(associatedSlot,
        slotPosition));

    // Child offsets are adjusted only for slot type 3, which moves the whole subtree.
    if (slotType == 3)
    {
      // move children
      YCursor cursor = layoutContext
          .childOffsets(associatedSlot, node);
      // adjust position of child nodes accordingly
      for (NodeCursor nc = node.successors(); nc.ok(); nc
          .next())
      {
        PortInsets child = nc.node();
        layoutContext.setOffset(child, cursor
            .getInt(child));
      }

    }
  }

  private int childOffset(int positionx)
  {
    int offs=0;
    if (helper.successors().ok())
    {
      PortInsets child= helper.successors().node();
      SlotArray pos= layoutContext.getPosition(child);
      offs=pos.get(positionx);
    }
    // Integer.MAX_VALUE marks no position and is mapped to getMaxY.
    return offs==Integer.MAX_VALUE ? layoutContext.getMaxY()
                                   : offs;
  }

  /**
   * Moves all children of the helper back to the parent and removes
   * the helper together with its edge from the parent.
   */
  private void relinkChildren ()
  {
    // helper is null only if none was ever created.
    if (helper == null)
    {
      return;
    }

    // move all edges of the helper to parent
    EdgeList moved= new EdgeList();
    for (EdgeCursor ec = helper.outEdges(); ec
        .ok(); ec.next())
    {
      moved.add(ec.edge());
    }
    Edge[] adj= moved.toEdgeArray();
    for (int i=0; i<adj.length; ++i)
    {
      Edge edge = adj[i];

      layoutContext.getGraph().changeEdge(edge,
          parent, edge.target());
    }

    // remove the helper edge and the helper
    Edge edge =
        parent.edgeTo(helper);
    // The helper edge is removed before the node.
    layoutContext.getGraph().removeEdge(edge);
    layoutContext.getGraph().removeNode(helper);
  }

  private int minChildOffset()
  {
    // Minimum over all parent-position entries of the helper's first child. An empty space returns
    // Integer.MAX_VALUE.
    int pos= Integer.MAX_VALUE;
    if (helper.successors().ok())
    {
      PortInsets child= helper.successors().node();
      SlotArray space= layoutContext.getParentPosition(child);
      for (int posy=0; posy<space.size(); ++posy)
      {
        pos=Math.min(pos,space.get(posy));
      }
    } 
    else
    {
      // A helper without children starts the search at 0.
      return 0;
    }
    return pos;
  }

  private int minOffsetAt(int position)
  {
		if (helper.successors().ok()) {
			PortInsets child= helper.successors().node();
			SlotArray parentPosition= layoutContext.getParentPosition(child);
			// Only the helper's first child decides the minimum offset.
			return parentPosition.get(position);
		} else {
			return 0;
		}
  }

  public int getPriority()
  {
    return (4);
  }

  /**
   * place overwrites this value on every call.
   */
  public void setParent(PortInsets node)
  {
    parent = node;

  }

  /**
   * place overwrites this from the graph's HIDDEN_KEY provider on every call.
   */
  public void setHiddenFilter(DataProvider hf)
  {
    hiddenFilter= hf;
  }

}
