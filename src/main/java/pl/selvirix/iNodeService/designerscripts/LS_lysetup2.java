/*
 * Scales every view in the map at rate 0.3, then mirrors pnlalarm against pnlgroup, which starts
 * at the midpoint, and places imvmenuback and imvmanunext according to orientation using positions
 * set just before.
 */
package pl.selvirix.iNodeService.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lysetup2 {

public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews , int width , int height , float scale ) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(designerViews);
designerViews.get("pnlgroup").vw.setLeft((int) (width * 0.5 ));
// For example, width 800 and group width 300 leave a 100 gap to the right of pnlgroup, so pnlalarm
// starts at 100.
designerViews.get("pnlalarm").vw.setLeft(width - (designerViews.get("pnlgroup").vw.getLeft() + designerViews.get("pnlgroup").vw.getWidth()));
if (width > height) {
designerViews.get("imvmenuback").vw.setTop(designerViews.get("pnlalarm").vw.getTop() + designerViews.get("pnlalarm").vw.getHeight() - designerViews.get("imvmenuback").vw.getHeight() / 2 );
designerViews.get("imvmanunext").vw.setTop(designerViews.get("pnlalarm").vw.getTop() + designerViews.get("pnlalarm").vw.getHeight() - designerViews.get("imvmanunext").vw.getHeight() / 2 );
// The right gap of imvmanunext matches the left of imvmenuback, so width 800, left 50 and width
// 100 give 650.
designerViews.get("imvmanunext").vw.setLeft(width - designerViews.get("imvmenuback").vw.getLeft() - designerViews.get("imvmanunext").vw.getWidth());
} else {
// Portrait leaves the tops unchanged and sets this left to width/16.
designerViews.get("imvmenuback").vw.setLeft((int) ( 0.0625 * width  ));
designerViews.get("imvmanunext").vw.setLeft(width - designerViews.get("imvmenuback").vw.getLeft() - designerViews.get("imvmanunext").vw.getWidth());
}
}
}
