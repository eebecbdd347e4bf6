/*
 * Tests how Rule turns rule numbers into output bits per neighbourhood and builds a 100-slot
 * lookup table from the percents of its instances. When no percents are given, initialize derives
 * them as binomial values from a success probability. The last test checks random rule numbers
 * drawn for each kind code.
 */
package galbedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RuleTest {

    @Test
    public void ruleNumberGivesTheOutputBitOfEachNeighbourhood() {
        // rule 30 = 00011110: neighbourhoods 1 to 4 give 1
        int[][] bits = Fixtures.rule(30).getRuleBits();
        // Entry j is bit j of 30 (binary 11110), that is (30 >> j) & 1.
        int[] expected = {0, 1, 1, 1, 1, 0, 0, 0};
        for (int j = 0; j < 8; j++) {
            // The second index picks the instance, here the only one.
            assertEquals(expected[j], bits[j][0]);
        }
    }

    @Test
    public void lookupTableHoldsEachInstanceForItsPercentOfSlots() {
        // Three instances at 25, 50 and 25 percent; -3 gives no success probability, so the given
        // percents are used.
        Rule rule = new Rule(3, -3, 1, new int[]{30, 90, 110}, new int[]{25, 50, 25});
        rule.initialize();
        int[] table = rule.getRandomVariableLookupArray();
        assertEquals(100, table.length);
        for (int k = 0; k < 100; k++) {
            // Slots are filled in instance order: 0 to 24 hold instance 0, 25 to 74 instance 1 and
            // 75 to 99 instance 2.
            assertEquals(k < 25 ? 0 : k < 75 ? 1 : 2, table[k]);
        }
    }

    @Test
    public void binomialProbabilitiesSumToOneHundred() {
        // 12.5, 37.5, 37.5, 12.5 round to 13, 38, 38, 13; the 2 too many come off the most likely
        // value, at round(3 * 0.5) = 2
        int[] probabilities = new int[4];
        Rule.setBinomialProbabilities(probabilities, 0.5);
        assertArrayEquals(new int[]{13, 38, 36, 13}, probabilities);

        // 14 instances need 13!, past an int: a symmetric bell, about 21 % in the middle
        probabilities = new int[14];
        Rule.setBinomialProbabilities(probabilities, 0.5);
        assertArrayEquals(new int[]{0, 0, 1, 3, 9, 16, 21, 21, 16, 9, 3, 1, 0, 0}, probabilities);

        // without probabilities, initialize takes them from the success probability
        Rule rule = new Rule(3, 0.5, 1, new int[]{30, 90, 110}, null);
        rule.initialize();
        // Three instances give two trials at p = 0.5: 1/4, 1/2, 1/4, exact with no rounding.
        assertArrayEquals(new int[]{25, 50, 25}, rule.getProbabilities());
    }

    @Test
    public void randomRuleNumbersStayInTheRangesDrawnFrom() {
        for (int kind = 0; kind <= 2; kind++) {
            // A list of -1 followed by a kind code asks for random rule numbers of that kind for
            // all 200 instances.
            Rule rule = new Rule(200, -3, 1, new int[]{-1, kind}, new int[200]);
            rule.initialize();
            for (int number : rule.getRuleNumbers()) {
                if (kind == 0) {
                    assertTrue(number % 2 == 0 && number >= 128 && number <= 254);
                }
                else if (kind == 1) {
                    assertTrue(number % 2 == 1 && number >= 1 && number <= 127);
                }
                else {
                    assertTrue(number >= 0 && number <= 255);
                }
            }
            // The output for neighbourhood 0 is the lowest bit of the rule number.
            assertEquals(rule.getRuleNumbers()[0] % 2, rule.getRuleBits()[0][0]);
        }
    }
}
