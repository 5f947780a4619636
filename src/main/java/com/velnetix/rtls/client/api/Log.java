/*
 * Writes messages to the console: both error forms go to standard error, while warn, info and
 * debug go to standard out, with info and debug gated by the shared static LOG_LEVEL.
 */
package com.velnetix.rtls.client.api;

public class Log {
	/**
	 * At 1 both info and debug print, at 2 only info prints, and at 3 or above neither does.
	 */
	public static int LOG_LEVEL = 1;

	public static void error(Exception e) {
		StackTraceElement[] ste = e.getStackTrace();
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<ste.length;i++)
			sb.append(ste[i].toString() + "\n");
		System.err.println(e.toString());
		System.err.println(sb.toString());
	}

	public static void error(Object message) {
		System.err.println(message.toString());
	}

	public static void warn(Object message) {
		System.out.println(message.toString());
	}

	public static void info(Object message) {
		if(LOG_LEVEL <= 2)
			System.out.println(message.toString());
	}

	public static void debug(Object message) {
		if(LOG_LEVEL == 1)
			System.out.println(message.toString());
	}
}
