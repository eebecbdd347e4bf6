package galbedex;

/**
 * Holds the settings for a set of elementary rule instances, each a number 0..255, and turns them
 * into per-neighbourhood output bits plus a 100-slot lookup table used to pick an instance by
 * percentage.
 */
public class Rule
{
    private double binomialDistributionProbability;
    private int applyRuleInstancesUniformly;
    private int[][] ruleBits;
    /**
     * Always 100 entries: slot k holds the index of the rule instance chosen when a uniform
     * percentage draw lands on k, so the entries in probabilities must sum to at most 100.
     */
    private int[] randomVariableLookupArray;
    /**
     * Percent weight per rule instance; its length must match numberOfRuleInstances.
     */
    private int[] probabilities;
    private int numberOfRuleInstances;
    private int[] ruleNumbers;
    /**
     * -1 means not yet initialized; initialize() sets it to 0 and clone() only works while it is
     * -1.
     */
    private int status = -1;

    /**
     *  ruleNumbers[0] can be: -1 (the rule numbers are randomly generated); 0 <= X < 256 (the rule numbers are given, one per rule instance)
     *                         If you want the rules to be assigned randomly, you can choose to include only special types of rules (like odd only) via ruleNumbers[1]:
     *  ruleNumbers[1] can be: 0 (only even rule numbers); 1 (only odd rule numbers); any other value (random; from 0 to 255)
     *  probabilities = custom probability distribution
     *  uniformly = 0 means not uniformly, uniformly = 1 mean uniformly; -1 means random
     *  binomialDistributionProbability can be: -1 (random); -2 (variable); [0;1] (fixed probability)
     **/
    public Rule(int numberOfRuleInstances, double binomialDistributionProbability, int applyRuleInstancesUniformly, int[] ruleNumbers, int[] probabilities)
    {
        this.probabilities = probabilities;
        this.randomVariableLookupArray = new int[100];
        this.ruleNumbers = ruleNumbers;
        this.applyRuleInstancesUniformly = applyRuleInstancesUniformly;
        this.binomialDistributionProbability = binomialDistributionProbability;
        this.numberOfRuleInstances = numberOfRuleInstances;
        int temp;
        // With given rule numbers, ruleNumbers needs at least numberOfRuleInstances entries, each
        // 0..255.
        if (ruleNumbers[0] >= 0)        // a rule number has already been set
        {
            this.ruleBits = new int[8][numberOfRuleInstances];
            for (int i = 0; i < numberOfRuleInstances; i++)
            {
                temp = ruleNumbers[i];
                for (int j = 0; j < 8; j++)
                {
                    // Bit j of the rule number is the output for neighbourhood value j. Example:
                    // rule 30 = 00011110 gives ruleBits[1..4] = 1 and the rest 0.
                    ruleBits[j][i] = temp % 2;
                    temp /= 2;
                }
            }
        }
        else //the ruleNumbers have been set to -1 => number(s) being set in the init method
        {
            this.ruleBits = null;
        }
    }

