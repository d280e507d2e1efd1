package com.privotix.meditools.appl.components;

import com.privotix.meditools.Messages;
import com.privotix.meditools.security.MTAuthenticator;
import com.privotix.meditools.utilities.MTUtil;

import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds permissions as three-element string arrays, laid out as described below. store writes the
 * whole set as a bean, and load reads it back or accepts the older single-array format.
 */
public class PermissionSet
{

  // each permission is a string[] of size 3
  // e[0] is a fixed permission identifier
  // e[1] is the plaintext serial of the permission
  // e[2] is an encrypted string of serial and module, obtained by using
  //      MTAuthenticator.encryptLight()
  protected ArrayList<String[]> permissions_ = new ArrayList<String[]>();


  /**
   * The encrypted part joins serial and module with '#'. For example, serial "A1" and module "rx"
   * encrypt the string "A1#rx".
   */
  public void addPermission(String serial, String module)
  {
    // string to encrypt (not necessary human-readable)
    String keystr = serial + "#" + module;
    // become an entry for the permissions list
    String[] e= new String[] {MTAuthenticator.PERM_IDENTIFICATOR, serial, MTAuthenticator.encryptLight(keystr)};

    addPermissionArray(e);
  }

  /**
   * Returns the live list, so changes made by the caller change this set.
   */
  public ArrayList<String[]> getPermissions()
  {
    return permissions_;
  }


  public void setPermissions(ArrayList<String[]> permissions)
  {
    // Keeps the given list without copying it. A null list makes getPermission and toString throw
    // NullPointerException.
    permissions_ = permissions;
  }


  /**
   * Throws IndexOutOfBoundsException unless 0 <= i < size.
   */
  public String[] getPermission(int i)
  {
    return permissions_.get(i);
  }


  public void store(OutputStream out)
  {
    MTUtil.storeBean(this, out);
  }


  public static PermissionSet load(InputStream in) throws IOException
  {
    // The whole stream is buffered because the bytes are parsed twice: first by checkContent, then
    // by XMLDecoder.
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    byte[] chunk = new byte[4096];
    int n;
    while ((n = in.read(chunk)) != -1)
      buf.write(chunk, 0, n);
    in.close();
    byte[] data = buf.toByteArray();
    // Must run before XMLDecoder sees the data. Any tag or attribute outside the allowed lists
    // ends the load with an IOException before any object is built.
    checkContent(data);

    XMLDecoder dec = new XMLDecoder(new ByteArrayInputStream(data));
    Object loadedObject = dec.readObject();
    dec.close();
    PermissionSet newPermissionSet;
    if (loadedObject instanceof String[])
    {
      // old format where only a permission was stored (not a permission set)
      // transform the string[] to a permission set
      String[] permission = (String[])loadedObject;
      newPermissionSet = new PermissionSet();
      newPermissionSet.addPermissionArray(permission);
    }
    else
    {
      // Any decoded type other than String[] or PermissionSet is rejected with the same message as
      // a failed content check.
      if (loadedObject instanceof PermissionSet)
        newPermissionSet = (PermissionSet)loadedObject;
      else
        throw new IOException(Messages.getString("PermissionSet.0000")); //$NON-NLS-1$
    }
    return newPermissionSet;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // Produces one line per permission, decrypted from e[2]. An empty set gives "". If any entry
    // fails to decrypt, the whole text is replaced by an error message.
    String printStr = ""; //$NON-NLS-1$

    try
    {
      for (int i=0; i<permissions_.size(); i++)
      {
        if (printStr.length()>0)
          printStr = printStr + "\n";
        printStr = printStr + MTAuthenticator.extractPermission(getPermission(i)[2]);
      }
    }
    catch (IOException ex)
    {
      printStr = Messages.getString("PermissionSet.0001"); //$NON-NLS-1$
    }

    return printStr;
  }


  protected void addPermissionArray(String[] permission)
  {
    permissions_.add(permission);
  }


  /**
   * Verifies that the encoded content only describes a permission set
   * or a string array (the formats written by store()).
   */
  private static void checkContent(byte[] data) throws IOException
  {
    Document doc;
    try
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // External entities and external DTD loading are turned off, so parsing uses only the given
      // bytes.
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
      dbf.setExpandEntityReferences(false);
      doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(data));
    }
    catch (ParserConfigurationException ex)
    {
      throw new IOException(Messages.getString("PermissionSet.0000")); //$NON-NLS-1$
    }
    catch (SAXException ex)
    {
      throw new IOException(Messages.getString("PermissionSet.0000")); //$NON-NLS-1$
    }

    // Only these elements may appear, and "java" only as the document root.
    List<String> tags = Arrays.asList("java", "object", "array", "void", "string", "char", "null"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
    List<String> classes = Arrays.asList(PermissionSet.class.getName(), String.class.getName());
    // These attributes are allowed with any value. "class" is allowed on the root with any value,
    // and elsewhere only for the two listed classes. "method" is allowed only as "add", and
    // "property" only as "permissions".
    List<String> plainAttrs = Arrays.asList("version", "length", "index", "id", "idref", "code"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
    Element root = doc.getDocumentElement();
    // "*" matches every element in document order, including the root.
    NodeList all = doc.getElementsByTagName("*"); //$NON-NLS-1$
    for (int i = 0; i < all.getLength(); i++)
    {
      Element e = (Element)all.item(i);
      String tag = e.getTagName();
      if (!tags.contains(tag) || (tag.equals("java") && e != root)) //$NON-NLS-1$
        throw new IOException(Messages.getString("PermissionSet.0000")); //$NON-NLS-1$
      NamedNodeMap attrs = e.getAttributes();
      for (int j = 0; j < attrs.getLength(); j++)
      {
        Node a = attrs.item(j);
        String name = a.getNodeName();
        String value = a.getNodeValue();
        boolean ok = plainAttrs.contains(name)
          || (name.equals("class") && (e == root || classes.contains(value))) //$NON-NLS-1$
          || (name.equals("method") && value.equals("add")) //$NON-NLS-1$ //$NON-NLS-2$
          || (name.equals("property") && value.equals("permissions")); //$NON-NLS-1$ //$NON-NLS-2$
        if (!ok)
          throw new IOException(Messages.getString("PermissionSet.0000")); //$NON-NLS-1$
      }
    }
  }

}
