import java.awt.Point;

/**
 * An object which represents a complex number p+q*I as a point (p,q) in
 * the plane.  Contains several static methods (all of which can also be
 * invoked as methods of an object of type Complex, with the first argument
 * replaced by "this") for complex manipulation, such as add, sub, mul, inv.
 *<p>
 * Manipulating methods are provided in a static form so that a Complex
 * object may be operated on without being modified.
 *<p>
 */
public class Complex {
	
	/**
	 * No method of this class changes x or y after construction; every operation returns a new
	 * Complex.
	 */
	double x;
	double y;
	
	// The constants i and 1
	static final Complex I=new Complex(0,1);
	static final Complex U=new Complex(1,0);

	/** 
	* Main constructor
	*/
	public Complex(double p, double q)
	{
		x=p;
		y=q;
	}

	public Complex(double p) 
	{
		this(p,0);
	}
	
	/** 
	* Real part 
	* @param z A complex number
	* @return Real part of z
	*/
	public static final double re(Complex z)
	{
		return z.x;
	}
	
	public final double re()
	{
		return re(this);
	}
	
	/** 
 	* Imaginary part 
 	* @param z A complex number
 	* @return Imaginary part of z
 	*/
	public static final double im(Complex z)
	{
		return z.y;
	}
	
	public final double im()
	{
		return im(this);
	}
		
	/**
	* Complex addition 
	* @param z A complex number
	* @param w A complex number
	* @return z+w
	*/
	public static final Complex add(Complex z, Complex w)
	{
		return new Complex(z.re()+w.re(), z.im()+w.im());
	}
	
	public final Complex add(Complex w)
	{
		return add(this,w);
	}
	
	/**
	* Complex subtraction 
	* @param z A complex number
	* @param w A complex number
	* @return z-w
	*/
	public static final Complex sub(Complex z, Complex w)
	{
		return new Complex(z.re()-w.re(), z.im()-w.im());
	}
	
	public final Complex sub(Complex w)
	{
		return sub(this,w);
	}
	
	/**
	* Complex multiplication
	* @param z A complex number
	* @param w A complex number
	* @return z*w
	*/
	public static final Complex mul(Complex z, Complex w)
	{
		return new Complex( z.re()*w.re() - z.im()*w.im(),
				   z.re()*w.im() + z.im()*w.re()); 
	}
	
	public final Complex mul(Complex w)
	{
		return mul(this,w);
	}
	
	/**
	* Real scalar multiplication of complex numbers
	* @param r A real number
	* @param z A complex number
	* @return r*z
	*/
	public static final Complex realMul(double r, Complex z)
	{
		return new Complex(r*z.x, r*z.y);
	}
	
	public final Complex realMul(double r)
	{
		return realMul(r,this);
	}
	
	/**
	* Real scalar division of complex numbers
	* @param r A real number
	* @param z A complex number
	* @return <sup>z</sup>/<sub>r</sub>
	*/ 
	public static final Complex realDiv(double r, Complex z)
	{
		// r=0 gives infinite or NaN parts under IEEE arithmetic.
		return new Complex(z.re()/r, z.im()/r);
	}
	
	public final Complex realDiv(double r)
	{
		return realDiv(r,this);
	}
	
	/**
	* Complex conjugate 
	* @param z A complex number
	* @return The complex conjugate of z
	*/
	public static final Complex conj(Complex z)
	{
		return new Complex(z.re(),-z.im());
	}

	public final Complex conj()
	{
		return conj(this);
	}
	
	/**
	* Squared modulus 
	* @param z A complex number
	* @return The square of the modulus of z (or, equivalently, 
	*  the squared distance between z and the origin.)
	*/
	public static final double normSq(Complex z)
	{
		return z.x*z.x+z.y*z.y;
	}
	
	public final double normSq()
	{
		return normSq(this);
	}
	
	/**
	* Modulus 
	* @param z A complex number
	* @return The modulus of z, or, equivalently, 
	*  the distance in the plane beween z and the origin.
	*/
	public static final double norm(Complex z)
	{
		return Math.sqrt(z.x*z.x+z.y*z.y);
	}
	
	public final double norm()
	{
		return norm(this);
	}
	
