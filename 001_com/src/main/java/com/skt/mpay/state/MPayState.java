/*
 * Lists eleven states, PM_INIT to PM_END, each with an integer code equal to its declaration
 * position, 0 through 10.
 */
package com.skt.mpay.state;

public enum MPayState {
	
	PM_INIT(0),
	PM_IDLE(1),
	PM_START(2),
	PM_CHARGE(3),
	PM_RESERVE(4),
	PM_CHARGE_FAILED(5),
	PM_RESERVE_FAILED(6),
	PM_CHARGED(7),
	PM_RESERVED(8),
	PM_CANCELED(9),
	PM_END(10);
	
    private final int value;
    private MPayState(int value) {
        this.value = value;
    }
    public int getValue() {
    	return value;
    }


}
