package galbedex;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class OutputStatisticManipulationTest {

    @Test
    public void cutsKeepTheMiddleAndSquareTheXAxis() {
        // fractions become percents; cutting 1 left and 2 right keeps the second point, whose x 20
        // is squared to 400 (axis up to 500) while y stays linear (axis up to 100)
        BufferedImage image = Fixtures.paint(new OutputStatisticManipulation(new double[]{0.1, 0.2, 0.3, 0.4},
                new double[]{0.5, 0.6, 0.7, 0.8}, new double[]{0.3, 0.3, 0.2, 0.1}, new double[]{0.2, 0.1, 0.1, 0.1},
                new double[]{5, 6, 7, 8}, 7, 0, 1, 1, 1, 2));
        // The kept point is drawn once per series at x 400: correct 60 % in green, incorrect 30 %
        // in red and not terminated 10 % in blue.
        assertEquals(0x00FF00, Fixtures.rgb(image, Fixtures.dot(400, 500, 60, 100)));
        assertEquals(0xFF0000, Fixtures.rgb(image, Fixtures.dot(400, 500, 30, 100)));
        assertEquals(0x0000FF, Fixtures.rgb(image, Fixtures.dot(400, 500, 10, 100)));
        assertEquals(0xFFFFFF, Fixtures.rgb(image, Fixtures.dot(100, 500, 50, 100)));   // the first point is cut
    }

    @Test
    public void powerOfTwoOnTheRunningTimeAxis() {
        // type 0 on the y axis: running times 3 and 4 become 8 and 16 (axis up to 20); x 2 and 4 stay
        // (axis up to 5); the colour comes from the untransformed percents 40, 20 and 40
        BufferedImage image = Fixtures.paint(new OutputStatisticManipulation(new double[]{2, 4},
                new double[]{0.2, 0.2}, new double[]{0.4, 0.4}, new double[]{0.4, 0.4},
                new double[]{3, 4}, 7, 1, 0, 2, 0, 0));
        // Red and blue take the 40 % incorrect and not terminated shares, and green the 20 %
        // correct: 40 % of 255 is 102 (0x66) and 20 % is 51 (0x33).
        assertEquals(0x663366, Fixtures.rgb(image, Fixtures.dot(4, 5, 16, 20)));
        assertEquals(0x663366, Fixtures.rgb(image, Fixtures.dot(2, 5, 8, 20)));
    }

    @Test
    public void seriesInPercentStayAsTheyAreEvenWhenTheyStartAtZero() {
        // not terminated 0 and 10 % is already in percent; the colour of the second point comes
        // from 40, 50 and 10 % (102, 127, 26)
        BufferedImage image = Fixtures.paint(new OutputStatisticManipulation(new double[]{2, 4},
                new double[]{60, 50}, new double[]{40, 40}, new double[]{0, 10},
                new double[]{3, 4}, 7, 1, 0, 0, 0, 0));
        // With 0 where the previous test had 2, running time 4 is plotted as it is, on a y axis up
        // to 5.
        assertEquals(0x667F1A, Fixtures.rgb(image, Fixtures.dot(4, 5, 4, 5)));
    }
}
