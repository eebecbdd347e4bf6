/*
 * Draws a bar chart of three fractions (correct, incorrect and not terminated) inside a framed box
 * with tick marks, 0 % to 100 % labels and a legend. The constructor stores the values,
 * paintComponent reads them on every repaint and recomputes all geometry from the current panel
 * size, and draw puts the panel into a new window. A value of 1.0 reaches the 100 % label and 0.0
 * the 0 % label.
 */
package galbedex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Output class with graphical representation of a statistic.
 */
public class OutputStatistic extends JPanel
{
	/** Statistic correct output */
	private double correct = 0;
	
	/** Statistic incorrect output */
	private double incorrect = 0;
	
	/** Statistic not terminated output */
	private double notTerminated = 0;
	
	/** Identifies the current test case */
	private int index = 0;
	
	/**
	 * Constructor for an output statistic.
	 * 
	 * @param correct
	 * @param incorrect
	 * @param notTerminated
	 * @param index
	 */
	public OutputStatistic( double correct , double incorrect , double notTerminated , int index )
	{
		this.correct = correct;
		this.incorrect = incorrect;
		this.notTerminated = notTerminated;
		this.index = index;
	}

	/**
	 * Draw the output component 
	 */
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		// Text size
		final int marginVertical = 50;
		final int marginHorizontal = 50;
		final int labelWidth = 20;
		final int labelHeight = 10;
		
		// Box
		final int windowWidth = getWidth();
		final int windowHeight = getHeight();
		final int boxWidth = windowWidth - 2*marginHorizontal - labelWidth;
		// The label strip is taken from the left for the box width and from the bottom for the box
		// height. For a 540 by 660 panel, the box is 420 by 550.
		final int boxHeight = windowHeight - 2*marginVertical - labelHeight;
		
		// Axis divisions
		final float lineXDistance = boxWidth / 4.0f;
		// The height is split into 12 divisions: the lowest and highest are kept free, and the
		// middle ten span 0 % to 100 %. The width is split into 4, so the bars sit at the three
		// inner quarter marks.
		final float lineYDistance = boxHeight / 12.0f;
		final int lineLengthVertical = (int)(lineYDistance / 6.0f);
		final int lineLengthHorizontal = lineLengthVertical;
		final int barWidth = boxWidth / 7;
		
		// Draw background
		g2.setPaint( new Color(0,0,0) );
		// Uses the black paint set just above, because drawThickRectangle does not set a color
		// itself.
		drawThickRectangle( g2 , marginHorizontal+labelWidth, marginVertical, boxWidth, boxHeight );
		g2.setPaint( new Color(255,255,255) );
		g2.fillRect( marginHorizontal+labelWidth+2 , marginVertical+2 , boxWidth-4 , boxHeight-4 );
		
		// Draw lines
		g2.setPaint( new Color(0,0,0) );
		// Eleven tick marks on both the left and right edges, each pointing into the box.
		for( int i=1 ; i<=11 ; i++ )
		{
			drawThickHorizontalLine( g2 , marginVertical+(int)(i*lineYDistance) , marginHorizontal+labelWidth , marginHorizontal+labelWidth+lineLengthHorizontal );
			drawThickHorizontalLine( g2 , marginVertical+(int)(i*lineYDistance) , marginHorizontal+labelWidth+boxWidth , marginHorizontal+labelWidth+boxWidth-lineLengthHorizontal );
		}
		
		g2.setPaint( new Color(0,0,0) );
		// Three ticks on the top and bottom edges at the quarter marks, which are also the bar
		// centres.
		for( int i=1 ; i<=3 ; i++ )
		{
			drawThickVerticalLine( g2 , marginHorizontal+labelWidth+(int)(i*lineXDistance) , marginVertical , marginVertical+lineLengthVertical );
			drawThickVerticalLine( g2 , marginHorizontal+labelWidth+(int)(i*lineXDistance) , marginVertical+boxHeight , marginVertical+boxHeight-lineLengthVertical );
		}
		
		// Draw percentage labels
		g2.setPaint( new Color(0,0,0) );
		// Label i sits i+1 divisions above the bottom edge, matching the bar scale. The x value of
		// 2*70/3 = 46 is the centre, not the start, because writeText centres the text.
		for( int i=0 ; i<11 ; i++ )
			writeText( g2 , Integer.toString(i*10)+" %" , 2*(marginHorizontal+labelWidth)/3 , marginVertical+boxHeight-11-lineYDistance-(int)(i*lineYDistance)+10.0f );
		
		// Draw legend
		writeText( g2 , "Correct" , marginHorizontal+labelWidth+lineXDistance , marginVertical+boxHeight+(marginVertical+labelHeight)/3 );
		writeText( g2 , "Incorrect" , marginHorizontal+labelWidth+lineXDistance+(int)lineXDistance , marginVertical+boxHeight+(marginVertical+labelHeight)/3 );
		writeText( g2 , "Not terminated" , marginHorizontal+labelWidth+lineXDistance+(int)(2.0f*lineXDistance) , marginVertical+boxHeight+(marginVertical+labelHeight)/3 );
		