	/**
	* Reciprocal 
	* @param z A complex number
	* @return 1/z
	*/ 
	public static final Complex inv(Complex z)
	{
		
		double a=z.x;
		double b=z.y;
		double m;   // squared modulus of z

		m=a*a+b*b;

		// Lower bound for the squared modulus, to avoid
		// division by zero.
		final double FUZZ=1e-7;

		// Because of the clamp, inv of zero returns 0 and very small z give a bounded result:
		// z=1e-4 yields 1000 rather than 10000. div and LFT inherit this bound.
		if (m<=FUZZ) 
			m=FUZZ;

		return new Complex(a/m, -b/m);
	}
	
	public final Complex inv()
	{
		return inv(this);
	}
	
	/**
	* Complex division 
	* @param z A complex number
	* @param w A complex number
	* @return <sup>z</sup>/<sub>w</sub>
	*/
	public static final Complex div(Complex z, Complex w)
	{
		// Computed as z times the clamped reciprocal, so a divisor near zero still gives a finite
		// result.
		return z.mul(w.inv());
	}
	
	public final Complex div(Complex w)
	{
		return div(this,w);
	}
	
	/**
	* Complex negation 
	* @param z A complex number
	* @return -z
	*/
	public static final Complex neg(Complex z)
	{
		return new Complex(-z.re(),-z.im());
	}
	
	public final Complex neg()
	{
		return neg(this);
	}

	/**
	* Complex argument (in radians)
	* @param z A complex number
	* @return Argument of z, in radians, in the range [-Pi,Pi]
	*/
	public static final double arg(Complex z)
	{
		return arcTangent2(z.y,z.x);
	}

	public final double arg()
	{
		return arcTangent2(y,x);
	}
	
	/**
	* Linear fractional transform.
	* @param M A 2x2 matrix representing a linear fractional transform
	*  which will be applied to z
	* @param z A complex number to transform using M
	* @return <br><b>M</b>[<i>z</i>]=
	* (az+b)/(cz+d)<br>
	* Where M is represented with matrix entries
	* <br><i>a</i>=M[0][0],<br>
	* <i>b</i>=M[0][1],<br>
	* <i>c</i>=M[1][0],<br>
	* <i>d</i>=M[1][1].<br>
	*/ 
	public static final Complex LFT(Complex[][] M, Complex z)
	{
		// Numerator a*z+b divided by c*z+d. M must be at least 2x2 with non-null entries.
		return M[0][0].mul(z).add(M[0][1]).div(M[1][0].mul(z).add(M[1][1]));
	}
	
	public final Complex LFT(Complex[][] M)
	{
		return LFT(M,this);
	}
	
	////////////////////////////////////////////////////////////////////////
	// Debugging methods 
	////////////////////////////////////////////////////////////////////////
	
	/**
	* Print the complex number to System.out 
	* @param z A complex number
	*/
	public static final void print(Complex z)
	{
		System.out.print("("+z.re()+") + i("+z.im()+")");
	}
	
	public final void print()
	{
		System.out.print("("+re()+") + i("+im()+")");
	}
	
	/**
	* Print the complex number to System.out, followed by a newline character.
	* @param z A complex number
	*/
	public static final void println(Complex z)
	{
		System.out.println("("+z.re()+") + i("+z.im()+")");
	}
	
	public final void println()
	{
		System.out.println("("+re()+") + i("+im()+")");
	}
	
	
	////////////////////////////////////////////////////////////////////////
	// Helper functions for angles, Points and other Complex work.
	////////////////////////////////////////////////////////////////////////
	
