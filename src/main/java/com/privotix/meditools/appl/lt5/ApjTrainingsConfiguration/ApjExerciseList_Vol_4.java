/*
 * Same nested list shape, but restricted to ApjExercise_Vol_4 elements only.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import java.util.ArrayList;

public class ApjExerciseList_Vol_4 extends
		ArrayList<ArrayList<ApjExercise_Vol_4>> {

	private static final long serialVersionUID = 1L;

}
