import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;

// In Poincare, drawing rays/lines needs to appear as arcs everywhere but segments which the center crosses
// In Klein, lines are always straight.

class PoincareSegment {
  static final double TINY = 1e-6;

  // Starting and ending points
  Complex z;
  Complex w;

  // Circle info
  Complex c; // The center of the circle
  double r; // The radius of the circle
  double start; // The start of the circle arc (in radians)
  double sweep; // The amount to sweep the arc (in radians): ending angle is start + sweep
  boolean isDiam;
  
  public PoincareSegment(double zx, double zy, double wx, double wy) {
    z = new Complex(zx, zy);
    w = new Complex(wx, wy);
    compute();
  }

  public PoincareSegment(double[] zpt, double[] wpt) {
    z = new Complex(zpt[0], zpt[1]);
    w = new Complex(wpt[0], wpt[1]);
    compute();
  }
  
  public PoincareSegment(Complex zz, Complex ww) {
    z = zz;
    w = ww;
    compute();
  }

  private void compute() {
    // Compute whether this is a diameter
    Complex zwbar = z.mul(w.conj());
    // z * conj(w) is real exactly when z, w and 0 are collinear; the tolerance scales with its
    // size.
    if (Math.abs(zwbar.im())
        < TINY * (1 + Complex.norm(zwbar))) {
      isDiam = true;
    } else {
      isDiam = false;
    }
    
    // Compute the arc center
    c = getArcCenter(z, w);
    r = Complex.norm(z.sub(c));

    // Compute the arc angles
    double[] angles = getArcAngles(c, z, w);
    start = angles[0];
    sweep = angles[1];
  }

  
  public Complex getStart() { return z; }
  public Complex getEnd() { return w; }
  
  public boolean isDiameter() {
    return isDiam;
  }

  public double getRadius() {
    return r;
  }
  
  public Complex getCenter() {
    return c;
  }
  
  public double getStartAngle() {
    return start;
  }

  public double getEndAngle() {
    return start + sweep;
  }
  
  public double getSweep() {
    return sweep;
  }

  // Retrieve the forward ray
  public PoincareSegment getForwardRay() {
    return new PoincareSegment(z, getIdealEnd());
  }
  public PoincareSegment getBackwardRay() {
    return new PoincareSegment(getIdealStart(), z);
  }

  public PoincareSegment getGeodesic() {
    return new PoincareSegment(getIdealStart(), getIdealEnd());
  }
  // Retrieve the reverse ray
  public PoincareSegment getReverse() {
    return new PoincareSegment(w, z);
  }

  public static double reduceAngle(double angle) {
    while (angle > 2 * Math.PI) angle -= 2 * Math.PI;
    while (angle < 0) angle += 2 * Math.PI;
    return angle;
  }

  // Returns the center of the geodesic circle that passes through z1 and z2.
  public static Complex getArcCenter(Complex z1, Complex z2) {
    return (z1.realMul(1 + z2.normSq()).sub(z2.realMul(1 + z1.normSq()))).div(  z1.mul(z2.conj()).sub(z1.conj().mul(z2)));
  }

  public static double[] getArcAngles(Complex c, Complex z, Complex w) {
    // Given a center and two points on a circle, this routing computes
    // the starting angle, and sweep angle.  Sweep direction matches rotational rules.
    // Return an array  {startAngle, sweep}
    
    double zoff = z.sub(c).arg(), woff = w.sub(c).arg();
    double sweep, start;
    
    if (zoff >= woff) {
      if (zoff - woff <= Math.PI) {
        // we swept from w to z
        start = reduceAngle(woff);
        sweep = reduceAngle(zoff - woff);
      } else {
        // we swept from z to w
        // around the back
        start = reduceAngle(zoff);
        sweep = reduceAngle(woff - zoff);
      }
    } else { // woff > zoff
      if (woff - zoff <= Math.PI) {
        // we swept from z to w
        start = reduceAngle(zoff);
        sweep = reduceAngle(woff - zoff);
      } else {
        // we swept from w to z
        // around the back
        start = reduceAngle(woff);
        sweep = reduceAngle(zoff - woff);
      }
    }

    return new double[]{start, sweep};
  }


  public Complex getIdealEnd() {
    // Ideal point beyond w; getIdealStart gives the one beyond z.
    return getEndpoint(z, w);
  }
  public Complex getIdealStart() {
    return getEndpoint(w, z);
  }

  // Returns a value in {-1,0,1}
  public int getSide(Complex pt) {
    return Poincare.side(z, w, pt);
  }

  public double getLength() {
    return Poincare.dist(z, w);
  }
  
  // returns one of the endpoints of the extension of the
  // geodesic segment from z to w

  // Note the asymmetry
  static public Complex getEndpoint(Complex z, Complex w) {
    // We solve the quadratic |a+bt| = 1 in the Klein model
    Complex a = Poincare.toKlein(z);
    Complex b = Poincare.toKlein(w).sub(a);
    // Note a*bbar + abar*b = 2Re(a*bbar)
    double aconjre = a.mul(b.conj()).re();
    double bbarb = b.normSq();
    // t = (-Re(a*bbar) + sqrt(Re(a*bbar)^2 + |b|^2 (1 - |a|^2))) / |b|^2
    double t = (-aconjre + Math.sqrt(aconjre * aconjre + bbarb * (1 - a.normSq() ))) / bbarb;
    return a.add(b.realMul(t));
  }

  public boolean intersects(PoincareSegment ps) {
    // Needs a strict crossing; an endpoint on this line (side 0) does not count.
    return getSide(ps.getStart()) * getSide(ps.getEnd()) == -1;
  }

  public Complex intersection(PoincareSegment ps) {
    // Lines are intersected in Klein, where they are straight, then mapped back; both are treated
    // as unbounded.
    return Poincare.fromKlein(Geom.intersection(Poincare.toKlein(z), Poincare.toKlein(w),
                                                Poincare.toKlein(ps.getStart()), Poincare.toKlein(ps.getEnd())));
  }

  public Complex reflect(Complex pt) {
    // A diameter is a straight line through 0: pt is mirrored in it
    if (isDiam) {
      Complex d = w.sub(z);
      return d.mul(pt.conj()).div(d.conj());
    }
    Complex toCenter = pt.sub(c);
    
    // Inversion in the circle: scale by r^2 over the absolute square
    double op = r*r / (toCenter.normSq());
    return c.add(toCenter.realMul(op));
  }

  public PoincareSegment reflect(PoincareSegment s) {
    return new PoincareSegment(reflect(s.getStart()), reflect(s.getEnd()));
  }

  public void drawOn(Graphics2D g) {
    g.draw(getShape());
  }
  
  public Shape getShape() {
    if (isDiam) {
      return new Line2D.Double(z.re(), z.im(), w.re(), w.im());
    } else {
      // Arc2D uses degrees counter-clockwise as seen with y growing downward, so the radian angles
      // are converted and negated.
      return new Arc2D.Double(c.re() - r, c.im() - r, 2 * r, 2 * r, -180 * start / Math.PI, -180 * sweep / Math.PI, Arc2D.OPEN);
    }
  }

  public void println() {
    System.out.print("z = ");
    z.println();
    System.out.print("w = ");
    w.println();
  }
  
}
