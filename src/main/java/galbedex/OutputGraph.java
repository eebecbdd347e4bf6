package galbedex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Ellipse2D;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This class is used to display experimental results as graphs.
 * <p/>
 * Objects of this class can be instantiated and used to visualize the results obtained from running a set of experiments.
 */
public class OutputGraph extends JPanel {

    /**
     * The points on the independent axis mapped by x / (1 - x).
     */
    private double[] sigmoidalXValues;

    /**
     * The points on the independent axis.
     */
    private double[] xValues;
    /**
     * The average runtime points.
     */
    private double[] averageRuntime;

    /**
     * The correct points.
     */
    private double[] correct;

    /**
     * The incorrect points.
     */
    private double[] incorrect;

    /**
     * The not terminated points.
     */
    private double[] notTerminated;

    /**
     * The type of the graph to be drawn.
     */
    private int graphType;

    /**
     * The index of the independent variable of the experimental model being plotted.
     */
    private int variable;

    /**
     * The index of the frame.
     */
    private int index;

    /**
     * Whether the function should be drawn.
     */
    private boolean drawFunction;

    /**
     * Initializes an object of the {@link OutputGraph} class.
     *
     * @param xValues        The points on the independent axis.
     * @param correct        The correct points.
     * @param incorrect      The incorrect points.
     * @param notTerminated  The non-termination points.
     * @param averageRuntime The average runtime points.
     * @param graphType      The type of the graph.
     * @param variable       The index of the independent variable of the experimental model being plotted.
     * @param index          The index of the frame.
     */
    public OutputGraph(double[] xValues, double[] correct, double[] incorrect, double[] notTerminated,
            double[] averageRuntime, int graphType, int variable, int index) {
        this.xValues = xValues;
        this.averageRuntime = averageRuntime;
        this.correct = correct;
        this.incorrect = incorrect;
        this.notTerminated = notTerminated;
        this.graphType = graphType;
        this.variable = variable;
        this.index = index;

        sigmoidalXValues = new double[xValues.length];
        for (int i = 0; i < xValues.length; i++) {
            // This maps x to x / (1 - x), so 0.5 becomes 1 and 0.75 becomes 3. An x of 1.0 gives
            // infinity, which makes the axis bound infinite.
            sigmoidalXValues[i] = xValues[i] / (1.0 - xValues[i]);
        }

        drawFunction = true;
    }

