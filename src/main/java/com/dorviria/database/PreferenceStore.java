/*
 * Wraps one named SharedPreferences file. Reads go straight to prefs. Writes are staged in an
 * editor and reach storage only on commit.
 */
package com.dorviria.database;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Context context;
 
    public PreferenceStore(Context context, String name, int mode) {
        this.context = context;
       
        prefs = this.context.getSharedPreferences(name, mode);
    }
    
    /**
     * beginEdit must run first, because it is the only place editor is created.
     */
    public final void putString(String name, String value) {  
        editor.putString(name, value);  
    }  
    
    public final String getString(String name, String defaultvalue) {
        return prefs.getString(name, defaultvalue);  
    }
	public final void beginEdit() {
		if (editor == null)
			editor = prefs.edit();
	}
	/**
	 * Drops staged changes without writing them. The next beginEdit starts a new editor.
	 */
	public final void discardEdit() {
		editor = null;
	}
	public final void commit() {
		if (editor != null)
			editor.commit();
	}
}
