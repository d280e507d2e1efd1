package com.privotix.meditools.word;

import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public abstract class XMLRule extends Rule {
	/**
	 * Creates an XMLRule from an XMLRule stored in an XML-File as a String.
	 * 
	 * @param xml
	 *            XMLFile as String
	 * @return An XML rule
	 * 
	 * @throws IllegalArgumentException
	 *             if decoding raises exceptions or if the object decoded is not a XMLRule object
	 */
	public static XMLRule fromXML(String xml) throws IllegalArgumentException {
		byte[] bytes = null;
		try {
			bytes = xml.getBytes("UTF-8"); //$NON-NLS-1$
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
			bytes = xml.getBytes();
		}
		// Checked before a decoder exists, since closing a decoder reads the whole text.
		try {
			MTUtil.checkBean(bytes);
		} catch (IOException ex) {
			throw new IllegalArgumentException(ex.getMessage());
		}
		ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
		final ArrayList exceptions = new ArrayList();
		ExceptionListener el = new ExceptionListener() {
			public void exceptionThrown(Exception ex) {
				exceptions.add(ex);
			}
		};
		XMLDecoder dec = new XMLDecoder(bin, el, el);
		Object result = null;
		try {
			result = dec.readObject();
			dec.close();
		} catch (Exception ex) {
			dec.close();
			exceptions.add(ex);
		}
		if (!exceptions.isEmpty()) {
			String message = ""; //$NON-NLS-1$
			for (int i = 0; i < exceptions.size(); i++) {
				Exception exception = (Exception) exceptions.get(i);
				message += Util.getClassNameWithoutPackage(exception.getClass()) + ": " + exception.getMessage() + "\r\n"; //$NON-NLS-1$ //$NON-NLS-2$
			}
			throw new IllegalArgumentException(message);
		}
		if (!(result instanceof XMLRule)) {
			throw new IllegalArgumentException(Messages.getString("XMLRule.0000") + " " + XMLRule.class + " " //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("XMLRule.0001")); //$NON-NLS-1$
		}
		return (XMLRule) result;
	}

	/**
	 * Saves this rule as XML
	 * 
	 * @param out
	 *            the output stream where this should be saved
	 */
	public void encodeXML(OutputStream out) {
		XMLEncoder enc = new XMLEncoder(out);
		enc.writeObject(this);
		enc.close();
	}

	/**
	 * Stores this rule as a String of XML
	 * 
	 * @return This rule as XML
	 */
	public String encodeXML() {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		encodeXML(bout);
		String encoded;
		try {
			encoded = bout.toString("UTF-8"); //$NON-NLS-1$
		} catch (UnsupportedEncodingException ex) {
			ex.printStackTrace();
			encoded = bout.toString();
		}
		return encoded;
	}
}
