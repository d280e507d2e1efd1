package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

public class ed_EPA_1_2
    extends JPanel
    implements XMLEditorExtension
{
  // builds the last EPA report page (4/4) from the evaluation document
  private static Page createPage3(PageFormat format, XMLDocument evadoc, XMLDocument bogendoc)
  {
    // create the page
    Page page = new Page(format);
    // Every path read by getBVal and getDoc is prefix plus a relative key such as
    // "moro_reflex@wert". prefix is switched to "Body/Bemerkungen/" before the two-column section,
    // so every ModulM read has to stay above that assignment.
    String prefix = "Body/ModulM/";
    // Vertical gap between the blocks, also used after the right column.
    int p3space = 4; // space between the tables

    // header
    page.setFont("Arial", Font.BOLD, 7);
    // The header text sits 20 units in from each edge, "EPA" on the left and "4/4" on the right.
    page.movePen(20, 0);
    page.printString("EPA"); //$NON-NLS-1$
    page.movePen(page.getWidth() - 20, 0);
    page.printString("4/4"); //$NON-NLS-1$
    // Full-width rule under the header at y offset 9.
    page.layoutHorizontalLine(0, 9, page.getWidth());

    // The first step of 9 equals the rule's offset. The 12 adds space before the first table.
    page.newLine(9);
    page.newLine(12);

    // ===============================================================================================================

    page.setStyle(Font.BOLD, 8);
    // The inset stays in effect for later tables until it is set again. Each block below sets it
    // before its heading.
    page.setTableInset(2, 1);
    // Bold heading row. Its three columns have to match the first two columns and the combined
    // answer columns of the body table printed next.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .65 }, new Object[][] { // headers
        { new String[]
          { "#", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0554"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0555"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
    } });
    // Move below the heading before the body table is printed, and switch to the plain style for
    // the answer rows.
    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    // The fractions sum to 1.0. The last three add up to .22 + .22 + .21 = .65, the width of the
    // third column in the bold heading above, so the answer columns fall under that heading. The
    // first row is a sub-header whose two empty cells push its labels into the answer columns.
    // Rows with an empty first cell, such as tlr_rueckwaerts and atnr_links, belong to the
    // numbered item above them. In each button cell the result of getBVal is appended after the
    // last comma, so it becomes the final entry of that cell's option list.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .22, .22, .21 }, new Object[][] { // headers
        { new String[]
          { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0556"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0557"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0558"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
        },
        // ------------------------------------------------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0559")+"29.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0560"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "moro_reflex@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[] { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "moro_reflex@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "moro_reflex@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0561")+"30.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0562"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "palmar_reflex@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[] { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "palmar_reflex@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "palmar_reflex@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // -------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0563")+"31.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0564"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "such_saug_reflex@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "such_saug_reflex@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "such_saug_reflex@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0565")+"32.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0566"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "spinaler_galantreflex@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "spinaler_galantreflex@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "spinaler_galantreflex@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0567")+"33.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0568"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "tlr_vorwaerts@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "tlr_vorwaerts@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "tlr_vorwaerts@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0569"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "tlr_rueckwaerts@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "tlr_rueckwaerts@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "tlr_rueckwaerts@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0570")+"34.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0571"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "landaureflex@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "landaureflex@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "landaureflex@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0572")+"35.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0573"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "atnr_rechts@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "atnr_rechts@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "atnr_rechts@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0574"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "atnr_links@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "atnr_links@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "atnr_links@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0575")+"36.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0576"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "stnr@wert", "keine_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "stnr@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "stnr@wert", "deutliche_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        }
    });

    // =============================================================================================================
    page.newLine(p3space);

    page.setStyle(Font.BOLD, 8);
    page.setTableInset(2, 1);
    // Same heading layout as the first block. The widths have to stay in step with the body table
    // below.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .65 }, new Object[][] { // headers
        { new String[]
          { "#", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0577"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$  //$NON-NLS-4$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0578"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
    } });

    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    // In this block the scale runs the other way from the block above. Button 1 is tied to
    // "deutliche_reaktion" and button 3 to "keine_reaktion". Copying rows between the two blocks
    // swaps what 1 and 3 mean on the printed page.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .22, .22, .21 }, new Object[][] { // headers
        { new String[]
          { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0579"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0580"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0581"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0582")+"37.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0583"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "segm_rr_rechts@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "segm_rr_rechts@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "segm_rr_rechts@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0584"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "segm_rr_links@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "segm_rr_links@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "segm_rr_links@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0585")+"38.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0586"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "kopfstellreaktion_rechts@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "kopfstellreaktion_rechts@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "kopfstellreaktion_rechts@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[] { "", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0587"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "kopfstellreaktion_links@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "kopfstellreaktion_links@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "kopfstellreaktion_links@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0588")+"39.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0589"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "homolaterales_krabbeln@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "homolaterales_krabbeln@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "homolaterales_krabbeln@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0590")+"40.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0591"), "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "kreuzlaterales_krabbeln@wert", "deutliche_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "kreuzlaterales_krabbeln@wert", "schwache_reaktion") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "kreuzlaterales_krabbeln@wert", "keine_reaktion") } //$NON-NLS-1$ //$NON-NLS-2$
        } // ----------------------------------------------------------------
    });

    // ===================================================================================================
    page.newLine(p3space);

    page.setStyle(Font.BOLD, 8);
    page.setTableInset(2, 1);
    // Same heading layout again. Its .65 column spans the five answer columns below.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .65 }, new Object[][] { // headers
        { new String[]
          { "#", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0592"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0593"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
    } });
    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    // Five answer columns of .13 each make .65, the same as the heading's third column. Together
    // with .05 and .3 the row sums to 1.0.
    page.printTable(page.getWidth(), 14, new double[] { .05, .3, .13, .13, .13, .13, .13 }, new Object[][] { // headers
        { new String[]
          { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "", "center" }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0594"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0595"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0596"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0597"), "center" }, //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
            new String[]
            { " " + Messages.getString("ed_EPA_1_2.0598"), "center" } //$NON-NLS-1$ //$NON-NLS-2$ ////$NON-NLS-3$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0599")+"41.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0600") + " 1-2-3", "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_123@wert", "sehr_gut") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_123@wert", "gut") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_123@wert", "befriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "4", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_123@wert", "unbefriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "5", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_123@wert", "ungenuegend") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0601")+"42.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0602") + " 1-2-3-4", "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_1234@wert", "sehr_gut") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_1234@wert", "gut") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_1234@wert", "befriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "4", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_1234@wert", "unbefriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "5", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_1234@wert", "ungenuegend") } //$NON-NLS-1$ //$NON-NLS-2$
        },
        // ---------------------------------------------------------------------
        { new String[]
          { Messages.getString("ed_EPA_1_2.0603")+"43.0", "center" }, new String[] { Messages.getString("ed_EPA_1_2.0604") + " 1-2 / 1-2", "" }, new String[] { "1", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_1212@wert", "sehr_gut") }, //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            new String[]
            { "2", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_1212@wert", "gut") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "3", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_1212@wert", "befriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[] { "4", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_1212@wert", "unbefriedigend") }, //$NON-NLS-1$ //$NON-NLS-2$
            new String[]
            { "5", "button,round,center,fontsize9," + getBVal(evadoc, prefix + "rhythmus_1212@wert", "ungenuegend") } //$NON-NLS-1$ //$NON-NLS-2$
        }
    });

    // =========================================================================
    page.newLine(p3space);

    page.setStyle(Font.BOLD, 8);
    // Wider left inset for the free-text blocks. No later call sets the inset again, so the
    // two-column tables at the bottom also print with 6, 1.
    page.setTableInset(6, 1);
    // A single column of fraction 1, so the heading spans the full width and wraps.
    page.printTable(page.getWidth(), 14, new double[] { 1 }, new Object[][] { // headers
        { new String[] { Messages.getString("ed_EPA_1_2.0605"), "wrap" } }
    });
    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    // The remarks box has a fixed height of 54. The text wraps at font size 7 inside it.
    page.printTable(page.getWidth(), 54, new double[] { 1 }, new Object[][] {
        { new String[]
          { getDoc(evadoc, prefix + "bemerkungen@wert"), "fontsize7,wrap" } //$NON-NLS-1$ //$NON-NLS-2$
    } });
    page.newLine(p3space);

    // =====================================================================
    prefix = "Body/Bemerkungen/";
    // The two columns share the page with a gap of 20 between them. Each column is getWidth() - pw
    // wide, and the right column starts at x = pw. With a width of 500, pw is 260, so the left
    // column covers 0..240 and the right column covers 260..500.
    float pw = (page.getWidth() + 20) / 2;

    // top of the left column, the right column starts here as well
    float pull = page._pen.y;

    page.setStyle(Font.BOLD, 8);
    // Heading of the left column, using the same width as the tables below it.
    page.printTable(page.getWidth() - pw, 14, new double[] { 1 }, new Object[][] { { new String[] { Messages.getString("ed_EPA_1_2.0606"), "center" } } });
    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    // Label and value split .3 to .7. Every row is a fixed 25 high, whatever the length of its
    // text.
    page.printTable(page.getWidth() - pw, 25, new double[] { .3, .7 }, new Object[][] {
        { Messages.getString("ed_EPA_1_2.0607"), new String[] { getDoc(evadoc, prefix + "verstaendnis@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0608"), new String[] { getDoc(evadoc, prefix + "motivation@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0609"), new String[] { getDoc(evadoc, prefix + "mitarbeit@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0610"), new String[] { getDoc(evadoc, prefix + "kondition@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0611"), new String[] { getDoc(evadoc, prefix + "elternecho@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0612"), new String[] { getDoc(evadoc, prefix + "pruefablaufzeit@wert"), "fontsize7,wrap" } } //$NON-NLS-1$ //$NON-NLS-2$
    });
    // Small gap between the two left-column blocks. It counts toward the left column's height.
    page.newLine(2);
    // ========================================

    page.setStyle(Font.BOLD, 8);
    page.printTable(page.getWidth() - pw, 14, new double[] { 1 }, new Object[][] { { new String[] { Messages.getString("ed_EPA_1_2.0613"), "center" } } });
    page.newLine();
    page.setStyle(Font.PLAIN, 8);
    // Same row layout as the block above, with five rows instead of six.
    page.printTable(page.getWidth() - pw, 25, new double[] { .3, .7 }, new Object[][] {
        { Messages.getString("ed_EPA_1_2.0614"), new String[] { getDoc(evadoc, prefix + "hno@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0615"), new String[] { getDoc(evadoc, prefix + "augenarzt@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0616"), new String[] { getDoc(evadoc, prefix + "optiker@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0617"), new String[] { getDoc(evadoc, prefix + "psychologe@wert"), "fontsize7,wrap" } }, //$NON-NLS-1$ //$NON-NLS-2$
        { Messages.getString("ed_EPA_1_2.0618"), new String[] { getDoc(evadoc, prefix + "andere@wert"), "fontsize7,wrap" } } //$NON-NLS-1$ //$NON-NLS-2$
    });
    // Last step of the left column. The pen is moved away right after, so this gap does not shift
    // the right column.
    page.newLine(2);
    // Jump back to the y saved in pull, which was taken before the left column was printed, and
    // move to x = pw. This makes the top of the right column line up with the top of the left
    // column. Moving the pull capture below any left-column output would push the right column
    // down.
    page.movePen(pw, pull);
    // ========================================
    page.setStyle(Font.BOLD, 8);
    // Heading of the right column, the same width as the left column.
    page.printTable(page.getWidth() - pw, 14, new double[] { 1 }, new Object[][] { {
        new String[] { " " + Messages.getString("ed_EPA_1_2.0619"), "" }
    } });
    page.newLine();

    // The left column needs no such call because it starts at x = 0. Here x is set back to pw
    // after the newLine, keeping the current y, so the body box sits under its heading.
    page.movePen(pw, page._pen.y);

    page.setStyle(Font.PLAIN, 8);
    // One 291-high box holds the whole right column below its 14-high heading, 305 in all. The
    // left column stacks two 14-high headings, 11 rows of 25 and two gaps of 2: 28 + 275 + 4 =
    // 307. Changing a row height or row count on either side makes the columns end at different
    // heights.
    page.printTable(page.getWidth() - pw, 291, new double[] { 1 }, new Object[][] {
        { new String[]
          { getDoc(evadoc, prefix + "behandlungsvorschlag@wert"), "fontsize7,wrap" } //$NON-NLS-1$ //$NON-NLS-2$
    } });
    // The footer below is placed at an absolute y, so these two steps do not move it.
    page.newLine();
    page.newLine(p3space);

    // -----------------
    page.movePen(0, page.getHeight() - 11);
    // The footer starts at getHeight() - 11 and is laid out with a height of 11, so it ends at the
    // bottom edge. It is centred over the full page width.
    page.setStyle(Font.PLAIN, 8);
    page.layoutString("\u00a9 Example Devices Ltd., Sample Road 1, D-00000 Sampletown, " //$NON-NLS-1$
        + Messages.getString("ed_EPA_1_2.0620") + ": +49 " //$NON-NLS-1$ //$NON-NLS-2$
        + "("+"0)0000 - 0 00 00-0"+","+" "
        + Messages.getString("ed_EPA_1_2.0621") + ": +49 " //$NON-NLS-1$ //$NON-NLS-2$
        + "("+"0)0000 - 0 00 00-22", page.getWidth(), "center", false, 11);
    // -----------------

    return page;
  }
}
