/*
 * Turns error codes from identity API responses into user-facing messages by looking them up in a
 * bundled XML resource of error elements keyed by an id attribute. Both retrieve methods parse
 * that resource anew through getDom and query it with XPath. Each takes the text of the first
 * matching element and falls back to the general error string when nothing matches. Response
 * messages are matched by numeric id, with high ids preferred. Token responses are matched by
 * error name and description, then by name alone.
 */
package de.renmeno.accountlibrary.utils;

import android.content.Context;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.apis.IdentityApi.Enums.CallType;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.MessageModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.ResponseModel;
import de.renmeno.accountlibrary.apis.IdentityApi.Models.TokenResponseModel;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;
import javax.xml.xpath.XPathVariableResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ErrorcodeHandler {
    /**
     * Supplies both the raw XML resource and the fallback string, so it must be set before any
     * lookup.
     */
    public Context mContext;

    public ErrorcodeHandler(Context context) {
        mContext = context;
    }

    /**
     * Picks a message in two passes over errorcodes.Messages, which must not be null. The first
     * pass only considers ids of 100999 and above, and the second tries every id in order; the
     * first id that has an element wins. For ids 4 and 101005, the first pass looks up only
     * 101005. If the XML lacks it, the second pass tries 4 and then 101005 again.
     */
    public String retrieveMessageForResponse(ResponseModel errorcodes, CallType callType)
    {
        Document doc = getDom();
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();

        String interfaceName = callType.toString().toLowerCase();
        String msgText = "";

        for (MessageModel message : errorcodes.Messages) {
            int errorCode = message.Id;

            // Ids below 100999 wait for the second pass, so a high-range code beats any earlier
            // low one.
            if(errorCode < 100999) {
                continue;
            }

            // A failed compile or evaluation skips only this id, and the search goes on with the
            // next message.
            try {
                XPathExpression expr = xpath.compile("/errorcodes/error[@id='" + errorCode + "']");

                Object result = expr.evaluate(doc.getDocumentElement(), XPathConstants.NODESET);
                NodeList nodes = (NodeList) result;
                if (nodes.getLength() > 0) {
                    Element ele = (Element) nodes.item(0);
                    msgText = ele.getTextContent();
                    break;
                }

            } catch (XPathExpressionException e) {
                //silent fail
                e.printStackTrace();
            }
        }

        if (msgText == "") {
            for (MessageModel message : errorcodes.Messages) {
                int errorCode = message.Id;
                try {
                    XPathExpression expr = xpath.compile("/errorcodes/error[@id='" + errorCode + "']");

                    Object result = expr.evaluate(doc.getDocumentElement(), XPathConstants.NODESET);
                    NodeList nodes = (NodeList) result;
                    if (nodes.getLength() > 0) {
                        Element ele = (Element) nodes.item(0);
                        msgText = ele.getTextContent();
                        break;
                    }
                } catch (XPathExpressionException e) {
                    //silent fail
                    e.printStackTrace();
                }
            }
        }

        // An empty result after both passes, including an empty Messages list, falls back to the
        // localized general error.
        if (msgText == "") {
            msgText = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
        }

        // if last characters are \r\n remove them from string
        if (msgText.endsWith("\r\n")) {
            // Drops exactly the two characters of a trailing CRLF, so "Wrong password\r\n" becomes
            // "Wrong password".
            msgText = msgText.substring(0, msgText.length() - 2);
        }

        return msgText;
    }

    /**
     * First looks for an element whose id equals errorMessage and whose error_description equals
     * errorDescription. Failing that, it matches errorMessage alone, and otherwise returns the
     * general error string. Unlike retrieveMessageForResponse, trailing line breaks are kept.
     */
    public String retrieveMessageForTokenResponse(TokenResponseModel errorcodes, CallType callType)
    {
        Document doc = getDom();
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();

        String interfaceName = callType.toString().toLowerCase();
        String msgText = "";

        // the error values come from the server response, so they are bound as XPath variables
        final String errorId = String.valueOf(errorcodes.errorMessage);
        // String.valueOf turns a null field into the text "null", which is then compared like any
        // other value.
        final String errorDescription = String.valueOf(errorcodes.errorDescription);
        // Only $id and $description are resolved; any other variable name yields null.
        xpath.setXPathVariableResolver(new XPathVariableResolver() {
            @Override
            public Object resolveVariable(QName variableName) {
                if ("id".equals(variableName.getLocalPart())) {
                    return errorId;
                }
                if ("description".equals(variableName.getLocalPart())) {
                    return errorDescription;
                }
                return null;
            }
        });

        try {
            XPathExpression expr = xpath.compile("/errorcodes/error[@id=$id and @error_description=$description]");

            Object result = expr.evaluate(doc.getDocumentElement(), XPathConstants.NODESET);
            NodeList nodes = (NodeList) result;
            if (nodes.getLength() > 0) {
                Element ele = (Element)nodes.item(0);
                msgText = ele.getTextContent();
            }
            else {
                // Used when no element carries the same description: the id alone decides.
                expr = xpath.compile("/errorcodes/error[@id=$id]");
                result = expr.evaluate(doc.getDocumentElement(), XPathConstants.NODESET);
                nodes = (NodeList) result;
                if (nodes.getLength() > 0) {
                    Element ele = (Element)nodes.item(0);
                    msgText = ele.getTextContent();
                }
            }

        } catch (XPathExpressionException e) {
            //silent fail
            e.printStackTrace();
        }

        if(msgText == "") {
            msgText = mContext.getResources().getString(R.string.IdentityApi_GeneralError);
        }

        return msgText;
    }

    /**
     * Parses the raw errorcodes resource into a DOM on every call and closes the stream in the
     * finally block. Parse and read errors are printed, and the method then returns null.
     */
    public final Document getDom(){
        // open ./res/raw/errorcodes.xml
        InputStream file = mContext.getResources().openRawResource(R.raw.errorcodes);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        Document doc = null;
        try {
            doc = builder.parse(new InputSource(file));
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try { file.close(); } catch (IOException e) { e.printStackTrace(); }
        }

        return doc;
    }
}
