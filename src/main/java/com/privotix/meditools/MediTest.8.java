package com.privotix.meditools;
import com.privotix.meditools.appl.wwtt.WwttResultDocumentEditorModel;
import com.privotix.meditools.documents.types.DocumentType;
import com.privotix.meditools.documents.types.WwttResultDocumentType;
import com.privotix.meditools.documents.types.WwttResultEditorType;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.Language;
import com.privotix.meditools.utilities.ProgressView;
import com.privotix.meditools.word.TemplateDescriptor;
import java.sql.Timestamp;
import java.util.GregorianCalendar;

/**
 * Static entry points that register report templates and document types in batches. Each batch
 * stamps its templates with one of the fixed timestamps below.
 */
public class MediTest {
    /**
     * GregorianCalendar counts months from zero, so the month argument 8 is the ninth month.
     * Writing the usual month number here would shift the stamp by one month. The calendar uses
     * the JVM's default time zone, so the millisecond value is local midnight and differs between
     * machines in different zones.
     */
    public static final Timestamp timeStamp_MT_6_0_07 = new Timestamp(new GregorianCalendar(2013, 8, 24, 0, 0).getTime()
            .getTime());

    /**
     * The same zero-based month rule applies: 5 is the sixth month.
     */
    public static final Timestamp timeStamp_MT_7_0_17 = new Timestamp(new GregorianCalendar(2014, 5, 18, 0, 0).getTime()
            .getTime());

    /**
     * Here 11 is the twelfth month, the highest valid zero-based value.
     */
    public static final Timestamp timeStamp_MT_8_0_00 = new Timestamp(new GregorianCalendar(2014, 11, 16, 0, 0)
            .getTime().getTime());

    /**
     * Here 1 is the second month.
     */
    public static final Timestamp timeStamp_MT_8_0_02 = new Timestamp(new GregorianCalendar(2015, 1, 6, 0, 0).getTime()
            .getTime());

