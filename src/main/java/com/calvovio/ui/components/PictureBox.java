/*
 * ImageView question component that saves its image as a Base64 string of a JPEG and restores one
 * by passing decoded bytes to the main activity's save-photo task. Question fields, container
 * name, extra params and the persist flag are copied from the PlexiceObject at construction, and
 * getContainerKey joins some of them into a key for grid use.
 */
package com.calvovio.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.eltatro.util.StringUtil;
import com.calvovio.data.AppData;
import com.calvovio.entity.PlexiceObject;
import com.calvovio.grid.interfaces.GridComponent;
import com.calvovio.persistence.interfaces.PersistentComponent;
import com.calvovio.question.interfaces.QuestionComponent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import org.kobjects.base64.Base64;

public class PictureBox extends ImageView implements QuestionComponent,GridComponent,PersistentComponent {

    private String questionId;
    private String questionPk;
    private String required;
    private String originalRequiredValue;
    private boolean showing;
    //For picture box specific fields
    private String containerName;
    private Object extraTagParam;
    private boolean persistData;
    private String scheduleID;
    private String storeCode;
    private PlexiceObject plexiceObject;
    private String parentQuestionId;

    public PictureBox(Context context, PlexiceObject dr) {
        super(context);
        mapUsingPlexiceObject(dr);
        this.plexiceObject = dr;
        showing = true;
    }

    private void mapUsingPlexiceObject(PlexiceObject dr) {
        parentQuestionId = dr.parentQuestionId;
        questionId = dr.questionId;
        // required and originalRequiredValue both start from dr.response; originalRequiredValue
        // keeps that start value while setRequired changes required.
        required = dr.response;
        originalRequiredValue = dr.response;
        containerName = dr.containerName;
        // Copies dr.extraParam into a new list, so later changes to dr.extraParam are not seen
        // here; a null extraParam throws NullPointerException.
        extraTagParam = new ArrayList<String>(dr.extraParam);
        persistData = dr.persistData;
    }


    public String getQuestionId(){
        return this.questionId;
    }

    public void setQuestionId(String questionId){
        this.questionId = questionId;
    }

    public String getQuestionPk(){
        return this.questionPk;
    }

    public void setQuestionPk(String questionPk){
        this.questionPk = questionPk;
    }

    public String getRequired(){
        return this.required;
    }

    public void setRequired(String required){
        this.required = required;
    }

    public String getOriginalRequiredValue(){
        return this.originalRequiredValue;
    }

    public void setOriginalRequiredValue(String originalRequiredValue){
        this.originalRequiredValue = originalRequiredValue;
    }

    @Override
    public boolean getShowing() {
        return this.showing;
    }

    @Override
    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setStoreCode(String code){
        this.storeCode = code;
    }

    public String getStoreCode(){
        return this.storeCode;
    }

    public void setScheduleID(String scheduleID){
        this.scheduleID = scheduleID;
    }

    public String getScheduleID(){
        return this.scheduleID;
    }

    @Override
    public PlexiceObject getPlexiceObjectForMasterQuestion() {
        return this.plexiceObject;
    }

    @Override
    public String getContainerKey() {
        // Null when containerName is null or empty. Otherwise the list prints in its toString
        // form, so containerName "Grid1", extraParam [r1] and questionPk "7" give
        // "Grid1|[r1]|7|THUMBNAIL"; an unset questionPk prints as "null".
        return StringUtil.isNullorEmpty(containerName) ? null
                : String.format("%s|%s|%s|THUMBNAIL", containerName,
                extraTagParam, questionPk);
    }

    @Override
    public int getPageNumber() {
        return this.plexiceObject.getPageNo();
    }

    @Override
    public String getValueForPersistence() {
        Bitmap image = getImage();

        String encodedImage = null;
        // Encode only if an image is set
        if (image != null) {
            ByteArrayOutputStream byteArrayOutputStream1 = new ByteArrayOutputStream();
            // JPEG at quality 90, then Base64; with no drawable the result is null.
            image.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream1);
            byte[] byteArray = byteArrayOutputStream1.toByteArray();
            encodedImage = Base64.encode(byteArray);
        }
        return encodedImage;
    }

    @Override
    public void setValueForPersistence(String value) {
        if(value != null) {
            // Decoded with Android's Base64. The image is not set on this view here but passed
            // with the view's tag text to startNewSavePhotoTask, so a tag must be set and
            // mainActivity must not be null. A null value does nothing.
            byte[] s = android.util.Base64.decode(value, android.util.Base64.DEFAULT);
            AppData.getInstance().mainActivity.startNewSavePhotoTask(s, getTag().toString());
        }
    }

    @Override
    public boolean getPersistData() {
        return this.persistData;
    }

    private Bitmap getImage() {
        Bitmap image = null;
        if (getDrawable() == null) {
            image = null;
        } else {
            // Needs the drawable to be a BitmapDrawable; any other drawable type makes the cast
            // throw.
            image = ((BitmapDrawable) getDrawable()).getBitmap();
        }
        return image;
    }

    public String getParentQuestionId(){
        return this.parentQuestionId;
    }

    public void setParentQuestionId(String parentQuestionId) {
        this.parentQuestionId = parentQuestionId;
    }
}
