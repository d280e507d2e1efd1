/*
 * Holds exercises as a list of inner lists, each an ArrayList of exercises.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import java.util.ArrayList;

public class ApjExerciseList extends ArrayList<ArrayList<ApjExercise>> {

	private static final long serialVersionUID = 4218492041562444099L;

}
