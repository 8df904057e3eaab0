/*
 * Splits each routed edge into temporary piece edges wherever its chosen segments switch between
 * selected and unselected, and later stitches the pieces back into the original edge. createRoutes
 * does the splitting: it places a new port at every switch, copies anchors, end routes and style
 * slots onto the pieces, and returns Route records. unhighlight and layoutRoutes consume that
 * list: unhighlight undoes the anchor shift, and layoutRoutes merges the piece points, maps styles
 * back and removes the temporary ports. Separately, buildRoutes applies the step lists of unrouted
 * edges in the context edge's group and keeps them in pending so that undo can revert them.
 */
package app.layout.route;

import app.base.Edge;
import app.base.EdgeIterator;
import app.base.EdgeMap;
import app.base.EdgeStyles;
import app.base.EdgeView;
import app.base.PathNode;
import app.base.PointPath;
import app.base.PortIterator;
import app.base.PortInsets;
import app.base.StyleMap;
import app.layout.Bounds;
import app.layout.Endpoint;
import app.layout.Graph;
import app.layout.Slot;
import app.layout.StyleKeys;
import app.layout.StyleMark;
import app.layout.StyleTable;
import app.layout.StyleTables;
import app.layout.Stroke;
import app.layout.routing.LinkSet;
import app.geom.Geometry;
import app.geom.Polyline;
import app.geom.PortLabelBox;
import app.geom.Segment;
import app.geom.SegmentIterator;
import app.geom.Transform;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

class RouteLayout extends BaseStep {

    /**
     * Each entry is a step list taken from the ROUTE_MAP with its edge appended as the last
     * element; undo depends on that trailing edge to put the list back.
     */
    private ArrayList pending;

    private static final int SPACING = 5;
    /**
     * Slack in findSide: a label box may sit up to just over half a unit outside the port bounds.
     */
    private static final double TOLERANCE = 0.51;
    /**
     * Added to both coordinates of mode-1 anchors in createRoutes and subtracted again in
     * unhighlight, so the two must use the same value.
     */
    private static final double OFFSET_STEP = 5.0;
    /**
     * 10^6, so roundToGrid keeps six decimal places.
     */
    private static final double ROUNDING_SCALE = Math.pow(10, 6);

    /**
     * Runs only when the context edge belongs to a group other than itself. For each unrouted edge
     * in that group, it applies every step of the edge's stored list, detaches the list from the
     * map and remembers it.
     */
    protected void buildRoutes(LayoutContext context) {
        Edge contextEdge = context.edge();
        Routing routing = host().routing();
        Object group = routing.groupOf(contextEdge);
        // Cleared first so that undo does nothing unless this call collected something.
        this.pending = null;
        if (group != contextEdge) {
            this.pending = new ArrayList();
            Graph graph = host().graph();
            EdgeMap edgeMap = graph.getProperty(RouteOptions.ROUTE_MAP);
            EdgeIterator edgeIterator = graph.edges();
            while (edgeIterator.hasNext()) {
                Edge edge = edgeIterator.next();
                // Only unrouted members of the same group are processed; edges with no stored list
                // are skipped.
                if (routing.groupOf(edge) == group && !routing.isRouted(edge)) {
                    ArrayList list = (ArrayList)edgeMap.get(edge);
                    if (list != null) {
                        for (int i = 0; i < list.size(); ++i)
                            ((Step)list.get(i)).apply();
                        // The map entry is nulled so the list is not applied again. The edge is
                        // appended so undo knows which map key to restore.
                        edgeMap.put(edge, null);
                        list.add(edge);
                        this.pending.add(list);
                    }
                }
                edgeIterator.advance();
            }
        }
    }

    /**
     * Reverses buildRoutes: it strips the trailing edge from each pending list, reverts the list's
     * steps in their stored order and puts the list back under that edge.
     */
    protected void undo(LayoutContext context) {
        if (this.pending != null) {
            EdgeMap edgeMap = context.owner().graph().getProperty(RouteOptions.ROUTE_MAP);
            for (Iterator iterator = this.pending.iterator(); iterator.hasNext();) {
                ArrayList list = (ArrayList)iterator.next();
                // This is the edge appended by buildRoutes; removing it leaves only Step objects
                // for the revert loop.
                Object object = list.remove(list.size() - 1);
                for (int i = 0; i < list.size(); ++i)
                    ((Step)list.get(i)).revert();
                edgeMap.put(object, list);
            }
        }
    }

