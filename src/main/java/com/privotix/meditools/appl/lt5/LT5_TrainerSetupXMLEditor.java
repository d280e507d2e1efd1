/*
 * Builds a scrollable settings form in which each row pairs a label with a combo box whose value
 * is bound to an XML tag path and whose choices come from a list key. Controls go into one
 * GridBagLayout panel at explicit column and row positions. The constructor adds a bold header and
 * then one row per setting. Each create method links its new control into a Tab focus chain
 * through _previousComponent and _firstComponent, and the constructor closes that chain into a
 * ring. getMainComponent hands out the scroll pane that wraps the panel.
 */
package com.privotix.meditools.appl.lt5;

import com.privotix.meditools.Messages;
import com.privotix.meditools.xml.gui.DeselectableButtonGroup;
import com.privotix.meditools.xml.gui.XMLComboBox;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLScrollPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class LT5_TrainerSetupXMLEditor {
	  private static final long serialVersionUID = 1L;

	  // Instance:
	  private XMLScrollPane _scrollPane;
	  XMLPanel _panel;
	  /**
	   * Last control added so far; the next created control becomes its focus successor, and
	   * _firstComponent is where the chain starts.
	   */
	  JComponent _previousComponent = null;
	  JComponent _firstComponent = null;

	  public LT5_TrainerSetupXMLEditor() {
	    _previousComponent = null;

	    // General layout stuff:
	    _panel = new XMLPanel(); // panel contains ALL controls
	    _panel.setLayout(new GridBagLayout());
	    _scrollPane = new XMLScrollPane(_panel);
	    _scrollPane.setViewportView(_panel);
	    _scrollPane.setBorder(null);
	    _scrollPane.setBackground(Color.WHITE);

	    // Start location:
		int xCol = 0;
		int yRow = 0;
	    // Default cell span of one column by one row; only the header spans more.
	    int xWidth = 1;
	    int yHeight = 1;

	    // Header :
	    createHeader(Messages.getString("LT5_TrainerSetupXMLEditor.0000"), xCol, yRow++, 3, 1);//$NON-NLS-1$

	    // Volume :
	    createComboBox(Messages.getString("LT5_TrainerSetupXMLEditor.0001"), Messages.getString("LT5_TrainerSetupXMLEditor.0002"), "Body/Setup@MR1", "lt5Setup/volume30",//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				xCol, yRow++, xWidth, yHeight);
	    // The yRow++ calls put the header on row 0 and these three settings on rows 1 to 3. All
	    // three share the list key "lt5Setup/volume30", so they offer the same choices and differ
	    // only in the tag attribute they write.
	    createComboBox(Messages.getString("LT5_TrainerSetupXMLEditor.0003"), Messages.getString("LT5_TrainerSetupXMLEditor.0004"), "Body/Setup@KL2", "lt5Setup/volume30",//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				xCol, yRow++, xWidth, yHeight);
		createComboBox(Messages.getString("LT5_TrainerSetupXMLEditor.0005"), Messages.getString("LT5_TrainerSetupXMLEditor.0006"), "Body/Setup@KR2", "lt5Setup/volume30",//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				xCol, yRow++, xWidth, yHeight);

		// Makes Tab from the last combo box wrap back to the first one. This needs at least one
		// control created above, since _previousComponent starts as null.
		_previousComponent.setNextFocusableComponent(_firstComponent);
	}
	  
	  public JComponent getMainComponent() { 
		  return _scrollPane; 
	 	}
	 
	  /**
	   * Puts the label in column xCol and, through the xCol++ in the first add, the
	   * combo-plus-suffix box in column xCol+1 of the same row. For example, xCol=0 puts the label
	   * in column 0 and the box in column 1.
	   */
	  void createComboBox(String label, String suffix, String tag, String listKey, int xCol, int yRow, int xWidth, int yHeight) {
		    JLabel jLabel = new JLabel(label);

		    JLabel jSuffix = new JLabel(suffix);

		    XMLComboBox comboBox = new XMLComboBox();
		    comboBox.setListKey(listKey);
		    comboBox.setTagName(tag);
		    comboBox.setBorder(BorderFactory.createLineBorder(Color.white));

		    if (_previousComponent!=null)
		      _previousComponent.setNextFocusableComponent(comboBox);
		    _previousComponent = comboBox;
		    if (_firstComponent==null)
		      _firstComponent = comboBox;

		    // set width of combo box
		    Dimension dim = new Dimension(100, 23);
		    // Setting preferred, maximum and minimum to the same 100x23 size keeps BoxLayout from
		    // stretching or shrinking the combo box.
		    comboBox.setPreferredSize(dim);
		    comboBox.setMaximumSize(dim);
		    comboBox.setMinimumSize(dim);

		    // Panel with comboBox and suffix
		    XMLPanel box = new XMLPanel();
		    box.setLayout(new BoxLayout(box,BoxLayout.LINE_AXIS));

		    // The left inset of 20 indents labels under the header. The weights of 1.0 spread
		    // spare space across the cells instead of packing them into the center.
		    _panel.add(jLabel, new GridBagConstraints(xCol++, yRow, xWidth, yHeight, 1.0, 1.0,
						    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));
		    box.add(comboBox);
		    box.add(Box.createRigidArea(new Dimension(5, 0)));
		    box.add(jSuffix);
		    
		    _panel.add(box, new GridBagConstraints(xCol, yRow, xWidth, yHeight, 1.0, 1.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		  }

	  /**
	   * Adds one radio button per entry of buttons, all writing the same tag. A button stores
	   * checkedValue[i] when selected and "" otherwise, so checkedValue needs at least as many
	   * entries as buttons. All buttons from one call share one group and sit in a single
	   * horizontal box in column xCol+1.
	   */
	  void createRadionButtons(String label, String[] buttons, String tag, String[] checkedValue, int xCol, int yRow, int xWidth, int yHeight) {
		    JLabel jLabel = new JLabel(label);
		    	    
		    XMLPanel box = new XMLPanel();
		    box.setLayout(new BoxLayout(box,BoxLayout.LINE_AXIS));

		    _panel.add(jLabel, new GridBagConstraints(xCol++, yRow, xWidth, yHeight, 1.0, 1.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));

		    
		    DeselectableButtonGroup group = new DeselectableButtonGroup();
		    
		    for (int i=0; i<buttons.length; i++) {

			    XMLRadioButton btn = new XMLRadioButton();
			    btn.setText(buttons[i]);		    
			    btn.setTagName(tag);
			    btn.setCheckedValue(checkedValue[i]);
			    btn.setUncheckedValue("");
			    btn.setBackground(Color.white);
			    Dimension dim = new Dimension(70, 25);
			    btn.setPreferredSize(dim);
			    btn.setMaximumSize(dim);
			    btn.setMinimumSize(dim);

			    if (_previousComponent!=null)
			      _previousComponent.setNextFocusableComponent(btn);
			    _previousComponent = btn;
			    if (_firstComponent==null)
			      _firstComponent = btn;

			    group.add(btn);		    
			    box.add(btn);
			    box.add(Box.createRigidArea(new Dimension(5, 0)));
		    }
		    
		    _panel.add(box, new GridBagConstraints(xCol, yRow, xWidth, yHeight, 1.0, 1.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
		  }

		  /**
		   * Uses a bold copy of the label's own font. The top inset of 17 separates the header
		   * from the row above it.
		   */
		  void createHeader(String label, int xCol, int yRow, int xWidth, int yHeight) {
		    JLabel jLabel = new JLabel(label);
		    // set the font
		    jLabel.setFont(jLabel.getFont().deriveFont(Font.BOLD));
		    
		    _panel.add(jLabel, new GridBagConstraints(xCol, yRow, xWidth, yHeight, 1.0, 1.0,
		        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17, 20, 2, 2), 0, 0));
		  }

		}
