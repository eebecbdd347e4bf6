package galbedex;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class OutputStatisticTest {

    /** First row from the top at which the column has the colour. */
    private static int top(BufferedImage image, int x, int rgb) {
        for (int y = 0; y < image.getHeight(); y++) {
            if ((image.getRGB(x, y) & 0xFFFFFF) == rgb) {
                return y;
            }
        }
        // -1 means the colour never appears in the column, which the check between the bars relies
        // on.
        return -1;
    }

    @Test
    public void eachBarRisesFromTheZeroLineByItsFraction() {
        BufferedImage image = Fixtures.paint(new OutputStatistic(0.4, 0.25, 0.35, 0));
        // on 600 x 770 the 0 % line is at 655 and 100 % at 105; the bars stand at 190, 310 and 430
        assertEquals(655 - 0.4 * 550, top(image, 190, 0x00FF00), 1);
        assertEquals(655 - 0.25 * 550, top(image, 310, 0xFF0000), 1);
        assertEquals(655 - 0.35 * 550, top(image, 430, 0x0000FF), 1);
        assertEquals(-1, top(image, 250, 0x00FF00));                 // nothing green between the bars
        // the margin is cleared to the background, not left as it was
        assertEquals(new OutputStatistic(0, 0, 0, 0).getBackground().getRGB() & 0xFFFFFF, image.getRGB(5, 5) & 0xFFFFFF);
    }
}