	/**
	* Returns the angle in radians between the x axis and the point [px,py] 
	* @param py A real number
	* @param px A real number
	* @return The angle arg(px+i&sdot;py), measured in radians in the
	* interval [-<i>pi</i>,<i>pi</i>]
	*/
	public static final double arcTangent2(double py, double px)
	{
		double ang;
	
		// Constants for treating small values
		final double FUZZ=0.0001;
	
		// Nearly vertical points snap to plus or minus pi/2, by the sign of py.
		if (Math.abs(px)<FUZZ*Math.abs(py)) 
		{
			if (py>0)
				return Math.PI/2;
			else 
				return -Math.PI/2;
		}
	
		// At the origin both absolute values are zero, so this is atan(NaN) and the method returns
		// NaN.
		ang=Math.atan(Math.abs(py)/Math.abs(px));
	
		// The quadrant tests adjust the first-quadrant angle. py=0 with px<0 gives pi, so results
		// lie in (-pi,pi].
		if ((py<0)&&(px>=0))
		{
			ang=-ang;
		}
		else if ((py>=0)&&(px<0))
		{
			ang=Math.PI-ang;
		}
		else if ((py<=0)&&(px<0))
		{
			ang=ang-Math.PI;
		}
	
		return ang;
	}
	
	
	/** 
	* Converts a radian angle to whole degrees, reduced to the
	* range [0,360).
	* 
	* @param angle An angle measured in radians
	* @return The angle in degrees, rounded, mod 360
	*/
	public static final int radToDeg(double angle)
	{
		// Java's % keeps the sign of the dividend, so 360 is added before the second %. For
		// example, -pi/2 gives -90 and then 270.
		return (((int)Math.round( (180*angle)/Math.PI ) % 360)+360)%360;
	}

	
	/**
	* Returns the nearest point in the plane with integer coordinates
	* to the input Complex.
	* 
	* @param z A complex number
	* @param res The reciprocal of the scale the complex number sits in.
	* For instance, if the real and imaginary parts of the complex number
	* each take values between -1 and +1, and a corresponding point is
	* desired in the set [0,1,2,...,499] then res should be set to 
	* 250.  complexToPoint(new Complex(-1,-1),res)=Point(0,0)
	* <br>
	* <b>Note:</b> complexToPoint(new Complex(0,0),res)=Point(res,res)
	* @return The nearest Point to z, in an integer-valued coordinate grid
	* centered at (res,res).
	*/
	public static final Point complexToPoint(Complex z, double res)
	{
		int x,y;

		// There is no y flip here, unlike ChordCanvas's transform. Example with res=250: -1-i maps
		// to (0,0) and 1+i to (500,500).
		x=(int) Math.round(res + res*z.re());
		y=(int) Math.round(res + res*z.im());
	
		return new Point(x,y);
	}
	
	public final Point complexToPoint(double res)
	{
		return complexToPoint(this,res);
	}
	
	/**
	* Convert a Point with integer coordinates to a complex number.
	* 
	* @param p A point in the plane
	* @return A complex number
	* @param res The reciprocal of the scale the complex number sits in.
	* For instance, if the real and imaginary parts of the complex number
	* each take values between -1 and +1, and a corresponding point is
	* desired in the set [0,1,...,499] then res should be set to 250.
	* <p>
	* Point(0,0) is mapped to the complex number -1-i, and
	* Point(res,res) to 0.
	*/
	public static final Complex pointToComplex(Point p, double res)
	{
		double x,y;

		// Inverse of complexToPoint up to rounding: Point(500,250) with res=250 gives 1+0i.
		x=p.x/res-1;
		y=p.y/res-1;

		return new Complex(x,y);
	}
	
	/**
	* Compute r&sdot;exp( i&sdot;&theta; ) 
	* @param r A real number
	* @param theta A real number (measured in radians)
	* @return A complex number
	*/
	public static final Complex cxExp(double r, double theta)
	{
		return new Complex(r*Math.cos(theta), r*Math.sin(theta));
	}
	
	/**
	* Compute sqrt(z)
	* @param z A complex number
	* @return A square root of z
	*/
	public static final Complex sqrt(Complex z)
	{
		// Halving the argument gives the root with argument in (-pi/2,pi/2], so sqrt(-4) is 2i up
		// to rounding. At zero it inherits NaN from arcTangent2.
		return cxExp(Math.sqrt(z.norm()),0.5*z.arg());
	}
	
	public Complex sqrt()
	{
		return sqrt(this);
	}
		
	public static final Complex realAdd(Complex z, double r)
	{
		return new Complex(z.re()+r,z.im());
	}
	
	public final Complex realAdd(double r)
	{
		return realAdd(this,r);
	}
	
	
}
