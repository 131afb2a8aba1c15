/*
 * The constructor admits only digit groups joined by dots, so compareTo can split on dots and
 * parse every part without further checks. The walk covers the longer part count, and absent parts
 * count as zero.
 */
package com.velvania.shopper.util;

/**
 * A dotted version number such as "2.49.0", ordered part by part as numbers; missing parts count
 * as 0, so "1.2" equals "1.2.0". Text that is not such a number is rejected.
 */
public class Version implements Comparable<Version> {
    private final String version;

    public Version(String version) {
        if (version == null || !version.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format: " + version);
        }
        this.version = version;
    }

    @Override
    public int compareTo(Version that) {
        String[] thisParts = this.version.split("\\.");
        String[] thatParts = that.version.split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            // Parts compare as numbers, so "2.10" comes after "2.9" (10 > 9); a part beyond Long's
            // range throws NumberFormatException here.
            long thisPart = i < thisParts.length ? Long.parseLong(thisParts[i]) : 0;
            long thatPart = i < thatParts.length ? Long.parseLong(thatParts[i]) : 0;
            if (thisPart != thatPart) {
                // The first differing part decides; versions equal through the longer length give
                // 0.
                return thisPart < thatPart ? -1 : 1;
            }
        }
        return 0;
    }
}
