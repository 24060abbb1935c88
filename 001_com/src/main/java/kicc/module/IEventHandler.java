package kicc.module;

/**
 * This interface defines concrete operation of event handle.
 * To use this class, need CustomEvent class, EventArgs class and event listening class.
 * @see kicc.module.CustomEvent
 * @see kicc.module.EventArgs
 * @see kicc.module.IEventHandler
 */

public interface IEventHandler<TEventArgs extends EventArgs>
{
	/**
	 * Receives event by using custom event handling system.
	 * @param sender Event sender
	 * @param e Event arguments
	 */
	void eventReceived(Object sender, TEventArgs e);
}