    // splits each routed edge wherever the selection state of consecutive segments changes
    static ArrayList createRoutes(Graph graph, RouteOptions routeOptions, Routing routing, StyleMap styleMap) {
        ArrayList routeList = new ArrayList();
        for (EdgeIterator edgeIterator = new EdgeView(graph.edges()).iterator(); edgeIterator.hasNext(); edgeIterator.advance()) {
            Edge edge = edgeIterator.next();
            if (routing.isRouted(edge)) {
                // sidesOf may return null. In that case, or when the index list is empty, the edge
                // is left untouched.
                Sides sides = routeOptions.sidesOf(edge);
                ArrayList list = sides != null ? sides.indices() : null;
                if (list != null && !list.isEmpty()) {
                    Polyline poly = graph.pathOf(edge);
                    boolean noneSelected = true;
                    boolean[] selected = new boolean[poly.size()];
                    for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                        int i = ((Integer)iterator.next()).intValue();
                        // Indices outside the path are ignored. For a 4-segment path with indices
                        // [1, 7], selected becomes {false, true, false, false}.
                        if (i >= 0 && i < poly.size()) {
                            selected[i] = true;
                            noneSelected = false;
                        }
                    }
                    // None of the indices hit a real segment, so the edge is not split.
                    if (noneSelected)
                        continue;
                    // With every segment selected there is nothing to split. Only the end routes
                    // of the ends that have an endpoint are built, on the edge itself.
                    if (allTrue(selected)) {
                        if (sides.endpointAt(0) != null)
                            propagateRoute(graph, routing, edge, edge, routing.anchorOf(edge), true);
                        if (sides.endpointAt(selected.length - 1) != null)
                            propagateRoute(graph, routing, edge, edge, routing.anchorOf(edge), false);
                        continue;
                    }
                    // The Route keeps the original edge, its pieces as Links, and the temporary
                    // ports that layoutRoutes later removes.
                    Route route = new Route(edge);
                    routeList.add(route);
                    int index = 0;
                    int start = 0;
                    // Source port of the piece being built: the real source port at first, then
                    // the port created at each switch.
                    PortInsets dummyPort = edge.sourcePort();
                    SegmentIterator segmentIterator = poly.iterator();
                    while (segmentIterator.hasNext()) {
                        Segment segment = segmentIterator.next();
                        // A switch lies between segment index-1 and segment index. For selected
                        // {false, true, true, false}, splits happen at 1 and 3, giving pieces over
                        // segments 0..0 and 1..2; the final piece 3..3 is added by the
                        // last-segment branch below.
                        if (index != 0 && selected[index - 1] != selected[index]) {
                            // The new port sits at the start point of the first segment on the
                            // other side of the switch.
                            PortInsets newPort = routing.mapPort(segment.start());
                            route.ports.add(newPort);
                            Edge piece = routing.newEdge(dummyPort, newPort);
                            route.links.add(new Link(piece, start, index - 1));
                            routing.linkTo(piece, edge);
                            Anchor anchor = routing.anchorOf(edge).copy();
                            // Only the first piece shares the original source port, so only it
                            // gets the default style and the source-side routes. Later pieces have
                            // the anchor's X offset cleared.
                            if (edge.sourcePort() == piece.sourcePort()) {
                                graph.setStyle(piece, poly.defaultStyle());
                                propagateRoute(graph, routing, edge, piece, anchor, true);
                                if (DONE) {
                                    anchor.setX(0.0);
                                }
                            } else
                                anchor.setX(0.0);
                            anchor.setY(0.0);
                            anchor.setSegments(null);
                            routing.setAnchor(piece, anchor);
                            // The piece's points come from segments start..index-1 of the original
                            // path.
                            if (selected[index]) {
                                routing.setFixed(piece, false);
                                collectPath(graph, piece, poly, start, index);
                                if (DONE)
                                    routing.setFixed(piece, true);
                            } else
                                routing.setFixed(piece, true);
                            dummyPort = newPort;
                            start = index;
                        }
                        // The last segment always closes the edge with a piece ending at the
                        // original target port, carrying the original end style.
                        if (index == poly.size() - 1) {
                            Edge lastPiece = routing.newEdge(dummyPort, edge.targetPort());
                            routing.linkTo(lastPiece, edge);
                            graph.setEndStyle(lastPiece, poly.fullStyle());
                            if (selected[index]) {
                                routing.setFixed(lastPiece, true);
                                if (DONE) {
                                    routing.setFixed(lastPiece, false);
                                    collectPath(graph, lastPiece, poly, start, index + 1);
                                }
                            } else {
                                routing.setFixed(lastPiece, false);
                                collectPath(graph, lastPiece, poly, start, index + 1);
                            }
                            Anchor anchor = routing.anchorOf(edge).copy();
                            if (edge.sourcePort() == lastPiece.sourcePort()) {
                                graph.setStyle(lastPiece, poly.defaultStyle());
                                propagateRoute(graph, routing, edge, lastPiece, anchor, true);
                                if (DONE)
                                    anchor.setX(0.0);
                            } else
                                anchor.setX(0.0);
                            // The target-side route is copied to, or built for, every final piece.
                            propagateRoute(graph, routing, edge, lastPiece, anchor, false);
                            anchor.setSegments(null);
                            routing.setAnchor(lastPiece, anchor);
                            route.links.add(new Link(lastPiece, start, index));
                        }
                        segmentIterator.advance();
                        ++index;
                    }
                }
            }
            if (DONE)
                break;
        }
        // Nothing was split, so the STYLES property is left as it was.
        if (routeList.isEmpty())
            return routeList;
        StyleTable styleTable = null;
        // edgeStyles keeps the previous property value, so the per-edge marks below are read from
        // it even after the property is replaced by the StyleLookup wrapper.
        EdgeStyles edgeStyles = graph.getProperty(StyleKeys.STYLES);
        if (routeOptions.stylesEnabled)
            graph.setProperty(StyleKeys.STYLES, new StyleLookup(styleMap, edgeStyles));
        for (Iterator routeIterator = routeList.iterator(); routeIterator.hasNext();) {
            Route route = (Route)routeIterator.next();
            if (routeOptions.usesCorners() || routeOptions.usesLinks()) {
                Sides sides = routeOptions.sidesOf(route.edge);
                if (routeOptions.stylesEnabled) {
                    if (edgeStyles != null && edgeStyles.get(route.edge) != null) {
                        StyleMark[] styleMarkArray = (StyleMark[])edgeStyles.get(route.edge);
                        if (styleMarkArray.length > 0) {
                            // The table is created lazily, at most once, and shared by all routes.
                            if (styleTable == null)
                                styleTable = StyleTables.create(graph);
                            applyCornerStyles(graph, routing, styleTable, styleMap, route, styleMarkArray, sides);
                        }
                    }
                } else if (routeOptions.usesLinks()) {
                    Slot[] slotArray = graph.stylesOf(route.edge);
                    if (slotArray != null && slotArray.length > 0) {
                        if (styleTable == null)
                            styleTable = StyleTables.create(graph);
                        applyLinkStyles(graph, sides, styleTable, route, slotArray);
                    }
                }
            }
            // Links of the original edge are cleared before its pieces are walked.
            graph.clearLinks(route.edge);
            Link previous = null;
            int linkIndex = 0;
            // Walks consecutive pieces. At each switch between an unrouted and a routed piece, it
            // builds the routed piece's end route from the neighbouring unrouted piece's segment.
            while (linkIndex < route.links.size()) {
                Link current = (Link)route.links.get(linkIndex);
                Edge currentEdge = current.edge;
                Sides sides = routeOptions.sidesOf(route.edge);
                if (DONE)
                    break;
                if (!DONE) {
                    if (previous != null) {
                        Segment segment;
                        ArrayList endRoute;
                        // An unrouted piece is followed by a routed one. The previous piece's last
                        // segment and the endpoint at the current piece's start index give the
                        // current piece's source-side route.
                        if (!routing.isRouted(previous.edge) && routing.isRouted(currentEdge)) {
                            Polyline poly = graph.pathOf(previous.edge);
                            segment = poly.get(poly.size() - 1);
                            Endpoint endpoint = sides.endpointAt(current.startIndex);
                            if (endpoint != null) {
                                double width = routing.anchorOf(currentEdge).style().width();
                                endRoute = createEndpointSegments(endpoint, segment, false, width);
                                if (DONE)
                                    endRoute = createStyleSegments(segment, false, routing.anchorOf(currentEdge));
                            } else
                                endRoute = createStyleSegments(segment, false, routing.anchorOf(currentEdge));
                            routing.setRoute(currentEdge, endRoute, true);
                        }
                        // A routed piece is followed by an unrouted one. The current piece's first
                        // segment and the opposite of the endpoint at the previous piece's end
                        // index give the previous piece's target-side route.
                        if (routing.isRouted(previous.edge) && !routing.isRouted(currentEdge)) {
                            segment = graph.pathOf(currentEdge).get(0);
                            Endpoint endpoint = sides.endpointAt(previous.endIndex);
                            if (endpoint != null) {
                                RouteStyle style = routing.anchorOf(currentEdge).style();
                                endRoute = createEndpointSegments(endpoint.opposite(), segment, true, style.width());
                                if (DONE)
                                    endRoute = createStyleSegments(segment, true, routing.anchorOf(previous.edge));
                            } else
                                endRoute = createStyleSegments(segment, true, routing.anchorOf(previous.edge));
                            routing.setRoute(previous.edge, endRoute, false);
                        }
                    }
                }
                // Routed pieces with mode-1 anchors are shifted by OFFSET_STEP on both axes;
                // unhighlight removes the shift.
                if (routing.isRouted(currentEdge)) {
                    Anchor anchor = routing.anchorOf(currentEdge);
                    if (anchor.mode() == 1) {
                        anchor.setX(anchor.getX() + OFFSET_STEP);
                        anchor.setY(anchor.getY() + OFFSET_STEP);
                    }
                }
                previous = current;
                ++linkIndex;
                if (DONE)
                    break;
            }
            if (DONE)
                break;
        }
        return routeList;
    }

    /**
     * If the original edge has neither a route nor an alternative route at this end, one is built
     * from the port label box; when that box does not lie on the port border, nothing is set.
     * Otherwise both stored routes are copied onto newEdge, unless newEdge is the edge itself.
     */
    private static void propagateRoute(Graph graph, Routing routing, Edge edge, Edge newEdge, Anchor anchor, boolean atSource) {
        Collection collection = routing.routeOf(edge, atSource);
        if (collection == null && routing.altRouteOf(edge, atSource) == null) {
            ArrayList routeList = createSegments(graph, edge, anchor, atSource);
            if (routeList == null)
                return;
            routing.setRoute(newEdge, routeList, atSource);
            if (!DONE)
                return;
        }
        if (newEdge != edge) {
            routing.setRoute(newEdge, collection, atSource);
            routing.setAltRoute(newEdge, routing.altRouteOf(edge, atSource), atSource);
        }
    }

    /**
     * Builds an end route from the label box at the chosen end. It adds a stroke at the box
     * position on the side found by findSide, but only for a positive style width, followed by a
     * stroke with code 255 carrying the width. It returns null when no side is found.
     */
    private static ArrayList createSegments(Graph graph, Edge edge, Anchor anchor, boolean atSource) {
        PortLabelBox portLabelBox = atSource ? graph.tailBox(edge) : graph.headBox(edge);
        int side = RouteLayout.findSide(graph.boundsOf(atSource ? edge.sourcePort() : edge.targetPort()), portLabelBox);
        if (side != -1) {
            ArrayList routeList = new ArrayList(2);
            if (anchor.style().width() > 0.0)
                routeList.add(Stroke.create(portLabelBox.x(), portLabelBox.y(), side, 0.0));
            routeList.add(Stroke.create(255, anchor.style().width()));
            return routeList;
        }
        return null;
    }

    /**
     * Coordinates are relative to the centre of the bounds, so the sides lie at ±width/2 and
     * ±height/2. An exact hit on a side wins in the order top 1, right 4, bottom 2, left 8.
     * Otherwise the nearest side is taken, preferring the earlier side on ties, and accepted only
     * if it is closer than TOLERANCE.
     */
    private static int findSide(Bounds bounds, PortLabelBox point) {
        double left = -bounds.width() * 0.5;
        double right = bounds.width() * 0.5;
        double top = -bounds.height() * 0.5;
        double bottom = bounds.height() * 0.5;
        // For bounds 20x10, the point (9.8, 1) passes this check. Its distances to the sides are
        // top 6, right 0.2, bottom 4 and left 19.8, so it returns 4. The point (3, 1) is nearest
        // the bottom at 4, which is not under 0.51, so it gets -1.
        if (Math.abs(point.x()) > bounds.width() * 0.5 + TOLERANCE || Math.abs(point.y()) > bounds.height() * 0.5 + TOLERANCE)
            return -1;
        // Because these checks are exact and ordered, a corner point such as (right, top) reports
        // the top side.
        if (point.y() == top)
            return 1;
        if (point.x() == right)
            return 4;
        if (point.y() == bottom)
            return 2;
        if (point.x() == left)
            return 8;
        int side = 1;
        double distance = Math.abs(top - point.y());
        double rightDistance = Math.abs(right - point.x());
        if (rightDistance < distance) {
            distance = rightDistance;
            side = 4;
        }
        double bottomDistance = Math.abs(bottom - point.y());
        if (bottomDistance < distance) {
            distance = bottomDistance;
            side = 2;
        }
        double leftDistance = Math.abs(left - point.x());
        if (leftDistance < distance) {
            distance = leftDistance;
            side = 8;
        }
        if (distance < TOLERANCE)
            return side;
        return -1;
    }

    /**
     * Builds end strokes from the 1/2/4/8 codes also returned by findSide. FIRST and SECOND start
     * with a widthless stroke on side 1 or 2, and their stub direction comes from the segment's
     * dx. Other endpoints start on side 4 (MIDDLE) or 8, and their stub direction comes from dy.
     */
    private static ArrayList createEndpointSegments(Endpoint endpoint, Segment segment, boolean atSource, double width) {
        ArrayList routeList = new ArrayList(3);
        if (Endpoint.FIRST.equals(endpoint) || Endpoint.SECOND.equals(endpoint)) {
            boolean first = Endpoint.FIRST.equals(endpoint);
            routeList.add(Stroke.create(0.0, 0.0, first ? 1 : 2));
            if (segment.hasStubA()) {
                // The > comparison binds tighter than ==, so this tests whether (dx > 0) equals
                // atSource. A rightward segment gives side 8 at a source end and side 4 at a
                // target end.
                if (segment.dx() > 0.0 == atSource) {
                    routeList.add(Stroke.create(0.0, 0.0, 8, width));
                    if (DONE)
                        routeList.add(Stroke.create(0.0, 0.0, 4, width));
                } else
                    routeList.add(Stroke.create(0.0, 0.0, 4, width));
                routeList.add(Stroke.create(0.0, 0.0, first ? 2 : 1, width));
                if (!DONE)
                    return routeList;
            }
            routeList.add(Stroke.create(0.0, 0.0, 8, width));
            routeList.add(Stroke.create(0.0, 0.0, 4, width));
            if (!DONE)
                return routeList;
        }
        boolean middle = Endpoint.MIDDLE.equals(endpoint);
        routeList.add(Stroke.create(0.0, 0.0, middle ? 4 : 8));
        if (segment.hasStubB()) {
            if (segment.dy() > 0.0 == atSource) {
                routeList.add(Stroke.create(0.0, 0.0, 1, width));
                if (DONE)
                    routeList.add(Stroke.create(0.0, 0.0, 2, width));
            } else
                routeList.add(Stroke.create(0.0, 0.0, 2, width));
            routeList.add(Stroke.create(0.0, 0.0, middle ? 8 : 4, width));
            if (!DONE)
                return routeList;
        }
        routeList.add(Stroke.create(0.0, 0.0, 2, width));
        routeList.add(Stroke.create(0.0, 0.0, 1, width));
        return routeList;
    }

    /**
     * For each style mark n, the target piece is found through sides.indexAt(n). A fixed, routed
     * piece just gets the mark appended in styleMap. Otherwise slot n of the original edge is
     * transformed into a new slot for the piece, and the same transform is applied to the mark's
     * target. The original edge therefore needs at least as many slots as there are marks.
     */
    private static void applyCornerStyles(Graph graph, Routing routing, StyleTable styleTable, StyleMap styleMap, Route route, StyleMark[] styleMarkArray, Sides sides) {
        Edge edge = route.edge;
        int n = 0;
        while (n < styleMarkArray.length) {
            StyleMark styleMark = styleMarkArray[n];
            Link link = route.linkAt(sides.indexAt(n));
            if (sides.isFixed(n) && routing.isRouted(link.edge)) {
                RouteLayout.appendStyle(link.edge, styleMark, styleMap);
            } else {
                Slot slot = graph.stylesOf(edge)[n];
                Transform transform = slot.mapper().transform(slot.source().index(), graph.offsetOf(edge), graph.boundsOf(edge.sourcePort()), graph.boundsOf(edge.targetPort()), slot.offset());
                Slot linkSlot = styleTable.styleFor(link.edge, new Transform(transform), slot.mapper(), slot.index());
                styleTable.put(link.edge, linkSlot);
                styleMark.target().apply(transform);
            }
            ++n;
            if (DONE)
                break;
        }
    }

    /**
     * Grows the mark array for the edge by one, so [a, b] plus c becomes [a, b, c]. When there is
     * no entry yet, a one-element array is stored.
     */
    private static void appendStyle(Edge edge, StyleMark styleMark, StyleMap styleMap) {
        if (styleMap.get(edge) == null) {
            styleMap.put(edge, new StyleMark[]{styleMark});
            if (!DONE)
                return;
        }
        StyleMark[] styleMarkArray = (StyleMark[])styleMap.get(edge);
        StyleMark[] extended = new StyleMark[styleMarkArray.length + 1];
        System.arraycopy(styleMarkArray, 0, extended, 0, styleMarkArray.length);
        extended[extended.length - 1] = styleMark;
        styleMap.put(edge, extended);
    }

    /**
     * Moves each slot whose link index is not in the set of selected indices onto that piece. It
     * records the original slot in the Link so that layoutRoutes can map it back later.
     */
    private static void applyLinkStyles(Graph graph, LinkSet linkSet, StyleTable styleTable, Route route, Slot[] slotArray) {
        HashSet hashSet = new HashSet(linkSet.indices());
        int n = 0;
        while (n < slotArray.length) {
            Slot slot = slotArray[n];
            // The set holds the Integer values from indices(), so the index is boxed here for
            // contains to match.
            if (!hashSet.contains(new Integer(linkSet.indexAt(n)))) {
                Edge edge;
                Transform transform;
                Slot linkSlot;
                Link link = route.linkAt(linkSet.indexAt(n));
                edge = graph.edgeOf(slot);
                transform = slot.mapper().transform(slot.source().index(), graph.offsetOf(edge), graph.boundsOf(edge.sourcePort()), graph.boundsOf(edge.targetPort()), slot.offset());
                linkSlot = styleTable.styleFor(link.edge, transform, slot.mapper(), slot.index());
                styleTable.put(link.edge, linkSlot);
                link.addStyle(slot);
            }
            ++n;
            if (DONE)
                break;
        }
    }

    /**
     * Stores the start point of each segment from..to-1 plus the end point of the last one. For
     * from=1, to=3 this gives start1, start2, end2. When from equals to, an empty path is stored.
     */
    private static void collectPath(Graph graph, Edge edge, Polyline poly, int from, int to) {
        PointPath pointList = new PointPath();
        for (int i = from; i < to; ++i) {
            Segment segment = poly.get(i);
            pointList.add(segment.start());
            if (DONE)
                return;
            if (i == to - 1)
                pointList.add(segment.end());
            if (DONE)
                break;
        }
        graph.setPoints(edge, pointList);
    }

    /**
     * Chooses strokes from the segment direction. A vertical segment gets a side-8 or side-4
     * stroke, followed by sides 1 and 2 with the gap. A horizontal segment gets side 1 or 2,
     * followed by sides 4 and 8 with the gap. Anything else gets a single code-255 stroke.
     */
    private static ArrayList createStyleSegments(Segment segment, boolean atSource, Anchor anchor) {
        double gap = anchor.style().gap();
        if (anchor.mode() == 1) {
            // In mode 1 the gap grows by max(2·gap, 5): a gap of 1 becomes 6 and a gap of 4
            // becomes 12.
            gap += Math.max(2.0 * gap, 5.0);
        }
        ArrayList routeList = new ArrayList(3);
        if (RouteOptions.isVertical(segment)) {
            if (segment.dx() > 0.0 == atSource) {
                routeList.add(Stroke.create(0.0, 0.0, 8));
                if (DONE)
                    routeList.add(Stroke.create(0.0, 0.0, 4));
            } else
                routeList.add(Stroke.create(0.0, 0.0, 4));
            routeList.add(Stroke.create(0.0, 0.0, 1, gap));
            routeList.add(Stroke.create(0.0, 0.0, 2, gap));
            if (!DONE)
                return routeList;
        }
        if (RouteOptions.isHorizontal(segment)) {
            if (segment.dy() > 0.0 == atSource) {
                routeList.add(Stroke.create(0.0, 0.0, 1));
                if (DONE)
                    routeList.add(Stroke.create(0.0, 0.0, 2));
            } else
                routeList.add(Stroke.create(0.0, 0.0, 2));
            routeList.add(Stroke.create(0.0, 0.0, 4, gap));
            routeList.add(Stroke.create(0.0, 0.0, 8, gap));
            if (!DONE)
                return routeList;
        }
        routeList.add(Stroke.create(0.0, 0.0, 255));
        return routeList;
    }

    /**
     * Subtracts the OFFSET_STEP shift that createRoutes added to routed mode-1 piece anchors. Each
     * call shifts again, so it should run once per createRoutes result.
     */
    static void unhighlight(Routing routing, ArrayList routeList) {
        if (routeList != null && !routeList.isEmpty()) {
            Iterator iterator = routeList.iterator();
            do {
                if (!iterator.hasNext())
                    return;
                Route route = (Route)iterator.next();
                for (int n = 0; n < route.links.size(); ++n) {
                    Edge edge = ((Link)route.links.get(n)).edge;
                    boolean routed = routing.isRouted(edge);
                    if (DONE)
                        return;
                    if (routed) {
                        Anchor anchor = routing.anchorOf(edge);
                        if (anchor.mode() == 1) {
                            anchor.setX(anchor.getX() - OFFSET_STEP);
                            anchor.setY(anchor.getY() - OFFSET_STEP);
                        }
                    }
                }
            } while (!DONE);
        }
    }

    /**
     * For each route, it concatenates the piece points into the original edge, then maps each
     * piece's moved slots back onto the original edge, and finally passes every temporary port to
     * graph.removeEdge. Routed pieces are simplified first.
     */
    static void layoutRoutes(Graph graph, Routing routing, ArrayList routeList) {
        if (routeList == null || routeList.isEmpty())
            return;
        for (Iterator iterator = routeList.iterator(); iterator.hasNext();) {
            PointPath pointList;
            int index;
            Route route = (Route)iterator.next();
            Edge edge = route.edge;
            graph.clearPoints(edge);
            pointList = new PointPath();
            index = 0;
            while (index < route.links.size()) {
                Edge linkEdge = ((Link)route.links.get(index)).edge;
                PointPath linkPoints = graph.pointsOf(linkEdge);
                boolean routed = routing.isRouted(linkEdge);
                if (DONE)
                    break;
                if (routed)
                    RouteLayout.simplifyPath(linkPoints);
                // If the last collected point and the piece's first two points are collinear, the
                // piece path is trimmed before it is appended. This dereferences a second node, so
                // each piece after the first needs at least two points.
                if (!pointList.isEmpty()) {
                    pointList.compact();
                    if (RouteLayout.isCollinear((PortLabelBox)pointList.last(), (PortLabelBox)linkPoints.first(), (PortLabelBox)linkPoints.head().next().value()))
                        linkPoints.trim();
                }
                pointList.addAll(linkPoints);
                ++index;
            }
            graph.setPoints(edge, pointList);
            index = 0;
            while (index < route.links.size()) {
                Link link = (Link)route.links.get(index);
                Edge linkEdge = link.edge;
                ArrayList styles = link.styles;
                if (DONE)
                    break;
                if (styles != null) {
                    Slot[] slotArray = graph.stylesOf(linkEdge);
                    int slotIndex = 0;
                    // Assumes link.styles holds an entry for every slot of linkEdge, in the same
                    // order.
                    while (slotIndex < slotArray.length) {
                        Slot slot = slotArray[slotIndex];
                        // The slot's transform is first resolved against the piece's geometry,
                        // then converted by the moved slot's mapper into the original edge's
                        // frame.
                        Transform transform = slot.mapper().transform(slot.source().index(), graph.offsetOf(linkEdge), graph.boundsOf(linkEdge.sourcePort()), graph.boundsOf(linkEdge.targetPort()), slot.offset());
                        Slot movedSlot = (Slot)link.styles.get(slotIndex);
                        movedSlot.setTransform(movedSlot.mapper().transform(transform, graph.offsetOf(edge), graph.boundsOf(edge.sourcePort()), graph.boundsOf(edge.targetPort())));
                        movedSlot.source().apply(transform);
                        ++slotIndex;
                        if (DONE)
                            break;
                    }
                }
                ++index;
            }
            PortIterator portIterator = route.ports.iterator();
            while (portIterator.hasNext()) {
                graph.removeEdge(portIterator.next());
                portIterator.advance();
                if (DONE)
                    return;
            }
        }
    }

    /**
     * Slides a three-node window along the path and removes the middle node whenever the three are
     * collinear. first stays put after a removal, so a run of collinear points shrinks to its
     * ends. For (0,0),(1,0),(2,0),(2,1), the result is (0,0),(2,0),(2,1). Paths under three points
     * are unchanged.
     */
    static void simplifyPath(PointPath pointList) {
        if (pointList.size() < 3)
            return;
        PathNode first = pointList.head();
        PathNode middle = first.next();
        PathNode last = middle.next();
        while (last != null) {
            // The successor is read before any removal, so unlinking middle cannot break the walk.
            PathNode following = last.next();
            if (RouteLayout.isCollinear((PortLabelBox)first.value(), (PortLabelBox)middle.value(), (PortLabelBox)last.value())) {
                pointList.remove(middle);
                if (DONE)
                    first = middle;
            } else
                first = middle;
            middle = last;
            last = following;
            if (DONE)
                break;
        }
    }

    /**
     * Collinear if the exact orientation is zero, or if it is zero after rounding every coordinate
     * to six decimals. The rounding absorbs floating error such as 0.1+0.2 against 0.3.
     */
    private static boolean isCollinear(PortLabelBox p1, PortLabelBox p2, PortLabelBox p3) {
        return Geometry.orientation(p1.x, p1.y, p2.x, p2.y, p3.x, p3.y) == 0 || Geometry.orientation(RouteLayout.roundToGrid(p1.x), RouteLayout.roundToGrid(p1.y), RouteLayout.roundToGrid(p2.x), RouteLayout.roundToGrid(p2.y), RouteLayout.roundToGrid(p3.x), RouteLayout.roundToGrid(p3.y)) == 0;
    }

    private static double roundToGrid(double value) {
        // Math.rint rounds ties to the even neighbour.
        return Math.rint(value * ROUNDING_SCALE) / ROUNDING_SCALE;
    }

    /**
     * Returns true for an empty array, and false at the first false entry.
     */
    private static boolean allTrue(boolean[] values) {
        for (int i = 0; i < values.length; ++i) {
            boolean value = values[i];
            if (DONE)
                return value;
            if (value)
                continue;
            return false;
        }
        return true;
    }
}
