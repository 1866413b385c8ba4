package com.xy.wifi.neighbourliness.ui.calculator.qm_calculator.science;

/** A calculated value (real and imaginary parts), its error code and its shown answer. */
public class Complex {
	public double re;
	public double im;
	/** 0-no error, positive are fatal, negative are recoverable */
	public int err;
	public String answer;

	/**
	 * A real value: the imaginary part is 0.
	 */
	public Complex(double re) {
		this(re, 0.0);
	}

	public Complex(double re, double im) {
		this.re = re;
		this.im = im;
	}

	/**
	 * Set apart from the value; answer stays null until this is called.
	 */
	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
