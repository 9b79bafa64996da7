/*
 * Scales every view in the map at rate 0.3, then places pnlgroup and pnlalarm as a mirrored pair
 * and sets imvmenuback and imvmanunext according to orientation, each step reading positions set
 * before it.
 */
package pl.selvirix.iNodeService.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lysetup1 {

public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews , int width , int height , float scale ) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(designerViews);
designerViews.get("pnlgroup").vw.setLeft((int) (width * 0.5 ));
// The left gap of pnlalarm equals the right gap of pnlgroup, so width 800 and group width 300 put
// the group at 400 to 700 and the alarm's left at 100.
designerViews.get("pnlalarm").vw.setLeft(width - (designerViews.get("pnlgroup").vw.getLeft() + designerViews.get("pnlgroup").vw.getWidth()));
if (width > height) {
// In landscape, the vertical centre of each image sits on pnlalarm's bottom edge.
designerViews.get("imvmenuback").vw.setTop(designerViews.get("pnlalarm").vw.getTop() + designerViews.get("pnlalarm").vw.getHeight() - designerViews.get("imvmenuback").vw.getHeight() / 2 );
designerViews.get("imvmanunext").vw.setTop(designerViews.get("pnlalarm").vw.getTop() + designerViews.get("pnlalarm").vw.getHeight() - designerViews.get("imvmanunext").vw.getHeight() / 2 );
designerViews.get("imvmanunext").vw.setLeft(width - designerViews.get("imvmenuback").vw.getLeft() - designerViews.get("imvmanunext").vw.getWidth());
} else {
designerViews.get("imvmenuback").vw.setLeft((int) ( 0.0625 * width  ));
designerViews.get("imvmanunext").vw.setLeft(width - designerViews.get("imvmenuback").vw.getLeft() - designerViews.get("imvmanunext").vw.getWidth());
}
}
}
