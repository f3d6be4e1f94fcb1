public class LinFrac {
  // Mobius transformations, stored as 2x2 complex matrices
  public Complex A, B, C, D;

  public LinFrac(Complex a, Complex b, Complex c, Complex d) {
    // Normalize to determinant one, i.e. into SL(2,C)
	  Complex scale = LinFrac.det(a,b,c,d).sqrt().inv();
	  A = a.mul(scale);
	  B = b.mul(scale);
	  C = c.mul(scale);
	  D = d.mul(scale);
  }

  public Complex transform(Complex pt) {
    // Computes (A pt + B) / (C pt + D).
    return (pt.mul(A).add(B)).div(pt.mul(C).add(D));
  }
  
  /**
   * Matrix product: the result applies b first, then this.
   */
  public LinFrac mul( LinFrac b ){
    Complex Aa = A.mul(b.A).add(B.mul(b.C)),
      Ba = A.mul(b.B).add(B.mul(b.D)),
      Ca = C.mul(b.A).add(D.mul(b.C)),
      Da = C.mul(b.B).add(D.mul(b.D));
    return new LinFrac(Aa, Ba, Ca, Da);
  }

  public static Complex det(Complex a, Complex b, Complex c, Complex d) {
    return a.mul(d).sub(b.mul(c));
  }
  
  public LinFrac inv() {
    // a b
    // c d to d -b -c a
    return new LinFrac(D, B.realMul(-1), C.realMul(-1), A);
  }
  
  // Takes it to 0, z to 1, and os to infinity
  public static LinFrac toZOI(Complex it, Complex z, Complex os) {
    // Numerator vanishes at it, denominator at os, and both equal (z-os)(z-it) at z.
    return new LinFrac(z.sub(os), it.mul(os).sub(it.mul(z)),
                       z.sub(it), it.mul(os).sub(os.mul(z)));
  }
  
  public static LinFrac threeToThree(Complex it, Complex z, Complex os,
                                     Complex o, Complex i, Complex w) {
    // Sends it, z, os to o, i, w by passing through 0, 1, infinity.
    return LinFrac.toZOI(o, i, w).inv().mul( LinFrac.toZOI(it, z, os) );
  }
  
  // The map that takes 0 to z
  public static LinFrac zeroToPoint(Complex z) {
    // The image of 0 is B / D.
    return new LinFrac(Complex.U, z, z.conj(), Complex.U);
  }
}
