package com.privotix.meditools.comm;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;
import com.privotix.meditools.utilities.ApplProperties;
import com.privotix.meditools.utilities.CountingInputStream;
import com.privotix.meditools.utilities.MTUtil;
import com.privotix.utilities.Util;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This class represents messages with elements successively placed in a byte stream. These
 * messages can be mapped to an XML representation.
 */
public abstract class SequentialData extends ElementNode {
    public static final String CHARENCODING = "ISO-8859-1";
    /**
     * Indexed by the *_V type codes, with index 0 for an unknown code. A new code needs its entry
     * here at the same position.
     */
    public static final String[] TYPE_DISPLAY = { "Unbekannt", "Byte", "Short (Lo/Hi)",
            "String", "Byte-Konstante", "Klasse", "OR", "Fill", "Short (Hi/Lo)",
            "Bit-Konstante", "Unsigned Short (Lo/Hi)", "Unsigned Short (Hi/Lo)",
            "Unsigned Byte", "Bitrange", "Mark", "Reset", "Check"};

    public static final byte FLAG_NOFLAGS = (byte)0x00;
    public static final byte FLAG_DIRTY = (byte)0x01;

    public static final int BYTE_V = 1;
    public static final Integer BYTE       = new Integer(BYTE_V);
    public static final int SHORT_V = 2;
    public static final Integer SHORT      = new Integer(SHORT_V);
    public static final int STRING_V = 3;
    public static final Integer STRING     = new Integer(STRING_V);
    public static final int BYTECONST_V = 4;
    public static final Integer BYTECONST  = new Integer(BYTECONST_V);
    public static final int CLASS_V = 5;
    public static final Integer CLASS      = new Integer(CLASS_V);
    public static final int OR_V = 6;
    public static final Integer OR         = new Integer(OR_V);
    public static final int FILL_V = 7;
    public static final Integer FILL       = new Integer(FILL_V);
    public static final int SHORT_HILO_V = 8;
    public static final Integer SHORT_HILO = new Integer(SHORT_HILO_V);
    public static final int BITCONST_V = 9;
    public static final Integer BITCONST   = new Integer(BITCONST_V);
    public static final int U_SHORT_V = 10;
    public static final Integer U_SHORT = new Integer(U_SHORT_V);
    public static final int U_SHORT_HILO_V = 11;
    public static final Integer U_SHORT_HILO = new Integer(U_SHORT_HILO_V);
    public static final int U_BYTE_V = 12;
    public static final Integer U_BYTE = new Integer(U_BYTE_V);
    public static final int BITRANGE_V = 13;
    public static final Integer BITRANGE   = new Integer(BITRANGE_V);
    public static final int MARK_V = 14;
    public static final Integer MARK       = new Integer(MARK_V);
    public static final int RESET_V = 15;
    public static final Integer RESET      = new Integer(RESET_V);
    public static final int CHECK_V = 16;
    public static final Integer CHECK      = new Integer(CHECK_V);

    /** If set, a checksum byte and a flags byte are read and written after the pattern. */
    protected boolean useLastByteForFlags_;

    /**
     * These fields hold the read MARK count and the write mark state. They are shared by all read
     * and write calls on this object, including OR alternatives that run through the same methods.
     */
    protected int        markedAmount_           = 0;
    protected boolean    writeMarked_            = false;
    protected boolean    writeMarkRewinded_      = false;
    protected byte[]     writeMarkBuffer_;
    protected int        writeMarkCounter_       = 0;

    /**
     * Creates the SequentialData object.
     */
    public SequentialData() {
        super();
        // The tag comes from the class name through defaultTagName, so writeClass and
        // createFromNode can map tags and classes onto each other.
        setTag(SequentialData.defaultTagName(this.getClass()));
        useLastByteForFlags_ = false;
        
    }

    /**
     * Implemented by subclasses to describe their byte layout for the read/write methods.
     * @return a (multi dimensional) object array, describing the tree structure of this object.
     */
    protected abstract Object[][] getPattern();

    /**
     * Creates a SequentialData according to the given InputSource.
     *
     * @param id prefix of the class names the tags are mapped to
     * @param in the InputSource to read from
     * @return the resulting SequentialData
     * @throws DeviceException if the xml representation cannot be read
     */
    public static SequentialData readFromXML(String id, InputSource in) throws DeviceException {
        try {
            XmlDocument xml = XmlDocument.createXmlDocument(in, false);
            Element elm = xml.getDocumentElement();
            return createFromNode(id, elm);
        } catch (Exception e) {
            e.printStackTrace();
            throw new DeviceException("SequentialData.readFromXML: XML representation cannot be read.");
        }
    }

    /**
     * Fills this object up according to the input stream.
     *
     * @param in the InputStream to read from
     * @return number of bytes read from the stream
     * @throws DeviceException if the stream cannot be read
     */
    public int readFromBytes(InputStream in) throws DeviceException {
        int amount = primReadFromBytes(in, getPattern());

        // The trailing checksum and flags bytes are stored as attributes "checksum" and "flags".
        // They are read before postBuildFromBytes, so the hook can use them.
        if (useLastByteForFlags_) {
            Object BUSPATTERN[][] = { { SequentialData.U_BYTE, "checksum" }, { SequentialData.U_BYTE, "flags" } };
            amount += primReadFromBytes(in, BUSPATTERN);
        }            

        postBuildFromBytes();
        return amount;
    }

