package galbedex;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * Static helpers shared by the classes: random variables and the text forms of numbers and arrays.
 */
public class Tools {
    
    //RANDOM VARIABLES
    
    /** Returns a whole number from a to b, both included, each equally likely. */
    public static int uniformRandomVariable(int a, int b) {
        // Math.random() is in [0, 1), so the truncated product runs from 0 to b - a. With a = 3
        // and b = 5, 3 * r gives 0, 1 or 2. Needs b >= a.
        return a + (int)((b - a + 1) * Math.random());
    }
    
    /** Returns 1 with probability p, else 0. */
    public static int bernoulliRandomVariable(double p) {
        // p <= 0 never gives 1, and p >= 1 always does.
        if (Math.random() < p) {
            return 1;
        }
        return 0;
    }
    
    /** Returns an index i drawn with probability weights[i] divided by the sum of the weights. */
    public static int userDefinedRandomVariable(int[] weights) {
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += weights[i];
        }
        // Weights {60, 30, 10} give r in [0, 100): below 60 is 0, below 90 is 1, the rest is 2.
        double randomVariable = sum * Math.random();
        double accumulated = 0;
        for (int i = 0; i < weights.length - 1; i++) {
            accumulated += weights[i];
            if (randomVariable < accumulated) {
                return i;
            }
        }
        // The last index needs no comparison. It also catches any r left over from rounding.
        return weights.length - 1;
    }
    
    //TEXT FORMS
    
    /** Writes the values one after another with no separator: {1,0,1} gives "101". */
    public static String toCellsString(int[] cells) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < cells.length; i++) {
            result.append(cells[i]);
        }
        return result.toString();
    }
    
    /** Writes a bracketed, comma-separated list such as "[184, 232]". */
    public static String toArrayString(int[] a) {
        return Arrays.toString(a);
    }
    
    public static String toArrayString(double[] a) {
        return Arrays.toString(a);
    }
    
    /** Writes the list with a percent sign after each value: "[25 %, 50 %, 25 %]". */
    public static String toPercentArrayString(int[] a) {
        StringBuilder result = new StringBuilder("[");
        for (int i = 0; i < a.length; i++) {
            if (i > 0) {
                result.append(", ");
            }
            result.append(a[i]).append(" %");
        }
        return result.append("]").toString();
    }
    
    /** Writes the value right-aligned in width characters. */
    public static String formatInteger(int value, int width) {
        // Locale.ROOT keeps ASCII digits. A value wider than width is not cut.
        return String.format(Locale.ROOT, "%" + width + "d", value);
    }
    
    /** Writes the value with a decimal point whatever the locale, and no grouping: 1/3 with (0,3) gives "0.333". */
    public static String formatDouble(double value, int minimumFractionDigits, int maximumFractionDigits) {
        // The pattern "0" gives at least one integer digit and no grouping separator.
        DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        format.setMinimumFractionDigits(minimumFractionDigits);
        format.setMaximumFractionDigits(maximumFractionDigits);
        return format.format(value);
    }
    
}
