package app.canvas;

class ItemUpdatingTask extends ItemTask
{
    ItemUpdatingTask(GraphModel guide, 
            b.Q.b.Hierarchy graph, int forTask)
    {
        super(guide, graph, forTask);
    }
    /**
     * Each call appends one more UpdatingStep tied to this task.
     */
    void addStep() {
        steps.add(new UpdatingStep(this));
    }
}
