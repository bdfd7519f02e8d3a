/*
 * Holds app-wide string values in two stores: an in-memory map (putData/getData) that lasts only
 * as long as the process, and the "global_pref" shared preferences file (saveData/loadData). One
 * shared instance comes from getInstance, and it gets a context only if the first call is the
 * Context overload or setContext is called later.
 */
package com.taldezo.mrpizza.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class AppDataManager {

    private static AppDataManager _instance = null;
    private Context _context = null;
    private String _prefix = "";

    HashMap<String, String> mapData = null;

    public AppDataManager() {
        mapData = new HashMap<String, String>();
    }

    /**
     * Creates the shared instance on first call without a context, so persistence stays off until
     * setContext runs.
     */
    public static AppDataManager getInstance() {
        if (_instance == null )
        {
            synchronized ( AppDataManager.class )
            {
                _instance = new AppDataManager();
            }
        }

        return _instance;
    }

    public static AppDataManager getInstance(Context context) {

        // When the instance already exists, the context passed here is ignored.
        if (_instance == null )
        {
            synchronized ( AppDataManager.class )
            {
                _instance = new AppDataManager();
                _instance.setContext(context);
            }
        }

        return _instance;
    }

    public void setContext(Context context) {
        this._context = context;
    }

    public void setPrefix(String Prefix) {
        _prefix = Prefix;
    }

    public String getPrefix() {
        return _prefix;
    }

    public void putData(String key, String value) {
        mapData.put(key, value);
    }

    public String getData(String key) {
        return mapData.get(key);
    }

    public String getData(String key, String defaultStr) {

        String str = mapData.get(key);
        // Empty strings count as missing, so a stored "" with default "x" returns "x".
        if (str == null || str.equals(""))
            str = defaultStr;

        return str;
    }


    /* Shared Preferences */
    public void saveData(String key, String value) {

        // Without a context, the value is dropped silently.
        if ( this._context == null )
            return;

        SharedPreferences pref = _context.getSharedPreferences("global_pref", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, value);
        // commit writes to disk before returning.
        edit.commit();
    }

    public String loadData(String key) {

        // "" is returned both when there is no context and when the key is absent.
        if ( this._context == null )
            return "";

        SharedPreferences pref = _context.getSharedPreferences("global_pref", Context.MODE_PRIVATE);

        return pref.getString(key, "");
    }
}
