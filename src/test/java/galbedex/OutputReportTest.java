package galbedex;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class OutputReportTest {

    @Test
    public void marginAndTextAreaAreClearedOnEachPaint() {
        OutputReport report = new OutputReport(1, 0);
        report.addLine("\u25BA  STATISTIC:");
        BufferedImage image = Fixtures.paint(report);
        // the margin takes the background and the box is white, whatever the image held before
        assertEquals(report.getBackground().getRGB() & 0xFFFFFF, image.getRGB(5, 5) & 0xFFFFFF);
        // Alpha is masked off in both checks so only the colour counts; (300, 600) lies inside the
        // text box.
        assertEquals(0xFFFFFF, image.getRGB(300, 600) & 0xFFFFFF);
    }
}
