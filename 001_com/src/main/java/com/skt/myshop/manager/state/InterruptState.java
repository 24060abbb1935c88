/*
 * Keeps one process-wide sync state code in a static field, starting at STATE_NONE, that any
 * caller can overwrite or read.
 */
package com.skt.myshop.manager.state;

public class InterruptState
{

    public static final int STATE_NONE = 0;
    public static final int ON_DOWNLOADING = 1;
    public static final int ON_UPDATE_READY = 2;
    public static final int ON_INSERTING = 3;

    private static int m_syncState = STATE_NONE;

    public static void setState(int _nSyncState )
    {
        m_syncState = _nSyncState;
    }

    public static int getState()
    {
        return m_syncState;
    }
}
