package galbedex;

/**
 * One node per time step. next is public and is walked directly by Experiment and printInConsole.
 */
public class ExperimentLog {
    
    //node that stores one state of an Experiment object each at a specific time step, in order to log and save all steps; each entry has a pointer to the next log entry
    
    public ExperimentLog next;
    
    private Configuration configuration;
    private int[] lastRuleInstance;
    /**
     * The start entry has index 0 and a null lastRuleInstance.
     */
    private int index;                      //time step at which the state is reached
    
    public ExperimentLog(ExperimentLog next, Configuration configuration, int[] lastRuleInstance, int index) {
        
        this.next = next;
        this.configuration = configuration;
        this.lastRuleInstance = lastRuleInstance;
        this.index = index;
        
    }
    
    //GETTERS
    
    public Configuration getConfiguration() {
        return configuration;
    }
    
    public int[] getLastRuleInstance() {
        return lastRuleInstance;
    }
    
    public ExperimentLog getNext() {
        return next;
    }
    
    public int getIndex() {
        return index;
    }
    
    //SETTERS
    
    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
    
    public void setLastRuleInstance(int[] lastRuleInstance) {
        this.lastRuleInstance = lastRuleInstance;
    }
    
    public void setNext(ExperimentLog next) {
        this.next = next;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }
    
    //INSERT: linked list insertion of ExperimentLog entry
    
    public void insert(Configuration configuration, int index) {
        
        // This replaces any existing successor rather than splicing it in, so it must only be
        // called on the tail.
        next = new ExperimentLog(null,configuration,null,index);

    }
    
    //PRINT IN CONSOLE: creates and displays all experiment log data
    
    public void printInConsole(int verbose) {

        if (verbose > 0) {

            System.out.print("\u25BA  EXPERIMENT DETAILS\n\n");

            ExperimentLog i = this;
            System.out.print("   > Time steps, Configurations, densities and rule instances:\n");
            System.out.print("   > " + Tools.formatInteger(i.index, 10) + "   " + Tools.toCellsString(i.getConfiguration().getCells()) + "   " + Tools.formatDouble(i.getConfiguration().getDensity(),0,3) + "\n");
            while (i.next != null) {
                i = i.next;
                // The rule instance line sits between two states: the instances that produced this
                // entry from the previous one.
                System.out.print("   >              " + Tools.toCellsString(i.getLastRuleInstance()) + "\n");
                System.out.print("   > " + Tools.formatInteger(i.index, 10) + "   " + Tools.toCellsString(i.getConfiguration().getCells()) + "   " + Tools.formatDouble(i.getConfiguration().getDensity(),0,3) + "\n");
            }
            System.out.print("\n");

        }

    }
    
}
