package kicc.module;

/**
 * This class contains event arguments to pass to event handle.
 * To use this class, need interface class IEventHandler and event raising class CustomEvent.
 * @see kicc.module.CustomEvent
 * @see kicc.module.EventArgs
 * @see kicc.module.IEventHandler
 */

public class EventArgs
{
}
