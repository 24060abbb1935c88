/*
 * Appends timestamped, level-tagged lines to one log file per day, using static state shared by
 * every caller. Each write first calls checkLogDate under one lock, which replaces the writer when
 * the day string changes; the lock keeps concurrent callers from interleaving lines or racing that
 * swap.
 */
package com.braveto.kcs.common.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class LogWriter {

	private static PrintWriter pw = null;

	/**
	 * True when pw wraps System.out, so a day change flushes it instead of closing it and
	 * System.out stays open.
	 */
	private static boolean pwIsConsole = false;

	public static final int NONE = 0;

	public static final int SYSTEM = 1;

	public static final int ERROR = 2;

	public static final int INFO = 3;

	public static final int DEBUG = 4;

	private static int logLevel;

	private static String today = null;

	private static final String SYSTEM_TEXT = "S";

	private static final String ERROR_TEXT = "E";

	private static final String INFO_TEXT = "I";

	private static final String DEBUG_TEXT = "D";

	private static final Object lock = new Object();

	/**
	 * Opens a new log file when the day has changed; falls back to System.out on failure.
	 */
	private static void checkLogDate() {
		String currday = DateTime.getCurrentday();
		if (!currday.equals(today)) {
			today = currday;
			try {
				String filename;
				if (pw != null) {
					try {
						if (pwIsConsole) {
							pw.flush();
						} else {
							pw.close();
						}
					} catch (Exception e) {
					}
					pw = null;
				}
				// Files are named after the day string and opened for append, so a restart on the
				// same day keeps earlier lines.
				String logdir = "D:\\Work\\MsSqlLink\\Logs";
				File file = new File(logdir, currday + ".log");
				if (!file.isFile()) {
					file.createNewFile();
				}
				filename = file.getAbsolutePath();
				FileWriter fw = new FileWriter(filename, true);
				pw = new PrintWriter(new BufferedWriter(fw), true);
				pwIsConsole = false;
			} catch (Exception e) {
				// If the file cannot be created or opened, output goes to System.out until the
				// next day change tries the file again.
				pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(System.out)), true);
				pwIsConsole = true;
				pw.println("[" + getLevelString(INFO) + DateTime.getTime() + "] " + e.toString());
			}
		}

	}

	private static void checkLogLevel() {
		try {
			// Set to DEBUG, the highest level, so every known level passes the check in the
			// exception overload.
			logLevel = DEBUG;
		} catch (Exception e) {
			logLevel = NONE;
		}
	}

	private static String getLevelString(final int level) {
		String s;
		switch (level) {
		case SYSTEM:
			s = SYSTEM_TEXT;
			break;
		case ERROR:
			s = ERROR_TEXT;
			break;
		case INFO:
			s = INFO_TEXT;
			break;
		case DEBUG:
			s = DEBUG_TEXT;
			break;
		default:
			s = "";
		}
		return s;
	}


	/**
	 * Writes at any level, including NONE or unknown values, which get an empty tag.
	 */
	public static void log(final int level, final String msg) {
		synchronized (lock) {
			checkLogDate();
			pw.println("[" + getLevelString(level) + " " + DateTime.getMilliSecond() + "] " + msg);
		}
	}

	public static void log(final int level, final Exception e) {
		checkLogLevel();
		// Levels outside SYSTEM through DEBUG match no case and are dropped.
		switch (level) {
		case SYSTEM:
		case ERROR:
		case INFO:
		case DEBUG:
			if (level <= logLevel) {
				synchronized (lock) {
					checkLogDate();
					pw.println("[" + getLevelString(level) + " " + DateTime.getMilliSecond() + "] ");
					e.printStackTrace(pw);
				}
			}
			break;
		}
	}


}
