/*
 * Plain data for a page's share request: defaultMessage holds its title, type and link.
 */
package net.fenrelix.tgwebview;

/**
 * 分享数据，defaultMessage为默认分享内容
 */
public class TWebViewShareData {

    public Content defaultMessage;

    public static class Content {
        public String title;
        /**
         * 分享类型，如"link"
         */
        public String type;
        public String link;
    }
}
