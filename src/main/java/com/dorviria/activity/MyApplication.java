/*
 * Holds process-wide state for the app: the session id, a logged-in flag and a weakly held list of
 * every registered activity. onCreate installs CrashHandler and then loads the saved session id
 * from the "system" preferences, so getSessionId has a value before any activity asks for it.
 * exitApp finishes every registered activity still alive and then ends the process.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dorviria.database.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class MyApplication extends Application {
	/**
	 * Stays "" until loadSession or setSessionId runs; loadSession also gives "" when nothing was
	 * saved.
	 */
	private String sessionId = "";
	
	/**
	 * Every activity that calls registerActivity is added here, weakly held so that a finished one
	 * can be collected. Entries are only removed when exitApp() clears the whole stack.
	 */
	private Stack activityStack = new Stack();
	
	private boolean loggedIn = false;
	
	/**
	 * Each activity's onCreate calls this so exitApp() can finish it later.
	 */
	public void registerActivity(Activity activity) {
		activityStack.add(new WeakReference(activity));
	}
	
	public void setSessionId(String sid){
		this.sessionId = sid;
	}
	
	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
	
	public boolean isLoggedIn() {
		return this.loggedIn;
	}
	
	public String getSessionId(){
		return this.sessionId;
	}
	
	public void loadSession() {
		PreferenceStore psStore = new PreferenceStore(this,"system",MODE_PRIVATE);
		psStore.beginEdit();
		// Reads "sessionid" between beginEdit and discardEdit, defaulting to "" when the key is
		// absent.
		this.sessionId = psStore.getString("sessionid", "");
		psStore.discardEdit();
	}
	
	/**
	 * 结束所有Activity并退出应用
	 */
	public void exitApp(){
		try {
			// Cleared references and activities already finishing are skipped; every other
			// registered activity is finished before the stack is emptied.
			for (Iterator i = activityStack.iterator();i.hasNext();) {
				Activity a = (Activity)((WeakReference)i.next()).get();
				if(a != null) {
					if (a.isFinishing()) {
						continue;
					}
					a.finish();
				}
			}
			
			activityStack.clear();
			
			// Above API level 7 the home screen is brought forward and the process exits with
			// status 0; otherwise ActivityManager.restartPackage is used.
			if(android.os.Build.VERSION.SDK_INT>7) {   
				Intent intent = new Intent(Intent.ACTION_MAIN);  
				intent.addCategory(Intent.CATEGORY_HOME);  
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				startActivity(intent);  
				System.exit(0);
			}else {  
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
				am.restartPackage(getPackageName());  
			} 
		} catch (Exception e) {
			System.out.println("exception");
			e.printStackTrace();
			// On any exception the same shutdown runs, but with exit status 1.
			if(android.os.Build.VERSION.SDK_INT>7) {   
				Intent intent = new Intent(Intent.ACTION_MAIN);  
				intent.addCategory(Intent.CATEGORY_HOME);  
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
				startActivity(intent);  
				System.exit(1);  
			}else {  
				ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
				am.restartPackage(getPackageName());  
			} 
		}
	}
	
	@Override
	public void onCreate(){
		super.onCreate();
		CrashHandler.getInstance().init(this);
		loadSession();
	}
}
