/*
 * Runs the connector's listing post-processing again on saved listing text files and prints ERROR
 * or ok for each one according to isLsError. One connector object serves every file, and a
 * DeviceException is printed so that the remaining files are still checked.
 */
package com.privotix.meditools.comm.LT5;

import com.privotix.meditools.comm.DeviceException;
import com.privotix.utilities.Util;

import java.util.ArrayList;

public class Tester_ls
{
   public static void main(String[] args) {
      LT5_ConnectorUSB lt5 = new LT5_ConnectorUSB();
      String content = new String();
      String path = "H:\\PROJEKTE\\Meditools\\Dokumente MT\\QM MT\\Fehlermeldungen\\Sammlung A4L-SD-Wirrwarr\\";
      ArrayList<String> filenameList = new ArrayList<String>();
      filenameList.add("lsud_test_1400101.txt");
      filenameList.add("lsud_test_1400135.txt");
      filenameList.add("lsud_test_1400161.txt");
      filenameList.add("lsud_test_1400075.txt");
      filenameList.add("lsud_test_1400118.txt");
      for(String fn : filenameList) {
         System.out.println("\n***   "+fn+"   ***********************************************************************************");
         // Each file name is appended to the fixed folder path before the file is read.
         content = new String(Util.readFile(path+fn));
         try {
            lt5.ls_postProcessContent(content, 0, true, true);
            System.out.println(fn+" : "+(lt5.isLsError()? "ERROR" : "ok"));
         }
         catch (DeviceException e) {
            e.printStackTrace();
         }
      }
   }
}
