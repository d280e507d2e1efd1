package com.privotix.meditools.normdata;

import com.privotix.meditools.Messages;
import com.privotix.meditools.comm.BBUP_Setup;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.ProgressModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Hashtable;

/**
 * Die Normdaten: je Altersstufe eine Normtabellen-Sammlung ({@link NormAgeLevel}), aus der nach
 * Spielname und Alter Prozentrangstufen, ISI-Werte, Ziel- und Referenzwerte gelesen werden.
 * <p>
 * Each age level is read from the class resource "Normdata_&lt;age&gt;.csv" next to this class
 * (like Trendformel.csv), for the ages 0 to 99; ages without a file have no level. An age that
 * no level holds for a game throws IllegalArgumentException, so that the callers fall back to the
 * {@link Trendformel}.
 */
public class Normdata {

    /**
     * Die Altersstufen, abgelegt nach Alter. Leer, bis initialize gelaufen ist.
     */
    protected static Hashtable<Integer, NormAgeLevel> ageLevels_ = new Hashtable<Integer, NormAgeLevel>();

    /**
     * Die Eigenschaften der Normtabellen, abgelegt nach Spielname.
     */
    protected static Hashtable<String, NormTableProperty> properties_ = new Hashtable<String, NormTableProperty>();

    /**
     * Hoechstes Alter, fuer das eine Datei gesucht wird.
     */
    private static final int MAX_AGE = 99;

    /**
     * Log-Level fuer die Ausgaben beim Einlesen.
     */
    private static int _logLevel = 11;

    /**
     * Matches the single incProgressStep call in initialize.
     */
    public static int initSteps() {
        return 1;
    }

    /**
     * Liest alle Altersstufen ein und ersetzt die bisherigen. The files are read as ISO-8859-1,
     * byte by byte, as Trendformel.csv is.
     *
     * @param progress die Fortschrittsanzeige, darf null sein
     * @throws IOException wenn keine Altersstufe gefunden wurde
     */
    public static void initialize(ProgressModel progress) throws IOException {
        if (progress != null) {
            progress.setProgressLabel(Messages.getString("Normdata.0000"));
        }

        Hashtable<Integer, NormAgeLevel> levels = new Hashtable<Integer, NormAgeLevel>();
        Hashtable<String, NormTableProperty> properties = new Hashtable<String, NormTableProperty>();

        for (int age = 0; age <= MAX_AGE; age++) {
            InputStream in = Normdata.class.getResourceAsStream("Normdata_" + age + ".csv");
            if (in == null) {
                continue;
            }
            NormAgeLevel level;
            try {
                level = new NormAgeLevel(new BufferedReader(new InputStreamReader(in, "ISO-8859-1")));
            } finally {
                in.close();
            }
            MTUtil.logprint(_logLevel, "Normdata: Normdata_" + age + ".csv, Age=" + level.getAge());
            levels.put(Integer.valueOf(level.getAge()), level);

            // one property per game; its oldest age is the oldest level that holds the game
            for (NormTable table : level.values()) {
                NormTableProperty property = properties.get(table.getName());
                if (property == null) {
                    property = new NormTableProperty(table.getName(), table._isLowIsiBest,
                            table._useOldestAgeLevel, table._useSpecialAge12To19);
                    property.setOldestAge(level.getAge());
                    properties.put(table.getName(), property);
                } else if (level.getAge() > property.getOldestAge()) {
                    property.setOldestAge(level.getAge());
                }
            }
        }

        if (levels.size() == 0) {
            throw new IOException(Messages.getString("Normdata.0001"));
        }

        ageLevels_ = levels;
        properties_ = properties;

        if (progress != null) {
            progress.incProgressStep();
        }
    }

    /**
     * Berechnet die Zielwerte aller Tabellen neu, nachdem sich der Zielwert
     * ("normdata.referencevalue") geaendert hat.
     */
    public static void updateReferenceKeys() {
        for (NormAgeLevel level : ageLevels_.values()) {
            level.updateReferenceKeys();
        }
    }

    /**
     * Liefert die Prozentrangstufe eines Wertes in einem Spiel fuer das Alter am Tag des Tests.
     *
     * @param game      - Spielname
     * @param birthdate - Geburtstag des Benutzers
     * @param exp_date  - Datum des Experiments
     * @param value     - der erreichte Wert
     * @return die Prozentrangstufe
     */
    public static int getProzentrangstufe(String game, Date birthdate, Date exp_date, Integer value)
            throws IllegalArgumentException, NumberFormatException {
        int age = MTUtil.computeAge(birthdate, exp_date);
        return getAgeLevel(game, age).getProzentrangstufe(game, value);
    }

