package app.base;

import java.util.ArrayDeque;

/**
 * A last-in, first-out stack.
 */
public class ObjectStack extends ArrayDeque<Object> {
}
