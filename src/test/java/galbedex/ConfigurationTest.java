package galbedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConfigurationTest {

    /**
     * Cells are 0 or 1, so their sum is the number of ones.
     */
    private static int ones(int[] cells) {
        int ones = 0;
        for (int cell : cells) {
            ones += cell;
        }
        return ones;
    }

    @Test
    public void mixUpGivesTheRoundedNumberOfOnes() {
        // round(0.5 * 11) = 6 ones, all at the start when no cells are distributed at random
        assertArrayEquals(Fixtures.cells("11111100000"), Configuration.mixUp(11, 0.5, 0));
        // round(0.3 * 101) = 30 ones, wherever they are swapped to
        assertEquals(30, ones(Configuration.mixUp(101, 0.3, 1)));
    }

    @Test
    public void applyRuleReadsRightCellAndLeftAsBitsOneTwoFourWithPeriodicBoundary() {
        // rule 30 = 00011110 turns a lone one into 001, 010 and 100, each of which gives 1
        Configuration configuration = Fixtures.configuration("0001000");
        configuration.applyRule(Fixtures.rule(30));
        assertArrayEquals(Fixtures.cells("0011100"), configuration.getCells());
        // The density is the fraction of ones after the step: 3 of 7.
        assertEquals(3.0 / 7, configuration.getDensity(), 1e-12);

        // rule 240 copies the left neighbour: the lattice shifts right and the last cell wraps to the first
        configuration = Fixtures.configuration("0100011");
        configuration.applyRule(Fixtures.rule(240));
        // The trailing 1 of "0100011" wraps to the front.
        assertArrayEquals(Fixtures.cells("1010001"), configuration.getCells());

        // rule 170 copies the right neighbour: the lattice shifts left and the first cell wraps to the last
        configuration.applyRule(Fixtures.rule(170));
        // A left shift undoes the right shift, giving the start again.
        assertArrayEquals(Fixtures.cells("0100011"), configuration.getCells());
    }

    @Test
    public void initializeResolvesRandomCellsAndSize() {
        // density -3: a fair coin for each of the 25 cells
        Configuration coin = new Configuration(25, -3, -3, new int[]{-1});
        coin.initialize();
        assertEquals(25, coin.getCells().length);
        for (int cell : coin.getCells()) {
            assertTrue(cell == 0 || cell == 1);
        }
        // The density matches the ones actually drawn, not one half.
        assertEquals(ones(coin.getCells()) / 25.0, coin.getDensity(), 1e-12);

        // a random size is odd, from 3 to 199
        Configuration random = new Configuration(-1, 0.5, 0, new int[]{-1});
        random.initialize();
        // Size -1 is resolved in initialize, and the cell array follows it.
        assertTrue(random.getSize() % 2 == 1 && random.getSize() >= 3 && random.getSize() <= 199);
        assertEquals(random.getSize(), random.getCells().length);
    }
}
