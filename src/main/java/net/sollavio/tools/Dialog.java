/*
 * A chainable dialog model holding five text lines and two button labels, each paired with an int
 * state.
 */
package net.sollavio.tools;

public class Dialog {
	public Dialog() {
		lines = new String[] { "", "", "", "", "" };
		positive = "";
		negative = "";
		positiveState = 0;
		negativeState = 0;
	}

	public String[] lines;
	public String positive;
	public String negative;
	public int positiveState;
	public int negativeState;

	public Dialog setMessage(String message) {
		int j = 0;
		int l = 0;
		// Characters append to the existing lines. A new line starts on '\n' or on a space after
		// more than 32 characters; text past the fifth line is dropped.
		for (int i = 0; i < message.length() && l < lines.length; i++) {
			char c = message.charAt(i);
			if (c == '\n') {
				j = 0;
				l++;
			} else {
				lines[l] += c;
				j++;
				if (j > 32 && c == ' ') {
					j = 0;
					l++;
				}
			}
		}
		return this;
	}

	public Dialog setPositiveButton(String positive, int positiveState) {
		this.positiveState = positiveState;
		this.positive = positive;
		return this;
	}

	public Dialog setNegativeButton(String negative, int negativeState) {
		this.negativeState = negativeState;
		this.negative = negative;
		return this;
	}
}
