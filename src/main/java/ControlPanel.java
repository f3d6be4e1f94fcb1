import java.awt.Button;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;

public class ControlPanel extends Container
    implements ActionListener, 
	       ItemListener,
	       DLListener<TriangleChord>
{
    // Button labels act as keys in buttonIDs.
    Button button;
    Label num, avg;
    Choice inc, alpha, mode;

    int width;
    int height;

    DrawList<TriangleChord> chords;
    ChordCanvas PC;
    TargetCanvas TC;
    HistCanvas HC;

    /**
     * Keyed by button label, which AWT also uses as the default action command, so labels must be
     * unique.
     */
    HashMap<String,Integer> buttonIDs=new HashMap<String,Integer>();
    static final int UNKNOWN=-1;
    static final int B_ADD=101;
    static final int B_CLEAR=102;
    static final int B_REDRAW=103;

    int increment;

    double laccum=0.0;

    // Limit value of the average length of many random chords
    // (approximately)
    double limit = 1.0961444541021577;

    /** Create a control panel.
     * @param _PC The canvas displaying the chords
     * @param _threadedlist Reference to the list which
     * holds chord objects to be displayed by the accompanying canvas.
     */
    public ControlPanel(ChordCanvas _PC,
			DrawList<TriangleChord> _threadedlist
			)
	{
	    chords = _threadedlist;
	    PC=_PC;

	    // DLUpdated uses num, avg, TC and HC, which are created later in this constructor, so the
	    // list must not dispatch before construction ends.
	    chords.addListener(this);

	    // Set up layout manager
	    GridBagLayout layout = new GridBagLayout();
	    GridBagConstraints gBC = new GridBagConstraints();
	    this.setLayout(layout);

	    // Title
	    Label o=new Label("RandomChord by Alex Morgan",Label.CENTER);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(o,gBC);
	    add(o);

	    // Version string
	    o=new Label("v2006-12-01",Label.CENTER);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(o,gBC);
	    add(o);

	    // Blank vertical space
	    Canvas c=new Canvas();
	    c.setPreferredSize(new Dimension(1,9));
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(c,gBC);
	    add(c);

	    // Control header
	    o=new Label("- Control -",Label.CENTER);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(o,gBC);
	    add(o);

	    // "Add Chords" button
	    button=makeButton("Add Chords",B_ADD);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(button,gBC);
	    add(button);

	    // A selector for the number of chords to add at one time
	    inc=new Choice();
	    inc.add("1");
	    inc.add("5");
	    inc.add("10");
	    inc.add("50");
	    inc.add("100");
	    inc.add("500");
	    inc.addItemListener(this);
	    // A programmatic select fires no ItemEvent, so increment is set to match by hand.
	    inc.select("50");
	    increment=50;
	    gBC.gridwidth=1;
	    layout.setConstraints(inc,gBC);
	    add(inc);
	    o=new Label(" at a time.",Label.LEFT);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(o,gBC);
	    add(o);

	    // Selector for transparency of chords
	    alpha=new Choice();
	    alpha.add("Nearly transparent chords");
	    alpha.add("Nearly opaque chords");
	    alpha.addItemListener(this);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    layout.setConstraints(alpha,gBC);
	    add(alpha);

	    // Selector for display mode (points, chords, geodesics,
	    // or combinations)
	    mode=new Choice();
	    mode.add("Points, chords & geodesics");
	    mode.add("Points & chords");
	    mode.add("Points only");
	    mode.addItemListener(this);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    layout.setConstraints(mode,gBC);
	    add(mode);

	    // Erase current chords
	    button=makeButton("Clear",B_CLEAR);
	    gBC.gridwidth=1;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(button,gBC);
	    add(button);
	    // Redraw lines (for display mode changes)
	    button=makeButton("Redraw",B_REDRAW);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(button,gBC);
	    add(button);


	    // Blank vertical space
	    c=new Canvas();
	    c.setPreferredSize(new Dimension(1,12));
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(c,gBC);
	    add(c);

	    // Status and statistics header
	    o=new Label("- Status -",Label.CENTER);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(o,gBC);
	    add(o);

	    // Display of total number of chords in ChordList
	    num=new Label("9999",Label.RIGHT);
	    gBC.gridwidth=1;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(num,gBC);
	    add(num);
	    o=new Label(" chords",Label.LEFT);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(o,gBC);
	    add(o);

	    // Display of current average chord length
	    avg=new Label("1.000000",Label.RIGHT);
	    gBC.gridwidth=1;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(avg,gBC);
	    add(avg);
	    o=new Label(" avg len",Label.LEFT);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(o,gBC);
	    add(o);

	    // Display of limit value for the average
	    o=new Label("1.09614",Label.RIGHT);
	    gBC.gridwidth=1;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(o,gBC);
	    add(o);
	    o=new Label(" limit",Label.LEFT);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(o,gBC);
	    add(o);

	    // Blank vertical space
	    c=new Canvas();
	    c.setPreferredSize(new Dimension(1,12));
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(c,gBC);
	    add(c);

	    // Header for average length range display
	    o=new Label("- Average & Limit -",Label.CENTER);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(o,gBC);
	    add(o);

	    // Second display object (for plotting range
	    // of average chord length)
	    TC=new TargetCanvas(180,50,1f,1.2f,(float)limit,0.05f);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(TC,gBC);
	    add(TC);

	    // Blank vertical space
	    c=new Canvas();
	    c.setPreferredSize(new Dimension(1,8));
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(c,gBC);
	    add(c);

	    // Header for histogram
	    o=new Label("- Length Histogram -",Label.CENTER);
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(o,gBC);
	    add(o);

	    // Histogram of chord lengths
	    HC=new HistCanvas(180,100,4.0,0.7,15,new LengthDist());
	    gBC.gridwidth=GridBagConstraints.REMAINDER;
	    gBC.fill=GridBagConstraints.BOTH;
	    layout.setConstraints(HC,gBC);
	    add(HC);
	}

    /** 
     * Generates a new button with the given label, and 
     * assigns a constant ID value for switch statements
     */
    private Button makeButton(String s, int id) 
    {
	Button b=new Button(s);
	b.addActionListener(this);
	buttonIDs.put(s,id);
	return b;
    }

    /** 
     * Returns the ID assigned to the button which fired the event,
     * or UNKNOWN if there is none
     */
    private int getID(ActionEvent e) 
    {
	// Commands from labels not registered through makeButton give UNKNOWN, which the switch in
	// actionPerformed ignores.
	Integer x=buttonIDs.get(e.getActionCommand());

	int id;
	if (x==null) 
	    id=UNKNOWN;
	else
	    id=x.intValue();

	return id;
    }

    public void actionPerformed(ActionEvent e) 
    {
	switch(getID(e)) {
	case B_ADD:
	    PC.addRandomChords(increment);
	    break;
	case B_CLEAR:
	    PC.clearChords();
	    break;
	case B_REDRAW:
	    PC.redraw();
	    break;
	}
    }

    public void itemStateChanged(ItemEvent e) 
    {
	if (e.getStateChange()==ItemEvent.SELECTED) 
	{
	    if (e.getItemSelectable()==inc) 
	    {
		String s=(String)e.getItem();
		try { 
		    // All Choice items are integers. If parsing fails, increment keeps its previous value.
		    increment = Integer.parseInt(s);
		} catch (Exception ex) {}
		;
	    } 
	    else if (e.getItemSelectable()==alpha) 
	    {
		// Index 0 maps to 50, the canvas's initial alpha, and index 1 to 170.
		if (alpha.getSelectedIndex()==0)
		    PC.setAlpha(50);
		else
		    PC.setAlpha(170);
	    } 
	    else 
	    {
		// Any other source is taken to be the mode selector. Its item order matches MODE_BOTH,
		// MODE_CHORD and MODE_POINT.
		switch (mode.getSelectedIndex()) 
		{
		case 0:
		    PC.setDisplayMode(ChordCanvas.MODE_BOTH);
		    // setDisplayMode does not repaint, so redraw follows it.
		    PC.redraw();
		    break;
		case 1:
		    PC.setDisplayMode(ChordCanvas.MODE_CHORD);
		    PC.redraw();
		    break;
		case 2:
		    PC.setDisplayMode(ChordCanvas.MODE_POINT);
		    PC.redraw();
		default:
		    break;
		}
	    }
	}
    }

    /**
     * Implement generic DLListener interface
     */
    public void DLUpdated(DLEvent<TriangleChord> e) 
    {
	DrawList<TriangleChord> drawlist=e.getDrawList();

	// Get number of chords, set display
	int n=drawlist.size();
	num.setText(Integer.toString(n));

	// Stays 0 for an empty list, so the label then shows 0.00000.
	double avgLength = 0;

	// Statistics are rebuilt from the whole list on every event, costing O(n) per notification.
	// The histogram is cleared first so lengths are not counted twice.
	HC.clear();
	if (n>0) {
	    Iterator<TriangleChord> li=drawlist.iterator();
	    laccum=0;
	    double l;
	    TriangleChord t;
	    while (li.hasNext())
	    {
		t=li.next();
		l=t.getLength();
		laccum+=l;
		HC.add(l);
	    }
	    avgLength = laccum/n;
	    TC.setValue((float)avgLength);
	    // The interval narrows as 1/sqrt(n): n=100 gives about 0.176 and n=10000 about 0.0176.
	    TC.setInterval((float)( 1.757712 / Math.sqrt(n) ));
	} else {
	    // For an empty list the target display is cleared instead of showing an average.
	    TC.unSet();
	}
	HC.repaint(20);

	avg.setText(String.format("%1.5f",avgLength));
    }
}
