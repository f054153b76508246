/*
 * Abstract base for a sale line that can be paid. init copies id, label, prices and discount from
 * a priceable source. getFinalPrice multiplies the unit price by quantity when quantity is set and
 * nonzero. VAT comes either from a Vat or from a fixed default. A loyalty discount lowers the unit
 * price and recomputes the discount. Item and image lookups go through GlobalVariables using this
 * line's id and type.
 */
package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.StringKit;

public abstract class SaleItem extends VersionableEntity implements PayableObject {
    private static final String LOGTAG = "SaleItem";

    public Long saleId;

    /**
     * Copied from the source's getId and used by getBaseItem to find the catalog item.
     */
    private Long internalId;
    private transient String internalDayId;

    public float price;
    public float originalPrice;
    public float discountPercent;
    public String label;
    public Long humanResourceId;

    public Float vat;
    public Integer quantity; // may be null
    public String vatCode;

    public void init(PriceableObject po) {
        this.internalId = po.getId();
        this.label = po.getLabel();
        this.price = po.getFinalPrice();
        this.originalPrice = po.getOriginalPrice();
        this.discountPercent = po.getDiscount();
    }


    @Override
    public float getOriginalPrice() {
        return this.originalPrice;
    }

    public float getUnitPrice() {
        return this.price;
    }

    @Override
    public float getFinalPrice() {
        // Price 12.5 with quantity 3 gives 37.5; a null or zero quantity gives 12.5.
        return quantity != null && quantity != 0 ? getUnitPrice() * quantity : getUnitPrice();
    }

    public void updateVat(Vat vat) {
        this.vat = vat.tax;
        this.vatCode = vat.code;
    }

    public void updateDefaultVat() {
        // Fixed 20 percent with code "T4", the same code Sale's constructor uses by default.
        this.vat = 20f;
        this.vatCode = "T4";
    }
    @Override
    public float getDiscount() {
        return this.discountPercent;
    }

    @Override
    public Long getId() {
        return internalId;
    }

    public String getStrFinalPrice() {
        return StringKit.getStrPrice(getFinalPrice());
    }

    public String getStrOriginalPrice() {
        return StringKit.getStrPrice(getOriginalPrice());
    }

    public String getStrDiscount() {
        return StringKit.getStrDiscount(getDiscount());
    }

    @Override
    public float getPriceHT() {
        return SaleCalculation.computeFinalPriceHT(this);
    }

    @Override
    public Float getVat() {
        return this.vat;
    }

    @Override
    public Integer getQuantity() {
        return quantity;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void applyLoyaltyDiscountPercent(float discountPercent) {
        // Applies to the unit price, so the quantity multiplies the discounted value afterwards.
        this.price = StringKit.getFixedPrice(this.price, discountPercent);
        this.discountPercent = StringKit.computeDiscount(this);
    }

    @Override
    public String getDayId() {
        return internalDayId;
    }

    @Override
    public void setInternalDayId(String dayId) {
        this.internalDayId = dayId;
    }

    public String getStrDate(){
        return "14/01/2018";
    }

    @Override
    public String getStrDetail(GlobalVariables globalVariables) {
        return "";
    }

    public BaseItem getBaseItem(GlobalVariables globalVariables) {
        // The lookup type is derived from this instance by GlobalVariables.getType, so it depends
        // on the subclass.
        return globalVariables.findItemOrCategory(getId(), GlobalVariables.getType(this));
    }

    @Override
    public Object getImageUrlPreview(GlobalVariables globalVariables) {
        return globalVariables.getImageUrlPreview(getBaseItem(globalVariables));
    }

}
