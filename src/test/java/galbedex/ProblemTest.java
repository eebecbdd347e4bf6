/*
 * Tests how Problem picks its type from a density threshold and a template, and how finished rates
 * one step of a run. finished returns 0 while the run goes on, 1 or 2 once a target state is
 * reached, 3 past the maximum running time and 4 when the type has no case. All cases use
 * seven-cell lattices and the same start configuration.
 */
package galbedex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProblemTest {

    /**
     * A template whose only cell is -3 counts as no template.
     */
    private static final int[] NO_TEMPLATE = {-3};

    private final Configuration start = Fixtures.configuration("0010000");
    private final Configuration mixed = Fixtures.configuration("0110000");
    private final Configuration zeros = Fixtures.configuration("0000000");
    private final Configuration ones = Fixtures.configuration("1111111");

    @Test
    public void typeIsChosenFromThresholdAndTemplate() {
        // A threshold of 0.5 gives type 0; the threshold -3 gives 1 with no template and 2 with a
        // real one.
        assertEquals(0, new Problem(0.5, NO_TEMPLATE, 10).getProblemType());
        assertEquals(1, new Problem(-3, NO_TEMPLATE, 10).getProblemType());
        assertEquals(2, new Problem(-3, Fixtures.cells("0110000"), 10).getProblemType());
    }

    @Test
    public void majorityProblemIsRatedByTheInitialDensity() {
        Problem problem = new Problem(0.5, NO_TEMPLATE, 10);
        assertEquals(0, problem.finished(start, mixed, 10));
        // The start 0010000 has density 1/7, below the threshold, so all zeros rates 1 and all
        // ones rates 2.
        assertEquals(1, problem.finished(start, zeros, 5));
        assertEquals(2, problem.finished(start, ones, 5));
        // Time 10 still gives 0, so the limit itself is allowed.
        assertEquals(3, problem.finished(start, mixed, 11));       // maximum running time + 1
        // A maximum of -3 sets no limit, so even 100000 steps give 0.
        assertEquals(0, new Problem(0.5, NO_TEMPLATE, -3).finished(start, mixed, 100000));
    }

    @Test
    public void synchronisationProblemTakesAnyUniformState() {
        Problem problem = new Problem(-3, NO_TEMPLATE, 10);
        assertEquals(0, problem.finished(start, mixed, 10));
        assertEquals(1, problem.finished(start, zeros, 5));
        // Either uniform state counts, so neither gives 2.
        assertEquals(1, problem.finished(start, ones, 5));
        assertEquals(3, problem.finished(start, mixed, 11));
    }

    @Test
    public void userDefinedProblemTakesOnlyTheTemplate() {
        Problem problem = new Problem(-3, Fixtures.cells("0110000"), 10);
        // A uniform state that is not the template gives 0, not 2.
        assertEquals(0, problem.finished(start, zeros, 10));
        assertEquals(1, problem.finished(start, mixed, 5));
        assertEquals(3, problem.finished(start, zeros, 11));
        // a template of another length than the lattice is never reached
        assertEquals(0, new Problem(-3, Fixtures.cells("011"), 10).finished(start, mixed, 5));
        assertEquals(0, new Problem(-3, Fixtures.cells("01100000"), 10).finished(start, mixed, 5));
    }

    @Test
    public void noUsableProblemGivesFour() {
        Problem problem = new Problem(0.5, NO_TEMPLATE, 10);
        // Type 3 has no case, so a usable state still rates 4.
        problem.setProblemType(3);
        assertEquals(4, problem.finished(start, mixed, 5));
    }
}
