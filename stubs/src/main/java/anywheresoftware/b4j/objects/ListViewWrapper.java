// Stand-in for the B4J runtime's ListViewWrapper, over JavaFX.
package anywheresoftware.b4j.objects;

import javafx.scene.control.ListView;

@SuppressWarnings("rawtypes")
public class ListViewWrapper extends NodeWrapper<ListView> {
	public NodeWrapper.ConcreteNodeWrapper getParent() {
		NodeWrapper.ConcreteNodeWrapper p = new NodeWrapper.ConcreteNodeWrapper();
		p.setObject(getObject().getParent());
		return p;
	}
}
