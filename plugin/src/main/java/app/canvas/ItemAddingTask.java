/*
 * Item task whose addStep appends an AddingStep bound to this task to steps.
 */
package app.canvas;

class ItemAddingTask extends ItemTask
{
    ItemAddingTask(GraphModel model, 
            b.Q.b.Hierarchy hierarchy, int forTask)
    {
        super(model, hierarchy, forTask);
    }
    void addStep() {
        steps.add(new AddingStep(this));
    }
}
