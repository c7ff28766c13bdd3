/*
 * Reads, writes and removes string values in the app's default SharedPreferences, fetching that
 * store from the given context on each call.
 */
package com.ixvera.wash.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preference {//对shareferen的封装
	 /** 
     * 根据Key读取Value 
     */
    public static String GetPreference(Context context,String Key) { 
            SharedPreferences Preference; 
            String PreferenceValue = "";
             
            Preference = PreferenceManager.getDefaultSharedPreferences(context); 
            // A key that was never set, or was removed, comes back as the "" default rather than
            // null.
            PreferenceValue = Preference.getString(Key, ""); 
             
            return PreferenceValue; 
    } 
     
    /** 
     * 根据Key保存Value 
     */ 
    public static void SetPreference(Context context,String Key,String Values) {  
            SharedPreferences.Editor Editor;  
                
            Editor = PreferenceManager.getDefaultSharedPreferences(context).edit(); 
            Editor.putString(Key, Values); 
            // commit writes synchronously, so the value is stored when the method returns, at the
            // cost of blocking the calling thread.
            Editor.commit();
    } 
     
    /** 
     * 根据Key删除Value 
     */
    public static void RemovePreference(Context context,String Key) { 
            SharedPreferences.Editor Editor; 
                            
            Editor = PreferenceManager.getDefaultSharedPreferences(context).edit(); 
            Editor.remove(Key); 
            Editor.commit();   
    } 
}
