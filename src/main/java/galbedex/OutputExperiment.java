package galbedex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This class is used to output graphical representations of experimental results.
 * <p/>
 * Objects of this class can be instantiated and used to visually inspect the results obtained from running a set of
 * experiments.
 */
public class OutputExperiment extends JPanel {

    /**
     * An {@link ExperimentLog} object from which to extract the data for display.
     */
    private ExperimentLog experimentLog;

    /**
     * The duration (or success time) of the experiment.
     */
    private int duration;

    /**
     * The size of the one-dimensional lattice.
     */
    private int latticeSize;

    /**
     * The problem type of the experiment.
     */
    private int problemType;

    /**
     * The maximum runtime of the experiment.
     */
    private int maximumRuntime;

    /**
     * The status of the experiment.
     */
    private int experimentStatus;

    /**
     * Whether the duration exceeded the 1000 time steps a frame can show.
     */
    private boolean overrunFrame;

    /**
     * The page number of the frame.
     */
    private int page;

    /**
     * The index of the frame.
     */
    private int index;

    /**
     * Initializes an object of the {@link OutputExperiment} class.
     *
     * @param experimentLog    The {@link ExperimentLog} object to use for the visualization.
     * @param duration         The duration (or success time) of the experiment.
     * @param problemType      The problem type of the experiment.
     * @param maximumRuntime   The maximum runtime of the experiment.
     * @param experimentStatus The status of the experiment.
     * @param index            The index of the frame.
     * @param page             The page number of the frame.
     */
    public OutputExperiment(ExperimentLog experimentLog, int duration, int problemType, int maximumRuntime,
            int experimentStatus, int index, int page) {
        this.experimentLog = experimentLog;

        // Duration is capped at 1000 because one frame shows two columns of 500 time steps each;
        // overrunFrame records that the cap was applied.
        if (duration > 1000) {
            this.duration = 1000;
            overrunFrame = true;
        } else {
            this.duration = duration;
            overrunFrame = false;
        }

        latticeSize = experimentLog.getConfiguration().getSize();
        this.problemType = problemType;

        // A negative or over-1000 maximum runtime is replaced by 1000, so the array built for
        // problem types 0 and 1 never has more rows than a frame can show.
        if (maximumRuntime < 0 || maximumRuntime > 1000) {
            this.maximumRuntime = 1000;
        } else {
            this.maximumRuntime = maximumRuntime;
        }

        this.experimentStatus = experimentStatus;
        this.index = index;
        this.page = page;
    }

    /**
     * Store all {@link ExperimentLog} records in a two-dimensional array.
     *
     * @return A two-dimensional array containing all {@link ExperimentLog} records: array[0] contains the configuration
     * of the lattice of the first record.
     */
    public int[][] experimentLogToArray() {
        int result[][];

        // Problem types 0 and 1 get maximumRuntime rows so the final state can be extended after
        // the run ends; other types get one row per recorded step. If duration exceeds
        // maximumRuntime for types 0 or 1, the copy loop below writes past the array end.
        if (problemType == 0 || problemType == 1) {
            result = new int[maximumRuntime][latticeSize];
        } else {
            result = new int[duration][latticeSize];
        }

        // The head record is skipped: the loop advances before reading, so rows 0..duration-1 hold
        // records 1..duration of the list. The list must hold at least duration records after the
        // head.
        ExperimentLog temp = experimentLog;

        for (int i = 1; i <= duration; i++) {
            temp = temp.next;
            // Rows share the cell arrays held by the log rather than copies, so writing into them
            // would alter the log.
            result[i - 1] = temp.getConfiguration().getCells();
        }

        // After the run ended, extend the final state up to the maximum runtime
        if (problemType == 0) {
            for (int i = (duration + 1); i <= maximumRuntime; i++) {
                // For problem type 0, the padded rows after the run are all 0 when the last
                // state's density is exactly 0.0, and all 1 otherwise.
                if (temp.getConfiguration().getDensity() == 0.0) {
                    result[i - 1] = new int[latticeSize];
                } else {
                    result[i - 1] = new int[latticeSize];
                    for (int j = 0; j < latticeSize; j++) {
                        result[i - 1][j] = 1;
                    }
                }
            }
        } else if (problemType == 1) {
            for (int i = (duration + 1); i <= maximumRuntime; i++) {
                if (temp.getConfiguration().getDensity() == 0.0) {
                    // For problem type 1, the padded rows alternate. After a last state with
                    // density 0.0 they start with all ones: for duration 10, row 11 is all ones
                    // and row 12 is all zeros. Any other last state starts with all zeros.
                    if ((i - duration - 1) % 2 == 0) {
                        result[i - 1] = new int[latticeSize];
                        for (int j = 0; j < latticeSize; j++) {
                            result[i - 1][j] = 1;
                        }
                    } else {
                        result[i - 1] = new int[latticeSize];
                    }
                } else {
                    if ((i - duration - 1) % 2 == 1) {
                        result[i - 1] = new int[latticeSize];
                        for (int j = 0; j < latticeSize; j++) {
                            result[i - 1][j] = 1;
                        }
                    } else {
                        result[i - 1] = new int[latticeSize];
                    }
                }
            }
        }

        return result;
    }

