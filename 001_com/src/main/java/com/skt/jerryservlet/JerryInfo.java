/*
 * Holds a version string set at construction and returns it unchanged.
 */
package com.skt.jerryservlet;

public class JerryInfo {
	private String _jerryVersion;

	public JerryInfo(final String jerryVersion) {
		_jerryVersion = jerryVersion;
	}

	public String getJerryVersion() {
		return _jerryVersion;
	}
}
