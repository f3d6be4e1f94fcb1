/**
 * Hyperbolic triangle whose three vertices lie on the unit circle at the given angles. Its center
 * is found by averaging the vertices in Klein coordinates and mapping the result back to the disc.
 * Its methods find an edge that has a point on its negative side, find an edge that a segment does
 * not cross, and clip a segment to the chord between the other two edges.
 */
class IdealTriangle extends PoincareTriangle {
  Complex center;

  public IdealTriangle(double[] angles) {
    super(Complex.cxExp(1, angles[0]),
          Complex.cxExp(1, angles[1]),
          Complex.cxExp(1, angles[2]));

    // The centroid in Klein coordinates has equal barycentric weights
    Complex kmid = (Poincare.toKlein(V[0])
                    .add(Poincare.toKlein(V[1]))
                    .add(Poincare.toKlein(V[2]))).realDiv(3);
    center = Poincare.fromKlein( kmid );
  }

  public IdealTriangle(double a1, double a2, double a3) {
    super(Complex.cxExp(1, a1),
          Complex.cxExp(1, a2),
          Complex.cxExp(1, a3));

    Complex kmid = (Poincare.toKlein(V[0])
                    .add(Poincare.toKlein(V[1]))
                    .add(Poincare.toKlein(V[2]))).realDiv(3);
    center = Poincare.fromKlein( kmid );
  }

  // Returns the highest index of an edge that has p on its negative side, or -1
  public int getIndex(Complex p) {
    int i = 2;
    while (i >= 0 && E[i].getSide(p) != -1) i--;
    return i;
  }

  public int getNonIntersector(PoincareSegment s) {
    int i = 2;
    while (i >= 0 && E[i].intersects(s)) i--;
    return i;
  }

  public PoincareSegment getChord(PoincareSegment s) {
    // If every edge is crossed, nonI is -1, and the chord then uses E[0] and E[1].
    int nonI = getNonIntersector(s);
    return new PoincareSegment( E[(nonI+1)%3].intersection(s),
                                E[(nonI+2)%3].intersection(s) );
  }

}
