package net.fenrelix.tgwebview;

/**
 * 页面通过app/emit发出的事件，经EventBus发布
 */
public class EventFromTWebView {
    /**
     * 事件名
     */
    public String action = "";
    /**
     * 事件参数
     */
    public String param = "";
}
