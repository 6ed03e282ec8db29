// Stand-in for ksoap2's HttpTransportSE: POSTs the envelope's bodyOut as a SOAP 1.2 message over
// HttpURLConnection and parses the reply (also a 500's error body) into bodyIn: a SoapObject, or a SoapFault12.
package org.ksoap2.transport;

import org.ksoap2.SoapFault12;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
	private static final Pattern CHARSET = Pattern.compile("charset=\"?([^\";\\s]+)", Pattern.CASE_INSENSITIVE);

	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		SoapObject body = (SoapObject) envelope.bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(SOAP12).append("\"><v:Header /><v:Body><n0:").append(body.getName()).append(" xmlns:n0=\"");
		escape(xml, body.getNamespace());
		writeProperties(xml.append("\">"), body);
		byte[] request = xml.append("</n0:").append(body.getName()).append("></v:Body></v:Envelope>")
				.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// ksoap2 sends SOAP 1.2 requests with the plain application/soap+xml;charset=utf-8 type
		// and leaves soapAction out, whereas this stub adds it as an action parameter of the
		// Content-Type.
		conn.setRequestProperty("Content-Type",
				"application/soap+xml;charset=utf-8;action=\"" + (soapAction == null ? "" : soapAction) + "\"");
		conn.setFixedLengthStreamingMode(request.length);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(request);
		} finally {
			out.close();
		}
		int status = conn.getResponseCode();
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		if (in == null) {
			throw new IOException("HTTP " + status + " without a body from " + url);
		}
		Element first;
		try {
			InputSource source = new InputSource(in);
			Matcher m = CHARSET.matcher(String.valueOf(conn.getContentType()));
			if (m.find()) {
				source.setEncoding(m.group(1));
			}
			first = firstElement(bodyOf(parse(source)));
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("HTTP " + status + ": unreadable SOAP response from " + url + ": " + e, e);
		} finally {
			in.close();
		}
		if (first == null) {
			throw new IOException("HTTP " + status + ": empty SOAP body from " + url);
		}
		if (SOAP12.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
			Element reason = child(child(first, "Reason"), "Text");
			envelope.bodyIn = new SoapFault12((reason != null ? reason : first).getTextContent().trim());
		} else {
			envelope.bodyIn = toSoapObject(first);
		}
	}

	// One unqualified child element per property, in order; a nested SoapObject's properties become children.
	private static void writeProperties(StringBuilder xml, SoapObject object) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			String name = object.getPropertyName(i);
			Object value = object.getProperty(i);
			// This writes no xsi:type attribute, whatever envelope.implicitTypes holds, while
			// ksoap2 adds one to each property when implicitTypes is false.
			xml.append('<').append(name).append('>');
			if (value instanceof SoapObject) {
				writeProperties(xml, (SoapObject) value);
			} else if (value != null) {
				escape(xml, value.toString());
			}
			xml.append("</").append(name).append('>');
		}
	}

	private static void escape(StringBuilder xml, String text) {
		for (int i = 0; text != null && i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': xml.append("&amp;"); break;
			case '<': xml.append("&lt;"); break;
			case '>': xml.append("&gt;"); break;
			case '"': xml.append("&quot;"); break;
			case '\r': xml.append("&#13;"); break;
			default: xml.append(c);
			}
		}
	}

	private static Element parse(InputSource source) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setExpandEntityReferences(false);
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception unsupported) {
			// Android's parser has no such feature and does not fetch external entities anyway.
		}
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setErrorHandler(new DefaultHandler()); // fatal errors throw, nothing is printed
		return builder.parse(source).getDocumentElement();
	}

	private static Element bodyOf(Element envelope) throws IOException {
		if (!"Envelope".equals(envelope.getLocalName())) {
			throw new IOException("not a SOAP envelope: <" + envelope.getTagName() + ">");
		}
		return child(envelope, "Body");
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}

	private static SoapObject toSoapObject(Element element) {
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				object.addProperty(e.getLocalName(), firstElement(e) != null ? toSoapObject(e)
						: new SoapPrimitive(e.getNamespaceURI(), null, e.getTextContent()));
			}
		}
		return object;
	}
}
