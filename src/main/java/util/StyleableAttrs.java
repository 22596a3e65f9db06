package util;

import java.util.List;

/**
 * Helpers of the app version checks: a version such as "2.10.3beta" is split by its callers into
 * number parts ([2, 10, 3]) and a text suffix ("beta"), and the parts and suffixes of two versions
 * are compared here. Each comparison returns a negative number, zero or a positive number as the
 * first version is older than, equal to or newer than the second.
 */
public class StyleableAttrs {

    /**
     * A version can be read when it has any text besides spaces.
     */
    public static boolean isVersionValid(String version) {
        return version != null && !version.trim().isEmpty();
    }

    public static boolean isNotEmpty(String version) {
        return isVersionValid(version);
    }

    /**
     * The text must be digits only; a number too large for an int throws NumberFormatException.
     */
    public static Integer parseVersionNumber(String part) {
        return Integer.parseInt(part);
    }

    public static Integer parseInt(String part) {
        return parseVersionNumber(part);
    }

    /**
     * Compares part by part; a missing part counts as 0, so [2, 1] equals [2, 1, 0].
     */
    public static int compareVersionParts(List<Integer> first, List<Integer> second) {
        int size = Math.max(first.size(), second.size());
        for (int i = 0; i < size; i++) {
            int firstPart = i < first.size() ? first.get(i) : 0;
            int secondPart = i < second.size() ? second.get(i) : 0;
            if (firstPart != secondPart) {
                return firstPart < secondPart ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * A version without a suffix is the release, so it is newer than the same numbers with a
     * suffix ("2.0" is newer than "2.0beta"). Two suffixes compare as text.
     */
    public static int compareVersionSuffixes(String first, String second) {
        if (first.equals(second)) {
            return 0;
        }
        if (first.isEmpty()) {
            return 1;
        }
        if (second.isEmpty()) {
            return -1;
        }
        return first.compareTo(second);
    }

    public static int compareSuffixes(String first, String second) {
        return compareVersionSuffixes(first, second);
    }
}
