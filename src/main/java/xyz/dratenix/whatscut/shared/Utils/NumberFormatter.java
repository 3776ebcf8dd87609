/*
 * Formats counts compactly with decimal suffixes from k to E, and floats with at most two
 * decimals.
 */
package xyz.dratenix.whatscut.shared.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class NumberFormatter {

    private static final NavigableMap<Long, String> suffixes = new TreeMap<>();

    static {
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "B");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static String format(long value) {
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        // floorEntry picks the largest power at or below the value: 1_234_567 maps to 1_000_000
        // and "M"; dividing by a tenth of it gives 12, ten times the shown number.
        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        long truncated = value / (divideBy / 10); //the number part of the output times 10
        // A decimal shows only below 10 units with a non-zero tenth: 12 gives "1.2M", 10 gives
        // "1k", 150 gives "15k", dropping the remainder.
        boolean hasDecimal = truncated < 100 && (truncated / 10d) != (truncated / 10);
        return hasDecimal ? (truncated / 10d) + suffix : (truncated / 10) + suffix;
    }

    public static String formatFloat(float value){
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());

        // Pattern "#.##" keeps up to two decimals and drops trailing zeros, so 3.14159 gives 3.14
        // and 2.0 gives 2, with the default locale's separator.
        DecimalFormat decim = new DecimalFormat("#.##", symbols);
        return decim.format(value);
    }
}
