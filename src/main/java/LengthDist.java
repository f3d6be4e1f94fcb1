public class LengthDist implements ProbDist {
  /**
   * coef is 6/pi^2, making the density integrate to 1 over [0, inf).
   */
  private static final double coef = 0.6079271018540267;

  // p(x) = \frac{6}{\pi^2}\frac{x^2}{\sinh^2{x}}
  public double density(double x) {
    double shx = Math.sinh(x);
    
    // probability zero before 0 b/c it's a metric length
    if (x < 0)
      return 0;
    
    // main form for density
    if (x >= 1e-6)
      return coef * (x*x) / (shx * shx);

    // returns constant value for small arguments (x^2/sinh^2 x tends to 1)
    return coef;
  }
}
