package com.privotix.meditools.xml.gui.contextmenu;

import com.privotix.meditools.Messages;
import com.privotix.utilities.Util;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * ContentMenuItem
 * A JMenuItem with an additional String Content, normally used by content
 * menus of textfields or similar components, which may contain a content other
 * than its label, but more seldom by real menus in menubars, containing
 * generally their content in their label.
 * 
 * @see com.privotix.meditools.xml.gui.contextmenu.ContextMenuHolder
 * For further usage examples.
 */
public class ContentMenuItem extends JMenuItem {

	private static final long serialVersionUID = -3272239314084701037L;

	/**
	 * Defaults to "" rather than null, so an item built with the label-only constructor is safe
	 * for the trim() in insertTextbaustein. Empty content means the label is inserted.
	 */
	String content = "";
	
	/**
	 * Key code and modifiers of the NowItem shortcut (Ctrl+Space)
	 */
	public static int NOWKEYCODE = KeyEvent.VK_SPACE;
	public static int NOWKEYMOD = KeyEvent.CTRL_MASK;
	/**
	 * processKeyStroke clears this bit before comparing with NOWKEYMOD. A stroke carrying both
	 * CTRL_MASK and CTRL_DOWN_MASK then still matches, while Shift or Alt added on top does not.
	 */
	public static int NOWKEYFILTEROUT = KeyEvent.CTRL_DOWN_MASK;
	
	/**
	 * Stays null until fillStaticStrings() has run.
	 */
	public static String NOWKEYSTRING;
	
	public static void fillStaticStrings() {
		NOWKEYSTRING = "<"+Messages.getString("ContentMenuItem.0000")+">";
	}
	
	/**
	 * Creates a ContentMenuItem with the current date as label,
	 * suitable for insertion by the user.
	 * 
	 * Principally used in context menus.
	 * 
	 * @param al listener to be notified when the item is chosen
	 * @return a ContentMenuItem with the current date
	 */
	public static ContentMenuItem createNowItem(ActionListener al) {
		// The label is fixed to the date at creation, not when chosen. Content stays empty, so
		// this label is what gets inserted.
		ContentMenuItem it = new ContentMenuItem(Util.dateFormat.format(new Date()));
		it.setAccelerator(KeyStroke.getKeyStroke(NOWKEYCODE,NOWKEYMOD));
		it.addActionListener(al);
		return it;
	}
	
	/**
	 * Simple constructor creating a ContentMenuItem with only a label.
	 * The content stays empty until set by setContent().
	 * @param text
	 */
	public ContentMenuItem(String text) {
		super(text);
	}
	
	/**
	 * Constructor for a ContentMenuItem, creating it with its label and
	 * its content at once.
	 * @param text
	 * @param content
	 */
	public ContentMenuItem(String text, String content) {
		super(text);
		setContent(content);
	}
	
	/**
	 * Sets the content of the ContentMenuItem to a specified String.
	 * Normally it is this string that will be inserted into the
	 * target document.
	 * @param content
	 */
	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * returns the content
	 * @return (String) content
	 */
	public String getContent() {
		return content;
	}
}
