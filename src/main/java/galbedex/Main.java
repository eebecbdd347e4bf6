package galbedex;

public class Main {
    
    //MAIN METHOD: handles output, instantiates Experiment, Statistic or Graph with read user input and calls run
    
    public static void main(String[] args) {
        
        // Self-check mode: samples userDefinedRandomVariable a million times and prints the
        // observed frequencies of 0 and 1.
        boolean justTest = false;          //set to true if the Tools.userDefinedRandomVariable should be checked for correctness
        
        if (justTest) {
            
            int iters = 1000000;
            int probability = 15;
            // The weights are whole percents, {85, 15}, so about 0.85 and 0.15 are printed.
            int[] weights = new int[]{100 - probability, probability};
            int acc0 = 0;
            int acc1 = 0;
            
            for (int i = 0; i < iters; i++) {
                
                if (Tools.userDefinedRandomVariable(weights) == 0) {
                    acc0++;
                }
                else {
                    acc1++;
                }
                
            }
            
            System.out.println((double)acc0/iters);
            System.out.println((double)acc1/iters);
            
            return;
            
        }
        
        // Input.start() is expected to gather user input asynchronously. The loop below polls
        // isReady and never exits.
        Input.start();
        
        //REPEAT: read user input and then initiate and run Exp./Stat./Graph instance
        
        while(true) {
            
            if (Input.isReady()) {          //if user input is complete and ready to use
                
                System.out.println("Starting...\n");
                
                // The flag is cleared before the run, so new input can be gathered while the task
                // is running.
                Input.setReady(false);      //acknowledge usage of the input such that the next one can be read
                
                //get user input
                Problem problem = new Problem(Input.getDensityThreshold(), Input.getTemplateCells(), Input.getMaximumRunningTime());
                Configuration configuration = new Configuration(Input.getLatticeSize(),Input.getDensity(),Input.getDegreeOfChaos(),Input.getCells());
                Rule rule = new Rule(Input.getNumberOfRuleInstances(),Input.getBinomialDistributionProbability(),Input.getApplyRuleInstanceUniformly(),Input.getRuleInstanceNumbers(),Input.getRuleInstanceProbabilities());
                Experiment experiment = new Experiment(configuration,rule,problem);
                Statistic statistic = new Statistic(experiment,Input.getNumberOfExperiments());
                // All three objects are built every time, and only the chosen task runs. The Graph
                // and Statistic wrap the same experiment template.
                Graph graph = new Graph(statistic,Input.getNumberOfTests(),Input.getVaryingParameter(),Input.getLowerBound(),Input.getUpperBound());
                
                if (Input.getTask() == 0) {                                                                                                 //run the task chosen by the user (Exp./Stat./Graph)
                    
                    experiment.run(true,Input.getVerbose(),0);
                    
                }
                else if (Input.getTask() == 1) {
                    
                    statistic.run(true,Input.getVerbose(),0);
                    
                }
                else {
                    
                    graph.run(true,Input.getVerbose(),0);
                    
                }
                
                System.out.println("Finished.\n");
                
            }
        
        }
        
    }
    
}
