/*
 * Reuses Lang10_LangboySetup unchanged, including its norm values and norm check.
 */
package com.privotix.meditools.comm;

public class Lang10S_LangboySetup extends Lang10_LangboySetup {

}
