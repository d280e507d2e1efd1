/*
 * Runs a manual walk-through of a USB connection to the device. It opens the link, lists and
 * enters directories, fetches one file, and sends and then removes a small test file. It then
 * creates a directory, returns to the 'p' directory and visits each of its subdirectories. Every
 * call passes mode 0, and the current listing is printed after each ls.
 */
package com.privotix.meditools.comm.LT5;

public class Test_LT5_Connector
{
   public Test_LT5_Connector()
   {
   }

   public static void main(String[] args)
   {
      try {
         int mode = 0;

         LT5_ConnectorUSB conn = new LT5_ConnectorUSB();

         conn.open(true, false);
         conn.ls(mode);
         conn.printCurrent();
         conn.cd("p", mode);
         conn.ls(mode);
         conn.printCurrent();
         conn.cd("P00002B", mode);
         conn.ls(mode);
         conn.printCurrent();

         conn.receiveFile("P.DAT", mode);
         // test the device by sending and deleting a test file
         String content = "1234567890";
         conn.sendFile("jTest.txt", content.getBytes());
         conn.ls(mode);
         conn.printCurrent();
         conn.rm("jTest.txt", mode);
         conn.ls(mode);
         conn.printCurrent();

         conn.mkdir("testdir1");
         conn.ls(mode);
         conn.printCurrent();
         conn.cd("testdir1", mode);
         conn.ls(mode);
         conn.printCurrent();
         conn.ls(mode);
         conn.printCurrent();
         conn.ls(mode);
         conn.printCurrent();

         conn.cd("..", mode);
         conn.ls(mode);
         conn.printCurrent();
         conn.ls(mode);
         conn.printCurrent();
         // This has its own try so that a failed return to 'p' still lets the loop over
         // subdirectories run.
         try {
            if (conn.canUsePathesAsFileNames()) {
               conn.cd("/p", mode);
            }
            else {
               conn.gotoRoot(mode);
               conn.cd("p", mode);
            }
            conn.ls(mode);
            conn.printCurrent();
         }
         catch(Exception e) {
            e.printStackTrace();
         }
         // Each pass enters a child and leaves it with '..', so a pass that succeeds ends in the
         // directory where it started.
         LT5_DirInfo[] dirList = conn.getCurrentDirectoryList();
         for(int i=0; i<dirList.length; i++)
         {
            String dirName = dirList[i].getName();
            conn.cd(dirName, mode);
            conn.ls(mode);
            conn.printCurrent();
            conn.cd("..", mode);
         }
      }
      catch(Exception e) {
         e.printStackTrace();
      }
   }
}
