package galbedex;

/**
 * Holds one lattice state; fields may carry special values (-1 random, -2 variable, -3 not
 * applicable) until initialize() resolves them and sets status to 0.
 */
public class Configuration {
    
    private int status;              //status = -1 means not initialized yet, status = 0 means it is initialized and ready to use
    
    private int size;                //lattice size
    private double density;          //(initial) density
    private double degreeOfRandomness;     //(initial) fraction of randomly distributed cells   
    private int[] cells;             //(initial) configuration
    
    //CONSTRUCTOR FOR INSTANTIATION OF MULTIPLE CONFIGURATIONS: USE SPECIAL VALUES FOR ANY ARGUMENT THAT SHOULD BE RANDOM OR VARIABLE
    
    public Configuration(int size, double density, double degreeOfRandomness, int[] cells) {
        
        status = -1;
    
        this.size = size;
        this.density = density;
        this.degreeOfRandomness = degreeOfRandomness;
        this.cells = cells;
        
    }
    
    //CONSTRUCTOR FOR INSTANTIATION OF SINGLE CONFIGURATIONS: WITH THIS CONSTRUCTOR, ALL PROPERTIES ARE INITIALIZED AGAIN
    
    public Configuration(int[] cells) {
        // This constructor takes the cells as already final, so the status is ready and the
        // density is derived from the cells; degreeOfRandomness stays 0.
        status = 0;
        this.cells = cells;
        size = this.cells.length;
        double sum = 0;
        for (int i = 0; i < size; i++) {
            if (this.cells[i] == 1) {
                sum += 1.0;
            }
        }
        // Example: cells {1,0,1,1,0} give sum 3 and density 3/5 = 0.6. An empty array gives 0/0,
        // which is NaN.
        density = sum/size;
    }

    //general initialize method (for exemplary Configuration instance (gets copied with each iteration))
    public void initialize() {
        
        if (status == -1) {                                                //do nothing when already initialized 
        
            if (size == -1) {                                               //determine size at random
            
                // uniformRandomVariable(1, 99) gives 1..99, so the size is an odd value from 3 to
                // 199.
                size = Tools.uniformRandomVariable(1, 99) * 2 + 1;          //note that lattice size is always odd in order to prevent the configuration from having the same number of cells with state 0 and 1 
            
            }
            
            // Only the first cell is checked for the random marker -1, so a template must put -1
            // at index 0 to ask for a random configuration.
            if (cells[0] == -1) {                                           //determine (initial) configuration at random based on mix-up algo or uniform distribution
                
                cells = new int[size];
            
                // A density of -3 selects a uniform coin flip per cell instead of mixUp, so
                // density and degreeOfRandomness are not used here.
                if (density != -3) {
                    
                    if (density == -1) {
                
                        density = Math.random();
                
                    }

                    if (degreeOfRandomness == -1) {

                        degreeOfRandomness = Math.random();

                    }

                    cells = mixUp(size, density, degreeOfRandomness);
                    
                }
                
                else {
                    
                    // cells was just reallocated to size on the line above, so cells.length equals
                    // size here.
                    cells = randomConfiguration(cells.length);
                    
                }
                
            }
            
            // Example: 0.37 with size 11 gives round(4.07) = 4, so 4/11 ≈ 0.364. This runs even
            // when the cells were given, so the value must already be set by then.
            degreeOfRandomness = (double)Math.round(degreeOfRandomness*size)/size;      //round fraction of randomly distributed cells to the closest value representable by a whole number of cells

            double sum = 0;
            for (int i = 0; i < size; i++) {
                if (cells[i] == 1) {
                    sum += 1.0;
                }
            }
            // mixUp rounds the number of ones, so a requested 0.5 on 11 cells gives 6 ones and
            // density 6/11.
            density = sum/size;                                         //density has to be adjusted here because the actual density is not necessarily the value specified by initial density!
            
            status = 0;
        
        }
        
    }
    
    //GETTERS
    
    public double getDensity() {
        return density;
    }
    
    public int[] getCells() {
        return cells;
    }
    
    public double getDegreeOfRandomness() {
        return degreeOfRandomness;
    }
    
    public int getSize() {
        return size;
    }
    
    public int getStatus() {
        return status;
    }
    
    //SETTERS
    
