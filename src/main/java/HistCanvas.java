import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public class HistCanvas extends Canvas {
  int PADDING = 5;
  int WIDTH, HEIGHT;
  float SCALEFACTOR, CX, CY, PIXEL;
  float SCALEDHEIGHT, MAX, YMAX;

  AffineTransform T, TINV;
  
  int bins;
  Image buffer, fixedbg;
  Graphics gbuffer;

  Histogrammer H;
  Boolean blank = true;
  ProbDist target;
  
  public HistCanvas(int wd, int ht, double mx, double ym, int bns, ProbDist p) {
    WIDTH = wd;
    HEIGHT = ht;
    MAX = (float) mx;
    YMAX = (float) ym;
    bins = bns;
    target = p;
    
    // Set the Canvas size and then determine pixel dimensions
    this.setSize(WIDTH, HEIGHT);
    this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    
    // Determine scale of the W (width) and H (height) length scales.
    SCALEFACTOR = (WIDTH - 2.0f * PADDING) / MAX;
    PIXEL = 1.0f / SCALEFACTOR;
    
    // Plot height in data units; densities are multiplied by SCALEDHEIGHT / YMAX so density YMAX
    // reaches the top.
    SCALEDHEIGHT = (HEIGHT - 2.0f * PADDING) / SCALEFACTOR;

    T = new AffineTransform();

    // Align the plot with the bottom-left corner
    T.translate(PADDING,                        // a constant offset
		HEIGHT - PADDING);      // flip picture
    // Applied after the translate in the chain, so points are scaled first; the negative y scale
    // makes up positive.
    T.scale(SCALEFACTOR, -1f*SCALEFACTOR);

    try {
      TINV = T.createInverse();
    } catch (Exception e) {
      // Falls back to identity when T cannot be inverted.
      TINV = new AffineTransform();
    }
    
    // Guarantees H is non-null before any add or paint.
    clear();
  }
  
  public void addNotify() {
    super.addNotify();
    
    // Offscreen images are made here because createImage returns null until the component has a
    // peer.
    fixedbg = createImage(WIDTH, HEIGHT);
    paintFixed((Graphics2D) fixedbg.getGraphics());
    buffer = createImage(WIDTH, HEIGHT);
    gbuffer = buffer.getGraphics();
  }

  /** The fixed portion of the drawing: just drawn once into an offscreen buffer. **/
  public void paintFixed(Graphics2D g) {
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    // Clear the background
    g.setColor(Color.black);
    g.fillRect(0,0,this.getWidth(), this.getHeight());
    
    // NOTE: This operation is repeated in paintReal
    AffineTransform tmpT = g.getTransform();
    // Restored at the end so the caller's Graphics keeps its transform.
    g.transform(T);

    if (target != null) {
      g.setColor(Color.blue);
      g.setStroke(new BasicStroke(2 * PIXEL));
      GeneralPath pd = new GeneralPath();
      pd.moveTo(0, (float)target.density(0.0) * SCALEDHEIGHT / YMAX);

      // Samples i = 1..19 of 20, so the curve stops at 0.95 * MAX.
      for (int i=1;i<20; i++) {
        double x = ((double)i) / 20 * MAX;
        pd.lineTo((float)(x + .5 * PIXEL),
                  (float)target.density(x) * SCALEDHEIGHT / YMAX);
      }
      g.draw(pd);
    }

    g.setColor(Color.gray);
    g.setStroke(new BasicStroke(PIXEL));
    GeneralPath axes = new GeneralPath();

    // Vertical axis
                                  // small overhang at bottom
    axes.moveTo(0, -.5f * PADDING * PIXEL);
    axes.lineTo(0,
                SCALEDHEIGHT);
    
    // Horizontal axis
                                  // small overhang at left
    axes.moveTo(-.5f * PADDING * PIXEL, 0);
                                  // small overhang at right
    axes.lineTo(MAX + .5f * PADDING * PIXEL, 0);
    
    g.draw(axes);

    g.setTransform(tmpT);
  }
    
  /** The "actual" drawing routine.  This is just a front to paintReal **/
  public void paint(Graphics g) {
    // Draws into the offscreen buffer first, then copies it in one step.
    paintReal(gbuffer);
    g.drawImage(buffer, 0, 0, this);
  }

  /** The *actual* drawing routine **/
  public void paintReal(Graphics g) {
    // Redrawing the fixed image wipes the previous bars.
    g.drawImage(fixedbg, 0,0,this);
    
    Graphics2D g2d = (Graphics2D) g;
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    
    AffineTransform tmpT = g2d.getTransform();
    g2d.transform(T);
    
    g2d.setColor(new Color(255,80,80, 130));
    g2d.setStroke(new BasicStroke(PIXEL));

   // An empty histogram has total 0, and its densities would divide by zero.
   if (!blank) {
      for (int i=0;i<bins;i++) {
        g2d.fill(makeBar(H.getBinMin(i), H.getBinMax(i),
                         H.getDensity(i) * SCALEDHEIGHT / YMAX));
      }
    }

    g2d.setTransform(tmpT);
  }

  private Shape makePoint(double xx, double yy, double r) {
    // r is measured in pixels, converted through PIXEL.
    return new Ellipse2D.Double(xx - r * PIXEL, yy - r * PIXEL, 2 * r * PIXEL, 2 * r * PIXEL);
  }

  private Shape makeBar(double left, double right, double height) {
    // Insets each bar so neighbouring bars leave a visible gap.
    return new Rectangle2D.Double(left + 1*PIXEL, 0, right - left - .5*PIXEL, height);
  }

  public void clear() {
    // Discards all previous counts; the range is [0, MAX).
    H = new Histogrammer(0, MAX, bins);
    blank = true;
  }

  public void add(double x) {
    H.add(x);
    blank = false;
  }

}
