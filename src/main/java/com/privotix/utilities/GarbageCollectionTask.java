/*
 * Runs one process-wide daemon timer that requests garbage collection at a fixed rate, and can
 * also request it after every N reported events. startGarbageCollectionTask creates the single
 * instance only when none exists and takes its delay and period in seconds; incEventCounter counts
 * only while an instance exists; cancelGarbageCollectionTask stops the timer and permits a later
 * restart. Every static entry point is synchronized on the class, so changes to the instance and
 * the counter are serialized.
 */
package com.privotix.utilities;

import java.util.Timer;
import java.util.TimerTask;

/**
 *   Singleton class to implement a task which calls the garbage collection
 *   at certain times or after a number of events.
 */
public class GarbageCollectionTask
{
   /**
    * Threshold value that turns off event-triggered collection, leaving only the timer.
    */
   public static final int NOEVENT_GC = -1;

   private static GarbageCollectionTask _instance = null;

   private static int _eventThreshold;
   private static int _eventCnt = 0;

   private Timer _timer;
   
   private GarbageCollectionTask(long delay, long period, int eventThreshold)
   {
      _eventThreshold = eventThreshold;
      _eventCnt = 0;

      // Create the timer
      _timer = new Timer(true);

      // The daemon timer from the line above does not keep the JVM alive, and fixed-rate
      // scheduling tries to keep runs a period apart measured from the first run.
      _timer.scheduleAtFixedRate(new TimerTask()
      {
         public void run()
         {
            System.gc();
         }
      }, delay, period);
   }
   
   public static synchronized void cancelGarbageCollectionTask()
   {
      if(_instance != null)
      {
         _instance._timer.cancel();
         _instance = null;
      }
   }
      
   public static synchronized void incEventCounter()
   {
      if((_instance != null) && (_eventThreshold != NOEVENT_GC))
      {
         _eventCnt++;
         // With a threshold of 3, the third call triggers collection and resets the count, so
         // every third event collects.
         if(_eventCnt >= _eventThreshold)
         {
            System.gc();
            _eventCnt = 0;
         }
      }
   }

   public static synchronized boolean isRunning()
   {
      if(_instance != null)
         return true;
      else
         return false;
   }

   public static synchronized void startGarbageCollectionTask(int delay, int period, int eventThreshold)
   {
      // Seconds become milliseconds, so 30 becomes 30000; a call while running is ignored, and its
      // parameters are discarded.
      if(_instance == null)
         _instance = new GarbageCollectionTask(delay*1000, period*1000, eventThreshold);
   }
}
