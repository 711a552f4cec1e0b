package app.data.dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.data.util.Decryptor;
import app.data.util.RawFileReader;

import com.melsario.app.infrastructure.application.EdmApplication;

import java.io.Serializable;
import java.util.HashMap;

//BaseDao abstract base class
abstract public class BaseDao {

    private final String tag = "JSONParser";
    private Context context;


    /**
     * Keyed by the id each subclass parses; public, so callers can change it directly.
     */
    @SuppressLint("UseSparseArrays")
    public HashMap<Integer,Serializable> cache = new HashMap<Integer, Serializable>();



    // Loads the resource and hands its JSON to the subclass parser
    public BaseDao(Context context, int resourceId)
    {
        this.context = context;

        try
        {
            // Field initializers run before this body, so cache is always empty here and the
            // resource is always read.
            if (cache.size() == 0) {
                String jsonStr = RawFileReader.readRawFile(this.context,resourceId);
                Decryptor parser = new Decryptor();
                String array = parser.decrypt(jsonStr);
                // Calls the subclass parse before the subclass constructor body and field
                // initializers run.
                this.parse(array);
            }
        } catch (Exception e) {
            // Any failure, including NumberFormatException from parse, is only logged; the DAO
            // keeps whatever was cached before it.
            Log.w("ErrorTracker", "||Class||<<OptionsDAO>>::||Method||<<OptionsDAO>>" +
                    "::||Error||->" + e);
            String tag = "BaseDao";
            EdmApplication.logError("JSONParser",tag,e.toString());
        }
    }

    // Abstract method. Needs to be overridden by sub classes
    abstract public void parse(String jsonArray);

    // Returns the item stored under the key, or null when nothing is cached
    public Serializable getItem(int key) {
        Serializable jsonMap = null;
        // Gives null both for an unknown key and when nothing is cached.
        if (cache.size() > 0){
            jsonMap = cache.get(key);
        }
        return jsonMap;
    }

    // Returns all cached items, or null when nothing is cached
    public HashMap<Integer,Serializable> getAll() {
        HashMap<Integer,Serializable> jsonMap = null;

        try {
            if (cache.size() > 0){
                // Hands back the live map, not a copy; an empty cache gives null rather than an
                // empty map.
                jsonMap = cache;
            }
        } catch (Exception e) {
            Log.w("ErrorTracker", "||Class||<<JSONParser>>::||Method||<<" + "getAll" + ">>" +
                    "::||Error||->" + e);
            String tag1 = "getAll";
            EdmApplication.logError("JSONParser",tag1,e.toString());
        }

        return jsonMap;
    }

}
