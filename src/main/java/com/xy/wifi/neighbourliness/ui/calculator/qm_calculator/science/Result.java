package com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.science;

/** A resulting return code and value. Also holds error codes (if any) */
public class Result {	
	public static int base = 10;
	/**
	 * Recomputes the digit counts for the new base. For base 10, precision is floor(35*log2/log10)
	 * = 10 and maxPrecision is floor(52*log2/log10) = 15, matching the initial values.
	 */
	public static void setBase(int newBase) {
		base = newBase;
		precision =(int) Math.floor(35*Math.log(2)/Math.log(base));
		maxPrecision = (int) Math.floor(52*Math.log(2)/Math.log(base));
	}
	public static int precision = 10;
	public static int maxPrecision = 15;

	public Complex val = new Complex(0.0);
	/** 0-no error, positive are fatal, negative are recoverable*/
	public int err;
	
	/**
	 * The error code is taken from the value's own err, so a failed computation carries its code
	 * here.
	 */
	public Result(Complex v) {
		this.val = v;
		this.err = val.err;
	}
	/**
	 * With only an error code, the value is NaN in both parts.
	 */
	public Result(int err) {
		this.val = new Complex(Double.NaN, Double.NaN);
		this.err = err;
	}
	
	public int getError() {
		return err;
	}
	public boolean isFatalError() {
		return err > 0;
	}
	
	/**
	 * Returns this unchanged; the string is ignored.
	 */
	public Result append(String string) {
		
		return this;
	}
	
	public Result setAnswer(String ans) {
		this.val.setAnswer(ans);
		return this;
	}
	
	public Result setVal(Complex val) {
		this.val = val;
		return this;
	}
	
}
