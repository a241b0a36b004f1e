/*
 * Registers a movement check whose only work is to create and attach an NCPDragDownHook once
 * NoCheatPlus is present and the check is not disabled.
 */
package net.evtetec.pncp.hooks;

import net.evtetec.pncp.check.Check;
import net.evtetec.pncp.check.CheckCategory;
import net.evtetec.pncp.check.CheckInfo;
import net.evtetec.pncp.utils.NCPUtils;

@CheckInfo(category = CheckCategory.MOVEMENT, name = "NPCDragDownHook")
public class NCPDragDown extends Check {

	private NCPDragDownHook hook;
	
	
	public NCPDragDown() {
		// The constructor runs load immediately, so the hook is attached as soon as the check is
		// built, when the conditions allow it.
		this.load();
	}
	
	@Override
	public void load() {
		// The null guard makes repeat calls harmless once the hook exists. If NoCheatPlus was
		// absent on the first call, a later call can still create the hook.
		if(hook == null) {
			if(NCPUtils.isNCPLoaded()) {
				if(!isDisabled()) {
					this.hook = new NCPDragDownHook();
					this.hook.hook();
				}
			}
		}
	}
	
}
