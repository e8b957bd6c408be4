// Stand-in for the B4J runtime's B4XCanvas, over a JavaFX Canvas added to a panel.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import javafx.scene.SnapshotParameters;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;

public class B4XCanvas {
	private Canvas canvas;

	public void Initialize(BA ba, B4XViewWrapper view) {
		canvas = new Canvas(view.getWidth(), view.getHeight());
		((Pane) view.getObject()).getChildren().add(canvas);
	}

	public B4XRect getTargetRect() {
		B4XRect r = new B4XRect();
		r.right = (float) canvas.getWidth();
		r.bottom = (float) canvas.getHeight();
		return r;
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		GraphicsContext g = canvas.getGraphicsContext2D();
		Color c = B4XViewWrapper.toColor(color);
		if (filled) {
			g.setFill(c);
			g.fillOval(x - radius, y - radius, radius * 2, radius * 2);
		} else {
			g.setStroke(c);
			g.setLineWidth(strokeWidth);
			g.strokeOval(x - radius, y - radius, radius * 2, radius * 2);
		}
	}

	public B4XViewWrapper.B4XBitmapWrapper CreateBitmap() {
		SnapshotParameters p = new SnapshotParameters();
		p.setFill(Color.TRANSPARENT);
		B4XViewWrapper.B4XBitmapWrapper b = new B4XViewWrapper.B4XBitmapWrapper();
		b.setObject(canvas.snapshot(p, null));
		return b;
	}

	public static class B4XRect {
		public float left, top, right, bottom;

		public float getCenterX() {
			return (left + right) / 2;
		}

		public float getCenterY() {
			return (top + bottom) / 2;
		}

		public float getWidth() {
			return right - left;
		}
	}
}
