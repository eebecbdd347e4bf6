/*
 * Plots simulation outcome statistics against one varied parameter in a Swing panel. The
 * constructor does all the data work once: it trims points from both ends, rescales in place any
 * caller series whose values are all at most 1 to percent, keeps an untransformed copy of the
 * outcome series, and fills the plotted arrays, applying 2^v or v^2 to the chosen axes.
 * paintComponent only reads those fields: it lays out a framed box with tick marks, picks axis
 * bounds with nextBound, writes the axis titles and draws one dot per point. draw() puts the panel
 * in its own window.
 */
package galbedex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Ellipse2D;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Panel that plots simulation statistics against one varied parameter. Series are trimmed by
 * cutLeft and cutRight, series with no value above 1 are scaled to percent, and one or both axes
 * can be transformed by 2^v (manipulationType 0) or v^2 (any other type).
 */
public class OutputStatisticManipulation extends JPanel {

	
	// VARIABLES
	private double[] originalAverageRuntime;
	/**
	 * Trimmed, percent-scaled outcome values with no axis transform applied; the runtime graph
	 * uses them to pick each dot's colour.
	 */
	private double[] originalCorrect;
	private double[] originalIncorrect;
	private double[] originalNotTerminated;
	private double xValues[];
	private double averageRuntime[];
	private double correct[];
	private double incorrect[];
	private double notTerminated[];
	/**
	 * Selects the x-axis title: 2, 5, 6, 7 and 8 each have their own title, and any other value
	 * falls back to the binomial probability title.
	 */
	private int variable;
	private int graphType;
	private int manipulationType;
	/**
	 * 1 transforms only x, 2 only the outcome and runtime series, 3 both; any other value leaves
	 * both axes linear.
	 */
	private int manipulationAxes;
	
	//METHODS

