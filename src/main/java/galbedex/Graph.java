/*
 * Sweeps one chosen parameter of a template Statistic across a range and records, for each swept
 * value, the counts of correct, incorrect and not terminated results and the average runtime. The
 * constructor sizes five parallel arrays, run fills them point by point, and print reports the
 * settings and dumps the arrays to the console. For every point, run takes a clone of the
 * template, sets the swept parameter on it and runs it. status is 0 before run, 1 while the sweep
 * runs and 2 once run has returned.
 */
package galbedex;

public class Graph {
    
    private Statistic test;
    private int variable;           //varying parameter specified by user as input parameter (an integer value in this implementation)
    private int numberOfTests;      //some number of tests (yValue calculations for fixed parameter values) have to be conducted in order to get a satisfying set of results which reflect the graph of a function
    private int status;
    private double[] xValues;               //x axis
    private double[] yValuesAverageTime;           //different y axes
    private double[] yValuesCorrect;
    private double[] yValuesIncorrect;
    private double[] yValuesNotTerminated;
    /**
     * Bounds are fractions of the range: run uses them as they are for probability-like variables,
     * but multiplies them by 1000 for maximum runtime and by 200 for lattice size.
     */
    private double lowerBound;
    private double upperBound;
    
    public Graph(Statistic test, int numberOfTests, int variable, double lowerBound, double upperBound) {
        
        this.test = test;
        this.variable = variable;
        this.numberOfTests = numberOfTests;
        
        status = 0;
        
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        
        // Number of points is round((upperBound - lowerBound) * numberOfTests); for example 0 to 1
        // with 99 tests gives 99 slots, and 0.2 to 0.6 with 24 tests gives round(9.6) = 10.
        int numberOfTestsInRange = (int)Math.round((upperBound - lowerBound) * numberOfTests);
        
        // The special value -3 allocates no result arrays.
        if (numberOfTests != -3) {
        
            xValues = new double[numberOfTestsInRange];
            yValuesCorrect = new double[numberOfTestsInRange];
            yValuesIncorrect = new double[numberOfTestsInRange];
            yValuesNotTerminated = new double[numberOfTestsInRange];
            yValuesAverageTime = new double[numberOfTestsInRange];
            
        }
        
        else {
            
            xValues = null;
            yValuesCorrect = null;
            yValuesIncorrect = null;
            yValuesNotTerminated = null;
            yValuesAverageTime = null;
            
        }

    }

    //GETTERS

    public int getNumberOfTests() {
        return numberOfTests;
    }
    
    public int getStatus() {
        return status;
    }
    
    public Statistic getTest() {
        return test;
    }
    
    public int getVariable() {
        return variable;
    }
    
    public double[] getxValues() {
        return xValues;
    }
    
    public double[] getyValuesAverageTime() {
        return yValuesAverageTime;
    }
    
    public double[] getyValuesCorrect() {
        return yValuesCorrect;
    }
    
    public double[] getyValuesIncorrect() {
        return yValuesIncorrect;
    }
    
    public double[] getyValuesNotTerminated() {
        return yValuesNotTerminated;
    }
    
    //SETTERS
    
