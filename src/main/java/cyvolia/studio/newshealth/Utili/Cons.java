/*
 * Collects the fixed values for pulling news from several sites: RSS element names, a timeout,
 * channel titles, logo addresses, domains, filter paths, page selectors, feed addresses and paged
 * section URLs. Constants inside the nested interfaces are implicitly public, static and final,
 * and are reached as Cons.URL_HOME.urlHome_tuoitre and similar. A few top-level fields are not
 * final and start at 0, so they act as shared mutable state for whatever code assigns them.
 */
package cyvolia.studio.newshealth.Utili;

public class Cons {
    /**
     * A plain int of 10000; its unit is set by the call that receives it.
     */
    public static final int TIMEOUT  =  10000;
    public static final String KEY_ITEM = "item"; // parent node
    /**
     * Together with KEY_ITEM, the values title, link and description match the element names an
     * RSS 2.0 item uses, so they work directly as tag names when walking a feed.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_LINK = "link";
    public static final String KEY_DESC = "description";

    /**
     * These three start at 0 and are ordinary static fields, so they read as 0 until some code
     * assigns them, and every reader then sees the last value written.
     */
    public static int WidhtScreen = 0 ;
    public static int HeightScreen = 0 ;
    public static double Inch = 0;
    /**
     * Fixed int values with no relation stated here; itemMenu below is a separate mutable field
     * that starts at 0.
     */
    public static final int ARR_ITEM_MENU_1 = 119;
    public static final int ARR_ITEM_MENU_2 = 130;
    public static final int ARR_ITEM_MENU_4 = 94;
    public static final int ARR_ITEM_MENU_5 = 100;
    public static int itemMenu = 0;


    /**
     * The leading space in AFAMILY and TIN_TUC, the double space inside TIN_TUC and its trailing
     * space are part of the values, so an exact string comparison must include them.
     */
    public interface Var_TitleChannel {
        public static final String TUOI_TRE = "Tuổi Trẻ Online - Sức khỏe - RSS Feed";
        public static final String AFAMILY = " Afamily - Sức khỏe - RSS Feed" ;
        public static final String VNEXPRESS = "Sức khỏe - VnExpress RSS" ;
        public static final String TIN_TUC = " Sức khỏe -  Tin tức Việt Nam - Đọc Báo Online - Tin tức mới nhất 24h qua ";
    }

    /**
     * Absolute image addresses, one per source; VIET_NAME_NET ends in .svg while the others end in
     * .png.
     */
    public interface Var_link_logo_Web {
        public static final String TUOI_TRE = "http://static.new.tuoitre.vn/tuoitre.png" ;
        public static final String A_FAMILY = "https://brandcom.vn/wp-content/uploads/2016/02/Afamily-logo.png";
        public static final String VNEXPRESS = "http://st.f1.vnecdn.net/responsive/i/v32/graphics/logo.png";
        public static final String DINH_DUONG = "http://dinhduong.com.vn/file/images/logo.png";
        public static final String VIET_NAME_NET = "http://res.vietnamnet.vn/VietNamNet/Standard/v2015/images/logo-vnn.svg";
        public static final String TIN_TUC = "https://cdn.tintuc.vn/tintuc.vn/v3.3.61/assets/img/logo.png";
        public static final String SUC_KHOE_DOI_SONG = "http://suckhoedoisong.vn/Images/SyNguyen/2016/04/21/banner1461231099.png";
    }

