/*
 * Shared comparators for sorting objects by their text, or files by name or path. The object
 * comparators place nulls after every non-null value and compare the rest through toString. The
 * file comparators cast both arguments to File and compare lower-cased names or absolute paths.
 */
package app.util;

import java.io.File;
import java.util.Comparator;

public abstract class SortComparators implements Comparator {
    public static final Comparator lengthComparator = new Comparator() {
      public int compare(Object obj, Object obj1) {
        if (obj == null && obj1 == null) {
            return 0;
        }

        if (obj == null) {
            return 1;
        }

        if (obj1 == null) {
            return -1;
        }

        // Shorter strings sort first; for example, "ab" against "abc" gives 2 - 3 = -1. Strings of
        // equal length compare as 0 whatever their text.
        return obj.toString().length() - obj1.toString().length();
    }
  };

    public static final Comparator reverseLengthComparator = new Comparator() {
        public int compare(Object obj, Object obj1) {
            if (obj == null && obj1 == null) {
                return 0;
            }

            if (obj == null) {
                return 1;
            }

            if (obj1 == null) {
                return -1;
            }

            // The operands are swapped, so longer strings come first, while nulls still go last.
            return obj1.toString().length() - obj.toString().length();
        }
    };

    public static final Comparator ignoreCaseComparator = new Comparator() {
        public int compare(Object obj, Object obj1) {
            if (obj == null && obj1 == null) {
                return 0;
            }

            if (obj == null) {
                return 1;
            }

            if (obj1 == null) {
                return -1;
            }

            // Case is ignored, so "abc" and "ABC" compare equal and keep their input order in a
            // stable sort.
            return (obj.toString().compareToIgnoreCase(obj1.toString()));
        }
    };

    public static final Comparator naturalComparator = new Comparator() {
        public int compare(Object obj, Object obj1) {
            if (obj == null && obj1 == null) {
                return 0;
            }

            if (obj == null) {
                return 1;
            }

            if (obj1 == null) {
                return -1;
            }

            // This is plain String order by char value, so every upper-case ASCII letter sorts
            // before any lower-case one; for example, "Z" comes before "a".
            return (obj.toString().compareTo(obj1.toString()));
        }
    };

    public static final Comparator fileNameComparator = new Comparator() {
        public int compare(Object obj, Object obj1) {
            // A null or non-File argument throws here, because these file comparators have no null
            // handling.
            File f1 = (File) obj;
            File f2 = (File) obj1;
            String fileName1 = f1.getName().toLowerCase();
            String fileName2 = f2.getName().toLowerCase();
            return (fileName1.compareTo(fileName2));
        }
    };

    public static final Comparator filePathComparator = new Comparator() {
        public int compare(Object obj, Object obj1) {
            File f1 = (File) obj;
            File f2 = (File) obj1;
            // Absolute paths are compared, so files in different folders are ordered by folder
            // first.
            String name1 = f1.getAbsolutePath().toLowerCase();
            String name2 = f2.getAbsolutePath().toLowerCase();
            return (name1.compareTo(name2));
        }
    };

    public static final Comparator reverseFileNameComparator = new Comparator() {
        public int compare(Object obj, Object obj1) {
            File f1 = (File) obj;
            File f2 = (File) obj1;
            String fileName1 = f1.getName().toLowerCase();
            String fileName2 = f2.getName().toLowerCase();
            // The names are swapped to give descending order, Z to A.
            return (fileName2.compareTo(fileName1));
        }
    };

    public static final Comparator reversePathComparator = new Comparator() {
        public int compare(Object obj, Object obj1) {
            File f1 = (File) obj;
            File f2 = (File) obj1;
            String name1 = f1.getAbsolutePath().toLowerCase();
            String name2 = f2.getAbsolutePath().toLowerCase();
            return (name2.compareTo(name1));
        }
    };
}
