package galbedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatisticTest {

    @Test
    public void fractionsAndAverageRunningTimeOverFreshClones() {
        // each clone draws its own fair-coin lattice of 101 cells; rule 255 fills it in one step,
        // which is correct exactly when the drawn density is at least 0.5
        Experiment template = new Experiment(new Configuration(101, -3, -3, new int[]{-1}), Fixtures.rule(255), new Problem(0.5, new int[]{-3}, 10));
        Statistic statistic = new Statistic(template, 200);

        statistic.run(false, 0, 0);

        assertEquals(2, statistic.getStatus());
        // With 200 fair draws, both outcomes are all but certain to appear.
        assertTrue(statistic.getCorrect() > 0 && statistic.getIncorrect() > 0);
        // No clone reaches the maximum of 10 steps, so the correct and incorrect fractions add up
        // to one.
        assertEquals(1.0, statistic.getCorrect() + statistic.getIncorrect(), 1e-9);
        assertEquals(0.0, statistic.getNotTerminated(), 0);
        assertEquals(1.0, statistic.getAverageRuntime(), 1e-9);
        // the template itself is never run, so it can be cloned again
        assertArrayEquals(new int[]{-1}, template.getFirstLogEntry().getConfiguration().getCells());
        assertEquals(0, template.getStatus());
    }
}
