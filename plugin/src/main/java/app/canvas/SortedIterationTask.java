/*
 * Traversal task that walks the model's item cursor: from the start for pre order, or from the end
 * for post order, where the constructor places it.
 */
package app.canvas;

import b.graph.CursorElement;
import b.graph.ElementCursor;

final class SortedIterationTask extends TraversalTask
{
    private final ElementCursor cursor;
    private final boolean preOrder;
    
    SortedIterationTask(GraphModel model, int forTask, boolean pre) {
        super(model, forTask);
        cursor = model.itemCursor();
        preOrder = pre;
        if (!pre) cursor.toEnd();
    }
    void run() {
        // Each step moves the cursor before visiting the element it read, forward in pre order and
        // back in post order; the loop ends once queue holds work or the cursor is no longer
        // valid.
        while (queue.isEmpty())
        {
            if (cursor.isValid()) 
            {
                final CursorElement element = cursor.current();
                if (preOrder) {
                    cursor.next();
                    preVisit(element);
                    if (!Context.altFlow) continue;
                }
                cursor.previous();
                postVisit(element);
                if (Context.altFlow) break;
            }
            else 
            {
                break;
            }
        }
    }
}
