package app.canvas;

import java.util.ArrayList;

/**
 * The targets under a tool, in order.
 */
public class ToolState extends ArrayList<Target> {
}
