/*
 * Resets the path of every edge that the hidden filter marks true. canLayout accepts any graph,
 * and doLayout does nothing while the filter is null.
 */
package app.layout.hierarchy;

import app.graph.DataProvider;
import app.graph.EdgeCursor;
import app.layout.LayoutGraph;
import app.layout.LayoutTool;
import app.layout.Layouter;

class HiddenNodeLayouter implements Layouter
{

	// marks the edges to process
	DataProvider hiddenFilter;

	public boolean canLayout(LayoutGraph graph)
	{
		return true;
	}

	public void doLayout(LayoutGraph graph)
	{
		if(hiddenFilter!=null) for(EdgeCursor ec=graph.edges(); ec.ok(); ec.next())
		{
			if(hiddenFilter.getBool(ec.edge())) LayoutTool.resetPath(graph,ec.edge());
		}
	}

}
