package com.privotix.meditools.appl.components;

import com.privotix.framework.abstr.ApplicationView;
import com.privotix.utilities.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * 
 * A special ComboBox that can be set with any object and keep track of modifications
 */
public class ValueComboBox extends JComboBox implements ValueTextComponent
{
  private static final long serialVersionUID = 7177505463959014735L;

  protected boolean dirty_ = false;
  
  protected ApplicationView applicationView_ = null;
  
  
  /**
   * @param items the selectable items
   * @param value the initially selected value
   */
  public ValueComboBox(Object[] items, Object value)
  {
    // The initial value is set before the listener is added, so it does not mark the box dirty.
    super(items);
    setValue(value);
    addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e)
      {
        // Any action event marks the box dirty. This includes a later setValue that changes the
        // selection.
        setDirty();
      }
    });
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#finalize()
   */
  @Override
  public void finalize() throws Throwable
  {
    applicationView_ = null;
    super.finalize();
  }


  /* (non-Javadoc)
   * @see ValueTextComponent#setValue(java.lang.Object)
   */
  public void setValue(Object value)
  {
    getModel().setSelectedItem(value);
  }

  /**
   * @return
   * @see javax.swing.JComboBox#getSelectedItem()
   */
  public Object getValue()
  {
    return getSelectedItem();
  }

  
  /**
   * Returns the application view of this component if it is implemented
   * on an application view, null otherwise
   * 
   * @return
   */
  public ApplicationView getApplicationView()
  {
    // The view is looked up lazily and cached. A null result is looked up again on the next call.
    if (applicationView_ == null)
    {
      applicationView_ = Util.getApplicationView(this);
    }
    return applicationView_;
  }

  /**
   * Marks this component and its application view as modified
   */
  public void setDirty()
  {
    dirty_ = true;
    ApplicationView v = getApplicationView();
    // Outside an application view, only this component's own flag is set.
    if (v != null)
      v.setDirty();
  }

  /**
   * Clears the modification flag
   */
  public void clearDirty()
  {
    // Does not reset the application view's flag.
    dirty_ = false;
  }

  /**
   * @return true if the value was modified
   */
  public boolean getDirty()
  {
    return dirty_;
  }
}
