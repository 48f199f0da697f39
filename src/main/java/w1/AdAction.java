/*
 * Abstract action holding an index and a value that subclasses apply to an ActionTarget.
 */
package w1;

import a2.ActionTarget;

public abstract class AdAction
{
    public final int value;
    public final int index;

    public AdAction(int index, int value)
    {
        this.index = index;
        this.value = value;
    }

    abstract public void execute(ActionTarget target);
}
