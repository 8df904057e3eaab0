/*
 * execute applies the layout through the controller right away. complete finishes the base work,
 * refreshes the view, then informs the listener and the done callback.
 */
package app.canvas;

import b.layout.LayoutResult;
import b.layout.LayoutStep;

/**
 * Runs an update without animation and refreshes the view when done.
 */
class ListenedUpdate extends UpdateRunner 
{
    private final UpdateListener listener;
    private final Runnable doneListener;
    private final UpdateController owner;

    ListenedUpdate(UpdateController controller, ViewPane view,
            GraphModel model, LayoutStep step, 
            boolean forItem, UpdateListener listener, Runnable doneListener)
    {
        super(controller, view, model, step, forItem);
        owner = controller;
        this.listener = listener;
        this.doneListener = doneListener;
    }

    protected void execute(LayoutResult layoutResult) 
    {
        owner.applyLayout(view, layoutResult.getLayout());
    }

    protected void complete()
    {
        super.complete();
        view.refresh();
        // The listener is skipped when there is no result, but the done callback still runs after
        // it.
        if (result != null && listener != null) {
            listener.updated(result);
        }
        if (doneListener != null) {
            doneListener.run();
        }
    }
}