    /**
     *  initializes the rule:
     *      1) sets the probabilities if they have not yet been set
     *      2) initializes the lookup table that's used to determine what rule is selected
     *      3) sets the rule bits (if the rule has already been initialized, this command doesn't have any effect)
     */
    public void initialize()
    {
        // Only the first call does work, so randomly chosen modes and rule numbers stay fixed once
        // drawn.
        if (this.status == -1)
        {
            // fix probabilityDistribution mode
            if (this.applyRuleInstancesUniformly == -1)
            {
                // Fixes the random mode to either 0 or 1 before any use.
                this.applyRuleInstancesUniformly = Tools.bernoulliRandomVariable(0.5);
            }
            // set probability if it hasn't yet been set
            if (this.probabilities == null) // hasn't been set yet
            {
                this.probabilities = new int[this.numberOfRuleInstances];
                // set the binomial probability
                if (this.binomialDistributionProbability == -1)
                {
                    // A value of -2 is not replaced here and goes into the binomial formula as is.
                    this.binomialDistributionProbability = Math.random();
                }
                setBinomialProbabilities(this.probabilities, this.binomialDistributionProbability);
            }
            // set the lookup table
            int index = 0;
            for (int i = 0; i < this.probabilities.length; i++)
            {
                // Fills probabilities[i] consecutive slots with i. Example: {25, 50, 25} gives
                // slots 0..24 -> 0, 25..74 -> 1, 75..99 -> 2. A total above 100 overruns the
                // array.
                for (int j = index; j < index + this.probabilities[i]; j++)
                {
                    this.randomVariableLookupArray[j] = i;
                }
                index += this.probabilities[i];
            }
            // now the rule numbers
            if (this.ruleNumbers[0] == -1) // randomly set rules
            {
                if (this.ruleNumbers[1] == 0) // even rule numbers only
                {
                    // Replaces the -1 marker array, so afterwards ruleNumbers holds the drawn
                    // numbers and print() shows them.
                    this.ruleNumbers = new int[this.numberOfRuleInstances];
                    for (int i = 0; i < this.numberOfRuleInstances; i++)
                    {
                        // 2 * [64, 127] gives even numbers 128..254 only, not all even rule
                        // numbers.
                        this.ruleNumbers[i] = 2 * Tools.uniformRandomVariable(64, 127);
                    }
                }
                else if (this.ruleNumbers[1] == 1) // odd rule numbers only
                {
                    this.ruleNumbers = new int[this.numberOfRuleInstances];
                    for (int i = 0; i < this.numberOfRuleInstances; i++)
                    {
                        // 2 * [1, 64] - 1 gives odd numbers 1..127 only.
                        this.ruleNumbers[i] = 2 * Tools.uniformRandomVariable(1, 64) - 1;
                    }
                }
                else
                {
                    this.ruleNumbers = new int[this.numberOfRuleInstances];
                    for (int i = 0; i < this.numberOfRuleInstances; i++)
                    {
                        this.ruleNumbers[i] = Tools.uniformRandomVariable(0, 255);
                    }
                }
            }
            // convert a number of the range [0,255] to an array of 8 digits -- the bits of a byte
            this.ruleBits = new int[8][numberOfRuleInstances];
            int temp;
            for (int i = 0; i < numberOfRuleInstances; i++)
            {
                temp = this.ruleNumbers[i];
                for (int j = 0; j < 8; j++)
                {
                    this.ruleBits[j][i] = temp % 2;
                    temp /= 2;
                }
            }
            this.status = 0;
        }
    }

    /**
     * performs calculations to determine the binomial distribution of 100 % and stores the result in the given array
     *
     * @param probabilityArray the array to be changed; its length minus one is the number of trials
     * @param successProbability the probability in the binomial distribution
     */
    public static void setBinomialProbabilities(int[] probabilityArray, double successProbability)
    {
        // speichert die wahrscheinlichkeiten
        int n = probabilityArray.length - 1;
        int[] result = new int[n+1];
        int acc = 0;
        for(int i = 0; i <= n; i++)
        {
            // binomial-Formel
            result[i] = (int) Math.round(100 * (factorial(n) / (factorial(i)*factorial(n-i))) * Math.pow(successProbability,i) * Math.pow(1-successProbability,n-i));
            acc += result[i];
        }
        // the rounding difference is added to the most likely value
        result[(int)Math.round(n*successProbability)] += 100-acc;
        for(int i = 0; i <= n; i++)
        {
            probabilityArray[i] = result[i];
        }
    }

    /**
     * Generates an array with the probabilities (as doubles) for each possible value of the binomial distribution function.
     * @param n number of experiments
     * @param p probability
     * @return an 'array' of probabilities for each possible value in the binomial distribution
     */
    public static double[] binomialDistribution(int n, double p)
    {
        double[] result = new double[n+1];
        for(int x = 0; x <= n; x++)
        {
            // Same coefficient as in setBinomialProbabilities, but unrounded; the values sum to 1
            // rather than 100.
            result[x] = (factorial(n) / (factorial(x)*factorial(n-x))) * Math.pow(p,x) * Math.pow(1-p,n-x);
        }
        return result;
    }

    /**
     * the number (n)!, as a double, which holds it without overflow up to 170!
     */
    private static double factorial(int n)
    { if (n <= 0) return 1; else return n * factorial(n-1); }

    public int[] getProbabilities()
    {
        return probabilities;
    }

    public int[][] getRuleBits()
    {
        return ruleBits;
    }

