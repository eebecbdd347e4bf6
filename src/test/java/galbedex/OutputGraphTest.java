package galbedex;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class OutputGraphTest {

    @Test
    public void outcomePointsStandAtTheirFractions() {
        // the first point sums to 0.9 and is left out; x runs up to 0.5 and y up to 1
        double[] x = {0.25, 0.5};
        // The sixth argument picks what is drawn: 0 the outcome fractions, 1 the running times,
        // and 2 and 3 the same on the sigmoidal axis.
        BufferedImage image = Fixtures.paint(new OutputGraph(x, new double[]{0.5, 0.6}, new double[]{0.2, 0.3}, new double[]{0.2, 0.1}, new double[]{10, 40}, 0, 7, 0));
        // Correct is green, incorrect red and not terminated blue, each at its own fraction.
        assertEquals(0x00FF00, Fixtures.rgb(image, Fixtures.dot(0.5, 0.5, 0.6, 1)));
        assertEquals(0xFF0000, Fixtures.rgb(image, Fixtures.dot(0.5, 0.5, 0.3, 1)));
        assertEquals(0x0000FF, Fixtures.rgb(image, Fixtures.dot(0.5, 0.5, 0.1, 1)));
        // Still white where the left-out point would stand.
        assertEquals(0xFFFFFF, Fixtures.rgb(image, Fixtures.dot(0.25, 0.5, 0.5, 1)));
    }

    @Test
    public void runningTimePointIsColouredByItsOutcomes() {
        // 40 time units on an axis up to 50; red, green and blue from 0.2, 0.6 and 0.2
        BufferedImage image = Fixtures.paint(new OutputGraph(new double[]{0.5}, new double[]{0.6}, new double[]{0.2}, new double[]{0.2}, new double[]{40}, 1, 7, 0));
        // 0x33 = 51 = 0.2 * 255 and 0x99 = 153 = 0.6 * 255.
        assertEquals(0x339933, Fixtures.rgb(image, Fixtures.dot(0.5, 0.5, 40, 50)));
    }

    @Test
    public void sigmoidalTypesPlaceTheirDotsOnTheSigmoidalAxis() {
        // 0.5 and 0.75 map to 1 and 3, on an axis up to 5; type 2 draws the three outcomes
        double[] x = {0.5, 0.75};
        double[] correct = {0.5, 0.6};
        double[] incorrect = {0.3, 0.2};
        double[] notTerminated = {0.2, 0.2};
        double[] averageRuntime = {10, 40};
        BufferedImage image = Fixtures.paint(new OutputGraph(x, correct, incorrect, notTerminated, averageRuntime, 2, 7, 0));
        assertEquals(0x00FF00, Fixtures.rgb(image, Fixtures.dot(1, 5, 0.5, 1)));
        assertEquals(0xFF0000, Fixtures.rgb(image, Fixtures.dot(1, 5, 0.3, 1)));
        assertEquals(0x0000FF, Fixtures.rgb(image, Fixtures.dot(1, 5, 0.2, 1)));
        // The second point stands at the mapped x of 3.
        assertEquals(0x00FF00, Fixtures.rgb(image, Fixtures.dot(3, 5, 0.6, 1)));

        // type 3: running times up to 50
        image = Fixtures.paint(new OutputGraph(x, correct, incorrect, notTerminated, averageRuntime, 3, 7, 0));
        assertEquals(0x339933, Fixtures.rgb(image, Fixtures.dot(3, 5, 40, 50)));
        // Nothing is drawn at the unmapped x of 0.75.
        assertEquals(0xFFFFFF, Fixtures.rgb(image, Fixtures.dot(0.75, 5, 40, 50)));
    }
}