    /**
     * Bare host names with no scheme. Any check that uses contains or startsWith with VNEXPRESS
     * also matches VNEXPRESS_TinTuc, for example "vnexpress.net/tin-tuc/a" contains both, so the
     * more specific value has to be tested first when they must be told apart.
     */
    public interface Var_Url_Web {
        public static final String TUOI_TRE = "tuoitre.vn" ;
        public static final String A_FAMILY = "afamily.vn" ;
        public static final String VNEXPRESS = "vnexpress.net" ;
        public static final String VNEXPRESS_TinTuc = "vnexpress.net/tin-tuc" ;
        public static final String DAN_TRI = "dantri.com.vn" ;
        public static final String DINH_DUONG = "dinhduong.com.vn" ;
        public static final String SucKhoeDoiSong = "suckhoedoisong.vn" ;
        public static final String TIN_TUC = "tintuc.vn" ;
        public static final String VIET_NAME_NET = "vietnamnet.vn" ;
        public static final String DOI_SONG_PHAP_LUAT = "doisongphapluat.com";
    }

    public interface Filter_News {
        public static final String FN_VIETNAMNET_1 = "vietnamnet.vn/vn/suc-khoe/khoe-dep/";
        public static final String FN_VIETNAMNET_2 = "vietnamnet.vn/vn/suc-khoe/an-toan-thuc-pham/";
        public static final String FN_TIN_TUC = "http://tintuc.vn/video" ;
        public static final String FN_VNEXPRESS = "suckhoe.vnexpress.net/tin-tuc/suc-khoe" ;
    }

    /**
     * CSS-style selectors of the form tag[attribute=value] that pick the body element of an
     * article page. An attribute-equals selector compares the whole attribute text, so a value
     * such as the one in VD_VNEXPRESS only matches an element whose class attribute has those
     * exact names in that exact order.
     */
    public interface VAR_DETAIL{
        public static final String VD_TUOI_TRE = "div[class = fck]" ;
        public static final String VD_DAN_TRI = "div[id=ctl00_IDContent_ctl00_divContent]" ;
        public static final String VD_VN_NET = "div[id=ArticleContent]" ;
        public static final String VD_DOI_SONG_PL = "div[id=main-detail]" ;
        public static final String VD_VNEXPRESS = "article[class=content_detail fck_detail width_common block_ads_connect]" ;
        public static final String VD_AFAMALY = "div[class=detail_content fl mgt15]" ;
        public static final String VD_DINH_DUONG = "div[class=detail-content]" ;
        /**
         * The space is a descendant combinator: it selects an element with id content_detail_news
         * nested anywhere inside a div with id abdf.
         */
        public static final String VD_SUC_KHOE_DOI_SONG = "div[id=abdf] div[id=content_detail_news]" ;
        public static final String VD_TIN_TUC = "div[class=article-content content-post]" ;
    }

    public interface URL_HOME {
        public static final String urlHome_tuoitre = "http://tuoitre.vn/" ;
        public static final String urlpath_tuoitre = "suc-khoe.rss";
        public static final String urlHome_dinhduong = "http://dinhduong.com.vn/";
        public static final String urlpath_dinhduong = "tin-tuc.rss";
        public static final String urlHome_vnexpress = "http://vnexpress.net/";
        public static final String urlpath_vnexpress = "suc-khoe.rss";
        public static final String urlHome_afamily = "http://afamily.vn/";
        public static final String urlpath_afamily = "suc-khoe.rss";
        public static final String urlHome_vnn = "http://vietnamnet.vn/";
        public static final String urlpath_vnn = "suc-khoe.rss";
        public static final String urlHome_tintuc = "http://tintuc.vn/";
        public static final String urlpath_tintuc = "song-khoe.rss";
    }

    /**
     * Eight pages of one section: p1 is the section address with a trailing slash, and each later
     * page adds "pN" straight after that slash, so p3 is the p1 text followed by "p3".
     */
    public interface URL_Y_HOC_CO_TRUYEN {
        public static final String urlYHocCoTruyen_p1 = "http://suckhoedoisong.vn/y-hoc-co-truyen-c9/";
        public static final String urlYHocCoTruyen_p2 = "http://suckhoedoisong.vn/y-hoc-co-truyen-c9/p2";
        public static final String urlYHocCoTruyen_p3 = "http://suckhoedoisong.vn/y-hoc-co-truyen-c9/p3";
        public static final String urlYHocCoTruyen_p4 = "http://suckhoedoisong.vn/y-hoc-co-truyen-c9/p4";
        public static final String urlYHocCoTruyen_p5 = "http://suckhoedoisong.vn/y-hoc-co-truyen-c9/p5";
        public static final String urlYHocCoTruyen_p6 = "http://suckhoedoisong.vn/y-hoc-co-truyen-c9/p6";
        public static final String urlYHocCoTruyen_p7 = "http://suckhoedoisong.vn/y-hoc-co-truyen-c9/p7";
        public static final String urlYHocCoTruyen_p8 = "http://suckhoedoisong.vn/y-hoc-co-truyen-c9/p8";
    }

