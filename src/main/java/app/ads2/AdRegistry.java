/*
 * Keeps a static, title-keyed map of NotificationHelper entries, filled by register and read by
 * get. Registration happens only when sF.t returns true for the given string and the app's package
 * name.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.sF;

import java.io.Serializable;
import java.util.HashMap;

public final class AdRegistry implements Serializable {
   public static AdRegistry instance;
   public static final HashMap registry = new HashMap();

   public static void register(NotificationHelper entry, Context context) {
      if (sF.t("WGLnqWYGNI2Q2fei/azpWrh+GEr25gu4ArhTb2QJGICpTcGCQgKHfw==", context.getPackageName())) {
         // a stored entry is only replaced when it lacks one of its parts
         if (registry.containsKey(entry.title) || entry.helper == null || entry.attachments == null) {
            // Reached when the title is new but the entry lacks helper or attachments, or when the
            // title is already stored. A new incomplete entry is dropped, and a stored entry that
            // has both parts is kept as it is.
            if (!registry.containsKey(entry.title) || ((NotificationHelper)registry.get(entry.title)).helper != null && ((NotificationHelper)registry.get(entry.title)).attachments != null) {
               return;
            }
            registry.remove(entry.title);
         }

         registry.put(entry.title, entry);
      }
   }

   public static AdRegistry getInstance() {
      if (instance == null) {
         instance = new AdRegistry();
      }

      return instance;
   }

   /**
    * Returns null when no entry is stored under the key.
    */
   public static NotificationHelper get(String key) {
      HashMap map = registry;
      boolean found;
      if (map != null) {
         found = map.containsKey(key);
      } else {
         found = false;
      }

      NotificationHelper entry = null;
      if (found) {
         entry = (NotificationHelper)map.get(key);
      }

      return entry;
   }
}
