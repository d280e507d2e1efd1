package com.privotix.meditools.dyncl;

import com.privotix.meditools.Messages;
import com.privotix.meditools.appl.print.Page;
import com.privotix.meditools.documents.XMLDocument;
import com.privotix.meditools.ext.XMLEditorExtension;
import java.awt.Font;
import java.awt.print.PageFormat;
import javax.swing.JPanel;

/**
 * Swing panel used as an XMLEditorExtension. The code shown lays out a print page from values it
 * reads out of an XMLDocument by path.
 */
public class ed_EPA_1_1 extends JPanel implements XMLEditorExtension {

    /**
     * Builds printout page 3 of 4 (modules S and M).
     */
    private static Page createPage2(PageFormat pageFormat, XMLDocument doc, XMLDocument document) {

        // The page takes its printable size from pageFormat. getWidth and getHeight below depend
        // on it.
        Page page = new Page(pageFormat);

        // This prefix is joined to "element@attribute" names to form every document path on this
        // page. It is reassigned partway down, so the tables that follow that point read a
        // different module.
        String xmltag = "Body/ModulS/";

        // Page-header font size. The title rows below use a literal 18 instead of this value.
        final int fs_head = 7;
        // The four size-8 constants are kept apart so that the header, intro text, block headline
        // and block body can be resized independently. At present they all print at 8.
        final int fs_head0 = 8;
        final int fs_intro_txt0 = 8;
        final int fs_block_hl0 = 8;
        final int fs_block0 = 8;

        // A small vertical gap used between sections. Two in a row give 8 units.
        final int space = 4;
        // A larger gap placed only after a section title.
        final int space0 = 12;

        // The page header prints "EPA" on the left and the page number on the right, both in bold
        // 7.
        page.setFont("Arial", Font.BOLD, fs_head);
        page.movePen(20, 0);
        page.printString("EPA");
        // The x position mirrors the 20-unit left inset of "EPA", taken from the page width.
        page.movePen(page.getWidth() - 20, 0);
        page.printString("3/4");

        // A rule drawn 9 units below the header text line. The newLine(9) that follows moves the
        // pen below the rule, so the title does not overlap it.
        page.layoutHorizontalLine(0, 9, page.getWidth());
        page.newLine(9);

        // Two small gaps, 2 × 4 = 8 units, separate the header rule from the section title.
        page.newLine(space);
        page.newLine(space);

        // The title font is set with setFont rather than setStyle, so both the family and the size
        // are given explicitly.
        page.setFont("Arial", Font.BOLD, 18);

        // The title is centered across the full page width with a line height of 21. The 18 in the
        // next newLine matches the font size, not this 21.
        page.layoutString(Messages.getString("ed_EPA_1_1.0424")+" - "+Messages.getString("ed_EPA_1_1.0425"),page.getWidth(),"center",false, 21);

        // Advances past the title, then adds the larger 12-unit gap before the first table.
        page.newLine(18);
        page.newLine(space0);

        //new Table header

        page.setStyle(Font.BOLD,fs_head0);
        // Cell inset for the section header table. It stays in effect for the data tables that
        // follow.
        page.setTableInset(2, 1);

        // The three fractions add up to 1.00. The third column, 0.65, equals the five rating
        // columns below (5 × 0.13) or the three choice columns (0.22 + 0.22 + 0.21). Its left edge
        // therefore matches theirs, as long as the first two fractions stay 0.05 and xc.
        page.printTable(page.getWidth(), 14, new double[]{0.05,0.30,0.65}, new Object[][]{
            {
                        new String[]{"#","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0426"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0427"),"center"}
            }});

        // Moves below the header row before the data table starts.
        page.newLine();

        // Body text switches to plain here. Every table until the next setStyle call inherits this
        // style and size.
        page.setStyle(Font.PLAIN,fs_intro_txt0);
            // Width of the item-name column, shared by every data table on this page. If it
            // changes, the rating columns must change too so each row still adds up to 1.00. For
            // example, 0.05 + 0.3 + 5 × 0.13 = 1.00.
            double xc = 0.3;
            double width[] = new double[]{
                        0.05,
                        xc,
                        0.13,0.13,0.13,0.13,0.13
            };
        // The first row is the caption row. The two rows after it read date 1 and date 2 from the
        // same set of attributes (datum, isi_min, isi_max, prozentrang, proz_links, proz_rechts).
        // Cell order must match the caption order, including the two "%" columns at the end.
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                        new String[]{Messages.getString("ed_EPA_1_1.0428")+"1.1","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0429"),""},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0430"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0431"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0432"),"center"},
                        new String[]{" % "+Messages.getString("ed_EPA_1_1.0433"),"center"},
                        new String[]{" % "+Messages.getString("ed_EPA_1_1.0434"),"center"}
                },
                {
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0435")+":"+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@datum"),""},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@isi_min"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@isi_max"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@prozentrang"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@proz_links"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_1@proz_rechts"),"center"}
                },
                {
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0436")+":"+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@datum"),""},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@isi_min"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@isi_max"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@prozentrang"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@proz_links"),"center"},
                        new String[]{" "+getDoc(doc,xmltag+"ordnungsschwelle_visuell_datum_2@proz_rechts"),"center"}
                }
        });

        // A 2-unit gap keeps the graded table visually close to the table above it.
        page.newLine(2);

        // The first row holds only the column captions and has two empty leading cells. In every
        // later row the five cells read the same attribute, each paired with one value from
        // sehr_gut to ungenuegend. The printed digits 1 to 5 and those values must stay in the
        // same order, or a mark lands under the wrong grade.
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                        new String[]{"","center"},
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0437"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0438"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0439"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0440"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0441"),"center"}
                },
                {
                        new String[]{Messages.getString("ed_EPA_1_1.0442")+"8.0","center"},
                        new String[]{Messages.getString("ed_EPA_1_1.0443"),""},
                        new String[]{"1","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"auge_hand_koordination@wert","sehr_gut")
                        },
                        new String[]{"2","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"auge_hand_koordination@wert","gut")
                        },
                        new String[]{"3","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"auge_hand_koordination@wert","befriedigend")
                        },
                        new String[]{"4","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"auge_hand_koordination@wert","unbefriedigend")
                        },
                        new String[]{"5","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"auge_hand_koordination@wert","ungenuegend")
                        },
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0444")+"9.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0445")+" - "+Messages.getString("ed_EPA_1_1.0446"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_sublexikalisch@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_sublexikalisch@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_sublexikalisch@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_sublexikalisch@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_sublexikalisch@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0447")+"9.1","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0448")+" - "+Messages.getString("ed_EPA_1_1.0449"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_symbolisch@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0450")+"9.2","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0451")+" - "+Messages.getString("ed_EPA_1_1.0452"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_lexikalisch@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0453")+"9.3","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0454")+" - "+Messages.getString("ed_EPA_1_1.0455"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_prosodie@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_prosodie@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_prosodie@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_prosodie@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"lesestrategie_prosodie@wert","ungenuegend")
                    }
                },

                {
                    new String[]{Messages.getString("ed_EPA_1_1.0456")+"12.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0457"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"blicktuechtigkeit@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"blicktuechtigkeit@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"blicktuechtigkeit@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"blicktuechtigkeit@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"blicktuechtigkeit@wert","ungenuegend")
                    }
                }
        });

        // Separates the graded block (items 8.0 to 12.0) from the three-choice block (items 13.0
        // to 14.0).
        page.newLine();
        
        // This reassigns the shared width array to three choice columns: 0.05 + 0.3 + 0.22 + 0.22
        // + 0.21 = 1.00. Later tables that want five columns must reassign it, because this layout
        // stays in the variable.
        width = new double[]{
                        0.05,
                        xc,
                        0.22,0.22,0.21
        };
        // Each row offers three choices, and each cell pairs a caption with one attribute value.
        // The style string has no "center", unlike the graded rows, so these captions are placed
        // differently from the 1 to 5 buttons.
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0458")+"13.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0459")+" - "+Messages.getString("ed_EPA_1_1.0460"),""},
                    new String[]{Messages.getString("ed_EPA_1_1.0461"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_nah@wert","unauffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0462"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_nah@wert","leicht_auffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0463"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_nah@wert","stark_auffaellig")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0464")+"13.1","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0465")+" - "+Messages.getString("ed_EPA_1_1.0466"),""},
                    new String[]{Messages.getString("ed_EPA_1_1.0467"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_fern@wert","unauffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0468"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_fern@wert","leicht_auffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0469"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_fern@wert","stark_auffaellig")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0470")+"13.2","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0471")+" - "+Messages.getString("ed_EPA_1_1.0472"),""},
                    new String[]{Messages.getString("ed_EPA_1_1.0473"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_kreuztest@wert","unauffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0474"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_kreuztest@wert","leicht_auffaellig")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0475"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"winkelfehlsichtigkeit_kreuztest@wert","stark_auffaellig")
                    }
                },

                {
                    new String[]{Messages.getString("ed_EPA_1_1.0476")+"14.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0477"),""},
                    new String[]{Messages.getString("ed_EPA_1_1.0478"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"visuelles_buchstabieren@wert","visuell")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0479"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"visuelles_buchstabieren@wert","unklar")
                    },
                    new String[]{Messages.getString("ed_EPA_1_1.0480"),"button,round,fontsize9,"+
                            getBVal(doc,xmltag+"visuelles_buchstabieren@wert","auditiv")
                    }
                }
        });

        // A narrow gap before the graded block for items 15.0 to 18.0.
        page.newLine(2);

            // This restores the five-column layout, because the three-choice table above replaced
            // the contents of the shared width variable.
            width = new double[]{
                        0.05,
                        xc,
                        0.13,0.13,0.13,0.13,0.13
            };
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                        new String[]{"","center"},
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0481"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0482"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0483"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0484"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0485"),"center"}
                },
                {
                        new String[]{Messages.getString("ed_EPA_1_1.0486")+"15.0","center"},
                        new String[]{Messages.getString("ed_EPA_1_1.0487"),""},
                        new String[]{"1","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"mengentest@wert","sehr_gut")
                        },
                        new String[]{"2","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"mengentest@wert","gut")
                        },
                        new String[]{"3","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"mengentest@wert","befriedigend")
                        },
                        new String[]{"4","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"mengentest@wert","unbefriedigend")
                        },
                        new String[]{"5","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"mengentest@wert","ungenuegend")
                        }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0488")+"16.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0489"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"formentest@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"formentest@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"formentest@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"formentest@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"formentest@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0490")+"17.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0491")+" - "+Messages.getString("ed_EPA_1_1.0492"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_lage@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0493")+"18.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0494")+" - "+Messages.getString("ed_EPA_1_1.0495"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"merkfaehigkeit_objekt@wert","ungenuegend")
                    }
                }

        });

        // Ends the module S rating tables, then adds a small extra gap before the next group
        // header.
        page.newLine();
        page.newLine(space);

        // The bold header style is set again because the tables above left the style plain.
        page.setStyle(Font.BOLD,fs_head0);
        // The same inset as the first module S header. It is restated so this header does not
        // depend on whatever earlier tables left behind.
        page.setTableInset(2, 1);

        // This is the header for the second group of module S items. Its 0.65 column spans the
        // five rating columns that follow.
        page.printTable(page.getWidth(), 14, new double[]{0.05,0.30,0.65}, new Object[][]{
            {
                    new String[]{"#","center"},
                    new String[]{" "+Messages.getString("ed_EPA_1_1.0496"),"center"},
                    new String[]{" "+Messages.getString("ed_EPA_1_1.0497"),"center"}
            }});

        // Moves below the group header before the rating rows.
        page.newLine();

        // The rating table below goes back to plain text after the bold header.
        page.setStyle(Font.PLAIN,fs_head0);

            // This assigns the same five-column layout again (0.05 + 0.3 + 5 × 0.13 = 1.00).
            width = new double[]{
                        0.05,
                        xc,
                        0.13,0.13,0.13,0.13,0.13
            };

        // Items 19.0 to 21.0 come in pairs. A row with an empty first cell holds the second side
        // of the item above it, so the item number is printed only once per pair. Keep the pairs
        // adjacent when reordering.
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                        new String[]{"","center"},
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0498"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0499"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0500"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0501"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0502"),"center"}},
                {
                        new String[]{Messages.getString("ed_EPA_1_1.0503")+"19.0","center"},
                        new String[]{Messages.getString("ed_EPA_1_1.0504"),""},
                        new String[]{"1","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","sehr_gut")
                        },
                        new String[]{"2","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","gut")
                        },
                        new String[]{"3","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","befriedigend")
                        },
                        new String[]{"4","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","unbefriedigend")
                        },
                        new String[]{"5","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"schlaufen_vorwaerts@wert","ungenuegend")
                        }
                },
                {
                    new String[]{"","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0505"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"schlaufen_rueckwaerts@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0506")+"20.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0507"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_rechts@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_rechts@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_rechts@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_rechts@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_rechts@wert","ungenuegend")
                    }
                },
                {
                    new String[]{"","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0508"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_links@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_links@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_links@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_links@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kreise_links@wert","ungenuegend")
                    }
                },

                {
                    new String[]{Messages.getString("ed_EPA_1_1.0509")+"21.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0510"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_rechts@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_rechts@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_rechts@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_rechts@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_rechts@wert","ungenuegend")
                    }
                },
                {
                    new String[]{"","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0511"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_links@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_links@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_links@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_links@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"liegende_acht_links@wert","ungenuegend")
                    }
                },

                {
                    new String[]{Messages.getString("ed_EPA_1_1.0512")+"22.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0513"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"strichtest@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"strichtest@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"strichtest@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"strichtest@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"strichtest@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0514")+"23.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0515"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kopiertest@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kopiertest@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kopiertest@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kopiertest@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"kopiertest@wert","ungenuegend")
                    }
                }

        });

        // Gap before the remarks block. The remarks table uses one full-width column.
        page.newLine(space);

        // The remarks headline is bold. Its text wraps if it is longer than the page width.
        page.setStyle(Font.BOLD,fs_block_hl0);
        // The wider inset applies from here on, to both the remarks headline and the remarks box.
        // Every table printed later needs its own setTableInset call to get the narrower value
        // back.
        page.setTableInset(6, 1);
        // The single fraction of 1 makes the headline span the whole page width.
        page.printTable(page.getWidth(), 14, new double[]{1}, new Object[][]{

                {
                new String[]{Messages.getString("ed_EPA_1_1.0516"),"wrap"}
                   }
                });

        // Moves below the headline. The plain style set next applies to the remarks text.
        page.newLine();
        // Plain style for the remarks body. The cell itself also asks for fontsize7.
        page.setStyle(Font.PLAIN,fs_block0);

        // The row height of 54, against 14 everywhere else, reserves a fixed box for the free-text
        // remarks. The cell style adds wrap and a smaller fontsize7 so that several lines can fit
        // in that box.
        page.printTable(page.getWidth(), 54, new double[]{1}, new Object[][]{

                {
                new String[]{getDoc(doc,xmltag+"bemerkungen@wert"),"fontsize7,wrap"}
                   }
                });

        // A small gap after the remarks box. The xmltag prefix is switched to module M right after
        // this, so every path built from here on reads from Body/ModulM/.
        page.newLine(2);

        // ModulM
        xmltag = "Body/ModulM/";

        // From here on, getDoc and getBVal paths resolve under Body/ModulM/. Any module S item
        // added below this point would need its own full path.
        page.newLine(space);

        // The module M title uses the same font and centering as the module S title, so the two
        // sections match.
        page.setFont("Arial", Font.BOLD, 18);
        page.layoutString(Messages.getString("ed_EPA_1_1.0517")+" - "+Messages.getString("ed_EPA_1_1.0518"),page.getWidth(),"center",false, 21);

        // Advances past the title, then adds the large gap plus one small gap before the header
        // table.
        page.newLine(18);
        page.newLine(space0);

        page.newLine(space);

        page.setStyle(Font.BOLD,fs_head0);
        // The inset is set back to (2, 1) here, because the remarks block above changed it to (6,
        // 1) and the setting carries over to later tables.
        page.setTableInset(2, 1);

        // The module M header uses the same 0.05/0.30/0.65 split, so it lines up with the rating
        // columns below.
        page.printTable(page.getWidth(), 14, new double[]{0.05,0.30,0.65}, new Object[][]{
            {
                        new String[]{"#","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0519"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0520"),"center"}
            }});

        // Moves below the module M header before the rating rows.
        page.newLine();
        // Plain text for the module M rating rows.
        page.setStyle(Font.PLAIN,fs_intro_txt0);

        // This is the five-column layout again, with item-name width xc, for the module M rating
        // table.
        width = new double[]{
                        0.05,
                        xc,
                        0.13,0.13,0.13,0.13,0.13
        };
        // Item 24.0 uses the same pairing as the module S tables: the row with an empty number
        // cell is the left-side reading of the item above it.
        page.printTable(page.getWidth(), 14, width, new Object[][]{
                {
                        new String[]{"","center"},
                        new String[]{"","center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0521"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0522"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0523"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0524"),"center"},
                        new String[]{" "+Messages.getString("ed_EPA_1_1.0525"),"center"}},
                {
                        new String[]{Messages.getString("ed_EPA_1_1.0526")+"24.0","center"},
                        new String[]{Messages.getString("ed_EPA_1_1.0527"),""},
                        new String[]{"1","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"einbeinstand_rechts@wert","sehr_gut")
                        },
                        new String[]{"2","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"einbeinstand_rechts@wert","gut")
                        },
                        new String[]{"3","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"einbeinstand_rechts@wert","befriedigend")
                        },
                        new String[]{"4","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"einbeinstand_rechts@wert","unbefriedigend")
                        },
                        new String[]{"5","button,round,center,fontsize9,"+
                                getBVal(doc,xmltag+"einbeinstand_rechts@wert","ungenuegend")
                        }
                },
                {
                    new String[]{"","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0528"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"einbeinstand_links@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"einbeinstand_links@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"einbeinstand_links@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"einbeinstand_links@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"einbeinstand_links@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0529")+"25.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0530")+"/"+Messages.getString("ed_EPA_1_1.0531"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_reli@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_reli@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_reli@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_reli@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_reli@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0532")+"25.1","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0533")+"/"+Messages.getString("ed_EPA_1_1.0534"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_vohi@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_vohi@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_vohi@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_vohi@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"wippe_vohi@wert","ungenuegend")
                    }
                },

                {
                    new String[]{Messages.getString("ed_EPA_1_1.0535")+"26.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0536"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"rolle@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"rolle@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"rolle@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"rolle@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"rolle@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0537")+"27.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0538"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"balken@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"balken@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"balken@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"balken@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"balken@wert","ungenuegend")
                    }
                },
                {
                    new String[]{Messages.getString("ed_EPA_1_1.0539")+"28.0","center"},
                    new String[]{Messages.getString("ed_EPA_1_1.0540"),""},
                    new String[]{"1","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"drehen@wert","sehr_gut")
                    },
                    new String[]{"2","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"drehen@wert","gut")
                    },
                    new String[]{"3","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"drehen@wert","befriedigend")
                    },
                    new String[]{"4","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"drehen@wert","unbefriedigend")
                    },
                    new String[]{"5","button,round,center,fontsize9,"+
                            getBVal(doc,xmltag+"drehen@wert","ungenuegend")
                    }
                }
        });

        // The pen is moved to 11 units above the page bottom. The footer therefore sits at the
        // same place no matter how far the tables above ran down the page.
        page.movePen(0, page.getHeight() - 11);
        // The footer size is set separately from the body sizes above.
        final int fs_page = 8;
        page.setStyle(Font.PLAIN, fs_page);

        // The footer is centered across the full width. Its line height of 11 matches the 11-unit
        // offset from the bottom, so the line ends at the page edge.
        page.layoutString("\u00a9 Example Devices Ltd, Samplestreet 1, D-00000 Sampletown, "
                +Messages.getString("ed_EPA_1_1.0541")+": +49" + " " + "(0)000 - 0 00 00-0" + "," + " " + Messages.getString("ed_EPA_1_1.0542") + ": +49" + " " + "(0)000 - 0 00 00-00", page.getWidth(), "center", false, 11);

        // The page is returned fully laid out. Nothing here adds it to a print job.
        return page;
    }

}
