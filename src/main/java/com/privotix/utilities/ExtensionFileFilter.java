package com.privotix.utilities;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that accepts directories and the files whose extension is one of a given
 * list, compared without regard to case. Without extensions only directories are accepted.
 */
public class ExtensionFileFilter extends FileFilter
{
	private String[] filters_;
	private String description_;

	public ExtensionFileFilter()
	{
		this(new String[0], null);
	}

	public ExtensionFileFilter(String extension, String description)
	{
		this(new String[] { extension }, description);
	}

	public ExtensionFileFilter(String[] extensions, String description)
	{
		filters_ = new String[extensions.length];
		// A leading dot is dropped, so "xml" and ".xml" name the same extension.
		for (int i = 0; i < extensions.length; i++)
			filters_[i] = extensions[i].startsWith(".") ? extensions[i].substring(1) : extensions[i];
		description_ = description;
	}

	/**
	 * @return the extensions, without dots
	 */
	public String[] getFilters()
	{
		return filters_;
	}

	public boolean accept(File f)
	{
		if (f == null)
			return false;
		if (f.isDirectory())
			return true;
		String ext = Util.getExtension(f);
		for (int i = 0; i < filters_.length; i++)
			if (ext.equalsIgnoreCase(filters_[i]))
				return true;
		return false;
	}

	public String getDescription()
	{
		return description_;
	}
}
