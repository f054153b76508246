/*
 * Represents a loyalty card as an item of a sale. The second constructor copies the card's rules
 * from a LoyaltyCard, while pts holds the points balance. getTitle combines type, goal and points
 * into a French caption. The quantity is fixed at one, and applying a loyalty discount percent to
 * this item throws, so a caller that applies that discount to each sale item has to leave this one
 * out or catch the RuntimeException.
 */
package com.pelbedex.flexyandroid.model;

import com.pelbedex.flexyandroid.util.GlobalVariables;
import com.pelbedex.flexyandroid.util.StringKit;

public class SaleLoyaltyCard extends SaleItem {

    public static final String CARD_TYPE_PTS = "pts";
    public static final String CARD_TYPE_NB_SALES = "nbSales";
    public static final String CARD_TYPE_SUBS = "subs";

    public static final String GOAL_TYPE_DISCOUNT_PERCENT = "discountPercent";
    public static final String GOAL_TYPE_DISCOUNT_VALUE = "discountValue";
    public static final String GOAL_TYPE_SPECIAL = "special";


    public String itemType;
    public Long customerId;
    public Long loyaltyCardId;
    public int pts;

    //LoyaltyCard
    public String type;
    public float ptsByCa;
    public float ptsBySale;
    public int monthValidity;
    public boolean validityExtend = true;
    public Long validityDate;
    public long alertExp;
    public String description;
    public int goalPts;
    public String goalType; // one of the GOAL_TYPE_* values
    public float goalAmount; // in euro or in % : depends on goal type.
    public String goalText; // used only when goal type == GOAL_TYPE_SPECIAL
    public boolean isUsed;

    public SaleLoyaltyCard() {
    }

    /**
     * Copies the card's rules field by field from loyaltyCard. This constructor does not set pts,
     * customerId, itemType or isUsed, so they keep 0, null, null and false until the caller
     * assigns them.
     */
    public SaleLoyaltyCard(GlobalVariables globalVariables, LoyaltyCard loyaltyCard) {
        super();
        init(loyaltyCard);
        loyaltyCardId = loyaltyCard.id;

        // The VAT comes from the app-wide default in globalVariables, not from the loyalty card.
        updateVat(globalVariables.getDefaultVat());
        type = loyaltyCard.type;
        ptsByCa = loyaltyCard.ptsByCa;
        ptsBySale = loyaltyCard.ptsBySale;
        monthValidity = loyaltyCard.monthValidity;
        validityExtend = loyaltyCard.validityExtend;
        alertExp = loyaltyCard.alertExp;
        validityDate = loyaltyCard.getValidityDate();
        description = loyaltyCard.description;
        goalPts = loyaltyCard.goalPts;
        goalType = loyaltyCard.goalType;
        goalAmount = loyaltyCard.goalAmount;
        goalText = loyaltyCard.goalText;

    }

    @Override
    public Integer getQuantity() {
        // A loyalty card counts as exactly one unit in the sale, whatever the base class would
        // report.
        return 1;
    }

    public String getLoyaltyDateApi() {
        return StringKit.convertToDateApi(this.validityDate);
    }

    /**
     * Builds a compact label such as "pts discountPercent 12pts"; subscription cards get no points
     * suffix because that branch appends an empty string. type must be non-null, or equals throws
     * a NullPointerException.
     */
    public String toStringSimple() {
        String s = type + " " + goalType;
        if (type.equals(CARD_TYPE_SUBS)) {
            s = s + "";
        } else {
            s = s + " " + pts + "pts";
        }
        return s;
    }

    /**
     * Picks the caption from two tests: whether the goal is a special text or a discount, and
     * whether the card is a subscription. Point cards compare pts with goalPts: with goalPts 100
     * and pts 70 a special goal gives "30pts manquants", and a discount goal gives "30pts avant
     * une remise de " plus the formatted amount. goalType and type must be non-null.
     */
    public String getTitle() {
        if (this.goalType.equals(GOAL_TYPE_SPECIAL)) {
            if (type.equals(CARD_TYPE_SUBS)) {
                return goalText;
            } else {
                if (pts >= goalPts) {
                    return "Au prochain achat : " + goalText;
                } else {
                    return (goalPts - pts) + "pts manquants";
                }
            }
        } else {
            // For subscription cards, goalAmount is printed followed by % without looking at
            // goalType.
            if (type.equals(CARD_TYPE_SUBS)) {
                return "Remise de " + goalAmount + "%";
            } else {
                String strDiscount;
                // Any goal type other than special and discountPercent is formatted as a price.
                if (this.goalType.equals(GOAL_TYPE_DISCOUNT_PERCENT)) {
                    strDiscount = StringKit.getStrDiscount(goalAmount);
                } else {
                    strDiscount = StringKit.getStrPrice(goalAmount);
                }

                // Reaching goalPts exactly counts as reached, so pts 100 with goalPts 100 shows
                // the discount as available.
                if (pts >= goalPts) {
                    return "Remise de " + strDiscount + " au prochain achat";
                } else {
                    return (goalPts - pts) + "pts avant une remise de " + strDiscount;
                }
            }
        }

    }

    @Override
    public void applyLoyaltyDiscountPercent(float loyaltyDiscountPercent) {
        throw new RuntimeException("Not allowed to appply loyalty discount percent on sale loyalty card !");
    }
}
