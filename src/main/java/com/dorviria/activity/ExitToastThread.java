/*
 * Shows the exit-with-exception toast from its own thread, which prepares a Looper before making
 * the toast and loops after so the toast can be displayed.
 */
package com.dorviria.activity;

import android.os.Looper;
import android.widget.Toast;

class ExitToastThread extends Thread
{
	final CrashHandler crashHandler;
	
	ExitToastThread(CrashHandler crashHandler)
	{
		this.crashHandler = crashHandler;
	}
	
	@Override
	public void run()
	{
		Looper.prepare();
		Toast.makeText(crashHandler.context, crashHandler.context.getString(R.string.exit_with_exception), Toast.LENGTH_LONG).show();
		// loop() blocks, so this thread keeps running until its looper quits.
		Looper.loop();
	}	    
}
