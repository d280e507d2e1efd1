package com.privotix.meditools.xml.gui;

import com.privotix.meditools.Messages;

import java.beans.XMLDecoder;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * Encapsulates a JavaBean object describing an XML editor
 *
 */
public class EditorDescription {

	/** This JPanel represents the GUI of the document */
	private JComponent visual_ = null;

	/** Version string of the XML document */
	private String version_ = "";

	/** Name of the class of the represented XML document */
	private String name_ = "";

	/** Creation date of the document description */
	private String creation_ = "";

	/**
	 * The type of the DTD this description object represents. Built-in
	 * documents get the type "System", user-designed documents the type "User".
	 * Will be used to help if a document has not been found where it was
	 * expected.
	 */
	private String type_ = "";

	/**
	 * Complete path to this file. Can be used to locate the right document
	 * whenever this object type is selected/used
	 */
	private String filename_ = "";

	/** Index of all available documents */
	static Hashtable descriptions_ = new Hashtable();

	public static EditorDescription readFrom(String filename) {
		EditorDescription ed = null;
		try {
			InputStream is = new BufferedInputStream(new FileInputStream(
					filename));
			XMLDecoder d = new XMLDecoder(is);
			Object result;
			try {
				result = d.readObject();
			} finally {
				d.close();
			}
			if (result instanceof EditorDescription)
				ed = (EditorDescription) result;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return ed;
	}

	/** Returns all documents */
	public static ArrayList getDescriptions() {
		ArrayList l = new ArrayList();

		Enumeration tmpEnum = descriptions_.elements();
		while (tmpEnum.hasMoreElements())
			l.add(tmpEnum.nextElement());

		return l;
	}

	/** Returns a description object, access by filename */
	public static EditorDescription getDescription(String filename) {
		return (EditorDescription) descriptions_.get(filename);
	}

	/** Returns the visual component, access by filename */
	public static JComponent getVisual(String filename) {
		EditorDescription ed = (EditorDescription) descriptions_.get(filename);

		if (ed != null)
			return ed.getVisual();
		else
			return null;
	}

	/**
	 * Public constructor
	 */
	public EditorDescription() {
		super();
	}

	/**
	 * Shortcut. Can also be used for final creation time to display the XML
	 * instance and the help text for the user
	 * 
	 * @param v
	 *            <code>visual_</code>
	 */
	public void setVisual(JComponent v) {
		visual_ = v;
	}

	public JComponent getVisual() {
		return visual_;
	}

	/**
	 * Sets <code>creation_</code>
	 * 
	 * @param c
	 *            <code>creation_</code>
	 */
	public void setCreation(String c) {
		creation_ = c;
	}

	public String getCreation() {
		return creation_;
	}

	/**
	 * Sets <code>name_</code>
	 * 
	 * @param name
	 *            The name_ of the class
	 */
	public void setName(String name) {
		name_ = name;
	}

	public String getName() {
		return name_;
	}

	/**
	 * sets <code>version_</code>
	 * 
	 * @param v
	 *            The XML document version to use
	 */
	public void setVersion(String v) {
		version_ = v;
	}

	public String getVersion() {
		return version_;
	}

	/**
	 * sets <code>type_</code>
	 * 
	 * @param type
	 *            The type of the XML document. Built-in documents get the type
	 *            "System", user-designed documents the type "User". Will be
	 *            used to help if a document has not been found where it was
	 *            expected.
	 */
	public void setType(String type) {
		type_ = type;
	}

	public String getType() {
		return type_;
	}

	/**
	 * sets <code>filename_</code>
	 * 
	 * @param filename
	 *            The complete path to this description. Will be used to locate
	 *            the document whenever this object is used
	 */
	public void setFilename(String filename) {
		filename_ = filename;
	}

	public String getFilename() {
		return filename_;
	}

	/**
	 * Returns a proper String to display for this EditorDescription
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// These are all computed because maybe none of the String types
		// has been instantiated yet.
		String n = (name_ == null ? "" : name_);
		String v = (version_ == null ? "" : version_);
		String c = (creation_ == null ? "" : creation_);
		String t = (type_ == null ? "" : type_);

		return ((n + " " + Messages.getString("EditorDescription.0000") + v + " " + Messages.getString("EditorDescription.0001") + " " + c + " " + "("
				+ t + ")"));
	}
}