    /**
     * Prepare the frame to display the given {@link ExperimentLog} object using the Java Graphical User Interface.
     * This method is equivalent to drawing cells on a canvas within a program.
     *
     * @param g The Java Graphical User Interface to use for displaying the given {@link ExperimentLog} object.
     */
    @Override
    protected void paintComponent(Graphics g) {

        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        // The array is rebuilt on every repaint. cells[0] must exist, so the array needs at least
        // one row for size to be read.
        int[][] cells = experimentLogToArray();

        int windowWidth = getWidth();
        int windowHeight = getHeight();

        int labelWidth = 50;
        int labelHeight = 10;

        int separation = 5;
        int size = cells[0].length;

        int marginVertical = 50;
        int marginHorizontal = 50;

        int innerMarginTop;
        int innerMarginLeft;

        int boxWidth = windowWidth - (2 * marginHorizontal);
        int boxHeight = windowHeight - (2 * marginVertical) - labelHeight;

        // Each column is 500 pixels tall, so this centres it vertically. In a 768-pixel-high
        // window the top is at 134.
        innerMarginTop = ((windowHeight - 500) / 2);
        // The two columns, each labelWidth plus size wide, plus the separation are centred
        // horizontally. The extra 10 shifts them left.
        innerMarginLeft = (((windowWidth - ((2 * (labelWidth + size)) + separation)) / 2) - 10);

        // Black outline
        g2.setPaint(new Color(0, 0, 0));

        drawThickRectangle(g2, marginHorizontal, marginVertical, boxWidth, boxHeight);

        // White box
        g2.setPaint(new Color(255, 255, 255));
        g2.fillRect(marginHorizontal + 2, marginVertical + 2, boxWidth - 4, boxHeight - 4);

        // Gray rectangle
        g2.setPaint(new Color(127, 127, 127));
        // The 503-pixel height gives the 500-pixel column a one-pixel gap inside the rectangle.
        drawThickRectangle(g2, innerMarginLeft + labelWidth - 1, innerMarginTop - 1, size + 3, 503);
        drawThickRectangle(g2, innerMarginLeft + (2 * labelWidth) + separation + size - 1, innerMarginTop - 1,
                size + 3, 503);

        g2.setPaint(new Color(238, 238, 238));
        g2.fillRect(innerMarginLeft + labelWidth + 1, innerMarginTop + 1, size, 500);
        g2.fillRect(innerMarginLeft + (2 * labelWidth) + separation + size + 1, innerMarginTop + 1, size, 500);

        // Text
        g2.setPaint(new Color(0, 0, 0));

        // Eleven labels sit at 50-step intervals down each column. The right column is offset by
        // 500, and both are offset by 1000 per page: on page 1 the left column reads 1000 to 1500.
        for (int i = 1; i <= 11; i++) {
            writeInteger(g2, (1000 * page) + (50 * (i - 1)), innerMarginLeft + labelWidth / 2,
                    innerMarginTop + (50 * (i - 1)));
            writeInteger(g2, (1000 * page) + (50 * (i - 1)) + 500, innerMarginLeft + (3 * labelWidth / 2) + separation
                    + size, innerMarginTop + (50 * (i - 1)));
        }

        // Cells
        for (int j = 0; j < cells.length; j++) {
            for (int i = 0; i < size; i++) {
                if (cells[j][i] == 0) {
                    g2.setPaint(new Color(255, 255, 255));
                } else {
                    g2.setPaint(new Color(0, 0, 0));
                }
                // Rows 0-499 are drawn in the left column and rows 500-999 in the right one. Row
                // 500 lands at innerMarginTop + 1, the same height as row 0.
                if (j < 500) {
                    // Each cell is drawn as a single pixel using a zero-length line.
                    g2.drawLine(innerMarginLeft + labelWidth + 1 + i, innerMarginTop + 1 + j, innerMarginLeft
                            + labelWidth + 1 + i, innerMarginTop + 1 + j);
                } else {
                    g2.drawLine(innerMarginLeft + (2 * labelWidth) + size + separation + 1 + i, innerMarginTop - 499
                            + j, innerMarginLeft + (2 * labelWidth) + size + separation + 1 + i, innerMarginTop - 499
                            + j);
                }
            }
        }
    }

