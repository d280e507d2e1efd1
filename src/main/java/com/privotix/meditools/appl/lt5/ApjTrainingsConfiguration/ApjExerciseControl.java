/*
 * Swing panel that shows one exercise as a small square colored by its enabling status, together
 * with the index of the configuration it belongs to. The square's side is two thirds of a default
 * text field's preferred height; changeExercise swaps the exercise and index and recolors the
 * panel.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

/**
 * 
 *          An exercise controller displays the state and configuration of an
 *          exercise by color and a configuration id.
 */

public class ApjExerciseControl extends JPanel {
	private static final long serialVersionUID = -5809406446203105472L;
	private ApjExercise _exercise;
	/**
	 * -1 when no index is given; only 0 counts as an individual configuration.
	 */
	private int _ixConfig = -1;

	// For size calculation only
	static JTextField tf = new JTextField();

	/**
	 * Uses index -1, so isIndivdualConfig returns false.
	 */
	public ApjExerciseControl(ApjExercise_Vol_1 ex) {
		this(ex, -1);
	}

	public ApjExerciseControl(ApjExercise exercise, int indexOfConfig) {
		_exercise = exercise;
		_ixConfig = indexOfConfig;

		Dimension dimension = getPreferredSize();

		// calculate preferred size from the text field's preferred height
		dimension = tf.getPreferredSize();
		// Example: a text field height of 20 gives 13.33, truncated to a 13 by 13 square.
		double size = dimension.height / 3.0 * 2.0;

		dimension.width = (int) (size);
		dimension.height = (int) (size);

		setPreferredSize(dimension);
		setEnablingColor();

		// Wraps whatever border the panel already has in a one-pixel gray line.
		Border border = getBorder();
		Border margin = new LineBorder(Color.gray, 1);
		setBorder(new CompoundBorder(border, margin));
	}

	public void changeExercise(ApjExercise newExercise, int indexOfConfig) {
		_exercise = newExercise;
		_ixConfig = indexOfConfig;
		setEnablingColor();
	}

	// ------------ painting ------------------------------------------

	public void setEnablingColor() {
		// White is kept only for NbEnablingStatus; both free states share cyan.
		Color col = Color.WHITE;

		switch (_exercise.getEnablingStatus()) {
		case EES_None:
			col = Color.RED;
			break;
		case EES_FreeF:
			col = Color.CYAN;
			break;
		case EES_FreeG:
			col = Color.CYAN;
			break;
		case EES_AutoBlocked:
			col = Color.YELLOW;
			break;
		case EES_FullyBlocked:
			col = Color.ORANGE;
			break;
		case EES_Solved:
			col = Color.GREEN;
			break;
		case NbEnablingStatus:
			break;
		default:
			break;
		}
		setBackground(col);
	}

	public ApjExercise getExercise() {
		return _exercise;
	}

	public int getIndexOfConfig() {
		return _ixConfig;
	}

	/**
	 * True only for index 0; -1 and positive indexes give false.
	 */
	public boolean isIndivdualConfig() {
		if (_ixConfig == 0)
			return true;
		return false;
	}
}
