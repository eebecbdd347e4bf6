package galbedex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExperimentTest {

    private static Experiment run(Problem problem, String cells, int ruleNumber) {
        // The size comes from the string. Density and chaos are -3 because the cells are given.
        Experiment experiment = new Experiment(new Configuration(cells.length(), -3, -3, Fixtures.cells(cells)), Fixtures.rule(ruleNumber), problem);
        experiment.run(false, 0, 0);
        return experiment;
    }

    @Test
    public void durationCountsTheStepsUntilTheProblemEnds() {
        // rule 255 fills the lattice in one step: a minority of ones ends incorrectly after 1 step
        Experiment incorrect = run(new Problem(0.5, new int[]{-3}, 10), "0010000", 255);
        // Status 2 is incorrect, 1 is correct and 3 is not terminated.
        assertEquals(2, incorrect.getStatus());
        assertEquals(1, incorrect.getDuration());

        // rule 204 keeps every cell: not terminated after exactly the maximum running time
        Experiment notTerminated = run(new Problem(-3, new int[]{-3}, 10), "0010000", 204);
        assertEquals(3, notTerminated.getStatus());
        // A run that never ends counts the full maximum running time as its duration.
        assertEquals(10, notTerminated.getDuration());

        // a lattice that starts uniform is finished before the first step
        Experiment uniform = run(new Problem(0.5, new int[]{-3}, 10), "0000000", 255);
        assertEquals(1, uniform.getStatus());
        assertEquals(0, uniform.getDuration());

        // rule 170 shifts left and wraps: the user-defined template is reached in one step
        Experiment userDefined = run(new Problem(-3, Fixtures.cells("0000001"), 10), "1000000", 170);
        assertEquals(1, userDefined.getStatus());
        assertEquals(1, userDefined.getDuration());
    }
}
