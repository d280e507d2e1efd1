/*
 * Holds one node of a directory tree: a name, a full path, the child directories and the files in
 * the directory. Callers build the tree with the two add overloads and look up a direct child by
 * name with getDirInfo or isDirectoryExisting.
 */
package com.privotix.meditools.comm.LT5;

import java.util.ArrayList;

public class LT5_DirInfo
{
    private String _completePath = new String();
    private String _name = new String();
    private ArrayList<LT5_DirInfo> _dirList = new ArrayList<LT5_DirInfo>();
	private ArrayList<LT5_FileInfo> _fileInfo = new ArrayList<LT5_FileInfo>();
	
	public LT5_DirInfo()
    {
    }

    public LT5_DirInfo(String dirName)
    {
    	_name = dirName;
    }
    
    public String getName()
    {
        return _name;
    }
    
    public void setName(String dirName)
    {
    	_name = dirName;
    }

    public String getCompletePath()
    {
        return _completePath;
    }
    
    public void setCompletePath(String completePath)
    {
    	_completePath = completePath;
    }

    /**
     * Returns the backing list itself, so changes made through it change this node.
     */
    public ArrayList<LT5_DirInfo> getDirList()
    {
        return _dirList;
    }
    
    public void add(LT5_DirInfo dirInfo)
    {
       	_dirList.add(dirInfo);
    }
    
    public ArrayList<LT5_FileInfo> getFileInfo()
    {
        return _fileInfo;
    }
    
    public void add(LT5_FileInfo fileInfo)
    {
		_fileInfo.add(fileInfo);
    }
    
    /**
     * Resets the name and both lists but leaves _completePath as it is.
     */
    public void clear()
    {
        _name = "";
        _dirList.clear();
		_fileInfo.clear();
    }
    
    public boolean isDirectoryExisting(String childDirName)
    {
    	if (getDirInfo(childDirName) != null)
    		return true;
    	return false;
    }
    
    /** returns the child directory with the given name (case-insensitive), or null */
    public LT5_DirInfo getDirInfo(String childDirName)
    {
    	// Searches only direct children and returns the first match in insertion order, so a later
    	// child with a duplicate name is never returned.
    	for (LT5_DirInfo dirInfo : _dirList)
    	{
    		if (dirInfo.getName().equalsIgnoreCase(childDirName))
    			return dirInfo;
    	}
    	return null;
    }
}
