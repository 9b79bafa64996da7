/*
 * Sets the layout scale rate to 0.3, then scales every view in the map by that rate, and positions
 * nothing else.
 */
package pl.selvirix.iNodeService.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lytest {

public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews , int width , int height , float scale ) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(designerViews);

}
}
