/*
 * Holds score-card data for a form model in a TextView that stays hidden, so it can sit among the
 * form's components and answer CommonSaveDataComponent queries. Description, extra tags, the
 * persist flag and the category container names are copied from the model when the widget is
 * built. Container name, page number and input list are read from the model on each call.
 */
package com.calvovio.components;

import android.content.Context;
import android.widget.TextView;

import com.calvovio.entity.PlexiceObject;
import com.calvovio.flow.interfaces.CommonSaveDataComponent;

import java.util.ArrayList;

public class PlexiceScoreCardWidget extends TextView implements CommonSaveDataComponent {

    private PlexiceObject mPlexiceObject;
    private boolean persistData;
    private ArrayList<String> mExtraTagParameters;
    private String mDescription, mScoreCardMainCategoryContainer, mScoreCardSubategoryContainer;
    private String mContainerValue;
    private String mTargetScore;

    public PlexiceScoreCardWidget(Context context, PlexiceObject model) {
        super(context);
        mPlexiceObject = model;
        persistData = model.persistData;
        setVisibility(GONE);
        mExtraTagParameters = model.extraParam;
        mDescription = model.description;
        mScoreCardMainCategoryContainer = model.getScoreCardMainCategoryContainer();
        mScoreCardSubategoryContainer = model.getScoreCardSubcategoryContainer();
    }

    /**
     * Returns the model's own inputs list, so changes made through it reach the model.
     */
    public ArrayList<String> getUniqueContainers () {
        return mPlexiceObject.inputs;
    }

    public String getContainerName() {
        return mPlexiceObject.getContainerName();
    }

    /**
     * The current score shares mContainerValue with getContainerValue and getCurrentScore, and it
     * stays null until set.
     */
    public void setCurrentScore(String currentScore) {
        mContainerValue = currentScore;
    }

    public String getContainerValue() {
        return mContainerValue;
    }

    @Override
    public int getPageNumber() {
        return mPlexiceObject.pageNo;
    }

    @Override
    public ArrayList<String> getExtraTagParam() {
        return mExtraTagParameters;
    }


    public void setTargetScore(String targetScore) {
        mTargetScore = targetScore;
    }

    public String getCurrentScore() {
        return mContainerValue;
    }

    public String getTargetScore() {
        return mTargetScore;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getScoreCardMainCategoryContainer() {
        return mScoreCardMainCategoryContainer;
    }

    public String getScoreCardSubcategoryContainer() {
        return mScoreCardSubategoryContainer;
    }

    public boolean getPersistData() {
        return persistData;
    }
}
