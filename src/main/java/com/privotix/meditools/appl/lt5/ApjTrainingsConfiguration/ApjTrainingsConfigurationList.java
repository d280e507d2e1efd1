/*
 * Keeps trainings configurations in insertion order and refuses a second entry whose id compares
 * equal to one already present, so the first one added stays and add returns false.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

import java.util.ArrayList;

public class ApjTrainingsConfigurationList extends ArrayList<ApjTrainingsConfiguration> {

	private static final long serialVersionUID = 1L;
	
	/*
	 * overwritten to avoid duplicates and keep the previous entry
	 */
	@Override
	public boolean add(ApjTrainingsConfiguration newConfig) {
		for (ApjTrainingsConfiguration c: this) {
			if (c.getId().compareTo(newConfig.getId()) == 0) {
				return false;
			}
		}

		return super.add(newConfig);
	}
}