    /**
     * Reads in information from a byte stream according to the format information
     * passed in <code>pattern</code>.
     *
     * @return number of bytes read from the stream
     * @throws DeviceException if the stream cannot be read
     */
    protected int primReadFromBytes(InputStream in, Object[][] pattern) throws DeviceException {
        int rb, amount = 0;
        for (int i = 0; i < pattern.length; i++) {
            // Entry 0 of each row is the type code, and the remaining entries depend on it, as the
            // casts below show.
            int modifier = ((Integer) pattern[i][0]).intValue();
            switch(modifier) {
                case BYTE_V:      rb = readByte(in, (String) pattern[i][1]); break;
                case U_BYTE_V:    rb = readUByte(in, (String) pattern[i][1]); break;
                case SHORT_V:     rb = readShort(in, (String) pattern[i][1]); break;
                case U_SHORT_V:   rb = readUShort(in, (String) pattern[i][1]); break;
                case STRING_V:    rb = readString(in, (String) pattern[i][1], ((Integer) pattern[i][2]).intValue()); break;
                case BYTECONST_V: rb = readByteConst(in, (String) pattern[i][1], (String[]) pattern[i][2]); break;
                case BITCONST_V:  rb = readBitConst(in, (String[][]) pattern[i][1]); break;
                case CLASS_V:     rb = readClass(in, (String) pattern[i][1]); break;
                case OR_V:        rb = readOr(in, (String) pattern[i][1], (String[]) pattern[i][2], (Object[][][]) pattern[i][3]); break;
                case FILL_V:      rb = readFill(in, ((Integer) pattern[i][1]).intValue()); break;
                case SHORT_HILO_V: rb = readShortHILO(in, (String) pattern[i][1]); break;
                case U_SHORT_HILO_V: rb = readUShortHILO(in, (String) pattern[i][1]); break;
                case BITRANGE_V:  rb = readBitrange(in, (Object[][]) pattern[i][1]); break;
                // MARK needs a stream that supports mark/reset. The count so far is remembered so
                // that a later RESET leaves the bytes read in between out of the total.
                case MARK_V:      in.mark(((Integer)pattern[i][1]).intValue()); markedAmount_ = amount; rb = 0; break;

                // RESET rewinds to the last mark and restores the count, so bytes read again after
                // the reset are counted only once.
                case RESET_V:
                    try {
                        in.reset();
                        rb = 0;
                        amount = markedAmount_;
                    }
                    catch (IOException ex) {
                        throw new DeviceException("SequentialData.readFromBytes: Cannot reset to marked position.");
                    }
                    break;
                case CHECK_V:
                    rb = readByteCheck(in,
                              (Integer[]) pattern[i][1],
                              (String) pattern[i][2],
                              (String) pattern[i][3],
                              (String) pattern[i][4]);
                    break;
                // An unknown code reads nothing and adds 0 to the count.
                default: rb = 0; break;
            }
            amount += rb;
        }

        return amount;
    }

    /**
     * Does something after reading the object from bytes. Inherit and overwrite if appropriate.
     * @throws DeviceException if something goes wrong
     */
    protected void postBuildFromBytes() throws DeviceException {}

    /**
     * Writes the byte representation of this SequentialData according
     * to its internal format information.
     *
     * @param out the OutputStream to write to
     * @throws DeviceException if the stream cannot be written
     */
    public void writeToBytes(OutputStream out) throws DeviceException {
        primWriteToBytes(out, getPattern());   
        
        // checksum and flags are written from their attributes as they stand; nothing here
        // computes them.
        if (useLastByteForFlags_) {
            Object BUSPATTERN[][] = { { SequentialData.U_BYTE, "checksum" }, { SequentialData.U_BYTE, "flags" } };
            primWriteToBytes(out, BUSPATTERN);
        }            

    }

    /**
     * Writes the byte representation of this SequentialData according
     * to the given format information.
     *
     * @param out the OutputStream to write to
     * @throws DeviceException if the stream cannot be written
     */
    protected void primWriteToBytes(OutputStream out, Object[][] pattern) throws DeviceException {
        for (int i = 0; i < pattern.length; i++) {
            int modifier = ((Integer) pattern[i][0]).intValue();
            switch(modifier) {
                case BYTE_V:      writeByte(out, (String) pattern[i][1]); break;
                case U_BYTE_V:    writeUByte(out, (String) pattern[i][1]); break;
                case SHORT_V:     writeShort(out, (String) pattern[i][1]); break;
                case U_SHORT_V:   writeUShort(out, (String) pattern[i][1]); break;
                case STRING_V:    writeString(out, (String) pattern[i][1], ((Integer) pattern[i][2]).intValue()); break;
                case BYTECONST_V: writeByteConst(out, (String) pattern[i][1], (String[]) pattern[i][2]); break;
                case BITCONST_V:  writeBitConst(out, (String[][]) pattern[i][1]); break;
                case CLASS_V:     writeClass(out, (String) pattern[i][1]); break;
                case OR_V:        writeOr(out, (String) pattern[i][1], (String[]) pattern[i][2], (Object[][][]) pattern[i][3]); break;
                // FILL may carry an optional third entry with the fill byte; without it, zeros are
                // written. Reading only skips these bytes and does not check their value.
                case FILL_V:      {int cnt = ((Integer) pattern[i][1]).intValue();
                                   int val;
                                   if (pattern[i].length==3) val = ((Integer) pattern[i][2]).intValue();
                                   else val = 0;
                                   writeFill(out, cnt, val);
                                   break;}
                case SHORT_HILO_V: writeShortHILO(out, (String) pattern[i][1]); break;
                case U_SHORT_HILO_V: writeUShortHILO(out, (String) pattern[i][1]); break;
                case BITRANGE_V:  writeBitrange(out, (Object[][]) pattern[i][1]); break;
                case MARK_V:      markWrite((Integer) pattern[i][1]); break;
                case RESET_V:     markWriteReset(); break;
                case CHECK_V:     writeByteCheck(out,
                                                 (Integer[]) pattern[i][1],
                                                 (String) pattern[i][2],
                                                 (String) pattern[i][3],
                                                 (String) pattern[i][4]);
                                  break;
                // Unlike reading, where unknown codes are ignored, writing rejects an unknown
                // code.
                default: throw new DeviceException("SequentialData.writeToBytes: Unknown protocol command (code="+modifier+").");
            }
        }
    }

    /**
     * Writes the XML representation of the document represented by this object to an output stream.
     *
     * @param writer XML is written out with this Writer
     * @throws DeviceException if the stream cannot be written
     */
    public void writeToXML(Writer writer) throws DeviceException {
        XmlDocument xmldoc;
        // If this node is not already a child of an XmlDocument, it is appended to a new one. A node
        // inside a larger tree is copied there instead, so it stays in its tree.
        if (getParentNode() instanceof XmlDocument) xmldoc = (XmlDocument) getParentNode();
        else {
            xmldoc = new XmlDocument();
            xmldoc.appendChild(getParentNode() == null ? this : xmldoc.importNode(this, true));
        }
        try {
            // The encoding comes from property xmleditor.encoding and defaults to UTF-8.
            // toXMLString uses the same lookup.
            String encoding = ApplProperties.getProperty("xmleditor.encoding");
            if (encoding == null) encoding = "UTF-8";
            xmldoc.write(new BufferedWriter(writer), encoding);
        } catch (java.io.IOException ex) {throw new DeviceException("SequentialData.writeToXML: Cannot write xml representation.");}
    }