    public void setNumberOfTests(int numberOfTests) {
        this.numberOfTests = numberOfTests;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setTest(Statistic test) {
        this.test = test;
    }
    
    public void setVariable(int variable) {
        this.variable = variable;
    }
    
    public void setxValues(double[] xValues) {
        this.xValues = xValues;
    }
    
    public void setyValuesAverageTime(double[] yValuesAverageTime) {
        this.yValuesAverageTime = yValuesAverageTime;
    }
    
    public void setyValuesCorrect(double[] yValuesCorrect) {
        this.yValuesCorrect = yValuesCorrect;
    }
    
    public void setyValuesIncorrect(double[] yValuesIncorrect) {
        this.yValuesIncorrect = yValuesIncorrect;
    }
    
    public void setyValuesNotTerminated(double[] yValuesNotTerminated) {
        this.yValuesNotTerminated = yValuesNotTerminated;
    }
    
    //RUN
    
    public void run(boolean showProgress, int verbose, int index) {
        
        // Set before the variable check, so status becomes 2 even when run stops early on an
        // unknown variable number.
        status = 1;

        OutputProgressBar progress = null;                  //null bar
        
        if (showProgress) {                                                                                                                     //if displaying the progress in console is supposed to take place
            // The bar scale truncates the same product the constructor rounds, and the loop
            // advances it by one per finished point.
            progress = new OutputProgressBar((int)((upperBound - lowerBound) * numberOfTests));
            progress.draw();
        }
        
        double deltaX;                                                  //variables for parameter range specification
        double startX;
        double endX;
        
        // Variables 2, 7, 8 and 11 are fractions between 0 and 1 and are swept directly; startX
        // skips the lower bound itself.
        if (variable == 2 || variable == 7 || variable == 8 || variable == 11) {
            
            // The step splits the whole range into numberOfTests + 1 parts: 0.04 for 24 tests, 0.02
            // for 49 and 0.01 for 99.
            deltaX = 1.0 / (numberOfTests + 1);
            
            startX = lowerBound + deltaX;
            endX = upperBound;
            
        }
        
        else if (variable == 5) {
            
            // With 99 tests deltaX is 1000 / 100 = 10, so a 0 to 1 range gives runtimes 10, 20,
            // ..., 990 (99 points); each value is cast to int when set.
            deltaX = 1000.0 / (numberOfTests + 1);
            
            startX = 1000*lowerBound + deltaX;
            endX = 1000*upperBound;
            
        }
        
        else if (variable == 6) {
            
            // With 99 tests deltaX is 2 * round(1.0) = 2 and, for lower bound 0, sizes run 3, 5,
            // ..., 199; with 24 tests deltaX is 2 * round(4.0) = 8 and sizes run 9, 17, ..., 193,
            // which is 24 points.
            deltaX = 2 * Math.round(100.0 / (numberOfTests + 1));        //even, so the sizes stay odd
            
            // The added 1 makes the first size odd when 200 * lowerBound is even, and the even
            // step keeps every later size odd.
            startX = 200*lowerBound + deltaX + 1;
            endX = 200*upperBound;
            
        }
        
        else {                                                                      //this should not happen (invalid variable number)
            
            // An unknown variable number leaves the arrays unfilled and draws no graph.
            System.out.print("Something got wrong: variable number was not correct.");
            status = 2;
            return;
            
        }
        
        int i = 0;
        // A floating-point accumulation can yield one point more or fewer than
        // numberOfTestsInRange, so the sweep also stops at the end of the arrays.
        for (double valueX = startX; valueX < endX && i < xValues.length; valueX += deltaX) {
            
            // Each point sets its parameter on the object returned by test.clone() rather than on
            // test itself, so the template keeps its settings for the next point.
            Statistic temp = test.clone();
        
            if (variable == 2) {
                temp.getExperiment().getProblem().setDensityThreshold(valueX);
            }
            else if (variable == 5) {
                temp.getExperiment().getProblem().setMaximumRuntime((int)valueX);
            }
            else if (variable == 6) {
                // Configuration.initialize picks a random size only when size is -1, so a size set
                // here is the one that is used.
                temp.getExperiment().getFirstLogEntry().getConfiguration().setSize((int)valueX);
            }
            else if (variable == 7) {
                temp.getExperiment().getFirstLogEntry().getConfiguration().setDensity(valueX);
            }
            else if (variable == 8) {
                temp.getExperiment().getFirstLogEntry().getConfiguration().setDegreeOfRandomness(valueX);
            }
            else if (variable == 11) {
                temp.getExperiment().getRule().setBinomialDistributionProbability(valueX);
            }
            
            // Points are numbered from 1 for output, and verbose is lowered by one so that nested
            // output is one level less detailed.
            temp.run(false, verbose - 1, i + 1);
        
            // Entry i of every y array belongs to xValues[i]; i counts points actually run, which
            // can be fewer than the array length.
            xValues[i] = valueX;
        
            yValuesCorrect[i] = temp.getCorrect();
            yValuesIncorrect[i] = temp.getIncorrect();
            yValuesNotTerminated[i] = temp.getNotTerminated();
            yValuesAverageTime[i] = temp.getAverageRuntime();
            
            i++;
            
            if (showProgress) {
                progress.setProgress(i);
            }
            
        }

        status = 2;

        if (showProgress) {
            progress.close();
        }

        // Both graphs and the report are produced only with verbose above 0; the arrays stay
        // readable through the getters either way.
        if (verbose > 0) {
            new OutputGraph(xValues,yValuesCorrect,yValuesIncorrect,yValuesNotTerminated,yValuesAverageTime,0,variable,index).draw();
            new OutputGraph(xValues,yValuesCorrect,yValuesIncorrect,yValuesNotTerminated,yValuesAverageTime,1,variable,index).draw();

            print(new OutputReport(2,index));
        }
        
    }
    
    //PRINT (method for Output based on OutputReport class)
    
    public void print(OutputReport output) {
        
        output.addLine("\u25BA  GRAPH:");
        
        output.addLine("> Number of Statistics:");
        output.addLine(numberOfTests + "");
        output.addLine("> Variable:");
        if (variable == 2) {
            output.addLine("Density Threshold");
        }
        else if (variable == 5) {
            output.addLine("Maximum Runtime");
        }
        else if (variable == 6) {
            output.addLine("Lattice Size");
        }
        else if (variable == 7) {
            output.addLine("Initial density");
        }
        else if (variable == 8) {
            output.addLine("Fraction of randomly distributed cells");
        }
        else {
            // Any number other than 2, 5, 6, 7 and 8 gets this label, which is the one for
            // variable 11 (binomial distribution probability).
            output.addLine("Success probability");
        }
        
        // Array details go straight to the console, while the summary lines go into output,
        // followed by the Statistic's own section from test.print.
        System.out.print("\u25BA  GRAPH DETAILS\n\n");
        System.out.print("   > x values:             " + Tools.toArrayString(xValues) + "\n");
        System.out.print("   > Correct:     " + Tools.toArrayString(yValuesCorrect) + "\n");
        System.out.print("   > Incorrect:   " + Tools.toArrayString(yValuesIncorrect) + "\n");
        System.out.print("   > Not terminated:       " + Tools.toArrayString(yValuesNotTerminated) + "\n");
        System.out.print("   > Average running time: " + Tools.toArrayString(yValuesAverageTime) + "\n");
        System.out.print("\n");
        
        test.print(output);
        
    }
    
}