	public OutputStatisticManipulation(double[] xValues, double[] correct, double[] incorrect, double[] notTerminated, double[] averageRuntime,
		int variable, int graphType, int manipulationType, int manipulationAxes, int cutLeft, int cutRight) {
		
		this.graphType = graphType;
		this.manipulationType = manipulationType;
		this.manipulationAxes = manipulationAxes;
		this.variable = variable;
		
		// CUT VALUES  --------------------------------------------------------------------
		if(xValues == null){
			// A null x array replaces all five inputs with empty arrays, so the later loops run
			// zero times and nothing is plotted.
			xValues = new double[0];
			averageRuntime = new double[0];
			correct = new double[0];
			incorrect = new double[0];
			notTerminated= new double[0];
		}
		// Negative cuts are clamped to zero so they can never extend the range past the input.
		if(cutLeft<0)cutLeft=0;
		if(cutRight<0)cutRight=0;
		// Keeps the points from index cutLeft to length-cutRight-1; for example, 10 points with
		// cutLeft 2 and cutRight 3 leave 5 points, taken from indices 2 to 6. If the cuts add up
		// to more than the length, every array is empty.
		if(cutLeft+cutRight<=xValues.length){
			this.originalAverageRuntime= new double[xValues.length - cutLeft - cutRight];
			this.originalCorrect= new double[xValues.length - cutLeft - cutRight];
			this.originalIncorrect= new double[xValues.length - cutLeft - cutRight];
			this.originalNotTerminated= new double[xValues.length - cutLeft - cutRight];
			this.xValues= new double[xValues.length - cutLeft - cutRight];
			this.averageRuntime = new double[xValues.length - cutLeft - cutRight];
			this.correct = new double[xValues.length - cutLeft - cutRight];
			this.incorrect = new double[xValues.length - cutLeft - cutRight];
			this.notTerminated = new double[xValues.length - cutLeft - cutRight];
		}
		else{
			this.originalAverageRuntime= new double[0];
			this.originalCorrect= new double[0];
			this.originalIncorrect= new double[0];
			this.originalNotTerminated= new double[0];
			this.xValues= new double[0];
			this.averageRuntime = new double[0];
			this.correct = new double[0];
			this.incorrect = new double[0];
			this.notTerminated = new double[0];
		}
		//-------------------------------------------------------------------------------------
		
		// scale fractions to percent ---------------------------------------------------------
		// each series is tested before any of its values is scaled
		boolean xFractions = max(xValues) <= 1, correctFractions = max(correct) <= 1, incorrectFractions = max(incorrect) <= 1;
		boolean notTerminatedFractions = max(notTerminated) <= 1, averageRuntimeFractions = max(averageRuntime) <= 1;
		// The loop runs over the full untrimmed length, so values that are later cut away are
		// scaled as well.
		for(int i=xValues.length-1; i>=0; i--){
			// Scales the caller's arrays in place, so the caller sees the percent values
			// afterwards. A series is scaled when none of its values is above 1. Example: 0.25,
			// 0.5, 1 all become percent, while 0, 12, 30 is left as it is.
			if(xFractions) xValues[i]=xValues[i]*100.0;
			if(correctFractions) correct[i]=correct[i]*100.0;
			if(incorrectFractions) incorrect[i]=incorrect[i]*100.0;
			if(notTerminatedFractions) notTerminated[i]=notTerminated[i]*100.0;
			if(averageRuntimeFractions) averageRuntime[i]=averageRuntime[i]*100.0;
		}
		//-------------------------------------------------------------------------------------
		for(int i=0; i<this.xValues.length; i++){
			// The copies are taken after percent scaling but before the axis transform, so each
			// colour reflects the real outcome share.
			originalAverageRuntime[i]=averageRuntime[i + cutLeft];
			originalCorrect[i]=correct[i + cutLeft];
			originalIncorrect[i]=incorrect[i + cutLeft];
			originalNotTerminated[i]=notTerminated[i + cutLeft];
		}
		
		// manipulate data --------------------------------------------------------------------
		if(manipulationType == 0){
			for(int i=0; i<this.xValues.length; i++){
				// Reads from the caller's array (the parameter, not the field), offset by cutLeft,
				// so index i of the plot is input index i+cutLeft. For example, 3 becomes 2^3 = 8.
				if(this.manipulationAxes==1 || this.manipulationAxes==3) this.xValues[i]=Math.pow(2,xValues[i + cutLeft]);
				else this.xValues[i]=xValues[i + cutLeft];
				if(this.manipulationAxes==2 || this.manipulationAxes==3){
					this.averageRuntime[i]=Math.pow(2,averageRuntime[i + cutLeft]);
					this.correct[i]=Math.pow(2,correct[i + cutLeft]);
					this.incorrect[i]=Math.pow(2,incorrect[i + cutLeft]);
					this.notTerminated[i]=Math.pow(2,notTerminated[i + cutLeft]);
				}
				else{
					this.averageRuntime[i]=averageRuntime[i + cutLeft];
					this.correct[i]=correct[i + cutLeft];
					this.incorrect[i]=incorrect[i + cutLeft];
					this.notTerminated[i]=notTerminated[i + cutLeft];
				}
			}
		}
		else{
			for(int i=0; i<this.xValues.length; i++){
				// Same indexing as the exponential branch, but squares the value instead, so 3
				// becomes 9.
				if(this.manipulationAxes==1 || this.manipulationAxes==3) this.xValues[i]=Math.pow(xValues[i + cutLeft],2);
				else this.xValues[i]=xValues[i + cutLeft];
				if(this.manipulationAxes==2 || this.manipulationAxes==3){
					this.averageRuntime[i]=Math.pow(averageRuntime[i + cutLeft],2);
					this.correct[i]=Math.pow(correct[i + cutLeft],2);
					this.incorrect[i]=Math.pow(incorrect[i + cutLeft],2);
					this.notTerminated[i]=Math.pow(notTerminated[i + cutLeft],2);
				}
				else{ 
					this.averageRuntime[i]=averageRuntime[i + cutLeft];
					this.correct[i]=correct[i + cutLeft];
					this.incorrect[i]=incorrect[i + cutLeft];
					this.notTerminated[i]=notTerminated[i + cutLeft];
				}
			}
		}
		
		//-------------------------------------------------------------------------------------
	}

