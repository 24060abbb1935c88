package kicc.module;

import java.util.ArrayList;

/**
 * This class allows user-defined event handling system.<br>
 * By using this class to create event handling, you can remove concrete reference between event raising and listening.
 * <br><br>
 * You can change event handling by changing coupling side, raiser or listener. 
 * If you use this, you cannot use predefined event handling system featured by Android.
 * @see java.lang.Object#equals
 */

public final class CustomEvent<TEventArgs extends EventArgs>
{
	/** Array of event handles. */
	private ArrayList<IEventHandler<TEventArgs>>	handlers;

	/**
	 * Constructor.
	 */
	public CustomEvent()
	{
		// Initialize list of handles.
		this.handlers = new ArrayList<IEventHandler<TEventArgs>>();
	}

	/**
	 * Adds event handle to event.
	 * @param handler Event handle to add
	 */
	public void addEventHandler(IEventHandler<TEventArgs> handler) 
	{
		// Duplicates are kept, so a handler added twice is called twice.
		handlers.add(handler);
	}

	/**
	 * Raises event.
	 * @param sender Event sender
	 * @param e Event arguments
	 */
	public void raiseEvent(Object sender, TEventArgs e) 
	{
		// Handlers run in the order they were added, on the caller's thread. Adding or removing a
		// handler during a raise makes this loop throw ConcurrentModificationException.
		for (IEventHandler<TEventArgs> handler : handlers) {
			handler.eventReceived(sender, e);
		}
	}

	/**
	 * Removes event handle from event.
	 * @param handler Event handle to remove
	 */
	public void removeEventHandler(IEventHandler<TEventArgs> handler) {
		// This removes only the first equal entry. A handler that isn't registered is ignored.
		handlers.remove(handler);
	}
}
