/*
 * Declares a configuration type that adds nothing to ApjTrainingsConfiguration.
 */
package com.privotix.meditools.appl.lt5.ApjTrainingsConfiguration;

public class ApjGobalTrainingsConfiguration extends ApjTrainingsConfiguration {

}
