package galbedex;

/**
 * Runs one configuration under one rule until the problem reports an end, keeping every step in a
 * singly linked ExperimentLog list.
 */
public class Experiment {
    
    private ExperimentLog firstLogEntry;                //logs the whole experiment, storing the configuration, rule instance information for each time step
    private ExperimentLog lastLogEntry;                 //working pointer in order to rapider access the last stored configuration in current execution of Experiment
    private Rule rule;                                  //CA rule
    private Problem problem;                            //problem to be solved by Exp.
    /**
     * The status holds whatever problem.finished returns once the loop ends, so its meaning
     * follows the Problem codes.
     */
    private int status;                                 //status (0 not started / 1 correct / 2 incorrect / 3 not terminated)
    private int duration;                               //running time
    private int[][] experimentLog;                      //experiment log stored in matrix
    
    //CONSTRUCTOR: instantiates empty log for experiment and uses input instances of the three main classes
    public Experiment(Configuration configuration, Rule rule, Problem problem) {
        firstLogEntry = new ExperimentLog(null,configuration,null,0);
        lastLogEntry = firstLogEntry;
        this.rule = rule;
        this.problem = problem;
        status = 0;
        duration = 0;
        experimentLog = null;
    }
    
    //initializes the initial configuration, the problem and the rule
    private void initialize() {
        firstLogEntry.getConfiguration().initialize();
        problem.initialize();
        rule.initialize();
        status = 0;
    }

    //GETTERS
    
    public int getDuration() {
        return duration;
    }
    
    public ExperimentLog getFirstLogEntry() {
        return firstLogEntry;
    }
    
    public ExperimentLog getLastLogEntry() {
        return lastLogEntry;
    }
    
    public Problem getProblem() {
        return problem;
    }
    
    public Rule getRule() {
        return rule;
    }
    
    public int getStatus() {
        return status;
    }
    
    //SETTERS
    
    public void setDuration(int duration) {
        this.duration = duration;
    }
    
    public void setFirstLogEntry(ExperimentLog firstLogEntry) {
        this.firstLogEntry = firstLogEntry;
    }
    
    public void setLastLogEntry(ExperimentLog lastLogEntry) {
        this.lastLogEntry = lastLogEntry;
    }
    
    public void setProblem(Problem problem) {
        this.problem = problem;
    }
    
