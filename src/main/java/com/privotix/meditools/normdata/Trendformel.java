package com.privotix.meditools.normdata;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.ProgressModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Hashtable;

/**
 * Helper class for processing trend formulas.
 * Supports the retrieval of reference and target values and of normative ages.
 */
public class Trendformel {
  /**
   * The table stays null until initialize has run, so every lookup depends on initialize being
   * called first.
   */
  protected static Hashtable coeffTable_;
  protected static int minAge_;
  protected static int maxAge_;

  /**
   * Matches the single incProgressStep call in initialize.
   */
  public static int initSteps() {
    return 1;
  }

  public static int getMaxAge() {
    return maxAge_;
  }

  public static int getMinAge() {
    return minAge_;
  }

  /**
   * The first CSV line holds the minimum and maximum age. Each later line holds a game name and
   * three coefficients: slope, intercept and target factor. Every call replaces the whole table.
   */
  public static void initialize(ProgressModel progress) throws IOException {
    if (progress != null) {
      progress.setProgressLabel(Messages.getString("Trendformel.0000"));
    }

    coeffTable_ = new Hashtable();
    InputStream in = Trendformel.class.getResourceAsStream("Trendformel.csv");

    String ageLine[] = NormConstants.readLineArray(in);
    minAge_ = Integer.parseInt(ageLine[0]);
    maxAge_ = Integer.parseInt(ageLine[1]);

    try {
      // until all data has been loaded
      for (;;) {
        // read line-by-line
        int count = in.available();
        // Zero available bytes is taken as the end of the data.
        if (count == 0) {
          break;
        }
        // line content
        String[] line = NormConstants.readLineArray(in);

        // factors of trend formula
        float[] coeffArray = new float[3];
        coeffArray[0] = Float.valueOf(line[1]).floatValue();
        coeffArray[1] = Float.valueOf(line[2]).floatValue();
        coeffArray[2] = Float.valueOf(line[3]).floatValue();

        // add data to trend table
        coeffTable_.put(line[0], coeffArray);
      }
    } catch (EOF e) {
      // Running out of input after at least one row counts as a normal end. The exception escapes
      // only when no row was loaded.
      if (coeffTable_.size() == 0) {
        throw e;
      }
    } finally {
      in.close();
    }

    if (progress != null) {
      progress.incProgressStep();
    }
  }

  /**
   * Computes the reference value of a given game based on a person's
   * birthdate and the experiment date.
   *
   * @param game        the game whose trend formula should be applied
   * @param birthdate   the birthdate of the observed person
   * @param experimentDate    the experiment date of the player game sequence
   * @return reference value for the given game
   * @throws IllegalArgumentException
   * @throws NumberFormatException
   */
  public static int getReferenceValue(String game, Date birthdate, Date experimentDate) throws IllegalArgumentException, NumberFormatException {
    int age = computeAge(birthdate, experimentDate);
    return getReferenceValue(game, age);
  }

  // calculate reference value
  public static int getReferenceValue(String game, int age) throws IllegalArgumentException, NumberFormatException {
    // load trend factors
    float[] coeffArray = (float[]) coeffTable_.get(game);
    if (coeffArray == null) {
      throw new IllegalArgumentException(Messages.getString("Trendformel.0001") + " " + game + " " + Messages.getString("Trendformel.0002"));
    }

    // calculate reference value
    float value = coeffArray[0] * age + coeffArray[1];

    // minimum check
    int minISI = BBUP_Setup.getMinIsiByNormConstant(game);
    if (value < minISI) {
      value = minISI;
    }

    // round value
    return Math.round(value);
  }

  /**
   * Same value as getReferenceValue, including the minimum ISI, but left unrounded.
   */
  public static double getReferenceValueD(String game, int age) throws IllegalArgumentException, NumberFormatException {
    // load trend factors
    float[] coeffArray = (float[]) coeffTable_.get(game);
    if (coeffArray == null) {
      throw new IllegalArgumentException(Messages.getString("Trendformel.0001") + " " + game + " " + Messages.getString("Trendformel.0002"));
    }

    // calculate reference value
    float value = coeffArray[0] * age + coeffArray[1];

    // minimum check
    int minISI = BBUP_Setup.getMinIsiByNormConstant(game);
    if (value < minISI) {
      value = minISI;
    }

    return value;
  }

  /**
   * Calculates the target value of a given game based on a person's
   * birthdate and the experiment date.
   *
   * @param game        the game whose trend formula should be applied
   * @param birthdate   the birthdate of the observed person
   * @param experimentDate    the experiment date of the player game sequence
   * @return target value for the given game
   * @throws IllegalArgumentException
   * @throws NumberFormatException
   */
  public static int getTargetValue(String game, Date birthdate, Date experimentDate) throws IllegalArgumentException, NumberFormatException {
    int age = computeAge(birthdate, experimentDate);
    return getTargetValue(game, age);
  }

  // calculate target value
  public static int getTargetValue(String game, int age) throws IllegalArgumentException, NumberFormatException {
    // reference value
    int referenceValue = getReferenceValue(game, age);
    // load trend factors
    float[] coeffArray = (float[]) coeffTable_.get(game);
    if (coeffArray == null) {
      throw new IllegalArgumentException(Messages.getString("Trendformel.0001") + " " + game + " " + Messages.getString("Trendformel.0002"));
    }

    // calculate target value
    float targetValue = referenceValue * coeffArray[2];

    // minimum check
    int minISI = BBUP_Setup.getMinIsiByNormConstant(game);
    if (targetValue < minISI) {
      targetValue = minISI;
    }

    // round value
    return Math.round(targetValue);
  }

  public static double getTargetValueD(String game, int age) throws IllegalArgumentException, NumberFormatException {
    // reference value
    double referenceValue = getReferenceValueD(game, age);
    // load trend factors
    float[] coeffArray = (float[]) coeffTable_.get(game);
    if (coeffArray == null) {
      throw new IllegalArgumentException(Messages.getString("Trendformel.0001") + " " + game + " " + Messages.getString("Trendformel.0002"));
    }

    // calculate target value
    double targetValue = referenceValue * coeffArray[2];

    // minimum check
    int minISI = BBUP_Setup.getMinIsiByNormConstant(game);
    if (targetValue < minISI) {
      targetValue = minISI;
    }

    return targetValue;
  }

  // get normative age
  public static int getNormAge(String game, int value) throws IllegalArgumentException {
    // load trend factors
    float[] coeffArray = (float[]) coeffTable_.get(game);
    if (coeffArray == null) {
      throw new IllegalArgumentException(Messages.getString("Trendformel.0003") + " " + game + " " + Messages.getString("Trendformel.0004"));
    }
    // calculate normative age and round
    return Math.round((value - coeffArray[1]) / coeffArray[0]);
  }

  // calculates the age of a person at a given date
  public static int computeAge(Date birthdate, Date experimentDate) throws IllegalArgumentException, NumberFormatException {
    // age
    int age = new Integer(MTUtil.computeAge(birthdate, experimentDate)).intValue();
    // minimum check
    if (age < minAge_) {
      throw new IllegalArgumentException(Messages.getString("Trendformel.0005") + " " + age + " " + Messages.getString("Trendformel.0006"));
    } else if (age > maxAge_) {
      age = maxAge_;
    }

    return age;
  }
}
