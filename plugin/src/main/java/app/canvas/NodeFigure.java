package app.canvas;

/**
 * A figure of a node.
 */
public interface NodeFigure extends Figure {
}
