package com.privotix.meditools.utilities;

/**
 * Pseudo-logarithmic scale: log(x) = asinh(x / (2 * c)), with exp as its inverse,
 * exp(y) = 2 * c * sinh(y). For x much larger than c this is the natural logarithm of x / c; near
 * 0 it is linear, x / (2 * c), so log(0) = 0 and small values stay finite. The constant c, given
 * to the constructor, sets where the scale turns from linear to logarithmic.
 */
public class PseudoLog
{
	private double c_;

	/**
	 * @param c the constant where the scale turns from linear to logarithmic; must be positive
	 */
	public PseudoLog(double c)
	{
		c_ = c;
	}

	public double log(double x)
	{
		double v = x / (2.0 * c_);
		// asinh(v) = ln(v + sqrt(v^2 + 1)), odd in v
		return Math.signum(v) * Math.log(Math.abs(v) + Math.sqrt(v * v + 1.0));
	}

	public double exp(double y)
	{
		return 2.0 * c_ * Math.sinh(y);
	}
}
