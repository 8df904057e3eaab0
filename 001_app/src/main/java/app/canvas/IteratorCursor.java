package app.canvas;

import java.util.Iterator;

import b.graph.IteratedElement;
import b.util.Iterators;

final class IteratorCursor extends TraversalTask
{
    private final Iterator iterator;
    private final boolean preOrder;
            
    IteratorCursor(GraphModel guide, b.Q.b.Hierarchy object, 
            int forTask, boolean pre)
    {
        // Pre-order walks the hierarchy forward from its root; otherwise it walks backward.
        this(guide, pre 
                ? object.forwardIterator(object.getRoot(guide))
                : object.backwardIterator(object.getRoot(guide)), 
                forTask, pre);
    }
    
    IteratorCursor(GraphModel guide, 
            int forTask, boolean pre)
    {
        // The same choice of direction, applied to all items of the model.
        this(guide, pre 
                ? Iterators.forward(guide.items()) 
                : Iterators.backward(guide.items()), 
                forTask, pre);
    }

    private IteratorCursor(GraphModel guide, Iterator iterator, 
            int forTask, boolean pre) 
    {
        super(guide, forTask);
        this.iterator = iterator;        
        preOrder = pre; 
    }
    
    void run() 
    {
        // Runs until the queue holds work or the iterator is exhausted; an empty source ends at
        // once.
        while (queue.isEmpty())
        {
            if (iterator.hasNext()) 
            {
                final IteratedElement element = (IteratedElement) iterator.next();
                // Without altFlow, pre-order calls only preVisitItem and post-order only
                // postVisitItem, looping on. With altFlow set, the element also gets postVisitItem
                // and run returns after it.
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
