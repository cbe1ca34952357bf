package net.fenrelix.wifi.model;

/**
 * Mutable holder with one public int field and no behaviour.
 */
public class AnswerResult {
    public int is_right;
}
