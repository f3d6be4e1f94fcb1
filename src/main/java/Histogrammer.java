/**
 * Counts values into equal-width bins over [min,max] and keeps a running total, so each count can
 * become a density; the edge and center getters use the same linear map from bin index to value.
 */
public class Histogrammer {

  int[] counts;
  int total, bins;
  double min, max;
  
  public Histogrammer(double min, double max, int bins) {
    this.bins = bins;
    this.min = min;
    this.max = max;
    this.total = 0;
    counts = new int[bins];
  }

  public int bin(double x) {
    double norm = (x - min) / (max - min);
    // Out-of-range values are clamped into the end bins, e.g. min 0, max 10, bins 5: x=4 gives bin
    // 2, and x=12 gives 6, clamped to 4.
    int b = (int) Math.floor(bins * norm);
    if (b < 0) {
      return 0;
    } else if (b >= bins) {
      return bins-1;
    }
    return b;
  }
  
  public void add(double x) {
    int b = this.bin(x);
    counts[b] = counts[b] + 1;
    total++;
  }
  
  public double getBinCenter(int b) {
    return min + (max - min) * ((b + .5) / bins);
  }

  public double getBinMin(int b) {
    return min + (max - min) * (((double) b) / bins);
  }

  public double getBinMax(int b) {
    return min + (max - min) * (((double) (b+1)) / bins);
  }
  
  public int getCount(int b) {
    return counts[b];
  }
  
  public double getDensity(int b) {
    // Dividing by total times the range width makes the bar areas sum to one; with no values added
    // this is 0.0/0, which gives NaN.
    return (double) this.getCount(b) * bins / (total * (max-min));
  }
}
