package app.layout.hierarchy;

import app.geom.Coord;
import app.graph.DataMap;
import app.graph.DataProvider;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.graph.PortInsets;
import app.graph.YCursor;
import app.layout.LayoutGraph;
import app.layout.NodeLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out a tree on a square grid of cells. Bottom up, the placement strategies record for each
 * node which subtree heights its subtree can have at each width (getPosition: width to height)
 * and at which width (getParentPosition: height to width); top down, each node gets a box and its
 * children are put inside it. A node's coord is its own size in cells until its subtree is laid
 * out, and the size of the subtree's box after that. Hidden nodes take no room and stay where
 * they are; the paths of the edges to them are reset.
 */
public class LayoutContext {
  /** Graph data provider key: a comparator for a node's children, which keeps them scheduled. */
  public static final Object COMPARATORS_KEY = "app.layout.hierarchy.LayoutContext.COMPARATORS_KEY";

  private final LayoutGraph graph;
  private final double cell;
  private final int size;
  private final Scheduler scheduler = new Scheduler();
  private final Map<PortInsets, Coord> coords = new HashMap<>();
  private final Map<PortInsets, SlotArray> positions = new HashMap<>();
  private final Map<PortInsets, SlotArray> parentPositions = new HashMap<>();
  private final Map<PortInsets, SlotArray[]> segments = new HashMap<>();
  private final DataMap offsets = new DataMap();
  private final DataMap slotTypes = new DataMap();
  private final TreeCompactor compactor = new TreeCompactor();
  private final BackPlacer backPlacer = new BackPlacer();
  private boolean changed;

  /**
   * A grid of size by size cells, each cell by cell world units.
   */
  public LayoutContext(LayoutGraph graph, double cell, int size) {
    this.graph = graph;
    this.cell = cell;
    this.size = size;
  }

