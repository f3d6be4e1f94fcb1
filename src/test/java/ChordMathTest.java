/*
 * Checks the numeric pieces the chord program builds on: averages of random chord lengths from
 * ChordCanvas against a fixed limit, the LengthDist density's mass and mean, Histogrammer clamping
 * and normalisation, DrawList's undrawn queue and listener events, and the Poincaré-disc helpers
 * (distance, Klein round trip, ideal endpoints, reflection, square root, LinFrac). Each test
 * builds its own objects. The canvas tests read the chords back through the DrawList they hand to
 * the ChordCanvas constructor.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: the chords' lengths, their density, the histogram and the list. */
class ChordMathTest {
  /**
   * Expected mean chord length, which the random average, the numeric integral and the density's
   * mean are all compared against.
   */
  static final double LIMIT = 1.0961444541021577;

  /**
   * Sums getLength over any chord iterable, such as the DrawList a canvas fills; RandomChordTest
   * reuses it. Empty input gives 0.
   */
  static double lengthSum(Iterable<TriangleChord> chords) {
    double sum = 0;
    for (TriangleChord t : chords)
      sum += t.getLength();
    return sum;
  }

  @Test
  void averageOfManyChordsNearLimit() {
    DrawList<TriangleChord> list = new DrawList<TriangleChord>();
    ChordCanvas cc = new ChordCanvas(500, list);
    int n = 20000;
    // The chords land in list because the canvas was built with it.
    cc.addRandomChords(n);
    double sum = lengthSum(list);
    // The panel's interval, 1.757712/sqrt(n), is two standard errors.
    assertEquals(LIMIT, sum / n, 2 * 1.757712 / Math.sqrt(n));
  }

  @Test
  void lengthDistIntegratesToOneWithMeanAtLimit() {
    LengthDist p = new LengthDist();
    double h = 1e-3, mass = 0, mean = 0;
    // Midpoint rule with step h over [0, 40): the first sample is at 0.0005. The test passes only
    // if the density's mass beyond 40 stays under the 1e-6 tolerance.
    for (double x = h / 2; x < 40; x += h) {
      mass += p.density(x) * h;
      mean += x * p.density(x) * h;
    }
    assertEquals(1, mass, 1e-6);
    assertEquals(LIMIT, mean, 1e-6);
    // Negative lengths must have density zero.
    assertEquals(0, p.density(-1));
  }

  @Test
  void histogrammerClampsAndDensitiesIntegrateToOne() {
    // Eight bins of width 0.5 over [0, 4]: -3 clamps into bin 0, 9 into bin 7, and 1.2 and 1.4
    // both fall in bin 2, which spans [1.0, 1.5).
    Histogrammer h = new Histogrammer(0, 4, 8);
    h.add(-3);
    h.add(9);
    h.add(1.2);
    h.add(1.4);
    assertEquals(1, h.getCount(0));
    assertEquals(1, h.getCount(7));
    assertEquals(2, h.getCount(2));
    // Density times width, summed over the bins, must give 1 with all four values, clamped ones
    // included, in the total.
    double area = 0;
    for (int b = 0; b < 8; b++)
      area += h.getDensity(b) * (h.getBinMax(b) - h.getBinMin(b));
    assertEquals(1, area, 1e-12);
  }

  @Test
  void drawListAppendsAndNotifies() {
    DrawList<String> list = new DrawList<String>();
    int[] events = { 0 };
    list.addListener(e -> events[0]++);
    // Calls hasUndrawn once and then zeros the counter, so any event from that setup call is not
    // counted.
    list.hasUndrawn();
    events[0] = 0;
    list.push("a");
    list.push("b");
    assertEquals("b", list.getLast());
    // push alone fires no event; the listener runs on the next hasUndrawn call, once for both
    // pushes, and clear fires one more.
    assertEquals(0, events[0]);
    assertTrue(list.hasUndrawn());
    list.hasUndrawn();
    assertEquals(1, events[0]);
    list.clear();
    assertEquals(2, events[0]);
    assertFalse(list.hasUndrawn());
  }

  @Test
  void poincareDistanceAndKleinRoundTrip() {
    // From 0 to 0.5 the disc distance is ln((1 + 0.5) / (1 - 0.5)) = ln 3.
    assertEquals(Math.log(3), Poincare.dist(new Complex(0), new Complex(0.5)), 1e-12);
    Complex z = new Complex(0.3, -0.6);
    Complex back = Poincare.fromKlein(Poincare.toKlein(z));
    assertEquals(0, back.sub(z).norm(), 1e-12);
  }

