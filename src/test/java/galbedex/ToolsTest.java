/*
 * Tests the Tools helpers: inclusive random integers, strings of cells and percents, and number
 * formatting that ignores the default locale.
 */
package galbedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void randomBoundsAndTheTextFormsTheJobsRead() {
        // uniformRandomVariable includes both bounds
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 1000; i++) {
            int value = Tools.uniformRandomVariable(4, 6);
            assertTrue(value >= 4 && value <= 6);
            seen[value - 4] = true;
        }
        // With 1000 draws, missing any one of the three values is very unlikely.
        assertTrue(seen[0] && seen[1] && seen[2]);

        // one character a cell, read by OutputReport after '$' and printed in columns on the console
        assertEquals("1011", Tools.toCellsString(new int[]{1, 0, 1, 1}));
        assertEquals("[25 %, 50 %, 25 %]", Tools.toPercentArrayString(new int[]{25, 50, 25}));

        Locale locale = Locale.getDefault();
        // German defaults use a decimal comma, so these checks show formatDouble always writes a
        // point.
        Locale.setDefault(Locale.GERMANY);
        try {
            // The second and third arguments give the fewest and most decimals: 0.6 gets no
            // padding and 1234 gets one zero.
            assertEquals("0.333", Tools.formatDouble(1.0 / 3, 0, 3));
            assertEquals("0.6", Tools.formatDouble(0.6, 0, 3));
            assertEquals("1234.0", Tools.formatDouble(1234, 1, 2));
            // Pads with spaces on the left to width 10.
            assertEquals("      1234", Tools.formatInteger(1234, 10));
        }
        finally {
            // The finally block restores the locale even when an assertion fails, so later tests
            // keep it.
            Locale.setDefault(locale);
        }
    }
}
