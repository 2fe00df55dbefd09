/*
 * Records which news have been read as boolean keys, one per id, in a private preferences file.
 * setRead stores true under the id, isRead reads it back with false as default, and getReadIdsList
 * turns every stored key into an integer.
 */
package ch.ti.csi.vostrapolizia.model.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

/* ----------------------------------------------------------------------------------------------------- FILE DESCRIPTION -- */

/**
 * Salva lo stato di lettura dei post API
 */

/* ------------------------------------------------------------------------------------------------------------ CODE -- */

public class ManagerReadNews {

  /* -------------------------------------------------------------------------------------------------- DECLARATIONS -- */
  
  private static final String SHARED_NAME = "read_preferences";
  
  /* ----------------------------------------------------------------------------------------------------- FUNCTIONS -- */

  public static void setRead(Context context, String newsId) {
    SharedPreferences.Editor editor = context
        .getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE).edit();
    editor.putBoolean(newsId, true);
    // apply writes to disk asynchronously, but the in-memory preferences update at once, so an
    // isRead right after sees true.
    editor.apply();
  }
  
  public static ArrayList<Integer> getReadIdsList(Context context) {
    
    ArrayList<Integer> idsRead = new ArrayList<>();
    
    SharedPreferences preferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    Map<String, Boolean> map = (Map<String, Boolean>) preferences.getAll();
    
    // Only keys are used, in no guaranteed order; an id that is not a decimal integer makes
    // parseInt throw NumberFormatException here.
    for (Map.Entry<String, Boolean> entry : map.entrySet()) { idsRead.add(Integer.parseInt(entry.getKey())); }
    
    return idsRead;
  }

  public static boolean isRead(Context context, String newsId) {
    SharedPreferences preferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    return preferences.getBoolean(newsId, false);
  }
}
