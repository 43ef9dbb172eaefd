/*
 * Mutable container for four independent strings, all null until set; it does not override equals
 * or hashCode, so two quads holding equal values still compare unequal.
 */
package com.example.mediaproject.entity;

public class StringQuad {
	private String firstValue;
	private String secondValue;
	private String thirdValue;
	private String fourthValue;

	public String getThirdValue() {
		return thirdValue;
	}

	public void setThirdValue(String thirdValue) {
		this.thirdValue = thirdValue;
	}

	public String getFourthValue() {
		return fourthValue;
	}

	public void setFourthValue(String fourthValue) {
		this.fourthValue = fourthValue;
	}

	public String getFirstValue() {
		return firstValue;
	}

	public void setFirstValue(String firstValue) {
	
		this.firstValue = firstValue;
	}

	public String getSecondValue() {
		return secondValue;
	}

	public void setSecondValue(String secondValue) {
		this.secondValue = secondValue;
	}
}
