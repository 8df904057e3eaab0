/*
 * execute attaches an optional service to the view, creates a blocking player and asks the
 * controller for an animation; when one exists, execute returns without applying the layout, and
 * finishPending plays it later. complete then notifies the update listener and the done callback.
 */
package app.canvas;

import b.Q.y.k;
import b.animation.Animation;
import b.animation.AnimationPlayer;
import b.animation.Animations;
import b.layout.LayoutResult;
import b.layout.LayoutStep;

/**
 * Runs an update and, if an animation for its result is available,
 * plays that animation before the result is applied.
 */
class ListenedRender extends UpdateRunner
{
    private final UpdateListener listener;
    private final Runnable doneListener;
    private volatile AnimationPlayer player;
    private final UpdateController owner;
    private volatile Animation pending;

    ListenedRender(UpdateController controller, ViewPane view,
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
        // The k class is looked up by name once and cached in UpdateController.kClass; later calls
        // reuse it.
        k service = (k) services.get(UpdateController.kClass == null
                ? (UpdateController.kClass = UpdateController.classForName("b.Q.y.k"))
                : UpdateController.kClass);
        
        if (service != null) {
            service.attach(view);
        }
        
        player = owner.createPlayer();
        player.setBlocking(true);
        
        pending = owner.createAnimation(canvas, view, layoutResult.getLayout());
        // With no animation, the layout is applied at once. With one, it is eased when the smooth
        // setting is on, and the player gets the canvas and a FinishListener.
        if (pending != null) {
            if (owner.getSettings().isSmooth()) {
                pending = Animations.ease(pending);
            }
            player.addCanvas(canvas);
            player.addAnimationListener(new FinishListener(this));
            if (!Context.altFlow) {
                return;
            }
        }
        
        owner.applyLayout(view, layoutResult.getLayout());
    }

    /**
     * Runs the base preparation first, then execute with a DeferredResult wrapping this runner.
     */
    void prepare() {
        super.prepare();
        execute(new DeferredResult(this));
    }

    protected void finishPending(LayoutResult layoutResult)
    {
        // Plays only when execute produced both a player and an animation; the result passed in is
        // not used.
        if (player != null && pending != null) {
            player.play(pending);
        }
    }
    
    protected void complete()
    {
        super.complete();
        // The listener hears of the update only when a result exists; the done callback runs in
        // any case, and last.
        if (result != null && listener != null) {
            listener.updated(result);
        }
        if (doneListener != null) {
            doneListener.run();
        }
    }    
}
