/*
 * Names five alignment values: left, right, center, top and bottom.
 */
package tiny.lib.ui.widget;

public enum Alignment {

	Left,
	Right,
	Center,
	Top,
	Bottom,

}
