/**
 * The listener model for DrawList objects allows the user to "wire" 
 * DrawList objects to other objects, so that they are notified of events.
 *<br><br>
 * To set up a wire between a DrawList object list and a listener object x,
 * simply invoke list.addListener(x).
 * <br><br>
 * The basic DrawList raises events of a single type.
 *
 * @see DLEvent
 */
public interface DLListener<E>
{
    /**
     * This method is invoked on each event
     */
    public void DLUpdated(DLEvent<E> e);
}