    /**
     * Same eight-page pattern as the group above, built on the dinh-duong-c38 section.
     */
    public interface URL_BENH_THUOC {
        public static final String urlDinhDuong_p1 = "http://suckhoedoisong.vn/dinh-duong-c38/";
        public static final String urlDinhDuong_p2 = "http://suckhoedoisong.vn/dinh-duong-c38/p2";
        public static final String urlDinhDuong_p3 = "http://suckhoedoisong.vn/dinh-duong-c38/p3";
        public static final String urlDinhDuong_p4 = "http://suckhoedoisong.vn/dinh-duong-c38/p4";
        public static final String urlDinhDuong_p5 = "http://suckhoedoisong.vn/dinh-duong-c38/p5";
        public static final String urlDinhDuong_p6 = "http://suckhoedoisong.vn/dinh-duong-c38/p6";
        public static final String urlDinhDuong_p7 = "http://suckhoedoisong.vn/dinh-duong-c38/p7";
        public static final String urlDinhDuong_p8 = "http://suckhoedoisong.vn/dinh-duong-c38/p8";
    }

    /**
     * Same pattern on khoe-dep--c13; the double hyphen is part of the address.
     */
    public interface URL_KHOE_DEP {
        public static final String urlKhoeDep_p1 = "http://suckhoedoisong.vn/khoe-dep--c13/";
        public static final String urlKhoeDep_p2 = "http://suckhoedoisong.vn/khoe-dep--c13/p2";
        public static final String urlKhoeDep_p3 = "http://suckhoedoisong.vn/khoe-dep--c13/p3";
        public static final String urlKhoeDep_p4 = "http://suckhoedoisong.vn/khoe-dep--c13/p4";
        public static final String urlKhoeDep_p5 = "http://suckhoedoisong.vn/khoe-dep--c13/p5";
        public static final String urlKhoeDep_p6 = "http://suckhoedoisong.vn/khoe-dep--c13/p6";
        public static final String urlKhoeDep_p7 = "http://suckhoedoisong.vn/khoe-dep--c13/p7";
        public static final String urlKhoeDep_p8 = "http://suckhoedoisong.vn/khoe-dep--c13/p8";
    }

    /**
     * Same eight-page pattern on the thay-thuoc-tu-van-c8 section.
     */
    public interface URL_THAY_THUOC_TU_VAN {
        public static final String urlThayThuocTuVan_p1 = "http://suckhoedoisong.vn/thay-thuoc-tu-van-c8/";
        public static final String urlThayThuocTuVan_p2 = "http://suckhoedoisong.vn/thay-thuoc-tu-van-c8/p2";
        public static final String urlThayThuocTuVan_p3 = "http://suckhoedoisong.vn/thay-thuoc-tu-van-c8/p3";
        public static final String urlThayThuocTuVan_p4 = "http://suckhoedoisong.vn/thay-thuoc-tu-van-c8/p4";
        public static final String urlThayThuocTuVan_p5 = "http://suckhoedoisong.vn/thay-thuoc-tu-van-c8/p5";
        public static final String urlThayThuocTuVan_p6 = "http://suckhoedoisong.vn/thay-thuoc-tu-van-c8/p6";
        public static final String urlThayThuocTuVan_p7 = "http://suckhoedoisong.vn/thay-thuoc-tu-van-c8/p7";
        public static final String urlThayThuocTuVan_p8 = "http://suckhoedoisong.vn/thay-thuoc-tu-van-c8/p8";
    }

