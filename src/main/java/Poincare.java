class Poincare {
  public static final double SQRT3 = Math.sqrt(3);

  // Lengths-related functions
  
  // returns 2 atanh(x), implicitly |x|<1
  public static double twoAtanh(double x) {
    // Grows without bound as x approaches 1. Example: x = 0.5 gives log 3.
    return Math.log((1 + x) / (1 - x));
  }

	static final Complex OMEGA = new Complex(-0.5, SQRT3 / 2);

  // General distance formula for the disc
  public static double dist(Complex z, Complex w) {
    // Example: dist(0, 0.5) = log 3.
    return twoAtanh(((z.sub(w))).div(z.mul(w.conj()).realAdd(-1.0)).norm());
  }
  
  // Conversion to and from the "Beltrami-Klein" coordinates
  public static Complex toKlein(Complex z) { return z.realMul(2 / (1 + z.normSq())); }
  /**
   * Inverse of toKlein. Example: 0.5 maps to 0.8 and 0.8 back to 0.5.
   */
  public static Complex fromKlein(Complex z) { return z.realMul(1 / (1 + Math.sqrt(1 - z.normSq()))); }

  
  // The conformal conversion from the upper half plane
  public static Complex fromUH(Complex z) {  return z.mul(Complex.I).realAdd(1).div(z.add(Complex.I)); }

  
  // Area and side in poincare coordinates based on klein function
  public static double karea(Complex a, Complex b, Complex c) {
    // Geodesics are straight in Klein, so Euclidean orientation there gives the hyperbolic side.
    return Geom.signedArea(toKlein(a), toKlein(b), toKlein(c));
  }
  public static int side(Complex a, Complex b, Complex c) {
    return Geom.side(toKlein(a), toKlein(b), toKlein(c));
  }
  
  
  /**
   * For rand in [0,1), P(height > h) = sqrt(3)/h for h >= sqrt(3), a density proportional to
   * 1/y^2.
   */
  protected static double heightScale(double rand) { return SQRT3 / (1 - rand); }

  // Random point with real part in [-1,1) and height sqrt(3) / (1-r).
  public static Complex randUpperStrip() {
    return new Complex(2 * (Math.random() - .5), heightScale(Math.random()));
  }
  
  protected static boolean inUpperThird(Complex z) {
    // Both circles meet at height sqrt(3) over x = 0, so the strip covers this whole region and
    // rejection sampling is complete.
    return (z.realAdd(-1d).normSq() > 4) && ((z.realAdd(1).normSq()) >= 4);
  }
  
  public static Complex randomUpperThird() {
    Complex z;
    do {
      z = randUpperStrip();
    } while (!inUpperThird(z));
    return z;
  }
  
  public static int randomThree() {
    // Returns 0, 1 or 2 with equal chance, since Math.random() < 1.
    return (int) Math.round( Math.floor(3*Math.random()) );
  }
  
  public static Complex randomStdIdeal() {
    Complex z = randomUpperThird();
    z = z.realMul(1 / SQRT3);
    z = Poincare.fromUH(z).mul(Complex.I).realMul(-1);
    switch (randomThree()) {
    case 0: return z;
    // OMEGA is a rotation by 120 degrees; the three cases pick one of three rotated copies.
    case 1: return z.mul(OMEGA);
    default: return z.div(OMEGA);
    }
  }
  
  public static double randomAngle() { return 2 * Math.PI * Math.random(); }

  public static Complex randomIdeal(Complex cen) {
		// Uniform angle at 0, carried by the map that sends 0 to cen.
		return LinFrac.zeroToPoint(cen).transform(Complex.cxExp(1, randomAngle()));
  }

}
