// Stand-in for ksoap2's SoapSerializationEnvelope: holds the outgoing body (a SoapObject) and the received
// body (a SoapObject or a SoapFault12). Only SOAP 1.2 is supported; types are always written implicitly.
package org.ksoap2.serialization;

public class SoapSerializationEnvelope {
	public static final int VER12 = 120;

	public final int version;
	public boolean implicitTypes;
	public Object bodyOut;
	public Object bodyIn;

	public SoapSerializationEnvelope(int version) {
		// Any other version throws here, unlike ksoap2, which also accepts VER10 and VER11.
		if (version != VER12) {
			throw new IllegalArgumentException("only SOAP 1.2 (VER12) is supported: " + version);
		}
		this.version = version;
	}
}
