/*
 * Reads and checks the answers for each run and hands complete sets from a reader thread to the
 * thread that polls for them. start launches gather, which loops askAll. askAll asks each question
 * through ask with a parser (whole, fraction, cells, ruleNumbers, probabilities) that returns null
 * or throws NumberFormatException to reject a line. A finished Answers object is published through
 * the volatile pending field. isReady moves it into current only while ready is false, so Main
 * must call setReady(false) before a later set can replace the values the getters return.
 */
package galbedex;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.function.Function;
import java.util.function.IntPredicate;

/**
 * Gathers the answers that start each run from standard input, one answer a line, on a thread of
 * its own. A complete set waits as pending until Main has taken the previous one (setReady(false));
 * isReady() then makes it the current set, which the getters read, so the values Main reads are
 * always those of the set that made it ready.
 * Special values: -1 random, -2 variable (the parameter a graph sweeps), -3 not applicable.
 */
public class Input {
    
    //ONE COMPLETE SET OF ANSWERS
    
    private static class Answers {
        int task;
        int verbose;
        double densityThreshold;
        /**
         * Either parsed 0/1 cells or the single entry -3, which askAll also stores whenever the
         * density threshold is not -3.
         */
        int[] templateCells;
        int maximumRunningTime;
        int latticeSize;
        double density;
        double degreeOfChaos;
        /**
         * Parsed 0/1 cells, or {-1} when the lattice is to be built from latticeSize, density and
         * degreeOfChaos.
         */
        int[] cells;
        int numberOfRuleInstances;
        double binomialDistributionProbability;
        int applyRuleInstanceUniformly;
        /**
         * Either n rule numbers 0..255 or a two-entry array starting with -1: {-1, 0}, {-1, 1}, or
         * {-1, 2} when the answer was a bare -1.
         */
        int[] ruleInstanceNumbers;
        /**
         * Either n non-negative percents summing to 100, or null when the binomial distribution
         * was chosen.
         */
        int[] ruleInstanceProbabilities;
        int numberOfExperiments;
        int numberOfTests;
        int varyingParameter;
        double lowerBound;
        double upperBound;
    }
    
    /**
     * While true, isReady leaves current untouched, so a waiting pending set cannot replace values
     * Main is still reading.
     */
    private static volatile boolean ready = false;
    /**
     * Written by the reader thread only when null and cleared by isReady; volatile so the polling
     * in gather and in isReady each see the other thread's writes.
     */
    private static volatile Answers pending = null;          //complete set handed on by the input thread
    /**
     * Starts as an Answers with default fields, so getters called before the first set is ready
     * give zeros and null arrays.
     */
    private static Answers current = new Answers();          //set read by the getters, replaced only in isReady
    
    //START: reads standard input on a thread of its own until its end
    
    public static void start() {
        // The reader wraps System.in as it is when start runs, which lets InputTest restore
        // System.in right after start returns.
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        // Each call starts another reader thread, which runs gather until end of input.
        new Thread(() -> gather(reader), "Input").start();
    }
    
    private static void gather(BufferedReader reader) {
        // End of input inside ask arrives as EOFException, an IOException, so the loop ends and a
        // partly answered set is dropped.
        try {
            while (true) {
                Answers answers = askAll(reader);
                // A typed-ahead set is parsed in full before this wait, so at most one finished
                // set sits in pending and one more waits here.
                while (pending != null) {                    //the next set waits until Main took the previous one
                    Thread.sleep(10);
                }
                // The whole object is published in one write, so isReady never sees a half-filled
                // set.
                pending = answers;
            }
        }
        catch (IOException | InterruptedException e) {
            //end of standard input: the thread ends, the windows stay open
        }
    }
    
    //READY FLAG
    
    public static boolean isReady() {
        // Example: after setReady(false) with a set pending, the next call installs it and returns
        // true, and later calls keep returning true with that same set until setReady(false) is
        // called again.
        if (!ready && pending != null) {
            current = pending;
            // Clearing pending ends gather's wait so the next set can be published.
            pending = null;
            ready = true;
        }
        return ready;
    }
    
    /**
     * Main passes false after taking a set; passing true makes isReady report ready without
     * installing pending.
     */
    public static void setReady(boolean ready) {
        Input.ready = ready;
    }
    
    //QUESTIONS, in the order they are asked
    
