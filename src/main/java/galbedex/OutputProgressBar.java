package galbedex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * This class is used to output a progress bar.
 */
public class OutputProgressBar extends JPanel {

    /**
     * The total number of iterations of a computation method.
     */
    private int totalIterations;

    /**
     * The current number of iterations.
     */
    private int currentIteration;

    /**
     * The frame on which to draw the progress bar.
     */
    private JFrame frame;

    /**
     * The constructor creates the frame but does not show it; draw shows it and close disposes of
     * it. An iterations value of 0 makes the progress ratio NaN or infinity during painting.
     */
    public OutputProgressBar(int iterations) {
        currentIteration = 0;

        totalIterations = iterations;

        frame = new JFrame();
    }

    /**
     * The value is clamped to the range 0..totalIterations, and the bar is repainted at once on
     * the calling thread. This is done so progress shows during long computations that run on that
     * thread.
     */
    public void setProgress(int currentIteration) {
        if (currentIteration < 0) {
            this.currentIteration = 0;
        } else if (currentIteration > totalIterations) {
            this.currentIteration = totalIterations;
        } else {
            this.currentIteration = currentIteration;
        }

        Graphics g = getGraphics();
        update(g);
        g.dispose();
    }

    /**
     * Graphically displays this object using the Java Graphical User Interface.
     *
     * @param g The Java Graphical User Interface to use for displaying the progress bar.
     */
    @Override
    protected void paintComponent(Graphics g) {

        Graphics2D g2 = (Graphics2D) g;

        int windowWidth = getWidth();
        int windowHeight = getHeight();

        g2.setPaint(new Color(255, 255, 255)); // background
        g2.fillRect(0, 0, windowWidth, windowHeight);

        // One bar is drawn for every 18 pixels of width.
        int bars = windowWidth / 18;

        double spacesProportion = 0.2;

        // The width is divided among the bars plus one extra fraction of a gap. Each bar takes 80%
        // of its slot and each gap 20%.
        double barWidth = (1 - spacesProportion) * (windowWidth / (bars + spacesProportion));
        double space = spacesProportion * (windowWidth / (bars + spacesProportion));

        g2.setPaint(new Color(0, 255, 0));  // foreground

        for (int i = 1; i <= bars; i++) {
            // Bar i lights once progress reaches i / (bars + 1), so the last bar lights slightly
            // before 100% progress.
            if (((double) currentIteration / totalIterations) >= ((double) i / (bars + 1))) {
                g2.fillRect((int) (space + ((i - 1) * (barWidth + space))) + 1, (int) space + 1, (int) barWidth, (int) (windowHeight - 2 * space));
            }
        }
    }

    /**
     * Removes this progress bar from the given frame.
     *
     * @param jframe The frame from which to remove this instance of the progress bar.
     */
    public void delete(JFrame jframe) {
        // This removes the bar only from the frame passed in, which may differ from the frame that
        // draw used.
        jframe.remove(this);
    }

    public void close() {
        frame.dispose();
    }

    /**
     * Opens up a frame and graphically displays this object using the Java Graphical User Interface.
     */
    public void draw() {
        frame.add(this);
        frame.setTitle("Progress");
        frame.setSize(500, 80);
        frame.setLocation(390, 334);
        frame.setVisible(true);

        // The frame stays on top so progress remains visible over the result windows.
        frame.setAlwaysOnTop(true);
    }
}