    /**
     * @return a "character-view representation" of this object
     */
    public String toCharString() {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // On failure the stack trace is printed and whatever was written before the error is
        // returned.
        try { writeToBytes(bout); } catch (Exception e) {e.printStackTrace();}
        return bout.toString();
    }

    /**
     * @return a hexadecimal string representation of this object
     */
    public String toHexString() {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try { writeToBytes(bout); } catch (Exception e) {e.printStackTrace();}
        byte[] bytes = bout.toByteArray();
        return Util.printHexadezimal(bytes, 16);
    }

    /**
     * @return a decimal string representation of this object
     */
    public String toDezString() {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        try { writeToBytes(bout); } catch (Exception e) {e.printStackTrace();}
        byte[] bytes = bout.toByteArray();
        return Util.printDezimal(bytes, 10);
    }

    /**
     * @return a xml representation of this object
     */
    public String toXMLString() {
        StringWriter writer = new StringWriter();
        // Errors are ignored here, so a failed write gives an empty or partial string.
        try { writeToXML(writer); } catch (Exception e) {}

        String encoding = ApplProperties.getProperty("xmleditor.encoding");
        if (encoding == null) encoding = "UTF-8";
        String content = "";
        try { content = new String(writer.toString().getBytes(encoding)); }
        catch (UnsupportedEncodingException e) {e.printStackTrace();}

        return content;
    }

    /**
     * Reads in a byte from a byte stream, appending it to the internal
     * XML-Representation tagged by the attribute attrName.
     *
     * @param in the InputStream to read from
     * @param attrName the attribute name for the byte read from the stream
     * @return number of bytes read from the stream
     * @throws DeviceException if the stream cannot be read
     */
    protected int readByte(InputStream in, String attrName) throws DeviceException {
        byte value = primRead(in);
        this.setAttribute(attrName, Byte.toString(value));
        return 1;
    }

    /**
     * Reads in an unsigned byte from a byte stream, appending it to the internal
     * XML-Representation tagged by the attribute attrName.
     * @param in the InputStream to read from
     * @param attrName the attribute name for the byte read from the stream
     * @return number of bytes read from the stream
     * @throws DeviceException if the stream cannot be read
     */
    protected int readUByte(InputStream in, String attrName) throws DeviceException {
        // The mask maps the signed byte to 0..255, so 0xFE becomes 254 instead of -2.
        int value = primRead(in)&0xFF;
        this.setAttribute(attrName, String.valueOf(value));
        return 1;
    }

    /**
     * Reads in a short (LittleEndian) from a byte stream, appending it to the internal
     * XML-Representation tagged by the attribute attrName.
     *
     * @param in the InputStream to read from
     * @param attrName the attribute name for the short read from the stream
     * @return number of bytes read from the stream
     * @throws DeviceException if the stream cannot be read
     */
    protected int readShort(InputStream in, String attrName) throws DeviceException {
        int value = 0;
        byte lo, hi;
        lo = primRead(in);
        hi = primRead(in);
        // hi keeps its sign and lo is masked to 0..255, so bytes 0x34, 0xFE give 0xFE34 = -460.
        value = hi; value <<= 8;
        value += (((int) lo)&0x0ff);
        short svalue = (short) value;
        this.setAttribute(attrName, Short.toString(svalue));
        return 2;
    }

    /**
     * Used to read the high byte of a short number first. Can be handled like "readShort".
     *
     * @param in the InputStream to read from
     * @param attrName the attribute name for the short read from the stream
     * @return number of bytes read from the stream
     * @throws DeviceException if the stream cannot be read
     * @see #readShort
     */
    protected int readShortHILO(InputStream in, String attrName) throws DeviceException {
        int value = 0;
        byte lo, hi;
        hi = primRead(in);
        lo = primRead(in);
        // Same arithmetic as readShort with the high byte first: bytes 0xFE, 0x34 give -460.
        value = hi; value <<= 8;
        value += (((int) lo)&0x0ff);
        short svalue = (short) value;
        this.setAttribute(attrName, Short.toString(svalue));
        return 2;
    }

    /**
     * Reads in an unsigned short with the high byte first. Can be handled like "readUShort".
     *
     * @param in the InputStream to read from
     * @param attrName the attribute name for the short read from the stream
     * @return number of bytes read from the stream
     * @throws DeviceException if the stream cannot be read
     * @see #readUShort
     */
    protected int readUShortHILO(InputStream in, String attrName) throws DeviceException {
        int value = 0;
        int lo, hi;
        // Both bytes are masked, so the result lies in 0..65535. Bytes 0xFE, 0x34 give 65076.
        hi = ((int)primRead(in)&0x00FF);
        lo = ((int)primRead(in)&0x00FF);
        value = hi; value <<= 8;
        value = value | lo;
        this.setAttribute(attrName, Integer.toString(value));
        return 2;
    }

    /**
     * Reads in an unsigned short (LittleEndian) from a byte stream, appending it to the 
     * internal XML-Representation tagged by the attribute attrName.
     * @param in the InputStream to read from
     * @param attrName the attribute name for the byte read from the stream
     * @return number of bytes read from the stream
     * @throws DeviceException if the stream cannot be read
     */
    protected int readUShort(InputStream in, String attrName) throws DeviceException {
        int value = 0;
        int lo, hi;
        // Low byte first: bytes 0x34, 0xFE give 65076.
        lo = (primRead(in)&0xFF);
        hi = (primRead(in)&0xFF);
        value = hi; value <<= 8;
        value = value | lo;
        this.setAttribute(attrName, Integer.toString(value));
        return 2;
    }

    /**
     * Reads in a byte from a byte stream, tries to interprete a String representation
     * for the byte value using constarray. If this is successful, the String is appended
     * to the internal XML-Representation tagged by the attribute attrName.
     *
     * @param in the InputStream to read from
     * @param attrName the attribute name for the byte read from the stream
     * @return number of bytes read from the stream
     * @throws DeviceException if the stream cannot be read or contains
     * no valid value
     */
    protected int readByteConst(InputStream in, String attrName, String[] constarray) throws DeviceException {
        byte value = primRead(in);
        long position = -1;
        // The position, if the stream can report it, is taken after reading the byte and is only
        // used in the error message.
        if (in instanceof CountingInputStream) position = ((CountingInputStream) in).getCurrentPosition();
        // value is signed, so bytes 0x80..0xFF are negative and always rejected. Only indexes 0 up
        // to constarray.length - 1, at most 127, map to a string.
        if (value <= constarray.length-1 && value >= 0) {
            this.setAttribute(attrName, constarray[value]);
            return 1;
        }
        throw new DeviceException("SequentialData.readByteConst: No String representation found for value "+value+"\n"+
            "(type"+"="+"Byte-Konstante, attribute"+"="+attrName+", class"+"="+Util.getClassNameWithoutPackage(this.getClass())+
            (position > -1 ? (", position="+position) : "")+").");
    }

