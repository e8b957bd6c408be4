// Stand-in for the B4J runtime's Timer: ticks on the JavaFX Application Thread while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private int generation;
	private boolean enabled;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase() + "_tick";
		this.interval = interval;
		setEnabled(false);
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		int current = ++generation;
		if (enabled)
			schedule(current);
	}

	private void schedule(int current) {
		Common.postDelayed(() -> {
			if (current != generation)
				return;
			schedule(current);
			ba.raiseEvent(this, eventName);
		}, interval);
	}
}
