package com.privotix.framework;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

import javax.swing.JInternalFrame;

/**
 * Desktop pane for a scroll pane: its preferred size reaches to the right and bottom edges of the
 * farthest internal frame that is not maximized, so frames moved or sized beyond the visible area can be scrolled to.
 * The scroll pane is told to lay out again whenever a frame is added, removed, moved or resized.
 */
public class ScrollableDesktopPane extends BackgroundPictureDesktopPane
{
	private static final long serialVersionUID = 1L;

	private final ComponentAdapter frameListener_ = new ComponentAdapter() {
		public void componentMoved(ComponentEvent e)
		{
			revalidate();
		}

		public void componentResized(ComponentEvent e)
		{
			revalidate();
		}
	};

	public ScrollableDesktopPane()
	{
		addContainerListener(new ContainerAdapter() {
			public void componentAdded(ContainerEvent e)
			{
				e.getChild().addComponentListener(frameListener_);
				revalidate();
			}

			public void componentRemoved(ContainerEvent e)
			{
				e.getChild().removeComponentListener(frameListener_);
				revalidate();
			}
		});
	}

	@Override
	public Dimension getPreferredSize()
	{
		Insets insets = getInsets();
		int width = 0;
		int height = 0;
		Component[] frames = getComponents();
		for (int i = 0; i < frames.length; i++)
		{
			// A maximized frame follows the desktop's size, so it must not hold the desktop at its
			// old size.
			if (!frames[i].isVisible() || (frames[i] instanceof JInternalFrame && ((JInternalFrame) frames[i]).isMaximum()))
				continue;
			width = Math.max(width, frames[i].getX() + frames[i].getWidth());
			height = Math.max(height, frames[i].getY() + frames[i].getHeight());
		}
		return new Dimension(width + insets.right, height + insets.bottom);
	}
}
