/**
 * NodeDocument.java
 *
 * The node schema's NodeDocument type, in the form Axis WSDL2Java gives it.
 */

package com.bralara.esl.node.client.nongui.gen;

/**
 * Axis maps this bean's fields through typeDesc below, so each field name must match a "name",
 * "type" or "content" field descriptor or that value is not mapped.
 */
public class NodeDocument implements java.io.Serializable {
    private java.lang.String name;

    private java.lang.String type;

    private byte[] content;

    public NodeDocument() {
    }

    /**
     * Gets the name value for this NodeDocument.
     * 
     * @return name
     */
    public java.lang.String getName() {
        return name;
    }


    /**
     * Sets the name value for this NodeDocument.
     * 
     * @param name
     */
    public void setName(java.lang.String name) {
        this.name = name;
    }


    /**
     * Gets the type value for this NodeDocument.
     * 
     * @return type
     */
    public java.lang.String getType() {
        return type;
    }


    /**
     * Sets the type value for this NodeDocument.
     * 
     * @param type
     */
    public void setType(java.lang.String type) {
        this.type = type;
    }


    /**
     * Gets the content value for this NodeDocument.
     * 
     * @return content
     */
    public byte[] getContent() {
        // The stored array itself is returned, so writing into it changes this document.
        return content;
    }


    /**
     * Sets the content value for this NodeDocument.
     * 
     * @param content
     */
    public void setContent(byte[] content) {
        // The caller's array is kept, not copied.
        this.content = content;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(NodeDocument.class, true);

    static {
        // The type QName carries the node schema namespace, but the element QNames below use the
        // empty namespace, so child elements are unqualified.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://www.ExchangeNetwork.net/schema/v1.0/node.xsd", "NodeDocument"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("name");
        elemField.setXmlName(new javax.xml.namespace.QName("", "name"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("type");
        elemField.setXmlName(new javax.xml.namespace.QName("", "type"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("content");
        elemField.setXmlName(new javax.xml.namespace.QName("", "content"));
        // content is xsd:base64Binary, so any bytes travel, not only text.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

}