    private static Answers askAll(BufferedReader reader) throws IOException {
        // Some questions are asked only in certain cases. The template is asked only for threshold
        // -3, and size, density and chaos only for cells {-1}. The success probability is asked
        // only for probabilities {-1}, experiments only for tasks 1 and 2, and graph settings only
        // for task 2. Skipped fields get -3 or a derived value.
        Answers a = new Answers();
        a.task = ask(reader, "Task (0 experiment, 1 statistic, 2 graph)", s -> whole(s, v -> v >= 0 && v <= 2));
        a.verbose = ask(reader, "Output degree (0 nothing shown, 1 windows, 2 or more also each run's details)", s -> whole(s, v -> v >= 0));
        a.densityThreshold = ask(reader, "Density threshold (0..1, -1 random, -2 variable, -3 no majority problem)", s -> fraction(s, -1, -2, -3));
        if (a.densityThreshold == -3) {
            a.templateCells = ask(reader, "Final configuration (0 and 1, or -3 for the synchronisation problem)", s -> cells(s, -3));
        }
        else {
            a.templateCells = new int[]{-3};
        }
        a.maximumRunningTime = ask(reader, "Maximum running time (above 0, -1 random, -2 variable, -3 no limit)", s -> whole(s, v -> v > 0 || v == -1 || v == -2 || v == -3));
        a.cells = ask(reader, "Initial configuration (0 and 1, or -1 random)", s -> cells(s, -1));
        // cells(s, -1) gives {-1} only for the exact text -1; any accepted 0/1 string starts with
        // 0 or 1 and takes the else branch.
        if (a.cells[0] == -1) {
            a.latticeSize = ask(reader, "Lattice size (above 0, -1 random, -2 variable)", s -> whole(s, v -> v > 0 || v == -1 || v == -2));
            a.density = ask(reader, "Initial density (0..1, -1 random, -2 variable, -3 a fair coin per cell)", s -> fraction(s, -1, -2, -3));
            a.degreeOfChaos = ask(reader, "Fraction of randomly distributed cells (0..1, -1 random, -2 variable, -3 not applicable)", s -> fraction(s, -1, -2, -3));
        }
        else {
            a.latticeSize = a.cells.length;                  //Configuration loops over the size
            a.density = -3;
            a.degreeOfChaos = -3;
        }
        // Held in a local so the lambdas below can capture it.
        int n = ask(reader, "Number of rule instances (1 or more)", s -> whole(s, v -> v >= 1));
        a.numberOfRuleInstances = n;
        a.ruleInstanceNumbers = ask(reader, "Rule numbers (" + n + " numbers 0..255, or -1 random followed by 0 even, 1 odd or nothing)", s -> ruleNumbers(s, n));
        a.applyRuleInstanceUniformly = ask(reader, "Apply the rule instances uniformly (1 yes, 0 no, -1 random)", s -> whole(s, v -> v >= -1 && v <= 1));
        // probabilities returns {-1} only for a lone -1, which is what the check below relies on.
        int[] probabilities = ask(reader, "Probabilities (" + n + " whole percents summing to 100, or -1 binomial distribution)", s -> probabilities(s, n));
        if (probabilities[0] == -1) {
            a.ruleInstanceProbabilities = null;              //Rule.initialize fills them from the success probability
            a.binomialDistributionProbability = ask(reader, "Success probability of the binomial distribution (0..1, -1 random, -2 variable)", s -> fraction(s, -1, -2));
        }
        else {
            a.ruleInstanceProbabilities = probabilities;
            a.binomialDistributionProbability = -3;
        }
        if (a.task == 0) {
            a.numberOfExperiments = -3;
        }
        else {
            a.numberOfExperiments = ask(reader, "Number of experiments (1 or more)", s -> whole(s, v -> v >= 1));
        }
        // For tasks 0 and 1, varyingParameter, lowerBound and upperBound keep their default 0.
        if (a.task == 2) {
            a.numberOfTests = ask(reader, "Number of tests (24, 49 or 99)", s -> whole(s, v -> v == 24 || v == 49 || v == 99));
            a.varyingParameter = ask(reader, "Varying parameter (2 density threshold, 5 maximum running time, 6 lattice size, 7 initial density, 8 fraction of randomly distributed cells, 11 success probability)", s -> whole(s, v -> v == 2 || v == 5 || v == 6 || v == 7 || v == 8 || v == 11));
            // Copied into a local so the upper-bound lambda can capture it; with lower 0.5, the
            // answer 0.2 gives null and is asked again.
            double lowerBound = ask(reader, "Lower bound (0..1 of the range)", s -> fraction(s));
            a.lowerBound = lowerBound;
            a.upperBound = ask(reader, "Upper bound (0..1 of the range, above the lower bound)", s -> {
                Double upperBound = fraction(s);
                return upperBound != null && upperBound > lowerBound ? upperBound : null;
            });
        }
        else {
            a.numberOfTests = -3;                            //Graph then allocates nothing
        }
        return a;
    }
    
    //ASK: prints the question and reads lines until one is a valid answer (answer gives null or throws otherwise)
    
