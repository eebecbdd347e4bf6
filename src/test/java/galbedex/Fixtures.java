package galbedex;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/** Small builders shared by the tests. */
final class Fixtures {

    /** One rule instance, applied uniformly with 100 %. */
    static Rule rule(int ruleNumber) {
        // One instance, with -3 for the unused binomial probability and 1 for uniform application.
        return new Rule(1, -3, 1, new int[]{ruleNumber}, new int[]{100});
    }

    /** "0110" gives {0, 1, 1, 0}. */
    static int[] cells(String cells) {
        int[] result = new int[cells.length()];
        for (int i = 0; i < result.length; i++) {
            // Characters are not checked: only "0" and "1" give cell values.
            result[i] = cells.charAt(i) - '0';
        }
        return result;
    }

    static Configuration configuration(String cells) {
        return new Configuration(cells(cells));
    }

    /** Paints the panel at 600 x 770 into an image, without a frame. */
    static BufferedImage paint(JPanel panel) {
        BufferedImage image = new BufferedImage(600, 770, BufferedImage.TYPE_INT_RGB);
        // Without a frame there is no layout, so the size must be set before print paints into the
        // image.
        panel.setSize(600, 770);
        Graphics2D g = image.createGraphics();
        panel.print(g);
        g.dispose();
        return image;
    }

    /**
     * Centre of the dot that OutputGraph and OutputStatisticManipulation draw for (x, y) on a
     * 600 x 770 panel: the data area runs from 110 to 510 across and from 655 up to 105, and the dot
     * (5 wide, 12 high) spans 2 pixels left to 3 right of x.
     */
    static int[] dot(double x, double maxX, double y, double maxY) {
        // x is truncated and y rounded: x 0.5 of 0.5 gives 510, and y 0.6 of 1 gives 655 - 330 =
        // 325.
        return new int[]{(int) (110 + 400 * x / maxX), (int) Math.round(655 - 550 * y / maxY)};
    }

    static int rgb(BufferedImage image, int[] point) {
        // The mask drops the alpha byte, so colours compare as 0xRRGGBB.
        return image.getRGB(point[0], point[1]) & 0xFFFFFF;
    }
}
