package com.privotix.meditools.normdata;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.utilities.MTUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Die Klasse NormAgeLevel verwaltet die Normtabellen einer Alterstufe,
 * abgelegt nach Spielname.
 */

public class NormAgeLevel extends Hashtable<String, NormTable> {

    /**
     * Die serialisierungsID
     */
    private static final long serialVersionUID = 3136508313781319615L;

    /**
     * Speichert die Normtabellen ab.
     */
    protected ArrayList<NormTable> _normTables;

    /**
     * Speichert das Alter ab, der dieses Levels.
     */
    protected int _age;

    /**
     * Log-Level fuer die Ausgaben beim Einlesen.
     */
    private int _logLevel = 11;


    /**
     * Liest Alter, Tabellenkoepfe und Eintraege aus dem Reader.
     *
     * @param inReader die einzulesenden Normdaten
     */
    public NormAgeLevel(BufferedReader inReader){
        // The list keeps the tables in header column order, which fillTables relies on. The map
        // gives access by name.
        this._normTables = new ArrayList<NormTable>();

        // The order is fixed: age line, then header line, then data lines. Number and IO errors
        // are printed and then rethrown, so no partially read level is used.
        try{
            this.readAge(inReader);
            this.createTablesFromHeader(inReader);
            this.fillTables(inReader);
        } catch (NumberFormatException e){
			e.printStackTrace();
			throw e;
		} catch (IOException e){
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
        
        // finishInitialization runs on every table created.
        for (int i = 0; i < this._normTables.size(); i++ ){
            this._normTables.get(i).finishInitialization();
        }
    }
    
    /**
     * Reruns finishInitialization on all tables in list order.
     */
    public void updateReferenceKeys(){
        for (int i = 0; i < this._normTables.size(); i++ ){
            this._normTables.get(i).finishInitialization();
        }
    }

    /**
     * Liefert das Alter in dieser Wertestufe.
     *
     * @return das Alter
     */
    public int getAge(){
        return this._age;
    }

    /**
     * Liefert den TargetValue für ein Spiel in dieser Altersstufe.
     *
     * @param game- Spielname
     *
     * @return int - Targetvalue
     *
     * @throws NumberFormatException
     * @throws IllegalArgumentException
     */
    public int getTargetValue(String game)
                throws NumberFormatException, IllegalArgumentException{

        int result;

        // A null or unknown game throws IllegalArgumentException.
        if((game != null) && containsKey(game)){
            NormTable table = get(game);
            result = table.getTargetValue();
			// nicht unter den minimalen ISI-Wert des Spiels fallen
			int minISI = BBUP_Setup.getMinIsiByNormConstant(game);
			// Example: a table target of 3 with a minimum of 5 returns 5.
			if (result < minISI)
				result = minISI; 
        } else {
            throw new IllegalArgumentException(Messages
				.getString("NormAgeLevel.0000") + " " + game + " " //$NON-NLS-1$ //$NON-NLS-2$
				+ Messages.getString("NormAgeLevel.0001")); //$NON-NLS-1$
        }
        return result;
    }

    /**
     * Liefert einen Isiwert für eine Prozentrangstufe eines bestimmten Spieles
     *
     * @param game
     * @param prozentrangstufe
     *
     * @return int
     *
     * @throws NumberFormatException
     * @throws IllegalArgumentException
     */
    public int getIsiValueOfProzentrangstufe(String game, int prozentrangstufe)
            throws NumberFormatException, IllegalArgumentException{

        int result;

        if((game != null) && this.containsKey(game)){
            NormTable table = this.get(game);
            // Clamped to the game's minimum in the same way as getTargetValue.
            result = table.getValueOfProzentrangstufe(prozentrangstufe);
			// nicht unter den minimalen ISI-Wert des Spiels fallen
			int minISI = BBUP_Setup.getMinIsiByNormConstant(game);
			if (result < minISI)
				result = minISI; 
        } else {
            throw new IllegalArgumentException(Messages
				.getString("NormAgeLevel.0002") + " " + game + " " //$NON-NLS-1$ //$NON-NLS-2$
				+ Messages.getString("NormAgeLevel.0003")); //$NON-NLS-1$
        }

        return result;
    }

    
    /**
     * Liefert einen Prozentrang zu einen bestimmten Wert in einem bestimmten Spiel
     * für diese Altersstufe zurück.
     *
     * @param game
     * @param value
     * @return die Prozentrangstufe
     */
    public int getProzentrangstufe(String game, Integer value)
            throws NumberFormatException, IllegalArgumentException{

        int result;

        if((game != null) && this.containsKey(game)){
            NormTable table = this.get(game);
            // Unlike the two methods above, this result is not clamped to a minimum.
            result = table.getProzentrangstufe(value);
        } else {
            throw new IllegalArgumentException(Messages
				.getString("NormAgeLevel.0004") + " " + game + " " //$NON-NLS-1$ //$NON-NLS-2$
				+ Messages.getString("NormAgeLevel.0005")); //$NON-NLS-1$
        }
        return result;
    }

    /**
     * Liest das Alter aus der ersten Zeile einer Normkollektionstabelle.
     * 
     * @param in
     *            - noch offener Reader
     */
    protected void readAge(BufferedReader in) throws IOException, NumberFormatException{
        // Example: "12;;;" becomes "12". An empty reader gives null here, and the resulting
        // NullPointerException is not caught by the constructor.
        String line = in.readLine();
        String number = line.replace(";", "");
        this._age = Integer.parseInt(number);
        MTUtil.logprint(this._logLevel, "Age: " + this._age);
    }

    /**
     * Erzeugt Namen von Gemen und liest alle weiteren Header von Tabellen.
     *
     *
     * @param in;
     * @throws IOException
     */
    protected void createTablesFromHeader(BufferedReader in) throws IOException{
        
        MTUtil.logprint(this._logLevel, "createTablesFromHeader");
        
        String line = in.readLine();
        // Each group of three fields creates one table. For example, 7 fields give 3 tables, the
        // last with header [f7, null, null]. split drops trailing empty fields first.
        String[] dataArray = line.split(";");
        int ixItem = 0;

        while( ixItem < dataArray.length){

            NormTable table = new NormTable();
            this._normTables.add(table);

            String[] header = new String[3];
            for(int ixHeader = 0; ixHeader < 3; ixHeader++){
                if((ixItem + ixHeader) < dataArray.length){
                     header[ixHeader] = dataArray[(ixItem + ixHeader)];
                } else {
                    header[ixHeader] = null;
                }
            }
            
            table.readHeader(header);
            // A repeated table name replaces the map entry, but both tables stay in the list.
            this.put(table.getName(), table);
            
            ixItem += 3;
        }
    }

    /**
     * Befüllt eine Normkollektionstabelle entsprechend ihres Tabellenheader.
     *
     * @param in
     * @throws IOException
     */
    protected void fillTables(BufferedReader in) throws IOException{

        MTUtil.logprint(this._logLevel, "fillTables");
        String line = in.readLine();
        NormTable table;

        // Reads data lines until the reader is exhausted.
        while (line != null){
            int ixTable = 0;
            String[] dataArray = line.split(";");
            int ixItem = 0;
                
            // The n-th group of three fields goes to the n-th table in header order. A line with
            // more groups than tables throws IndexOutOfBoundsException at get.
            while( ixItem < dataArray.length){
            
                String[] entries = new String[3];
                for(int ixEntry = 0; ixEntry < 3; ixEntry++){
                    if((ixItem + ixEntry) < dataArray.length){
                        entries[ixEntry] = dataArray[(ixItem + ixEntry)];
                    } else {
                        entries[ixEntry] = null;
                    }
                }
                
                table = this._normTables.get(ixTable);
                MTUtil.logprint(this._logLevel, "fillTable[" + ixTable + "] " + table.getName());
                table.readEntry(entries, this.getAge());
                
                ixItem += 3;
                ixTable += 1;
            }
            
            MTUtil.logprint(this._logLevel, "# NEWLINE #");
            line = in.readLine();
        }
    }

}
