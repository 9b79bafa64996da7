// Stand-in for B4A's runtime (not B4A's code): a view's position and size, kept in its
// AbsoluteLayout parameters so that they hold through later layout passes.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

@SuppressWarnings("deprecation")
public class ViewWrapper extends AbsObjectWrapper<View> {
	private AbsoluteLayout.LayoutParams lp() {
		return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
	}

	private void apply() {
		getObject().setLayoutParams(lp());
	}

	public int getLeft() {
		return lp().x;
	}

	public void setLeft(int value) {
		lp().x = value;
		apply();
	}

	public int getTop() {
		return lp().y;
	}

	public void setTop(int value) {
		lp().y = value;
		apply();
	}

	public int getWidth() {
		return lp().width;
	}

	public void setWidth(int value) {
		lp().width = value;
		apply();
	}

	public int getHeight() {
		return lp().height;
	}

	public void setHeight(int value) {
		lp().height = value;
		apply();
	}
}
