/*
 * Drives the program as RandomChord.init wires it. Events built by hand go straight to the
 * ControlPanel's actionPerformed and itemStateChanged, and paint renders the canvas into an
 * off-screen image so the DrawList dispatches its pending events and the status fields update.
 * Each test gets a fresh RandomChord from the BeforeEach method, then checks the chord list, the
 * canvas settings and the panel's fields.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of the program, through the parts as RandomChord.init() joins them (needs a display). */
class RandomChordTest {
  RandomChord r;
  ControlPanel cp;

  @BeforeEach
  void init() {
    r = new RandomChord();
    r.init();
    cp = r.CP;
  }

  // A click on the button with this label
  void click(String label) {
    cp.actionPerformed(new ActionEvent(cp, ActionEvent.ACTION_PERFORMED, label));
  }

  // A pick of this item in the choice
  void pick(Choice c, String item) {
    c.select(item);
    // Choice.select fires no listener by itself, so the item event is sent by hand.
    cp.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
  }

  // The canvas's paint, which draws what is new and lets the list dispatch
  void paint() {
    // paintReal draws onto a BufferedImage's graphics, so no window has to be shown.
    r.CC.paintReal(new BufferedImage(500, 500, BufferedImage.TYPE_INT_ARGB).createGraphics());
  }

  void assertCleared() {
    // The cleared state: zero chords, an average formatted like the live one, cp.TC.set false and
    // cp.HC.blank true.
    assertEquals("0", cp.num.getText());
    assertEquals(String.format("%1.5f", 0.0), cp.avg.getText());
    assertFalse(cp.TC.set);
    assertTrue(cp.HC.blank);
  }

  @Test
  void mainOpensFrameWithCanvasLeftOfPanel() {
    // main builds its own frame; it is found among the showing frames by its first component being
    // a RandomChord, and is disposed at the end.
    RandomChord.main(new String[0]);
    Frame shown = null;
    for (Frame f : Frame.getFrames())
      if (f.isShowing() && f.getComponentCount() > 0 && f.getComponent(0) instanceof RandomChord)
        shown = f;
    assertNotNull(shown);
    RandomChord app = (RandomChord) shown.getComponent(0);
    assertSame(app, app.CC.getParent());
    assertSame(app, app.CP.getParent());
    assertTrue(app.CC.getX() < app.CP.getX());
    shown.dispose();
  }

  @Test
  void addChordsAddsIncrementAndShowsStatus() {
    click("Add Chords");
    // With no increment picked, one press adds 50 chords; the status fields update only after
    // paint lets the list dispatch.
    paint();
    assertEquals(50, r.chords.size());
    double sum = ChordMathTest.lengthSum(r.chords);
    assertEquals("50", cp.num.getText());
    // num, avg, cp.TC.value and cp.HC.H.total must all agree with the 50 chords' lengths.
    assertEquals(String.format("%1.5f", sum / 50), cp.avg.getText());
    assertTrue(cp.TC.set);
    assertEquals(sum / 50, cp.TC.value, 1e-6);
    assertFalse(cp.HC.blank);
    assertEquals(50, cp.HC.H.total);
  }

  @Test
  void atATimeChoiceSetsNextBatch() {
    pick(cp.inc, "5");
    click("Add Chords");
    assertEquals(5, r.chords.size());
  }

  @Test
  void transparencyChoiceSetsAlpha() {
    // Each transparency item sets the canvas alpha and both drawing colours: 170 for nearly
    // opaque, 50 for nearly transparent.
    pick(cp.alpha, "Nearly opaque chords");
    assertEquals(170, r.CC.getAlpha());
    assertEquals(170, r.CC.chordColor.getAlpha());
    assertEquals(170, r.CC.geodesicColor.getAlpha());
    pick(cp.alpha, "Nearly transparent chords");
    assertEquals(50, r.CC.getAlpha());
    assertEquals(50, r.CC.geodesicColor.getAlpha());
  }

  @Test
  void modeChoiceSetsModeAndRedraws() {
    click("Add Chords");
    String[] items = { "Points, chords & geodesics", "Points & chords", "Points only" };
    int[] modes = { ChordCanvas.MODE_BOTH, ChordCanvas.MODE_CHORD, ChordCanvas.MODE_POINT };
    // paint clears the redraw flag first, so each mode pick is shown to be what sets it again.
    for (int i = 0; i < 3; i++) {
      paint();
      assertFalse(r.chords.needRedraw());
      pick(cp.mode, items[i]);
      assertEquals(modes[i], r.CC.displayMode);
      assertTrue(r.chords.needRedraw());
    }
  }

  @Test
  void clearEmptiesListAndStatus() {
    click("Add Chords");
    paint();
    click("Clear");
    assertTrue(r.chords.isEmpty());
    assertCleared();
    // A second Clear on an empty list leaves the same cleared state.
    click("Clear");
    assertCleared();
  }

  @Test
  void redrawHandsOutEveryChordAgain() {
    click("Add Chords");
    paint();
    assertFalse(r.chords.hasUndrawn());
    // Redraw must hand back every chord, in list order, through getUndrawn until hasUndrawn turns
    // false.
    click("Redraw");
    int n = 0;
    while (r.chords.hasUndrawn()) {
      assertSame(r.chords.get(n), r.chords.getUndrawn());
      n++;
    }
    assertEquals(50, n);
  }
}
