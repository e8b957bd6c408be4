// Stand-in for the B4J runtime's JavaFX BA: events and resumable steps run on the JavaFX Application Thread.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

import javafx.application.Application;
import javafx.application.Platform;

public class FxBA extends BA {
	public static Application application;

	static {
		// The program leaves only through ExitApplication.
		Platform.setImplicitExit(false);
	}

	public FxBA(String packageName, String className, Object eventsTarget) {
		super(className, eventsTarget);
	}

	@Override
	public void postRunnable(Runnable r) {
		post(r);
	}

	/** Platform.runLater, starting the toolkit first when nothing has started it yet. */
	public static synchronized void post(Runnable r) {
		try {
			Platform.runLater(r);
		} catch (IllegalStateException e) {
			Platform.startup(r);
		}
	}
}
