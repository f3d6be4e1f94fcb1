/*
 * Planar helpers on Complex points: twice the signed triangle area, its sign used as an
 * orientation test, a segment-crossing test handed to Line2D, and the crossing point of the two
 * lines through p1,p2 and p3,p4.
 */
import java.awt.geom.Line2D;

class Geom {
  public static double signedArea(Complex p, Complex q, Complex r) {
    double px = p.re(), py = p.im();
    double qx = q.re(), qy = q.im();
    double rx = r.re(), ry = r.im();
    // 2 * area(p,q,r)
    return (qx * ry - qy * rx) - (px * ry - py * rx) + (px * qy - py * qx);
  }

  // Returns +1 or -1, or 0 when the points are collinear
  public static int side(Complex p, Complex q, Complex r) {
    return (int) Math.signum(signedArea(p, q, r));
  }

  public static boolean intersects(Complex p1, Complex p2, Complex p3, Complex p4) {
    return Line2D.linesIntersect(p1.re(), p1.im(), p2.re(), p2.im(), p3.re(), p3.im(), p4.re(), p4.im());
  }

  /**
   * Solves for the fraction sfrac along p1 to p2 where the line through p3,p4 is met, so the
   * segment ends are not checked; parallel lines make the denominator zero and give an infinite or
   * NaN result.
   */
  public static Complex intersection(Complex p1, Complex p2, Complex p3, Complex p4) {
    Complex s = p2.sub(p1);
    
    double x1 = p1.re(), y1 = p1.im();
    double x2 = p2.re(), y2 = p2.im();
    double x3 = p3.re(), y3 = p3.im();
    double x4 = p4.re(), y4 = p4.im();
    
    // Calculate the point of intersection of two lines
    double sfrac = ((x4-x3)*(y1-y3)-(y4-y3)*(x1-x3))/((x2-x1)*(y4-y3)-(x4-x3)*(y2-y1));

    // For example, p1=(0,0), p2=(2,0), p3=(1,-1), p4=(1,1) gives numerator 2, denominator 4, sfrac
    // 0.5, and the point (1,0).
    return p1.add(s.realMul(sfrac));
  }

}
