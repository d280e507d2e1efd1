package com.privotix.meditools.normdata;

import com.privotix.meditools.utilities.MTUtil;

import java.util.Date;

/**
 * From age 20 on, the ideal value is the age-20 target. Below 20, it is the larger of the age's
 * norm value for 90 and the age-20 target, so it never drops below the adult target.
 */
public class IdealValue {

    /**
     * Wert einer bestimmten Spalte in den Normdaten zurückgeben.
     *
     * @param game     - Spielname
     * @param birthday - Geburtstag des Benutzers
     * @param exp_date - Datum des Experiments
     *
     * @return Wert
     */
    public static Integer getIdealValue (final String game, final Date birthday, final Date exp_date)
            throws IllegalArgumentException, NumberFormatException {

        // The age is counted at the experiment date, not at the current date.
        int age = MTUtil.computeAge(birthday, exp_date);
        return getIdealValue(game, age);
    }
    

    /**
     * Wert einer bestimmten Spalte in den Normdaten zurückgeben.
     *
     * @param game     - Spielname
     * @param age		- Alter des Benutzers
     *
     * @return Wert
     */
    public static Integer getIdealValue (final String game, final int age)
            throws IllegalArgumentException, NumberFormatException {
		int iv = 0;
		int iv20 = Trendformel.getTargetValue(game, 20);
		// Example: with an age-20 target of 55 and an age-12 norm value of 40, age 12 yields 55.
		if (age >= 20){
			iv = iv20;
		} else {
			int iv_age = Normdata.getIsiValue(game, age, 90);
			iv = Math.max(iv_age, iv20);
		}
		return iv;
    }
    

    /**
     * Wert einer bestimmten Spalte in den Normdaten zurückgeben.
     *
     * @param game     - Spielname
     * @param age		- Alter des Benutzers
     *
     * @return Wert - double
     */
    public static double getIdealValueD (final String game, final int age)
            throws IllegalArgumentException, NumberFormatException {
		double v = 0d;
		double v20 = Trendformel.getTargetValueD(game, 20);
		if (age >= 20){
			v = v20;
		} else {
			int iv_age = Normdata.getIsiValue(game, age, 90);
			// The int norm value is widened to double before the comparison.
			v = Math.max(iv_age, v20);
		}
		return v;
    }    
    
    /**
     * Wert einer bestimmten Spalte in den Normdaten zurückgeben.
     *
     * @param game     - Spielname
     * @param age		- Alter des Benutzers
     *
     * @return Wert - double
     */
    public static double getIdealValueDS (final String game, final int age)
            throws IllegalArgumentException, NumberFormatException {
		double v = 0d;
		double v20 = Trendformel.getTargetValueD(game, 20);
		if (age >= 20){
			v = v20;
		} else {
			// Same rule as getIdealValueD, but the norm value is read with getIsiValueDS as a
			// double.
			double v_age = Normdata.getIsiValueDS(game, age, 90);
			v = Math.max(v_age, v20);
		}
		return v;
    }    
}
