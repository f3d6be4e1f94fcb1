/*
 * Stores three disc vertices and builds the edges V0→V1, V1→V2, V2→V0 in that order, so the edges
 * go around the triangle one way; the inside test and drawing both work through these edges.
 */
import java.awt.Graphics2D;

class PoincareTriangle {
  
  Complex[] V = new Complex[3];
  PoincareSegment[] E;
  
  public PoincareTriangle(Complex[] vert) {
    V[0] = vert[0];
    V[1] = vert[1];
    V[2] = vert[2];
    compute();
  }
  
  public PoincareTriangle(Complex z1, Complex z2, Complex z3) {
    V[0] = z1;
    V[1] = z2;
    V[2] = z3;
    compute();
  }

  /**
   * Runs only after V is filled, which is why both constructors call it last.
   */
  private void compute() {
    E = new PoincareSegment[3];
    E[0] = new PoincareSegment(V[0],V[1]);
    E[1] = new PoincareSegment(V[1],V[2]);
    E[2] = new PoincareSegment(V[2],V[0]);
  }
  
  private static final int ind3(int i) { return i % 3; }

  public PoincareSegment getEdge              (int i) { return E[i];   }
  public Complex         getVertex            (int i) { return V[i];    }
  
  public boolean isInside (Complex pt) {
    int s1 = E[0].getSide(pt),
        s2 = E[1].getSide(pt),
        s3 = E[2].getSide(pt);
    // Points on an edge (side 0) count as outside, and the test needs the vertices ordered so that
    // inner points give positive sides.
    return (s1>0) && (s2>0) && (s3>0);
  }

  public void drawOn(Graphics2D g) {
    for (int i=0; i<3; i++) {
      E[i].drawOn(g);
    }
  }
  
}
