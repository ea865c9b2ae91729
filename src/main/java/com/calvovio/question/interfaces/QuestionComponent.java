package com.calvovio.question.interfaces;

import com.calvovio.entity.PlexiceObject;

/**
 
<p>Interface implemented by each component of the baseform</p> 

 */
public interface QuestionComponent {
    /**
     * <p>Returns a value indicating the visibility of the question. This is used in flowing questions</p>
     *
     * @return true  if question is set to visible
     */
    boolean getShowing();

    /**
     * <p>Sets the  visibility of the question. This is used in flowing questions.</p>
     *
     * @param showingFlag Determines if the question is visible or not.
     */
    void setShowing(boolean showingFlag);

    /**
     * <p> Gets the name of the question</p>
     *
     * @return the question id
     */
    String getQuestionId();

    /**
     * <p>Sets the name of the question</p>
     *
     * @param questionId
     */
    void setQuestionId(String questionId);

    /**
     * <p>Gets a value indicating if a response is required to this question.</p>
     *
     * @return  returns a value indicating is a response is required to this question
     */
    String getRequired();

    /**
     * <p>Sets a value indicating if a response is required to this question.</p>
     *
     * @param required
     */
    void setRequired(String required);

    /**
     * <p>Returns the code of the store for which this question will be linked to</p>
     *
     * @return the store code
     */
    String getStoreCode();

    /**
     * <p>Sets the code of the store for which this question will be linked to</p>
     *
     * @param storeCode
     */
    void setStoreCode(String storeCode);


    /**
     * <p>Returns the primary key of the question</p>
     *
     * @return the question primary key
     */
    String getQuestionPk();

    /**
     * <p>Sets the primary key of the question</p>
     *
     * @param pkId
     */
    void setQuestionPk(String pkId);

    /**
     * <p>Gets the questions fields from the schedule</p>
     *
     * @return the plexice object containing all question fields
     */
    PlexiceObject getPlexiceObjectForMasterQuestion();

    /**
     * <p> Gets the schedule ID for the question component</p>
     *
     * @return the schedule id
     */
    String getScheduleID();

    /**
     * <p>Sets the schedule ID for the question component</p>
     *
     * @param scheduleId
     */
    void setScheduleID(String scheduleId);

    /**
     * <p>Get the original required value of the question</p>
     *
     * @return the original required value
     */
    String getOriginalRequiredValue();

    /**
     * <p>Set the original required value of the question</p>
     *
     * @param originalRequiredValue
     */
    void setOriginalRequiredValue(String originalRequiredValue);

    /**
     * <p>Gets the ID of the parent question</p>
     *
     * @return the id of the parent question
     */
    String getParentQuestionId();

    /**
     * <p>Sets the ID of the parent question</p>
     *
     * @param questionId
     */
    void setParentQuestionId(String questionId);

}
