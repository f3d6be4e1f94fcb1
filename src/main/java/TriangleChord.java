import java.awt.Graphics2D;

class TriangleChord
{
	private Complex base;
	private IdealTriangle tri;
	private PoincareSegment chord;
	private PoincareSegment geodesic;
	private double length;
	
	/**
	 * Length is computed once. Moving the triangle afterwards does not update it.
	 */
	public TriangleChord(IdealTriangle t, Complex start, Complex end)
	{
		tri=t;
		base=start;
		Complex e=PoincareSegment.getEndpoint(start,end);
		// The geodesic runs between the ideal points beyond start and beyond end. The chord is the
		// part of it that the triangle returns.
		Complex o=PoincareSegment.getEndpoint(end,start);
		geodesic=new PoincareSegment(o,e);
		chord=tri.getChord(geodesic);
		length=chord.getLength();
	}
	
	public double getLength()
	{ return length; }
	
	public Complex getStart()
	{ return chord.getStart(); }

	public Complex getEnd()
	{ return chord.getEnd(); }
	
	
	public Complex getIdealStart()
	{ return geodesic.getStart(); }

	public Complex getIdealEnd()
	{ return geodesic.getEnd(); }

	public Complex getBase()
	{ return base; }
	
	public void drawChordOn(Graphics2D d)
	{ chord.drawOn(d); }
	
	public void drawGeodesicOn(Graphics2D d)
	{ geodesic.drawOn(d); }
}
