// Stand-in for the B4J runtime's SocketWrapper: only the server socket, used as a single-instance lock.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;

public class SocketWrapper {

	public static class ServerSocketWrapper extends AbsObjectWrapper<ServerSocket> {
		// Strong references, so that a collected wrapper does not release its port.
		private static final ArrayList<ServerSocket> bound = new ArrayList<ServerSocket>();

		/** Binds the port; throws when it is taken. */
		public void Initialize(BA ba, int port, String eventName) throws IOException {
			ServerSocket s = new ServerSocket(port);
			synchronized (bound) {
				bound.add(s);
			}
			setObject(s);
		}
	}
}