    public void setDegreeOfRandomness(double degreeOfRandomness) {
        this.degreeOfRandomness = degreeOfRandomness;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setCells(int[] cells) {
        this.cells = cells;
    }
    
    public void setDensity(double density) {
        this.density = density;
    }
    
    public void setSize(int size) {
        this.size = size;
    }
    
    //RESET
    
    public void resetCells() {
        cells = null;
    }
    
    //APPLY RULE: takes current rule instance and apply it for each of the lattice cells (calculate and set new state) and store the applied
    //rule instances in ruleInstancesApplied which will be returned afterwards (note that the rule instance is counted forward, index always starting with 0)
    
    public int[] applyRule(Rule rule) {
        int[] newCells = new int[size]; //new configuration
        int[] ruleInstancesApplied = new int[size];
        // The lookup array must have at least 100 entries, since the index runs from 0 to 99.
        int randomVariable = rule.getRandomVariableLookupArray()[(int)(100*Math.random())];
        for (int i = 0; i < size; i++) {
            int sum = 0;
            int exp = 0;
            int position;
            // Walks right neighbour, cell, left neighbour with weights 1, 2, 4. Example: left=1,
            // self=0, right=1 gives sum 1+4 = 5, the row of the rule table.
            for (int j = i + 1; j >= i - 1; j--) {          //summation of cell's and neighbors' values (top down) which serves as an index to access the right line in rule instance
                if (0 <= j && j < size) {
                    position = j;
                }
                else if (j < 0) {
                    // Periodic boundary: j = -1 wraps to the last cell and j = size wraps to cell
                    // 0. This relies on size being at least 1.
                    position = size + j;
                }
                else {
                    position = j - size;
                }
                if (cells[position] == 1) {
                    sum += (int)Math.pow(2,exp);
                }
                exp++;
            }
            newCells[i] = rule.getRuleBits()[sum][randomVariable];      //set new state for cell
            ruleInstancesApplied[i] = randomVariable;
            if (rule.getApplyRuleInstancesUniformly() == 0) {
                randomVariable = rule.getRandomVariableLookupArray()[(int)(100*Math.random())];
            }
        }
        // Writing into a fresh array keeps every cell updated from the previous step's states, not
        // from neighbours already changed in this pass.
        cells = newCells;
        double sum = 0;
        for (int i = 0; i < size; i++) {       //density has to be recalculated
            if (cells[i] == 1) {
                sum += 1.0;
            }
        }
        density = sum/size;
        return ruleInstancesApplied;
    }
    
    //MIX UP ALGORITHM: public method for creating an initial configuration with given properties
    
    public static int[] mixUp(int size, double density, double degreeOfRandomness) {
        
        int[] result = new int[size];
        
        int[] perm1 = permutation(size);    //generate two arrays which store integers from 0 to n-1 in random order
        int[] perm2 = permutation(size);
        
        int ones = (int)Math.round(density*size);   //calculate number of 1's to get
        int zeros = size - ones;                    //and number of 0's
        int cellsToMixUp = (int)Math.round(degreeOfRandomness*size);   //calculate number of cells to mix up
        
        // size - zeros equals ones. A density above 1 or below 0 gives an out-of-range or empty
        // fill.
        for (int i = 0; i < size - zeros; i++) {            //first, generate a sample configuration which contains only the required number of ones at the beginning
            result[i] = 1;
        }
        // perm1 and perm2 each have size entries, so degreeOfRandomness above 1 would index past
        // them.
        for (int i = 0; i < cellsToMixUp; i++) {            //swap cells the number of cell swaps that have to be done
            swap(result,perm1[i],perm2[i]);
        }
        return result;
    }
    
    //MIX UP ALGORITHM FUNCTIONS: permutation generates integers from 0 to n-1 in random order, and swap is simply swapping two contents in an array
    
    private static int[] permutation(int size) {
        
        int[] result = new int[size];
        boolean[] check = new boolean[size];            //check-array: which indexes of generated random variables have already been used?
        
        for (int i = size - 1; i >= 0; i--) {
            
            int rv = Tools.uniformRandomVariable(0,i);          //add random integer from 0 to i to the check-array
            // The bound rises as rv grows, so skipping occupied slots keeps counting until rv
            // lands on the free slot of the requested rank.
            for (int j = 0; j <= rv; j++) {                     //for example i = 4: {0,1,2,3,4}   
                if (check[j]) {                                 //or: grab first empty entry in check-array
                    rv++;                                       //for example 3 of {0,1,2,3} already occupied: adjust to 3 of {0,1,2,3,4}
                }
            }
            result[rv] = size - 1 - i;                          //write corresponding integer to result array (first iteration (i = size - 1) writes 0)
            check[rv] = true;                                   //make index value of check occupied
            
        }

        return result;
        
    }
    
    private static void swap(int[] array, int index1, int index2) {
        
        int temp = array[index1];
        array[index1] = array[index2];
        array[index2] = temp;
        
    }
    
    //RANDOM CONFIGURATION: generates random configuration of size s
    
    public static int[] randomConfiguration(int s) {
        
        int[] result = new int[s];
        for (int i = 0; i < s; i++) {
            result[i] = Tools.bernoulliRandomVariable(0.5);
        }
        return result;
        
    }
    
    //CLONE (with check if instance is already initialized!)
    
    @Override
    public Configuration clone() {
        if (status == -1) {
            return new Configuration(this.size, this.density, this.degreeOfRandomness, this.cells.clone());
        }
        System.out.println("Configuration could not be cloned properly because it was already initialized!");
        return null;
    }
    
    //PRINT (method for Output based on OutputReport class)
    
    public void print(OutputReport output) {
        
        output.addLine("\u25BA  CONFIGURATION:");
        output.addLine("> Lattice size:");
        if (size == -1) {
            output.addLine("random");
        }
        else if (size == -2) {
            output.addLine("variable");
        }
        else {
            output.addLine(size + "");
        }
        output.addLine("> Initial density:");
        if (density == -1) {
            output.addLine("random");
        }
        else if (density == -2) {
            output.addLine("variable");
        }
        else if (density == -3) {
            output.addLine("-");
        }
        else {
            output.addLine(density + "");
        }
        output.addLine("> Fraction of randomly dist. cells:");
        if (degreeOfRandomness == -1) {
            output.addLine("random");
        }
        else if (degreeOfRandomness == -2) {
            output.addLine("variable");
        }
        else if (degreeOfRandomness == -3) {
            output.addLine("-");
        }
        else {
            output.addLine(degreeOfRandomness + "");
        }
        output.addLine("> Initial configuration:");
        // Like initialize(), this reads cells[0], so cells must be non-null and non-empty when
        // printing.
        if (cells[0] == -1) {
            output.addLine("random");
        }
        else {
            output.addLine("$" + Tools.toCellsString(cells));
        }
        
    }
    
}
