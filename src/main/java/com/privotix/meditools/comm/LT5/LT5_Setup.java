/*
 * Holds the device setup as named attributes and converts two packed bit-field attributes, WES and
 * AU1, to and from separate sub-attributes. When setup text is read, specialReadLine splits a WES
 * or AU1 line into its sub-attributes and reports that line as consumed, leaving every other line
 * to the caller. createFromXML does the reverse: it sums the sub-attributes of the XML Setup
 * element back into WES and AU1 and copies all other attributes unchanged. setDefault fills in
 * starting values for a client or a trainer.
 */
package com.privotix.meditools.comm.LT5;

import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.LT5_SetupXMLDocument;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class LT5_Setup extends LT5_Data
{
    public static final String HSL1 = "HSL1";
    public static final String HSR1 = "HSR1";

    public static final String HSL2 = "HSL2";
    public static final String HSR2 = "HSR2";

    public static final String TRAINERID = "LID";

    /* sets default values: type 1 for the main setup, type 2 for the additional attributes */
    public void setDefault(int personType)
    {
        // Client defaults set the WES and AU1 sub-attributes as well as the packed fields
        // themselves; a person type other than CLIENT or TRAINER sets nothing.
        if (personType == PersonDescriptor.CLIENT) {
            setAttribute("KL1", "0");
            setAttribute("KR1", "0");
            setAttribute("KA3", "0");
            setAttribute("RA1", "-120");
            setAttribute("AS1", "0");

            setAttribute("AS2", "0");
            setAttribute("ML1", "0");
            setAttribute("LE1", "0");
            setAttribute("AVR", "10");

            setAttribute("AVL", "10");
            setAttribute("APD", "40");
            setAttribute("ALW", "12");
            setAttribute("VVR", "10");

            setAttribute("VVL", "10");
            setAttribute("VPD", "40");
            setAttribute("VST", "10");
            setAttribute("VSY", "0");

            setAttribute("AU1", "0");
            setAttribute("AU1_RS", "0");
            setAttribute("AU1_KV", "0");
            setAttribute("AU1_MS", "0");

            setAttribute("AU2", "0");
            setAttribute("TAD", "1");
            setAttribute("BED", "1");
            setAttribute("DHL", "0");

            setAttribute("SBT", "0");
            setAttribute("WZL", "0");

            setAttribute("WES", "0");
            setAttribute("WES_SP", "0");
            setAttribute("WES_DB", "0");
            setAttribute("WES_LT", "0");
            setAttribute("WES_AA", "0");

            setAttribute("HSR1", "0");
            setAttribute("HSL1", "0");

            setAttribute("LR1", "X00000000");
            setAttribute("LR2", "X00000000");
            setAttribute("LR3", "X00000000");
            setAttribute("LR4", "X00000000");
        } else if (personType == PersonDescriptor.TRAINER) {
            // Trainer defaults cover MR1 and the attributes whose names end in 2.
            setAttribute("MR1", "0");
            setAttribute("KL2", "0");
            setAttribute("KR2", "0");
            setAttribute("HSR2", "0");
            setAttribute("HSL2", "0");
        }
    }

    @Override
    public String getHeader()
    {
        return "DATENVERSION";
    }

    @Override
    String getVersion()
    {
        return "0.03";
    }

    @Override
    boolean specialReadLine(String line)
    {
        // A line without '=' or with a name other than WES or AU1 returns false, which leaves it
        // to the caller.
        int pos = line.indexOf("=");
        try {
            if (pos != -1) {
                String attrName = line.substring(0, pos);
                String attrValue = line.substring(pos + 1);

                // Strips a trailing carriage return so that input with CRLF line endings still
                // parses as an integer.
                if (attrValue.endsWith("\r"))
                    attrValue = attrValue.substring(0, attrValue.length() - 1);

                // WES conversion: split the bit field into its sub-attributes
                if (attrName.equalsIgnoreCase("WES")) {
                    // Bits 15, 14 and 13 become WES_SP, WES_DB and WES_LT, and bits 10 to 12 give
                    // WES_AA; for example 0xC400 gives SP 1, DB 1, LT 0 and AA 1. WES itself is
                    // not stored here.
                    int value = Integer.parseInt(attrValue);

                    String wessp = (value & 0x8000) == 0x8000 ? "1" : "0";
                    String wesdb = (value & 0x4000) == 0x4000 ? "1" : "0";
                    String weslt = (value & 0x2000) == 0x2000 ? "1" : "0";
                    String wesaa = "" + ((value & 0x1C00) >> 10);

                    setAttribute("WES_SP", wessp);
                    setAttribute("WES_DB", wesdb);
                    setAttribute("WES_LT", weslt);
                    setAttribute("WES_AA", wesaa);

                    return true;
                }
                // AU1 conversion: split the bit field into its sub-attributes
                else if (attrName.equalsIgnoreCase("AU1")) {
                    // Bit 2 gives AU1_RS, bit 7 gives AU1_MS and bits 3 to 5 give AU1_KV; for
                    // example 0x9C gives RS 1, KV 3 and MS 1. AU1 itself is not stored here.
                    int value = Integer.parseInt(attrValue);

                    String au1rs = (value & 4) == 4 ? "1" : "0";
                    String au1ms = (value & 0x80) == 0x80 ? "1" : "0";
                    int kv = (value & 0x38) >> 3;

                    String au1kv = "" + kv;

                    setAttribute("AU1_RS", au1rs);
                    setAttribute("AU1_KV", au1kv);
                    setAttribute("AU1_MS", au1ms);

                    return true;
                }
            }
        }
        catch (Exception e) {
            // A non-numeric value ends up here, and the line is then reported as not consumed.
            e.printStackTrace();
        }
        return false;
    }

    /* creates a setup-dataset from a setup-xml-doc
     *   conversions from general setup-doc to LT5-specific setup-doc. e.g. WES_SP + WES_DB +... -> WES
     */
    public void createFromXML(LT5_SetupXMLDocument doc)
    {
        // AU1 and WES start at 0 and collect the bits of their sub-attributes in whatever order
        // the attributes of the Setup element come.
        Node node = doc.getNodeByPath("Body/Setup",false);
        NamedNodeMap attributeList = node.getAttributes();
        int AU1 = 0;
        int WES = 0;
        for(int i=0; i<attributeList.getLength(); i++)
        {
            Node aNode = attributeList.item(i);
            String aName = aNode.getNodeName();
            String aValue = aNode.getNodeValue();

            if(aName.equals("AU1_RS"))
            {
                if(Integer.parseInt(aValue) == 1)
                    AU1 += 0x04;
            }
            else if(aName.equals("AU1_MS"))
            {
                if(Integer.parseInt(aValue) == 1)
                    AU1 += 0x80;
            }
            else if(aName.equals("AU1_KV"))
            {
                // Shifts AU1_KV into bit 3 and up; a value of 3 adds 0x18.
                AU1 += Integer.parseInt(aValue) << 3;
            }
            else if(aName.equals("WES_SP"))
            {
                if(Integer.parseInt(aValue) == 1)
                    WES += 0x8000;
            }
            else if(aName.equals("WES_DB"))
            {
                if(Integer.parseInt(aValue) == 1)
                    WES += 0x4000;
            }
            else if(aName.equals("WES_LT"))
            {
                if(Integer.parseInt(aValue) == 1)
                    WES += 0x2000;
            }
            else if(aName.equals("WES_AA"))
            {
                // Shifts WES_AA into bit 10 and up; a value of 1 adds 0x400.
                if(Integer.parseInt(aValue) != 0)
                    WES += Integer.parseInt(aValue) << 10;
            }
            else
            {
                setAttribute(aName, aValue);
            }
        }
        // WES and AU1 are always written, as 0 when none of their sub-attributes were present.
        setAttribute("WES", "" + WES);
        setAttribute("AU1", "" + AU1);
    }
}