    /**
     * Liefert den ISI-Wert einer Prozentrangstufe in einem Spiel fuer das Alter am Tag des Tests.
     *
     * @param game             - Spielname
     * @param birthdate        - Geburtstag des Benutzers
     * @param exp_date         - Datum des Experiments
     * @param prozentrangstufe - die Prozentrangstufe
     * @return der ISI-Wert
     */
    public static int getIsiValue(String game, Date birthdate, Date exp_date, int prozentrangstufe)
            throws IllegalArgumentException, NumberFormatException {
        int age = MTUtil.computeAge(birthdate, exp_date);
        return getIsiValue(game, age, prozentrangstufe);
    }

    /**
     * Liefert den ISI-Wert einer Prozentrangstufe in einem Spiel fuer ein Alter.
     *
     * @param game             - Spielname
     * @param age              - Alter des Benutzers
     * @param prozentrangstufe - die Prozentrangstufe
     * @return der ISI-Wert
     */
    public static int getIsiValue(String game, int age, int prozentrangstufe)
            throws IllegalArgumentException, NumberFormatException {
        return getAgeLevel(game, age).getIsiValueOfProzentrangstufe(game, prozentrangstufe);
    }

    /**
     * Like getIsiValue, but the table is searched from its end (see
     * NormTable.getValueOfProzentrangstufeS) and the value is returned as a double. It does not
     * fall below the minimum ISI of the game either.
     *
     * @param game             - Spielname
     * @param age              - Alter des Benutzers
     * @param prozentrangstufe - die Prozentrangstufe
     * @return der ISI-Wert
     */
    public static double getIsiValueDS(String game, int age, int prozentrangstufe)
            throws IllegalArgumentException, NumberFormatException {
        NormTable table = getAgeLevel(game, age).get(game);
        int result = table.getValueOfProzentrangstufeS(prozentrangstufe);
        // nicht unter den minimalen ISI-Wert des Spiels fallen
        int minISI = BBUP_Setup.getMinIsiByNormConstant(game);
        if (result < minISI)
            result = minISI;
        return result;
    }

    /**
     * Liefert den Zielwert (den ISI-Wert der Ziel-Prozentrangstufe) eines Spiels fuer das Alter
     * am Tag des Tests.
     */
    public static int getTargetValue(String game, Date birthdate, Date exp_date)
            throws IllegalArgumentException, NumberFormatException {
        int age = MTUtil.computeAge(birthdate, exp_date);
        return getAgeLevel(game, age).getTargetValue(game);
    }

    /**
     * Liefert den Referenzwert (den ISI-Wert der Referenz-Prozentrangstufe) eines Spiels fuer das
     * Alter am Tag des Tests.
     */
    public static int getReferenceValue(String game, Date birthdate, Date exp_date)
            throws IllegalArgumentException, NumberFormatException {
        int age = MTUtil.computeAge(birthdate, exp_date);
        return getAgeLevel(game, age).getIsiValueOfProzentrangstufe(game, NormTable.getReferenceConstant());
    }

    /**
     * Liefert die Altersstufe, die fuer ein Spiel und ein Alter gilt.
     *
     * @throws IllegalArgumentException fuer ein unbekanntes Spiel oder ein nicht belegtes Alter
     */
    protected static NormAgeLevel getAgeLevel(String game, int age) throws IllegalArgumentException {
        try {
            return findAgeLevel(game, age);
        } catch (AgeException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    /**
     * The level of the age itself, if it holds the game. An age above the oldest level of the
     * game uses that oldest level if the table says so: "o" in its header for every such age,
     * "a" only for the ages 12 to 19.
     *
     * @throws AgeException wenn das Alter fuer das Spiel nicht belegt ist
     */
    private static NormAgeLevel findAgeLevel(String game, int age) throws AgeException, IllegalArgumentException {
        NormTableProperty property = (game == null) ? null : properties_.get(game);
        if (property == null) {
            throw new IllegalArgumentException(Messages.getString("Normdata.0002") + " " + game + " " //$NON-NLS-1$ //$NON-NLS-2$
                    + Messages.getString("Normdata.0003")); //$NON-NLS-1$
        }

        NormAgeLevel level = ageLevels_.get(Integer.valueOf(age));
        if (level != null && level.containsKey(game)) {
            return level;
        }

        if (age > property.getOldestAge()
                && (property.useOldestAgeLevel() || (property.useSpecialAge12To19() && age >= 12 && age <= 19))) {
            return ageLevels_.get(Integer.valueOf(property.getOldestAge()));
        }

        throw new AgeException(Messages.getString("Normdata.0004") + " " + age + " " //$NON-NLS-1$ //$NON-NLS-2$
                + Messages.getString("Normdata.0005") + " " + game); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