    /**
     * Converts a byte read from a byte stream into a bit constant.
     *
     * @param in the InputStream to read from
     * @param array contains a String array for each bit denoting attribute name, value 1 and value 2
     * @return length of the read constant
     * @throws DeviceException if the stream cannot be read or contains
     * no valid value
     */
    protected int readBitConst(InputStream in, String[][] array) throws DeviceException {
        int value, stelle;
        value = 0xFF & (int) primRead(in);

        // stelle is the weight of bit i (1, 2, 4, ...). Entry 1 is stored for a clear bit and
        // entry 2 for a set bit. An empty name skips the bit, but the weight still advances, so
        // each entry stays tied to its bit position.
        stelle = 1;
        for (int i=0; i<array.length; i++) {
            if (!array[i][0].equals("")) {
                if ((value&stelle)!=0) this.setAttribute(array[i][0], array[i][2]);
                else this.setAttribute(array[i][0], array[i][1]);
            }
            stelle *= 2;
        }
        return 1;
    }

    /**
     * Reads in a String from a byte stream, appending it to the internal
     * XML-Representation tagged by the attribute attrName.
     *
     * @param in the InputStream to read from
     * @param attrName the attribute name for the String read from the stream
     * @param length the length to read in from the stream
     * @return number of bytes read from the stream
     * @throws DeviceException if the stream cannot be read
     */
    protected int readString(InputStream in, String attrName, int length) throws DeviceException {
                                           // Liest length Zeichen oder bis '\0'
        byte[] ba = new byte[1];
        byte b;
        String str = "";

        int i=0;
        // Reads at most length bytes and stops early at a 0 byte, which is consumed but not kept.
        // ISO-8859-1 turns each byte into exactly one char.
        while (i<length && (b = primRead(in)) != '\0') {   // 0-Char
            ba[0]=b;
            try {str += new String(ba, CHARENCODING); i++;}
            catch (java.io.UnsupportedEncodingException ex) {throw new DeviceException("SequentialData.readString: Encoding "+CHARENCODING+" unknown.");}
        }
        // Skips the rest of the field so that exactly length bytes are used. For example, length 8
        // with "AB" then 0 reads 3 bytes and skips 5. The return value is length in every case.
        if (i<length) primSkip(in, length-i-1);

        this.setAttribute(attrName, str);
        return length;
    }

    /**
     * Reads in a subtree from a byte stream.
     *
     * @param in the InputStream to read from
     * @param classname fully qualified name of the specific byte representation class
     * @return length of the read subtree
     * @throws DeviceException if the stream cannot be read
     */
    protected int readClass(InputStream in, String classname) throws DeviceException {
        SequentialData child = createObject(classname);
        // The child is attached before its bytes are read and stays attached if reading fails.
        this.appendChild(child);
        return child.readFromBytes(in);
    }

    /**
     * Directs the read process according to the value of the attribute determined by
     * parameter <code>depTagName</code>.
     * Used when the representation of a subtree depends on information of the
     * already read stream.
     *
     * @param in the InputStream to read from
     * @param depTagName the attribute name for the information the read of the alternative is
     * dependent on
     * @param constarray a String array of possible values of the attribute denoted by <code>depTagName</code>
     * @param alternatives a multi dimensional Object array denoting the structure of the alternative subtrees
     * @return length of the read subtree
     * @throws DeviceException if the stream cannot be read or if attribute
     * <code>depTagName</code> does not exist already
     */
    protected int readOr(InputStream in, String depTagName, String[] constarray, Object[][][] alternatives) throws DeviceException {
        // The attribute named by depTagName must already exist, so it has to come earlier in the
        // stream than this OR entry. Its value picks the alternative with the same index in
        // constarray.
        Node nd = MTUtil.traverseTree(this, depTagName, false);
        String tagValue;
        if (nd==null || nd.getNodeType()!=Node.ATTRIBUTE_NODE)
            throw new DeviceException("SequentialData.readOr: Cannot read information to determine "+
                "the appropriate alternative. Means inconsistency between data and protocol.");
        tagValue = ((Attr)nd).getValue();

        int index = indexOf(tagValue, constarray);
        if (index==-1) throw new DeviceException("SequentialData.readOr: Cannot determine the appropriate "+
            "alternative (tagValue="+tagValue+").");

        // The chosen alternative is read into this same node, so its attributes land beside the
        // ones already read.
        return primReadFromBytes(in, alternatives[index]);
    }

    /**
     * Skips <code>count</code> bytes from the input stream.
     *
     * @param in the InputStream to read from
     * @param count number of bytes to discard
     * @return count
     * @throws DeviceException if the stream cannot be read
     */
    protected int readFill(InputStream in, int count) throws DeviceException {
        primSkip(in, count);
        return count;
    }

    /**
     * Reads one byte and splits it into bit ranges, lowest bits first.
     *
     * @param in the InputStream to read from
     * @param bits an object array containing an integer denoting the length of a bitrange
     * and a string denoting the attribute where the read value should be stored
     * @return number of bytes read from the stream
     * @throws DeviceException if the stream cannot be read
     */
    protected int readBitrange(InputStream in, Object[][] bits) throws DeviceException {
        int c, res;
        int value = 0x00FF  & (int) primRead(in);
        // Ranges are taken from the lowest bits upward, and the mask 0xFF >> (8-c) keeps c bits.
        // For example, 0xB5 with {3,"a"},{5,"b"} gives a = 181 & 7 = 5 and b = 181 >> 3 = 22. A
        // range with an empty name is shifted past as well, so the ranges after it keep their bits.
        for (int i = 0; i<bits.length; i++) {
            c = ((Integer) bits[i][0]).intValue();
            String attrName = (String) bits[i][1];
            if (attrName.length()>0) { // ansonsten werden die Bits weggeworfen
                res = value & (0x00FF >> (8-c));
                this.setAttribute(attrName, String.valueOf(res));
            }
            value = value >> c;
        }
        return 1;
    }

