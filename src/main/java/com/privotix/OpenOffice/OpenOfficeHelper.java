/*
 * Finds an OpenOffice or LibreOffice installation in the Windows registry, copies the matching UNO
 * jar set into the library folder, connects to an office process by socket and wraps a few
 * document actions on that connection. findApplicationPath stores the chosen registry version in a
 * static field, and getTmpVersion returns it, so callers read it right after a search. initialize
 * fills the context, service manager, desktop and loader, which preview, print and
 * terminateApplicationFull then use.
 */
package com.privotix.OpenOffice;

import com.sun.star.beans.PropertyValue;
import com.sun.star.comp.helper.BootstrapException;
import com.sun.star.container.XEnumeration;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.frame.XController;
import com.sun.star.frame.XDesktop;
import com.sun.star.frame.XDispatch;
import com.sun.star.frame.XDispatchProvider;
import com.sun.star.frame.XModel;
import com.sun.star.lang.XComponent;
import com.sun.star.lang.XMultiComponentFactory;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;
import com.sun.star.util.URL;
import com.sun.star.util.XURLTransformer;
import com.sun.star.view.XPrintable;
import com.privotix.meditools.MediTools;
import com.privotix.meditools.Messages;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.MTWinUtil;
import com.privotix.utilities.Util;
import com.privotix.utilities.WindowsException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.print.PrintServiceLookup;
import javax.swing.JOptionPane;

import ooo.connector.BootstrapSocketConnector;
import ooo.connector.server.OOoServer;

public class OpenOfficeHelper {

	/**
	 * Null until initialize connects, and null again after terminateApplicationFull; both methods
	 * test it to decide whether to act.
	 */
	protected XComponentContext _context = null;
	protected XMultiComponentFactory _serviceManager = null;
	/**
	 * The Desktop service as an untyped UNO object; code queries it for XComponentLoader or
	 * XDesktop as needed.
	 */
	protected Object _desktop = null;
		
	protected XComponentLoader _loader = null;
	
	
	/**
	 * Installation folder for the office server; initialize throws while it is still null.
	 */
	protected String _appPath = null;
	
	/**
	 * Subkey name of the version last chosen by findApplicationPath; a search that finds no subkey
	 * leaves the earlier value in place.
	 */
	private static String _tmpVersion;

	/**
	 * Type codes for findApplicationPath and prepareOOOfficeJars; they choose the registry name
	 * and the jar set.
	 */
	public static final int OpenOffice = 1;
	public static final int LibreOffice = 2;
	
	
	
