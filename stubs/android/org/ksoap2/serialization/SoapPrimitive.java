// Stand-in for ksoap2's SoapPrimitive: a text value (namespace and type are accepted but not kept, types are
// implicit on the wire); toString() gives the text.
package org.ksoap2.serialization;

public class SoapPrimitive {
	private final String value;

	public SoapPrimitive(String namespace, String type, String value) {
		// The first two arguments are dropped, unlike ksoap2, which keeps them for getNamespace()
		// and getName().
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
