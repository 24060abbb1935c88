/*
 * Carries one text message for events raised through messageEvent.
 */
package kicc.module;

public class MsgEventArgs extends EventArgs {
    private String _newMessage = null;

    public MsgEventArgs(String message) {
        _newMessage = message;
    }

    public String getMessage() {
        return _newMessage;
    }
}
