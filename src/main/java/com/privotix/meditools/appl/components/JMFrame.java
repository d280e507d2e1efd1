package com.privotix.meditools.appl.components;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Player;
import javax.media.RealizeCompleteEvent;
import javax.media.Time;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Internal frame that plays one media clip through a JMF player. The player is realized at once;
 * when it is ready its picture and its control bar are shown and playback starts. At the end the
 * clip is wound back to its start. Closing the frame stops and closes the player.
 */
public class JMFrame extends JInternalFrame implements ControllerListener
{
	private static final long serialVersionUID = 1L;

	protected Player player_;

	public JMFrame(Player player, String title)
	{
		super(title, true, true, true, true);
		player_ = player;
		getContentPane().setLayout(new BorderLayout());
		setSize(new Dimension(320, 80));
		addInternalFrameListener(new InternalFrameAdapter() {
			public void internalFrameClosed(InternalFrameEvent e)
			{
				player_.stop();
				player_.close();
			}
		});
		player_.addControllerListener(this);
		player_.realize();
		setVisible(true);
	}

	public synchronized void controllerUpdate(final ControllerEvent event)
	{
		if (event instanceof RealizeCompleteEvent)
		{
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					Component visual = player_.getVisualComponent();
					if (visual != null)
						getContentPane().add(visual, BorderLayout.CENTER);
					Component controls = player_.getControlPanelComponent();
					if (controls != null)
						getContentPane().add(controls, BorderLayout.SOUTH);
					pack();
					validate();
				}
			});
			player_.start();
		}
		else if (event instanceof EndOfMediaEvent)
		{
			player_.setMediaTime(new Time(0));
		}
		else if (event instanceof ControllerErrorEvent)
		{
			System.err.println("JMFrame: " + ((ControllerErrorEvent) event).getMessage());
		}
	}
}
