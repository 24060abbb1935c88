/*
 * Enumerates point request kinds with integer codes; MP_ACTION_NONE uses 99 instead of its
 * position 5.
 */
package com.skt.mpay.state;

public enum MPayAction {
	
	MP_PAY(0),
	MP_INQUIRY(1),
	MP_CANCEL(2),
	MP_SAVE(3),
	MP_CANCEL_SAVE(4),
	MP_ACTION_NONE(99);
	
    private final int value;
    private MPayAction(int value) {
        this.value = value;
    }
    public int getValue() {
    	return value;
    }
}