	/**
	 * Returns the install folder found under HKEY_LOCAL_MACHINE, or null when every lookup fails.
	 * OpenOffice is tried under OpenOffice.org first and then under OpenOffice, and the last
	 * resort is the UNO InstallPath key. A WindowsException from the subkey search is only
	 * printed, so the fallback still runs.
	 */
	public synchronized static String findApplicationPath(String callingClassName, int type) {
		MTUtil.logprint(9,"\n   "+callingClassName+" : findApplicationPath()");
		String regName = null;
		switch (type) {
		case OpenOffice : regName = "OpenOffice.org"; break;
		case LibreOffice : regName = "LibreOffice"; break;
		default : assert false; break;
		}
		String key = null;
		String appPath=null;
		int pos=-1;
		try{
			key=( "SOFTWARE\\"+regName+"\\"+regName);
			MTUtil.logprint(9,"   "+callingClassName+" : Look for subkeys in \""+key+"\"");
			String[] sub=MTWinUtil.listRegistrySubkeys(MTWinUtil.HKEY_LOCAL_MACHINE,key);
			if(sub!=null && sub.length>0){
				MTUtil.logprint(9,"   "+callingClassName+" : found "+sub.length+" sub keys.");
				// The sort compares each dot-separated part as a number, so the last entry is the
				// greatest version: of "7.6" and "24.2", subkey "24.2" is used.
				Arrays.sort(sub, OpenOfficeHelper::compareVersions);
				key=("SOFTWARE\\"+regName+"\\"+regName+"\\"+sub[sub.length-1]);
				appPath=MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, key, "Path");
				// Drops the executable name and the separator before it: in
				// C:\Office\program\soffice.exe, soffice.exe starts at 18, and substring(0,17)
				// gives C:\Office\program.
				if((pos=appPath.indexOf("soffice.exe"))!=-1) appPath=appPath.substring(0,pos-1);
				_tmpVersion = sub[sub.length-1];
			}
			else{
				// Only OpenOffice has a second registry name to try; LibreOffice goes straight on
				// to the UNO key below.
				if(type==OpenOffice) {
					regName="OpenOffice";
					key=( "SOFTWARE\\" + regName + "\\" + regName);
					MTUtil.logprint(9,"   "+callingClassName+" : Look for subkeys in \""+key+"\"");
					sub=MTWinUtil.listRegistrySubkeys(MTWinUtil.HKEY_LOCAL_MACHINE,key);
					if(sub!=null && sub.length>0){
						MTUtil.logprint(9,"   "+callingClassName+" : found "+sub.length+" sub keys.");
						Arrays.sort(sub, OpenOfficeHelper::compareVersions);
						key=("SOFTWARE\\"+regName+"\\"+regName+"\\"+sub[sub.length-1]);
						appPath=MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, key, "Path");
						if((pos=appPath.indexOf("soffice.exe"))!=-1) appPath=appPath.substring(0,pos-1);
						_tmpVersion = sub[sub.length-1];
					}
				}
			}
			if(sub==null || sub.length<=0) MTUtil.logprint(9,"   "+callingClassName+" : No sub keys found");
		}
		catch(WindowsException e){
			e.printStackTrace();
		}
		if(appPath!=null) MTUtil.logprint(9,"   "+callingClassName+" : Path is \""+appPath+"\"");
		else MTUtil.logprint(9,"   "+callingClassName+" : Path not found");
		
		// When both subkey searches came up empty, regName is already OpenOffice, so the UNO key
		// is read under that name.
		if(appPath==null){
			key = ("SOFTWARE\\"+regName+"\\UNO\\InstallPath");
			MTUtil.logprint(9,"   "+callingClassName+" : Look for path in \""+key+"\"");
			appPath = MTWinUtil.getRegistryKey(MTWinUtil.HKEY_LOCAL_MACHINE, key, "");
			if(appPath!=null  && ((pos=appPath.indexOf("soffice.exe"))!=-1))
				appPath=appPath.substring(0, pos-1);
		}
		if(appPath!=null) MTUtil.logprint(9,"   "+callingClassName+" : Path is \""+appPath+"\"");
		else MTUtil.logprint(9,"   "+callingClassName+" : Path not found");
		return appPath;
	}

	/**
	 * Static and synchronized like findApplicationPath, so both lock the class and this never
	 * reads the field in the middle of a search.
	 */
	static protected synchronized String getTmpVersion() {
		return _tmpVersion;
	}

	/**
	 * Parts that are both numbers compare as numbers, any other part as a string, so "unknown"
	 * stays above "4.0".
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\."), pb = b.split("\\.");
		for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
			// Parts are limited to nine digits, so the subtraction fits an int: 999999999 - 0
			// cannot overflow.
			int c = pa[i].matches("\\d{1,9}") && pb[i].matches("\\d{1,9}")
					? Integer.parseInt(pa[i]) - Integer.parseInt(pb[i]) : pa[i].compareTo(pb[i]);
			if (c != 0) return c;
		}
		// When every shared part matches, plain string order decides, so "4" sorts before "4.0".
		return a.compareTo(b);
	}

	
    /**
     * Connects only when no context exists yet. It starts the office from _appPath with the
     * default options and connects to it by socket. The service manager, Desktop and loader are
     * fetched again on every call, even when already connected. Bootstrap and service errors are
     * printed and rethrown as plain Exceptions that keep the message.
     */
    public synchronized void initialize() throws Exception {
    	if(_context==null){
	    	try{
	    		String oooExeFolder = _appPath;
			    if( oooExeFolder == null )
			        throw new Exception("No installation path for open office!");
			    List<String> oooOptions = OOoServer.getDefaultOOoOptions();
			    OOoServer oooServer = new OOoServer(oooExeFolder, oooOptions);
			    BootstrapSocketConnector bootstrapSocketConnector=
			    	new BootstrapSocketConnector(oooServer);
			    _context = bootstrapSocketConnector.connect();
	            
	    	}
	    	catch(BootstrapException e){
	    		e.printStackTrace();
	    		throw new Exception("BootstrapException "+e.getMessage());
	    	}
    	}
        
        _serviceManager=_context.getServiceManager();

        try {
            _desktop = _serviceManager.createInstanceWithContext("com.sun.star.frame.Desktop", _context);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("Exception "+e.getMessage());
        }
        
        _loader = UnoRuntime.queryInterface(XComponentLoader.class, _desktop);  
    }

    
    
    
    protected String filePathToURL( String file )
    {
        java.io.File       f = new java.io.File( file );
        StringBuffer    sb = new StringBuffer( "file:///" );
        
        try
        {
            sb.append( f.getCanonicalPath().replace( '\\', '/' ) );
        }
        catch( java.io.IOException e )
        {}
        
        String    url    = sb.toString();
        
        return url;
    }
    
    protected String urlToFilePath( String name )
    {
        if( name != null )
        {
            if( name.length() == 0 )
                return name;
            
            if( name.startsWith( "file:///" ) )
                name = name.substring( 8 );
            
            name = name.replaceAll( "%20", " " );
        }
        
        return name;
    }
    
    /**
     * Prefers the path taken from the model's URL, and falls back to fileName when the model is
     * null or its URL yields an empty path.
     */
    String getFilename( XModel model, String fileName )
    {
        if( model != null )
        {
            String name = urlToFilePath( model.getURL() );

            if( (name != null) && (name.length() != 0) )
                fileName = name;
        }

        return fileName;
    }

 
    
	/**
	 * Disposes every component the desktop holds. The context is cleared first, so a repeated call
	 * returns at once and the next initialize connects again. The first UNO exception ends the
	 * loop and is rethrown, which leaves later components open.
	 */
	public void terminateApplicationFull() throws Exception{
		if( _context==null ) return;
		_context=null;
		try {
			// An interrupt only ends the half-second wait early; the method goes on with disposal.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		XDesktop xDesktop = UnoRuntime.queryInterface(XDesktop.class,_desktop);
		
		
		XEnumeration xEnum = xDesktop.getComponents().createEnumeration();
		while(xEnum.hasMoreElements()){
			try{
				XComponent xComp = UnoRuntime.queryInterface (XComponent.class, xEnum.nextElement());
				xComp.dispose();
			}
			catch(com.sun.star.uno.Exception e){
				throw new Exception("Uno.Exception "+e.getMessage());
			}
		}
		
	}
	
    /**
     * Asks the document's current controller to dispatch .uno:PrintPreview, after parsing the
     * command strictly into a URL structure. If the controller offers no dispatcher for it, the
     * method returns with no effect.
     */
    protected synchronized void preview(XModel model) throws Exception
    {
    	XController xController = model.getCurrentController();
        XDispatchProvider dispatchProvider = UnoRuntime.queryInterface(XDispatchProvider.class,xController);

        XURLTransformer myParser = UnoRuntime.queryInterface(XURLTransformer.class,
                    _serviceManager.createInstanceWithContext(
                           "com.sun.star.util.URLTransformer", _context));
        URL[] aParseURL = new URL[1];
        aParseURL[0] = new URL();
        aParseURL[0].Complete = ".uno:PrintPreview";
        myParser.parseStrict(aParseURL);
        URL aURL = aParseURL[0];   
        
        XDispatch dispatcher = dispatchProvider.queryDispatch(aURL,"", 0);
 
        if ( dispatcher != null ) {
            dispatcher.dispatch(aURL, new PropertyValue[0]);}
    }

    
    /**
     * Prints on Java's default print service, looked up by name; when none is set, the office's
     * printer stays as it is. "1-" selects page 1 through the last page.
     */
    protected synchronized void print(com.sun.star.lang.XComponent docComponent) throws com.sun.star.lang.IllegalArgumentException
    {
    	javax.print.PrintService defaultService=javax.print.PrintServiceLookup.lookupDefaultPrintService();
    	String printerName=defaultService==null ? null : defaultService.getName();
    	XPrintable xPrintable = UnoRuntime.queryInterface(XPrintable.class, docComponent);
        PropertyValue[] printOptions0 = new PropertyValue[1];
        printOptions0[0] = new PropertyValue();
        printOptions0[0].Name = "Name";
        printOptions0[0].Value = printerName;
        if (printerName != null)
            xPrintable.setPrinter(printOptions0);
        PropertyValue[] printOptions = new PropertyValue[1];
        printOptions[0] = new PropertyValue();
        printOptions[0].Name = "Pages";
        printOptions[0].Value = "1-";
        xPrintable.print(printOptions);
    	
    }
    
    
    /**
     * Makes sure MediTOOLs_lib holds the UNO jars for the given office and version by copying
     * java_uno, juh, jurt, ridl, unoil and unoloader from their suffixed copies over the plain
     * names. Returns 1 when nothing needs copying, 2 after a copy succeeds, and 0 on a refusal or
     * a failed copy.
     */
    public static int prepareOOOfficeJars(int ooVersion, String versionNumber){
		String jarVersion = null;
		String ooString = null;
		String jarSuffix = null;
		System.out.println("Change OOOfficeJars: Old JarVersion: "+ApplProperties.getProperty("office.ooo.jarVersion"));
		System.out.println("Change OOOfficeJars: Wanted: "+(ooVersion==LibreOffice?"LibreOffice":ooVersion==OpenOffice?"OpenOffice":"unkown Office ???")+", version "+versionNumber);
		boolean change=false;
		
		// Versions compare part by part as numbers: "3.4" is below "4.0", and "4.1" and "24.2" are not.
		if(ooVersion==LibreOffice && compareVersions(versionNumber, "4.0")>=0){
			jarVersion="lo4";
			ooString="LibreOffice";
			jarSuffix="_lo4";
			if(!ApplProperties.getProperty("office.ooo.jarVersion").equals("lo4")){
				System.out.println("Change OOOfficeJars: LibreOffice  >= 4.0; Load jars lo4 ");
				change=true;
			}
		}
		else if(ooVersion==LibreOffice && compareVersions(versionNumber, "4.0")<0){
			jarVersion="oolo3";
			ooString="LibreOffice";
			jarSuffix="_oolo3";
			if(!ApplProperties.getProperty("office.ooo.jarVersion").equals("oolo3")){
				System.out.println("Change OOOfficeJars: LibreOffice  < 4.0; need jars oolo3 ");
				change = true;
			}
		}

		if(ooVersion==OpenOffice && compareVersions(versionNumber, "4.0")>=0){
			jarVersion="oo4";
			ooString="OpenOffice";
			jarSuffix="_oo4";
			if(!ApplProperties.getProperty("office.ooo.jarVersion").equals("oo4")){
				System.out.println("Change OOOfficeJars: OpenOffice  >= 4.0; need jars oo4 ");
				change=true;
			}
		}
		else if(ooVersion==OpenOffice && compareVersions(versionNumber, "4.0")<0){
			jarVersion="oolo3";
			ooString="OpenOffice";
			jarSuffix="_oolo3";
			if(!ApplProperties.getProperty("office.ooo.jarVersion").equals("oolo3")){
				System.out.println("Change OOOfficeJars: OpenOffice  < 4.0; need jars oolo3 ");
				change = true;
			}
		}
		
		String path="MediTOOLs_lib";
		// Even when the stored jar version matches, the plain java_uno.jar is compared with its
		// suffixed copy by modification time and size, and any difference forces a copy. Only this
		// one jar is checked, although all six get copied.
		if(!change){
			File needed=new File(path,"java_uno.jar"+jarSuffix);
			File loaded=new File(path,"java_uno.jar");
			if(loaded!=null && loaded.lastModified()==needed.lastModified() && loaded.length()==needed.length()){
				System.out.println("Change OOOfficeJars: No jar loading needed");
				return 1;
			}
			else{
				System.out.println("Change OOOfficeJars: loaded jars are not the correct jar, reload necessary");
				change=true;
			}
		}
		
		int ret = 0;
		// JOptionPane.YES_OPTION is 0, so in service mode ret equals a Yes answer and the jars are
		// copied without a dialog.
		if(MediTools._doRunAsService)
			ret = 0;
		else
			ret = MTUtil.showConfirmDialog( MediTools.getSoleInstance().getView(),
				        Messages.getString("OpenOfficeHelper.0001")+" "+ooString+" "+Messages.getString("OpenOfficeHelper.0002")+" "+versionNumber+" "+Messages.getString("OpenOfficeHelper.0003")+"\n"+
				        Messages.getString("OpenOfficeHelper.0006"),
						ooString+" "+versionNumber+" "+Messages.getString("OpenOfficeHelper.0005"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
		if(ret !=JOptionPane.YES_OPTION){
			System.out.println("Change OOOfficeJars: Canceled by user");			
			return 0;
		}
		// The property changes only after all six copies succeed; an IOException part way through
		// leaves the earlier jars replaced and the stored version as it was.
		try {
			Util.copyFile(new File(path,"java_uno.jar"+jarSuffix),new File(path,"java_uno.jar"));
			Util.copyFile(new File(path,"juh.jar"+jarSuffix)	,new File(path,"juh.jar"));
			Util.copyFile(new File(path,"jurt.jar"+jarSuffix)	,new File(path,"jurt.jar"));
			Util.copyFile(new File(path,"ridl.jar"+jarSuffix)	,new File(path,"ridl.jar"));
			Util.copyFile(new File(path,"unoil.jar"+jarSuffix)	,new File(path,"unoil.jar"));
			Util.copyFile(new File(path,"unoloader.jar"+jarSuffix)	,new File(path,"unoloader.jar"));
			ApplProperties.setProperty("office.ooo.jarVersion", jarVersion);
			System.out.println("Change OOOfficeJars: New JarVersion: "+ApplProperties.getProperty("office.ooo.jarVersion"));
			return 2;
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}
    
    
}
