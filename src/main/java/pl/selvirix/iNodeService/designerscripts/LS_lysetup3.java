/*
 * Scales every view in the map at rate 0.3, then places pnlgroup from the midpoint, mirrors
 * pnlalarm against it, and positions imvmenuback and imvmanunext according to orientation, reading
 * earlier results.
 */
package pl.selvirix.iNodeService.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lysetup3 {

public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews , int width , int height , float scale ) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(designerViews);
designerViews.get("pnlgroup").vw.setLeft((int) (width * 0.5 ));
// With width 1000 and group width 400, the group spans 500 to 900, so pnlalarm's left becomes 100.
designerViews.get("pnlalarm").vw.setLeft(width - (designerViews.get("pnlgroup").vw.getLeft() + designerViews.get("pnlgroup").vw.getWidth()));
if (width > height) {
// The image's half height is integer division, so a height of 61 lifts it by 30 above pnlalarm's
// bottom.
designerViews.get("imvmenuback").vw.setTop(designerViews.get("pnlalarm").vw.getTop() + designerViews.get("pnlalarm").vw.getHeight() - designerViews.get("imvmenuback").vw.getHeight() / 2 );
designerViews.get("imvmanunext").vw.setTop(designerViews.get("pnlalarm").vw.getTop() + designerViews.get("pnlalarm").vw.getHeight() - designerViews.get("imvmanunext").vw.getHeight() / 2 );
designerViews.get("imvmanunext").vw.setLeft(width - designerViews.get("imvmenuback").vw.getLeft() - designerViews.get("imvmanunext").vw.getWidth());
} else {
// For width 800 this puts imvmenuback's left at 50, and the next line mirrors that gap for
// imvmanunext.
designerViews.get("imvmenuback").vw.setLeft((int) ( 0.0625 * width  ));
designerViews.get("imvmanunext").vw.setLeft(width - designerViews.get("imvmenuback").vw.getLeft() - designerViews.get("imvmanunext").vw.getWidth());
}
}
}