    public void setRule(Rule rule) {
        this.rule = rule;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    //RUN: execute experiment
    
    public void run(boolean showProgress, int verbose, int index) {
        
        OutputProgressBar progress = null;                  //null bar
        
        // initialize() mutates the template configuration, so a second run would reuse resolved
        // values. The status guard allows only one run.
        if (status == 0) {                                  //only run when not started yet (only one single execution of method possible)
        
            initialize();

            if (verbose > 0) {                          //with intermediate results
            
                // A maximum runtime of -3 gets a fixed progress bar scale of 10000.
                int progressScale = problem.getMaximumRuntime() == -3 ? 10000 : problem.getMaximumRuntime();
                if (showProgress) {
                    progress = new OutputProgressBar(progressScale);        //progress bar
                    progress.draw();
                }

                int i = 0;      //time unit counter
                // The entry at time 0 is the start state. The counter passed is one ahead, because
                // a new step is checked before it is produced.
                while (problem.finished(firstLogEntry.getConfiguration(), lastLogEntry.getConfiguration(), i + 1) == 0) {        //as long as not finished (0 means not finished, i + 1 because time unit counts at first time step 0)
        
                    if (showProgress && i%100 == 0) {
                        progress.setProgress(i);
                    }
                    // A new Configuration wraps the same cells array, but applyRule replaces the
                    // array instead of writing into it, so earlier log entries keep their states.
                    lastLogEntry.insert(new Configuration(lastLogEntry.getConfiguration().getCells()),i + 1);       //insert new configuration in exp. log, time unit is increased here (first call: from 0 to 1)
                    lastLogEntry = lastLogEntry.next;    //jump to last log entry
                    int[] ruleInstancesApplied = lastLogEntry.getConfiguration().applyRule(rule);      //apply rule to current configuration
                    lastLogEntry.setLastRuleInstance(ruleInstancesApplied);         //store applied rule rule instance in log
                    i++;
                }

                if (showProgress) {
                    progress.setProgress(progressScale);
                }

                duration = i;
                status = problem.finished(firstLogEntry.getConfiguration(), lastLogEntry.getConfiguration(), duration + 1);     //set status (correct, incorrect, not terminated)
                ExperimentLog e = firstLogEntry;
                int k = 0;
                ExperimentLog[] startPages;
                // The pages hold 1000 steps each. Example: a duration of 2500 gives (2499)/1000+1
                // = 3 pages starting at steps 0, 1000 and 2000. Runs over 10000 steps are not
                // drawn.
                if (duration > 0 && duration <= 10000) {
                    startPages = new ExperimentLog[(duration - 1)/1000 + 1];
                    while (e.next != null) {
                        if (k%1000 == 0) {
                            startPages[k/1000] = e;
                        }
                        e = e.next;
                        k++;
                    }
                }
                else {
                    startPages = new ExperimentLog[0];
                }
                for (int j = startPages.length - 1; j >= 0; j--) {
                    // Each page gets the steps left and the runtime left from its own start. Pages
                    // are drawn last to first.
                    new OutputExperiment(startPages[j], duration - 1000*j, problem.getProblemType(), problem.getMaximumRuntime() - 1000*j, status, index, j).draw();
                }
                print(new OutputReport(0, index));        //output entire experiment summary and then detailed experiment log
                if (showProgress) {
                    progress.close();
                }
                firstLogEntry.printInConsole(verbose - 1);
                
            }
            
            else {                                  //clean, without log support!
            
                // Without logging, only a single second entry is kept and updated in place, so
                // memory stays constant and rule instances are not recorded.
                int i = 1;                                                                          //i is time unit, set to 1 on first run
                firstLogEntry.insert(new Configuration(lastLogEntry.getConfiguration().getCells()),i);
                lastLogEntry = firstLogEntry.next;
                while (problem.finished(firstLogEntry.getConfiguration(), lastLogEntry.getConfiguration(), i) == 0) {
                    lastLogEntry.getConfiguration().applyRule(rule);
                    lastLogEntry.setIndex(i);
                    i++;
                }
                lastLogEntry.setLastRuleInstance(new int[0]);
                // i was incremented once more after the last applied step, so the duration is i -
                // 1.
                duration = i - 1;
                status = problem.finished(firstLogEntry.getConfiguration(), lastLogEntry.getConfiguration(), duration + 1);
                
            }
            
        }
        
    }
    
    //CLONE
    
    @Override
    public Experiment clone() {
        // Cloning needs an uninitialized experiment, because the clone is built from the template
        // configuration, rule and problem.
        if (status == 0) {
            return new Experiment(this.firstLogEntry.getConfiguration().clone(), this.rule.clone(), this.problem.clone());
        }
        System.out.println("Experiment could not be cloned properly because it was already initialized!");
        return null;
    }
    
    //PRINT
    
    public void print(OutputReport output) {
        
        if (status != 0) {
            output.addLine("\u25BA  EXPERIMENT:");
            output.addLine("> Result:");
        }
        
        if (status == 1) {
            output.addLine("Correctly solved");
        }
        else if (status == 2) {
            output.addLine("Incorrectly solved");
        }
        else if (status == 3) {
            output.addLine("Not terminated");
        }
        
        if (status != 0) {
            output.addLine("> Time units:");
            output.addLine(duration + "");
        }
        
        problem.print(output);
        firstLogEntry.getConfiguration().print(output);
        rule.print(output);
        
        output.draw();
        
    }
    
}
