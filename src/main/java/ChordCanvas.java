import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

/**
 * GUI element for the RandomChord application: a canvas which supports
 * display of the history of chords.
 *
 * Usage: Create a new canvas and assign it a drawlist from which it
 * will obtain its objects for display.  Periodically add chords
 * to the passed list, and call setRedraw() on the passed list
 * to trigger a complete redraw.
 */
public class ChordCanvas extends Canvas 
    implements MouseListener,
	       MouseMotionListener
{
    /**
     * SCALEFACTOR is 0.5*SIZE-PADDING, so SIZE must exceed 2*PADDING (30) to give a positive
     * scale.
     */
    int PADDING=15;		// Number of blank pixels between the
				// boundary of the unit circle and 
				// the canvas boundary

    // Coordinate system parameters describing canvas orientation

    /* Size of the canvas.  NOTE: If SIZE is changed directly,
       SCALEFACTOR must also be updated to maintain the correct 
       scale.
    */
    int SIZE;			

    // Unit circle represented with unit radius
    double SCALEFACTOR;

    // Canvas origin relative to upper left corner (pixels)
    // i.e., pixels in (CX,CY)=complex(0,0)
    double CX;
    double CY;

    /**
     * Width of one screen pixel in unit-circle coordinates. Strokes and point radii are multiplied
     * by it because drawing happens under T, which would otherwise scale them up.
     */
    float PIXEL;

    // Coordinate transform representing the above parameters
    AffineTransform T;
    AffineTransform TINV;	
    double[] UL;

    /* Constants */

    // Size of a point drawn as complex number
    // (i.e., one drawn as two real numbers, the real and imaginary parts),
    // to be drawn as a circle of this radius in pixels.
    static final double PTSIZE_PXL=2.5;

    // Unit circle in the hyperbolic plane
    static final Ellipse2D.Double unitCircle=
	       new Ellipse2D.Double(-1,-1,2,2);

    // Tolerance for deciding if two real numbers are approximately equal
    static final double FUZZ=0.01;

    // Fundamental domain
    final IdealTriangle tri=new IdealTriangle(0,2*Math.PI/3,4*Math.PI/3);

    // Linked list of all chords in the canvas
    DrawList<TriangleChord> chords;
	
    double laccum=0;

    // Offscreen drawing buffer
    Image buffer, fixedbg;
    /**
     * gbuffer keeps its chords between paints. Only chords not yet drawn are added to it, unless a
     * full redraw is requested.
     */
    Graphics gbuffer;

    // Constants for display mode
    static final int MODE_BOTH=0;
    /**
     * paintReal compares modes with <, so the order 0, 1, 2 decides which layers are drawn.
     */
    static final int MODE_CHORD=1;
    static final int MODE_POINT=2;

    // Current display mode
    int displayMode=MODE_BOTH;

    // Current alpha value for chords
    int alpha=50;

    // Colors used in painting chords and geodesics
    Color chordColor=new Color(100,255,100,alpha);
    Color geodesicColor=new Color(100,100,255,alpha);

    // Font used to draw warning message during long draws
    Font warningFont=new Font("SansSerif", Font.BOLD, 24);

    public ChordCanvas(int requestedSize,
		       DrawList<TriangleChord> threadedlist) 
    {
	super();

	// Initialize canvas object
	chords = threadedlist;
	SIZE=requestedSize;
	setSize(SIZE,SIZE);
	// Example: SIZE=500 gives SCALEFACTOR=235, centre (250,250) and PIXEL of about 0.00426, so the
	// unit circle spans pixels 15 to 485.
	SCALEFACTOR=0.5*SIZE-PADDING;
	CX=0.5*SIZE;
	CY=0.5*SIZE;
	PIXEL=(float)(1/SCALEFACTOR);
		
	// Initialize transformation for coordinate display
	// (right handed)
	T = new AffineTransform();
	// Each point is scaled first and then translated, so (x,y) maps to (CX+SCALEFACTOR*x,
	// CY-SCALEFACTOR*y). The negative y scale makes the imaginary axis point up; for SIZE=500, i
	// maps to pixel (250,15).
	T.translate(CX,CY);
	T.scale(SCALEFACTOR,-SCALEFACTOR);
	
	// Invert coordinate transformation, catching any exception
	// and substituting the identity matrix if the inversion fails.
	try {
	    TINV=T.createInverse();
	} catch (Exception e) {
	    // Inversion fails only when SCALEFACTOR is zero, that is SIZE=30. pixelToComplex then
	    // returns pixel coordinates unchanged.
	    TINV=new AffineTransform();
	}

	// Register event listeners
	addMouseListener(this); 
	addMouseMotionListener(this);

	
    }

    /** 
     * Overriding for Graphics buffer creation
     */
    public void addNotify() {
	super.addNotify();
		
	// These images need the native peer, which exists only after super.addNotify(). paint() relies
	// on buffer and gbuffer being set here.
	fixedbg=createImage(SIZE,SIZE);
	// The static background is rendered once and copied in on each full redraw.
	paintFixed((Graphics2D)fixedbg.getGraphics());

	buffer=createImage(SIZE,SIZE);
	gbuffer=buffer.getGraphics();
    }

    /**
     * Create a shape object representing a point on the hyperbolic
     * plane.
     */
    private Shape makePoint(Complex center, double radius) {
	// radius is in pixels; multiplying by PIXEL keeps the dot the same screen size under T.
	return
	    (new Ellipse2D.Double(center.re()-radius*PIXEL,
				  center.im()-radius*PIXEL,
				  2*radius*PIXEL,
				  2*radius*PIXEL));
    }

    private Shape makePoint(Complex center) {
	return makePoint(center,PTSIZE_PXL);
    }

    /**
     * Arrow head drawing method.
     * Returns a triangle with vertices base+direction and base plus
     * direction rotated by Poincare.OMEGA and by its conjugate.
     * @param base Center of the arrow head
     * @param direction Offset from base to the tip of the arrow head
     */
    public static Shape makeArrowHead(Complex base, Complex direction) {
	GeneralPath arrowpath = new GeneralPath();
	Complex point;

	point=base.add(direction);
	arrowpath.moveTo((float)(point.re()), (float)(point.im()));
	point=base.add(Poincare.OMEGA.mul(direction));
	arrowpath.lineTo((float)(point.re()), (float)(point.im()));
	point=base.add(Poincare.OMEGA.conj().mul(direction));
	arrowpath.lineTo((float)(point.re()), (float)(point.im()));
	arrowpath.closePath();

	return arrowpath;
    }

    /**
     * Suppress the default implementation of update().  The default
     * implementation draws over the whole component.
     *
     * Instead, we simply pass on a call to paint, and let it determine
     * what needs to be redrawn.
     */
    public void update(Graphics g) 
    {
	paint(g);
    }

    public void paint(Graphics g) 
    {

	// If an unusually long chord list is to be drawn,
	// display warning
	if (chords.needRedraw())
	    if (chords.size()>50)
		drawWarning(g);

	// If there are new lines to draw, have linelist
	// draw them.
	paintReal(gbuffer);
	// The warning was drawn straight to the screen before the long buffer draw. Copying the buffer
	// over it removes the warning once drawing finishes.
	g.drawImage(buffer,0,0,this);
    }

    /**
     * Repaint portions of the canvas which do not need to be redrawn
     * on every update.
     */
    public void paintFixed(Graphics2D g) 
    {
	// Set properties for high-quality drawing
	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  
			   RenderingHints.VALUE_ANTIALIAS_ON);

	// Paint background
	g.setColor(Color.black);
	g.fillRect(0,0,getWidth(),getHeight());
		
	// Paint unit circle
	AffineTransform at = g.getTransform();
	g.transform(T);
	g.setColor(new Color(100,100,100));
	// Under T the stroke width is scaled by SCALEFACTOR, so PIXEL*1.25 gives a line 1.25 pixels
	// wide.
	g.setStroke(new BasicStroke(PIXEL*1.25f));
	g.draw(unitCircle);

	// Draw fundamental domain
	g.setColor(Color.white);
	tri.drawOn(g);

	// Restores the caller's transform so later drawing on this context is in pixels again.
	g.setTransform(at);
    }

    /**
     * Repaint portions of the canvas which need redrawing on every
     * update.  Note that _g can be a reference to either the
     * offscreen buffer, or a reference to the graphics context
     * for the physical screen display.
     */

    public void paintReal(Graphics _g) 
    {

	Graphics2D g = (Graphics2D)_g;

	// If everything needs to be redrawn, get a clean 
	// background
	if (chords.needRedraw())
	    _g.drawImage(fixedbg,0,0,this);


	// hasUndrawn() may also send the pending list notification to listeners, so status displays
	// update at paint time rather than on push.
	if (chords.hasUndrawn()) 
	{
	    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			       RenderingHints.VALUE_ANTIALIAS_ON);

	    // Save transform  and set coordinates
	    AffineTransform at = g.getTransform();
	    g.transform(T);
			
	    // Stroke for inner parts
	    g.setStroke(new BasicStroke(PIXEL*1f));

	    while (chords.hasUndrawn()) {
		TriangleChord c=chords.getUndrawn();
		// Geodesics are drawn only in MODE_BOTH and chords in MODE_BOTH and MODE_CHORD. The base
		// point is drawn in every mode.
		if (displayMode<MODE_CHORD) {
		    g.setColor(geodesicColor);
		    c.drawGeodesicOn(g);
		}
		g.setColor(chordColor);
		if (displayMode<MODE_POINT) 
		    c.drawChordOn(g);
		g.fill(makePoint(c.getBase(),1.25));
	    }

	    g.setTransform(at);
	}

    }

    public void addRandomChord()
    {
	Complex p=Poincare.randomStdIdeal();
	Complex q=Poincare.randomIdeal(p);
	TriangleChord t=new TriangleChord(tri,p,q);
	chords.push(t);
	laccum+=t.getLength();
    }

    public void addRandomChords(int n)
    {
	for (int i=0 ; i<n ; i++)
	    addRandomChord();
	// One repaint after the whole batch, so all n chords are drawn in a single paint.
	repaint(20);
    }

    public void redraw() 
    {
	// Resets the draw position, so the next paint restores the fixed background and draws every
	// chord again.
	chords.setRedraw();
	repaint(20);
    }

    /** Sets the display mode.  Valid modes (defined in this class)
     *   are   MODE_BOTH, MODE_CHORD, MODE_POINT
     */
    public void setDisplayMode(int mode)
    {
	// Wraps values past the last mode: cycling from MODE_POINT gives 3%3=0. This does not repaint;
	// callers must call repaint or redraw.
	displayMode=mode%3;
	chords.setRedraw();
    }

    public void cycleDisplayMode()
    {
	setDisplayMode(displayMode+1);
	repaint(20);
    }

    public void clearChords()
    {
	chords.clear();
	laccum=0;
	repaint(20);
    }

    private Color
	adjustAlpha(Color c, int alpha)
    {
	// Keeps the RGB of c. alpha must be 0 to 255, or the Color constructor throws
	// IllegalArgumentException.
	return new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
    }
	
    public void setAlpha(int _alpha)
    {
	alpha=_alpha;
	chordColor=adjustAlpha(chordColor, alpha);
	geodesicColor=adjustAlpha(geodesicColor, alpha);
	// Chords already in the buffer keep their old alpha, so everything is redrawn.
	redraw();
    }

    public int getAlpha()
    {
	return alpha;
    }

    public void drawWarning(Graphics g) 
    {
	Graphics2D g2 = (Graphics2D)g;
	g2.setColor(Color.RED);
	String s="Drawing...";
	g2.setFont(warningFont);
	g2.drawString(s, 20, 100);
    }

    public void showAverage() 
    {
	System.out.println("Current average length="+(laccum/chords.size()));
    }

    ////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    //// Mouse events :
	
    public void mouseClicked(MouseEvent e) 
    {
    }
	
    public void mouseEntered(MouseEvent e)
    {
    };
	
    public void mouseExited(MouseEvent e)
    {
    };
	
    public void mousePressed(MouseEvent e)
    {
    };
	
    public void mouseReleased(MouseEvent e)
    {
    };
	
    ///////////////////////////////////////////
    // MouseMotionListener
	
    public void mouseMoved(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
    }

    ////////////////////////////////////////////////
	

    /** Convert a pixel-coordinate point to a Complex value.
     * @param x Horizontal pixel coordinate in the canvas
     * @param y Vertical pixel coordinate in the canvas
     * @return A Complex number corresponding to (x,y)
     */
    public Complex pixelToComplex(int x, int y)
    {
	double src[]={x,y};
	double dst[]=new double[2];
		
	// Example for SIZE=500: pixel (250,15) gives 0+1i and pixel (485,250) gives 1+0i.
	TINV.transform(src,0,dst,0,1);
	return new Complex(dst[0],dst[1]);
    }
}
