package galbedex;

/** This class contains all problem specific parameters, like its type, 
 * density threshold, maximum time to be computed and the final configuration 
 * the CA has to reach.
 * There are majority-like problems, synchronisation-like problems 
 * and user defined problems with a template configuration.
 */

public class Problem {

    //MEMBERS
    
    /** State of initialization (-1 = not initialized, 0 = initialized) */
    private int status = -1;
    /** Determines wether the problem is a majority-like (0) or synchronisation-like (1) one
     * or a user defined problem (2).*/
    private int problemType;
    /** Density threshold */
    private double densityThreshold;
    /** The configuration the cells must be in after a certain amount of timesteps */
    private int[] templateCells;
    /** The maximum time allowed for computing the problem. After that the CA is stopped 
     * and rated as non-terminating */
    private int maximumRuntime;

    

    //METHODS

    /** Constructor.
     */
    public Problem(double densityThreshold, int[] templateCells, int maximumRuntime) {

        // PROBLEM TYPE (-3 marks an unused density threshold or template)
        if(densityThreshold!=-3.0) this.problemType = 0;
        else{
            // Reads index 0, so templateCells must hold at least one element when the threshold is
            // -3. Another threshold selects type 0 without reading templateCells.
            if(templateCells[0]!=-3) 
                this.problemType = 2;
            else this.problemType = 1;
        }

        // DENSITY THRESHOLD
        this.densityThreshold = densityThreshold;

        // TEMPLATE CONFIGURATION
        this.templateCells = templateCells;
        
        // TIME
        this.maximumRuntime = maximumRuntime;
    }

    /** Returns the density threshold. */
    public double getDensityThreshold() {
        return densityThreshold;
    }

    /** Returns the template cell configuration, the simulated CA has to transform 
     * the initial one to (within a certain time). */
    public int[] getTemplateCells() {
        return templateCells;
    }

    /** Returns the maximum time the simulation will be run at most. */
    public int getMaximumRuntime() {
        return maximumRuntime;
    }

    /** Returns problems type. */
    public int getProblemType() {
        return problemType;
    }

    /** Sets the density threshold. */
    public void setDensityThreshold(double densityThreshold) {
        this.densityThreshold = densityThreshold;
    }

    /** Sets the template cell configuration, the simulated CA has to transform 
     * the initial one to (within a certain time). */
    public void setTemplateCells(int[] templateCells) {
        this.templateCells = templateCells;
    }

    /** Sets the maximum time the simulation will be run at most. */
    public void setMaximumRuntime(int maximumRuntime) {
        this.maximumRuntime = maximumRuntime;
    }

    /** Sets the problems type. */
    public void setProblemType(int problemType) {
        this.problemType = problemType;
    }

    /** This method initiates varying parameters like density thresholds, based 
     * on uniformly distributed random numbers. */
    public void initialize() {

        // Runs only once; later calls keep the values already drawn. -1 asks for a random
        // threshold in [0,1) or a runtime from Tools.uniformRandomVariable(1,1000).
        if(this.status == -1){
        
            // DENSITY THRESHOLD (-1 = random)
            if (densityThreshold == -1.0)
                this.densityThreshold = Math.random();

            // MAX TIME (-1 = random)
            if (this.maximumRuntime == -1)
                this.maximumRuntime = Tools.uniformRandomVariable(1,1000);

            // INITIALISATION
            this.status = 0;
        }
    }

    /** checks if computation finished and what its result is. */
    public int finished(Configuration startConfiguration, Configuration currentConfiguration, int currentTime) {

        // returns 0 if the simulation must still be continued
        // returns 1 if the simulation solves the problem correctly
        // returns 2 if the simulation solves the problem incorrectly
        // returns 3 if the simulation is finished but not after a stable configuration
        // returns 4 if no usable problem is given

        if(problemType == 0){

            // Runs until the configuration is all zeros or all ones, or until the step after
            // maximumRuntime. It compares with == and counts maximumRuntime + 1 as timeout, so a
            // time that jumps past it never stops here.
            if(currentConfiguration.getDensity() != 0 &&
                currentConfiguration.getDensity() != 1 &&
                currentTime != maximumRuntime + 1)
                    return 0;

            else if((currentConfiguration.getDensity() == 0
                    && startConfiguration.getDensity() < densityThreshold)
                    || (currentConfiguration.getDensity() == 1
                    && startConfiguration.getDensity() >= densityThreshold))
                return 1;

            else if((currentConfiguration.getDensity() == 1
                    && startConfiguration.getDensity() < densityThreshold)
                    || (currentConfiguration.getDensity() == 0
                    && startConfiguration.getDensity() >= densityThreshold))
                return 2;

            else return 3;
        }
        else if(problemType == 1){

            // Any uniform final state counts as correct; there is no incorrect outcome.
            if(currentConfiguration.getDensity() != 0 &&
                currentConfiguration.getDensity() != 1 &&
                currentTime != maximumRuntime + 1)
                    return 0;

            else if(currentConfiguration.getDensity() == 0 ||
                currentConfiguration.getDensity() == 1) 
                return 1;

            else return 3;

        }
        else if(problemType == 2){

            // Only an exact match with the template is accepted; otherwise the run ends as 3 at
            // timeout.
            if(!equal(currentConfiguration.getCells(),templateCells) 
                    && currentTime != maximumRuntime + 1)
                            return 0;

            else if(equal(currentConfiguration.getCells(),templateCells)) 
                return 1;

            else return 3;

        }
        else return 4;
    }
    
    private static boolean equal(int[] a, int[] b){
        if((a==null&&b!=null)||(a!=null&&b==null)) return false;
        else if(a==null&&b==null) return true;
        else{
            // Arrays of different lengths are never equal, so a template of another length than
            // the lattice is never matched.
            if(a.length!=b.length) return false;
            boolean result = true;
            for(int i=0; i<a.length; i++) result = (result & (a[i]==b[i]));
            return result;
        }
    }


    /** Returns a copy of the Problem. */
    @Override
    public Problem clone() {

        // Only a Problem that has not been initialized can be cloned, so the -1 random markers are
        // kept and the copy draws its own values. Otherwise null is returned and the caller must
        // handle it.
        if(status == -1){
             // The template array is copied so the clone does not share the cell array.
             return new Problem(this.densityThreshold, this.templateCells.clone(), this.maximumRuntime);
        }
        else {
             System.out.println("Problem could not be cloned properly because it was already initialized!");
             return null;
        }
    }
    
    public void print(OutputReport output) {

        output.addLine("►  PROBLEM:");

        output.addLine("> Problem type:");
        if(problemType == 0) output.addLine("Majority Problem");
        else if(problemType == 1)
                                          output.addLine("Synchronisation Problem");
        else output.addLine("User defined problem");

        output.addLine("> Density Threshold:");
        // Negative markers: -1 random, -2 variable, -3 unused.
        if(densityThreshold == -1.0) output.addLine("random");
        else if(densityThreshold == -2.0) output.addLine("variable");
        else if(densityThreshold == -3.0) output.addLine("-");
        else output.addLine(densityThreshold+"");

        output.addLine("> Final configuration:");
        // Expects a non-empty template; -3 in the first cell means there is no template.
        if(templateCells[0] == -3) output.addLine("-");
        else output.addLine("$"+Tools.toCellsString(templateCells));

        output.addLine("> Maximum time units:");
        if(maximumRuntime == -1) output.addLine("random");
        else if(maximumRuntime == -2) output.addLine("variable");
        else if(maximumRuntime == -3) output.addLine("-");
        else output.addLine("" + maximumRuntime);
    }
}