    /**
     * Reads bytes from the stream and compares them with the given array of bytes.
     * The stream is reset afterwards.
     *
     * @param in the InputStream to read from
     * @param byteArray the array of bytes to check for
     * @param attrName attribute in the argument to set the result to
     * @param trueStr the identifier to set as attribute value if the check was successfull
     * @param falseStr the identifier to set as attribute value if the check was not successfull
     * @return 0, as the stream is reset to its former position
     * @throws DeviceException if the stream cannot be read
     */
    protected int readByteCheck(InputStream in, Integer[] byteArray, String attrName,
                                String trueStr, String falseStr) throws DeviceException {
        boolean result = true;
        // InputStream keeps a single mark, so this replaces any mark set by a MARK entry. A RESET
        // after a CHECK therefore returns to the position where the check started.
        in.mark(byteArray.length);
        for (int i=0; i<byteArray.length; i++) {
            // The loop stops at the first mismatch. End of stream reads -1, which differs from
            // every entry between 0 and 255, so a short stream yields falseStr.
            try {if (in.read() != byteArray[i].intValue()) {result=false;break;}}
            catch (IOException e) {
                throw new DeviceException("SequentialData.readByteCheck: Cannot read from input stream.");
            }
        }
        if (result) setAttribute(attrName, trueStr);
        else setAttribute(attrName, falseStr);
        try {in.reset();} catch (IOException e) {
            throw new DeviceException("SequentialData.readByteCheck: Stream has not been marked or mark is invalid.");
        }

        // Returns 0 because the stream is back at its position from before the check, so no bytes
        // are consumed.
        return 0;
    }

    /**
     * Writes a byte value to the stream.
     *
     * @param out the OutputStream to write to
     * @param attrName attribute name of the XML-Representation of the byte
     * @throws DeviceException if the stream cannot be written, a NumberFormatException occurs or
     * the node does not exist
     */
    protected void writeByte(OutputStream out, String attrName) throws DeviceException {
        String bstr = getAttribute(attrName);

        // A missing or blank attribute is written as 0. Byte.parseByte accepts only -128..127, and
        // other numbers raise a DeviceException.
        if (bstr == null) bstr = "0";
        bstr = bstr.trim();
        if (bstr.equals("")) bstr = "0";
        byte b;
        try {
            b = Byte.parseByte(bstr);
            primWrite(out, b);
        } catch (NumberFormatException e) {
            throw new DeviceException("SequentialData.writeByte: Cannot parse byte "+bstr+" "+
                    "for tag"+" "+attrName+".");
        }
    }

    /**
     * Writes a byte value to the stream.
     *
     * @param out the OutputStream to write to
     * @param attrName attribute name of the XML-Representation of the byte
     * @throws DeviceException if the stream cannot be written, a NumberFormatException occurs or
     * the node does not exist
     */
    protected void writeUByte(OutputStream out, String attrName) throws DeviceException {
        String bstr = getAttribute(attrName);

        if (bstr == null) bstr = "0";
        bstr = bstr.trim();
        if (bstr.equals("")) bstr = "0";

        try {
            // Only the low 8 bits of the parsed int are written, so 255 becomes 0xFF and 256 wraps
            // to 0x00. A blank or missing attribute counts as 0.
            primWrite(out, (byte)Integer.parseInt(bstr));
        } catch (NumberFormatException e) {
            throw new DeviceException("SequentialData.writeUByte: Cannot parse byte "+bstr+" "+
                    "for tag"+" "+attrName+".");
        }
    }

    /**
     * Writes a short value to the byte stream.
     *
     * @param out the OutputStream to write to
     * @param attrName attribute name of the XML-Representation of the byte
     * @throws DeviceException if the stream cannot be written, a NumberFormatException occurs or
     * the node does not exist
     */
    protected void writeShort(OutputStream out, String attrName) throws DeviceException {
        String sstr = getAttribute(attrName);

        if (sstr == null) sstr = "0";
        sstr = sstr.trim();
        if (sstr.equals("")) sstr = "0";
        try {
            // Written low byte first, so -460 gives 0x34 then 0xFE. Values outside -32768..32767
            // fail to parse and raise a DeviceException.
            short value = Short.parseShort(sstr);
            primWrite(out, (byte) (value));
            primWrite(out, (byte) (value >> 8));
        } catch (NumberFormatException e) {
            throw new DeviceException("SequentialData.writeByte: Cannot parse byte "+sstr+" "+
                    "for tag"+" "+attrName+".");
        }
    }

    /**
     * Converts a short attribute value of the XML representation to a 
     * short number. The two bytes are written as high byte first.
     *
     * @param out the OutputStream to write to
     * @param attrName attribute name of the XML-Representation of the byte
     * @throws DeviceException if the stream cannot be written, a NumberFormatException 
     * occurs or the node does not exist
     */
    protected void writeShortHILO(OutputStream out, String attrName) throws DeviceException {
        String sstr = getAttribute(attrName);
        if (sstr == null) sstr = "0";
        sstr = sstr.trim();
        if (sstr.equals("")) sstr = "0";
        try {
            // High byte first, so -460 gives 0xFE then 0x34.
            short value = Short.parseShort(sstr);
            primWrite(out, (byte) (value>> 8));
            primWrite(out, (byte) (value));
        } catch (NumberFormatException e) {
            throw new DeviceException("SequentialData.writeByte: Cannot parse byte "+sstr+" "+
                    "for tag"+" "+attrName+".");
        }
    }

    /**
     * Converts a short attribute value of the XML representation to an unsigned short number. 
     * The two bytes are written as high byte first.
     * @param out the OutputStream to write to
     * @param attrName attribute name of the XML-Representation of the byte
     * @throws DeviceException if the stream cannot be written, a NumberFormatException occurs or
     * the node does not exist
     */
    protected void writeUShortHILO(OutputStream out, String attrName) throws DeviceException {
        String sstr = getAttribute(attrName);
        if (sstr == null) sstr = "0";
        sstr = sstr.trim();
        if (sstr.equals("")) sstr = "0";
        try {
            // Parsed as int and cut to 16 bits, high byte first. 65076 gives 0xFE then 0x34, and
            // 65536 wraps to 0x00, 0x00.
            int value = Integer.parseInt(sstr);
            primWrite(out, (byte) (value >> 8));
            primWrite(out, (byte) (value));
        } catch (NumberFormatException e) {
            throw new DeviceException("SequentialData.writeByte: Cannot parse byte "+sstr+" "+
                    "for tag"+" "+attrName+".");
        }
    }