  @Test
  void endpointLandsOnUnitCircle() {
    // The geodesic through these two points, run on to its end, must meet the unit circle.
    Complex e = PoincareSegment.getEndpoint(new Complex(0.1, 0.2), new Complex(-0.4, 0.5));
    assertEquals(1, e.norm(), 1e-12);
  }

  @Test
  void chordEndpointsLieOnTriangleEdges() {
    // Ideal vertices at angles 0, 2π/3 and 4π/3.
    IdealTriangle tri = new IdealTriangle(0, 2 * Math.PI / 3, 4 * Math.PI / 3);
    for (int k = 0; k < 100; k++) {
      Complex p = Poincare.randomStdIdeal();
      // Each end of a random chord must lie within 1e-9 of one of the three edge circles.
      TriangleChord t = new TriangleChord(tri, p, Poincare.randomIdeal(p));
      for (Complex end : new Complex[] { t.getStart(), t.getEnd() }) {
        double off = Double.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
          PoincareSegment edge = tri.getEdge(i);
          off = Math.min(off, Math.abs(end.sub(edge.getCenter()).norm() - edge.getRadius()));
        }
        assertEquals(0, off, 1e-9);
      }
    }
  }

  @Test
  void chordToInteriorEndRunsOnToIdealEnd() {
    IdealTriangle tri = new IdealTriangle(0, 2 * Math.PI / 3, 4 * Math.PI / 3);
    // Both points are given in Klein coordinates and mapped to the disc; they lie inside the
    // triangle, yet the chord must measure the same as the one run on to its ideal end.
    Complex start = Poincare.fromKlein(new Complex(0.3, -0.3));
    Complex end = Poincare.fromKlein(new Complex(0, -0.3));
    TriangleChord t = new TriangleChord(tri, start, end);
    TriangleChord ideal = new TriangleChord(tri, start, PoincareSegment.getEndpoint(start, end));
    assertEquals(1, t.getIdealEnd().norm(), 1e-12);
    assertEquals(ideal.getLength(), t.getLength(), 1e-9);
  }

  @Test
  void reflectInDiameterIsMirrorImage() {
    // The segment lies on the diameter y = x, so reflection swaps coordinates: (0.3, 0.1) goes to
    // (0.1, 0.3).
    PoincareSegment s = new PoincareSegment(-0.5, -0.5, 0.5, 0.5);
    Complex m = s.reflect(new Complex(0.3, 0.1));
    assertEquals(0, m.sub(new Complex(0.1, 0.3)).norm(), 1e-12);
  }

  @Test
  void sqrtHasRootModulusAndNormalisesLinFrac() {
    // The root of -4 must be 2i, the one on the positive imaginary axis.
    Complex r = Complex.sqrt(new Complex(-4, 0));
    assertEquals(0, r.sub(new Complex(0, 2)).norm(), 1e-12);
    Complex z = new Complex(0.3, 0.4);
    // The map's determinant must equal Complex.U, and it must send 0 to z.
    LinFrac m = LinFrac.zeroToPoint(z);
    assertEquals(0, LinFrac.det(m.A, m.B, m.C, m.D).sub(Complex.U).norm(), 1e-12);
    assertEquals(0, m.transform(new Complex(0)).sub(z).norm(), 1e-12);
  }

  @Test
  void averageAfterClearCountsOnlyNewChords() {
    DrawList<TriangleChord> list = new DrawList<TriangleChord>();
    ChordCanvas cc = new ChordCanvas(500, list);
    cc.addRandomChords(30);
    // Clearing and then adding 20 means the printed average must cover only the 20 new chords.
    cc.clearChords();
    cc.addRandomChords(20);
    double sum = lengthSum(list);
    // showAverage prints to System.out, so its output is captured and the old stream is restored
    // in finally, even if the call throws.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      cc.showAverage();
    } finally {
      System.setOut(out);
    }
    String line = printed.toString().trim();
    // The number read is whatever follows the first '=' in the printed line.
    assertEquals(sum / 20, Double.parseDouble(line.substring(line.indexOf('=') + 1)), 1e-12);
  }
}
