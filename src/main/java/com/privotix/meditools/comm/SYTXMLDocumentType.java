package com.privotix.meditools.comm;

import com.privotix.meditools.database.DocumentDescriptor;
import com.privotix.meditools.database.PersonDescriptor;
import com.privotix.meditools.documents.Document;
import com.privotix.meditools.documents.types.ViewerType;

public class SYTXMLDocumentType extends SerialXMLDocumentType
{
   /**
    * Default Konstruktor
    */
   public SYTXMLDocumentType()
   {
   }

   /**
    * Konstruktor
    *
    * @param name
    * @param version
    * @param mimeType
    * @param metaID
    * @param templateFilename
    * @param viewerType
    * @param canEmptyCreate
    * @param canReport
    * @param nodeClass
    */
   public SYTXMLDocumentType(String name, String version, String mimeType,
   String metaID, String templateFilename, ViewerType viewerType,
   boolean canEmptyCreate, boolean canReport, Class<?> nodeClass)
   {
      super(name, version, mimeType, metaID, templateFilename, viewerType, canEmptyCreate, canReport, nodeClass);
   }

   /**
    * Liefert ein übertragenes Dokument.
    *
    * @param bytes  Empfangene Nutzdaten
    * @param dd     Dokumentrahmendaten
    * @param pd     Personrahmendaten
    *
    * @return neues Document
    */
   public Document createDocument(byte[] bytes, DocumentDescriptor dd
   , PersonDescriptor pd)
   {
      return new SYTXMLDocument(bytes, dd, pd, nodeClass_);
   }

   /**
    * Erzeugt ein neues Dokument.
    *
    * @param pd           Personrahmendaten
    * @return null
    */
   public Document createNewDocument(PersonDescriptor pd)
   {
      return null;
   }
}
