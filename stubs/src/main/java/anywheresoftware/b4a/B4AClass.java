// Stand-in for the B4J runtime's class-module base, written from its callers.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getBA();

	abstract class ImplB4AClass implements B4AClass {
		public BA ba;

		public BA getBA() {
			return ba;
		}

		public boolean IsInitialized() {
			return ba != null;
		}
	}
}
