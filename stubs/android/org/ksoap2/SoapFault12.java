// Stand-in for ksoap2's SOAP 1.2 fault: the received Fault's reason text, available as getMessage().
package org.ksoap2;

import java.io.IOException;

public class SoapFault12 extends IOException {
	private static final long serialVersionUID = 1L;

	public SoapFault12(String reason) {
		super(reason);
	}
}
