/**
 * Density of one real value, which HistCanvas draws as a curve over its histogram.
 */
public interface ProbDist {
  public double density(double x);
}
