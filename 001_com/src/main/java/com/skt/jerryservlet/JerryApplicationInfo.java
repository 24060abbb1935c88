/*
 * Pairs a JerryInfo with an Android Context so that both can be passed around as one object.
 */
package com.skt.jerryservlet;

import android.content.Context;

public class JerryApplicationInfo {
    private JerryInfo _jerryInfo;
    private Context _context;

    public JerryApplicationInfo(JerryInfo jerryInfo, Context context) {
        _jerryInfo = jerryInfo;
        _context = context;
    }

    public Context getContext() {
        return _context;
    }

    public JerryInfo getJerryInfo() {
        return _jerryInfo;
    }
}
