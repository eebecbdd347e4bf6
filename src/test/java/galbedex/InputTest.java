package galbedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

/** The three tasks, each started from a set of answers typed to Input, as Main starts them. */
public class InputTest {

    /** Feeds the answers to Input through standard input and waits until a set is ready. */
    private static void type(String answers) throws InterruptedException {
        InputStream standardInput = System.in;
        // Input.start() builds its reader on this stream, so System.in can be restored right after
        // it.
        System.setIn(new ByteArrayInputStream(answers.getBytes()));
        try {
            Input.start();
        }
        finally {
            System.setIn(standardInput);
        }
        // Input is static and shared by the tests. If the previous test left ready set, this
        // returns at once with the old set.
        waitUntilReady();
    }

    private static void waitUntilReady() throws InterruptedException {
        // The limit makes a set that never completes fail the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!Input.isReady()) {
            assertTrue("no set of answers became ready", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** Takes the ready set and builds the objects from it as Main does. */
    private static Graph take() {
        // Cleared first, as Main does. The getters keep giving the current set.
        Input.setReady(false);
        Problem problem = new Problem(Input.getDensityThreshold(), Input.getTemplateCells(), Input.getMaximumRunningTime());
        Configuration configuration = new Configuration(Input.getLatticeSize(), Input.getDensity(), Input.getDegreeOfChaos(), Input.getCells());
        Rule rule = new Rule(Input.getNumberOfRuleInstances(), Input.getBinomialDistributionProbability(), Input.getApplyRuleInstanceUniformly(), Input.getRuleInstanceNumbers(), Input.getRuleInstanceProbabilities());
        Experiment experiment = new Experiment(configuration, rule, problem);
        Statistic test = new Statistic(experiment, Input.getNumberOfExperiments());
        return new Graph(test, Input.getNumberOfTests(), Input.getVaryingParameter(), Input.getLowerBound(), Input.getUpperBound());
    }

    @Test
    public void experimentOnTheMajorityProblem() throws Exception {
        // experiment, output 0, threshold 0.5, 50 steps, cells 1101011, rule 232 (majority of three) at 100 %
        type("0\n0\n0.5\n50\n1101011\n1\n232\n1\n100\n");
        Experiment experiment = take().getTest().getExperiment();
        assertEquals(0, Input.getTask());

        experiment.run(false, Input.getVerbose(), 0);

        // 1101011 -> 1110111 -> 1111111: five ones of seven end all ones, which is correct
        assertEquals(1, experiment.getStatus());
        assertEquals(2, experiment.getDuration());
        assertArrayEquals(Fixtures.cells("1111111"), experiment.getLastLogEntry().getConfiguration().getCells());
    }

    @Test
    public void statisticOverExperiments() throws Exception {
        // statistic, output 0, threshold 0.5, 30 steps, 11 random cells of density 0.5 with no cells
        // distributed at random, rule 232 at 100 %, 5 experiments
        type("1\n0\n0.5\n30\n-1\n11\n0.5\n0\n1\n232\n1\n100\n5\n");
        Statistic statistic = take().getTest();

        statistic.run(false, Input.getVerbose(), 0);

        // every lattice is 11111100000, which rule 232 keeps: none ends within 30 steps
        assertEquals(0.0, statistic.getCorrect(), 0);
        assertEquals(1.0, statistic.getNotTerminated(), 0);
        assertEquals(30.0, statistic.getAverageRuntime(), 0);
    }

    @Test
    public void graphOverTheInitialDensity() throws Exception {
        // graph, output 0, threshold 0.5, 10 steps, 101 random cells of variable density, none
        // distributed at random, rule 255 at 100 %, 2 experiments, 24 tests of parameter 7 from 0 to 1
        type("2\n0\n0.5\n10\n-1\n101\n-2\n0\n1\n255\n1\n100\n2\n24\n7\n0\n1\n");
        Graph graph = take();

        graph.run(false, Input.getVerbose(), 0);

        // rule 255 fills the lattice in one step, which is correct from an initial density of 0.5 on
        double[] x = graph.getxValues();
        assertEquals(24, x.length);
        for (int i = 0; i < x.length; i++) {
            assertEquals(0.04 * (i + 1), x[i], 1e-9);
            assertEquals(x[i] > 0.5 ? 1.0 : 0.0, graph.getyValuesCorrect()[i], 0);
            assertEquals(1.0, graph.getyValuesAverageTime()[i], 0);
        }
    }

    @Test
    public void wrongAnswersAreAskedAgainAndEachSetIsReadAsItCame() throws Exception {
        // first set: a word, an empty line and 7 for the task, 0,5 for the threshold, 1021 for the
        // cells, 300 for the rule number and 60 30 for the probabilities are each asked again
        String first = "word\n\n7\n0\n0\n0,5\n-3\n0110\n20\n1021\n1001\n1\n300\n-1 1\n0\n60 30\n-1\n0.5\n";
        // second set follows at once: a graph whose upper bound 0.2 is below its lower bound
        String second = "2\n0\n0.5\n10\n-1\n-2\n0.5\n1\n2\n184 232\n1\n80 20\n3\n49\n6\n0.5\n0.2\n1\n";
        type(first + second);
        take();
        // The second set reaches pending but is not taken, because isReady is not polled here.
        Thread.sleep(100);                           // time for the second set to come in

        // the getters still give the first set until Main polls again
        assertEquals(0, Input.getTask());
        assertArrayEquals(Fixtures.cells("0110"), Input.getTemplateCells());
        assertArrayEquals(Fixtures.cells("1001"), Input.getCells());
        assertEquals(4, Input.getLatticeSize());
        assertArrayEquals(new int[]{-1, 1}, Input.getRuleInstanceNumbers());
        assertEquals(null, Input.getRuleInstanceProbabilities());
        assertEquals(0.5, Input.getBinomialDistributionProbability(), 0);
        assertEquals(-3, Input.getNumberOfTests());

        // ready is false again, so this poll takes the pending second set.
        waitUntilReady();
        assertEquals(2, Input.getTask());
        assertArrayEquals(new int[]{-1}, Input.getCells());
        assertArrayEquals(new int[]{80, 20}, Input.getRuleInstanceProbabilities());
        assertEquals(-3, Input.getBinomialDistributionProbability(), 0);
        assertEquals(0.5, Input.getLowerBound(), 0);
        assertEquals(1.0, Input.getUpperBound(), 0);
        Input.setReady(false);
        // Input has ended and nothing is pending, so nothing becomes ready.
        assertFalse(Input.isReady());
    }
}
