/*
 * Carries which containers a score card uses: the main category container name and its value, the
 * subcategory container name, and a list of unique container names. Values come only from the
 * four-argument constructor; the no-argument constructor leaves every field null, and there are no
 * setters.
 */
package com.calvovio.scorecard.model;

import java.util.ArrayList;

public class ScoreCardCategoryContainerDetail {
    private String mScoreCardMainCategoryContainer;
    private String mScoreCardMainCategoryContainerValue;
    private String mScoreCardSubcategoryContainer;
    /**
     * The same list object handed to the constructor; getUniqueContainers returns it without
     * copying, so changes made by either holder show up in both.
     */
    private ArrayList<String> mScoreCardUniqueContainers;

    public ScoreCardCategoryContainerDetail(final String mainCategoryContainer,
                                            final String mainCategoryContainerValue,
                                            final String subcategoryContainer,
                                            final ArrayList<String> uniqueContainers){
        this.mScoreCardMainCategoryContainer = mainCategoryContainer;
        this.mScoreCardMainCategoryContainerValue = mainCategoryContainerValue;
        this.mScoreCardSubcategoryContainer = subcategoryContainer;
        this.mScoreCardUniqueContainers = uniqueContainers;
    }
    public ScoreCardCategoryContainerDetail(){

    }

    public String getScoreCardSubcategoryContainer(){
        return this.mScoreCardSubcategoryContainer;
    }
    public String getScoreCardMainCategoryContainer(){
        return this.mScoreCardMainCategoryContainer;
    }

    public String getScoreCardMainCategoryContainerValue(){
        return this.mScoreCardMainCategoryContainerValue;
    }

    /**
     * Resets the three category fields to null but leaves the unique container list in place.
     */
    public void clearContainerDetails() {
        this.mScoreCardSubcategoryContainer = null;
        this.mScoreCardMainCategoryContainer = null;
        this.mScoreCardMainCategoryContainerValue = null;
    }
    public ArrayList<String> getUniqueContainers() {
        return this.mScoreCardUniqueContainers;
    }
}
