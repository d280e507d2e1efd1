package com.privotix.meditools.appl.print;

/**
 * Implemented by print parts that can change their own scaling to fit the space given.
 */
public interface Scaleable
{
  final static boolean SYMMETRIC_SCALING = true;  // use same scaling for x & y
  final static boolean ASYMMETRIC_SCALING = false;  // use different scaling for x & y

  void scaleToFitX();  // change scaling so that the part fits horizontally
  void scaleToFitY();  // change scaling so that the part fits vertically
  void scaleToFit( boolean symmetricScaling );  // change scaling so that all of the part fits
}
