package app.util;

public class CharSets {

    public static final String UPPER_ALPHABET = "abcdefghijklmnopqrstuvwxyz".toUpperCase();
    public static final String LETTERS = "abcdefghijklmnopqrstuvwxyz" + UPPER_ALPHABET;
    /**
     * Upper and lower letters, digits, space and the punctuation . _ - ( ) & , [ ]
     */
    public static final String SAFE_CHARS = LETTERS + "0123456789 ._-()&,[]";

    /**
     * Returns only those characters of from that also occur in chars.
     */
    public static String retainChars(String from, String chars) {
      StringBuffer sb = new StringBuffer();
      char c;
      for (int i = 0; i < from.length(); i++) {
         c = from.charAt(i);
         // Order and repeats are kept; for example, retainChars("a/b  c", SAFE_CHARS) returns "ab
         // c".
         if (chars.indexOf(c) >= 0) // yes - found
          sb.append(c);
      }
      return sb.toString();
    }
}