    private static <T> T ask(BufferedReader reader, String question, Function<String, T> answer) throws IOException {
        System.out.println(question + ":");
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                // Turns end of input into an IOException that ends gather instead of returning a
                // value.
                throw new EOFException();
            }
            try {
                // Lines are trimmed first; an empty line fails parsing with NumberFormatException,
                // and ask repeats the question.
                T value = answer.apply(line.trim());
                if (value != null) {
                    return value;
                }
            }
            catch (NumberFormatException e) {
                //asked again below
            }
            System.out.println("Not a valid answer, please try again. " + question + ":");
        }
    }
    
    private static Integer whole(String s, IntPredicate allowed) {
        // Text with a decimal point, or out of int range, throws NumberFormatException; "7" for
        // the task parses but fails 0..2 and gives null.
        int value = Integer.parseInt(s);
        return allowed.test(value) ? value : null;
    }
    
    private static Double fraction(String s, double... specialValues) {
        // "0,5" throws NumberFormatException and is asked again; "0.5" lies in 0..1 and is
        // returned as is.
        double value = Double.parseDouble(s);
        if (value >= 0 && value <= 1) {
            return value;
        }
        for (double specialValue : specialValues) {
            // Exact comparison is enough because the special values are whole negatives that parse
            // exactly.
            if (value == specialValue) {
                return value;
            }
        }
        return null;
    }
    
    private static int[] cells(String s, int specialValue) {
        // Only the exact text of the special value gives the one-entry array; "1021" fails the
        // pattern below and gives null.
        if (s.equals(Integer.toString(specialValue))) {
            return new int[]{specialValue};
        }
        if (!s.matches("[01]+")) {
            return null;
        }
        int[] cells = new int[s.length()];
        for (int i = 0; i < cells.length; i++) {
            // Subtracting '0' maps the characters '0' and '1' to 0 and 1.
            cells[i] = s.charAt(i) - '0';
        }
        return cells;
    }
    
    private static int[] numbers(String s) {
        // Splits on runs of whitespace, so "184  232" gives two entries; a part that is not a
        // whole number throws NumberFormatException.
        String[] parts = s.split("\\s+");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Integer.parseInt(parts[i]);
        }
        return numbers;
    }
    
    private static int[] ruleNumbers(String s, int numberOfRuleInstances) {
        int[] numbers = numbers(s);
        // -1 means random whatever n is: a bare -1 becomes {-1, 2}, "-1 0" and "-1 1" are kept,
        // and longer answers or any other second entry are rejected.
        if (numbers[0] == -1) {                              //Rule.initialize reads the second entry
            if (numbers.length == 1) {
                return new int[]{-1, 2};
            }
            return numbers.length == 2 && (numbers[1] == 0 || numbers[1] == 1) ? numbers : null;
        }
        if (numbers.length != numberOfRuleInstances) {
            return null;
        }
        for (int number : numbers) {
            if (number < 0 || number > 255) {
                return null;
            }
        }
        return numbers;
    }
    
    private static int[] probabilities(String s, int numberOfRuleInstances) {
        int[] percents = numbers(s);
        // -1 is accepted only alone; with n = 2, "60 30" sums to 90 and is rejected, while "80 20"
        // is accepted.
        if (percents.length == 1 && percents[0] == -1) {
            return percents;
        }
        if (percents.length != numberOfRuleInstances) {
            return null;
        }
        int sum = 0;
        for (int percent : percents) {
            if (percent < 0) {
                return null;
            }
            sum += percent;
        }
        return sum == 100 ? percents : null;
    }
    
    //GETTERS (the current set)
    
    public static int getTask() {
        return current.task;
    }
    
    public static int getVerbose() {
        return current.verbose;
    }
    
    public static double getDensityThreshold() {
        return current.densityThreshold;
    }
    
    public static int[] getTemplateCells() {
        // Arrays are returned as stored, not copied, so a caller that changes one changes the
        // current set.
        return current.templateCells;
    }
    
    public static int getMaximumRunningTime() {
        return current.maximumRunningTime;
    }
    
    public static int getLatticeSize() {
        return current.latticeSize;
    }
    
    public static double getDensity() {
        return current.density;
    }
    
    public static double getDegreeOfChaos() {
        return current.degreeOfChaos;
    }
    
    public static int[] getCells() {
        return current.cells;
    }
    
    public static int getNumberOfRuleInstances() {
        return current.numberOfRuleInstances;
    }
    
    public static double getBinomialDistributionProbability() {
        return current.binomialDistributionProbability;
    }
    
    public static int getApplyRuleInstanceUniformly() {
        return current.applyRuleInstanceUniformly;
    }
    
    public static int[] getRuleInstanceNumbers() {
        return current.ruleInstanceNumbers;
    }
    
    public static int[] getRuleInstanceProbabilities() {
        return current.ruleInstanceProbabilities;
    }
    
    public static int getNumberOfExperiments() {
        return current.numberOfExperiments;
    }
    
    public static int getNumberOfTests() {
        return current.numberOfTests;
    }
    
    public static int getVaryingParameter() {
        return current.varyingParameter;
    }
    
    public static double getLowerBound() {
        return current.lowerBound;
    }
    
    public static double getUpperBound() {
        return current.upperBound;
    }
    
}
