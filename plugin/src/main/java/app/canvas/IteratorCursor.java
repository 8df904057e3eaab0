/*
 * Traversal task that walks items either through a hierarchy, starting at its root, or through the
 * model's items, forward for pre order and backward otherwise.
 */
package app.canvas;

import java.util.Iterator;

import b.graph.IteratedElement;
import b.util.Iterators;

final class IteratorCursor extends TraversalTask
{
    private final Iterator iterator;
    private final boolean preOrder;
            
    IteratorCursor(GraphModel model, b.Q.b.Hierarchy hierarchy, 
            int forTask, boolean pre)
    {
        this(model, pre 
                ? hierarchy.forwardIterator(hierarchy.getRoot(model))
                : hierarchy.backwardIterator(hierarchy.getRoot(model)), 
                forTask, pre);
    }
    
    IteratorCursor(GraphModel model, 
            int forTask, boolean pre)
    {
        this(model, pre 
                ? Iterators.forward(model.items()) 
                : Iterators.backward(model.items()), 
                forTask, pre);
    }

    /**
     * Both other constructors end here, and each has already picked the iterator direction to
     * match the pre flag.
     */
    private IteratorCursor(GraphModel model, Iterator iterator, 
            int forTask, boolean pre) 
    {
        super(model, forTask);
        this.iterator = iterator;        
        preOrder = pre; 
    }
    
    /**
     * Visits elements until queue holds something or the iterator runs out. With Context.altFlow
     * off, each element gets only a pre visit in pre order, or only a post visit otherwise. With
     * it on, the element is pre visited when in pre order, then post visited, and the loop stops
     * after that one element.
     */
    void run() 
    {
        while (queue.isEmpty())
        {
            if (iterator.hasNext()) 
            {
                final IteratedElement element = (IteratedElement) iterator.next();
                if (preOrder) {
                    preVisitItem(element);
                    if (!Context.altFlow) continue;
                }
                postVisitItem(element);
                if (Context.altFlow) break;
            }
            else 
            {
                break;
            }
        }
    }
}
