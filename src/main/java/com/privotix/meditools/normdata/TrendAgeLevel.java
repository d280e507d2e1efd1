/*
 * Holds one row of a trend table: an age, plus one integer value per game column keyed by the
 * column names given to the constructor.
 */
package com.privotix.meditools.normdata;

import com.privotix.meditools.Messages;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class TrendAgeLevel {
  protected Hashtable trendValues_ = new Hashtable();
  protected String[] header_;
  protected int age_;

  public TrendAgeLevel(String[] header) throws IOException {
    header_ = header;
  }

  public int getAge() {
    return age_;
  }

  /**
   * Reads one line: column 0 is the age, and column j maps header_[j] to its value, so header_
   * must line up with the file's columns. header_[0] is never used.
   */
  public void initialize(InputStream inStream) throws IOException {
    String[] line = NormConstants.readLineArray(inStream);
    age_ = Integer.parseInt(line[0]);
    for (int j = 1; j < line.length; j++) {
      trendValues_.put(header_[j], Integer.valueOf(line[j]));
    }
  }

  public int getTrendValue(String game) throws IllegalArgumentException {
    Integer val = (Integer) trendValues_.get(game);
    if (val == null) {
      throw new IllegalArgumentException(Messages.getString("TrendAgeLevel.0000") + " " + game + " " + Messages.getString("TrendAgeLevel.0001") + " " + age_ + " " + Messages.getString("TrendAgeLevel.0002"));
    }
    return val.intValue();
  }
}