    /**
     * Registers one batch of F066 and F073 templates. The variable td is reused for every call, so
     * a document id must be read right after the call that returned it. A null progress view only
     * skips the label updates.
     */
    public static void createDocuments130924(String dataDir, ProgressView progress) {

        System.out.println("createDocuments130924...");

        // Any exception ends the batch at the failing template. Templates created before it
        // remain, the rest are skipped, and the method returns normally after printing the stack
        // trace.
        try {
            Timestamp timeStamp = timeStamp_MT_6_0_07;

            TemplateDescriptor td = null;
            if (progress != null)
                progress.setProgressLabel(Messages.getString("MediTest.0298")+"\""
                        + Messages.getString("MediTest.0299")+"\" "+Messages.getString("MediTest.0300")); //$NON-NLS-1$ //$NON-NLS-2$
            td = createTemplate(dataDir+"tpl_Elternbericht_ext_2_0.mbv", Messages.getString("MediTest.0328"), //$NON-NLS-1$ //$NON-NLS-2$
                    "2.0", "3000210001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
            // createTemplate may yield null, and then no fastReport property is written for this
            // slot.
            if (td != null)
                ApplProperties.setProperty("fastReport.F066_3_0.02.type", td.getDocumentid());

            if (progress != null)
                progress.setProgressLabel(Messages.getString("MediTest.0301")+"\""
                        + Messages.getString("MediTest.0232")+"\" "+Messages.getString("MediTest.0302")); //$NON-NLS-1$ //$NON-NLS-2$
            td = createTemplate(dataDir+"tpl_Klientenbericht_3_0.mbv", Messages.getString("MediTest.0232"), //$NON-NLS-1$ //$NON-NLS-2$
                    "3.0", "3000100002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
            if (td != null)
                ApplProperties.setProperty("fastReport.F066_3_0.01.type", td.getDocumentid());

            if (progress != null)
                progress.setProgressLabel(Messages.getString("MediTest.0303")+"\""
                        + Messages.getString("MediTest.0233")+"\" "+Messages.getString("MediTest.0304")); //$NON-NLS-1$ //$NON-NLS-2$
            td = createTemplate(dataDir+"tpl_Elternbericht_3_0.mbv", Messages.getString("MediTest.0233"), //$NON-NLS-1$ //$NON-NLS-2$
                    "3.0", "3000200002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

            if (progress != null)
                progress
                        .setProgressLabel(Messages.getString("MediTest.0307")+"\"" + Messages.getString("MediTest.0308")+"\" "+Messages.getString("MediTest.0309")); //$NON-NLS-1$ //$NON-NLS-2$
            td = createTemplate(dataDir+"tpl_hoerfit_2_0.mbv", Messages.getString("MediTest.0310"), //$NON-NLS-1$ //$NON-NLS-2$
                    "2.0", "3000310001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
            if (td != null)
                ApplProperties.setProperty("fastReport.F066_3_0.03.type", td.getDocumentid());

            // The screening, table and pruefbericht templates are registered only for German.
            // Other languages get only the templates outside this block.
            if (Language.isGerman()) {
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0305")+"\"" + Messages.getString("MediTest.0223")+"\" "+Messages.getString("MediTest.0306")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_screening_2_0.mbv", Messages.getString("MediTest.0223"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "3000330001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_mitTabelle_2_0.mbv", Messages.getString("MediTest.0311"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "3000340001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0314")+"\"" + Messages.getString("MediTest.0236")+"\" "+Messages.getString("MediTest.0315")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hapa_pruefbericht_2_0.mbv", Messages.getString("MediTest.0236"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "3000400001", "F066", "text/xml/F066_3.0", timeStamp, 3, true); //$NON-NLS-1$ //$NON-NLS-2$

            }
            if (progress != null)
                progress.setProgressLabel(Messages.getString("MediTest.0318")+"\"" + Messages.getString("MediTest.0319")+"\" "+Messages.getString("MediTest.0320")); //$NON-NLS-1$ //$NON-NLS-2$
            // This is the same file, tpl_hoerfit_2_0.mbv, registered a second time under document
            // id 4000310001 for format F073 instead of F066.
            td = createTemplate(dataDir+"tpl_hoerfit_2_0.mbv", Messages.getString("MediTest.0321"), //$NON-NLS-1$ //$NON-NLS-2$
                    "2.0", "4000310001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
            if (td != null)
                ApplProperties.setProperty("fastReport.F073_2_0.01.type", td.getDocumentid());

            if (Language.isGerman()) {
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0316")+"\"" + Messages.getString("MediTest.0223")+"\" "+Messages.getString("MediTest.0317")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_screening_2_0.mbv", Messages.getString("MediTest.0223"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "4000330001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (td != null)
                    ApplProperties.setProperty("fastReport.F073_2_0.02.type", td.getDocumentid());

                td = createTemplate(dataDir+"tpl_hoerfit_mitTabelle_2_0.mbv", Messages.getString("MediTest.0322"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "4000340001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
            }

            // This line is reached only when no call above threw.
            System.out.println("...ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * English and Polish register the 2.9 and 3.0 client and parent reports, the hoerfit reports
     * and the anamnesis report. Any other language, German included, registers nothing here.
     */
    public static void createDocuments140618(String dataDir, ProgressView progress) {

        System.out.println("createDocuments140618...");

        try {
            Timestamp timeStamp = timeStamp_MT_7_0_17;

            if (Language.isGerman()) {

            } else if (Language.isEnglish() || Language.isPolish()) {
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0292")+Messages.getString("MediTest.0293") + " "+Messages.getString("MediTest.0294")); //$NON-NLS-1$ //$NON-NLS-2$
                // The 2.9 and 3.0 variants share format F066 but are registered under different
                // document ids, 3000100001 and 3000100002.
                TemplateDescriptor td = createTemplate(dataDir+"tpl_Klientenbericht_2_9.mbv", Messages.getString("MediTest.0295"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.9", "3000100001", "F066", "text/xml/F066_3.0", timeStamp, 0, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (progress != null)
                    progress
                            .setProgressLabel(Messages.getString("MediTest.0301")+"\"" + Messages.getString("MediTest.0232")+"\" "+Messages.getString("MediTest.0302")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Klientenbericht_3_0.mbv", Messages.getString("MediTest.0232"), //$NON-NLS-1$ //$NON-NLS-2$
                        "3.0", "3000100002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (td != null)
                    ApplProperties.setProperty("fastReport.F066_3_0.01.type", td.getDocumentid());

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0296")+"\"" + Messages.getString("MediTest.0233")+"\" "+Messages.getString("MediTest.0297")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Elternbericht_2_9.mbv", Messages.getString("MediTest.0327"), //$NON-NLS-1$
                        "2.9", "3000200001", "F066", "text/xml/F066_3.0", timeStamp, 0, true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                td = createTemplate(dataDir+"tpl_Elternbericht_3_0.mbv", Messages.getString("MediTest.0233"), //$NON-NLS-1$ //$NON-NLS-2$
                        "3.0", "3000200002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0298")+"\"" + Messages.getString("MediTest.0299")+"\" "+Messages.getString("MediTest.0300")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Elternbericht_ext_2_0.mbv", Messages.getString("MediTest.0328"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "3000210001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (td != null)
                    ApplProperties.setProperty("fastReport.F066_3_0.02.type", td.getDocumentid());

                if (progress != null)
                    progress
                            .setProgressLabel(Messages.getString("MediTest.0307")+"\"" + Messages.getString("MediTest.0308")+"\" "+Messages.getString("MediTest.0309")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_2_0.mbv", Messages.getString("MediTest.0310"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "3000310001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (td != null)
                    ApplProperties.setProperty("fastReport.F066_3_0.03.type", td.getDocumentid());

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0318")+"\"" + Messages.getString("MediTest.0319")+"\" "+Messages.getString("MediTest.0320")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_2_0.mbv", Messages.getString("MediTest.0321"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.0", "4000310001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (td != null)
                    ApplProperties.setProperty("fastReport.F073_2_0.01.type", td.getDocumentid());

                // This is the only call in the batch using format ANM with content type
                // text/xml/ANM_1.1, and no fastReport property is set for it.
                td = createTemplate(dataDir+"tpl_AnamneseBericht_1_2.mbv", Messages.getString("MediTest.0237"), //$NON-NLS-1$ //$NON-NLS-2$
                        "1.2", "1000500001", "ANM", "text/xml/ANM_1.1", timeStamp, 2, false); //$NON-NLS-1$ //$NON-NLS-2$
            }

            System.out.println("...ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * create WwttResultDocumentType
     */
    public static void createDocuments_WWTT_XXXX(String dataDir, ProgressView progress) {

        System.out.println("createDocuments_WWTT_XXXX...");

        try {
            // create WwttResultDocumentType
            if (MediTools.Version >= 8) {
                // This is the base name without extension. loadTemplateToDB receives the "txt"
                // extension separately, while the document type is given the bare name.
                String txtTpl = "tpl_Textdokument_1_0";
                WwttResultEditorType ret = new WwttResultEditorType(Messages.getString("MediTest.0347"), "1.0", 
                        WwttResultDocumentEditorModel.class.getName());
                // The result document type is registered only when MediTools.Version is 8 or
                // higher.
                WwttResultDocumentType rdt = new WwttResultDocumentType("WWTT-Ergebnisdatensatz", "1.0", "text/wwttres", "WWTTRES", txtTpl,
                        ret, false, false);
                DocumentType.addDocumentType(rdt);
                loadTemplateToDB(dataDir, txtTpl, "txt");
            }
            // The type list is written even when the version check skipped the new type.
            DocumentType.writeDefaultTypeList();
            System.out.println("...ok");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For German only, this re-registers the 2.9 client and parent reports, stamped with
     * timeStamp_MT_8_0_00.
     */
    public static void createDocuments141216(String dataDir, ProgressView progress) {

        System.out.println("createDocuments141216...");

        try {
            Timestamp timeStamp = timeStamp_MT_8_0_00;
            if (Language.isGerman()) {
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0292")+Messages.getString("MediTest.0293") + " "+Messages.getString("MediTest.0294")); //$NON-NLS-1$ //$NON-NLS-2$
                TemplateDescriptor td = createTemplate(dataDir+"tpl_Klientenbericht_2_9.mbv", Messages.getString("MediTest.0295"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.9", "3000100001", "F066", "text/xml/F066_3.0", timeStamp, 0, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0296")+"\"" + Messages.getString("MediTest.0233")+"\" "+Messages.getString("MediTest.0297")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Elternbericht_2_9.mbv", Messages.getString("MediTest.0327"), //$NON-NLS-1$
                        "2.9", "3000200001", "F066", "text/xml/F066_3.0", timeStamp, 0, true); //$NON-NLS-1$//$NON-NLS-2$
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For German only, this registers the 2.1 and 3.1 successors under the same document ids as
     * the earlier 2.0 and 3.0 entries. For example, 3000100002 goes from version 3.0 to 3.1,
     * stamped with the later timeStamp_MT_8_0_02.
     */
    public static void createDocuments150206(String dataDir, ProgressView progress) {

        System.out.println("createDocuments150206...");

        try {
            Timestamp timeStamp = timeStamp_MT_8_0_02;
            if (Language.isGerman()) {
                // Each label in this batch inserts an extra message between the report name and
                // the closing quote.
                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0298")+"\"" + Messages.getString("MediTest.0299")+" "+Messages.getString("MediTest.0339")+"\" "+Messages.getString("MediTest.0300")); //$NON-NLS-1$ //$NON-NLS-2$
                TemplateDescriptor td = createTemplate(dataDir+"tpl_Elternbericht_ext_2_1.mbv", Messages.getString("MediTest.0328"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "3000210001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0314")+"\"" + Messages.getString("MediTest.0236")+" "+Messages.getString("MediTest.0342")+"\" "+Messages.getString("MediTest.0315")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hapa_pruefbericht_2_1.mbv", Messages.getString("MediTest.0236"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "3000400001", "F066", "text/xml/F066_3.0", timeStamp, 3, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0301")+"\"" + Messages.getString("MediTest.0232")+" "+Messages.getString("MediTest.0337")+"\" "+Messages.getString("MediTest.0302")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Klientenbericht_3_1.mbv", Messages.getString("MediTest.0232"), //$NON-NLS-1$ //$NON-NLS-2$
                        "3.1", "3000100002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0303")+"\"" + Messages.getString("MediTest.0233")+" "+Messages.getString("MediTest.0338")+"\" "+Messages.getString("MediTest.0304")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_Elternbericht_3_1.mbv", Messages.getString("MediTest.0233"), //$NON-NLS-1$ //$NON-NLS-2$
                        "3.1", "3000200002", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$
                if (progress != null)
                    progress
                            .setProgressLabel(Messages.getString("MediTest.0307")+"\"" + Messages.getString("MediTest.0308")+" "+Messages.getString("MediTest.0340")+"\" "+Messages.getString("MediTest.0309")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_2_1.mbv", Messages.getString("MediTest.0310"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "3000310001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                td = createTemplate(dataDir+"tpl_hoerfit_mitTabelle_2_1.mbv", Messages.getString("MediTest.0311"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "3000340001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0305")+"\"" + Messages.getString("MediTest.0223")+" "+Messages.getString("MediTest.0341")+"\" "+Messages.getString("MediTest.0306")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_screening_2_1.mbv", Messages.getString("MediTest.0223"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "3000330001", "F066", "text/xml/F066_3.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0318")+"\"" + Messages.getString("MediTest.0319")+" "+Messages.getString("MediTest.0343")+"\" "+Messages.getString("MediTest.0320")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_2_1.mbv", Messages.getString("MediTest.0321"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "4000310001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0316")+"\"" + Messages.getString("MediTest.0345")+" "+Messages.getString("MediTest.0346")+"\" "+Messages.getString("MediTest.0317")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_mitTabelle_2_1.mbv", Messages.getString("MediTest.0322"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "4000340001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

                if (progress != null)
                    progress.setProgressLabel(Messages.getString("MediTest.0316")+"\"" + Messages.getString("MediTest.0223")+" "+Messages.getString("MediTest.0344")+"\" "+Messages.getString("MediTest.0317")); //$NON-NLS-1$ //$NON-NLS-2$
                td = createTemplate(dataDir+"tpl_hoerfit_screening_2_1.mbv", Messages.getString("MediTest.0223"), //$NON-NLS-1$ //$NON-NLS-2$
                        "2.1", "4000330001", "F073", "text/xml/F073_2.0", timeStamp, 2, true); //$NON-NLS-1$ //$NON-NLS-2$

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