    /**
     * Converts a short attribute of the XML representation value to a unsigned short number. The two bytes are written as low byte first.
     * @param out the OutputStream to write to
     * @param attrName attribute name of the XML-Representation of the byte
     * @throws DeviceException if the stream cannot be written, a NumberFormatException occurs or
     * the node does not exist
     */
    protected void writeUShort(OutputStream out, String attrName) throws DeviceException {
        String sstr = getAttribute(attrName);
        if (sstr == null) sstr = "0";
        sstr = sstr.trim();
        if (sstr.equals("")) sstr = "0";
        try {
            // Parsed as int and cut to 16 bits, low byte first. 65076 gives 0x34 then 0xFE.
            int value = Integer.parseInt(sstr);
            primWrite(out, (byte) (value));
            primWrite(out, (byte) (value >> 8));
        } catch (NumberFormatException e) {
            throw new DeviceException("SequentialData.writeByte: Cannot parse byte "+sstr+" "+
                    "for tag"+" "+attrName+".");
        }
    }

    /**
     * Writes a byte constant to a byte stream.
     *
     * @param out the OutputStream to write to
     * @param attrName the attribute name whose value is the String representation
     * of the constant as found in the XML-Representation
     * @param constarray String array of all possible values
     * @throws DeviceException if the stream attribute could not be found or the value
     * cannot be converted into a value of the given range
     */
    protected void writeByteConst(OutputStream out, String attrName, String[] constarray) throws DeviceException {
        String cstr = getAttribute(attrName);
        // The constant's position in constarray is the byte written. Matching ignores case and the
        // first match wins.
        int index = indexOf(cstr, constarray);
        if (index==-1)
            throw new DeviceException("SequentialData.writeByteConst: "+"Attribute \""+attrName+"\""+", "+
                    "value"+" \""+cstr+"\" "+"cannot be converted"+" "+"into a byte value.");
        primWrite(out, (byte) index);
    }

    /**
     * Converts attributes to bit values, using the given pair of values for an unset and a set bit.
     *
     * @param out the OutputStream to write to
     * @param array array of bit representations given as strings
     * @throws DeviceException if an attribute could not be mapped to a bit constant
     */
    protected void writeBitConst(OutputStream out, String[][] array) throws DeviceException {
        int anStelle, ausStelle;
        int value;

        // After a write-mark reset the byte starts from the value buffered at the same position,
        // so bits set during the marked pass survive unless this pattern clears them. Otherwise it
        // starts from 0.
        if (!writeMarkRewinded_) {value = 0;}
        else value = (int) writeMarkBuffer_[writeMarkCounter_];

        // anStelle has only bit i set and ausStelle has every bit but bit i. For example, for i =
        // 1 anStelle is 2 and ausStelle is 0x1FD, whose low byte 0xFD clears bit 1. Only the low 8
        // bits of value are written.
        anStelle = 1;
        ausStelle = 0xFE; // 1111 1110
        for (int i = 0; i<array.length; i++) {
            if (!array[i][0].equals("")) {
                String attr = this.getAttribute(array[i][0]);
                // The set value (entry 2) is tested first and the comparison ignores case. A value
                // matching neither entry raises a DeviceException.
                if (attr.equalsIgnoreCase(array[i][2])) value |= anStelle;
                else if (attr.equalsIgnoreCase(array[i][1])) value &= ausStelle;
                else throw new DeviceException("SequentialData.writeBitConst: "+
                    "Attribute"+" "+array[i][0]+", "+"value"+" "+attr+", "+
                    "cannot be converted"+" "+"into a bit value.");
            }
            anStelle = anStelle * 2;
            ausStelle = (ausStelle << 1) + 1;
        }
        primWrite(out, (byte) value);
    }

    /**
     * Writes a String value to the byte stream. The string will be limited to
     * the given <code>length</code>.
     *
     * @param out the OutputStream to write to
     * @param attrName attribute name of the XML-Representation of the String to write to the stream
     * @param length the length to write to the stream
     * @throws DeviceException if the stream cannot be written or the the node does not exist
     */
    protected void writeString(OutputStream out, String attrName, int length) throws DeviceException {
        String str = getAttribute(attrName);

        byte[] bout = new byte[length];
        try {
            str = MTUtil.substituteSpecialSigns(str);
            byte[] bytes = str.getBytes(CHARENCODING);
            // Longer strings are cut to length bytes with the last one replaced by 0. Shorter ones
            // are padded with 0 up to length. A string of exactly length bytes gets no 0
            // terminator.
            if (bytes.length>length) {
                System.arraycopy(bytes, 0, bout, 0, length);
                bout[bout.length-1]='\0';
            } else System.arraycopy(bytes, 0, bout, 0, bytes.length);
            // The field is written with out.write directly, not through primWrite, so an open
            // write mark neither buffers nor counts these bytes.
            out.write(bout);
        } catch (java.io.UnsupportedEncodingException ex) {throw new DeviceException("SequentialData.writeString: Encoding "+CHARENCODING+" unknown.");}
        catch (java.io.IOException ex) {throw new DeviceException("SequentialData.writeString: Cannot write to output stream.");}
    }

    /**
     * Takes all child nodes of this XML-Representation with tag name of the SequentialData
     * represented by <code>classname</code> and writes their byte representation
     * to the stream.
     *
     * @param out the OutputStream to write to
     * @param classname fully qualified name of the specific byte representation class
     * @throws DeviceException if a found node is no SequentialData or cannot be written
     */
    protected void writeClass(OutputStream out, String classname) throws DeviceException {
        SequentialData obj = createObject(classname);
        String tagName = SequentialData.defaultTagName(obj.getClass());
        NodeList nl;
        // Writes every child element with the child's tag, in document order. Only the children
        // are taken, as readClass appends them; deeper elements with that tag are written by their
        // own parents. The instance from createObject only supplies that tag. No match writes nothing.
        nl = this.getChildNodes();
        for (int i=0; i<nl.getLength(); i++) {
            Node nd = nl.item(i);
            if (!tagName.equals(nd.getNodeName())) continue;
            if (nd instanceof SequentialData) {
                obj = (SequentialData) nd;
                obj.writeToBytes(out);
            } else throw new DeviceException("SequentialData.writeClass: "+
                "Node of type="+nd.getClass()+" "+"cannot be"+" "+"stored in the output stream.");
        }
    }

