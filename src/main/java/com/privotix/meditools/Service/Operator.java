/*
 * Reads a UTF-8 demand file, checks its "MeditoolsDemandFile Version" header and runs the commands
 * that follow it. Version 1 or lower uses one "Command###arg#arg" line per command, and each is
 * built and run at once. Version 2.0 uses "[Command]" sections with key=value lines; a section's
 * command runs when the next header or the end of the file is reached.
 */
package com.privotix.meditools.Service;

import com.privotix.utilities.Util;

import java.io.File;

public class Operator {
	public void processFile(String serviceFileName) throws Exception {
		if(serviceFileName == null || serviceFileName.length() == 0) throw new Exception("Service demand file has no name.");
		System.out.println("SERVICE: processFile 000: " + serviceFileName);
		File serviceFile = new File(serviceFileName);
		if(!serviceFile.exists()) throw new Exception("Service demand file \"" + serviceFileName + "\" doesn't exists.");
		if(!serviceFile.canRead()) throw new Exception("Service demand file \"" + serviceFileName + "\" isn't readable.");

		String content = new String(Util.readFile(serviceFileName), "UTF-8");
		content = content.substring(1); // remove utf-8 indicator
		// Lines are split on CRLF only.
		String[] lineList = content.split("\r\n");
		
		String versionLine = lineList[0];
		String prefix = "MeditoolsDemandFile Version";
		double version = 0.0;
		if(versionLine.contains(prefix)) {
			// The number starts one character past the prefix, so "MeditoolsDemandFile Version
			// 2.0" yields "2.0". A version above 1 other than exactly 2.0 matches neither branch,
			// and nothing runs.
			String s = versionLine.substring(prefix.length()+1);
			version = Double.parseDouble(s);
			System.out.println("SERVICE: processFile 050: version=" + version);
			if(version <= 1) {
				for(int ixL=1; ixL < lineList.length; ixL++) {
					parseAndProcessLineVersion10(lineList[ixL]);
				}
			} else if(version == 2.0) {
				for(int ixL=1; ixL < lineList.length; ixL++) {
					parseAndProcessLineVersion20(lineList[ixL]);
				}
				// The last section has no following header to trigger it, so it runs here.
				if(_currentCommand != null) {
					_currentCommand.execute();
					_currentCommand = null;
				}
			}
		} else throw new Exception("File \"" + serviceFileName + "\" is no Service demand file (incorrect file header)."); 
	}
	
	/**
	 * Holds the version 2.0 command whose parameters are still being collected, until the next
	 * header runs it.
	 */
	Commands _currentCommand = null;
	
	private void parseAndProcessLineVersion20(String line) throws Exception {
		if(line.startsWith("#")) return;
		if(line.startsWith(";")) return;
		if(line.startsWith("//")) return;

		if(line.startsWith("[") && line.endsWith("]")) {
			// a new command
			if(_currentCommand != null) {
				_currentCommand.execute();
				_currentCommand = null;
			}
			
			for (Commands s : Commands.values()) {
				// Matching is by substring, so the first entry whose name occurs anywhere in the
				// header is chosen.
				if(line.contains(s.commandName())) {
					_currentCommand = s;
					break;
				}				
			}
			if(_currentCommand == null) throw new Exception("Unkown command: \"" + line + "\"");
		} else {
			// a new key/value line			
			String[] sl0 = line.split("=", 2);
			String[] values = null;
			String name = null;
			if(sl0.length >= 2) {
				if(_currentCommand == null) throw new Exception("Parameter line before any command: \"" + line + "\"");
				name = sl0[0];
				values = sl0[1].split(";");
				_currentCommand.addParameter(name, values);
			} else {
				// no parameter
			}
		}
	}

	private void parseAndProcessLineVersion10(String line) throws Exception {
		// the command is separated from its arguments by ###, the arguments are separated by the # character
		if(line.startsWith("#")) return;
		if(line.startsWith(";")) return;
		if(line.startsWith("//")) return;
		// Every remaining line needs text after "###"; otherwise, blank lines included, reading
		// element 1 throws and processing stops.
		String command = line.split("###")[0].trim();
		String args    = line.split("###")[1];
		
		if(command.equalsIgnoreCase("Import"))	importFile(args); 
		else if(command.equalsIgnoreCase("CreateAutoReport")) createAutoReport(args); 
		else if(command.equalsIgnoreCase("Export"))	exportFile(args); 
		else throw new Exception(command + " is unkown command");
	}

	private void exportFile(String args) throws Exception {
		System.out.println("SERVICE: CMD : exportFile X 000:" + args);
		// Fields are positional: first name, last name, birthday, meta ID, a ":"-separated Which
		// list, then the output file name. Fewer than six fields throw.
		String[] argList = args.split("#");
		CommandExportFile c = new CommandExportFile();
		c.addParameter("Firstname", argList[0]);
		c.addParameter("Lastname",  argList[1]);
		c.addParameter("Birthday",  argList[2]);
		c.addParameter("MetaID" ,   argList[3]);
		String[] wl = argList[4].split(":");
		c.addParameter("Which"  ,   wl);
		c.addParameter("Filename",  argList[5]);
		c.execute();
	}

	private void createAutoReport(String args) throws Exception {
		System.out.println("SERVICE: CMD : createAutoReport X 000:" + args);
		// Six positional fields, with gender after birthday and the template ID last.
		String[] argList = args.split("#");
		CommandCreateAutoReport c = new CommandCreateAutoReport();
		c.addParameter("Firstname",  argList[0]);
		c.addParameter("Lastname" ,  argList[1]);
		c.addParameter("Birthday" ,  argList[2]);
		c.addParameter("Gender"   ,  argList[3]);
		c.addParameter("MetaID"   ,  argList[4]);
		c.addParameter("TemplateID", argList[5]);
		c.execute();
	}

	private void importFile(String args) throws Exception {
		System.out.println("SERVICE: CMD : importFile X 000:" + args);
		CommandImportFile c = new CommandImportFile();
		// The whole argument text, any "#" included, is taken as the file name.
		c.addParameter("Filename", args);
		c.execute();
	}


}
