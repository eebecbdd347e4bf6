/*
 * Runs Graph sweeps over a small fixed experiment and checks the x values each varying parameter
 * gets, the outcome or time recorded at each point, how many points a bound range yields, and what
 * happens with an unsupported parameter.
 */
package galbedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GraphTest {

    /** 11 random cells of density 0.5 (6 ones, none distributed at random), one experiment a point. */
    private static Graph run(int ruleNumber, int numberOfTests, int variable, double lowerBound, double upperBound) {
        // Rule 255 fills the lattice in one step and rule 204 never changes it, so each point's
        // outcome depends only on the swept value.
        Experiment experiment = new Experiment(new Configuration(11, 0.5, 0, new int[]{-1}), Fixtures.rule(ruleNumber), new Problem(0.5, new int[]{-3}, 10));
        Graph graph = new Graph(new Statistic(experiment, 1), numberOfTests, variable, lowerBound, upperBound);
        graph.run(false, 0, 0);
        return graph;
    }

    @Test
    public void eachVaryingParameterGetsItsValuesAndIsSetForItsPoint() {
        // running times 20, 40, ..., 980; rule 204 keeps the cells, so each run lasts its maximum
        Graph runningTime = run(204, 49, 5, 0, 1);
        assertEquals(49, runningTime.getxValues().length);
        for (int i = 0; i < 49; i++) {
            assertEquals(20 * (i + 1), runningTime.getxValues()[i], 1e-9);
            // Rule 204 never changes the lattice, so each run lasts its full limit and the average
            // time equals the swept maximum running time.
            assertEquals(20 * (i + 1), runningTime.getyValuesAverageTime()[i], 1e-9);
        }

        // odd lattice sizes 3, 5, ..., 199
        Graph latticeSize = run(255, 99, 6, 0, 1);
        for (int i = 0; i < 99; i++) {
            assertEquals(2 * i + 3, latticeSize.getxValues()[i], 1e-9);
        }

        // density thresholds 0.02, ..., 0.98; the initial density 6/11 is correct up to 0.54
        Graph threshold = run(255, 49, 2, 0, 1);
        for (int i = 0; i < 49; i++) {
            assertEquals(0.02 * (i + 1), threshold.getxValues()[i], 1e-9);
            // Six ones in eleven cells is a density of about 0.545, so threshold 0.54 counts as
            // correct and 0.56 does not.
            assertEquals(threshold.getxValues()[i] <= 6.0 / 11 ? 1.0 : 0.0, threshold.getyValuesCorrect()[i], 0);
        }
    }

    @Test
    public void sweepStopsAtTheEndOfItsArrays() {
        // 0 to 0.52 in steps of 0.04 gives 13 values below the bound, but round(0.52 * 24) = 12 points
        Graph graph = run(255, 24, 7, 0, 0.52);
        assertEquals(12, graph.getxValues().length);
        assertEquals(0.48, graph.getxValues()[11], 1e-9);
    }

    @Test
    public void otherTestCountsSpreadTheirPointsOverTheRange() {
        // 10 tests split 0..1 into 11 steps: densities 1/11 .. 10/11, odd lattice sizes 19 .. 181
        Graph density = run(255, 10, 7, 0, 1);
        // Ten tests step by 1/11, so the tenth density is 10/11.
        assertEquals(10.0 / 11, density.getxValues()[9], 1e-9);
        Graph latticeSize = run(255, 10, 6, 0, 1);
        assertEquals(19, latticeSize.getxValues()[0], 0);
        assertEquals(181, latticeSize.getxValues()[9], 0);
    }

    @Test
    public void invalidVaryingParameterEndsWithoutASweep() {
        PrintStream standardOutput = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured so the message can be checked, and the finally block
        // restores it even if run throws.
        System.setOut(new PrintStream(printed));
        Graph graph;
        try {
            graph = run(255, 24, 3, 0, 1);
        }
        finally {
            System.setOut(standardOutput);
        }
        assertEquals(2, graph.getStatus());
        assertTrue(printed.toString().contains("variable number was not correct"));
        // Parameter 3 is not one the sweep accepts, so no y value is written and the array keeps
        // its 24 zeros.
        assertArrayEquals(new double[24], graph.getyValuesAverageTime(), 0);
    }
}