    /**
     * Directs the write process according to the value of the attribute determined by
     * <code>depTagName</code>.
     *
     * @param out the OutputStream to write to
     * @param depTagName the attribute name for the information the write
     * of the alternative is dependent on
     * @param constarray a String array of possible values of the attribute named by <code>depTagName</code>
     * @param alternatives a multi dimensional Object array denoting the structure of the alternative subtrees
     * @throws DeviceException if the stream cannot be written or if attribute
     * <code>depTagName</code> does not exist already
     */
    protected void writeOr(OutputStream out, String depTagName, String[] constarray, Object[][][] alternatives) throws DeviceException {
        Node nd = MTUtil.traverseTree(this, depTagName, false);
        String tagValue;
        if (nd==null || nd.getNodeType()!=Node.ATTRIBUTE_NODE)
            throw new DeviceException("SequentialData.readOr: Cannot read information to determine "+
                "the appropriate alternative. Means inconsistency between data and protocol.");
        tagValue = ((Attr)nd).getValue();

        // Same selection rule as readOr, so one pattern drives both directions.
        int index = indexOf(tagValue, constarray);
        if (index==-1) throw new DeviceException("SequentialData.readOr: Cannot determine the appropriate "+
            "alternative (tagValue="+tagValue+").");

        primWriteToBytes(out, alternatives[index]);
    }

    /**
     * Writes parameter <code>value</code> several times to this machines byte stream.
     *
     * @param out the OutputStream to write to
     * @param count number of bytes to write
     * @param value value to write
     * @throws DeviceException if the stream cannot be written
     */
    protected void writeFill(OutputStream out, int count, int value) throws DeviceException {
        // Each of the count bytes holds the low 8 bits of value, and count 0 writes nothing.
        byte[] ba = new byte[count];
        for (int i=0; i<count; i++) ba[i] = (byte) value;
        primWrite(out, ba);
    }

    /**
     * Converts bit ranges to a byte value.
     * Means values from the internal XML representation stored
     * in attributes are concatenated and written as one byte.
     *
     * @param out the OutputStream to write to
     * @param bits a two-dim. object array in which the bit ranges are defined
     * @throws DeviceException if the stream cannot be written
     */
    protected void writeBitrange(OutputStream out, Object[][] bits) throws DeviceException {
        int c = 0;
        int value = 0;
        // Ranges are packed from last to first so the first range ends in the lowest bits,
        // mirroring readBitrange. Example: {3,"a"},{5,"b"} with a=5 and b=22 gives (22 << 3) | 5 =
        // 181 = 0xB5. A range with an empty name, whose bits readBitrange discards, is written as 0.
        for (int i=bits.length-1; i>=0; i--) {
            c = ((Integer) bits[i][0]).intValue();
            value = value << c;
            String attrName = (String) bits[i][1];
            String attrVal = this.getAttribute(attrName);
            if (attrName.length()>0) value = value | Integer.parseInt(attrVal);
        }

        // At this point c is the width of the first range. When rewinding after a write mark, the
        // buffered byte keeps its bits above that range and the new value is ORed onto them; c = 3
        // gives mask 0x07 ^ 0xFF = 0xF8.
        int b;
        if (!writeMarkRewinded_) b = 0;
        else { // Bytes vor writeMark-Position sind vorgegeben
            int mask = (1<<c)-1;
            mask ^= 0x0000000000FF;
            b = (int) writeMarkBuffer_[writeMarkCounter_]; b = b & mask;
        }
        int result = b | value;
        primWrite(out, (byte) result);
    }

    /**
     * Not implemented yet, always fails.
     *
     * @param out the OutputStream to write to
     * @param byteArray the array of bytes to check for
     * @param attrName attribute name of the XML-Representation of the Check to write to the stream
     * @param trueStr the identifier as attribute value if the check was successfull
     * @param falseStr the identifier as attribute value if the check was not successfull
     * @throws DeviceException always
     */
    protected void writeByteCheck(OutputStream out, Integer[] byteArray, String attrName,
                                  String trueStr, String falseStr) throws DeviceException {
        throw new DeviceException("SequentialData.writeByteCheck ist noch zu implementieren.");
    }

    /**
     * Marks the position in this SequentialData output stream.
     * <code>count</code> bytes are allowed to write before all resumed
     * with markWriteReset.
     *
     * @param count bytes given for the mark buffer to write to
     */
    protected void markWrite(int count) {
        // Opens a write mark. Following primWrite calls fill a fresh buffer of count bytes instead
        // of the stream. Writing more than count bytes before markWriteReset raises a
        // DeviceException.
        writeMarked_        = true;
        writeMarkRewinded_  = false;
        writeMarkBuffer_    = new byte[count];
        writeMarkCounter_   = 0;
    }

    /**
     * Resets the mark in this SequentialData output stream.
     */
    protected void markWriteReset() {
        // Closes the mark and rewinds to its start. The buffer is kept, and the next bytes
        // actually written are matched up with it position by position.
        writeMarked_       = false;
        writeMarkRewinded_ = true;
        writeMarkCounter_  = 0;
    }

    /**
     * Reads exactly one byte.
     *
     * @param in the InputStream to read from
     * @return the next byte of data
     * @throws DeviceException if the stream cannot be read or the end of the stream is reached
     */
    protected byte primRead(InputStream in) throws DeviceException {
        int result;
        try {result = in.read();}
        catch (IOException ex) {throw new DeviceException("SequentialData.primRead: Next byte could not be read.");}
        // End of stream raises an exception, so a short message fails instead of being read as
        // 0xFF.
        if (result==-1) throw new DeviceException("SequentialData.primRead: Next byte could not be read.");
        return (byte) result;
    }

