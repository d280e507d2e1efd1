/*
 * Runs a manual check of OpenOfficeCalc. It finds the install, fixes the jar setting to the 4.0+
 * set, opens a workbook, renames a sheet, writes single values, a value block and date formats,
 * saves under a second name, and shuts down in the finally block. The first two arguments give the
 * input and output files, with fixed paths as defaults.
 */
package com.privotix.OpenOffice;

import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.msexcel.ExcelException;

import java.io.File;
import java.io.IOException;

public class TestOpenOfficeCalc {

	public TestOpenOfficeCalc() {
		super();
	}
	static public void main(String[] args){
		try {
			OpenOfficeCalc ooc = new OpenOfficeCalc();
			OpenOfficeCalc.findApplicationPath();
			// The program loads this setting from its database; here: the jars for office 4.0 or later
			ApplProperties.setProperty(ApplProperties.KEY_OOOFCICE_JAR_VERSION, ApplProperties.OOOFCICE_JAR_VERSION_OO4);
			ooc.initialize();
			try {
			String fName = args.length > 0 ? args[0] : "H:\\PROJEKTE\\Meditools\\Dokumente MT\\Test.xls";
			String ofName = args.length > 1 ? args[1] : "H:\\PROJEKTE\\Meditools\\Dokumente MT\\Test out.xls";
			File file = new File(fName);
			try {
				ooc.openWorkbook(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			ooc.setVisibility(true);
			ooc.addWorkSheet(1);
			ooc.setSheetName("XXX Neuer Name 1",1);
			String pos = ooc.getAddress(2,2);
			ooc.setValue("ABC",pos);
			ooc.setFontBold(true, pos);
			int x=4;
			int y=6;
			int w=4;
			int h=2;
			// The first index runs over the width w=4 and the second over the height h=2, matching
			// the w and h passed to setValues.
			String array[][] = new String[w][h];
			array[0][0]="a1";
			array[1][0]="a2";
			array[2][0]="a3";
			array[3][0]="a4";
			array[0][1]="11";
			array[1][1]="22";
			array[2][1]="33";
			array[3][1]="44";
			ooc.setValues(x, y, w, h, array);
			pos = "A10";
			ooc.setValue("01.02.2003",pos);
			ooc.setFormat("TT.MM.JJJJ",pos);
			pos = "A11";
			ooc.setValue("04.05.2006 07:08:09", pos);
			ooc.setFormat("TT.MM.JJJJ hh:mm:ss", pos);
			
			
			ooc.autoWidth("A1:D3");
			ooc.saveAs(h, ofName);
			} finally {
			// Runs even when a step above throws an ExcelException, before the outer catch prints
			// it.
			ooc.terminateFull();
			}
		} catch (ExcelException e) {
			e.printStackTrace();
		}
	}



}
