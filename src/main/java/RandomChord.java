/*
 * Applet that places a chord canvas beside a control panel, both holding the same list of triangle
 * chords. main runs it as a standalone window and exits the process when the window closes.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class RandomChord extends Applet {

  ChordCanvas CC;
  ControlPanel CP;
  DrawList<TriangleChord> chords = new DrawList<TriangleChord>();

  public static void main(String[] args) {
    Frame f = new Frame("RandomChord 2006-11-25");
    RandomChord r = new RandomChord();
    // No applet host calls init here, so main does it before pack sizes the frame.
    r.init();
    f.add(r);

    f.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) { System.exit(0); }
      });
    
    f.pack();
    f.setVisible(true);
  }

  public void init() {
    setLayout(new BorderLayout(5,5));

    CC = new ChordCanvas(500, chords);
    add(CC, BorderLayout.WEST);
    CP = new ControlPanel(CC, chords);
    add(CP, BorderLayout.CENTER);
  }

}
