/*
 * Runs one experiment a fixed number of times and turns the outcomes into rates of correct,
 * incorrect, not-terminated and other results, plus the mean duration. Each iteration runs a fresh
 * clone, so the stored experiment stays unrun and can be cloned again. run walks the status field
 * from 0 to 1 to 2. print shows the rates only once status is no longer 0, then appends the
 * experiment's own report.
 */
package galbedex;

public class Statistic
{
    private Experiment experiment;
    private int numberOfExperimentIterations;
    private int status; //0: not run yet; 1: running; 2: terminated
    /**
     * Fractions of all iterations in the range 0 to 1, written only at the end of run; for
     * example, 7 correct out of 10 gives 0.7.
     */
    private double correct;
    private double incorrect;
    private double notTerminated;
    private double strangeOccurrences; // for debugging
    /**
     * Mean of the clones' getDuration values, taken from an int sum divided by the iteration
     * count.
     */
    private double averageRuntime;

    public Statistic(Experiment experimentToRun, int numberOfExperimentIterations)
    {
        this.experiment = experimentToRun;
        this.numberOfExperimentIterations = numberOfExperimentIterations;
        this.status = 0;
        this.correct = 0;
        this.incorrect = 0;
        this.notTerminated = 0;
        this.averageRuntime = 0;
    }

    /**
     * Runs the experiment and calculates and stores the results
     * @param showProgressBar shows a progress bar for the experiment iterations
     * @param outputDegree 0: no results; 1: print results of statistic; 2: print results of statistic and experiment
     * @param currentRunNumber only needed to display the number of the experiment if the statistic is part of a bigger examination
     */
    public void run(boolean showProgressBar, int outputDegree, int currentRunNumber)
    {
        status = 1;
        // Stays null when showProgressBar is false; every later use is guarded by the same flag,
        // so no null call occurs.
        OutputProgressBar progressBar = null;
        if (showProgressBar)
        {
            progressBar = new OutputProgressBar(numberOfExperimentIterations);
            progressBar.draw();
        }
        int correctTotal = 0;
        int incorrectTotal = 0;
        int notTerminatedTotal = 0;
        int totalRuntime = 0;
        int strangeOccurrencesTotal = 0;
        // Holds the outcome code (1 to 4) of iteration i at index i-1, because the loop counts
        // from 1.
        int[] results = new int[numberOfExperimentIterations];
        Experiment temp;
        for (int i = 1; i <= numberOfExperimentIterations; i++)
        {
            // A clone per iteration keeps runs independent, since a run changes the experiment's
            // status and duration.
            temp = experiment.clone();
            // Passes one output level down: degree 2 lets each experiment print at level 1, while
            // degree 1 or 0 keeps it silent.
            temp.run(false, outputDegree-1, i);
            if (temp.getStatus() == 1) // correctly solved
            {
                correctTotal++;
                results[i-1] = 1;
            }
            else if (temp.getStatus() == 2) // incorrectly solved
            {
                results[i-1] = 2;
                incorrectTotal++;
            }
            else if (temp.getStatus() == 3) // not terminated
            {
                results[i-1] = 3;
                notTerminatedTotal++;
            }
            else // strange occurrence (program error, hopefully occurs never!)
            {
                results[i-1] = 4;
                strangeOccurrencesTotal++;
            }
            if (showProgressBar)
            {
                // Progress is set to i, which runs from 1 to numberOfExperimentIterations, the
                // same total the bar was created with.
                progressBar.setProgress(i);
            }
            totalRuntime += temp.getDuration();
        }
        status = 2;
        // With zero iterations, every rate and averageRuntime becomes 0.0/0.0, which is NaN,
        // rather than throwing an exception.
        correct = (double)correctTotal / (double)numberOfExperimentIterations;
        incorrect = (double)incorrectTotal / (double)numberOfExperimentIterations;
        notTerminated = (double)notTerminatedTotal / (double)numberOfExperimentIterations;
        strangeOccurrences = (double)strangeOccurrencesTotal / (double)numberOfExperimentIterations;
        averageRuntime = (double)totalRuntime / (double)numberOfExperimentIterations;
        if (showProgressBar)
        {
            progressBar.close();
        }
        if (outputDegree > 0) //only show output if you want to
        {
            // The summary and report get currentRunNumber so that output from several statistics
            // in one larger run can be told apart.
            new OutputStatistic(correct, incorrect, notTerminated, currentRunNumber).draw();
            this.print(new OutputReport(1, currentRunNumber));
        }
    }

    public double getCorrect() {
        return correct;
    }

    public Experiment getExperiment() {
        return experiment;
    }

    public double getIncorrect() {
        return incorrect;
    }

    public double getNotTerminated() {
        return notTerminated;
    }

    public int getNumberOfExperimentIterations() {
        return numberOfExperimentIterations;
    }

    public double getAverageRuntime() {
        return averageRuntime;
    }

    public int getStatus() {
        return status;
    }

    public double getStrangeOccurrences() {
        return strangeOccurrences;
    }

    public void setCorrect(double correct) {
        this.correct = correct;
    }

    public void setExperiment(Experiment experiment) {
        this.experiment = experiment;
    }

    public void setIncorrect(double incorrect) {
        this.incorrect = incorrect;
    }

    public void setNotTerminated(double notTerminated) {
        this.notTerminated = notTerminated;
    }

    public void setNumberOfExperimentIterations(int numberOfExperimentIterations) {
        this.numberOfExperimentIterations = numberOfExperimentIterations;
    }

    public void setAverageRuntime(double averageRuntime) {
        this.averageRuntime = averageRuntime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStrangeOccurrences(double strangeOccurrences) {
        this.strangeOccurrences = strangeOccurrences;
    }

    /**
     * creates a new, not yet run statistic with a clone of the experiment
     */
    @Override
    public Statistic clone()
    {
        // Uses the constructor, so the copy starts at status 0 with zeroed results, whatever state
        // this statistic is in.
        return new Statistic(experiment.clone(), numberOfExperimentIterations);
    }

    public void print(OutputReport output)
    {
        output.addLine("► " + " STATISTIC:");
        output.addLine("> Number of Experiments:"); output.addLine(numberOfExperimentIterations + "");
        // Also true while status is 1, when the rates still hold their initial zeros; they are
        // scaled to percent, so 0.7 prints as 70.0 %.
        if (status != 0) // has been run yet
        {
            output.addLine("> Correctly solved:"); output.addLine((correct * 100) + " %");
            output.addLine("> Incorrectly solved:"); output.addLine((incorrect * 100) + " %");
            output.addLine("> Not terminated:"); output.addLine((notTerminated * 100) + " %");
            output.addLine("> Average running time:"); output.addLine(averageRuntime + "");
        }
        experiment.print(output);
    }
}
