package com.app.mobileusedtireservice;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/** Crash reports: an uncaught exception's stack trace is written to a report file in the app's private files, then the exception goes on to the handler that was set before. */

public class ReportHandler implements Thread.UncaughtExceptionHandler {

	public static final String REPORT_FILE = "crash_report.txt";

	private Context context;
	private String address;
	private Thread.UncaughtExceptionHandler previousHandler;

	private ReportHandler(Context context, String address,
			Thread.UncaughtExceptionHandler previousHandler) {
		this.context = context;
		this.address = address;
		this.previousHandler = previousHandler;
	}

	/** Installs the handler; address is whom the reports are for, written into each report. */
	public static void install(Context context, String address) {
		Thread.setDefaultUncaughtExceptionHandler(new ReportHandler(context,
				address, Thread.getDefaultUncaughtExceptionHandler()));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		try {
			FileOutputStream out = context.openFileOutput(REPORT_FILE,
					Context.MODE_PRIVATE);
			out.write(("To: " + address + "\nThread: " + thread.getName()
					+ "\n\n" + trace).getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
