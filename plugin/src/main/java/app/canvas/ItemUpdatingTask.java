/*
 * Item task whose addStep appends an UpdatingStep bound to this task to steps.
 */
package app.canvas;

class ItemUpdatingTask extends ItemTask
{
    ItemUpdatingTask(GraphModel model, 
            b.Q.b.Hierarchy hierarchy, int forTask)
    {
        super(model, hierarchy, forTask);
    }
    void addStep() {
        steps.add(new UpdatingStep(this));
    }
}
