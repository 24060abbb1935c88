/*
 * Carries the cell strings of one table row together with display flags read by
 * TableListAdapterEx: whether it is a set product, part of a group order, drawn with the alternate
 * line color, or shows a checkbox.
 */
package com.skt.myshop.sale.data;

public class TableListDataPack {
    /**
     * Defaults to a one-element array holding null, which the no-argument constructor keeps.
     */
    private String[] mFileld = { null };
    private boolean mIsSetPdt = false;
    private boolean m_bGroupOdr = false;
    private boolean m_bChangeLineColor = false;
    private boolean m_bCbVisible = false;

    public TableListDataPack() {
    }

    /**
     * Leaves every flag false; group order, line color and checkbox can be changed later, while
     * set product is fixed by the constructor.
     */
    public TableListDataPack(String[] strField) {
        this.mFileld = strField;
    }

    public TableListDataPack(String[] strField, boolean isSetPdt) {
        this.mFileld = strField;
        this.mIsSetPdt = isSetPdt;
        this.m_bGroupOdr = false;
    }

    public TableListDataPack(String[] strField, boolean isSetPdt, boolean isGroupOdr) {
        this.mFileld = strField;
        this.mIsSetPdt = isSetPdt;
        this.m_bGroupOdr = isGroupOdr;
    }

    public String[] getField() {
        return this.mFileld;
    }

    public boolean isSetPdt() {
        return this.mIsSetPdt;
    }

    public void setGroupOdr(boolean bGroup) {
        this.m_bGroupOdr = bGroup;
    }

    public boolean isGroupOdr() {
        return this.m_bGroupOdr;
    }

    public void setChangeLineColor(boolean bFirst) {
        this.m_bChangeLineColor = bFirst;
    }

    public boolean isChangeLineColor() {
        return this.m_bChangeLineColor;
    }

    public void setCbVisible(boolean bCbvisible) {
        this.m_bCbVisible = bCbvisible;
    }

    public boolean isCbVisible() {
        return this.m_bCbVisible;
    }
}