    /**
     * Prepare the frame to graphically display experimental outcomes.
     *
     * @param g A Java Graphical User Interface object.
     */
    @Override
    protected void paintComponent(Graphics g) {

        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;

        // Parameters
        int marginVertical = 50;
        int marginHorizontal = 50;
        int labelWidth = 20;
        int labelHeight = 10;

        int windowWidth = getWidth();
        int windowHeight = getHeight();

        int boxWidth = windowWidth - (2 * marginHorizontal) - labelWidth;
        int boxHeight = windowHeight - (2 * marginVertical) - labelHeight;

        int linesX;
        // Number of tick marks on horizontal axis
        if (windowWidth > 960) {
            linesX = 21;
        } else {
            linesX = 11;
        }

        int linesY;
        // Number of tick marks on vertical axis
        if (windowHeight > 561) {
            linesY = 11;
        } else {
            linesY = 6;
        }

        // Dividing by linesX + 1 leaves one spacing of margin at each end of the box, so the data
        // area spans boxWidth - 2 * linesXDistance.
        float linesXDistance = ((float) boxWidth) / (linesX + 1);
        float linesYDistance = ((float) boxHeight) / (linesY + 1);

        int lineLengthHorizontal = (int) (linesXDistance / 6);
        int lineLengthVertical = (int) (linesYDistance / 6);

        // The dot size scales with the window, taking 1280 x 748 as the size for 12-pixel dots.
        int dotHeight = (12 * windowHeight) / 748;
        int dotWidth = (12 * windowWidth) / 1280;

        double maxX;
        double maxY;

        // Graph types 0 and 1 plot raw x values, while types 2 and 3 use the sigmoidal axis. Types
        // 0 and 2 plot outcome fractions, while types 1 and 3 plot average runtime.
        if (graphType == 0 || graphType == 1) {
            maxX = nextBound(max(xValues));
        } else {
            maxX = nextBound(max(sigmoidalXValues));
        }

        if (graphType == 0 || graphType == 2) {
            maxY = nextBound(max(correct, incorrect, notTerminated));
        } else {
            maxY = nextBound(max(averageRuntime));
        }

        // Black outline
        g2.setPaint(new Color(0, 0, 0));

        drawThickRectangle(g2, marginHorizontal + labelWidth, marginVertical, boxWidth, boxHeight);

        // White box
        g2.setPaint(new Color(255, 255, 255));
        g2.fillRect(marginHorizontal + labelWidth + 2, marginVertical + 2, boxWidth - 4, boxHeight - 4);

        g2.setPaint(new Color(0, 0, 0));
        for (int i = 1; i <= linesY; i++) {
            drawThickHorizontalLine(g2, marginVertical + (int) (i * linesYDistance), marginHorizontal + labelWidth,
                    marginHorizontal + labelWidth + lineLengthHorizontal);
            drawThickHorizontalLine(g2, marginVertical + (int) (i * linesYDistance), marginHorizontal + labelWidth
                    + boxWidth, marginHorizontal + labelWidth + boxWidth - lineLengthHorizontal);
        }

        g2.setPaint(new Color(0, 0, 0));
        for (int i = 1; i <= linesX; i++) {
            drawThickVerticalLine(g2, marginHorizontal + labelWidth + (int) (i * linesXDistance), marginVertical,
                    marginVertical + lineLengthVertical);
            drawThickVerticalLine(g2, marginHorizontal + labelWidth + (int) (i * linesXDistance), marginVertical
                    + boxHeight, marginVertical + boxHeight - lineLengthVertical);
        }

        // Text

        g2.setPaint(new Color(0, 0, 0));
        for (int i = 0; i < linesY; i++) {
            if (graphType == 0 || graphType == 2) {
                // The tick labels run from 0 to maxY in linesY - 1 steps. Outcome graphs show
                // percentages when maxY is 1 or less.
                writeInteger(g2, ((i * (maxY)) / (linesY - 1)), (2 * (marginHorizontal + labelWidth)) / 3, marginVertical
                        + boxHeight - linesY - linesYDistance - ((int) (i * linesYDistance)) + 5, maxY);
            } else {
                writeNumber(g2, ((i * (maxY)) / (linesY - 1)), (2 * (marginHorizontal + labelWidth)) / 3, marginVertical
                        + boxHeight - linesY - linesYDistance - ((int) (i * linesYDistance)) + 5, maxY);
            }
        }

        g2.setPaint(new Color(0, 0, 0));
        int ticksPerLabel = linesX / 10;
        for (int i = 0; i < 11; i++) {
            // Eleven labels always cover 0 to maxX in tenths. With linesX = 11, ticksPerLabel is 1
            // and a label goes on every tick; with linesX = 21, ticksPerLabel is 2 and a label goes
            // on every second tick.
            writeNumber(g2, ((i * maxX) / 10), marginHorizontal + labelWidth + linesXDistance + (int) (i * ticksPerLabel
                    * linesXDistance), marginVertical + boxHeight + (marginVertical + labelHeight) / 5, maxX);
        }

        /* Graph heading */
        g2.setPaint(new Color(0, 0, 0));
        if (graphType == 0 || graphType == 2) {
            writeText(g2, "Performance", marginHorizontal + labelWidth, marginVertical / 2);
        } else {
            writeText(g2, "Average time units", marginHorizontal + labelWidth, marginVertical / 2);
        }

        String sigmo;

        if (graphType == 2 || graphType == 3) {
            sigmo = "   (sigmoidal)";
        } else {
            sigmo = "";
        }


        if (variable == 2) {
            writeText(g2, "Density Threshold" + sigmo, marginHorizontal + labelWidth + (boxWidth / 2), marginVertical
                    + boxHeight + ((3 * (labelHeight + marginVertical)) / 5));
        } else if (variable == 5) {
            writeText(g2, "Maximum Runtime", marginHorizontal + labelWidth + (boxWidth / 2), marginVertical + boxHeight
                    + ((3 * (labelHeight + marginVertical)) / 5));
        } else if (variable == 6) {
            writeText(g2, "Lattice Size", marginHorizontal + labelWidth + (boxWidth / 2), marginVertical + boxHeight
                    + ((3 * (labelHeight + marginVertical)) / 5));
        } else if (variable == 7) {
            writeText(g2, "Density" + sigmo, marginHorizontal + labelWidth + (boxWidth / 2), marginVertical + boxHeight
                    + ((3 * (labelHeight + marginVertical)) / 5));
        } else if (variable == 8) {
            writeText(g2, "Degree of Chaos" + sigmo, marginHorizontal + labelWidth + (boxWidth / 2), marginVertical
                    + boxHeight + ((3 * (labelHeight + marginVertical)) / 5));
        } else {
            writeText(g2, "Success Probability" + sigmo, marginHorizontal + labelWidth + (boxWidth / 2), marginVertical
                    + boxHeight + ((3 * (labelHeight + marginVertical)) / 5));
        }

        // red=incorrect , green=correct, blue=unfinished
        // Types 2 and 3 place the dots on the sigmoidal axis, as their maxX does.
        double[] dotXValues = (graphType == 0 || graphType == 1) ? xValues : sigmoidalXValues;
        for (int i = 0; i < xValues.length; i++) {
            // A point is drawn only when its three outcome fractions sum above 0.95.
            if (correct[i] + incorrect[i] + notTerminated[i] > 0.95) {
                if (graphType == 0 || graphType == 2) {

                    g2.setPaint(new Color(0, 0, 255));
                    double x = (((boxWidth - (2 * linesXDistance)) / maxX) * dotXValues[i]) + marginHorizontal
                            + labelWidth + linesXDistance;
                    double y = (marginVertical + boxHeight - linesYDistance - (((boxHeight - (2 * linesYDistance)) / maxY) * notTerminated[i]));

                    g2.fill(new Ellipse2D.Double(x - dotWidth / 2, y - dotHeight / 2, dotWidth, dotHeight));
                    g2.setPaint(new Color(255, 0, 0));
                    x = (((boxWidth - (2 * linesXDistance)) / maxX) * dotXValues[i]) + marginHorizontal + labelWidth
                            + linesXDistance;
                    y = (marginVertical + boxHeight - linesYDistance - (((boxHeight - (2 * linesYDistance)) / maxY) * incorrect[i]));
                    g2.fill(new Ellipse2D.Double(x - dotWidth / 2, y - dotHeight / 2, dotWidth, dotHeight));
                    g2.setPaint(new Color(0, 255, 0));
                    x = (((boxWidth - (2 * linesXDistance)) / maxX) * dotXValues[i]) + marginHorizontal + labelWidth
                            + linesXDistance;
                    y = (marginVertical + boxHeight - linesYDistance - (((boxHeight - (2 * linesYDistance)) / maxY) * correct[i]));
                    g2.fill(new Ellipse2D.Double(x - dotWidth / 2, y - dotHeight / 2, dotWidth, dotHeight));

                } else {
                    // The dot colour mixes red for incorrect, green for correct and blue for not
                    // terminated, each weighted by its fraction. The fractions must lie within 0
                    // to 1, because Color rejects channel values outside 0-255.
                    g2.setPaint(new Color((int) Math.round(255 * incorrect[i]), (int) Math.round(255 * correct[i]), (int) Math.round(255 * notTerminated[i])));
                    double x = (((boxWidth - (2 * linesXDistance)) / maxX) * dotXValues[i]) + marginHorizontal
                            + labelWidth + linesXDistance;
                    double y = (marginVertical + boxHeight - linesYDistance - (((boxHeight - (2 * linesYDistance)) / maxY) * averageRuntime[i]));
                    g2.fill(new Ellipse2D.Double(x - dotWidth / 2, y - dotHeight / 2, dotWidth, dotHeight));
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
        g2.drawRect(x - 1, y - 1, width + 2, height + 2);
        g2.drawRect(x, y, width, height);
        g2.drawRect(x + 1, y + 1, width - 2, height - 2);
    }

    /**
     * This method draws three separate horizontal lines at slightly different vertical positions.
     *
     * @param g2 The Java Graphical User Interface to use for drawing the lines.
     * @param y  The y-coordinate of the lines.
     * @param x1 The x-coordinate of the start of each line.
     * @param x2 The x-coordinate of the end of each line.
     */
    private static void drawThickHorizontalLine(Graphics2D g2, int y, int x1, int x2) {
        g2.drawLine(x1, y - 1, x2, y - 1);
        g2.drawLine(x1, y, x2, y);
        g2.drawLine(x1, y + 1, x2, y + 1);
    }

    /**
     * This method draws three separate vertical lines at slightly different horizontal positions.
     *
     * @param g2 The Java Graphical User Interface to use for drawing the lines.
     * @param x  The x-coordinate of the lines.
     * @param y1 The y-coordinate of the start of each line.
     * @param y2 The y-coordinate of the end of each line.
     */
    private static void drawThickVerticalLine(Graphics2D g2, int x, int y1, int y2) {
        g2.drawLine(x - 1, y1, x - 1, y2);
        g2.drawLine(x, y1, x, y2);
        g2.drawLine(x + 1, y1, x + 1, y2);
    }

    /**
     * Returns the maximum value in a given array of double values.
     *
     * @param a A given array of double values.
     * @return The maximum value in the given array.
     */
    private static double max(double[] a) {
        // Starting the maximum at 0 means an empty or all-negative array returns 0.
        double max = 0;
        for (int i = 0; i < a.length; i++) {
            if (a[i] > max) {
                max = a[i];
            }
        }
        return max;
    }

    /**
     * Returns the maximum value in given arrays of double values.
     *
     * @param a The first array of double values.
     * @param b The second array of double values.
     * @param c The third array of double values.
     * @return The maximum value in the given arrays.
     */
    private static double max(double[] a, double[] b, double[] c) {
        return Math.max(max(a), Math.max(max(b), max(c)));
    }

    /**
     * Returns the maximum value among a given set of double values.
     *
     * @param a The first double value.
     * @param b The second double value.
     * @param c The third double value.
     * @return The maximum double value among the three given double values.
     */
    public static double max(double a, double b, double c) {
        return Math.max(a, Math.max(b, c));
    }

    /**
     * Returns the next boundary of the coordinate axis.
     *
     * @param d Any double.
     * @return d rounded up becomes the next boundary of the coordinate axis.
     */
    private static double nextBound(double d) {
        // This rounds d up to the next value in the series 1, 2, 5 times a power of ten. For
        // example, 0.37 gives 1 / 2 = 0.5, and 130 gives 1000 / 5 = 200. A d of 0 gives a bound of
        // 1, so that plotting never divides by 0.
        if (d <= 0) {
            return 1;
        }
        double result = Math.pow(10, Math.ceil(Math.log10(d)));

        if ((result / 5) >= d) {
            result /= 5;
        } else if ((result / 2) >= d) {
            result /= 2;
        }
        return result;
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
        g2.drawString(text, x - (width / 2), y + (height / 2));
    }

    /**
     * Writes a double representation of a number at given position on the Java Graphical User Interface.
     *
     * @param g2  The Java Graphical User Interface to use for drawing text.
     * @param d   The number to write.
     * @param x   The x-coordinate of the text.
     * @param y   The y-coordinate of the text.
     * @param max The maximum number in the chosen scale.
     */
    private void writeNumber(Graphics2D g2, double d, float x, float y, double max) {
        // Scales below 10 get one to two decimals; larger scales get rounded integers.
        if (max < 10) {
            writeText(g2, Tools.formatDouble(d, 1, 2), x, y);
        } else {
            writeText(g2, Integer.toString((int) Math.round(d)), x, y);
        }
    }

    /**
     * Writes an int representation of a number at given position on the Java Graphical User Interface.
     *
     * @param g2  The Java Graphical User Interface to use for drawing text.
     * @param d   The number to write.
     * @param x   The x-coordinate of the text.
     * @param y   The y-coordinate of the text.
     * @param max The maximum number in the chosen scale.
     */
    private void writeInteger(Graphics2D g2, double d, float x, float y, double max) {
        // A scale of 1 or below is treated as fractions and shown as percentages, so 0.25 prints
        // as "25 %".
        if (max <= 1) {
            writeText(g2, Math.round(d * 100) + " %", x, y);
        } else {
            writeText(g2, Integer.toString((int) Math.round(d)), x, y);
        }
    }

    /**
     * Opens up a frame and graphically displays this object using the Java Graphical User Interface.
     */
    public void draw() {
        JFrame jframe = new JFrame(); // overridden size
        jframe.add(this);
        jframe.setSize(640, 768);
        // The second setSize call overrides the first, leaving the frame 640 x 384 so four graphs
        // tile in a 2 x 2 grid by type.
        jframe.setSize(640, 384);
        jframe.setTitle("Graph Visualization");

        if (graphType == 0) {
            jframe.setLocation(0, 0);
        } else if (graphType == 1) {
            jframe.setLocation(0, 384);
        } else if (graphType == 2) {
            jframe.setLocation(640, 0);
        } else {
            jframe.setLocation(640, 384);
        }

        jframe.setVisible(true);
    }
}
