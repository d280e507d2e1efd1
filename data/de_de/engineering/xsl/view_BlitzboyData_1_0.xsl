<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html"/>
<xsl:template match="/"><HTML><HEAD></HEAD><BODY><xsl:apply-templates select="*"/></BODY></HTML></xsl:template>
<xsl:template match="*">
<DL><DT><B><xsl:value-of select="name()"/></B><xsl:for-each select="@*"><xsl:text> </xsl:text><xsl:value-of select="name()"/>="<xsl:value-of select="."/>"</xsl:for-each></DT>
<DD><xsl:value-of select="text()"/><xsl:apply-templates select="*"/></DD></DL>
</xsl:template>
</xsl:stylesheet>