    /**
     * Same eight-page pattern on the cac-me-can-biet-c7 section.
     */
    public interface URL_CAC_ME_CAN_BIET {
        public static final String urlCacMeCanBiet_p1 = "http://suckhoedoisong.vn/cac-me-can-biet-c7/";
        public static final String urlCacMeCanBiet_p2 = "http://suckhoedoisong.vn/cac-me-can-biet-c7/p2";
        public static final String urlCacMeCanBiet_p3 = "http://suckhoedoisong.vn/cac-me-can-biet-c7/p3";
        public static final String urlCacMeCanBiet_p4 = "http://suckhoedoisong.vn/cac-me-can-biet-c7/p4";
        public static final String urlCacMeCanBiet_p5 = "http://suckhoedoisong.vn/cac-me-can-biet-c7/p5";
        public static final String urlCacMeCanBiet_p6 = "http://suckhoedoisong.vn/cac-me-can-biet-c7/p6";
        public static final String urlCacMeCanBiet_p7 = "http://suckhoedoisong.vn/cac-me-can-biet-c7/p7";
        public static final String urlCacMeCanBiet_p8 = "http://suckhoedoisong.vn/cac-me-can-biet-c7/p8";
    }

    /**
     * Same eight-page pattern on the camera-benh-vien-c105 section.
     */
    public interface URL_CAMERA_BENH_VIEN {
        public static final String urlCamera_bv_p1 = "http://suckhoedoisong.vn/camera-benh-vien-c105/";
        public static final String urlCamera_bv_p2 = "http://suckhoedoisong.vn/camera-benh-vien-c105/p2";
        public static final String urlCamera_bv_p3 = "http://suckhoedoisong.vn/camera-benh-vien-c105/p3";
        public static final String urlCamera_bv_p4 = "http://suckhoedoisong.vn/camera-benh-vien-c105/p4";
        public static final String urlCamera_bv_p5 = "http://suckhoedoisong.vn/camera-benh-vien-c105/p5";
        public static final String urlCamera_bv_p6 = "http://suckhoedoisong.vn/camera-benh-vien-c105/p6";
        public static final String urlCamera_bv_p7 = "http://suckhoedoisong.vn/camera-benh-vien-c105/p7";
        public static final String urlCamera_bv_p8 = "http://suckhoedoisong.vn/camera-benh-vien-c105/p8";
    }

    /**
     * Same eight-page pattern on the y-hoc-360-c1 section.
     */
    public interface URL_Y_HOC_360 {
        public static final String urlYhoc360_p1 = "http://suckhoedoisong.vn/y-hoc-360-c1/";
        public static final String urlYhoc360_p2 = "http://suckhoedoisong.vn/y-hoc-360-c1/p2";
        public static final String urlYhoc360_p3 = "http://suckhoedoisong.vn/y-hoc-360-c1/p3";
        public static final String urlYhoc360_p4 = "http://suckhoedoisong.vn/y-hoc-360-c1/p4";
        public static final String urlYhoc360_p5 = "http://suckhoedoisong.vn/y-hoc-360-c1/p5";
        public static final String urlYhoc360_p6 = "http://suckhoedoisong.vn/y-hoc-360-c1/p6";
        public static final String urlYhoc360_p7 = "http://suckhoedoisong.vn/y-hoc-360-c1/p7";
        public static final String urlYhoc360_p8 = "http://suckhoedoisong.vn/y-hoc-360-c1/p8";
    }

    /**
     * A single channel page address, not split into a home and a path like the feed groups.
     */
    public interface URL_VIDEO {
        public static final String url_Video = "https://www.youtube.com/channel/UCmW-gKCPVmjct7-FMOVcTBQ/videos"; // link Video Youtube
    }


}
