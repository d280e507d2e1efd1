/*
 * Window that shows a centred label above a progress bar, both filled from its ProgressModel. The
 * constructor keeps the model and builds the layout, and the model calls updateView after each
 * change to copy the current label and step into the components. initialLocation and
 * initialDimension give fixed placement and size, and the window cannot be closed, iconified,
 * maximized or resized by the user.
 */
package com.privotix.utilities;

import com.privotix.framework.abstr.ApplicationView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 *   Progress View window.
 */
public class ProgressView extends ApplicationView
{
   private static final long serialVersionUID = 1L;
   
   private ProgressModel myModel_;
   private JProgressBar progressBar_;
   private JLabel progressLabel_ = new JLabel();
   
   public ProgressView(ProgressModel model)
   {
      super(model);
      myModel_ = model;
      
      progressBar_ = new JProgressBar();
      
      try
      {
         // init reads title, label and maximum from the model, so the window shows whatever the
         // model holds at this moment; failures are only printed.
         init();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
   }
   
   public String defaultTitle()
   {
      return null;
   }

   /**
    *   Specifies that always the default values for location 
    *   and dimension are used.
    */
   public boolean usesAlwaysDefaults()
   {
      return true;
   }
  
   /**
    * Centres the window on the top view and then lifts it 80 pixels: a 1024x768 view gives x =
    * (1024 - 330) / 2 = 347 and y = (768 - 155) / 2 - 80 = 226.
    */
   public Point initialLocation()
   {
      Dimension screenSize = getTopView().getSize();
      
      int x = (screenSize.width - initialDimension().width) / 2;
      int y = (screenSize.height - initialDimension().height ) / 2;
      
      // The window never moves above the top edge; a centred y of 80 or less becomes 0.
      y = (y - 80) > 0 ? (y - 80) : 0;
      
      return new Point(x, y);
   }

    
   public Dimension initialDimension()
   {
      return new Dimension(330, 155);
   }
  
   private void init() throws Exception
   {
      setBackground(SystemColor.control);
      setTitle(myModel_.getWindowTitle());
      setClosable(false);
      setIconifiable(false);
      setMaximizable(false);
      setResizable(false);
       
      progressLabel_.setText(myModel_.getProgressLabel());
      // The bar's minimum stays at its default of 0, so step counts map directly onto the bar.
      progressBar_.setMaximum(myModel_.getMaxProgressSteps());

      getContentPane().setLayout(new BorderLayout());
      
      {
         // The empty labels are fixed-size spacers: 15-pixel margins left and right of the bar and
         // a 45-pixel gap below it.
         JLabel dummyV1 = new JLabel("");
         JLabel dummyV2 = new JLabel("");
         JLabel dummyH = new JLabel("");

         progressLabel_.setPreferredSize(new Dimension(320, 70));
         progressLabel_.setHorizontalAlignment(JLabel.CENTER);
         
         progressBar_.setPreferredSize(new Dimension(320, 25));
         
         dummyV1.setPreferredSize(new Dimension(15, 25));
         dummyV2.setPreferredSize(new Dimension(15, 25));
         dummyH.setPreferredSize(new Dimension(320, 45));
         
         getContentPane().add(progressLabel_, BorderLayout.NORTH);
         getContentPane().add(progressBar_, BorderLayout.CENTER);
         getContentPane().add(dummyV1, BorderLayout.EAST);
         getContentPane().add(dummyV2, BorderLayout.WEST);
         getContentPane().add(dummyH, BorderLayout.SOUTH);
      }
   }
   
   /**
    * Only label and step are refreshed here; a change to title or maximum after construction is
    * not shown.
    */
   protected void updateView()
   {
      progressLabel_.setText(myModel_.getProgressLabel());
      progressBar_.setValue(myModel_.getProgressStep());
   }
}
