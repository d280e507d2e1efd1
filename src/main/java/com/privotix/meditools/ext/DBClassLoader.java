package com.privotix.meditools.ext;

import com.privotix.meditools.database.Database;

/**
 * This class provides a specific namespace for DB-based classes. In this way,
 * classes in a database can overload regular Java classes and can make calls
 * into these classes itself.
 * 
 */

public class DBClassLoader extends ClassLoader {

    public DBClassLoader() {
	// definePackage throws if the package already exists in this loader or a parent, so it is
	// defined only when missing.
	if (getPackage(DYN_PACKAGE) == null) {
	    definePackage(DYN_PACKAGE, null, null, null, null, null, null, null);
	}
    }

    /**
     * <p>
     * Loads the Class from the database.
     * </p>
     * <p>
     * This loader performs <em>no</em> security checks.
     * </p>
     * 
     * @param cname
     *            the class name
     * @return the class object
     */
    protected Class findClass(String cname) {
	// retrieve the classname
	String name;
	// Accepts names with or without the package prefix. For example,
	// "com.privotix.meditools.dyncl.Foo" becomes "Foo", which is looked up in the database.
	if (cname.startsWith(DYN_PACKAGE)) {
	    name = cname.substring(DYN_PACKAGE.length() + 1);
	} else {
	    name = cname;
	}
	// invoke the class loader
	byte b[] = loadClassData(name);
	// Every class found here is defined in DYN_PACKAGE, whatever package was requested.
	String clsname = DYN_PACKAGE + "." + name;
	// If loading failed, b is empty and defineClass throws ClassFormatError.
	return defineClass(clsname, b, 0, b.length);
    }

    /**
     * Loads the bytes.
     * 
     * @param name
     *            the class name
     * @return the bytes
     */
    private byte[] loadClassData(String name) {
	// Any failure is only printed, and the empty array is returned in its place.
	byte[] result = new byte[0];
	try {
	    result = Database.typeEntry(name);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	return result;
    }

    /**
     * Tests whether an entry exists for the given name.
     * 
     * @param name
     *            the name to test for.
     * @return true, if and only if the entry already exists in the database.
     */
    public boolean testClass(String name) {
	// Only checks for the entry; nothing is loaded or defined.
	return Database.existsTypeEntry(name);
    }

    /**
     * The package name.
     */
    public static final String DYN_PACKAGE = "com.privotix.meditools.dyncl";

    /**
     * The path definition in the database.
     */
    public static final String DYN_PATH = "com/privotix/meditools/dyncl";
}
