/*
 * Carries a SecretKey encrypted with the given block cipher, together with the length of the key's
 * serialized form. The constructor Java-serializes the key and encrypts it one input block at a
 * time. getDecrypted decrypts the blocks, keeps the first _keySize bytes and deserializes them.
 * getBytes stores both fields as a two-string array through XMLEncoder, and setBytes reads that
 * layout back with a DOM parser, not XMLDecoder.
 */
package com.privotix.meditools.appl.export;

import com.privotix.utilities.Util;

import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.crypto.SecretKey;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EncryptedSessionKey implements java.io.Serializable
{
	private static final long serialVersionUID = 4266763898831725629L;

	/**
	 * Byte length of the serialized key; decryption cuts its output to this many bytes.
	 */
	private int _keySize;
	private byte[] _data;

	public EncryptedSessionKey(byte[] bytes)
	{
		setBytes(bytes);
	}

	public EncryptedSessionKey(xjava.security.Cipher rsaCipher, SecretKey key)
	{
		try
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(key);
			oos.close();
			bos.close();

			byte[] encodedKey = bos.toByteArray();
			_keySize = encodedKey.length;

			// This buffer is reused for every chunk and always encrypted whole, so the last block
			// carries leftover bytes beyond the key; _keySize is what lets getDecrypted drop them.
			byte[] cryptInput = new byte[rsaCipher.getInputBlockSize()];

			// One output block per input chunk, with at least one block even for an empty key.
			// With input block 117 and key 300: 3 chunks, so 3 output blocks.
			int blockCount = Math.max(1, (_keySize + cryptInput.length - 1) / cryptInput.length);
			int dataSize = blockCount * rsaCipher.getOutputBlockSize();

			int posData = 0;
			_data = new byte[dataSize];

			int posKey = 0;
			do
			{
				int cryptInputSize = Math.min(cryptInput.length, _keySize - posKey);

				System.arraycopy(encodedKey, posKey, cryptInput, 0, cryptInputSize);

				byte[] data = rsaCipher.crypt(cryptInput);

				System.arraycopy(data, 0, _data, posData, data.length);

				posData += data.length;
				posKey += cryptInputSize;
			}
			while (posKey < _keySize);
		}
		catch (Exception e)
		{
			// On failure the object keeps whatever state was reached, and _data may still be null.
			e.printStackTrace();
		}
	}

	public byte[] getData()
	{
		return _data;
	}

	public void setData(byte[] data)
	{
		_data = data;
	}

	public int getKeySize()
	{
		return _keySize;
	}

	public void setKeySize(int keySize)
	{
		_keySize = keySize;
	}

	public byte[] getBytes()
	{
		String[] s = new String[2];
		s[0] = Util.bytesToString(_data);
		// Key size as decimal text; setBytes reads it back with Integer.parseInt.
		s[1] = String.valueOf(_keySize);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLEncoder enc = new XMLEncoder(out);
		enc.writeObject(s);
		enc.close();

		return out.toByteArray();
	}

	public void setBytes(byte[] bytes)
	{
		// Both slots must be filled; if slot 1 is missing, parseInt gets null and throws
		// NumberFormatException.
		String[] s = readStrings(bytes);
		_data = Util.stringToBytes(s[0]);
		_keySize = Integer.parseInt(s[1]);
	}

	private static String[] readStrings(byte[] bytes)
	{
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External entities and external DTDs are not loaded, so parsing reads nothing beyond
			// the given bytes.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			org.w3c.dom.Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(bytes));
			Element array = (Element)doc.getElementsByTagName("array").item(0); //$NON-NLS-1$
			// Expects XMLEncoder's layout: an array element of class java.lang.String whose void
			// children carry an index and a string element.
			if (array == null || !"java.lang.String".equals(array.getAttribute("class"))) //$NON-NLS-1$ //$NON-NLS-2$
			{
				throw new IllegalArgumentException("Unexpected session key format"); //$NON-NLS-1$
			}
			String[] s = new String[2];
			NodeList children = array.getChildNodes();
			for (int i = 0; i < children.getLength(); i++)
			{
				Node child = children.item(i);
				if (child instanceof Element && "void".equals(child.getNodeName())) //$NON-NLS-1$
				{
					// A non-numeric index throws NumberFormatException, which is an
					// IllegalArgumentException and so passes the first catch unchanged.
					int index = Integer.parseInt(((Element)child).getAttribute("index")); //$NON-NLS-1$
					Node str = ((Element)child).getElementsByTagName("string").item(0); //$NON-NLS-1$
					// Indexes other than 0 and 1, and entries without a string, are skipped,
					// leaving that slot null.
					if (index >= 0 && index < s.length && str != null)
					{
						s[index] = readText(str);
					}
				}
			}
			return s;
		}
		catch (IllegalArgumentException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	private static String readText(Node str)
	{
		StringBuilder sb = new StringBuilder();
		NodeList parts = str.getChildNodes();
		for (int i = 0; i < parts.getLength(); i++)
		{
			Node part = parts.item(i);
			// Text and CDATA pieces are joined in order, so a string split across several nodes
			// comes back whole.
			if (part.getNodeType() == Node.TEXT_NODE || part.getNodeType() == Node.CDATA_SECTION_NODE)
			{
				sb.append(part.getNodeValue());
			}
			else if (part instanceof Element && "char".equals(part.getNodeName())) //$NON-NLS-1$
			{
				String code = ((Element)part).getAttribute("code"); //$NON-NLS-1$
				// A code of "#" plus hex digits gives one char, so "#41" yields 'A'; any other
				// code is appended as written.
				if (code.startsWith("#")) //$NON-NLS-1$
				{
					sb.append((char)Integer.parseInt(code.substring(1), 16));
				}
				else
				{
					sb.append(code);
				}
			}
		}
		return sb.toString();
	}

	public SecretKey getDecrypted(xjava.security.Cipher rsaCipher)
	{
		try
		{
			// All of _data goes through one doFinal call; the result must hold at least _keySize
			// bytes, or the copy below throws and null is returned.
			byte[] m = rsaCipher.doFinal(_data);
			byte[] decryptedKey = new byte[_keySize];
			System.arraycopy(m, 0, decryptedKey, 0, _keySize);

			ByteArrayInputStream bis = new ByteArrayInputStream(decryptedKey);
			ObjectInputStream ois = new ObjectInputStream(bis);
			SecretKey key = (SecretKey)ois.readObject();
			ois.close();
			bis.close();
			return key;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
