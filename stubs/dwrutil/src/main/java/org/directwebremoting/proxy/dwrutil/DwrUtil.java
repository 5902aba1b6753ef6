// Stand-in for org.directwebremoting.proxy.dwrutil.DwrUtil of an early DWR 2 milestone, which no
// served DWR release holds. Only the members 016_springone calls; DWR 2.0.3's own
// org.directwebremoting.proxy.dwr.Util does the work (it sends dwr.util calls to the script sessions).
package org.directwebremoting.proxy.dwrutil;

import java.util.Collection;

import org.directwebremoting.ScriptSession;
import org.directwebremoting.proxy.dwr.Util;

public class DwrUtil {

	private final Util util;

	public DwrUtil(ScriptSession session) {
		this.util = new Util(session);
	}

	public DwrUtil(Collection sessions) {
		this.util = new Util(sessions);
	}

	public void addOptions(String elementId, String[] array) {
		this.util.addOptions(elementId, array);
	}

	public void setValue(String elementId, String value) {
		this.util.setValue(elementId, value);
	}

}
