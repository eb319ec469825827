/*
 * Maps language numbers 1 to 22 to codes, flag drawables, native labels and English names, all in
 * the same order, and adds small string and log helpers plus a purchase check read from app
 * preferences. getValues yields exactly the numbers those lookups accept; any other number makes
 * them throw NullPointerException. The status and error name helpers instead fall back to the
 * string "null".
 */
package app.camera;

import android.app.Activity;
import android.util.Log;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

import app.billing3.AppPreferences;

/**
 * Static helpers: the language lists, small string builders and the purchase check. (The library
 * callback interfaces it also implemented, whose SDK classes exist nowhere in the project, are left
 * out.)
 */
public final class LanguageHelper
{
   /**
    * The int is appended in decimal, e.g. ("page", 3) gives "page3".
    */
   public static String concatWithIndex(String prefix, int value) {
      return prefix + value;
   }

   public static String concatThree(String prefix, String middle, String suffix) {
      return prefix + middle + suffix;
   }

   /**
    * Appends to the caller's builder, so the change persists, and returns the builder's whole
    * content, not just the two new parts.
    */
   public static String appendBoth(StringBuilder builder, String prefix, String value) {
      builder.append(prefix);
      builder.append(value);
      return builder.toString();
   }

   /**
    * Returns the builder itself rather than a String so callers can keep appending.
    */
   public static StringBuilder buildIndexed(String prefix, int value, String suffix) {
      return new StringBuilder().append(prefix).append(value).append(suffix);
   }

   public static StringBuilder buildThree(String prefix, String middle, String suffix) {
      return new StringBuilder().append(prefix).append(middle).append(suffix);
   }

   /**
    * The last argument is the log tag; the message is prefix followed by value.
    */
   public static void logIndexed(String prefix, int value, String middle) {
      Log.d(middle, prefix + value);
   }

   /**
    * Again the last argument is the tag; String.valueOf turns a null message into "null", while a
    * null prefix makes concat throw NullPointerException.
    */
   public static void logConcat(String message, String prefix, String suffix) {
      Log.d(suffix, prefix.concat(String.valueOf(message)));
   }

   /**
    * Calls getInstance with the activity and discards its return, then reads the purchase flag
    * through the static AppPreferences.instance field; the result is that flag, not a separate
    * consent record.
    */
   public static boolean isConsentGiven(Activity activity) {
      AppPreferences.getInstance(activity);
      return AppPreferences.instance.isAppPurchased();
   }

   /**
    * Builds {1, 2, ..., 22}; writing i + 1 makes slot 0 hold 1, matching the numbering every
    * per-language lookup below expects.
    */
   public static int[] getValues() {
      int[] values = new int[22];
      for (int i = 0; i < values.length; i++) {
         values[i] = i + 1;
      }
      return values;
   }

   /**
    * Number 1 to 22 to a two-letter language code in the shared order, e.g. 5 gives "fr".
    */
   public static String getLanguageCode(int i) {
      if(i == 1) {
         return "en";
      } else if(i == 2) {
         return "ar";
      } else if(i == 3) {
         return "da";
      } else if(i == 4) {
         return "nl";
      } else if(i == 5) {
         return "fr";
      } else if(i == 6) {
         return "de";
      } else if(i == 7) {
         return "hi";
      } else if(i == 8) {
         return "id";
      } else if(i == 9) {
         return "it";
      } else if(i == 10) {
         return "ja";
      } else if(i == 11) {
         return "ko";
      } else if(i == 12) {
         return "ms";
      } else if(i == 13) {
         return "no";
      } else if(i == 14) {
         return "fa";
      } else if(i == 15) {
         return "pl";
      } else if(i == 16) {
         return "pt";
      } else if(i == 17) {
         return "ru";
      } else if(i == 18) {
         return "es";
      } else if(i == 19) {
         return "sv";
      } else if(i == 20) {
         return "th";
      } else if(i == 21) {
         return "tr";
      } else if(i == 22) {
         return "vi";
      } else {
         // throw null raises NullPointerException for any number outside 1 to 22, including 0.
         throw null;
      }
   }

