/*
 * Controls LEDs by running a shell script in the background with a mode flag and a duration.
 */
package com.fendatix.misc;

public class LedCtrlManager {
	
    /**
     * Mode flags passed as the script's first argument.
     */
    public static final int TWINKLE_RED = 1;
    public static final int TWINKLE_WHITE = 2;
    public static final int TWINKLE_POWER = 3;
    public static final int TWINKLE_RED_WHITE = 4;
    public static final int TWINKLE_RED_WHITE_AT_THE_SAME_TIME = 5;
    
    public static int LedControl(int iFlag, int duration)
    {
        // The trailing & backgrounds the script so the shell returns without waiting; e.g. flag 1
        // with duration 500 gives "/system/bin/ledcontrol.sh 1 500 &".
        String cmdBuf = "/system/bin/ledcontrol.sh " + iFlag + " " + duration + " &";
        
        String[] cmd = { "/system/bin/sh", "-c", cmdBuf};
        try
        {
            Runtime.getRuntime().exec(cmd);
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Returns 0 whatever happens; a failure to start the shell is only printed.
        return 0;
    }
}
