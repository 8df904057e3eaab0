package app.canvas;

class ItemAddingTask extends ItemTask
{
    ItemAddingTask(GraphModel guide, 
            b.Q.b.Hierarchy graph, int forTask)
    {
        super(guide, graph, forTask);
    }
    /**
     * Each call appends one more AddingStep tied to this task.
     */
    void addStep() {
        steps.add(new AddingStep(this));
    }
}