   /**
    * Same numbering as getLanguageCode, returning a flag drawable resource id, e.g. 5 gives
    * R.drawable.french.
    */
   public static int getFlagResId(int i) {
      if(i == 1) {
         return R.drawable.english;
      } else if(i == 2) {
         return R.drawable.arabic;
      } else if(i == 3) {
         return R.drawable.danish;
      } else if(i == 4) {
         return R.drawable.dutch;
      } else if(i == 5) {
         return R.drawable.french;
      } else if(i == 6) {
         return R.drawable.german;
      } else if(i == 7) {
         return R.drawable.hindi;
      } else if(i == 8) {
         return R.drawable.indonesian;
      } else if(i == 9) {
         return R.drawable.italian;
      } else if(i == 10) {
         return R.drawable.japanese;
      } else if(i == 11) {
         return R.drawable.korean;
      } else if(i == 12) {
         return R.drawable.malay;
      } else if(i == 13) {
         return R.drawable.norwegian;
      } else if(i == 14) {
         return R.drawable.persian;
      } else if(i == 15) {
         return R.drawable.polish;
      } else if(i == 16) {
         return R.drawable.portuguese;
      } else if(i == 17) {
         return R.drawable.russian;
      } else if(i == 18) {
         return R.drawable.spanish;
      } else if(i == 19) {
         return R.drawable.swedish;
      } else if(i == 20) {
         return R.drawable.thai;
      } else if(i == 21) {
         return R.drawable.turkish;
      } else if(i == 22) {
         return R.drawable.vietnamese;
      } else {
         throw null;
      }
   }

   /**
    * Same numbering, giving the language's own name in parentheses, e.g. 6 gives "(Deutsch)".
    */
   public static String getLanguageLabel(int i) {
      if(i == 1) {
         return "(English)";
      } else if(i == 2) {
         return "(العربية)";
      } else if(i == 3) {
         return "(dansk)";
      } else if(i == 4) {
         return "(Nederlands)";
      } else if(i == 5) {
         return "(français)";
      } else if(i == 6) {
         return "(Deutsch)";
      } else if(i == 7) {
         return "(हिन्दी)";
      } else if(i == 8) {
         return "(Bahasa Indonesia)";
      } else if(i == 9) {
         return "(Italiano)";
      } else if(i == 10) {
         return "(日本語)";
      } else if(i == 11) {
         return "(한국어)";
      } else if(i == 12) {
         return "(Bahasa Melayu)";
      } else if(i == 13) {
         return "(norsk)";
      } else if(i == 14) {
         return "(فارسی)";
      } else if(i == 15) {
         return "(Polski)";
      } else if(i == 16) {
         return "(Português)";
      } else if(i == 17) {
         return "(Русский)";
      } else if(i == 18) {
         return "(Español)";
      } else if(i == 19) {
         return "(svenska)";
      } else if(i == 20) {
         return "(ไทย)";
      } else if(i == 21) {
         return "(Türkçe)";
      } else if(i == 22) {
         return "(Tiếng Việt)";
      } else {
         throw null;
      }
   }

   /**
    * Maps 1 to 5 onto 0 to 4, returns -1 for 6 and throws NullPointerException for anything else;
    * e.g. 3 gives 2.
    */
   public static int toIndex(int i) {
      if(i == 1) {
         return 0;
      } else if(i == 2) {
         return 1;
      } else if(i == 3) {
         return 2;
      } else if(i == 4) {
         return 3;
      } else if(i == 5) {
         return 4;
      } else if(i == 6) {
         return -1;
      } else {
         throw null;
      }
   }

   /**
    * Passes only for null; any non-null value raises ClassCastException.
    */
   public static void requireNull(Object value) {
      if (value != null) {
         throw new ClassCastException();
      }
   }

   /**
    * English name in the same 1 to 22 order, e.g. 22 gives "Vietnamese".
    */
   public static String getLanguageName(int i)
   {
      if(i == 1) {
         return "English";
      } else if(i == 2) {
         return "Arabic";
      } else if(i == 3) {
         return "Danish";
      } else if(i == 4) {
         return "Dutch";
      } else if(i == 5) {
         return "French";
      } else if(i == 6) {
         return "German";
      } else if(i == 7) {
         return "Hindi";
      } else if(i == 8) {
         return "Indonesian";
      } else if(i == 9) {
         return "Italian";
      } else if(i == 10) {
         return "Japanese";
      } else if(i == 11) {
         return "Korean";
      } else if(i == 12) {
         return "Malay";
      } else if(i == 13) {
         return "Norwegian";
      } else if(i == 14) {
         return "Persian";
      } else if(i == 15) {
         return "Polish";
      } else if(i == 16) {
         return "Portuguese";
      } else if(i == 17) {
         return "Russian";
      } else if(i == 18) {
         return "Spanish";
      } else if(i == 19) {
         return "Swedish";
      } else if(i == 20) {
         return "Thai";
      } else if(i == 21) {
         return "Turkish";
      } else if(i == 22) {
         return "Vietnamese";
      } else {
         throw null;
      }
   }

   /**
    * Only 1 has a name; every other value, including 0, returns the four-letter string "null", not
    * a null reference.
    */
   public static String getErrorName(int i)
   {
      if(i == 1) {
         return "ERROR";
      } else {
         return "null";
      }
   }

   /**
    * 1 gives "OK", 2 gives "BAD_CONFIG", and any other value the string "null" rather than an
    * exception.
    */
   public static String getStatusName(int i)
   {
      if(i == 1) {
         return "OK";
      } else if(i == 2) {
         return "BAD_CONFIG";
      } else {
         return "null";
      }
   }
}