    public int[] getRandomVariableLookupArray()
    {
        return randomVariableLookupArray;
    }

    public int[] getRuleNumbers()
    {
        return ruleNumbers;
    }

    public int getApplyRuleInstancesUniformly()
    {
        return applyRuleInstancesUniformly;
    }

    public void setProbabilities(int[] probabilities)
    {
        this.probabilities = probabilities;
    }

    public void setBinomialDistributionProbability(double binomialDistributionProbability)
    {
        this.binomialDistributionProbability = binomialDistributionProbability;
    }

    public void setNumberOfRuleInstances(int numberOfRuleInstances)
    {
        this.numberOfRuleInstances = numberOfRuleInstances;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public double getBinomialDistributionProbability() {
        return binomialDistributionProbability;
    }

    public int getNumberOfRuleInstances() {
        return numberOfRuleInstances;
    }

    public int getStatus() {
        return status;
    }

    public void setRuleBits(int[][] ruleBits) {
        this.ruleBits = ruleBits;
    }

    public void setRuleNumbers(int[] ruleNumbers) {
        this.ruleNumbers = ruleNumbers;
    }

    public void setApplyRuleInstancesUniformly(int applyRuleInstancesUniformly) {
        this.applyRuleInstancesUniformly = applyRuleInstancesUniformly;
    }

    public void print(OutputReport output)
    {
        output.addLine("► " + " RULE:");
        output.addLine("> Number of rules:"); output.addLine(this.numberOfRuleInstances + "");
        output.addLine("> Success probability:");
        if (this.binomialDistributionProbability == -1)
        {
            output.addLine("random");
        }
        else if (this.binomialDistributionProbability == -2)
        {
            output.addLine("variable");
        }
        else if (this.binomialDistributionProbability == -3)
        {
            output.addLine("-");
        }
        else
        {
            output.addLine(this.binomialDistributionProbability + "");
        }
        output.addLine("> Uniform rule application:");
        if (this.applyRuleInstancesUniformly == -1)
        {
            output.addLine("random");
        }
        else if (this.applyRuleInstancesUniformly == 0)
        {
            output.addLine("no");
        }
        else
        {
            output.addLine("yes");
        }
        output.addLine("> Probabilities:");
        if(this.probabilities == null)
        {
            output.addLine("to be set");
        }
        else
        {
            output.addLine(Tools.toPercentArrayString(this.probabilities));
        }
        output.addLine("> Rules:");
        // Reading ruleNumbers[0] assumes the array is not empty.
        if (this.ruleNumbers[0] == -1)
        {
            output.addLine("random");
        }
        else
        {
            output.addLine(Tools.toArrayString(this.ruleNumbers));
        }
        String temp = "";
        if (this.ruleBits != null)
        {
            output.addLine("> Lookup table:");
            output.addLine("      111  110  101  100  011  010  001  000");
            // Rows follow ruleNumbers.length, which must not exceed numberOfRuleInstances, the
            // width of ruleBits.
            for (int i = 0; i < this.ruleNumbers.length; i++)
            {
                temp = i + ".      ";
                // Bits are printed from j = 7 down so the columns line up with the neighbourhood
                // header 111 ... 000.
                for (int j = 7; j >= 0; j--)
                {
                    temp = temp + this.ruleBits[j][i] + "      ";
                }
                output.addLine("");
                output.addLine(temp);
            }
        }
    }

    @Override
    public Rule clone()
    {
        // A clone rebuilt from the raw settings keeps random modes undrawn, so each copy draws its
        // own rules and probabilities in initialize().
        if (this.status == -1) //only clone if it's not yet initialized
        {
            if (this.probabilities == null)
            {
                // The arrays are copied so a copy's initialize() cannot alter this rule's
                // settings.
                return new Rule(this.numberOfRuleInstances, this.binomialDistributionProbability, this.applyRuleInstancesUniformly, this.ruleNumbers.clone(), null);
            }
            else
            {
                return new Rule(this.numberOfRuleInstances, this.binomialDistributionProbability, this.applyRuleInstancesUniformly, this.ruleNumbers.clone(), this.probabilities.clone());
            }
        }
        else
        {
            System.out.println("Rule could not be cloned properly because it was already initialized!");
            // Callers get null for an already initialized rule and must check for it.
            return null;
        }
    }
}