	/** Paints the frame, the axis labels and the data points. */
	@Override
	protected void paintComponent(Graphics g) {
		
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		// The box leaves 50 px on each side plus room for labels on the left and bottom; a
		// 640-pixel-wide window gives boxWidth 640-100-20 = 520.
		int marginVertical = 50;
		int marginHorizontal = 50;
		int labelWidth = 20;
		int labelHeight = 10;
		int windowWidth = this.getWidth();
		int windowHeight = this.getHeight();
		int boxWidth = windowWidth - 2 * marginHorizontal - labelWidth;
		int boxHeight = windowHeight - 2 * marginVertical - labelHeight;
		int linesX, linesY;
		// Wide or tall windows get more tick marks. The spacing divides the box into lines+1 gaps,
		// so 11 ticks in 520 px are about 43.3 px apart.
		if(windowWidth>960) linesX = 21;
		else linesX=11;
		if(windowHeight>561) linesY = 11;
		else linesY=6;
		float linesXDistance = (float) boxWidth / (linesX + 1);
		float linesYDistance = (float) boxHeight / (linesY + 1);
		int lineLengthHorizontal = (int) (linesXDistance / 6.0f);
		int lineLengthVertical = (int) (linesYDistance / 6.0f);
		// Dot size scales with the window and is about 12 px at 1280x748.
		int dotHeight = 12 * windowHeight / 748;
		int dotWidth = 12 * windowWidth / 1280;
		double maxX, maxY;
		maxX = nextBound(max(xValues));
		// The outcome graph uses one bound across all three series so that they share the same y
		// scale.
		if(graphType==0) maxY = nextBound(max(correct,incorrect,notTerminated));
		else maxY = nextBound(max(averageRuntime));
		
		// draw surrounding rectangle
		drawThickRectangle(g2, marginHorizontal + labelWidth, marginVertical, 
			boxWidth, boxHeight);
		
		//horizontal lines
		for(int i=1; i<=linesY; i++){
			// Short ticks point inward from both the left and the right edge of the box; each is a
			// sixth of the tick spacing long.
			drawThickHorizontalLine(g2, (int)(marginVertical + i * linesYDistance), marginHorizontal + labelWidth, marginHorizontal + labelWidth + lineLengthHorizontal);
			drawThickHorizontalLine(g2, (int)(marginVertical + i * linesYDistance), marginHorizontal + labelWidth + boxWidth, marginHorizontal + labelWidth + boxWidth - lineLengthHorizontal);
		}
		for(int i=1; i<=linesX; i++){
			drawThickVerticalLine(g2, (int)(marginHorizontal + labelWidth + i * linesXDistance), marginVertical, 
				marginVertical + lineLengthVertical);
			drawThickVerticalLine(g2, (int)(marginHorizontal + labelWidth + i * linesXDistance), marginVertical + boxHeight, 
				marginVertical + boxHeight - lineLengthVertical);
		}
		
		// write text
		String manipulation;
		// The title suffix is set by manipulationType alone, and it is shown only on the axes
		// selected by manipulationAxes.
		if(manipulationType == 0) manipulation = "- log";
		else manipulation = "- sqrt";
		if(graphType == 0) {
			// The y title is centred on the box's left edge, halfway up the top margin.
			if(manipulationAxes==2 || manipulationAxes==3) writeText(g2,"Goodness" + manipulation, marginHorizontal + labelWidth, marginVertical / 2);
			else writeText(g2,"Goodness - lin", marginHorizontal + labelWidth, marginVertical / 2);
		}
		else {
			if(manipulationAxes==2 || manipulationAxes==3) writeText(g2,"Average Runtime" + manipulation, marginHorizontal + labelWidth, marginVertical / 2);
			else writeText(g2,"Average Runtime - lin", marginHorizontal + labelWidth, marginVertical / 2);
		}
		
		// The x title is centred under the box, 3/5 of the way through the bottom margin plus
		// label height: 50+10 gives 60, so it sits 36 px below the box.
		if(variable == 2){
			if(manipulationAxes==1 || manipulationAxes==3) writeText(g2, "Density Threshold" + manipulation, marginHorizontal + labelWidth + boxWidth / 2, 
				marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
			else writeText(g2, "Density Threshold - lin", marginHorizontal + labelWidth + boxWidth / 2, 
				marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
		}else{
			if(variable == 5){
				if(manipulationAxes==1 || manipulationAxes==3) writeText(g2, "Maximum Runtime" + manipulation, marginHorizontal + labelWidth + boxWidth / 2, 
					marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
				else writeText(g2, "Maximum Runtime - lin", marginHorizontal + labelWidth + boxWidth / 2, 
					marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
			}else{
				if(variable == 6){
					if(manipulationAxes==1 || manipulationAxes==3) writeText(g2, "Lattice Size" + manipulation, marginHorizontal + labelWidth + boxWidth / 2, 
						marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
					else writeText(g2, "Lattice Size - lin", marginHorizontal + labelWidth + boxWidth / 2, 
						marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
				}else{
					if(variable == 7){
						if(manipulationAxes==1 || manipulationAxes==3) writeText(g2, "Density" + manipulation, marginHorizontal + labelWidth + boxWidth / 2, 
							marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
						else writeText(g2, "Density - lin", marginHorizontal + labelWidth + boxWidth / 2, 
							marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
					}
					else{
						if(variable == 8){
							if(manipulationAxes==1 || manipulationAxes==3) writeText(g2, "Degree of Chaos" + manipulation, marginHorizontal + labelWidth + boxWidth / 2, 
								marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
							else writeText(g2, "Degree of Chaos - lin", marginHorizontal + labelWidth + boxWidth / 2, 
								marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
						}
						else{
							if(manipulationAxes==1 || manipulationAxes==3) writeText(g2, "Binomial Distribution Probability" + manipulation, marginHorizontal + labelWidth + boxWidth / 2, 
								marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
							else writeText(g2, "Binomial Distribution Probability - lin", marginHorizontal + labelWidth + boxWidth / 2, 
								marginVertical + boxHeight + 3 * (labelHeight + marginVertical) / 5);
						}
					}
				}
			}
		}
		
		if(graphType == 0){
			
			for(int i=0; i<xValues.length; i++){
				g2.setPaint(new Color(0,0,255)); // blue
				double x,y;
				// Maps 0 to the first tick and maxX to the last tick, keeping one tick gap free at
				// each end. With boxWidth 520 and a spacing of about 43.3, maxX lands near x =
				// 70+43.3+433.3 = 546.7, which is 43.3 px inside the right edge.
				x = (boxWidth - 2.0F * linesXDistance) / maxX * xValues[i] + marginHorizontal + labelWidth + linesXDistance;
				// Subtracts from the bottom because screen y grows downward, so larger values are
				// drawn higher; 0 sits one tick gap above the bottom edge.
				y = marginVertical + boxHeight - linesYDistance - ((boxHeight - 2.0F * linesYDistance) / maxY * notTerminated[i]);
				g2.fill(new Ellipse2D.Double(x-dotWidth/2, y-dotHeight/2, dotWidth, dotHeight));
				
				g2.setPaint(new Color(255,0,0)); //red
				x = (boxWidth - 2.0F * linesXDistance) / maxX * xValues[i] + marginHorizontal + labelWidth + linesXDistance;
				y = marginVertical + boxHeight - linesYDistance - ((boxHeight - 2.0F * linesYDistance) / maxY * incorrect[i]);
				g2.fill(new Ellipse2D.Double(x-dotWidth/2, y-dotHeight/2, dotWidth, dotHeight));
				
				g2.setPaint(new Color(0,255,0)); //green
				x = (boxWidth - 2.0F * linesXDistance) / maxX * xValues[i] + marginHorizontal + labelWidth + linesXDistance;
				y = marginVertical + boxHeight - linesYDistance - ((boxHeight - 2.0F * linesYDistance) / maxY * correct[i]);
				g2.fill(new Ellipse2D.Double(x-dotWidth/2, y-dotHeight/2, dotWidth, dotHeight));
			}
		}
		else {	
			for(int i=0; i<xValues.length; i++){
				// Prints the same three channel values that the next line uses for the colour.
				System.out.println((int)(Math.round(2.55*originalIncorrect[i]))+"   "+(int)(Math.round(2.55*originalCorrect[i]))+"   "+(int)(Math.round(2.55*originalNotTerminated[i])));
				// Red, green and blue come from the incorrect, correct and not-terminated shares;
				// 2.55 maps a percent to a channel value, so 100 gives 255 and 40 gives 102.
				g2.setPaint(new Color((int)(Math.round(2.55*originalIncorrect[i])),(int)(Math.round(2.55*originalCorrect[i])),(int)(Math.round(2.55*originalNotTerminated[i]))));
				double x,y;
				x = (boxWidth - 2.0F * linesXDistance) / maxX * xValues[i] + marginHorizontal + labelWidth + linesXDistance;
				y = marginVertical + boxHeight - linesYDistance -((boxHeight - 2.0F * linesYDistance) / maxY * averageRuntime[i]);
				g2.fill(new Ellipse2D.Double(x-dotWidth/2, y-dotHeight/2, dotWidth, dotHeight));
			}
		}
		

	}
	
	/**
	 * Three nested outlines give a 3-pixel border. The inside is then filled white, and the paint
	 * is reset to black so that the ticks and text drawn afterwards are black.
	 */
	private static void drawThickRectangle(Graphics2D g2, int x, int y, int width, int height) {
		g2.drawRect(x-1, y-1, width+2, height+2);
		g2.drawRect(x, y, width, height);
		g2.drawRect(x+1, y+1, width-2, height-2);
		g2.setPaint(new Color(255,255,255));
		g2.fillRect(x+2, y+2, width-4, height-4);
		g2.setPaint(new Color(0,0,0));
	}
	
	/**
	 * Draws three adjacent lines at y-1, y and y+1 to make the tick 3 pixels thick.
	 */
	private static void drawThickHorizontalLine(Graphics2D g2, int y, int x1, int x2) {
		g2.drawLine(x1, y-1, x2, y-1);
		g2.drawLine(x1, y, x2, y);
		g2.drawLine(x1, y+1, x2, y+1);
	}

	private static void drawThickVerticalLine(Graphics2D g2, int x, int y1, int y2) {
		g2.drawLine(x-1, y1, x-1, y2);
		g2.drawLine(x, y1, x, y2);
		g2.drawLine(x+1, y1, x+1, y2);
	}
	
	/**
	 * Returns the largest element of the array.
	 */
	private static double max(double[] a) {
		// Starts at 0, so an empty or all-negative array yields 0.
		double max = 0;
		for(int i=0; i<a.length; i++){
			if(a[i]>max) max = a[i];
		}
		return max;
	}
	
	/**
	 * Gives one bound across the three outcome series.
	 */
	private static double max(double[] a, double[] b, double[] c) {
		return Math.max(max(a), Math.max(max(b), max(c)));
	}	

	public static double max(double a, double b, double c) {
		return Math.max(a, Math.max(b, c));
	}
	
	private static double nextBound(double d) {
		// rounds d up to the next value of the form 1, 2 or 5 times a power of 10; 0 gives 1
		if(d <= 0) return 1;
		// Example: 37 has log10 of about 1.57, which rounds up to 100; 100/5 = 20 is too small,
		// but 100/2 = 50 is at least 37, so 50 is returned. Likewise 0.3 gives 1, and then 0.5.
		double result = Math.pow(10, Math.ceil(Math.log10(d)));
		if(result/5.0 >= d) result /= 5.0;
		else {
			if(result/2.0 >= d) result /= 2.0;
		}
		return result;
	}

	private void writeText(Graphics2D g2, String text, float x, float y) {
		// draws the text centered on the position (x,y)
		Font font = g2.getFont();
		FontRenderContext fontRenderContext = g2.getFontRenderContext();
		// drawString treats y as the baseline, so adding half the text height moves the text down
		// to roughly centre it on y.
		float height = (float) (font.getStringBounds(text, fontRenderContext)).getHeight();
		float width = (float) (font.getStringBounds(text, fontRenderContext)).getWidth();
		g2.drawString(text, x - width / 2.0f, y + height / 2.0f);
	}

	private void writeNumber(Graphics2D g2, double d, float x, float y, double max) {
		// Below 10 the value is formatted by Tools.formatDouble; otherwise it is rounded to a
		// whole number.
		if(max<10) writeText(g2, Tools.formatDouble(d,1,2), x, y);
		else writeText(g2, Integer.toString((int)Math.round(d)), x, y);
	}

	private void writeInteger(Graphics2D g2, double d, float x, float y, double max) {
		// A bound of at most 1 treats the value as a fraction and prints it as a percent, so 0.37
		// becomes "37 %".
		if(max<=1) writeText(g2, Math.round(d*100)+" %", x, y);
		else writeText(g2, Integer.toString((int)Math.round(d)), x, y);
	}
	
	public void draw() {
		// shows this panel in a new window

		JFrame jframe = new JFrame();
		jframe.add(this);
		jframe.setSize(640, 768);
		jframe.setSize(640, 384);
		jframe.setTitle("Statistic Visualization");
		// The outcome graph window is placed at the top and any other graph 384 px lower, which
		// matches the window height, so the two windows stack without overlapping.
		if(graphType == 0) jframe.setLocation(0,0);
		else jframe.setLocation(0, 384);
		jframe.setVisible(true);
	}
	

}