    /**
     * Writes one byte to this objects output stream.
     *
     * @param out the OutputStream to write to
     * @param b value to write
     * @throws DeviceException if the stream cannot be written
     */
    protected void primWrite(OutputStream out, byte b) throws DeviceException {
        // While a write mark is open, bytes go only into the mark buffer and never reach the
        // stream on their own. After markWriteReset, writeBitConst and writeBitrange merge new
        // bits into the buffered byte at the same position.
        if (writeMarked_) {
            if (writeMarkCounter_==writeMarkBuffer_.length)
                throw new DeviceException("SequentialData.primWrite: Cannot "+
                "write byte to mark buffer. Too long.");
            writeMarkBuffer_[writeMarkCounter_++] = b;
        }
        else {
            byte[] ba = new byte[1];
            ba[0]=b;
            primWrite(out, ba);
            // After markWriteReset the counter tracks the position inside the marked region, so
            // writeBitConst and writeBitrange can pick the buffered byte at the same offset. Once
            // the whole region has been passed, rewinding ends and later bytes start from 0 again.
            if (writeMarkRewinded_) {
                if (++writeMarkCounter_>=writeMarkBuffer_.length) writeMarkRewinded_ = false;
            }
        }
    }

    /**
     * Writes an array of bytes to this objects output stream.
     *
     * @param out the OutputStream to write to
     * @param bytearray value to write
     * @throws DeviceException if the stream cannot be written
     */
    protected void primWrite(OutputStream out, byte[] bytearray) throws DeviceException {
        if (writeMarked_) {
            // The size check comes before any copy, so an array that does not fit leaves the mark
            // buffer untouched.
            if (writeMarkBuffer_.length-writeMarkCounter_<bytearray.length)
                throw new DeviceException("SequentialData.primWrite: Cannot "+
                    "write byte to mark buffer. Too long.");
            for (int i = 0; i<bytearray.length; i++)
                writeMarkBuffer_[writeMarkCounter_++] = bytearray[i];
        }
        else {
            try {
                out.write(bytearray);
                if (writeMarkRewinded_) {
                    writeMarkCounter_ += bytearray.length;
                    if (writeMarkCounter_>=writeMarkBuffer_.length) writeMarkRewinded_ = false;
                }
            }
            catch (IOException ex) {throw new DeviceException("SequentialData.primWrite: Cannot write byte to output stream.");}
        }
    }

    /**
     * Skips over n bytes from the input stream.
     *
     * @param in the InputStream to read from
     * @param n the number of bytes to be skipped
     * @throws DeviceException if the stream cannot be read
     */
    protected void primSkip(InputStream in, long n) throws DeviceException {
        // skip may pass fewer bytes than asked, so it is repeated until n bytes are passed. When it
        // passes none, one byte is read instead, and only the end of the stream ends the skip early.
        try {
            while (n>0) {
                long skipped = in.skip(n);
                if (skipped<=0 && in.read()==-1) break;
                n -= Math.max(skipped, 1);
            }
        }
        catch (IOException ex) {throw new DeviceException("SequentialData.primSkip: Could not skip bytes.");}
    }

    /**
     * Creates an Object to class classname.
     *
     * @param classname fully qualified name of the class to be instantiated
     * @return new SequentialData object or null if not found
     * @throws DeviceException if the object of this class cannot be instantiated or accessed
     */
    protected static SequentialData createObject(String classname) throws DeviceException {
        Class cls;
        SequentialData newObj;
        newObj = null;
        try {
            cls = Class.forName(classname);
            newObj = (SequentialData) cls.newInstance();
        }
        catch (ClassNotFoundException e) {return null;}
        catch (InstantiationException e) {throw new DeviceException("SequentialData.initializeFromStream: Cannot construct subtree, object of class "+classname+" "+"cannnot be instantiated.");}
        catch (IllegalAccessException e) {throw new DeviceException("SequentialData.initializeFromStream: Cannot construct subtree, object of class "+classname+" "+"cannnot be accessed.");}
        return newObj;
    }

    /**
     * Creates a XML-Representation like the given DOM tree.
     *
     * @param id prefix of the class names the tags are mapped to
     * @param nd the XML-DOM node to be mapped to a SequentialData
     * @return the resulting SequentialData, or null if no class exists for the tag
     * @throws DeviceException if the xml subtree cannot be mapped
     */
    public static SequentialData createFromNode(String id, Node nd) throws DeviceException {
        String tagName = nd.getNodeName();

        // The class name is this package, id, '_' and the tag name. For example, id "Dev" and tag
        // "Status" give com.privotix.meditools.comm.Dev_Status.
        String classname = "com.privotix.meditools.comm."+id+"_"+tagName;

        SequentialData obj = SequentialData.createObject(classname);
        // A tag without a matching class yields null, and the caller skips that element together
        // with its subtree.
        if (obj==null) return null;
        obj.setTag(nd.getNodeName());

        NodeList nl = nd.getChildNodes();

        for (int i = 0; i<nl.getLength(); i++) {
            Node tn = nl.item(i);
            if (tn.getNodeType()==Node.ELEMENT_NODE) {
                Node newnd = createFromNode(id, tn);
                if (newnd != null) {
                    obj.appendChild(newnd);
                }
            }
        }
        NamedNodeMap nnm = nd.getAttributes();
        // Attribute values are copied as strings. They are only parsed when writeToBytes runs.
        for (int i = 0; i<nnm.getLength(); i++) {
            Node tn = nnm.item(i);
            if (tn.getNodeType()==Node.ATTRIBUTE_NODE) {
                Attr attr = (Attr) tn;
                obj.setAttribute(attr.getName(), attr.getValue());
            }
        }
        return obj;
    }

    /**
     * Checks if String cstr exists in String array constarray.
     * @param cstr a string to be checked if it exists in <code>constarray</code>
     * @param constarray a string array to check for <code>cstr</code>
     * @return position in array named constarray or -1 if the given string did not occur in <code>constarray</code>
     */
    protected int indexOf(String cstr, String[] constarray) {
        int index = -1;
        // Matching ignores case and the first match wins, so duplicate entries in constarray map
        // to the lower index.
        for (int i=0; i<constarray.length; i++)
            if (constarray[i].equalsIgnoreCase(cstr)) {index=i;break;}
        return index;
    }

    /**
     * @param cls the class to get the name from
     * @return the local tag name
     */
    public static String defaultTagName(Class cls) {
        String fullQualName = cls.getName();
        String pname = cls.getPackage().getName();
        String cname = fullQualName.substring(pname.length()+1, fullQualName.length());
        // Der Tag-Name ist der Teil des Klassennamens nach dem ersten '_'
        int sindex = cname.indexOf('_');
        return cname.substring(sindex+1, cname.length());
    }

    public void setUseLastByteForFlags(boolean value) {useLastByteForFlags_ = value;}
}
