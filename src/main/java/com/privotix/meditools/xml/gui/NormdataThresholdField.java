package com.privotix.meditools.xml.gui;

import com.privotix.meditools.normdata.NormTable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Displays the threshold value of a norm data reference field whenever it
 * differs from the standard threshold of the source provided.
 * 
 */
public class NormdataThresholdField extends JTextField implements NormdataThresholdValueListener,
    XMLBlindPanel.XMLBlindPanelCallback
{
  private int _thresholdValue;

  private int _stdThreshold;

  private boolean _visible;

  private String _suffix;

  private final Dimension STDDIM = new Dimension(50, 19);

  /**
   * @param src
   *          The field whose threshold is displayed
   */
  public NormdataThresholdField(final XMLNormdataReferenceField src)
  {
    this(src, "");
  }

  public NormdataThresholdField(final XMLNormdataReferenceField src, String suffix)
  {
    super();

    _suffix = suffix;
    setBackground(SystemColor.control);
    setHorizontalAlignment(RIGHT);
    setEditable(false);
    setMinimumSize(STDDIM);
    setMaximumSize(STDDIM);
    setPreferredSize(STDDIM);

    src.addThresholdListener(this);
    src._blindPanel.addCallbackListener(this);

    if (src instanceof XMLNormdataTargetField)
      _stdThreshold = NormTable.getTargetConstant();
    else
      _stdThreshold = NormTable.getReferenceConstant();
    _thresholdValue = _stdThreshold;

    _visible = false;

    addMouseListener(new MouseAdapter() {

      public void mouseReleased(MouseEvent e)
      {
        // Are we visible?
        if (_visible)
        {
          if (SwingUtilities.isRightMouseButton(e))
            XMLNormdataReferenceField.displayContextMenuFor(src, e);
        }

      }
    });

  }

  /**
   * @see com.privotix.meditools.xml.gui.NormdataThresholdValueListener#thresholdChanged(int)
   */
  public void thresholdChanged(int newValue)
  {
    _thresholdValue = newValue;

    // Differs from standard: display
    if (_stdThreshold != _thresholdValue)
    {
      setText(Integer.toString(_thresholdValue) + _suffix);
      _visible = true;
      repaint();
    }
    // A 'standard' threshold value is used
    else
    {
      _visible = false;
      repaint();
    }
  }

  /**
   * @param value
   *          The new threshold as a string
   * @see com.privotix.meditools.xml.gui.XMLBlindPanel.XMLBlindPanelCallback#xmlBlindPanelCallback(java.lang.String)
   */
  public void xmlBlindPanelCallback(String value)
  {
    try
    {
      thresholdChanged(Integer.parseInt(value));
    }
    catch (NumberFormatException e)
    {
      // Ignore
    }
  }

  /**
   * Paint this component means: if the threshold value is not displayed, fill
   * with parent's background color.
   * 
   * @see java.awt.Component#paint(java.awt.Graphics)
   */
  public void paint(Graphics g)
  {
    super.paint(g);
    if (!_visible)
    {
      if (getParent() != null)
        g.setColor(getParent().getBackground());
      else
        g.setColor(getBackground());
      Rectangle bounds = g.getClipBounds();
      g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
    }
  }
}
