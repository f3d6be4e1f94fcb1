/**
 * DLEvent is an immutable object passed to DLListeners when a DrawList
 * is updated, in accordance with the listener model.
 * <br><br>
 * Every event contains a reference to the DrawList object which triggered
 * it.
 */
public class DLEvent<E>
{
    private DrawList<E> dl;
	
    public DLEvent( DrawList<E> dl )
    {
	// The event carries no change details; listeners re-read the whole list through getDrawList.
	this.dl = dl;
    }

    /**
     * Return a reference to the DrawList which generated this event
     */
    public DrawList<E> getDrawList()
    {
	return dl;
    }
}