    /**
     * This method draws three separate rectangles at slightly different vertical and horizontal positions.
     *
     * @param g2     The Java Graphical User Interface to use for drawing rectangles.
     * @param x      The x-coordinate of the rectangle.
     * @param y      The y-coordinate of the rectangle.
     * @param width  The width of the rectangle.
     * @param height The height of the rectangle.
     */
    private static void drawThickRectangle(Graphics2D g2, int x, int y, int width, int height) {
        // The three nested outlines make a border three pixels thick around the given rectangle.
        g2.drawRect(x - 1, y - 1, width + 2, height + 2);
        g2.drawRect(x, y, width, height);
        g2.drawRect(x + 1, y + 1, width - 2, height - 2);
    }

    /**
     * Writes a String of text at given position on the Java Graphical User Interface.
     *
     * @param g2   The Java Graphical User Interface to use for drawing text.
     * @param text The String of text to write.
     * @param x    The x-coordinate of the text.
     * @param y    The y-coordinate of the text.
     */
    private void writeText(Graphics2D g2, String text, float x, float y) {
        Font font = g2.getFont();
        FontRenderContext fontRenderContext = g2.getFontRenderContext();
        float height = (float) font.getStringBounds(text, fontRenderContext).getHeight();
        float width = (float) font.getStringBounds(text, fontRenderContext).getWidth();
        // The text is centred horizontally on x. Adding a third of its height lowers the baseline
        // so the text sits roughly centred on y.
        g2.drawString(text, x - (width / 2), y + (height / 3));
    }

    /**
     * Writes an int representation of a number at given position on the Java Graphical User Interface.
     *
     * @param g2 The Java Graphical User Interface to use for drawing text.
     * @param i  The number to write.
     * @param x  The x-coordinate of the text.
     * @param y  The y-coordinate of the text.
     */
    private void writeInteger(Graphics2D g2, int i, float x, float y) {
        writeText(g2, Integer.toString(i), x, y);
    }

    public void drawCells(int[] cells, int timeStep) {

    }

    /**
     * Opens up a frame and graphically displays this object using the Java Graphical User Interface.
     */
    public void draw() {
        JFrame jframe = new JFrame();

        jframe.add(this);
        // The 768-pixel height leaves room for the 500-pixel columns and the margins.
        jframe.setSize(2 * 320, 768);
        jframe.setLocation(0, 0);

        String name = "Experiment Visualization";

        // Index 0 gets no number in the title.
        if (index == 0) {
            jframe.setTitle(name);
        } else {
            jframe.setTitle(name + ": " + index);
        }
        jframe.setVisible(true);
    }
}
