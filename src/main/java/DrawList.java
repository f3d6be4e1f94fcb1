import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * A DrawList is a data structure very much like a LinkedList, with
 * the additional ability to dispatch events to listener objects
 * when its contents change.
 *<br><br>
 * The list acts as a normal LinkedList, with additional features
 * to discriminate between elements which have been drawn
 * and those which have not, so that screen objects displaying
 * the contents of a DrawList may easily perform incremental updates.
 * <br><br>
 * Drawing state is controlled by external objects with two
 * methods:
 * <ul>
 * <li>To mark elements as drawn, call getUndrawn() on each 
 *   one until hasUndrawn() returns false.</li>
 * <li>To schedule a complete list redraw, invoke the
 *   setRedraw() method on the list.  All elements are then
 *   returned again by getUndrawn().</li>
 * </ul>
 * <b>Thread Safety:</b> This class performs no synchronization.
 */
public class DrawList<E> extends LinkedList<E>
{
    private final int CLEAN=0;
    private final int APPEND=1;
    private final int REDRAW=2;
    private int lastdrawn=0;
    private boolean redraw=true;
    private boolean dispatched=false;

    // Vector containing list of objects to notify when events occur
    private Vector<DLListener<E>> listeners
	= new Vector<DLListener<E>>();

    public DrawList() 
    {
	super();
    }

    // Appends to the end of the list; listeners are notified on the
    // next call to hasUndrawn()
    @Override
    public void push(E o)
    {
	add(o);
	dispatched=false;
    }

    @Override
    public void clear()
    {
	super.clear();
	// Resets the draw position and notifies listeners at once, so displays reflect the empty list.
	setRedraw();
    }

    public boolean hasUndrawn() 
    {
	// Measured before any dispatch. A pending notification is sent here, so calling this also
	// notifies listeners.
	boolean result=size()!=lastdrawn;
	if(!dispatched)
	    dispatch();
	return result;
    }

    public E getUndrawn() 
    {
	// Precondition: hasUndrawn() is true, or get throws IndexOutOfBoundsException. needRedraw()
	// stays true until the first element is taken here.
	redraw=false;
	lastdrawn++;
	return get(lastdrawn-1);
    }

    public void setRedraw() 
    {
	lastdrawn=0;
	redraw=true;
	dispatched=false;
	dispatch();
    }

    public boolean needRedraw() 
    {
	return redraw;
    }

    public int getState() 
    {
	if (redraw) {
	    return REDRAW;
	} else {
	    // May notify listeners as a side effect.
	    if (this.hasUndrawn())
		return APPEND;
	    else 
		return CLEAN;
	}
    }

    public void addListener(DLListener<E> o)
    {
	listeners.add(o);
    }

    public void dispatch() 
    {
	// Set before calling listeners, so a listener that calls hasUndrawn() does not dispatch again.
	dispatched=true;
	Iterator<DLListener<E>> li=listeners.iterator();
	DLEvent<E> e = new DLEvent<E>(this);
	while (li.hasNext())
	    li.next().DLUpdated(e);
    }

}
