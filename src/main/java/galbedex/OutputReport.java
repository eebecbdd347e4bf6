package galbedex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Output class with graphical representation of a report.
 */
public class OutputReport extends JPanel
{
	/** Output String array */
	private String[] output = new String[0];
	
	
	/** Task of the current test case of the experiment */
	private int task = 0;
	
	/** Identification index of the current test case */
	private int index = 0;
	
	/**
	 * Constructor for an output report.
	 * 
	 * @param task of the current test case of the experiment
	 * @param index of the current test case
	 */
	public OutputReport ( int task , int index)
	{
		// A task of 0 titles the window as an experiment report, 1 as a statistic report, and any
		// other value as a graph report; see draw().
		this.task = task;
		this.index = index;
	}

	/**
	 * Returns the output report
	 * 
	 * @return output report
	 */
	public String[] getOutput()
	{
		return output;
	}
	
	/**
	 * Sets the output report, replacing any previous output.
	 * 
	 * @param output report
	 */
	public void setOutput( String[] output )
	{
        // The array is stored as given, not copied, so later changes by the caller show up on the
        // next repaint.
        this.output = output;
	}

	/**
	 * Adds a line to the output report.
	 * 
	 * @param s line to add
	 */
	public void addLine( String s )
	{
		// Each call copies the whole array into one that is a single slot longer, so adding n
		// lines costs O(n²) copying in total.
		String[] result = new String[output.length+1];
		for( int i=0 ; i<output.length ; i++ )
			result[i] = output[i];
		result[output.length] = s;
		output = result;
	}

	/** 
	 * Paints the component of a report in a close to graphical representation. 
	 */
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		// Text size
		final int marginVertical = 50;
		final int marginHorizontal = 50;
		final int lineSpacing = 15;
		final int labelHeight = 10;
		final int textMarginVertical = 50;
		final int textMarginHorizontal = 40;
		final int textMarginHorizontal2 = 30;
		final int textMarginHorizontal3 = 180;
		setFont( new Font("Courier" , getFont().getStyle() , 10));
		
		// Box
		final int windowWidth = getWidth();
		final int windowHeight = getHeight();
		final int boxWidth = windowWidth - 2*marginHorizontal;
		final int boxHeight = windowHeight - 2*marginVertical - labelHeight;
		
		// Draw background
		g2.setPaint( new Color (255,255,255) );
		drawThickRectangle( g2 , marginHorizontal, marginVertical, boxWidth, boxHeight );
		g2.setPaint( new Color (255,255,255) );
		g2.fillRect( marginHorizontal+2 , marginVertical+2 , boxWidth-4 , boxHeight-4 );
		
		// Write lines
		int line = -1;
		// The first character of each entry picks its layout. An empty string draws nothing but
		// still moves down one row.
		for( int i=0 ; i<output.length ; i++ )
		{
			if( !output[i].isEmpty() )
			{
			if( output[i].charAt(0) == '$' ) // Paint cells
			{
					// The cell strip is centred on the panel. The strip is 2*(length-1)+10 pixels
					// wide, so for "$0101" it is 16 pixels and starts 8 pixels left of centre.
					drawCells( g2 , output[i] , windowWidth/2 - (2*(output[i].length()-1) + 10)/2 , marginVertical+textMarginVertical+line*lineSpacing );
			}
			else if( output[i].charAt(0) == '►' )
			{
				// A '►' heading takes an extra row and sits half a row above it, which leaves a
				// gap before the heading.
				line++;
				g2.setPaint( new Color (0,0,0) );
				g2.drawString( output[i] , marginHorizontal+textMarginHorizontal , marginVertical+textMarginVertical+line*lineSpacing-lineSpacing/2 );
			}
			else if( output[i].charAt(0) == '>' )
			{
  				g2.setPaint( new Color (0,0,0) );
				g2.drawString( output[i] , marginHorizontal+textMarginHorizontal+textMarginHorizontal2 , marginVertical+textMarginVertical+line*lineSpacing );
 			}
 			else
 			{
				// Any other text steps back one row, so it shares the row of the entry before it
				// and is drawn in grey at the far-right column.
				line--;
				g2.setPaint( new Color (127,127,127) );
				g2.drawString( output[i] , marginHorizontal+textMarginHorizontal+textMarginHorizontal2+textMarginHorizontal3 , marginVertical+textMarginVertical+line*lineSpacing );
			}
			}
			line++;
		}
	}
	
	/**
	 * Writes the cell elements out of the line.
	 * 
	 * @param g2
	 * @param line
	 * @param x
	 * @param y
	 */
	public void drawCells( Graphics2D g2 , String line , int x , int y )
	{
		// Moves the strip up so it lines up with text drawn at the same baseline y.
		y -= 6;
		
		g2.setPaint( new Color(238,238,238) );
		// The grey backing is 2*length+8 wide and 12 high, which leaves a margin around the cells.
		g2.fillRect( x , y-4 , 2*line.length()+8 , 12 );
		
		// The first character is the cell marker and is skipped
		for( int j=1 ; j<line.length() ; j++ )
		{
			// Only '0' is drawn white. Any other character, not just '1', is drawn as a black
			// cell.
			if( line.charAt(j)=='0' )
			{
				g2.setPaint( new Color(255,255,255) );
				// Cell j covers the 2x2 pixels starting at x+3+2j, so neighbouring cells touch
				// without overlapping.
				g2.fillRect( x-1+4+2*j , y+1 , 2 , 2 );
			}
			else
			{
				g2.setPaint( new Color(0,0,0) );
				g2.fillRect( x-1+4+2*j , y+1 , 2 , 2 );
			}
		}
	}
	
	/**
	 * Draws a thick rectangle.
	 * 
	 * @param g2
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	private static void drawThickRectangle( Graphics2D g2, int x, int y, int width, int height )
	{
		g2.setPaint( new Color(0,0,0) );
		// Three nested one-pixel outlines make a border three pixels thick centred on the given
		// rectangle.
		g2.drawRect( x-1, y-1, width+2, height+2 );
		g2.drawRect( x, y, width, height );
		g2.drawRect( x+1, y+1, width-2, height-2 );
	}

	/** 
	 * Draws the output of the JPanel.
	 */
    public void draw()
    {
        JFrame jframe = new JFrame();
        jframe.add(this);
        jframe.setSize( 640 , 768 );
        jframe.setLocation( 640 , 0 );
        
        String name;
		// Any task value other than 0 or 1 falls through to the graph title.
		if( task==0 )
			name = "Experiment Report";
		else if( task==1 )
			name = "Statistic Report";
		else
			name = "Graph Report";
		
		// An index of 0 leaves the title without a number.
		if( index==0 )
			jframe.setTitle( name );
		else
			jframe.setTitle( name+": "+index );
        jframe.setVisible(true);
    }
}