  /**
   * Places the visible nodes of the tree under root in the box of least area: every node at the
   * top left of its subtree's box, its children below it and indented by its width, or right
   * below it when it has one visible child.
   *
   * @throws IllegalStateException when the tree does not fit into the grid
   */
  public void layout(PortInsets root) {
    DataProvider hidden = graph.getDataProvider(GroupingPlacer.HIDDEN_KEY);
    List<PortInsets> order = new ArrayList<>();
    collect(root, hidden, order);
    for (PortInsets node : order) {
      coords.put(node, ownSize(node));
      for (NodeCursor nc = node.successors(); nc.ok(); nc.next()) {
        if (hidden != null && hidden.getBool(nc.node())) spread(nc.node(), 0, 0);
      }
    }
    for (PortInsets node : order) {
      List<PortInsets> children = visibleChildren(node, hidden);
      if (children.isEmpty()) {
        Coord own = getCoord(node);
        spread(node, (int) own.getY(), (int) own.getX());
      } else {
        compactor.place(node, getParentPosition(node), getPosition(node), getSegments(node), this);
        if (children.size() == 1) {
          backPlacer.place(node, getParentPosition(node), getPosition(node), getSegments(node), this);
        }
      }
    }
    SlotArray position = getPosition(root);
    int width = -1;
    for (int w = 0; w < size; w++) {
      if (position.get(w) < size && (width < 0 || (long) w * position.get(w) < (long) width * position.get(width))) {
        width = w;
      }
    }
    if (width < 0) {
      throw new IllegalStateException("The tree does not fit into " + size + " by " + size + " cells");
    }
    setSlotType(root, getSegments(root)[0].get(width));
    NodeLayout rootLayout = graph.getLayout(root);
    assign(root, new Coord(width, position.get(width)), (int) Math.round(rootLayout.getX() / cell),
        (int) Math.round(rootLayout.getY() / cell), hidden);
    if (hidden != null) {
      DataMap hiddenEdges = new DataMap();
      for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
        hiddenEdges.set(ec.edge(), hidden.getBool(ec.edge().target()));
      }
      HiddenNodeLayouter layouter = new HiddenNodeLayouter();
      layouter.hiddenFilter = hiddenEdges;
      layouter.doLayout(graph);
    }
  }

  private void collect(PortInsets node, DataProvider hidden, List<PortInsets> order) {
    for (PortInsets child : visibleChildren(node, hidden)) collect(child, hidden, order);
    order.add(node);
  }

  static List<PortInsets> visibleChildren(PortInsets node, DataProvider hidden) {
    List<PortInsets> children = new ArrayList<>();
    for (NodeCursor nc = node.successors(); nc.ok(); nc.next()) {
      if (hidden == null || !hidden.getBool(nc.node())) children.add(nc.node());
    }
    return children;
  }

  /** The node's size in whole cells, at least one. */
  private Coord ownSize(PortInsets node) {
    NodeLayout layout = graph.getLayout(node);
    return new Coord(Math.max(1, (int) Math.ceil(layout.getWidth() / cell)),
        Math.max(1, (int) Math.ceil(layout.getHeight() / cell)));
  }

  /** Records that a leaf is height high and width wide, whatever room it gets. */
  private void spread(PortInsets node, int height, int width) {
    for (int w = width; w < size; w++) getPosition(node).set(w, height);
    for (int h = height; h < size; h++) getParentPosition(node).set(h, width);
  }

  /**
   * Puts the node at (x, y) in cells, gives its visible children their boxes through the
   * strategy that made the node's box, and lays them out in turn.
   */
  private void assign(PortInsets node, Coord box, int x, int y, DataProvider hidden) {
    graph.getLayout(node).setLocation(x * cell, y * cell);
    Coord own = getCoord(node);
    int type = slotTypes.getInt(node);
    PlacementStrategy strategy = type == compactor.getPriority() ? compactor
        : type == backPlacer.getPriority() ? backPlacer : null;
    if (strategy != null) {
      List<PortInsets> children = visibleChildren(node, hidden);
      YCursor cursor = childOffsets((int) box.getX(), node);
      for (PortInsets child : children) {
        setOffset(child, strategy == compactor ? cursor.getInt(child) : (int) own.getY());
        strategy.assignPosition(child, box, this);
      }
      int indent = strategy == compactor ? (int) own.getX() : 0;
      for (PortInsets child : children) {
        Coord childBox = getCoord(child);
        setCoord(child, ownSize(child));
        assign(child, childBox, x + indent, y + offsets.getInt(child), hidden);
      }
    }
    setCoord(node, box);
  }

  public Coord getCoord(PortInsets node) {
    Coord coord = coords.get(node);
    return coord != null ? coord : new Coord(0, 0);
  }

  public void setCoord(PortInsets node, Coord coord) {
    coords.put(node, coord);
  }

  public int getMaxX() {
    return size;
  }

  public int getMaxY() {
    return size;
  }

  public LayoutGraph getGraph() {
    return graph;
  }

  /** Width to least height of the node's subtree. */
  public SlotArray getPosition(PortInsets node) {
    return positions.computeIfAbsent(node, n -> new SlotArray(size, Integer.MAX_VALUE));
  }

  /** Height to least width of the node's subtree. */
  public SlotArray getParentPosition(PortInsets node) {
    return parentPositions.computeIfAbsent(node, n -> new SlotArray(size, Integer.MAX_VALUE));
  }

  /** The strategy that made each entry: by width, then by height. */
  public SlotArray[] getSegments(PortInsets node) {
    return segments.computeIfAbsent(node, n -> new SlotArray[] {new SlotArray(size, 0), new SlotArray(size, 0)});
  }

  /** Fills right with each child's width-to-height row and left with its height-to-width row. */
  public void computeSpaces(PortInsets[] children, SlotArray[] right, SlotArray[] left) {
    for (int i = 0; i < children.length; i++) {
      right[i] = getPosition(children[i]);
      left[i] = getParentPosition(children[i]);
    }
  }

  /**
   * The height of the node's subtree at the given width, read from space (the node's own row when
   * null); getMaxY when it has none there.
   */
  public int offsetOf(PortInsets node, int width, SlotArray space) {
    SlotArray row = space != null ? space : getPosition(node);
    if (width < 0 || width >= row.size() || row.get(width) == Integer.MAX_VALUE) {
      return getMaxY();
    }
    return row.get(width);
  }

  /**
   * The y offset of each child of the node when its box is width wide: below the node, one after
   * the other, each at the height it has at the width left beside the node.
   */
  public YCursor childOffsets(int width, PortInsets node) {
    DataMap result = new DataMap();
    int own = (int) getCoord(node).getX();
    int y = (int) getCoord(node).getY();
    for (NodeCursor nc = node.successors(); nc.ok(); nc.next()) {
      result.setInt(nc.node(), y);
      int height = offsetOf(nc.node(), width - own, null);
      y += height == getMaxY() ? 0 : height;
    }
    return result;
  }

  public void setOffset(PortInsets node, int offset) {
    offsets.setInt(node, offset);
  }

  public void setSlotType(PortInsets node, int type) {
    slotTypes.setInt(node, type);
  }

  public void setChanged(boolean changed) {
    this.changed = changed;
  }

  /** The comparators registered for nodes in the graph, or null. */
  public DataProvider getComparators() {
    return graph.getDataProvider(COMPARATORS_KEY);
  }

  public Scheduler getScheduler() {
    return scheduler;
  }
}
