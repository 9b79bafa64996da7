/*
 * Scales every view in the map at rate 0.3, then centres pnlnotify and pnlpswd and places
 * imvmenuback and imvmanunext according to orientation, each step reading positions set before it.
 */
package pl.selvirix.iNodeService.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lysetup {

public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews , int width , int height , float scale ) {
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(designerViews);
// For example, width 1000 and panel width 400 give left 500 - 200 = 300, and the halving of the
// panel width is integer division.
designerViews.get("pnlnotify").vw.setLeft((int) (width * 0.5 - designerViews.get("pnlnotify").vw.getWidth() / 2 ));
designerViews.get("pnlpswd").vw.setLeft((int) (width * 0.5 - designerViews.get("pnlpswd").vw.getWidth() / 2 ));
if (width > height) {
// In landscape, the vertical centre of each image sits on pnlpswd's bottom edge, and imvmenuback
// keeps its scaled left.
designerViews.get("imvmenuback").vw.setTop(designerViews.get("pnlpswd").vw.getTop() + designerViews.get("pnlpswd").vw.getHeight() - designerViews.get("imvmenuback").vw.getHeight() / 2 );
designerViews.get("imvmanunext").vw.setTop(designerViews.get("pnlpswd").vw.getTop() + designerViews.get("pnlpswd").vw.getHeight() - designerViews.get("imvmanunext").vw.getHeight() / 2 );
designerViews.get("imvmanunext").vw.setLeft(width - designerViews.get("imvmenuback").vw.getLeft() - designerViews.get("imvmanunext").vw.getWidth());
} else {
// Portrait keeps both tops and puts imvmenuback at width/16, which is 50 for width 800.
designerViews.get("imvmenuback").vw.setLeft((int) ( 0.0625 * width  ));
designerViews.get("imvmanunext").vw.setLeft(width - designerViews.get("imvmenuback").vw.getLeft() - designerViews.get("imvmanunext").vw.getWidth());
}
}
}
