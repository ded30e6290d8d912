/*
 * Gathers shared constants in static fields: two Integer codes, 0 and 1, and eleven strings, nine
 * of which hold their own field name as their value while disView and MyPREFERENCES hold different
 * text.
 */
package cyvolia.studio.newshealth.Utili;

public class Cache {
    /**
     * Boxed Integer objects rather than int, with distinct values 0 and 1.
     */
    public final static Integer viewList = 0;
    public final static Integer viewGrid = 1;
    public static final String MyPREFERENCES = "MyPrefs" ;
    public static String disView = "displayView";
    public static String ACTION_REFRESH_DATA_TIN_TUC ="ACTION_REFRESH_DATA_TIN_TUC";
    public static String ACTION_FINISH_SPLASH_SCREEN ="ACTION_FINISH_SPLASH_SCREEN";
    public static String CATE_VIEW = "CATE_VIEW";
    public static String CLICKED_ITEM_MENU = "CLICKED_ITEM_MENU";
    public static String SIZE_TEXT_DETAIL_URL ="SIZE_TEXT_DETAIL_URL";
    public static String REGIME_READ="REGIME_READ";
    public static String CLICK_ADMOB_FULL_SPLASH_SCREEN ="CLICK_ADMOB_FULL_SPLASH_SCREEN";
    public static String CLICK_ADMOB_FULL_CONTEN ="CLICK_ADMOB_FULL_CONTEN";
    public static String CLICK_VIEW ="CLICK_VIEW";
}