		// Draw statistic
		g2.setPaint( new Color(0,0,0) );
		// A black rectangle 3 px larger on every side is filled first and the coloured bar is
		// drawn over it, leaving a 3 px outline. For a value of 0 it still shows a 6 px black
		// strip. Example with a 550 box height and correct = 0.5: the bar height is
		// round(458.33*0.5) = 229, and its top is int(50+45.83+229) = 324.
		g2.fillRect( (int)(marginHorizontal+labelWidth+lineXDistance-barWidth/2)-3 , (int)(marginVertical+lineYDistance+(int)Math.round((boxHeight-2.0f*lineYDistance)*(1.0-correct)))-3 , barWidth+6 , (int)Math.round((boxHeight-2.0f*lineYDistance)*correct)+6 );
		g2.setPaint( new Color(0,255,0) );
		g2.fillRect( (int)(marginHorizontal+labelWidth+lineXDistance-barWidth/2) , (int)(marginVertical+lineYDistance+(int)Math.round((boxHeight-2.0f*lineYDistance)*(1.0-correct))) , barWidth , (int)Math.round((boxHeight-2.0f*lineYDistance)*correct) );
		
		g2.setPaint( new Color(0,0,0) );
		g2.fillRect( (int)(marginHorizontal+labelWidth+2.0f*lineXDistance-barWidth/2)-3 , (int)(marginVertical+lineYDistance+(int)Math.round((boxHeight-2.0f*lineYDistance)*(1.0-incorrect)))-3 , barWidth+6 , (int)Math.round((boxHeight-2.0f*lineYDistance)*incorrect)+6 );
		g2.setPaint( new Color(255,0,0) );
		g2.fillRect( (int)(marginHorizontal+labelWidth+2.0f*lineXDistance-barWidth/2) , (int)(marginVertical+lineYDistance+(int)Math.round((boxHeight-2.0f*lineYDistance)*(1.0-incorrect))) , barWidth , (int)Math.round((boxHeight-2.0f*lineYDistance)*incorrect) );
		
		g2.setPaint( new Color(0,0,0) );
		g2.fillRect( (int)(marginHorizontal+labelWidth+3.0f*lineXDistance-barWidth/2)-3 , (int)(marginVertical+lineYDistance+(int)Math.round((boxHeight-2.0f*lineYDistance)*(1.0-notTerminated)))-3 , barWidth+6 , (int)Math.round((boxHeight-2.0f*lineYDistance)*notTerminated)+6 );
		g2.setPaint( new Color(0,0,255) );
		g2.fillRect( (int)(marginHorizontal+labelWidth+3.0f*lineXDistance-barWidth/2) , (int)(marginVertical+lineYDistance+(int)Math.round((boxHeight-2.0f*lineYDistance)*(1.0-notTerminated))) , barWidth , (int)Math.round((boxHeight-2.0f*lineYDistance)*notTerminated) );
	}
	
	/**
	 * Prints the text in the JPanel.
	 * 
	 * @param g2
	 * @param text
	 * @param x
	 * @param y
	 */
	private void writeText( Graphics2D g2 , String text , float x , float y )
	{
		// Measures the string with the current font and centres it horizontally on x. It also
		// moves the baseline down by a third of the text height, so the text sits roughly centred
		// on y.
		Font font = g2.getFont();
		FontRenderContext fontRenderContext = g2.getFontRenderContext();
		float height = (float)font.getStringBounds( text , fontRenderContext ).getHeight();
		float width = (float)font.getStringBounds( text , fontRenderContext ).getWidth();
		g2.drawString( text , x-width/2.0f , y+height/3.0f );
	}
	
	/**
	 * Draws the rectangle for the axis.
	 * 
	 * @param g2
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	private static void drawThickRectangle( Graphics2D g2, int x, int y, int width, int height )
	{
		// The three nested outlines give a border 3 px thick, drawn in whatever paint is current.
		g2.drawRect( x-1, y-1, width+2, height+2 );
		g2.drawRect( x, y, width, height );
		g2.drawRect( x+1, y+1, width-2, height-2 );
	}

	/**
	 * Draws the horizontal lines of the axis.
	 * 
	 * @param g2
	 * @param y
	 * @param x1
	 * @param x2
	 */
	private static void drawThickHorizontalLine( Graphics2D g2, int y, int x1, int x2 )
	{
		// Three adjacent 1-pixel lines form a 3 px thick horizontal line centred on y.
		g2.drawLine( x1, y-1, x2, y-1 );
		g2.drawLine( x1, y, x2, y );
		g2.drawLine( x1, y+1, x2, y+1 );
	}

	/**
	 * Draws the vertical lines of the axis.
	 * 
	 * @param g2
	 * @param x
	 * @param y1
	 * @param y2
	 */
	private static void drawThickVerticalLine( Graphics2D g2, int x, int y1, int y2 )
	{
		// The same as the horizontal case, centred on x.
		g2.drawLine( x-1, y1, x-1, y2 );
		g2.drawLine( x, y1, x, y2 );
		g2.drawLine( x+1, y1, x+1, y2 );
	}

	/** 
	 * Draws the output of the JPanel.
	 */
    public void draw()
    {
        // Each call creates a new frame. It is placed at the screen origin and sized 640 by 768.
        JFrame jframe = new JFrame();
        jframe.add(this);
        jframe.setSize( 640 , 768 );
        jframe.setLocation( 0 , 0 );
        
        String name = "Statistic Visualization";
		
		// An index of 0 gives the bare title; any other index is added after a colon.
		if( index==0 )
			jframe.setTitle( name );
		else
			jframe.setTitle( name+": "+index );
        jframe.setVisible(true);
    }
}
