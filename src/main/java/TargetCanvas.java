/*
 * Draws a horizontal scale from min to max on an AWT canvas, with a red pointer for the current
 * value over a fixed background. addNotify renders the background (scale line, end brackets and
 * green target pointer) into one image and creates a back buffer. Each paint copies that
 * background into the buffer, adds the value pointer and optional brackets at target minus and
 * plus interval, then draws the buffer to the screen. All shapes are given in value units and
 * drawn through transform T. The setters change state and ask for a repaint.
 */
import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

public class TargetCanvas extends Canvas {

    int PADDING=5;
    int WIDTH, HEIGHT;
    float SCALEFACTOR, CX, CY;
    float min, max, mid, target;
    float PIXEL, HALFHEIGHT, HALFWIDTH;
    AffineTransform T, TINV;
    float value, interval;
    Image buffer, fixedbg;
    Graphics gbuffer;
    Boolean set=false;
    Boolean confidence=false;
    
    public TargetCanvas(int width, int height, float min, float max, float target, float interval) {

        WIDTH=width;
        HEIGHT=height;
        this.setSize(WIDTH, HEIGHT);
        this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        this.min=min;
        this.max=max;
        this.mid=(max+min)/2;
        this.target=target;
        this.interval=interval;
        // Only a positive interval turns the brackets on here; setInterval later leaves the
        // confidence flag as it is.
        if (interval>0f) { confidence=true;  }
        
        // Pixels per value unit across the width minus padding on both sides, e.g. width 210, min
        // 0, max 10 gives 200/10 = 20.
        SCALEFACTOR=(WIDTH-2*PADDING)/(max-min);
        CX=.5f*WIDTH;
        CY=.5f*HEIGHT;
        // One screen pixel in value units, so strokes drawn under T stay a fixed pixel width.
        PIXEL=1.0f/SCALEFACTOR;
        // Usable half-height in value units, e.g. height 50 and scale 20 gives (25-5)/20 = 1.
        HALFHEIGHT=(.5f*HEIGHT-PADDING)/SCALEFACTOR;
        HALFWIDTH=(max-min)/2.0f;
 
        // T maps (x,y) to (CX+SCALEFACTOR*(x-mid), CY-SCALEFACTOR*y), flipping y upward; with the
        // numbers above, x=0 lands at 105-100 = 5, the padding.
        T=new AffineTransform();
		T.translate(CX,CY);
		T.scale(SCALEFACTOR,-1*SCALEFACTOR);
		T.translate(-1*mid,0.0);
		
		try { TINV=T.createInverse(); }
		catch (Exception e) { TINV=new AffineTransform(); }
		
    }
    
    public void addNotify()
    {
    	super.addNotify();
    	// createImage needs the peer that super.addNotify creates, so the images cannot be made in
    	// the constructor.
    	fixedbg=this.createImage(WIDTH,HEIGHT);
    	paintFixed((Graphics2D) fixedbg.getGraphics());
    	buffer=this.createImage(WIDTH,HEIGHT);
    	gbuffer=buffer.getGraphics();
    }

    public void paintFixed(Graphics2D g) {

        // rendering hints

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);


        //background

        g.setColor(Color.black);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
		
		// Restoring T0 afterwards keeps later pixel-space drawing free of the value-unit
		// transform.
		AffineTransform T0=g.getTransform();
		g.transform(T);
		
		//the interval itself
		g.setColor(Color.gray);
		g.setStroke(new BasicStroke(2.0f*PIXEL));
		GeneralPath Interval=new GeneralPath();
		Interval.moveTo(min,0f);
		Interval.lineTo(max,0f);		
		g.draw(Interval);
		 
		//the beginning and end brackets
		g.setColor(Color.white);
		g.setStroke(new BasicStroke(1.0f*PIXEL));
		GeneralPath Brackets=new GeneralPath();
		Brackets.moveTo(min,0f);
		Brackets.lineTo(min,-1*HALFHEIGHT);
		Brackets.moveTo(max,0f);
		Brackets.lineTo(max,-1*HALFHEIGHT);
		g.draw(Brackets);
		
		//the target
		g.setColor(Color.green);
		g.draw(makePointer(target,-1));
		 
		g.setTransform(T0);
    }
    
    /**
     * Triangle with its tip on the line at the given value and its base at 0.9 HALFHEIGHT, below
     * the line for -1 and above it for 1.
     */
    GeneralPath makePointer(float at, int orientation)
    {
    	GeneralPath G=new GeneralPath();
		G.moveTo(at,0f);
		G.lineTo(at+0.04f*HALFWIDTH,orientation*0.9f*HALFHEIGHT);
		G.lineTo(at-0.04f*HALFWIDTH,orientation*0.9f*HALFHEIGHT);
		G.closePath();
		return G;
    }
    
    /**
     * Vertical stroke spanning 0.3 HALFHEIGHT each way, with both ends bent toward orientation, so
     * 1 opens to the right and -1 opens to the left.
     */
    GeneralPath makeBracket(float at, int orientation)
    {
    	GeneralPath G=new GeneralPath();
		G.moveTo(at+orientation*.05f*HALFHEIGHT, .35f*HALFHEIGHT);
		G.lineTo(at,0.3f*HALFHEIGHT);
		G.lineTo(at,-0.3f*HALFHEIGHT);
		G.lineTo(at+orientation*.05f*HALFHEIGHT, -.35f*HALFHEIGHT);
		return G;
    }
    
    public void paint(Graphics g)
    {
    	// Needs gbuffer and buffer from addNotify; drawing off-screen first means only the
    	// finished frame reaches the screen.
    	paintReal(gbuffer);
    	g.drawImage(buffer,0,0,this);
    }

    public void paintReal(Graphics g) {

        
        g.drawImage(fixedbg,0,0,this);
        Graphics2D G=(Graphics2D) g;
        // rendering hints

        G.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

   
        /*********** DRAW USER AREA ************/

		AffineTransform T0=G.getTransform();
		G.transform(T);
		
		
		// Brackets and pointer appear only after setValue and disappear after unSet.
		if (set) {
			if (confidence) { 
				G.setStroke(new BasicStroke(1.0f*PIXEL));
				G.setColor(new Color(255,100,100,100));
				G.draw(makeBracket(target-interval,1));
				G.draw(makeBracket(target+interval,-1));
			}
			//the actual value
			G.setStroke(new BasicStroke(1.0f*PIXEL));
			G.setColor(Color.red);
			G.draw(makePointer(value,1));
		}
		G.setTransform(T0);
		
    }
    
    public void setValue(float newvalue)
    {
    	set=true;
    	value=newvalue;
     	this.repaint(20);
    }

    public void unSet()
    {
    	set=false;
     	this.repaint(20);
    }


    public void setInterval(float newinterval)
    {
    	interval=newinterval;
    	this.repaint(20);
    }

    public void showConfidence()
    {
    	confidence=true;
    	this.repaint(20);
    }

    public void hideConfidence()
    {
    	confidence=false;
    	this.repaint(20);
    }
}
