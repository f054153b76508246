/*
 * Describes one salon as an entry of a single-choice list, where getId gives companyCode and
 * getLabel gives the name.
 */
package com.pelbedex.flexyandroid.model;

/**
 * One salon of a multi-salon app.
 */
public class CompanyInfo implements SingleChoiceInterface {
    public int index;
    public String companyCode;
    public String name;
    /**
     * Returned by isSelected; when it is set, toString appends " *".
     */
    public boolean isSelected;

    public CompanyInfo(int index, String companyCode, String name) {
        this.index = index;
        this.companyCode = companyCode;
        this.name = name;
    }

    public String getId() {
        return companyCode;
    }

    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public String toString() {
        return companyCode + " " + name + (isSelected ? " *" : "");
    }
}
