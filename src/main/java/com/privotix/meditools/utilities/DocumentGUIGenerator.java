/*
 * Builds data-entry form rows on a caller-supplied panel using GridBagConstraints. It places
 * headings, labelled text fields, radio-button rows, field tables, text areas, info buttons,
 * labels and separator lines at the row and column indices the caller passes. Every input widget
 * gets the generator's module name and a tag name. The tag name is the tag path prefix plus the
 * caller's tag and value names joined with "@"; tables also add "_" and the row tag. The methods
 * share a static last-component and first-component pair: each input added moves the last marker
 * forward and, when linking is on, becomes the next focus target of the previous one, so calls
 * made in screen order give keyboard focus that same order across generators. Size settings such
 * as label widths, field width, button width, column start and the column span in _verticalExtent
 * are read when a widget is placed, so they must be set before the calls they should affect.
 */
package com.privotix.meditools.utilities;

import com.privotix.meditools.Messages;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.xml.gui.DeselectableButtonGroup;
import com.privotix.meditools.xml.gui.InfoButton;
import com.privotix.meditools.xml.gui.ListLabel;
import com.privotix.meditools.xml.gui.XMLBlindPanel;
import com.privotix.meditools.xml.gui.XMLLabel;
import com.privotix.meditools.xml.gui.XMLPanel;
import com.privotix.meditools.xml.gui.XMLRadioButton;
import com.privotix.meditools.xml.gui.XMLScrollPane;
import com.privotix.meditools.xml.gui.XMLTextArea;
import com.privotix.meditools.xml.gui.XMLTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class DocumentGUIGenerator {
	public static final String NO_ENTRY="n/a";
	public static final String HIT_ENTRY="ja";
	public static final String NOHIT_ENTRY="nein";
	public static final int HORIZONTAL=0;
	public static final int VERTICAL=1;
	public static final String LEAVEBLANK="LEAVEBLANK";
	public static final Insets LABEL_INSETS=new Insets(1, 1, 1, 1);
	public static final Insets XMLFIELD_INSETS=new Insets(1, 1, 1, 1);
	public static final Insets MAIN_HEADING_INSETS=new Insets(15, 1, 5, 1);
	public static final Insets HEADING_INSETS=new Insets(15, 1, 2, 1);
	public static final Insets BUTTON_INSETS=new Insets(1, 1, 1, 1);
	public static final Insets XMLAREA_INSETS=new Insets(1, 1, 1, 1);
	public static final int ELEMENT_HEIGHT=19;
	public static final int LABEL_HEIGHT=19;
	/**
	 * Static, so every generator instance shares it: a form built from several generators
	 * continues one focus chain. Setting it to null through setLastComponent makes the next input
	 * start a new chain instead of linking to an older one.
	 */
	private static JComponent _lastComponent=null;
	/**
	 * Also static; it marks the first component of the most recent placing call (first field,
	 * first button, the text area), not the first of the whole form.
	 */
	private static JComponent _firstComponent=null;
	/**
	 * Prefix put in front of every tag name: with path "a/", tag "b" and value name "c" a field
	 * gets "a/b@c".
	 */
	private String _tagnamePath="";
	private String _moduleName="";
	/**
	 * When true, each newly placed input is set as the next focusable component of the current
	 * _lastComponent before it takes over that marker.
	 */
	private boolean _linkObjects=false;
	public JPanel _panel;
	/**
	 * Column used by the methods that take no column index: the short add_txt_buttons and
	 * add_txt_xcomp overloads, add_newLine and both field-table methods, which ignore any other
	 * column.
	 */
	private int _colStart=0;
	private int _element_WIDTH=45;
	private int _element_HEIGHT=ELEMENT_HEIGHT;
	private int _label_MAXWIDTH=150;
	private int _label_MINWIDTH=150;
	private int _label_PREFWIDTH=150;
	private int _button_WIDTH=100;
	/**
	 * Number of grid columns each text field spans in add_txt_input and add_input, and the step by
	 * which the column index moves past it.
	 */
	private int _verticalExtent=1;
	/**
	 * Built from the two fields above, which are declared earlier and so already hold 45 and 19;
	 * this one size object is given to text fields and to add_xcomp components when doFormat is
	 * set.
	 */
	private Dimension _xmlFieldDim=new Dimension(_element_WIDTH,_element_HEIGHT);

	/**
	 * Leaves the static focus markers alone, so a new generator continues the chain left by
	 * earlier ones unless setLastComponent resets it.
	 */
	public DocumentGUIGenerator(JPanel panel, String tagnamePath,String moduleName,boolean linkObjects) {
		super();
		_panel=panel;
		_tagnamePath=tagnamePath;
		_moduleName=moduleName;
		_linkObjects=linkObjects;
	}

	public void setVerticalExtent(int ve){
		_verticalExtent=ve;
	}
	
	public void setTextFieldWidth(int w){
		// Builds a new size object at the current element height, so fields already created keep
		// their old size and only later fields get the new width.
		_xmlFieldDim=new Dimension(w,_element_HEIGHT);
	}
	
	public int getTextFieldWidth(){
		return (int)_xmlFieldDim.getWidth();
	}
	
	/**
	 * Writes the static marker, so the change is seen by every generator; this lets a chain
	 * continue from a component built elsewhere.
	 */
	public void setLastComponent(JComponent comp){
		_lastComponent=comp;
	}
	
	public void setColumnStart(int cStart){
		_colStart=cStart;
	}
	
	public void setLabelMaxWidth(int max){
		_label_MAXWIDTH=max;
	}
	
	public int getLabelMaxWidth(){
		return _label_MAXWIDTH;
	}
	
	public void setLabelMinWidth(int min){
		_label_MINWIDTH=min;
	}
	
	public int getLabelMinWidth(){
		return _label_MINWIDTH;
	}
	
	public void setLabelPrefWidth(int pref){
		_label_PREFWIDTH=pref;
	}
	
	public void setButtonWidth(int width){
		_button_WIDTH=width;
	}
	
	public int getButtonWidth(){
		return _button_WIDTH;
	}
	
	public void setLinkObjects(boolean link){
		_linkObjects=link;
	}
	
	/**
	 * Restores the size and column settings to their initial values; the link flag, tag path,
	 * module name, target panel and the static focus markers stay as they are.
	 */
	public void resetAllValues(){
		_colStart=0;
		_element_WIDTH=45;
		_element_HEIGHT=ELEMENT_HEIGHT;
		_label_MAXWIDTH=150;
		_label_MINWIDTH=150;
		_label_PREFWIDTH=150;
		_button_WIDTH=100;
		_verticalExtent=1;
		_xmlFieldDim=new Dimension(_element_WIDTH,_element_HEIGHT);
	}
	
	public String getTagPath(){
		return _tagnamePath.substring(0);
	}
	
	public int getLabelPrefWidth(){
		return _label_PREFWIDTH;
	}
	
	public JComponent getLastComponent(){
		return _lastComponent;
	}
	
	public JComponent getFirstComponent(){
		return _firstComponent;
	}
	
	/**
	 * Defaults the anchor to CENTER.
	 */
	public JComponent add_main_heading(int rowIdx,int colIdx,String text,int width){
		return add_main_heading(rowIdx,colIdx,text,width,GridBagConstraints.CENTER);
	}
	
	
	/**
	 * A bold 13-point label with an etched border and centred text, spanning width columns and
	 * filling them horizontally, with 15 pixels above and 5 below. Headings join neither the focus
	 * chain nor the markers.
	 */
	public JComponent add_main_heading(int rowIdx,int colIdx,String text,int width,int gridbag_Anchor){
		XMLLabel label=new XMLLabel();
		
		label.setFont(new Font("SansSerif", Font.BOLD, 13));
		label.setBorder(BorderFactory.createEtchedBorder());
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setModule(_moduleName);
		label.setText(text);

		_panel.add(label, new GridBagConstraints(colIdx,rowIdx,width,1,0,0,
				gridbag_Anchor,GridBagConstraints.HORIZONTAL, MAIN_HEADING_INSETS, 0, 0));
		return label;
	}

	public JComponent add_heading(int rowIdx,int colIdx,String text,int width){
		return add_heading(rowIdx,colIdx,text,width,GridBagConstraints.CENTER);
	}

	
	/**
	 * Same placement as a main heading but without a border, with left-aligned text and only 2
	 * pixels below, so it sits closer to the rows it introduces.
	 */
	public JComponent add_heading(int rowIdx,int colIdx,String text,int width,int gridbag_Anchor){
		XMLLabel label=new XMLLabel();
		
		label.setFont(new Font("SansSerif", Font.BOLD, 13));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setModule(_moduleName);
		label.setText(text);

		_panel.add(label, new GridBagConstraints(colIdx,rowIdx,width,1,0,0,
				gridbag_Anchor,GridBagConstraints.HORIZONTAL, HEADING_INSETS, 0, 0));
		return label;
	}

	
	/**
	 * The shorter overloads fill in WEST anchoring, no unit and left-aligned text.
	 */
	public JComponent add_txt_input(int rowIdx,int colIdx,String[] fields, String[] tagNames,String[] tagValueNames){
		return add_txt_input(rowIdx,colIdx,fields,tagNames,tagValueNames,GridBagConstraints.WEST);
	}
	
	public JComponent add_txt_input(int rowIdx,int colIdx,String[] fields,String[] tagNames,String[] tagValueNames,String unit){
		return add_txt_input(rowIdx,colIdx,fields,tagNames,tagValueNames,GridBagConstraints.WEST,unit,SwingConstants.LEFT);
	}

	public JComponent add_txt_input(int rowIdx,int colIdx,String[] fields,String[] tagNames,String[] tagValueNames,String unit,int horizOrientation){
		return add_txt_input(rowIdx,colIdx,fields,tagNames,tagValueNames,GridBagConstraints.WEST,unit,horizOrientation);
	}

	public JComponent add_txt_input(int rowIdx,int colIdx,String[] fields, String[] tagNames,String[] tagValueNames,int gridbag_Anchor){
		return add_txt_input(rowIdx,colIdx,fields,tagNames,tagValueNames,gridbag_Anchor,null,SwingConstants.LEFT);
	}
	
	/**
	 * Lays out one label and one field per entry in fields, each pair taking one column plus the
	 * vertical extent from colIdx onward. tagNames and tagValueNames need at least as many entries as fields. Returns
	 * the last field, or null when fields is empty, and then both focus markers stay untouched.
	 */
	public JComponent add_txt_input(int rowIdx,int colIdx,String[] fields, String[] tagNames,String[] tagValueNames,int gridbag_Anchor,String unit,int horizAlignment){
		XMLTextField xmlfield=null;
		
		// colIdx is a local copy, so the caller's value is unchanged. Trace with colIdx 0 and
		// _verticalExtent 2 for two entries: label at column 0, field at columns 1–2, second label
		// at 3, its field at 4–5.
		for(int i=0;i<fields.length;i++){
			ListLabel label=new ListLabel();
			xmlfield=new XMLTextField();
			if(i==0) _firstComponent=xmlfield;
			
			label.setFont(new Font("Dialog", Font.PLAIN, 11));
			label.setMaximumSize(new Dimension(_label_MAXWIDTH, 19));
			label.setMinimumSize(new Dimension(_label_MINWIDTH, 19));
			label.setPreferredSize(new Dimension(_label_PREFWIDTH, 19));
			label.setHorizontalAlignment(SwingConstants.LEFT);
			label.setModule(_moduleName);
			label.setText(fields[i]);

			xmlfield.setFont(new Font("SansSerif", Font.PLAIN, 12));
			xmlfield.setHorizontalAlignment(horizAlignment);
			xmlfield.setMaximumSize(_xmlFieldDim);
			xmlfield.setMinimumSize(_xmlFieldDim);
			xmlfield.setPreferredSize(_xmlFieldDim);
			xmlfield.setModule(_moduleName);
			// Each field gets its own tag and value name pair, so tagNames[i] and tagValueNames[i]
			// must exist for every index of fields.
			xmlfield.setTagName(_tagnamePath+tagNames[i]+"@"+tagValueNames[i]);
			// Links only when linking is on and a previous component exists; the marker moves
			// forward either way, so a later linked call still chains to this field.
			if(_linkObjects && _lastComponent!=null) _lastComponent.setNextFocusableComponent(xmlfield);
			_lastComponent=xmlfield;
			
			JComponent comp;
			if(unit==null){
				comp=xmlfield;
			}
			else{
				// field with a unit label to its right, the label at least 30 pixels wide
				JLabel unitLabel=new JLabel(" "+unit);
				unitLabel.setBackground(Color.WHITE);
				unitLabel.setOpaque(true);
				// The width is measured from the text before it is overridden: a measured 22
				// becomes 30, a measured 48 stays 48, and the measured height is kept.
				int pw=(int)unitLabel.getPreferredSize().getWidth();
				int fw=30;
				unitLabel.setPreferredSize(new Dimension(pw>fw?pw:fw, (int)unitLabel.getPreferredSize().getHeight()));
				// The wrapper panel goes into the grid in the field's place. The field takes all
				// extra width (weight 1, fill BOTH), and the unit label keeps its own width on the
				// right. The bare field, not the wrapper, is chained and returned.
				comp=new XMLPanel();
				((XMLPanel)comp).setLayout(new GridBagLayout());
				((XMLPanel)comp).add(xmlfield,new GridBagConstraints(0, 0,1,1,1,1,
						GridBagConstraints.WEST,
						GridBagConstraints.BOTH,
						new Insets(0,0,0,0),0,0));
				((XMLPanel)comp).add(unitLabel,new GridBagConstraints(1, 0,1,1,0,0,
						GridBagConstraints.EAST,
						GridBagConstraints.VERTICAL,
						new Insets(0,0,0,0),0,0));
			}
			// The label takes exactly one column and colIdx is advanced past it here, so the field
			// lands in the next column.
			_panel.add(label, new GridBagConstraints(colIdx++,rowIdx,1, 1,0,0,
					gridbag_Anchor,GridBagConstraints.VERTICAL, LABEL_INSETS, 0, 0));

			// Fill BOTH stretches the field or wrapper over all _verticalExtent columns it spans.
			_panel.add(comp, new GridBagConstraints(colIdx,rowIdx,_verticalExtent, 1,0,0,
					gridbag_Anchor,GridBagConstraints.BOTH, XMLFIELD_INSETS, 0, 0));
			colIdx+=_verticalExtent;
		}
	    // Returns the bare text field even when it sits in a unit wrapper.
	    return xmlfield;
	}	
	

	public JComponent add_input(int rowIdx,int colIdx, String[] tagNames,String[] tagValueNames){
		return add_input(rowIdx,colIdx,tagNames,tagValueNames,GridBagConstraints.WEST);
	}
	
	public JComponent add_input(int rowIdx,int colIdx, String[] tagNames,String[] tagValueNames,String unit){
		return add_input(rowIdx,colIdx,tagNames,tagValueNames,GridBagConstraints.WEST,unit,SwingConstants.LEFT);
	}


	public JComponent add_input(int rowIdx,int colIdx,String[] fields, String[] tagNames,String[] tagValueNames,String unit, int horizOrientation){
		return add_input(rowIdx,colIdx,tagNames,tagValueNames,GridBagConstraints.WEST,unit,horizOrientation);
	}

	public JComponent add_input(int rowIdx,int colIdx, String[] tagNames,String[] tagValueNames,int gridbag_Anchor){
		return add_input(rowIdx,colIdx,tagNames,tagValueNames,gridbag_Anchor,null,SwingConstants.LEFT);
	}

	/**
	 * Places fields only, without labels, with the same tag naming and focus chaining as
	 * add_txt_input; each field starts directly at colIdx and spans _verticalExtent columns.
	 */
	public JComponent add_input(int rowIdx,int colIdx, String[] tagNames,String[] tagValueNames,int gridbag_Anchor,String unit,int horizAlignment){
		XMLTextField xmlfield=null;
		
		for(int i=0;i<tagNames.length;i++){
			xmlfield=new XMLTextField();
			if(i==0) _firstComponent=xmlfield;

			xmlfield.setFont(new Font("SansSerif", Font.PLAIN, 12));
			xmlfield.setHorizontalAlignment(horizAlignment);
			xmlfield.setMaximumSize(_xmlFieldDim);
			xmlfield.setMinimumSize(_xmlFieldDim);
			xmlfield.setPreferredSize(_xmlFieldDim);
			xmlfield.setModule(_moduleName);
			xmlfield.setTagName(_tagnamePath+tagNames[i]+"@"+tagValueNames[i]);
			if(_linkObjects && _lastComponent!=null) _lastComponent.setNextFocusableComponent(xmlfield);
			_lastComponent=xmlfield;
			
			JComponent comp;
			if(unit==null){
				comp=xmlfield;
			}
			else{
				JLabel unitLabel=new JLabel(" "+unit);
				unitLabel.setBackground(Color.WHITE);
				unitLabel.setOpaque(true);
				int pw=(int)unitLabel.getPreferredSize().getWidth();
				int fw=30;
				unitLabel.setPreferredSize(new Dimension(pw>fw?pw:fw, (int)unitLabel.getPreferredSize().getHeight()));
				// Unlike add_txt_input, the field inside this wrapper keeps its fixed size (fill
				// NONE) instead of stretching beside the unit label.
				comp=new XMLPanel();
				((XMLPanel)comp).setLayout(new GridBagLayout());
				((XMLPanel)comp).add(xmlfield,new GridBagConstraints(0, 0,1,1,1,1,
							GridBagConstraints.WEST,
							GridBagConstraints.NONE,
							new Insets(0,0,0,0),0,0));
				((XMLPanel)comp).add(unitLabel,new GridBagConstraints(1, 0,1,1,0,0,
						GridBagConstraints.EAST,
						GridBagConstraints.VERTICAL,
				new Insets(0,0,0,0),0,0));
			}
			// Fill NONE keeps each field or wrapper at its own size rather than stretching it
			// across the spanned columns.
			_panel.add(comp, new GridBagConstraints(colIdx,rowIdx,_verticalExtent, 1,0,0,
					gridbag_Anchor,GridBagConstraints.NONE, XMLFIELD_INSETS, 0, 0));
			colIdx+=_verticalExtent;
		}
	    return xmlfield;
	}

	
	/**
	 * Starts the row at _colStart.
	 */
	public void add_txt_buttons(int rowIdx, String text, String[] buttonText,String tagName,String[] tagValueNames){
		add_txt_buttons(rowIdx, _colStart, text, buttonText,tagName,tagValueNames);
	}
	
	public void add_txt_buttons(int rowIdx, int colIdx, String text, String[] buttonText,String tagName,String[] tagValueNames){
		// Each button spans one column.
		add_txt_buttons(rowIdx, colIdx, 1, text, buttonText,tagName, tagValueNames);
	}
	
	public void add_txt_buttons(int rowIdx, int colIdx, int gridWidth, String text, String[] buttonText,String tagName,String[] tagValueNames){
		// only the first button writes "n/a" when unchecked, the others write an empty value
		String[] uncheckedTagValueNames=new String[tagValueNames.length];
		// Three values, for example, give the unchecked values {"n/a", "", ""}; buttonText must
		// not have more entries than tagValueNames, since the delegate indexes both by button.
		for(int i=0;i<uncheckedTagValueNames.length;i++){
			if(i==0)uncheckedTagValueNames[i]="n/a";
			else uncheckedTagValueNames[i]="";
		}
		add_txt_buttons(rowIdx, colIdx,gridWidth, text, buttonText, tagName, tagValueNames, uncheckedTagValueNames);
	}
	
	/**
	 * Places the label in one column and then one column per button, each centred. It returns the
	 * last button, or the unchanged earlier marker when buttonText is empty. tagValueNames and
	 * uncheckedTagValueNames need at least as many entries as buttonText.
	 */
	public JComponent add_txt_buttons(int rowIdx, int colIdx, String text, String[] buttonText,String tagName,String[] tagValueNames, String[] uncheckedTagValueNames){
		ListLabel label=new ListLabel();
		DeselectableButtonGroup buttongroup=new DeselectableButtonGroup();

		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		label.setMaximumSize(new Dimension(_label_MAXWIDTH, 19));
		label.setMinimumSize(new Dimension(_label_MINWIDTH, 19));
		label.setPreferredSize(new Dimension(_label_PREFWIDTH, 19));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setModule(_moduleName);
		label.setText(text);

		_panel.add(label, new GridBagConstraints(colIdx++,rowIdx,1, 1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.BOTH, LABEL_INSETS, 0, 0));
		for(int i=0;i<buttonText.length;i++){
			XMLRadioButton button=new XMLRadioButton();
			if(i==0) _firstComponent=button;
			button.setPreferredSize(new Dimension(_button_WIDTH, 19));
			button.setMinimumSize(new Dimension(_button_WIDTH, 19));
			button.setMaximumSize(new Dimension(_button_WIDTH, 19));
			button.setBackground(Color.white);
			button.setFont(new Font("SansSerif", Font.PLAIN, 11));
			button.setOpaque(true);
			button.setModule(_moduleName);
			button.setText(buttonText[i]);
			button.setActionCommand(tagValueNames[i]);
			// Every button in the row gets the same tag name ending in "@wert"; each differs only
			// in its own checked and unchecked value and action command.
			button.setTagName(_tagnamePath+tagName+"@wert");
			button.setCheckedValue(tagValueNames[i]);
			button.setUncheckedValue(uncheckedTagValueNames[i]);
			if(_linkObjects && _lastComponent!=null) _lastComponent.setNextFocusableComponent(button);
			_lastComponent=button;
			
			_panel.add(button, new GridBagConstraints(colIdx++,rowIdx,1,1,0,0,
					GridBagConstraints.CENTER,GridBagConstraints.NONE, BUTTON_INSETS, 0, 0));
			// The buttons of one call share a single group, created fresh here, so separate calls
			// give independent groups.
			buttongroup.add(button);
		}
	    return _lastComponent;
	}
	

	/**
	 * Each button spans gridWidth columns and is anchored at the line start; with colIdx 0 and
	 * gridWidth 2, three buttons go to columns 1, 3 and 5 after the label at 0. Returns nothing.
	 */
	public void add_txt_buttons(int rowIdx, int colIdx, int gridWidth, String text, String[] buttonText,String tagName,String[] tagValueNames, String[] uncheckedTagValueNames){
		ListLabel label=new ListLabel();
		DeselectableButtonGroup buttongroup=new DeselectableButtonGroup();

		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		label.setMaximumSize(new Dimension(_label_MAXWIDTH, 19));
		label.setMinimumSize(new Dimension(_label_MINWIDTH, 19));
		label.setPreferredSize(new Dimension(_label_PREFWIDTH, 19));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setModule(_moduleName);
		label.setText(text);

		_panel.add(label, new GridBagConstraints(colIdx++,rowIdx,1, 1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.BOTH, LABEL_INSETS, 0, 0));
		for(int i=0;i<buttonText.length;i++){
			XMLRadioButton button=new XMLRadioButton();
			if(i==0) _firstComponent=button;
			button.setPreferredSize(new Dimension(_button_WIDTH, 19));
			button.setMinimumSize(new Dimension(_button_WIDTH, 19));
			button.setMaximumSize(new Dimension(_button_WIDTH, 19));
			button.setBackground(Color.white);
			button.setFont(new Font("SansSerif", Font.PLAIN, 11));
			button.setOpaque(true);
			button.setModule(_moduleName);
			button.setText(buttonText[i]);
			button.setActionCommand(tagValueNames[i]);
			button.setTagName(_tagnamePath+tagName+"@wert");
			button.setCheckedValue(tagValueNames[i]);
			button.setUncheckedValue(uncheckedTagValueNames[i]);
			if(_linkObjects && _lastComponent!=null) _lastComponent.setNextFocusableComponent(button);
			_lastComponent=button;
			
			_panel.add(button, new GridBagConstraints(colIdx,rowIdx,gridWidth,1,0.0,0.0,
					GridBagConstraints.LINE_START,GridBagConstraints.NONE, BUTTON_INSETS, 0, 0));
			colIdx+=gridWidth;
			buttongroup.add(button);
		}
	}
	

	public JComponent add_txt_buttons2(int rowIdx, int colIdx, String text, String[] buttonText,String attributeName,String[] tagValueNames, String[] uncheckedTagValueNames){
		ListLabel label=new ListLabel();
		DeselectableButtonGroup buttongroup=new DeselectableButtonGroup();

		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		label.setMaximumSize(new Dimension(_label_MAXWIDTH, 19));
		label.setMinimumSize(new Dimension(_label_MINWIDTH, 19));
		label.setPreferredSize(new Dimension(_label_PREFWIDTH, 19));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setModule(_moduleName);
		label.setText(text);

		_panel.add(label, new GridBagConstraints(colIdx++,rowIdx,1, 1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.BOTH, LABEL_INSETS, 0, 0));
		for(int i=0;i<buttonText.length;i++){
			XMLRadioButton button=new XMLRadioButton();
			if(i==0) _firstComponent=button;
			button.setPreferredSize(new Dimension(_button_WIDTH, 19));
			button.setMinimumSize(new Dimension(_button_WIDTH, 19));
			button.setMaximumSize(new Dimension(_button_WIDTH, 19));
			button.setBackground(Color.white);
			button.setFont(new Font("SansSerif", Font.PLAIN, 11));
			button.setOpaque(true);
			button.setModule(_moduleName);
			button.setText(buttonText[i]);
			button.setActionCommand(tagValueNames[i]);
			button.setTagName(_tagnamePath+"@"+attributeName);
			button.setCheckedValue(tagValueNames[i]);
			button.setUncheckedValue(uncheckedTagValueNames[i]);
			if(_linkObjects && _lastComponent!=null) _lastComponent.setNextFocusableComponent(button);
			_lastComponent=button;
			
			_panel.add(button, new GridBagConstraints(colIdx++,rowIdx,1,1,0,0,
					GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, BUTTON_INSETS, 0, 0));
			buttongroup.add(button);
		}
	    return _panel;
	}
	
	
	public JComponent add_XMLFieldTable(int rowIdx, String tableName, String[] zeilen, String[] spalten, String tagName, String[] zeilenTags, String[] spaltenTags, Dimension fieldDim){
		// One editable field per cell, sized rows by columns, then handed to the overload that
		// lays them out.
		XMLTextField[][] components=new XMLTextField[zeilen.length][spalten.length];
		for(int z=0;z<zeilen.length;z++){
			for(int s=0;s<spalten.length;s++){
				components[z][s]=new XMLTextField();
				components[z][s].setEditable(true);
			}
		}
	    return add_XMLFieldTable(rowIdx, tableName,zeilen,spalten,tagName,zeilenTags,spaltenTags,fieldDim,components);
	}
	
	
	/**
	 * components needs at least zeilen.length rows of spalten.length fields, and zeilenTags and
	 * spaltenTags need as many entries as zeilen and spalten.
	 */
	public JComponent add_XMLFieldTable(int rowIdx, String tableName, String[] zeilen, String[] spalten, String tagName, String[] zeilenTags, String[] spaltenTags, Dimension fieldDim,XMLTextField[][] components){
		int colIdx=_colStart;
		
		// header row: table name first, then the column titles
		for(int i=-1;i<spalten.length;i++){
			XMLLabel tableColLabel=new XMLLabel();

			tableColLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
			tableColLabel.setHorizontalAlignment(SwingConstants.LEFT);
			tableColLabel.setModule(_moduleName);
			// Index -1 puts the table name in the header cell above the row-label column, so the
			// column titles start one column to its right.
			if(i==-1){
				tableColLabel.setText(tableName);
			}
			else{
				tableColLabel.setText(spalten[i]);
			}
			_panel.add(tableColLabel, new GridBagConstraints(colIdx++,rowIdx,1, 1,0,0,
					GridBagConstraints.WEST,GridBagConstraints.VERTICAL, LABEL_INSETS, 0, 0));
		}
		
		// Row labels go one row each below the header, all in column _colStart.
		for(int z=0;z<zeilen.length;z++){
			rowIdx++;
			colIdx=_colStart;
			ListLabel tableRowLabel=new ListLabel();

			tableRowLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
			tableRowLabel.setMaximumSize(new Dimension(_label_MAXWIDTH, 19));
			tableRowLabel.setMinimumSize(new Dimension(_label_MINWIDTH, 19));
			tableRowLabel.setPreferredSize(new Dimension(_label_PREFWIDTH, 19));
			tableRowLabel.setHorizontalAlignment(SwingConstants.LEFT);
			tableRowLabel.setModule(_moduleName);
			tableRowLabel.setText(zeilen[z]);
			_panel.add(tableRowLabel, new GridBagConstraints(colIdx++,rowIdx,1, 1,0,0,
					GridBagConstraints.WEST,GridBagConstraints.VERTICAL, LABEL_INSETS, 0, 0));
		}
		// Rewinds to the header row, so the next loop, which increments first, puts the fields
		// beside their row labels. Trace with rowIdx 5, two rows, three columns, _colStart 0:
		// header in row 5, columns 0–3; labels in rows 6 and 7, column 0; fields in rows 6–7,
		// columns 1–3.
		rowIdx-=zeilen.length;
		for(int z=0;z<zeilen.length;z++){
			rowIdx++;
			colIdx=_colStart+1;
			
			for(int s=0;s<spalten.length;s++){
				XMLTextField xmlfield=components[z][s];
				if(z==0 && s==0) _firstComponent=xmlfield;
				
				xmlfield.setFont(new Font("SansSerif", Font.PLAIN, 12));
				xmlfield.setMaximumSize(fieldDim);
				xmlfield.setMinimumSize(fieldDim);
				xmlfield.setPreferredSize(fieldDim);
				xmlfield.setHorizontalAlignment(SwingConstants.LEFT);
				xmlfield.setModule(_moduleName);
				// Path "a/", tagName "t", row tag "r1" and column tag "c2" give "a/t_r1@c2".
				xmlfield.setTagName(_tagnamePath+tagName+"_"+zeilenTags[z]+"@"+spaltenTags[s]);
				// Fields are chained row by row, left to right across a row before the next row
				// starts.
				if(_linkObjects && _lastComponent!=null) _lastComponent.setNextFocusableComponent(xmlfield);
				_lastComponent=xmlfield;

				_panel.add(xmlfield, new GridBagConstraints(colIdx++,rowIdx,1, 1,0,0,
						GridBagConstraints.WEST,GridBagConstraints.BOTH, XMLFIELD_INSETS, 0, 0));
			}
		}
        // With no rows or no columns, no field is placed and the earlier marker is returned
        // unchanged.
        return _lastComponent;
	}
	
	
	/**
	 * Builds the table inside its own nested grid by pointing _panel at a new panel for the
	 * duration of the build, then places that panel spanning width columns at _colStart. Its
	 * fields still join the static focus chain.
	 */
	public void add_XMLFieldTableOnPanel(int rowIdx, String tableName, String[] zeilen, String[] spalten, String tagName, String[] zeilenTags, String[] spaltenTags, int width, Dimension fieldDim){
		XMLPanel panel=new XMLPanel();
		panel.setTagName("");
		panel.setLayout(new GridBagLayout());
		JPanel savePanel=_panel;
		_panel=panel;
		// The table starts at row 0 of the nested grid, and because it reads _colStart it also
		// starts at that column inside the nested grid.
		add_XMLFieldTable(0, tableName, zeilen, spalten, tagName, zeilenTags, spaltenTags,fieldDim);
		panel.setAlignmentX(SwingConstants.LEFT);
		// The host panel is restored before the nested panel is added, so it lands in the host and
		// not inside itself.
		_panel=savePanel;
		_panel.add(panel, new GridBagConstraints(_colStart,rowIdx, width, 1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.NONE, XMLFIELD_INSETS, 0, 0));
	}

	
	/**
	 * Same as the overload above, but lays out the caller's own field matrix, which must match the
	 * rows and columns.
	 */
	public void add_XMLFieldTableOnPanel(int rowIdx, String tableName, String[] zeilen, String[] spalten, String tagName, String[] zeilenTags, String[] spaltenTags, int width, Dimension fieldDim,XMLTextField[][] components){
		XMLPanel panel=new XMLPanel();
		panel.setTagName("");
		panel.setLayout(new GridBagLayout());
		JPanel savePanel=_panel;
		_panel=panel;
		add_XMLFieldTable(0, tableName, zeilen, spalten, tagName, zeilenTags, spaltenTags,fieldDim,components);
		panel.setAlignmentX(SwingConstants.LEFT);
		_panel=savePanel;
		_panel.add(panel, new GridBagConstraints(_colStart,rowIdx, width, 1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.NONE, XMLFIELD_INSETS, 0, 0));
	}

	
	/**
	 * Defaults to 120 by 100 pixels and a size that may stretch with the grid.
	 */
	public JComponent add_XMLTextArea(int rowIdx, int colIdx,int colspan, String title, String tagName){
		return add_XMLTextArea(rowIdx, colIdx,colspan, title, tagName, 120, 100,false);
	}
	
	
	public JComponent add_XMLTextArea(int rowIdx, int colIdx, int colspan, String title, String tagName, int width, int height, boolean constantSize){
		XMLTextArea area=new XMLTextArea();
		XMLScrollPane scroll=new XMLScrollPane(area);
		int gridBag_fill=GridBagConstraints.HORIZONTAL;

		// The area's tag uses the fixed "@wert" suffix.
		area.setTagName(_tagnamePath+tagName+"@wert");
		area.setWrapStyleWord(true);
		area.setLineWrap(true);
		area.setFont(new Font("SansSerif", Font.PLAIN, 12));
		area.setModule(_moduleName);

		scroll=new XMLScrollPane();
		// With constantSize, minimum, maximum and preferred are all width by height and the cell
		// does not stretch it; otherwise only the preferred size is set and fill BOTH lets the
		// grid grow it.
		if(constantSize){
			scroll.setMinimumSize(new Dimension(width,height));
			scroll.setMaximumSize(new Dimension(width,height));
			gridBag_fill=GridBagConstraints.NONE;
		}
		else gridBag_fill=GridBagConstraints.BOTH;
		scroll.setPreferredSize(new Dimension(width,height));
		scroll.setViewportView(area);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		// title drawn grey when the module is not permitted
		if(MTAuthenticator.testPermission(_moduleName)){
			scroll.setViewportBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11), Color.BLACK));
		}
		else{
			scroll.setViewportBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),title, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.PLAIN, 11), Color.GRAY));
		}
		scroll.setModule(_moduleName);
		// The text area, not its scroll pane, joins the focus chain and becomes both the first and
		// last marker.
		if(_linkObjects && _lastComponent!=null) _lastComponent.setNextFocusableComponent(area);
		_lastComponent=area;
		_firstComponent=area;
		
		_panel.add(scroll, new GridBagConstraints(colIdx,rowIdx,colspan,1,0,0,
				GridBagConstraints.WEST,gridBag_fill, XMLAREA_INSETS, 0, 0));
	    return _lastComponent;
	}
	
	
	
	/**
	 * An empty label 19 pixels high at _colStart that keeps an otherwise empty row from
	 * collapsing; it does not touch the focus markers.
	 */
	public JComponent add_newLine(int rowIdx){
		JLabel label=new JLabel();

		label.setMaximumSize(new Dimension(_label_MAXWIDTH, 19));
		label.setMinimumSize(new Dimension(_label_MINWIDTH, 19));
		label.setPreferredSize(new Dimension(_label_PREFWIDTH, 19));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setText("");

		_panel.add(label, new GridBagConstraints(_colStart,rowIdx,1, 1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.BOTH, LABEL_INSETS, 0, 0));
		return label;
	}
	
	
	
	/**
	 * Starts at _colStart with zero insets and fill NONE.
	 */
	public JComponent add_txt_xcomp(int rowIdx, String text, JComponent[] comps, int[] compWidth){
		return add_txt_xcomp(rowIdx, _colStart,text,comps,compWidth,new Insets(0,0,0,0));
	}
	

	public JComponent add_txt_xcomp(int rowIdx, int colIdx, String text, JComponent[] comps, int[] compWidth,Insets insets){
		return add_txt_xcomp(rowIdx, colIdx,text,comps,compWidth,insets,GridBagConstraints.NONE);
	}
	
	/**
	 * The label takes one column; the components start in the next column, each one row high,
	 * anchored WEST.
	 */
	public JComponent add_txt_xcomp(int rowIdx, int colIdx, String text, JComponent[] comps, int[] compWidth,Insets insets, int fill){
		XMLLabel label=new XMLLabel();
		int[] compHeight=new int[comps.length];
		
		for(int i=0;i<comps.length;i++) compHeight[i]=1;

		label.setFont(new Font("Dialog", Font.PLAIN, 11));
		label.setMaximumSize(new Dimension(_label_MAXWIDTH, 19));
		label.setMinimumSize(new Dimension(_label_MINWIDTH, 19));
		label.setPreferredSize(new Dimension(_label_PREFWIDTH, 19));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setModule(_moduleName);
		label.setText(text);

		_panel.add(label, new GridBagConstraints(colIdx++,rowIdx,1, 1,0,0,
				GridBagConstraints.WEST,GridBagConstraints.VERTICAL, LABEL_INSETS, 0, 0));
		return add_xcomp(rowIdx, colIdx, comps, compWidth,compHeight,GridBagConstraints.WEST,fill,insets,false);
	}

	
	public JComponent add_xcomp(int rowIdx, int colIdx,JComponent[] comps,int[] compWidth,int gridBag_anchor,int gridBag_fill,boolean doFormat){
		int[] compHeight=new int[comps.length];
		
		for(int i=0;i<comps.length;i++) compHeight[i]=1;
		return add_xcomp(rowIdx, colIdx, comps, compWidth, compHeight, gridBag_anchor, gridBag_fill, new Insets(0, 0, 0, 0),doFormat);
	}


	public JComponent add_xcomp(int rowIdx, int colIdx,JComponent[] comps, int[] compWidth, int[] compHeight,int gridBag_anchor, int gridBag_fill, boolean doFormat){
		return add_xcomp(rowIdx,colIdx,comps, compWidth, compHeight, gridBag_anchor, gridBag_fill, new Insets(0,0,0,0),doFormat);
	}

	
	/**
	 * compWidth and compHeight need an entry per component. Trace with colIdx 2 and widths {1, 3,
	 * 1}: components start at columns 2, 3 and 6. An empty array leaves both markers alone and
	 * returns the earlier last component.
	 */
	public JComponent add_xcomp(int rowIdx, int colIdx,JComponent[] comps, int[] compWidth, int[] compHeight,int gridBag_anchor, int gridBag_fill, Insets insets, boolean doFormat){
		for(int i=0;i<comps.length;i++){
			if(i==0) _firstComponent=comps[0];
			if(_linkObjects && _lastComponent!=null) _lastComponent.setNextFocusableComponent(comps[i]);
			_lastComponent=comps[i];
			// doFormat gives every component the text-field font and the shared field size,
			// whatever its type.
			if(doFormat){
				comps[i].setFont(new Font("SansSerif", Font.PLAIN, 12));
				comps[i].setMaximumSize(_xmlFieldDim);
				comps[i].setMinimumSize(_xmlFieldDim);
				comps[i].setPreferredSize(_xmlFieldDim);
			}
			_panel.add(comps[i], new GridBagConstraints(colIdx,rowIdx, compWidth[i],compHeight[i],0,0,
					gridBag_anchor,gridBag_fill, insets, 0, 0));
			colIdx+=compWidth[i];
		}
		return _lastComponent;
	}
	
	
	/**
	 * Creates the field and passes it on, so the caller gets only the panel back.
	 */
	public JComponent create_txt_fld_txt(String txt1, String fldTag,String fldTagValue, String txt2){
		XMLTextField xmlfield=new XMLTextField();
		
		return create_txt_fld_txt(xmlfield, txt1, fldTag, fldTagValue, txt2);
	}

	
	/**
	 * Builds a small panel but does not add it to the host or the focus chain; the caller places
	 * it, for example through add_xcomp. txt1 and txt2 must be non-null, and an empty string
	 * leaves that label out, so txt1 "" and txt2 "kg" give the field followed by "kg".
	 */
	public JComponent create_txt_fld_txt(XMLTextField xmlfield, String txt1, String fldTag,String fldTagValue, String txt2){
		XMLLabel label1=new XMLLabel();
		XMLLabel label2=new XMLLabel();
		XMLPanel panel=new XMLPanel();
		// focus on the panel is handed on to the text field
		FocusAdapter focus=new FocusAdapter(){
			@Override
			public void focusGained(FocusEvent e){
				xmlfield.requestFocus();
			}
		};
		
		label1.setFont(new Font("Dialog", Font.PLAIN, 11));
		label1.setHorizontalAlignment(SwingConstants.LEFT);
		label1.setModule(_moduleName);
		label1.setText(txt1);

		label2.setFont(new Font("Dialog", Font.PLAIN, 11));
		label2.setHorizontalAlignment(SwingConstants.LEFT);
		label2.setModule(_moduleName);
		label2.setText(txt2);

		xmlfield.setFont(new Font("SansSerif", Font.PLAIN, 12));
		xmlfield.setMaximumSize(_xmlFieldDim);
		xmlfield.setMinimumSize(_xmlFieldDim);
		xmlfield.setPreferredSize(_xmlFieldDim);
		xmlfield.setModule(_moduleName);
		xmlfield.setTagName(_tagnamePath+fldTag+"@"+fldTagValue);

		// Focus that reaches the wrapper panel is passed on to the field, so a chain pointing at
		// the panel still lands in the field.
		panel.addFocusListener(focus);
		
		// Centred flow with 1 pixel between items and no vertical gap keeps the row as tall as the
		// field.
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 0));

		if(txt1.length()>0) panel.add(label1);
		panel.add(xmlfield);
		if(txt2.length()>0) panel.add(label2);
		
		return panel;
	}

	
	/**
	 * Same as create_txt_fld_txt without the leading text; txt2 must be non-null, and an empty
	 * string omits the trailing label.
	 */
	public JComponent create_txt_fld_txt_01(XMLTextField xmlfield, String fldTag,String fldTagValue, String txt2){
		XMLLabel label2=new XMLLabel();
		XMLPanel panel=new XMLPanel();
		FocusAdapter focus=new FocusAdapter(){
			@Override
			public void focusGained(FocusEvent e){
				xmlfield.requestFocus();
			}
		};

		label2.setFont(new Font("Dialog", Font.PLAIN, 11));
		label2.setHorizontalAlignment(SwingConstants.LEFT);
		label2.setModule(_moduleName);
		label2.setText(txt2);

		xmlfield.setFont(new Font("SansSerif", Font.PLAIN, 12));
		xmlfield.setMaximumSize(_xmlFieldDim);
		xmlfield.setMinimumSize(_xmlFieldDim);
		xmlfield.setPreferredSize(_xmlFieldDim);
		xmlfield.setModule(_moduleName);
		xmlfield.setTagName(_tagnamePath+fldTag+"@"+fldTagValue);

		panel.addFocusListener(focus);
		
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 0));

		panel.add(xmlfield);
		if(txt2.length()>0) panel.add(label2);
		
		return panel;
	}
	
	
	/**
	 * Lines the components up left to right in one panel, which is not placed on the host. Focus
	 * on the box is forwarded to components[0], so the array needs at least one entry once the box
	 * can receive focus.
	 */
	public JComponent createHorizontalBox(JComponent[] components, boolean surroundingGlue){
		XMLPanel box=new XMLPanel();
		FocusAdapter focus=new FocusAdapter(){
			@Override
			public void focusGained(FocusEvent e){
				components[0].requestFocus();
			}
		};
		BoxLayout bl=new BoxLayout(box, BoxLayout.LINE_AXIS);
		box.setLayout(bl);
		box.addFocusListener(focus);
			for(int i=0;i<components.length;i++){
				box.add(components[i]);
			}
		return box;
	}
	


	/**
	 * One button per file, stacked one row apart downward in the same column, starting at rowIdx.
	 */
	public void add_info_buttons(int rowIdx, int colIdx, String[] files,int gridBag_anchor){
		for(int i=0;i<files.length;i++){
			add_info_button(rowIdx, colIdx, files[i],gridBag_anchor);
			rowIdx++;
		}
	}

	/**
	 * The button is fixed at 17 by 21 pixels and not focusable, so keyboard traversal skips it; it
	 * is neither chained nor recorded in the markers.
	 */
	public void add_info_button(int rowIdx, int colIdx, String file,int gridBag_anchor){
		InfoButton info=new InfoButton();
		info.setText(Messages.getString("DocumentGUIGenerator.0000")); //$NON-NLS-1$
		info.setMargin(new Insets(0, 0, 0, 0));
		info.setPreferredSize(new Dimension(17, 21));
		info.setMinimumSize(new Dimension(17, 21));
		info.setMaximumSize(new Dimension(17, 21));
		
		info.setFocusable(false);
		
		info.setForeground(Color.red);
		info.setFont(new Font("Serif", Font.BOLD, 12)); //$NON-NLS-1$
		info.setInfoFile(file);
		
		_panel.add(info, new GridBagConstraints(colIdx, rowIdx,1,1,0,0,
				gridBag_anchor,GridBagConstraints.NONE,new Insets(0, 0, 0, 0),0,0));
		
	}
	
	/**
	 * Stacks one label per string one row apart. It returns the last one, or a label that was
	 * never placed when text is empty.
	 */
	public XMLLabel add_label(int rowIdx, int colIdx, String[] text, int style, int gridBag_anchor,int labelWidth){
		XMLLabel label=new XMLLabel();
		
		for(int i=0;i<text.length;i++){
			label=add_label(rowIdx, colIdx, text[i], style,gridBag_anchor,labelWidth);
			rowIdx++;
		}
		return label;
	}

	public XMLLabel add_label(int rowIdx, int colIdx, String text, int style, int gridBag_anchor,int labelWidth){
		return add_label(rowIdx, colIdx, 1, text, style,gridBag_anchor,labelWidth);
	}
	
	/**
	 * The label is fixed at labelWidth by LABEL_HEIGHT pixels, and style sets the font style, such
	 * as Font.BOLD. An empty text still builds and returns the label but does not add it to the
	 * host.
	 */
	public XMLLabel add_label(int rowIdx, int colIdx, int colWidth, String text, int style, int gridBag_anchor,int labelWidth){
		XMLLabel label=new XMLLabel();
		
		label.setFont(new Font("Dialog", style, 11));
		label.setMaximumSize(new Dimension(labelWidth, LABEL_HEIGHT));
		label.setMinimumSize(new Dimension(labelWidth, LABEL_HEIGHT));
		label.setPreferredSize(new Dimension(labelWidth, LABEL_HEIGHT));
		label.setHorizontalAlignment(SwingConstants.LEFT);
		label.setModule(_moduleName);
		label.setText(text);

		if(text.length()>0) _panel.add(label, new GridBagConstraints(colIdx,rowIdx,colWidth,1,0,0,
				gridBag_anchor,GridBagConstraints.NONE, LABEL_INSETS, 0, 0));
		rowIdx++;

		return label;
	}

	/**
	 * Added without constraints, so the host's layout manager places it with its default settings.
	 */
	public void add_blindPanel(XMLBlindPanel bp){
		_panel.add(bp);
	}
	
	/**
	 * A 1-by-1 black panel that the fill stretches into a line. With HORIZONTAL, length 4 and
	 * space 3 it spans four columns of one row with 3 pixels above and below. Any other
	 * orientation value gives a vertical line spanning length rows with space to its left and
	 * right.
	 */
	public void add_line(int row, int column, int length, int orientation, int space){
		JPanel line=new JPanel();
		line.setBackground(Color.BLACK);
		line.setPreferredSize(new Dimension(1, 1));
		Insets insets;
		int ori=0;
		int width=1;
		int height=1;

		if(orientation==HORIZONTAL){
			ori=GridBagConstraints.HORIZONTAL;
			width=length;
			insets=new Insets(space, 0, space, 0);
		}
		else{
			ori=GridBagConstraints.VERTICAL;
			height=length;
			insets=new Insets(0,space, 0, space);
		}

		// a line is decoration only, so the focus chain markers are restored afterwards
		JComponent saveLastComp=_lastComponent;
		JComponent saveFirstComp=_firstComponent;
		// Placed through add_xcomp without formatting, so the fixed field size is not applied and
		// the 1-pixel preferred size stays.
		add_xcomp(row, column, new JComponent[]{line}, new int[]{width},new int[]{height}, GridBagConstraints.CENTER, ori, insets,false);
		_lastComponent=saveLastComp;
		_firstComponent=saveFirstComp;
	}
	
	public String getModuleName(){
		return _moduleName;
	}
	
}
